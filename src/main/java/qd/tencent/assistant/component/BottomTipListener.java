package qd.tencent.assistant.component;

/** Told once when the bottom tip bar is closed. */
public interface BottomTipListener {
    void onDismiss();
}
