/*
 * Chooses how a Long becomes a Gson JsonElement: DEFAULT keeps it numeric, STRING writes its
 * decimal text.
 */
package com.miraro.google.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

public enum LongSerializationPolicy {
    DEFAULT {
        @Override
        public JsonElement serialize(Long value) {
            if (value == null) {
                return JsonNull.INSTANCE;
            }
            return new JsonPrimitive(value);
        }
    },
    STRING {
        @Override
        public JsonElement serialize(Long value) {
            // String.valueOf turns null into the text "null", so STRING yields a string primitive,
            // not JsonNull.
            return new JsonPrimitive(String.valueOf(value));
        }
    };

    public abstract JsonElement serialize(Long value);
}
