package qd.tencent.assistant.smartcard.component;

/** The home banner's page changed: its exposure is reported for the card shown. */
class BannerPageChangeListener implements HorizonScrollLayout.OnPageChangeListener {
    private final HomePageBannerItem banner;

    BannerPageChangeListener(HomePageBannerItem banner) {
        this.banner = banner;
    }

    @Override
    public void onPageChanged(int page) {
        banner.updateIndicator(page);
    }
}
