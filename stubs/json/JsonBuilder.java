package json;

import com.codename1.processing.Result;

import java.util.Map;

/** Stand-in for com.codename1.processing.Result (its Map factory; toString() of the result is the JSON text). */
public class JsonBuilder {
    /** Result.fromContent(Map) */
    public static Result toJson(Map map) {
        return Result.fromContent(map);
    }
}
