package gartebex.event

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.reflect.KClassifier
import kotlin.reflect.KFunction

/** One @OnEvent function of an observer: the event class it takes, where it runs and from which state. */
internal class EventHandler(
    val method: KFunction<*>,
    val kClass: KClassifier,
    val dispatcher: CoroutineDispatcher,
    val state: Lifecycle.State,
)
