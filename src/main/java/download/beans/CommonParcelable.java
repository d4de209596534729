package download.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A bean that travels in a Parcel as one serialized object; subclasses give a
 * {@link SerializableCreator} as their CREATOR.
 */
public abstract class CommonParcelable implements Parcelable, Serializable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
