// Stand-in for Gson (shrunk name com.google.a.e_2; the real class is final): hands on to a real
// Gson that names fields by @c_2 (the shrunk @SerializedName) and reads and writes the shrunk JSON
// tree classes (i, l, g, o, k).
package com.google.a;

import java.io.IOException;
import java.lang.reflect.Field;

import com.google.a.a.c_2;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class e_2 {
    /** The real Gson this one hands on to, for callers that take a com.google.gson.Gson. */
    public final Gson gson;

    public e_2() {
        final TypeAdapter<JsonElement> elements = new Gson().getAdapter(JsonElement.class);
        gson = new GsonBuilder()
                .setFieldNamingStrategy(new FieldNamingStrategy() {
                    @Override
                    public String translateName(Field field) {
                        c_2 name = field.getAnnotation(c_2.class);
                        return name != null ? name.a() : field.getName();
                    }
                })
                .registerTypeHierarchyAdapter(i.class, new TypeAdapter<i>() {
                    @Override
                    public void write(JsonWriter out, i value) throws IOException {
                        elements.write(out, value == null ? null : value.element);
                    }

                    @Override
                    public i read(JsonReader in) throws IOException {
                        return i.of(elements.read(in));
                    }
                })
                .create();
    }

    /** fromJson(JsonReader, Type) */
    public <T> T a(com.google.a.d.a_2 reader, Class<T> type) {
        return gson.fromJson(reader, type);
    }

    /** toJson(Object) */
    public String b(Object object) {
        return gson.toJson(object);
    }
}
