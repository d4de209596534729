package qd.tencent.assistant.smartcard.model;

import java.util.List;

/** A card made of a list of colour cards (ColorCardItem), such as the quick entrances. */
public class CardListModel extends SmartCardModel {
    private final List items;

    public CardListModel(int type, List items) {
        super(type);
        this.items = items;
    }

    public List getItems() {
        return this.items;
    }
}
