package com.zenlalio.android.coolmart.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Describes one tab: its type, title, position, selected, active and pinned flags, and the views
 * it shows. Only type, title, position and pinned are parcelled. A TabInfo rebuilt from a Parcel
 * therefore has null views and selected and active both false. The three-argument constructor puts
 * the tab at position 0.
 */
public class TabInfo implements Parcelable {

    private String title;
    private int type;
    private int position;
    private boolean selected = false;
    private boolean active = false;
    private View view = null;
    private boolean pinned = false;
    /**
     * Public and not parcelled, so it is lost across a parcel round trip like view.
     */
    public View indicatorView = null;

    public TabInfo(int type, String title, int position, View view) {
        this.title = title;
        this.type = type;
        this.position = position;
        this.view = view;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public View getView() {
        return view;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSelected() {
        return selected;
    }

    public TabInfo(int type, String title, View view) {
        this(type, title, 0, view);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeInt(position);
        // pinned is written as 1 or 0 and read back as "== 1". The write order (type, title,
        // position, pinned) must match the read order in TabInfo(Parcel).
        dest.writeInt(pinned ? 1 : 0);
    }

    public TabInfo(Parcel in) {
        type = in.readInt();
        title = in.readString();
        position = in.readInt();
        pinned = in.readInt() == 1;
    }

    public static final Creator<TabInfo> CREATOR =
            new Creator<TabInfo>() {
                public TabInfo createFromParcel(Parcel in) {
                    return new TabInfo(in);
                }

                public TabInfo[] newArray(int size) {
                    return new TabInfo[size];
                }
            };
}
