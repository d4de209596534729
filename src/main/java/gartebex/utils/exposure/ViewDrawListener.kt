package gartebex.utils.exposure

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** On each draw of the window, the share (0..1) of [view]'s area that is visible on screen. */
internal class ViewDrawListener(private val view: View) : ViewTreeObserver.OnDrawListener {
    private val visibleArea = MutableSharedFlow<Float>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val rect = Rect()

    override fun onDraw() {
        val total = view.width * view.height
        val shown = view.isShown && total > 0 && view.getGlobalVisibleRect(rect)
        visibleArea.tryEmit(if (shown) rect.width() * rect.height() / total.toFloat() else 0f)
    }

    fun visibleAreaFlow(): Flow<Float> = visibleArea
}
