/*
 * Packs one operation request into an Android Bundle: a string key, an integer op type and one
 * typed value, each under a fixed bundle key. Every value setter writes the same "key_value" slot
 * plus a "key_value_type" tag from 1 to 6, so only the last value set survives, and the tag tells
 * a reader which getter matches. Setters return this so calls can be chained, and the static
 * factories start a request for op types 1 to 4.
 */
package com.zenlalio.android.coolmart.common.sp;

import android.os.Bundle;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

class OperationArgs {
    @NonNull
    private Bundle bundle;

    /**
     * Used only by the factories; starts from an empty Bundle.
     */
    private OperationArgs() {
        bundle = new Bundle();
    }

    /**
     * Keeps the caller's Bundle by reference, so later setters write into that same object.
     */
    public OperationArgs(@NonNull Bundle bundle) {
        this.bundle = bundle;
    }

    public OperationArgs setKey(String key) {
        bundle.putString("key_key", key);
        return this;
    }

    public OperationArgs setOpType(int type) {
        bundle.putInt("key_op_type", type);
        return this;
    }

    public String getStringValue(String defaultValue) {
        return bundle.getString("key_value", defaultValue);
    }

    public OperationArgs setStringValue(String value) {
        bundle.putInt("key_value_type", 1);
        bundle.putString("key_value", value);
        return this;
    }

    public int getIntValue(int defaultValue) {
        // Bundle returns the default when the key is missing or holds another type, e.g.
        // getIntValue(0) after setStringValue("a") gives 0.
        return bundle.getInt("key_value", defaultValue);
    }

    public OperationArgs setIntValue(int value) {
        bundle.putInt("key_value_type", 2);
        bundle.putInt("key_value", value);
        return this;
    }

    public long getLongValue(long defaultValue) {
        return bundle.getLong("key_value", defaultValue);
    }

    public OperationArgs setLongValue(long value) {
        bundle.putInt("key_value_type", 3);
        bundle.putLong("key_value", value);
        return this;
    }

    public float getFloatValue(float defaultValue) {
        return bundle.getFloat("key_value", defaultValue);
    }

    public OperationArgs setFloatValue(float value) {
        bundle.putInt("key_value_type", 4);
        bundle.putFloat("key_value", value);
        return this;
    }

    public boolean getBooleanValue(boolean defaultValue) {
        return bundle.getBoolean("key_value", defaultValue);
    }

    public OperationArgs setBooleanValue(boolean value) {
        bundle.putInt("key_value_type", 5);
        bundle.putBoolean("key_value", value);
        return this;
    }

    public Set<String> getStringSetValue() {
        ArrayList<String> arrayList = bundle.getStringArrayList("key_value");
        // Returns null when no list is stored; the copy does not keep the list's order.
        return arrayList == null ? null : new HashSet<>(arrayList);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public OperationArgs setStringSetValue(Set<String> value) {
        bundle.putInt("key_value_type", 6);
        // Bundle has no set type, so the set is copied into a list; a null set is stored as null.
        ArrayList<String> array = value == null ? null : new ArrayList<>(value);
        bundle.putStringArrayList("key_value", array);
        return this;
    }

    static OperationArgs createOpOne(String key) {
        return new OperationArgs()
                .setKey(key)
                .setOpType(1);
    }

    static OperationArgs createOpTwo(String key) {
        return new OperationArgs()
                .setKey(key)
                .setOpType(2);
    }

    static OperationArgs createOpFour(String key) {
        return new OperationArgs()
                .setKey(key)
                .setOpType(4);
    }

    /**
     * Unlike the other factories, op type 3 carries no key.
     */
    static OperationArgs createOpThree() {
        return new OperationArgs()
                .setOpType(3);
    }
}
