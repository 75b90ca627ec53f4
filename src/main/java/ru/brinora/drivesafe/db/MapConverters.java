/*
 * Room converters that store a Map<String, Object> as Gson JSON object text and rebuild it on
 * read.
 */
package ru.brinora.drivesafe.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class MapConverters {

    private static final Gson gson = new Gson();

    /**
     * With the Object value type, Gson reads JSON numbers back as Double by default, so a stored 5
     * returns as 5.0.
     */
    @TypeConverter
    public static Map<String, Object> fromString(String value) {
        Type listType = new TypeToken<Map<String, Object>>() {}.getType();
        return gson.fromJson(value, listType);
    }

    @TypeConverter
    public static String fromMap(Map<String, Object> list) {
        return gson.toJson(list);
    }

}
