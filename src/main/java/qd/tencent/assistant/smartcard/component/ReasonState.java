package qd.tencent.assistant.smartcard.component;

/** The reason text and button clickability a row showed at a list position. */
class ReasonState {
    final String reason;
    final boolean clickable;

    ReasonState(HandpickSoftListItem item, String reason, boolean clickable) {
        this.reason = reason;
        this.clickable = clickable;
    }
}
