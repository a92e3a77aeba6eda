/** Stand-in for com.codename1.io.JSONParser. */
package platform;

public class JsonParser extends com.codename1.io.JSONParser {
    public JsonParser() {
        super();
    }
}
