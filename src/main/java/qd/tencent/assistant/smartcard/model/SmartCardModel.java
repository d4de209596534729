package qd.tencent.assistant.smartcard.model;

/**
 * One card of a smart-card list. Its type picks the card's view (SmartCardViewFactory) and must lie
 * in 0..6, the adapters' view type count.
 */
public abstract class SmartCardModel {
    /** Two apps side by side (QdTowColumnsAppsView). */
    public static final int TYPE_APPS = 0;
    /** The quick entrances of the colour cards (CompetitiveQuickEntranceView). */
    public static final int TYPE_QUICK_ENTRANCE = 1;
    /** A subject with three apps (CompetitiveTopicView). */
    public static final int TYPE_SUBJECT = 3;
    /** The quick entrances drawn as pictures (QuickEntranceView). */
    public static final int TYPE_PICTURE_ENTRANCE = 5;

    private final int type;

    protected SmartCardModel(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
