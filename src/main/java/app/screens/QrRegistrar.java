/*
 * Registers the device from a scanned QR code. startQrScan passes the scanned text to
 * registerFromQr on a deferred task. registerFromQr parses the text as JSON into a SessionToken,
 * posts it with a device key built from runtime properties, and stores the returned user code,
 * token, device key and downloaded certificate in Session. registerAuthenticator runs last, saving
 * the returned data in Preferences under the session key set earlier, so it depends on
 * setSessionKey having run first. Most failures show dialogs; parsing and request IOExceptions
 * propagate from registerFromQr.
 */
package app.screens;

import com.calrovio.hmobile.json.main.Preferences;

import g2.AppRuntime;
import g2.Dialogs;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import app.scanner.ScanDispatcher;

import n1.QrScanCallback;

import app.core.SecretStore;
import app.core.WalletErrorHandler;

import app.api.ApiClient;
import app.api.Session;

import v1.JsonParser;
import v1.Log2;
import v1.SessionStore;

public class QrRegistrar {

    // Joins several device properties, each followed by a comma, into the key sent on registration
    private String buildDeviceKey() {
        // Five pairs follow. Each decrypted literal is appended as-is, followed by a runtime
        // property looked up by a decrypted name, with the same decrypted default for all five
        // lookups, and then a comma. With literals a1..a5 and property values v1..v5 the result is
        // a1v1,a2v2,a3v3,a4v4,a5v5, including the trailing comma.
        String deviceKey = SecretStore.getInstance().decryptString("LbO3PQmHhvDImcYFypsW7Q==");
        deviceKey += AppRuntime.getInstance().getProperty(SecretStore.getInstance().decryptString("8sb/i+NLymXZ8VqcYAWTrM=="), SecretStore.getInstance().decryptString("53dcTo/xnamT4MhSYUv3bc==")) + ",";
        deviceKey += SecretStore.getInstance().decryptString("sZlRcYp5c7i0SYbyozNHgK==");
        deviceKey += AppRuntime.getInstance().getProperty(SecretStore.getInstance().decryptString("ANaDtGSlkNS1o1nvjHjQ5o=="), SecretStore.getInstance().decryptString("53dcTo/xnamT4MhSYUv3bc==")) + ",";
        deviceKey += SecretStore.getInstance().decryptString("M0vCEPUdAI8MyuupCyRMLU==");
        deviceKey += AppRuntime.getInstance().getProperty(SecretStore.getInstance().decryptString("OLTABLv9Ua3TrBDdTcWnWV=="), SecretStore.getInstance().decryptString("53dcTo/xnamT4MhSYUv3bc==")) + ",";
        deviceKey += SecretStore.getInstance().decryptString("W6qm7AE+lqo6V7RqdNqz8n==");
        deviceKey += AppRuntime.getInstance().getProperty(SecretStore.getInstance().decryptString("aCMxkFHSZsOKbZL6RmvaQq=="), SecretStore.getInstance().decryptString("53dcTo/xnamT4MhSYUv3bc==")) + ",";
        deviceKey += SecretStore.getInstance().decryptString("qVfZCs3bpC3qQddn0mjgny==");
        deviceKey += AppRuntime.getInstance().getProperty(SecretStore.getInstance().decryptString("D7aPRCEBPr2EZ2VuA4AdhR=="), SecretStore.getInstance().decryptString("53dcTo/xnamT4MhSYUv3bc==")) + ",";
        return deviceKey;
    }

    /**
     * Parses the QR text as JSON into a map, and any IOException from the parser propagates to the
     * caller. A null map shows a dialog but is still returned, so the caller has to cope with
     * null.
     */
    private Map<String, Object> parseQrContent(String qrContent) throws IOException {
        Map<String, Object> map = new JsonParser().parseJson(new StringReader(qrContent));
        if (map == null) {
            Dialogs.showMessage("Message", "Map is null : ", "ok", null);
        }
        return map;
    }

