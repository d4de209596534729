/*
 * Rebuilds Serializable objects from a Parcel and makes arrays of the right runtime type, for use
 * as a Parcelable CREATOR. The class passed to the constructor is used only to size typed arrays.
 */
package download.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Array;

public class SerializableCreator<T extends Serializable> implements
        Parcelable.Creator<T> {

    private Class<T> clazz;

    /**
     * A null class is refused up front because createArray needs it to build the array.
     */
    public SerializableCreator(Class<T> aClass){
        if (aClass == null) {
            throw new IllegalArgumentException();
        }
        clazz = aClass;
    }

    @Override
    public T createFromParcel(Parcel source) {
        return readSerializable(source);
    }

    @Override
    public T[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Because of erasure the cast checks nothing here. An object of the wrong type fails only
     * where the caller assigns it to its concrete type.
     */
    @SuppressWarnings("unchecked")
    public T readSerializable(Parcel source) {
        Serializable obj = source.readSerializable();
        if(obj == null)
            return null;

        return  (T)obj;
    }

    @SuppressWarnings("unchecked")
    public T[] createArray(int size) {
        // Array.newInstance gives a real array of clazz, so the cast holds. For example, size 3
        // gives three null slots.
        return (T[]) Array.newInstance(clazz, size);
    }

}
