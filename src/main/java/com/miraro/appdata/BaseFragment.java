package com.miraro.appdata;

import androidx.fragment.app.Fragment;

/**
 * Base of the store's tab page fragments: the arguments it was made with say where it was opened from.
 */
public abstract class BaseFragment extends Fragment {

    /** The "from" argument: the page and place that opened this one. */
    public String getFrom() {
        return getArguments() == null ? "" : getArguments().getString("from", "");
    }
}
