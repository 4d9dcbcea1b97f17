/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): Gson adapter that reads Integer leniently. */
package com.vallerix.net.net.util.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Reads Integer from a number, a numeric string or a boolean; null, an empty or unreadable string
 * give 0.
 */
public class IntegerTypeAdapter extends TypeAdapter<Integer> {
    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return 0;
        }
        if (token == JsonToken.BOOLEAN) {
            return in.nextBoolean() ? 1 : 0;
        }
        String text = in.nextString().trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return new BigDecimal(text).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
