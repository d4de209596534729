/*
 * Rebuilds a Serializable object from a Parcel for Parcelable.Creator. readFromParcel reads a name
 * string, then a byte array, deserializes the bytes, and rejects any object that is not of the
 * class given at construction. The name only marks null and labels errors.
 */
package com.zenlalio.android.server.systeminterface.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * 将Serializable对象以Parcelable.Creator的方式从Parcel中读出，使用时调用CREATOR的方法。
 */
public class SerializableCreator <T extends Serializable> implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newTypedArray(size);
    }

    /**
     * Set once by the constructor, which throws IllegalArgumentException on null.
     */
    private Class<T> clazz;

    public SerializableCreator(Class<T> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException();
        }
        this.clazz = clazz;
    }

    public T readFromParcel(Parcel source) {
        // A null name stands for a null object, and no byte array is read after it, so the writer
        // must put the string before the bytes.
        String name = source.readString();
        if (name == null) {
            return null;
        }
        byte[] data = source.createByteArray();
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data)) {
                // Only the first class resolved, which is the root object's, is checked, so nested
                // fields of other types still deserialize.
                private boolean rootResolved;

                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    Class<?> resolved = super.resolveClass(desc);
                    if (!rootResolved) {
                        rootResolved = true;
                        // Rejecting the class here stops the read before an object of the wrong
                        // class is built.
                        if (!clazz.isAssignableFrom(resolved)) {
                            throw new InvalidClassException(desc.getName(),
                                    "expected " + clazz.getName());
                        }
                    }
                    return resolved;
                }
            };
            Object readObj = ois.readObject();
            if (readObj == null) {
                return null;
            }
            if (!clazz.isInstance(readObj)) {
                throw new InvalidClassException(readObj.getClass().getName(),
                        "expected " + clazz.getName());
            }
            return clazz.cast(readObj);
        } catch (IOException e) {
            // Checked failures, including both InvalidClassException cases, are rethrown as
            // unchecked exceptions with the name added.
            throw new RuntimeException("Parcelable encountered IOException reading a Serializable object (name = "
                    + name + ")", e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Parcelable encountered ClassNotFoundException reading a Serializable object (name = "
                    + name + ")", e);
        }
    }


    public T[] newTypedArray(int size) {
        // Array.newInstance gives an array whose runtime type is T[], so the unchecked cast holds;
        // a negative size throws NegativeArraySizeException.
        return (T[]) Array.newInstance(clazz, size);
    }

}