    public void registerFromQr(String qrPayload) throws IOException {
        // A null token ends registration with a rescan prompt before any request is built or sent.
        SessionToken token = SessionToken.fromMap(parseQrContent(qrPayload));
        if (token == null) {
            Dialogs.showError("Error", "QR code content is not valid! Kindly scan again.");
            return;
        }

        // The request carries the token's expiry, register number and token plus the device key.
        // sendSecureRequest is synchronous, and its response is read directly below.
        Map<String, Object> request = new HashMap<>();
        request.put("Command", "RegisterFromQrCode");
        request.put("deviceKey", buildDeviceKey());
        request.put("expiry", token.getExpiry());
        request.put("registerNo", token.getRegisterNo());
        request.put("token", token.getToken());

        Map response = ApiClient.getInstance().sendSecureRequest(request);
        Session session = Session.getInstance();
        String deviceKey = (String) response.get(SecretStore.getInstance().decryptString("TJ2RfvCOZF4oYo7hxCTKkS=="));
        String userCode = (String) response.get("user");
        String storedToken = (String) response.get(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="));
        // The session key and token are stored before the certificate is fetched, so they stay set
        // even when the empty-certificate branch returns early. registerAuthenticator later reads
        // this session key.
        session.setSessionKey(userCode);
        session.storeToken(storedToken);
        byte[] certificate = ApiClient.getInstance().fetchBinaryData("DataStreamQR", SecretStore.getInstance().decryptString("wGnkWBEPi1tpNLH60Rkskz=="), SecretStore.getInstance().decryptString("sRR8uNQ7jlx3QxEHwqi46V=="));
        // Null or zero-length data stops here with a message, so saveKey and authenticator
        // registration run only when at least one byte arrived.
        if (certificate == null || certificate.length == 0) {
            Dialogs.showMessage(SecretStore.getInstance().decryptString("H3YhKx8xeoydKcAbl+3aqb=="), SecretStore.getInstance().decryptString("mIf5Dw/eg4qUhltHBfI/pgkd4tr37ZVtrD3dLFq0qePEucm865hszYkCAzd5kvazMo1kIDSs07ux0bHZsMIjRo=="), SecretStore.getInstance().decryptString("wHZ1g2JnXSs2xbZDs1F4iI=="), null);
            return;
        }
        Log2.log("Device key received, certificate bytes : " + certificate.length, 2);
        session.saveKey(deviceKey, certificate);

        // Failures inside this call are reported through WalletErrorHandler, and its boolean
        // result is not inspected here.
        registerAuthenticator();
    }

    /**
     * Sends a one-entry command map and casts one response field to byte[]. It saves that array as
     * a Preferences blob keyed by the current session key. Any exception, including a
     * ClassCastException from an unexpected field type, goes to WalletErrorHandler and yields
     * false; true means the blob was written.
     */
    public boolean registerAuthenticator() {
        Map<String, Object> params = new HashMap<>();
        params.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "AuthenticatorKeyQR");
        try {
            Map response = ApiClient.getInstance().sendMapRequest(params, false);
            byte[] certData = (byte[]) response.get(SecretStore.getInstance().decryptString("dfEqpdLgwruZ+oskbK1UiA=="));
            Preferences.setBlob(Session.getInstance().getSessionKey(), certData);
            Log2.log("Registered for the authenticator", 2);
            return true;
        } catch (Exception e) {
            WalletErrorHandler.handleError(e);
            return false;
        }
    }

    /**
     * Starts the scanner with a callback. Cancelling does nothing, and a scan error shows the
     * scanner's message.
     */
    public void startQrScan() throws IOException {
        ScanDispatcher.startScan(new QrScanCallback() {
            @Override
            public void onScanCancelled() {
            }

            @Override
            public void onScanCompleted(String qrText, String imagePath, byte[] imageBytes) {
                try {
                    // Registration is scheduled with invokeLater rather than run here, so the
                    // message, the session-store reset and the main-screen build below do not wait
                    // for it. The surrounding catch does not cover exceptions raised later inside
                    // processScan.
                    AppRuntime.getInstance().invokeLater(() -> processScan(qrText));
                    Dialogs.showMessage(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), SecretStore.getInstance().decryptString("OydlJL34KEgtz9yahm19B6N5+CAFb5dfZxz3NYENszZTQoNSAtZcWuvddW+cqHkyfbfQfw2YvOT6OT2lUU4y3E=="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                    SessionStore sessionStore = SessionStore.getInstance();
                    // Clears the session-store entry under the same decrypted key that
                    // registerFromQr uses to read the token from the response.
                    sessionStore.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), null);
                    LoginScreen loginScreen = new LoginScreen();
                    loginScreen.buildMainScreen();
                } catch (Exception e) {
                    Dialogs.showMessage("Error", "Unable to process the request. Kindly contact Branch", "Ok", null);
                }
            }

            // Wraps IOException in RuntimeException because the lambda given to invokeLater cannot
            // throw checked exceptions.
            private void processScan(String qrText) {
                try {
                    registerFromQr(qrText);
                } catch (IOException ex) {
                    throw new RuntimeException(ex);
                }
            }

            @Override
            public void onScanError(int errorCode, String message) {
                Dialogs.showMessage("Message", "Scan error : " + message, "ok", null);
            }
        });
    }
}
