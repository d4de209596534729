/*
 * Tracks a view's visible area through a draw listener while the view is attached, and fires a
 * callback once the view has stayed visible long enough. Attaching registers the listener and
 * starts a coroutine in the view tree's lifecycle owner. Each visibility change starts or cancels
 * a delayed check, and detaching undoes both.
 */
package gartebex.utils.exposure

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Calls [onExposure] once [view] has stayed at least [minExposureVisibleArea] visible
 * for [minExposureVisibleDuration] and the owner's exposure filter lets [key] through.
 */
private class ViewExposureListener(
    private val view: View,
    private val key: Int,
    private val exposureInterval: Long,
    private val minExposureVisibleArea: Float,
    private val minExposureVisibleDuration: Long,
    private val onExposure: () -> Unit,
) : View.OnAttachStateChangeListener {

    private val drawListener = ViewDrawListener(view)
    private var job: Job? = null

    /**
     * A listener created for an already attached view would never get the attach callback, so it
     * runs the attach step itself.
     */
    init {
        if (view.isAttachedToWindow) {
            onViewAttachedToWindow(view)
        }
    }

    override fun onViewAttachedToWindow(view: View) {
        this.view.viewTreeObserver.addOnDrawListener(drawListener)
        val lifecycleOwner = this.view.findViewTreeLifecycleOwner() ?: return

        job = lifecycleOwner.lifecycleScope.launchWhenCreated {
            var visibleJob: Job? = null
            drawListener
                .visibleAreaFlow()
                .map { it >= minExposureVisibleArea.coerceIn(0.01f, 1.0f) }
                .conflate()
                .collect {
                    if (it) {
                        // A running countdown is kept rather than restarted, so the duration
                        // counts from when the view first became visible enough.
                        if (visibleJob?.isActive == true) return@collect
                        visibleJob = launch(context = Dispatchers.Main) {
                            delay(minExposureVisibleDuration)

                            if (lifecycleOwner
                                    .exposureFilter()
                                    .shouldExpose(key, exposureInterval)
                            ) {
                                onExposure()
                            }
                        }
                    } else {
                        // Dropping below the threshold during the delay cancels the countdown
                        // before the filter is asked, so no exposure fires.
                        visibleJob?.cancel()
                    }
                }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        this.view.viewTreeObserver.removeOnDrawListener(drawListener)
        job?.cancel()
    }
}
