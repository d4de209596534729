/*
 * Process-wide hub that passes integer counts out to two listener lists. PositionListener objects
 * receive notifyNewCount values through onIndexChanged, and OnCountChangedListener objects receive
 * notifyCountChanged values. getInstance builds the single instance lazily, using double-checked
 * locking on a volatile field. Both lists are synchronized wrappers, and the add methods skip
 * listeners that are already registered.
 */
package com.zenlalio.android.coolmart.user;

import android.content.Context;

import com.zenlalio.android.coolmart.ui.PositionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageNotifier {

	private static volatile MessageNotifier instance;

	private final List<PositionListener> mListeners = Collections
			.synchronizedList(new ArrayList<PositionListener>());

	private final List<OnCountChangedListener> countListeners = Collections
			.synchronizedList(new ArrayList<OnCountChangedListener>());

	private MessageNotifier(Context context) {
	}

	public static MessageNotifier getInstance(Context context) {
		if (instance == null) {
			synchronized (MessageNotifier.class) {
				if (instance == null) {
					instance = new MessageNotifier(context);
				}
			}
		}
		return instance;
	}

	public void addListener(PositionListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeListener(PositionListener listener) {
		if (mListeners.contains(listener)) {
			mListeners.remove(listener);
		}
	}

	public void notifyNewCount(int count) {
		// Looping over a snapshot lets a listener add or remove listeners during its callback
		// without breaking the loop.
		for (PositionListener listener : new ArrayList<PositionListener>(mListeners)) {
			listener.onIndexChanged(count);
		}
	}

	public void addCountListener(OnCountChangedListener listener) {
		if (!countListeners.contains(listener)) {
			countListeners.add(listener);
		}
	}

	public void removeCountListener(OnCountChangedListener listener) {
		if (countListeners.contains(listener)) {
			countListeners.remove(listener);
		}
	}

	public void notifyCountChanged(int count) {
		for (OnCountChangedListener listener : new ArrayList<OnCountChangedListener>(countListeners)) {
			listener.onCountChanged(count);
		}
	}
}
