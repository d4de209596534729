package qd.tencent.assistant.smartcard.model;

import java.util.List;

/** Two banners side by side, each with its own colour cards (QdTowColumnsBannerView). */
public class BannerPairModel extends SmartCardModel {
    public static final int TYPE_BANNER_PAIR = 4;
    private final List firstItems;
    private final List secondItems;

    public BannerPairModel(List firstItems, List secondItems) {
        super(TYPE_BANNER_PAIR);
        this.firstItems = firstItems;
        this.secondItems = secondItems;
    }

    public List getFirstItems() {
        return this.firstItems;
    }

    public List getSecondItems() {
        return this.secondItems;
    }
}
