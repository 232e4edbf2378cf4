/*
 * Static helper that tokenizes a string and builds a JSONObject from it, throwing JSONException
 * when the text is not a valid JSON object.
 */
package jsonlib.common;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JSONParser {
    private JSONParser() {
    }

    public static final JSONObject parse(String value) throws JSONException {
        JSONTokener tokener = new JSONTokener(value);

        return new JSONObject(tokener);
    }
}
