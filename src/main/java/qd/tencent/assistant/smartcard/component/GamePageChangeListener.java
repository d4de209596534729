package qd.tencent.assistant.smartcard.component;

/** The game banner's dots follow the picture shown. */
class GamePageChangeListener implements HorizonScrollLayout.OnPageChangeListener {
    private final GamePageBannerItem banner;

    GamePageChangeListener(GamePageBannerItem banner) {
        this.banner = banner;
    }

    @Override
    public void onPageChanged(int page) {
        banner.updateIndicator(page);
    }
}
