package com.miraro.appdata;

/**
 * Actions of the advertising dialogs reported to their page.
 */
public class DialogActionListener {
    public interface Listener {
        void onDismiss();
    }
}
