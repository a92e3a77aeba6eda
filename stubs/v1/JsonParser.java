package v1;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;

/** Stand-in for com.codename1.io.JSONParser. */
public class JsonParser extends com.codename1.io.JSONParser {
    public JsonParser() {
        super();
    }

    /** parseJSON(Reader). */
    public Map<String, Object> parseJson(Reader i) throws IOException {
        return parseJSON(i);
    }
}
