package messaging;

import app.core.SecretStore;
import app.core.WalletErrorHandler;
import com.codename1.io.CharArrayReader;
import com.codename1.io.JSONParser;

import java.io.IOException;
import java.util.Map;

/** The app's push-message and login-checksum helper (own logic, written from its callers). */
public class MessageParser {
    /**
     * Sums the signed bytes of the three strings, each encoded with the app's charset name, as the
     * login screen does for the checksum it sends along with a login.
     */
    public static int parseIndex(String password, String user, String token) {
        int sum = 0;
        try {
            sum += byteSum(token.getBytes(SecretStore.getInstance().decryptString("eRw4SL9FJtcOCXX14Qlw5G==")));
            sum += byteSum(password.getBytes(SecretStore.getInstance().decryptString("eRw4SL9FJtcOCXX14Qlw5G==")));
            sum += byteSum(user.getBytes(SecretStore.getInstance().decryptString("eRw4SL9FJtcOCXX14Qlw5G==")));
        } catch (Exception x) {
            WalletErrorHandler.handleError(x);
        }
        return sum;
    }

    private static int byteSum(byte[] buffer) {
        int sum = 0;
        for (int i = 0; i < buffer.length; i++) {
            sum += buffer[i];
        }
        return sum;
    }

    /** A push payload that the app routes is a JSON object; any other text is a plain message. */
    public static boolean isValid(String message) {
        String text = message.trim();
        return text.startsWith("{") && text.endsWith("}");
    }

    /** Reads the JSON object of a push payload into a Map (nested objects as Maps, lists as Lists). */
    public static Map<String, Object> parse(String message) throws IOException {
        return new JSONParser().parseJSON(new CharArrayReader(message.toCharArray()));
    }
}
