package qd.tencent.assistant.smartcard.model;

import java.util.List;

/** A banner card: the colour cards its pages show (QdOneColumnsBannerView). */
public class BannerModel extends SmartCardModel {
    public static final int TYPE_BANNER = 2;
    private final List items;

    public BannerModel(List items) {
        super(TYPE_BANNER);
        this.items = items;
    }

    public List getItems() {
        return this.items;
    }
}
