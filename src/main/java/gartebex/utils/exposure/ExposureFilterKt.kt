/*
 * Keeps one exposure filter per lifecycle owner in a file-level map, creating it on first request
 * and clearing and removing it when that owner is destroyed.
 */
@file:JvmName("ExposureFilterKt")

package gartebex.utils.exposure

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import gartebex.utils.exposure.ExposureFilter

/**
 * Holds owners strongly until their ON_DESTROY removes the entry.
 */
private val exposureFilters = mutableMapOf<LifecycleOwner, ExposureFilterImpl>()

/**
 * getOrPut returns the same filter for repeated calls on one owner, so all callers on that owner
 * share its state.
 */
fun LifecycleOwner.exposureFilter(): ExposureFilter = exposureFilters.getOrPut(this) {
    createExposureFilter(this)
}

// The filter is dropped again once its owner is destroyed.
private fun createExposureFilter(owner: LifecycleOwner): ExposureFilterImpl {
    val lifecycle = owner.lifecycle
    val filter = ExposureFilterImpl()

    val observer = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                filter.clear()
                lifecycle.removeObserver(this)
                exposureFilters.remove(owner)
            }
        }
    }

    lifecycle.addObserver(observer)
    return filter
}
