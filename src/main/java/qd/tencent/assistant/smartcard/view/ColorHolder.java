package qd.tencent.assistant.smartcard.view;

/** The colour and titles a subject card showed at a list position. */
class ColorHolder {
    final int color;
    final String title;
    final String subTitle;

    ColorHolder(CompetitiveTopicView card, int color, String title, String subTitle) {
        this.color = color;
        this.title = title;
        this.subTitle = subTitle;
    }
}
