package com.zenlalio.android.coolmart.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lenient numbers for the gift server's answers: a number sent as "" (or as text that is no number) reads as
 * absent instead of failing the whole answer; everything else is parsed as Gson would.
 */
public class CustomTypeAdapterFactory<T> implements TypeAdapterFactory {

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        final TypeAdapter<R> delegate = gson.getDelegateAdapter(this, type);
        Class<? super R> raw = type.getRawType();
        boolean numeric = Number.class.isAssignableFrom(raw) || (raw.isPrimitive() && raw != boolean.class && raw != char.class);
        if (!numeric) {
            return delegate;
        }
        return new TypeAdapter<R>() {
            @Override
            public void write(JsonWriter out, R value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public R read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.STRING) {
                    String text = in.nextString().trim();
                    try {
                        return text.isEmpty() ? null : delegate.fromJsonTree(new com.google.gson.JsonPrimitive(text));
                    } catch (JsonSyntaxException | NumberFormatException e) {
                        return null;
                    }
                }
                return delegate.read(in);
            }
        };
    }
}
