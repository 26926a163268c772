/*
 * Parses JSON with one shared Gson, using the TypeToken to keep type arguments that a Class would
 * lose.
 */
package utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /** Reads the JSON text as the token's type. */
    public static <T> T parseJson(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }
}
