/*
 * Routes Event objects from one shared in-process flow to methods marked with OnEvent.
 * installObserver scans the observer's declared functions by reflection, then launches one
 * coroutine per handler in the given scope. Each coroutine filters the shared flow by event class
 * and calls the method reflectively. For lifecycle owners, collection runs only while the
 * lifecycle is at least the annotation's state, and registerObserver ties the coroutines to the
 * owner's lifecycleScope.
 */
package gartebex.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.miraro.appdata.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlin.reflect.KClass
import kotlin.reflect.full.createType
import kotlin.reflect.full.declaredFunctions
import kotlin.reflect.full.isSubtypeOf
import kotlin.reflect.full.valueParameters
import kotlin.reflect.jvm.isAccessible

object GlobalEventDispatcher {

    // handler methods take a single parameter of this type
    private val eventType = Event::class.createType()

    /**
     * With no replay, a collector only sees events emitted while it is collecting; up to 50 events
     * wait for a slow collector before the oldest is dropped.
     */
    private val eventBus: MutableSharedFlow<Event> =
        MutableSharedFlow(extraBufferCapacity = 50, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun registerObserver(observerObject: LifecycleOwner) {
        installObserver(observerObject, observerObject.lifecycleScope)
    }

    fun installObserver(observer: Any, scope: CoroutineScope) {
        findHandlers(observer).forEach {
            //各自的作用域，避免因为某个回调的时长导致排队
            scope.launch(it.dispatcher) {
                installObserverForEvent(observer, it)
            }
        }
    }

    private fun findHandlers(obj: Any): List<EventHandler> {
        val objClass: KClass<out Any> = obj::class
        // Keeps functions with exactly one OnEvent annotation whose last value parameter is an
        // Event subtype; that parameter's class becomes the event key.
        return objClass.declaredFunctions.associateWith { it.annotations.filterIsInstance<OnEvent>() }
            .filter { it.value.size == 1 && it.key.valueParameters.last().type.isSubtypeOf(eventType) }
            .map {
                val annotation = it.value.first()
                val kClass = it.key.valueParameters.last().type.classifier!!
                val dispatcher = annotation.dispatcher.coroutineDispatcher
                val state = annotation.minActiveState.state
                EventHandler(it.key, kClass, dispatcher, state)
            }
    }

    private suspend fun installObserverForEvent(observer: Any, registry: EventHandler) {
        val method = registry.method
        val kClass = registry.kClass
        val state = registry.state
        method.isAccessible = true
        // Compares exact runtime classes, so a handler taking a base type gets no subclass events.
        val flow = eventBus.filter { it::class == kClass }.let {
            if (observer is LifecycleOwner) {
                // Stops collecting below the state and restarts on reaching it again, so events
                // emitted in between are missed.
                it.flowWithLifecycle(observer.lifecycle, state)
            } else {
                it
            }
        }
        flow.collect {
            method.call(observer, it)
        }
    }

    private val appScope = ProcessLifecycleOwner.get().lifecycleScope

}
