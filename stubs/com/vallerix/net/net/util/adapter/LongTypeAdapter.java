/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): Gson adapter that reads Long leniently. */
package com.vallerix.net.net.util.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Reads Long from a number, a numeric string or a boolean; null, an empty or unreadable string
 * give 0L.
 */
public class LongTypeAdapter extends TypeAdapter<Long> {
    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Long read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return 0L;
        }
        if (token == JsonToken.BOOLEAN) {
            return in.nextBoolean() ? 1L : 0L;
        }
        String text = in.nextString().trim();
        if (text.isEmpty()) {
            return 0L;
        }
        try {
            return new BigDecimal(text).longValue();
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
