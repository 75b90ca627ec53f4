/*
 * Room converters that store a float array as Gson JSON text, e.g. {1.5f, 2.5f} as "[1.5,2.5]",
 * and read it back.
 */
package ru.brinora.drivesafe.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class FloatArrayConverters {

    private static final Gson gson = new Gson();

    @TypeConverter
    public static float[] fromString(String value) {
        // The TypeToken tells Gson to build a primitive float[] from the JSON array.
        Type listType = new TypeToken<float[]>() {}.getType();
        return gson.fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayList(float[] list) {
        return gson.toJson(list);
    }

}
