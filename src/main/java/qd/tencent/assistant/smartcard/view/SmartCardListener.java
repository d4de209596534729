package qd.tencent.assistant.smartcard.view;

import qd.tencent.assistant.smartcard.model.SmartCardModel;

/** A card view, given the card of its list position when it is bound. */
public interface SmartCardListener {
    void bindItem(int position, SmartCardModel model);
}
