package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.InputStreamReader;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import json.JsonBuilder;
import platform.JsonParser;

/**
 * The protocol's envelope: a request map, as ApiClient serialises it, encrypted by CryptoHelper
 * (AES-CBC, PKCS7) decrypts back to the same JSON, with the empty key and with a device key.
 */
public class CryptoHelperTest {
    @Test
    public void requestMapDecryptsBackToTheSameJson() throws Exception {
        HashMap<String, Object> request = new HashMap<>();
        request.put("Command", "CheckUpload");
        request.put("ChequeAmount", "1250.5");
        request.put("Session", null);
        request.put("WebOptionNumber", 167);
        String json = JsonBuilder.toJson(request).toString();

        for (byte[] key : new byte[][] {null, "device-certificate-bytes".getBytes(StandardCharsets.UTF_8)}) {
            CryptoHelper.getInstance().setKey(key);
            byte[] sent = CryptoHelper.getInstance().encryptString(json);
            assertEquals(0, sent.length % 16);
            assertNotEquals(json, new String(sent, StandardCharsets.ISO_8859_1));

            byte[] received = CryptoHelper.getInstance().decrypt(sent);
            assertEquals(json, new String(received, StandardCharsets.UTF_8));
            Map<String, Object> parsed = new JsonParser().parseJSON(
                    new InputStreamReader(new ByteArrayInputStream(received), StandardCharsets.UTF_8));
            assertEquals("CheckUpload", parsed.get("Command"));
            assertEquals("1250.5", parsed.get("ChequeAmount"));
        }
        CryptoHelper.getInstance().setKey(null);
    }
}
