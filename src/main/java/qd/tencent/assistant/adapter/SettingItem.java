package qd.tencent.assistant.adapter;

/** A settings row: its view type (0 arrow, 1 switch), id (which setting), title and top margin in sp. */
public class SettingItem {
    public int viewType;
    public int id;
    public String title;
    public int margin;

    SettingItem(SettingAdapter adapter) {
    }
}
