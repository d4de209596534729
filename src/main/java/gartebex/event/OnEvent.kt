/*
 * Marks a method as an event handler. It picks the coroutine dispatcher the handler runs on and
 * the lowest lifecycle state at which it receives events, defaulting to Main and Started.
 */
package gartebex.event

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class OnEvent constructor(
    val dispatcher: Dispatcher = Dispatcher.Main,
    val minActiveState: MinActiveState = MinActiveState.Started,
) {
    enum class Dispatcher(val coroutineDispatcher: CoroutineDispatcher) {
        Default(Dispatchers.Default),
        Main(Dispatchers.Main),
        IO(Dispatchers.IO),
    }

    enum class MinActiveState(val state: Lifecycle.State) {
        Created(Lifecycle.State.CREATED),
        Started(Lifecycle.State.STARTED),
    }
}
