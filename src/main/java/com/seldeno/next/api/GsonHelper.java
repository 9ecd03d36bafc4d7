/*
 * Configures Gson so that integer and long values are read leniently and written as JSON strings,
 * nulls are serialized, and dates use the "yyyy-MM-dd HH:mm:ss" pattern. The static fromJson and
 * toJson methods each call getGson, so every conversion runs on a newly built instance with the
 * same adapters.
 */
package com.seldeno.next.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonHelper {

    /**
     * Builds a fresh Gson on each call, so there is no shared instance to configure or reset.
     */
    private static Gson getGson() {
        return new GsonBuilder()
                .serializeNulls()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(Integer.class, new TypeAdapter<Integer>() {
                    @Override
                    public Integer read(JsonReader reader) throws IOException {
                        // A JSON null is consumed and mapped to null rather than being passed to
                        // parseInt.
                        if (reader.peek() == JsonToken.NULL) {
                            reader.nextNull();
                            return null;
                        }
                        try {
                            // JsonReader.nextString accepts both number and string tokens, so 5
                            // and "5" both read as 5; text that is not an integer, such as "5.0"
                            // or "abc", goes to the catch.
                            return Integer.parseInt(reader.nextString());
                        } catch (NumberFormatException e) {
                            // Unparseable input yields 0 instead of failing the whole document.
                            return 0;
                        }
                    }

                    @Override
                    public void write(JsonWriter writer, Integer value) throws IOException {
                        // Writes the number as a JSON string, so 7 becomes "7"; a null value stays
                        // JSON null, which serializeNulls keeps in the output.
                        writer.value(value == null ? null : String.valueOf(value));
                    }
                })
                .registerTypeAdapter(int.class, new TypeAdapter<Integer>() {
                    @Override
                    public Integer read(JsonReader reader) throws IOException {
                        if (reader.peek() == JsonToken.NULL) {
                            reader.nextNull();
                            return null;
                        }
                        try {
                            return Integer.parseInt(reader.nextString());
                        } catch (NumberFormatException e) {
                            return 0;
                        }
                    }

                    @Override
                    public void write(JsonWriter writer, Integer value) throws IOException {
                        writer.value(String.valueOf(value));
                    }
                })
                .registerTypeAdapter(Long.class, new TypeAdapter<Long>() {
                    @Override
                    public Long read(JsonReader reader) throws IOException {
                        if (reader.peek() == JsonToken.NULL) {
                            reader.nextNull();
                            return null;
                        }
                        try {
                            return Long.parseLong(reader.nextString());
                        } catch (NumberFormatException e) {
                            return 0L;
                        }
                    }

                    @Override
                    public void write(JsonWriter writer, Long value) throws IOException {
                        writer.value(value == null ? null : String.valueOf(value));
                    }
                })
                .registerTypeAdapter(long.class, new TypeAdapter<Long>() {
                    @Override
                    public Long read(JsonReader reader) throws IOException {
                        if (reader.peek() == JsonToken.NULL) {
                            reader.nextNull();
                            return null;
                        }
                        try {
                            return Long.parseLong(reader.nextString());
                        } catch (NumberFormatException e) {
                            return 0L;
                        }
                    }

                    @Override
                    public void write(JsonWriter writer, Long value) throws IOException {
                        writer.value(String.valueOf(value));
                    }
                })
                .create();
    }

    /**
     * The target is a reflective Type so generic types can be passed; the result is handed back as
     * T without a checked cast.
     */
    public static <T> T fromJson(String json, Type t) {
        return getGson().fromJson(json, t);
    }

    public static <T> String toJson(T t) {
        return getGson().toJson(t);
    }
}
