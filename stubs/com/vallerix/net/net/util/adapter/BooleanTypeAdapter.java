/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): Gson adapter that reads Boolean leniently. */
package com.vallerix.net.net.util.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a boolean, "true"/"1" (any case) or a non-zero number as true; null, an empty string and
 * anything else as false.
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return false;
        }
        if (token == JsonToken.BOOLEAN) {
            return in.nextBoolean();
        }
        String text = in.nextString().trim();
        if (token == JsonToken.NUMBER) {
            try {
                return Double.parseDouble(text) != 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }
}
