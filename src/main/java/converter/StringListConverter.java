/*
 * Turns a string list into one JSON array string with Gson and parses such a string back into an
 * ArrayList. A new Gson is made on every call.
 */
package converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of strings in one TEXT column as a JSON array, and reads it back.
 */
public class StringListConverter {

    public static String convertToDatabaseValue(List<String> entityProperty) {
        return new Gson().toJson(entityProperty);
    }

    public ArrayList<String> convertToEntityProperty(String databaseValue) {
        return new Gson().fromJson(databaseValue, new TypeToken<ArrayList<String>>() {}.getType());
    }
}
