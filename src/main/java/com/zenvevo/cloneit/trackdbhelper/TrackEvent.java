/*
 * Parcelable record of a tracked event: row id, event id, name, type, extra text, timestamp string
 * and reported flag. writeToParcel and the protected Parcel constructor must handle the same
 * fields in the same order, or later fields are read from the wrong bytes. CREATOR is what Android
 * uses to rebuild instances from a Parcel. Only getters exist, for six of the seven fields;
 * isReported is visible only through toString and the parcel, and the no-arg constructor leaves
 * every field null.
 */
package com.zenvevo.cloneit.trackdbhelper;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackEvent implements Parcelable {
    private Integer id;
    private Integer eventID;
    private String eventName;
    private String eventType;
    private String ext;
    private String timeStamp;
    private Integer isReported;


    public TrackEvent() {

    }

    public Integer getEventID() {
        return eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public String getExt() {
        return ext;
    }

    public Integer getId() {
        return id;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String toString() {
        return "TrackEvent{" +
                "id=" + id +
                ", eventID=" + eventID +
                ", eventName='" + eventName + '\'' +
                ", eventType='" + eventType + '\'' +
                ", ext='" + ext + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", isReported=" + isReported +
                '}';
    }


    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt cannot take null, so id gets a presence byte first: id 7 writes byte 1 then int
        // 7, while a null id writes only byte 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }
        // writeValue records a type tag and handles null itself, so eventID and isReported need no
        // presence byte.
        dest.writeValue(this.eventID);
        dest.writeString(this.eventName);
        dest.writeString(this.eventType);
        dest.writeString(this.ext);
        dest.writeString(this.timeStamp);
        dest.writeValue(this.isReported);
    }

    protected TrackEvent(Parcel in) {
        // Mirrors writeToParcel: a 0 byte means no int follows, so the next read starts at
        // eventID.
        this.id = in.readByte() == 0 ? null : in.readInt();
        // The cast to Integer matches what writeValue stored for this field; null comes back as
        // null.
        this.eventID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.eventName = in.readString();
        this.eventType = in.readString();
        this.ext = in.readString();
        this.timeStamp = in.readString();
        this.isReported = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static field to be named CREATOR.
     */
    public static final Creator<TrackEvent> CREATOR = new Creator<TrackEvent>() {
        @Override
        public TrackEvent createFromParcel(Parcel source) {
            return new TrackEvent(source);
        }

        @Override
        public TrackEvent[] newArray(int size) {
            return new TrackEvent[size];
        }
    };
}
