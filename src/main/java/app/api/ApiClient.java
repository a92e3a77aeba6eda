/*
 * Sends every request the app makes to its server and keeps the last reply for callers to read.
 * Each public method fills a HashMap of request fields and passes it through sendSessionRequest,
 * sendForm, sendFlaggedRequest or sendRequestWithDialog into uploadForm. uploadForm adds the
 * device buffer, encrypts the JSON with CryptoHelper, posts it synchronously through NetworkQueue
 * with a certificate fingerprint check, and hands the reply to processUploadResponse.
 * processUploadResponse decrypts and parses the reply into the shared response field and updates
 * status, statusMessage and sessionKey, so each request overwrites the previous result.
 * initializeSession must succeed first, because it stores in fileName the URL that all later
 * session requests post to, while loginName is set only during the two login calls and changes how
 * replies are handled.
 */
package app.api;

import ui.AppRuntime;
import ui.Dialogs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.core.CryptoHelper;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;
import app.screens.FrozenCustomerScreen;
import app.screens.LoginScreen;
import app.screens.PinSetupDialog;
import app.screens.PushNotificationScreen;

import com.calrovio.hmobile.json.main.AppConfig;
import com.calrovio.hmobile.json.main.AppStrings;
import com.calrovio.hmobile.json.main.Preferences;

import json.JsonBuilder;
import network.Connectivity;
import platform.Cookie;
import platform.FileEntry;
import platform.HttpRequest;
import platform.JsonParser;
import platform.Log2;
import platform.NetworkQueue;
import platform.Notifier;
import platform.SessionStore;
import security.DeviceIntegrity;

/**
 * Singleton reached through getInstance, so every screen shares one set of fields: the last parsed
 * reply, its status and message, the current progress dialog, the session URL and the in-flight
 * login name. A result read through getResponseMap stays valid only until the next request on any
 * screen replaces it.
 */
public final class ApiClient {

    /**
     * Created on the first call to getInstance and then reused for the life of the process.
     */
    private static ApiClient instance = null;

    /**
     * Status values compared with the status field of each decrypted reply in
     * processUploadResponse, fetchSecureValue, checkCustomerStatus and the biometric calls. They
     * are resolved through SecretStore while the class initializes, so SecretStore must be usable
     * before ApiClient is first touched.
     */
    public final static String stateBlocked = SecretStore.getInstance().decryptString("HBnnznEdsAdczhIvuge5eW==");
    public final static String stateUnknown = SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v==");
    public final static String stateActive = SecretStore.getInstance().decryptString("HvTHiGRaif5JeM336G8IRA==");
    public static final String stateExpired = SecretStore.getInstance().decryptString("w6FfsnSqCn6YbhpHLUcnJz==");
    /**
     * Compared, trimmed and ignoring case, with the MessageType field of login and
     * confirmTransaction replies to tell an alert reply from a normal one.
     */
    public final static String messageTypeAlert = SecretStore.getInstance().decryptString("eCoFcIptlo+S63mr+0R3kS==");

    /**
     * status holds the status field of the last parsed reply, or the offline or parse-failure
     * value set by uploadForm and processUploadResponse; sessionKey holds the session token field
     * of the last parsed reply, which the login methods store and processUploadResponse compares
     * with the stored token.
     */
    private String status, sessionKey;
    /**
     * Last reply. For decrypted requests it is the parsed JSON map; for requests sent with
     * decryption off it is a one-entry map holding the raw bytes, or null when the body was null.
     */
    private Map response;
    /**
     * Progress dialog of the request in flight, chosen in uploadForm or uploadChequeImages and
     * disposed there, by the error branches of processUploadResponse, or by the login methods.
     */
    private Dialogs dialog;
    /**
     * Session URL that initializeSession copies from its reply; every sendSessionRequest,
     * sendFlaggedRequest and sendRequestWithDialog call posts here. It starts empty, and
     * uploadForm treats an empty URL as a fatal error, while onShow treats it as having no
     * session.
     */
    private String fileName = "";
    /**
     * Non-null only while loginWithCredentials or loginWithPinDetails runs. While set, uploadForm
     * keeps the progress dialog open, a non-200 reply shows a network error and asks the app to
     * exit, and a good reply loads the stored key blob for this name into CryptoHelper.
     */
    private String loginName = null;
    /**
     * Message field of the last parsed reply. processUploadResponse resets it to empty for each
     * parsed reply and sets it to AppStrings.errorMessage when parsing fails.
     */
    private String statusMessage;

    /**
     * Writes the closing delimiter, which must come after every other part so a multipart parser
     * knows the body has ended. With boundary "---123---" the bytes are CRLF, "-----123-----",
     * CRLF.
     */
    private void writeBoundaryEnd(OutputStream stream, String boundary) throws Exception {
        String end = "--" + boundary + "--";
        stream.write(("\r\n" + end + "\r\n").getBytes());
        stream.flush();
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Private so the only instance is the one getInstance creates.
     */
    private ApiClient() {
    }

    private static void createInstance() {
        instance = new ApiClient();
    }

    /**
     * Boundary from the current millisecond clock, e.g. 1700000000000 gives "---1700000000000---".
     * uploadChequeImages uses the same value in the content type and in every part it writes.
     */
    private String createBoundary() {
        return "---" + System.currentTimeMillis() + "---";
    }

    /**
     * Lazily creates the instance on the first call and returns the same object on every later
     * call.
     */
    public static ApiClient getInstance() {
        if (instance == null)
            createInstance();
        return instance;
    }

    /**
     * Adds the buffer Session holds under a fixed key. uploadForm calls this on every request map,
     * and processUploadResponse replaces the buffer from each reply, so each request sends back
     * the value the previous reply carried. A caller entry under the same key is overwritten.
     */
    private void putDeviceKey(HashMap set) {
        set.put(SecretStore.getInstance().decryptString("yPpvpH6dHk1a47UYDiUdBD=="), Session.getInstance().getBuffer());
    }

    /**
     * Adds the stored session token, sends the map to the session URL with reply decryption on,
     * and returns the parsed reply or null when sending or the status check failed.
     */
    public Map sendSecureRequest(Map requestHdrs) {
        return this.sendMapRequest(requestHdrs, true);
    }

    /**
     * Path used by nearly every public method: posts to fileName, decrypts the reply and builds
     * and disposes a default progress dialog. It returns false when offline, on a non-200 code, on
     * a decryption or parse failure, or when processUploadResponse rejects the status.
     */
    private boolean sendSessionRequest(HashMap requestHdrs) {
        return sendForm(requestHdrs, fileName, true);
    }

    /**
     * Writes one multipart part named ChequeData whose body is the cheque's map as JSON. Each
     * header ends in CRLF and an empty CRLF line separates the headers from the body, as
     * multipart/form-data requires; getBytes uses the platform default charset.
     */
    private void writeChequeDataPart(final ChequeUploadRequest cheque, final OutputStream bufDataOut, final String boundary) throws Exception {

        final StringBuilder line = new StringBuilder();
        line.append("--" + boundary);
        line.append("\r\n");
        bufDataOut.write(line.toString().getBytes());
        // The builder is cleared and reused so each header line is written to the stream on its
        // own.
        line.setLength(0);
        line.append("Content-Disposition: form-data; name=\"" + "ChequeData" + "\"");
        line.append("\r\n");
        bufDataOut.write(line.toString().getBytes());
        line.setLength(0);
        line.append("Content-Type: ");
        line.append("application/json; charset=utf-8;");
        line.append("\r\n");
        bufDataOut.write(line.toString().getBytes());
        line.setLength(0);
        line.append("\r\n");
        bufDataOut.write(line.toString().getBytes());
        line.setLength(0);
        line.append(JsonBuilder.toJson(cheque.toMap()).toString()).append("\r\n");

        bufDataOut.write(line.toString().getBytes());
        bufDataOut.flush();
    }

    /**
     * uploadForm with no caller dialog and incPingResp true, so a default dialog is built and
     * disposed when the request ends, unless a login is in flight.
     */
    private boolean sendForm(HashMap requestMap, String formUrl, boolean decryptResp) {
        return uploadForm(requestMap, formUrl, decryptResp, null, true);
    }

    /**
     * Writes a binary part named ChequeImage. front chooses both the filename suffix and which
     * byte array of the cheque is written, and the raw bytes are followed by CRLF before the next
     * delimiter.
     */
    private void writeChequeImagePart(final ChequeUploadRequest cheque, final OutputStream bufDataOut, final String boundary, boolean front) throws Exception {

        // Local name that hides the fileName field; front true gives "ChequeImageFront", false
        // gives "ChequeImageBack".
        final String fileName = "ChequeImage" + (front ? "Front" : "Back");

        final StringBuilder line = new StringBuilder();
        line.append("--" + boundary);
        line.append("\r\n");
        bufDataOut.write(line.toString().getBytes());
        line.setLength(0);
        line.append("Content-Disposition: form-data; name=\"ChequeImage\"; filename=\"" + fileName + "\"");
        line.append("\r\n");
        bufDataOut.write(line.toString().getBytes());
        line.setLength(0);
        line.append("Content-Type: ");
        line.append("application/octet-stream charset=utf-8;");
        line.append("\r\n");
        bufDataOut.write(line.toString().getBytes());
        line.setLength(0);
        line.append("Content-Transfer-Encoding: binary");
        line.append("\r\n");
        bufDataOut.write(line.toString().getBytes());
        line.setLength(0);
        line.append("\r\n");
        bufDataOut.write(line.toString().getBytes());
        line.setLength(0);
        // The front part carries the bytes of cheque.getCurrency() and the back part the bytes of
        // cheque.getSignature().
        bufDataOut.write(front ? cheque.getCurrency() : cheque.getSignature());
        bufDataOut.write(line.append("\r\n").toString().getBytes());
        bufDataOut.flush();
    }

    /**
     * Core transport for every encrypted JSON request. In order it adds the device buffer, checks
     * connectivity, disables the UI through RemitTerms, picks a dialog, serializes the map, builds
     * the request with an encrypted body and a fingerprint check, waits on NetworkQueue,
     * re-enables the UI, disposes the dialog when allowed, and returns what processUploadResponse
     * decides.
     */
    private boolean uploadForm(HashMap requestMap, String formUrl, boolean decryptResp, Dialogs inprogressDialog, boolean incPingResp) {
        // Must run before serialization so the buffer ends up inside the encrypted JSON.
        this.putDeviceKey(requestMap);

        // Offline: status takes the same SecretStore value as stateBlocked, a dialog is shown and
        // nothing is sent. The UI has not been disabled yet at this point, so no re-enable is
        // needed.
        if (!Connectivity.isConnected()) {
            this.status = SecretStore.getInstance().decryptString("HBnnznEdsAdczhIvuge5eW==");
            Dialogs.show(SecretStore.getInstance().decryptString("F3rWyGITCmryeb1etaQ5FP=="), SecretStore.getInstance().decryptString("7tRtL6UMWChWMTPPsl+a7G265p8vaTTuLDQWLERhhqHt6XM7WCYbMIVOpHKJC976"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
            return false;
        }

        // Disables the UI before the blocking wait; it is re-enabled after addToQueueAndWait
        // returns, whatever the outcome.
        RemitTerms.setEnabledState(false);

        // A dialog supplied by the caller takes precedence; otherwise RemitTerms builds a new one.
        this.dialog = (inprogressDialog != null ? inprogressDialog : RemitTerms.buildDialog());

        // Serialized once before the request object exists so buildRequestBody can capture it as a
        // final local.
        final String skeyJSON = JsonBuilder.toJson(requestMap).toString();

        HttpRequest httpRequest = new HttpRequest() {
            protected void handleErrorResponseCode(int responseCode, String statusLine) {
                super.handleErrorResponseCode(responseCode, statusLine);
            }

            protected void handleException(Exception error) {
                error.printStackTrace();

            }

            protected void buildRequestBody(OutputStream uploadStream) throws IOException {
                // The body is the CryptoHelper encryption of the JSON text, which is why the
                // content type is set to an octet stream.
                uploadStream.write(CryptoHelper.getInstance().encryptString(skeyJSON));

            }


            // matched acts as a 0/1 flag. Each presented fingerprint is compared, ignoring case,
            // with four accepted values: one resolved through SecretStore and three written out as
            // space-separated hex text.
            protected void checkCertificates(HttpRequest.Certificate[] certs) {
                int matched = 0;
                if (certs.length == 0) {
                    return;
                }

                // The app exits unless one of the pinned server certificate fingerprints is presented
                for (int i = 0; i < certs.length; i++) {
                    HttpRequest.Certificate cert = certs[i];
                    if (cert == null) {
                        break;
                    }
                    String fingerPr = cert.getFingerprint();

                    // Every presented fingerprint is logged at level 2 before it is compared.
                    Log2.print("----------FingerPrint-----------", 2);
                    Log2.print(fingerPr, 2);
                    if (SecretStore.getInstance().decryptString("Lt+boJzdyv3Ga3S2e/HrJKXA10MORz3/eSIBVcqpNtgc6dJCx0/7Y8jcpFjSYewL8TKWtOw6glozjMHA1FSSJj==").equalsIgnoreCase(fingerPr)) {
                        matched = 1;
                    }
                    if ("9D E8 3B 5C 63 DF 45 D1 D2 1A 82 F8 90 C5 83 2F 4B F2 12 41".equalsIgnoreCase(fingerPr)) {
                        matched = 1;
                    }
                    if ("67 38 2A 8C BD 35 28 38 BD DC 6C C5 E7 D5 60 CE 35 48 1F 6B".equalsIgnoreCase(fingerPr)) {
                        matched = 1;
                    }
                    if ("D3 9C 2B A8 F5 D2 26 B3 EA 34 B9 73 49 35 94 D5 FA 36 29 C9".equalsIgnoreCase(fingerPr)) {
                        matched = 1;
                    }

                }

                if (matched == 0) {
                    getStatusMessage();
                    AppRuntime.getInstance().exitApplication();
                }

            }

        };

        // POST with a 90000 ms, i.e. 90 second, timeout and priority 2; the response body is kept
        // for error codes so processUploadResponse can read the code.
        httpRequest.setPost(true);
        httpRequest.setUrl(formUrl);
        httpRequest.setCheckCertificates(true);
        httpRequest.setReadResponseForErrors(true);
        httpRequest.setTimeout(90000);
        httpRequest.setPriority(2);
        httpRequest.setFailSilently(true);
        httpRequest.setCheckCertificates(true);
        // The dialog is disposed on completion only when no login is in flight and incPingResp is
        // true. During a login it stays up so processUploadResponse and the login methods can
        // dispose it on their error paths.
        if (loginName == null && incPingResp)
            httpRequest.setDisposeOnCompletion(dialog);

        // Matches the encrypted body written in buildRequestBody.
        httpRequest.setContentType("application/octet-stream; charset=utf-8; ");


        // An empty URL, which is what fileName holds until initializeSession succeeds, shows an
        // error and asks the runtime to exit.
        if (formUrl.trim().length() == 0) {
            Dialogs.show(AppStrings.errorTitle, SecretStore.getInstance().decryptString("N+SIOEChIByKMc2AVsoOTvAAVTfaovBmNpS83e9Xhii=") + AppStrings.errorMessage, AppStrings.okButton, null);
            AppRuntime.getInstance().exitApplication();
        }


        // Blocks until the request completes; the response code and data are then read back from
        // httpRequest.
        NetworkQueue.getInstance().addToQueueAndWait(httpRequest);

        // Re-enabled on every path that got past the connectivity check.
        RemitTerms.setEnabledState(true);
        if (loginName == null && incPingResp)
            this.dialog.dispose();

        // The result of this method is exactly the result of processUploadResponse.
        if (!this.processUploadResponse(httpRequest, decryptResp))
            return false;
        return true;
    }

    /**
     * Builds the device description sent by registerLoginDevice. It concatenates five segments,
     * each a label from SecretStore followed by an AppRuntime property (or a shared default when
     * it is missing) and a comma, so labels L1 to L5 and values v1 to v5 give
     * "L1v1,L2v2,L3v3,L4v4,L5v5," including the trailing comma.
     */
    private String buildDeviceKey() {
        String deviceKey = SecretStore.getInstance().decryptString("LbO3PQmHhvDImcYFypsW7Q==") +
                AppRuntime.getInstance().getProperty(SecretStore.getInstance().decryptString("8sb/i+NLymXZ8VqcYAWTrM=="),
                        SecretStore.getInstance().decryptString("53dcTo/xnamT4MhSYUv3bc==")) + ",";
        deviceKey += SecretStore.getInstance().decryptString("sZlRcYp5c7i0SYbyozNHgK==") +
                AppRuntime.getInstance().getProperty(SecretStore.getInstance().decryptString("ANaDtGSlkNS1o1nvjHjQ5o=="),
                        SecretStore.getInstance().decryptString("53dcTo/xnamT4MhSYUv3bc==")) + ",";
        deviceKey += SecretStore.getInstance().decryptString("M0vCEPUdAI8MyuupCyRMLU==") +
                AppRuntime.getInstance().getProperty(SecretStore.getInstance().decryptString("OLTABLv9Ua3TrBDdTcWnWV=="),
                        SecretStore.getInstance().decryptString("53dcTo/xnamT4MhSYUv3bc==")) + ",";
        deviceKey += SecretStore.getInstance().decryptString("W6qm7AE+lqo6V7RqdNqz8n==") +
                AppRuntime.getInstance().getProperty(SecretStore.getInstance().decryptString("aCMxkFHSZsOKbZL6RmvaQq=="),
                        SecretStore.getInstance().decryptString("53dcTo/xnamT4MhSYUv3bc==")) + ",";
        deviceKey += SecretStore.getInstance().decryptString("qVfZCs3bpC3qQddn0mjgny==") +
                AppRuntime.getInstance().getProperty(SecretStore.getInstance().decryptString("D7aPRCEBPr2EZ2VuA4AdhR=="),
                        SecretStore.getInstance().decryptString("53dcTo/xnamT4MhSYUv3bc==")) + ",";
        return deviceKey;
    }

    /**
     * Writes the final file part for the cheque upload with the same layout as the image parts.
     * The part name and filename come from one SecretStore key, and the content-type prefix and
     * the transfer-encoding line come from SecretStore as well; the body is the given array
     * followed by CRLF.
     */
    private void writeFilePart(byte[] file, OutputStream bufDataOut, String boundary) throws Exception {

        final String name = SecretStore.getInstance().decryptString("VDoZYKLmTpgz9V7ASuEFmA==");
        final String fileName = SecretStore.getInstance().decryptString("VDoZYKLmTpgz9V7ASuEFmA==");

        final StringBuilder line = new StringBuilder();
        line.append("--" + boundary);
        line.append("\r\n");
        bufDataOut.write(line.toString().getBytes());
        line.setLength(0);
        line.append("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"");
        line.append("\r\n");
        bufDataOut.write(line.toString().getBytes());
        line.setLength(0);
        line.append(SecretStore.getInstance().decryptString("3nLiSAcOeOj6hDjhD8sG+u=="));
        line.append("application/octet-stream charset=utf-8;");
        line.append("\r\n");
        bufDataOut.write(line.toString().getBytes());
        line.setLength(0);
        line.append(SecretStore.getInstance().decryptString("JbuteNcIbvhrhRSdMukpnVIZiC6aCOhjJ20oHwRJBda6ZfzcoOfdxiotNDsnVmJm"));
        line.append("\r\n");
        bufDataOut.write(line.toString().getBytes());

        line.setLength(0);
        line.append("\r\n");
        bufDataOut.write(line.toString().getBytes());
        line.setLength(0);
        bufDataOut.write(file);
        bufDataOut.write(line.append("\r\n").toString().getBytes());
        bufDataOut.flush();
    }

    /**
     * Like sendSessionRequest but lets the caller turn reply decryption off. With false, the reply
     * map holds only the raw bytes under one key and no status check runs.
     */
    private boolean sendFlaggedRequest(HashMap requestMap, boolean decryptResp) {
        return sendForm(requestMap, fileName, decryptResp);
    }

    /**
     * Passes a caller dialog and incPingResp through. With incPingResp false, uploadForm neither
     * sets the dialog to dispose on completion nor disposes it afterwards, so the caller owns the
     * dialog.
     */
    private boolean sendRequestWithDialog(HashMap requestMap, boolean decryptResp,
                                          Dialogs inprogressDialog, boolean incPingResp) {
        return uploadForm(requestMap, fileName, decryptResp, inprogressDialog, incPingResp);
    }

    /**
     * Sends msgID with the stored token. It succeeds only when the reply status equals
     * stateUnknown, ignoring case, and a second key is present; that value is saved trimmed
     * through Preferences.setSessionKey and returned untrimmed. Every failure shows a dialog or
     * goes to WalletErrorHandler and returns "".
     */
    public String fetchSecureValue(String msgID, int totalAttemptsLeft) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("WCF5VKGu+iXAidhDnUJNIg=="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("L5mlFFOOveSG4IoKDnk3CH=="), msgID);
        try {
            boolean exec = sendSessionRequest(set);
            if (exec) {
                Map respons = this.getResponseMap();
                // The null check on the status value already covers a missing key; for this call
                // stateUnknown is the status that counts as success.
                if (respons == null || respons.get(SecretStore.getInstance().decryptString("eUGT7oPAThDJCAsbh5GUep==")) == null || !respons.containsKey(SecretStore.getInstance().decryptString("eUGT7oPAThDJCAsbh5GUep==")) || !respons.get(SecretStore.getInstance().decryptString("eUGT7oPAThDJCAsbh5GUep==")).toString().equalsIgnoreCase(ApiClient.stateUnknown)) {
                    // The message embeds the label PinSetupDialog.getModeLabel gives for the
                    // attempts left.
                    Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("OwiyjuAlYgRABtfDUJiMwv4enxutf2ZY7tx9ucr1VKi=") + PinSetupDialog.getModeLabel(totalAttemptsLeft) + SecretStore.getInstance().decryptString("nA6Ry3QCmkA0GsZNw52yeV=="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                    return "";
                }
                if (respons.get(SecretStore.getInstance().decryptString("Hi20FjWh/6gmat3SqXTItW==")) == null || !respons.containsKey(SecretStore.getInstance().decryptString("Hi20FjWh/6gmat3SqXTItW=="))) {
                    Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("H53ZdTCZQJ4eIKBnkkv1XDtAGpw6wzfjVk+ZKFBhFAY="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                    return "";
                }
                String msgSK = (String) respons.get(SecretStore.getInstance().decryptString("Hi20FjWh/6gmat3SqXTItW=="));
                Preferences.setSessionKey(msgSK.trim());
                return msgSK;
            }
            return "";
        } catch (Exception ex) {
            // A ClassCastException from a non-String value or any other failure lands here and
            // gives "".
            WalletErrorHandler.handleError(ex);
            return "";
        }
    }

    /**
     * Fills fixed keys with the stored token and the arguments, and returns the parsed reply, or
     * null when the transport or status check failed. Most request builders below follow this same
     * pattern.
     */
    public Map requestAccountDetails(String tempID,
                                     String actionCmd, String accountNumber, String currency,
                                     String forDate) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), actionCmd);

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), accountNumber);
        set.put(SecretStore.getInstance().decryptString("ryQU8Zu0/Lri7DED7yy9ti=="), currency);
        set.put(SecretStore.getInstance().decryptString("XRIMk9oRQatl2bJYaessLB=="), forDate);
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), tempID);
        // This fixed key and value pair is also sent by submitPaymentAccount, sendEmailRequest,
        // submitPaymentStatus, getContext and checkDeviceRegistrations.
        set.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Uses plain-text keys and adds no session token. accNo and countryId go into the map as
     * Integer objects rather than strings.
     */
    public Map requestForgotName(String mailId, int accNo, int countryId, String branch) {
        HashMap set = new HashMap<>();
        set.put("Command", "ForgotName");
        set.put("action", "findLoginAndSendEmail");
        set.put("email", mailId);
        set.put("last7DigitAccount", accNo);
        set.put("country", countryId);
        set.put("branch", branch);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * dateOfPayment must be numeric text: "12.9" is parsed, truncated to 12 and sent as "12",
     * while non-numeric text throws NumberFormatException out of this method. The flag key is true
     * whenever selectedAccNumber is non-null, and additionalData is merged last so it can override
     * any earlier key.
     */
    public Map submitPaymentDetails(String typeCmd, String actionCmd, String selectedAccNumber, String dateOfPayment,
                                    String paymentContent, Map additionalData) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("w4pIiKNyqiJvKDCFCQWEvs=="));

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("vvNkqojV8GnU3YA15LbNRJ=="));
        set.put(SecretStore.getInstance().decryptString("Q/nw42wxigf0EykecWVuLA=="), typeCmd);
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), typeCmd);
        set.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), actionCmd);
        set.put(SecretStore.getInstance().decryptString("8494NM358nU5x+aP2SkD8q=="), selectedAccNumber);
        set.put(SecretStore.getInstance().decryptString("NwRR6Q2IfVwNWOsPbJPteX=="), "" + Double.valueOf(Double.parseDouble(dateOfPayment)).intValue());
        set.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), selectedAccNumber != null);
        set.put(SecretStore.getInstance().decryptString("qujRlgW5gE5QgLLAnFd7Kp=="), paymentContent);
        if (additionalData != null)
            set.putAll(additionalData);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Same fields as requestForgotName, with a different Command and action, and no session token.
     */
    public Map requestCustomerEmail(String mailId, int accNo, int countryId, String branch) {
        HashMap set = new HashMap<>();

        set.put("Command", "RegisterLogin");
        set.put("action", "findPersonByEmailAccount");
        set.put("email", mailId);
        set.put("last7DigitAccount", accNo);

        set.put("country", countryId);


        set.put("branch", branch);

        if (!this.sendSessionRequest(set))
            return null;


        return this.getResponseMap();
    }

    /**
     * tempID goes under the first key and actionCmd under the key the other builders use for their
     * operation name. The flag key is added only when acceptTerms is true, so false sends no flag
     * at all.
     */
    public Map submitRegistrationDetails(String actionCmd, String tempID, String dateOfBirth,
                                         String username, String address, boolean acceptTerms) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), tempID);

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), dateOfBirth);
        set.put(SecretStore.getInstance().decryptString("B2kptlFCjMJQJvGYcEXujv=="), username);
        set.put(SecretStore.getInstance().decryptString("gRHhhUNUgQEKmk+kNkVIoQ=="), address);

        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("vvNkqojV8GnU3YA15LbNRJ=="));

        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), actionCmd);

        if (acceptTerms)
            set.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), acceptTerms);

        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * The date strings are sent as given, without checks, and the flag key is always true.
     */
    public Map submitPaymentRequest(String typeCmd, String actionCmd, String selectedAccNumber, String startDate, String endDate) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), actionCmd);

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), selectedAccNumber);
        set.put(SecretStore.getInstance().decryptString("rWjv1igfREJmifsO2Hx6Yd=="), startDate);
        set.put(SecretStore.getInstance().decryptString("mv1bnbATrTk35lbdKu0qiE=="), endDate);
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("rkXNsORvkzgec06wN7/4Gr=="));
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), typeCmd);
        set.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Sends both the stored token and the device token from Session.getToken. It returns the value
     * of one reply key cast to String, which is null when the key is missing; a failed send gives
     * "", and any exception is passed to WalletErrorHandler and gives "".
     */
    public String fetchStatusText() {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("f5i3adLriDmiImAp6r/23L=="));

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("DnvvvInLHlUfvJf2l+03gz=="));
        set.put(SecretStore.getInstance().decryptString("TJ2RfvCOZF4oYo7hxCTKkS=="), Session.getInstance().getToken());
        try {
            boolean exec = this.sendSessionRequest(set);
            if (exec) {
                Map respons = this.getResponseMap();
                return (String) respons.get(SecretStore.getInstance().decryptString("vn1PfSQ99AkKGls/rPfFyF=="));
            }
            return "";
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            return "";
        }
    }

    /**
     * True when the last status equals stateBlocked or stateActive. status must already be set, by
     * a request, setStatus or clearStatus, because a null status throws here.
     */
    public boolean isTerminalState() {
        return status.equals(stateBlocked) || status.equals(stateActive);
    }

    /**
     * code is sent as a decimal string, e.g. 42 becomes "42". The result comes from the same reply
     * key as fetchStatusText, so a missing key returns null rather than "".
     */
    public String fetchByCode(int code) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("zhEqv+7Gh7+EikWIoREAKT=="));

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("DnvvvInLHlUfvJf2l+03gz=="));
        set.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), code + "");
        set.put(SecretStore.getInstance().decryptString("7plQIH42wu+3gQsvhD5wbO=="), SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY=="));
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("4jedWj+3B5LncoOMcaD/8O=="));
        set.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        try {
            boolean exec = this.sendSessionRequest(set);
            if (exec) {

                Map respons = this.getResponseMap();
                return (String) respons.get(SecretStore.getInstance().decryptString("vn1PfSQ99AkKGls/rPfFyF=="));
            }
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
        }
        return "";
    }

    /**
     * Differs from fetchByCode only in sending code2 where fetchByCode sends a fixed value.
     */
    public String fetchByTwoCodes(int code, int code2) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("zhEqv+7Gh7+EikWIoREAKT=="));

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("DnvvvInLHlUfvJf2l+03gz=="));
        set.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), code + "");
        set.put(SecretStore.getInstance().decryptString("7plQIH42wu+3gQsvhD5wbO=="), code2 + "");
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("4jedWj+3B5LncoOMcaD/8O=="));
        set.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        try {
            boolean exec = this.sendSessionRequest(set);
            if (exec) {
                Map respons = this.getResponseMap();
                return (String) respons.get(SecretStore.getInstance().decryptString("vn1PfSQ99AkKGls/rPfFyF=="));
            }
            return "";
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            return "";
        }
    }

    /**
     * Queues a check on the runtime and returns at once. When the check runs it asks the app to
     * exit if DeviceIntegrity is supported and reports a compromise, if the runtime is a
     * simulator, or if a file exists at a fixed path from SecretStore; each test is independent of
     * the others.
     */
    public void scheduleSessionCheck() {
        AppRuntime.getInstance().runLater(new Runnable() {
            public void run() {
                if (DeviceIntegrity.isSupported() && DeviceIntegrity.isCompromised())
                    AppRuntime.getInstance().exitApplication();
                if (AppRuntime.getInstance().isSimulator())
                    AppRuntime.getInstance().exitApplication();
                FileEntry task = new FileEntry(SecretStore.getInstance().decryptString("aikbswkTNPo8oRYom9pP+ytTbwF5H6e1umH4lhnYgrvQ1WHfIBVzZPqP9495bApx"));
                if (task.exists())
                    AppRuntime.getInstance().exitApplication();
            }
        });
    }

    /**
     * cardNumber is a plain-text key; accountType goes under the key where fetchByTwoCodes puts
     * code2.
     */
    public String fetchCardStatus(int accountNo, int accountType, int cardNo) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("zhEqv+7Gh7+EikWIoREAKT=="));

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("DnvvvInLHlUfvJf2l+03gz=="));
        set.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), accountNo + "");
        set.put("cardNumber", cardNo + "");
        set.put(SecretStore.getInstance().decryptString("7plQIH42wu+3gQsvhD5wbO=="), accountType + "");
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("4jedWj+3B5LncoOMcaD/8O=="));
        set.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        try {
            boolean exec = this.sendSessionRequest(set);
            if (exec) {
                Map respons = this.getResponseMap();
                return (String) respons.get(SecretStore.getInstance().decryptString("vn1PfSQ99AkKGls/rPfFyF=="));
            }
            return "";
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            return "";
        }
    }

    /**
     * No session token is added, and Continue is always true.
     */
    public Map requestRegisterLoginForgot(String unqCustId, int countryId) {
        HashMap set = new HashMap<>();
        set.put("Command", "ForgotPassword");
        set.put("action", "isUserNameValid");
        set.put("username", unqCustId);
        set.put("country", countryId);
        set.put("Continue", true);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Calls loginUser with the text "false" as the flag value.
     */
    public boolean loginUserDefault() {
        return loginUser("false");
    }

    /**
     * After a successful send, copies the customer name and country into Session and RemitTerms,
     * then turns several reply fields into booleans. Each numeric flag is true only when its
     * trimmed text parses to a double whose int value is 1, so "1", "1.0" and "1.9" all count. A
     * missing or empty field gives false; non-numeric text throws, and the method returns false
     * with the earlier setters already applied.
     */
    public boolean loadAccountInfo() {
        HashMap set = new HashMap<>();
        set.put("Command", "AccountInfo");
        set.put("Session", Session.getInstance().getStoredToken());
        set.put("action", "loadExpiredDocuments");
        set.put("WebOptionNumber", "204");
        set.put("deviceKey", Session.getInstance().getToken());
        if (!this.sendSessionRequest(set)) {
            return false;
        } else {

            try {
                Map responseMap = this.getResponseMap();
                Session userSession = Session.getInstance();

                userSession.setUserName((String) responseMap.get("customerName"));
                String country = (String) responseMap.get("country");
                RemitTerms.storeCountry(country);
                // The documents flag is compared as the exact text "1" after trimming, so unlike
                // the numeric flags "1.0" counts as false.
                Object documentsFlag = responseMap.get("expiredDocumentsExists");

                // Handle optional isCustomerFrozen field
                Object customerFreezeObject = null;
                // When the key is absent, customerFreezeObject stays null and the frozen state is
                // left as it was.
                if (responseMap.containsKey("isCustomerFrozen")) {
                    customerFreezeObject = responseMap.get("isCustomerFrozen");
                }
                boolean hasDocuments = false;

                if (documentsFlag != null && documentsFlag.toString().trim().length() > 0)
                    hasDocuments = documentsFlag.toString().trim().equals("1");

                Object passwordChanged = responseMap.get("PasswordChangeNeeded");
                Object deviceReset = responseMap.get("ResetDeviceRegistration");
                Object biometricLoginReset = responseMap.get("ResetBiometricLogin");
                Object authenticatorReset = responseMap.get("ResetAuthenticator");

                boolean needsPasswordChange = false;
                boolean needsDeviceReset = false;
                boolean needsBiometricLoginReset = false;
                boolean needsAuthenticatorReset = false;

                if (passwordChanged != null && !passwordChanged.toString().trim().isEmpty()) {
                    int passwordInt = (int) Double.parseDouble(passwordChanged.toString().trim());
                    if (passwordInt == 1)
                        needsPasswordChange = true;
                }

                if (deviceReset != null && !deviceReset.toString().trim().isEmpty()) {
                    int resetInt = (int) Double.parseDouble(deviceReset.toString().trim());
                    if (resetInt == 1)
                        needsDeviceReset = true;
                }
                if (biometricLoginReset != null && !biometricLoginReset.toString().trim().isEmpty()) {
                    int resetInt = (int) Double.parseDouble(biometricLoginReset.toString().trim());
                    if (resetInt == 1)
                        needsBiometricLoginReset = true;
                }
                if (authenticatorReset != null && !authenticatorReset.toString().trim().isEmpty()) {
                    int resetInt = (int) Double.parseDouble(authenticatorReset.toString().trim());
                    if (resetInt == 1)
                        needsAuthenticatorReset = true;
                }

                userSession.setPasswordChangeRequired(needsPasswordChange);
                userSession.setDeviceResetRequired(needsDeviceReset);
                userSession.setBiometricResetRequired(needsBiometricLoginReset);
                userSession.setPasswordUpdated(needsAuthenticatorReset);

                // Expired records are stored only when the flag is set; otherwise the records
                // already in Session are kept.
                if (hasDocuments)
                    userSession.setRecords((List) responseMap.get("expiredDocuments"));

                // The mere presence of singleDevicePush turns notifications on. Push is enabled
                // only when isPushSubscribed equals "YES" ignoring case; this.response is the same
                // map getResponseMap returned above.
                if (responseMap.containsKey("singleDevicePush")) {
                    PushNotificationScreen.setNotificationsEnabled(true);
                    boolean pushEnabled;
                    if (responseMap.containsKey("isPushSubscribed")) {
                        pushEnabled = "YES".equalsIgnoreCase((this.response.get("isPushSubscribed").toString()));
                    } else {
                        pushEnabled = false;
                    }
                    PushNotificationScreen.setPushEnabled(pushEnabled);
                }

                // Compared as a double without truncation: "1" or "1.0" marks the customer frozen,
                // and any other number, including "1.9", clears the flag.
                if (customerFreezeObject != null && !customerFreezeObject.toString().trim().isEmpty()) {
                    double customerFreeze = Double.parseDouble(customerFreezeObject.toString().trim());
                    if(customerFreeze == 1){
                        FrozenCustomerScreen.setFrozen(true);
                    } else {
                        FrozenCustomerScreen.setFrozen(false);
                    }
                }

                return true;
            } catch (Exception ex) {
                WalletErrorHandler.handleError(ex);
                return false;
            }
        }
    }

    /**
     * Sends the flag and, on success, copies user name, captcha, timeout and country into the
     * session, then builds one Product per account entry with its ServiceOption list. Any missing
     * list or non-numeric field throws and gives false, with the values set before the failure
     * already applied.
     */
    public boolean loginUser(String checkCertsExpFlag) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("zhEqv+7Gh7+EikWIoREAKT=="));

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("vvNkqojV8GnU3YA15LbNRJ=="));
        set.put(SecretStore.getInstance().decryptString("0l02YZGjTn3ZXe9BnPmVQm=="), checkCertsExpFlag);
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("Oug2s6+IJGsi45/vtaPQfg=="));
        ArrayList<Product> productDetailsList = new ArrayList<>();
        boolean execStatus = this.sendSessionRequest(set);
        if (!execStatus)
            return false;
        try {
            Map responseMap = this.getResponseMap();
            List<HashMap> accountDetailsList = (List<HashMap>) responseMap.get(SecretStore.getInstance().decryptString("f+ZmTuLuNNtmMMB+cysqaw=="));
            Session userSession = Session.getInstance();

            userSession.setUserName((String) responseMap.get(SecretStore.getInstance().decryptString("xvB8bz1vST/xmLniTKVIBn==")));
            userSession.setCaptcha((String) responseMap.get(SecretStore.getInstance().decryptString("zuHDBnK0LV2d/OI6NqP78t==")));
            // The timeout is stored as a long through Double parsing, so "300.0" becomes 300.
            if (responseMap.get("com.calrovio.session.timeout") != null) {
                Preferences.setLong("com.calrovio.session.timeout", (long) Double.parseDouble(responseMap.get("com.calrovio.session.timeout").toString()));
            }

            String country = (String) responseMap.get(SecretStore.getInstance().decryptString("TBkCYtsJcsfQjd1EmHL0hc=="));
            RemitTerms.storeCountry(country);
            for (HashMap accountDetailsMap : accountDetailsList) {
                Product account = new Product();
                account.setProductCode((String) accountDetailsMap.get(SecretStore.getInstance().decryptString("M0h1ui8TBh1zSnOFnSOvKi==")));
                account.setName((String) accountDetailsMap.get(SecretStore.getInstance().decryptString("CmggKGDOlPDjxRfLumLvkA==")));
                account.setPrice(Double.parseDouble((String) accountDetailsMap.get(SecretStore.getInstance().decryptString("ggp1Jy284stFbn22VebL4a=="))));
                account.setCurrencySymbol((String) accountDetailsMap.get(SecretStore.getInstance().decryptString("HAramzDAgCZmAjzDNWv/qA==")));
                account.setDescription((String) accountDetailsMap.get(SecretStore.getInstance().decryptString("2FsIIwDradI7IVxkQptGEn==")));
                account.setBrand((String) accountDetailsMap.get(SecretStore.getInstance().decryptString("7XIX9OoSCLn4sCQkATqm5e==")));
                account.setProductId(Integer.parseInt((String) accountDetailsMap.get(SecretStore.getInstance().decryptString("B4OTUDGZuRIjR3a7J1J/bS=="))));
                // Available only when the value is "true" ignoring case; a missing value gives
                // false.
                account.setAvailable("true".equalsIgnoreCase((String) accountDetailsMap.get(SecretStore.getInstance().decryptString("gvk5j4lRmH28yUUAMq75KQ=="))));
                List<HashMap> options = (List<HashMap>) accountDetailsMap.get(SecretStore.getInstance().decryptString("+vvRIQ/AuMOmz1XCF/Ti+R=="));
                ArrayList<ServiceOption> accountOptionsList = new ArrayList<>();
                for (HashMap optionsMap : options) {
                    ServiceOption option = new ServiceOption();
                    option.setAppId(Integer.parseInt((String) optionsMap.get(SecretStore.getInstance().decryptString("DcYVEzpQwvPWHQRMD+bmVw=="))));

                    option.setName((String) optionsMap.get(SecretStore.getInstance().decryptString("lgfxr9gTxPFYVs35jKPa9j==")));
                    option.setType(Integer.parseInt((String) optionsMap.get(SecretStore.getInstance().decryptString("AjoVawoyPflXXWQgZF9IEI=="))));
                    option.setOrder(Integer.parseInt((String) optionsMap.get(SecretStore.getInstance().decryptString("DQ8SUhcdc9+mCqYaWDSEdZ=="))));
                    accountOptionsList.add(option);
                }
                account.setOptions(accountOptionsList);
                productDetailsList.add(account);
            }
            // Replaces the whole account list in Session, even when it is empty.
            userSession.setAccounts(productDetailsList);
            // equals("true") matches only a String value, not a parsed Boolean. ipcId goes through
            // Double, so "5.0" becomes 5.
            if(responseMap.get("isIpcCustomer")!=null && "true".equals(responseMap.get("isIpcCustomer"))){
                userSession.setCount(Double.valueOf(responseMap.get("ipcId").toString()).intValue());
                userSession.setRates((List) responseMap.get("ipcCountryList"));
                userSession.setFlagQ("true".equals(responseMap.get("isSwitchCountryOptionAvailable")));
            }

            return true;
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            return false;
        }
    }

    /**
     * maxCount is sent as a decimal string. The reply list is cast to ArrayList; any other list
     * type throws ClassCastException and gives null, and the element types are not checked.
     */
    public ArrayList<HashMap<String, String>> fetchRecords(int maxCount) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("EvrjViMh9adxel1pSN8jhg=="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("vvNkqojV8GnU3YA15LbNRJ=="));
        set.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), maxCount + "");
        if (!this.sendSessionRequest(set))
            return null;
        Map responseMap = this.getResponseMap();
        try {
            return (ArrayList<HashMap<String, String>>) responseMap.get(SecretStore.getInstance().decryptString("lWKIVANvbAx84Tdm9ssy6y=="));
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            return null;
        }
    }

    /**
     * Builds PriceEntry objects from the reply records; a record whose min or max text is missing
     * or non-numeric throws, and the whole call returns null.
     */
    public ArrayList<PriceEntry> fetchTransactionHistory(int method,
                                                         int accountNo, String startDate, String endDate, int page) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("zhEqv+7Gh7+EikWIoREAKT=="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("oJPor7La8NIZLeWF5iIydH=="));
        set.put(SecretStore.getInstance().decryptString("bpHFLbMj1dQsjtVKE5DK3t=="), String.valueOf(accountNo));
        set.put(SecretStore.getInstance().decryptString("Sim60BPgZlXzUzxb8r4cbo=="), startDate);
        // The end date is sent only when it sorts after the start date as a string. That matches
        // date order only for fixed-width, year-first formats, and equal strings leave the end
        // date out.
        if (endDate.compareTo(startDate) > 0)
            set.put(SecretStore.getInstance().decryptString("Ch8GErbdw7FAnb/JkuMzoO=="), endDate);
        set.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), String.valueOf(page));
        // method goes in as an Integer while the other numbers are strings.
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), method);
        ArrayList<PriceEntry> priceList = new ArrayList<>();
        boolean execStatus = this.sendSessionRequest(set);
        if (!execStatus)
            return null;
        try {
            Map responseMap = this.getResponseMap();
            List<HashMap<String, String>> recordsList = (List<HashMap<String, String>>) responseMap.get(SecretStore.getInstance().decryptString("t2lgl38ZrHZb96pG0OWvQD=="));
            for (HashMap<String, String> recordsListMap : recordsList) {
                PriceEntry price = new PriceEntry();
                price.setUnitLabel(recordsListMap.get(SecretStore.getInstance().decryptString("krHFnMf+eJMHmIJU+z1Eqx==")));
                price.setPriceUnit(recordsListMap.get(SecretStore.getInstance().decryptString("KdtIm0nWndLNdpKTANKvQuAniKf0svLUGUpeKm8R4FM=")));
                price.setEndDate(recordsListMap.get(SecretStore.getInstance().decryptString("IxuBOhgQFJr2XttDyGnHSM==")));
                price.setMinPrice(Double.parseDouble(recordsListMap.get(SecretStore.getInstance().decryptString("yMPmmlruapLNjKRtkKYj+g=="))));
                price.setMaxPrice(Double.parseDouble(recordsListMap.get(SecretStore.getInstance().decryptString("ggp1Jy284stFbn22VebL4a=="))));
                price.setStartDate(recordsListMap.get(SecretStore.getInstance().decryptString("mUO46ZcLvckJiMCPLIiuIJ==")));
                // The range label is set only when the key exists; otherwise PriceEntry keeps its
                // own default.
                if (recordsListMap.containsKey(SecretStore.getInstance().decryptString("HAramzDAgCZmAjzDNWv/qA==")))
                    price.setRangeLabel(recordsListMap.get(SecretStore.getInstance().decryptString("HAramzDAgCZmAjzDNWv/qA==")));
                priceList.add(price);
            }
            return priceList;
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            return null;
        }
    }

    /**
     * Decides whether a finished request succeeded. A non-200 code gives false, and during a login
     * also shows a network error and asks the app to exit. With decryption off the raw bytes are
     * wrapped in a map; with decryption on a null body, a decryption exception or a parse failure
     * each end the request, a parse failure also resetting the local session. A parsed reply then
     * updates status, message, token and buffer, and the status picks the result.
     */
    public boolean processUploadResponse(HttpRequest httpRequest, boolean decrypt) {
        if (httpRequest.getResponseCode() != 200) {
            if (loginName == null)
                return false;
            WalletErrorHandler.showErrorAndExit(AppStrings.networkErrorMessage);
            return false;
        }
        byte[] respRaw = httpRequest.getResponseData();
        // This path leaves status, statusMessage and sessionKey as they were after the previous
        // parsed reply.
        if (!decrypt) {
            if (respRaw == null) {
                response = null;
            } else {
                response = new HashMap<>();
                response.put(SecretStore.getInstance().decryptString("dfEqpdLgwruZ+oskbK1UiA=="), respRaw);
            }
            return true;
        }
        // With decryption on, a missing body is an error passed to WalletErrorHandler.
        if (respRaw == null) {
            WalletErrorHandler.handleError(new Exception(SecretStore.getInstance().decryptString("lhLXWqfFuL5WhyiuuLwdRS==")));
            return false;
        }

        byte[] decryptedBytes;
        try {
            decryptedBytes = CryptoHelper.getInstance().decrypt(respRaw);
        } catch (Exception e) {
            WalletErrorHandler.handleError(e);
            return false;
        }

        // A null result from decrypt shows an error and asks the runtime to exit.
        if (decryptedBytes == null) {
            Dialogs.show(AppStrings.errorTitle, SecretStore.getInstance().decryptString("N+SIOEChIByKMc2AVsoOTvAAVTfaovBmNpS83e9Xhii=") + AppStrings.errorMessage, AppStrings.okButton, null);
            AppRuntime.getInstance().exitApplication();
        }

        JsonParser reader = new JsonParser();

        try {
            // The decrypted bytes are read through an InputStreamReader with the platform default
            // charset.
            response = reader.parseJSON(new InputStreamReader(new ByteArrayInputStream(decryptedBytes)));
        } catch (Exception ex) {
            // On a parse failure the dialog is disposed, the crypto key and stored token are
            // cleared, statusMessage is set, Session's api object runs onShow and status takes the
            // offline value. A login in progress only shows a message; any other request also asks
            // the app to exit.
            ex.printStackTrace();

            // Clean up
            dialog.dispose();
            CryptoHelper.getInstance().setKey(null);
            SessionStore.getInstance().put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), null);
            statusMessage = AppStrings.errorMessage;
            Session.getInstance().getApi().onShow();
            status = SecretStore.getInstance().decryptString("HBnnznEdsAdczhIvuge5eW==");
            if (loginName != null)
                Dialogs.show(AppStrings.errorTitle, SecretStore.getInstance().decryptString("3KZUWH8mpBG8bYcgbw0fVJq/j8iunGc1SMcb9T8nMCw="), AppStrings.okButton, null);
            else {
                Dialogs.show(AppStrings.errorTitle, SecretStore.getInstance().decryptString("y3AC22+wXC1qUzzo5RSPbiLOYTg6vo1/6YXrF1ZbrId=") + statusMessage, AppStrings.okButton, null);
                AppRuntime.getInstance().exitApplication();
            }

            return false;
        }
        // Cleared first so a reply without the message key does not keep the previous text.
        statusMessage = "";
        // The status field is required: a reply without it leaves status null and the equality
        // check below throws out of this method.
        status = (String) response.get(SecretStore.getInstance().decryptString("eUGT7oPAThDJCAsbh5GUep=="));
        if (response.containsKey(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu==")))
            statusMessage = (String) response.get(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="));
        sessionKey = (String) response.get(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="));
        // Stored so putDeviceKey sends it back with the next request, chaining each request to the
        // reply before it.
        Session.getInstance().setBuffer((String) response.get(SecretStore.getInstance().decryptString("yPpvpH6dHk1a47UYDiUdBD==")));

        // Rejects the reply when its status equals stateActive, or when a user token is held and
        // the reply's session key differs from the stored token; e.g. stored "abc" and reply "abd"
        // is rejected. Both cases clear the crypto key and the stored token.
        if (status.equals(stateActive) ||
                (Session.getInstance().hasUserToken() && (!sessionKey.equals(Session.getInstance().getStoredToken())))) {
            Dialogs.show(AppStrings.errorTitle, AppStrings.errorMessage, AppStrings.okButton, null);
            CryptoHelper.getInstance().setKey(null);
            SessionStore.getInstance().put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), null);
            dialog.dispose();
            return false;
        } else {
            // stateExpired shows the message and asks the app to exit. stateBlocked shows the
            // message and disposes the dialog but keeps the crypto key.
            if (ApiClient.stateExpired.equals(status)) {
                Dialogs.show(AppStrings.noticeTitle, statusMessage, AppStrings.okButton, null);
                AppRuntime.getInstance().exitApplication();
                return false;
            }
            if (status.equals(stateBlocked)) {
                Dialogs.show(AppStrings.noticeTitle, statusMessage, AppStrings.okButton, null);

                dialog.dispose();
                return false;
            }

            // During a login the stored blob for loginName becomes the CryptoHelper key before the
            // login method reads the reply.
            if (loginName != null)
                CryptoHelper.getInstance().setKey(Preferences.getBlob(loginName));
            return true;
        }
    }


    /**
     * Also sends the trimmed platform name from AppRuntime; the flag key is false here.
     */
    public Map requestAccountLookup(String accountName, String cmdAction, String details) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), cmdAction);

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("vvNkqojV8GnU3YA15LbNRJ=="));
        set.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), details);
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), accountName);
        set.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), false);
        set.put("Platform", AppRuntime.getInstance().getPlatformName().trim());
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Each of the fourteen arguments maps to one key, with ints sent as decimal strings. A null
     * String argument is put as a null value, not left out.
     */
    public Map requestExchangeRates(String prefsKey, String mobile, String email, int currId, int holdMinutes,
                                    String options, String dob, String pan, String pickupAmount, String accType,
                                    String alternateMobile, String alternateEmail, String date1, String opCode) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("EvrjViMh9adxel1pSN8jhg=="));

        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("3pwSEL/kgIAbRxxQldhWhU4DqiFpMnohg8ZYklJxcN7="));

        set.put(SecretStore.getInstance().decryptString("3ifMvd+t8QnZcU+/HfLYnd=="), prefsKey);
        set.put(SecretStore.getInstance().decryptString("774+SBOaBvGznKsON412lZ=="), mobile);
        set.put(SecretStore.getInstance().decryptString("h9sR8WQNrHwPlmUnVNRU3n=="), email);
        set.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), currId + "");
        set.put(SecretStore.getInstance().decryptString("IRJjghkeoq3U8MPNAuO7rN=="), holdMinutes + "");
        set.put(SecretStore.getInstance().decryptString("4mBemfyofDwHhfhwy1mJXdMwqEJSwaD39DNTGwNvx3P="), accType + "");
        set.put(SecretStore.getInstance().decryptString("cIXI9zb4oo9mlYPgbFprlS=="), options);
        set.put(SecretStore.getInstance().decryptString("I3d3sRWeaNMhX03Wi5CdOu=="), dob);
        set.put(SecretStore.getInstance().decryptString("w9QqCur7o2ddnNm0J0ofaI=="), pan);
        set.put(SecretStore.getInstance().decryptString("uDkci6Ajh1E8QCVdEJPlpR=="), pickupAmount);
        set.put(SecretStore.getInstance().decryptString("+9XFoZaB7ro2L1ic3ORJfl=="), alternateMobile);
        set.put(SecretStore.getInstance().decryptString("uS+hvj6tVJ40uxAvEK+Ivq=="), alternateEmail);
        set.put(SecretStore.getInstance().decryptString("N6i9BfMky7k7whX20EVJDZ=="), date1);

        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), opCode);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * numPages goes under the key the other builders use for the operation name, and actionCmd
     * under another data key; the same key carries different meanings from one command to the
     * next.
     */
    public Map requestOutstanding(int countryId, String actionCmd, int accountId, String numPages) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("EvrjViMh9adxel1pSN8jhg=="));

        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("d32p4m3NlvWmiwV7zo5vC8xBEyW7rXSBah9jZrQd7zf="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());

        set.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), accountId + "");
        set.put(SecretStore.getInstance().decryptString("IRJjghkeoq3U8MPNAuO7rN=="), countryId + "");
        set.put(SecretStore.getInstance().decryptString("h9sR8WQNrHwPlmUnVNRU3n=="), actionCmd);
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), numPages);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }


    /**
     * Sends the caller map as it stands, with no stored token added, and reports only success or
     * failure.
     */
    public boolean submitCheckCommand(HashMap commandBody) {
        return this.sendSessionRequest(commandBody);
    }


    /**
     * branch must be numeric text, e.g. "3.7" is sent as "3"; the flag key is true whenever
     * address1 is non-null.
     */
    public Map submitAccountUpdate(String actionName,
                                   String cmdAction, String address1, String branch, String address2, String gsmPrefix) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("o4zBy/l5cq8bdKngni6iR8+E62HSmeQl12VXBkTeZPh="));

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("UqV87/rlcGOH8yZ+fnKkpm=="), cmdAction);
        set.put(SecretStore.getInstance().decryptString("gp711HAyTxCK6d56NWYV0J=="), address1);
        set.put(SecretStore.getInstance().decryptString("rQ7MYWFVbb2mgF8kv+Al/N=="), "" + Double.valueOf(Double.parseDouble(branch)).intValue());

        set.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), address1 != null);
        set.put(SecretStore.getInstance().decryptString("qujRlgW5gE5QgLLAnFd7Kp=="), address2);
        set.put(SecretStore.getInstance().decryptString("maFDwWlOrj3D+5VeSdJ2KY=="), gsmPrefix);
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), actionName);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Sends with decryption off and stores the raw reply bytes through Preferences.setBlob under
     * Session's session key name. A null body leaves the response map null, so the get throws, the
     * exception is handled and the result is false; no status check runs for this request.
     */
    public boolean downloadCertificate() {

        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("HVh0Fj41T/qsIv09RwI4NHMAiQHGhRCnaFrnqUhLayV="));

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        try {
            if (this.sendFlaggedRequest(set, false)) {
                byte[] sslCert =
                        (byte[]) this.getResponseMap().get(SecretStore.getInstance().decryptString("dfEqpdLgwruZ+oskbK1UiA=="));
                Preferences.setBlob(Session.getInstance().getSessionKey(), sslCert);
                return true;
            }
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
        }
        return false;
    }

    /**
     * Reads two lists from the reply. A missing first list returns true with nothing stored, while
     * a missing second list throws and gives false. Session menus and the category cache are set
     * only after both loops finish.
     */
    public boolean loadNotifications() {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("+k0oT2W+YXTGtFweMdSbKfDuv0eWVeG2jOhqK+jxp1X="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("vvNkqojV8GnU3YA15LbNRJ=="));
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("0lr0u3bP2UTcMVA7LS46YB=="));
        ArrayList<ProductAttributes> productAttList = new ArrayList<>();
        boolean execStatus = this.sendSessionRequest(set);
        if (!execStatus) return false;
        else {
            Map responMap = this.getResponseMap();
            try {
                List<HashMap> productAttListData = (List<HashMap>) responMap.get(SecretStore.getInstance().decryptString("aJGCLUceq4ggCkNA6jo/qF=="));
                if (productAttListData == null)
                    return true;
                for (HashMap productAttDataMap : productAttListData) {
                    ProductAttributes productAtt = new ProductAttributes();
                    productAtt.setProductId(Integer.parseInt((String) productAttDataMap.get(SecretStore.getInstance().decryptString("aJGCLUceq4ggCkNA6jo/qF=="))));
                    productAtt.setLocale((String) productAttDataMap.get(SecretStore.getInstance().decryptString("lgfxr9gTxPFYVs35jKPa9j==")));
                    productAttList.add(productAtt);
                }
                // Categories are grouped by id: entries with ids 4, 4 and 7 give {4: [a, b], 7:
                // [c]}.
                HashMap<Integer, ArrayList<Category>> productCategoryList = new HashMap<>();
                List<HashMap> productCatListData = (List<HashMap>) responMap.get(SecretStore.getInstance().decryptString("kwRPXz5/n9ghvMH58pV9/P=="));
                for (HashMap productCatDataMap : productCatListData) {
                    int categoryIdVal = Integer.parseInt((String) productCatDataMap.get(SecretStore.getInstance().decryptString("aJGCLUceq4ggCkNA6jo/qF==")));
                    Category cate = new Category();
                    cate.setId(categoryIdVal);
                    cate.setName((String) productCatDataMap.get(SecretStore.getInstance().decryptString("5ERPx6b/ZSsPLfSZrl7wHh==")));
                    ArrayList<Category> catList = productCategoryList.get(categoryIdVal);
                    if (catList == null)
                        catList = new ArrayList<Category>();
                    catList.add(cate);
                    productCategoryList.put(categoryIdVal, catList);
                }
                Session userSess = Session.getInstance();
                userSess.setMenus(productAttList);
                userSess.setCache(productCategoryList);
                return true;
            } catch (Exception ex) {
                WalletErrorHandler.handleError(ex);
                return false;
            }
        }
    }

    /**
     * Goes through sendMapRequest with decryption off and stores the raw bytes under Session's
     * session key name. A failed send returns a null map, the get throws, and the result is false.
     */
    public boolean registerAuthenticatorKey() {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "AuthenticatorKeyRegister");
        try {
            Map responseMap = ApiClient.getInstance().sendMapRequest(set, false);
            byte[] sslCert = (byte[]) responseMap.get(SecretStore.getInstance().decryptString("dfEqpdLgwruZ+oskbK1UiA=="));
            Preferences.setBlob(Session.getInstance().getSessionKey(), sslCert);
            Log2.print("Registered for the authenticator", 2);
            return true;
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            return false;
        }
    }

    /**
     * String.valueOf on a null String argument sends the text "null".
     */
    public Map requestCustomerStatus(String deviceId, String tokenId, String tempId) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("EvrjViMh9adxel1pSN8jhg=="));
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("gaQF8Hzm46FbBqzABj6LSd=="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("BJNLEMjbYwx8KYwOB3GK4ey7dzj7xEPnFMP/Fnl0PW3="), String.valueOf(deviceId));
        set.put(SecretStore.getInstance().decryptString("uS+hvj6tVJ40uxAvEK+Ivq=="), String.valueOf(tokenId));
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), tempId);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * accountid is a plain-text key carrying tempID; the flag key is always true.
     */
    public Map submitAccountRequest(String apiName,
                                    String actionCmd, String dateOfBirth, String tempID) {
        HashMap set = new HashMap<>();

        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), actionCmd);
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("Z15gWKq2AHr8ASBnzliC0P=="));
        set.put(SecretStore.getInstance().decryptString("Z45uj665MSE2PMaeDeiaNE=="), dateOfBirth);
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), apiName);
        set.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        set.put("accountid", tempID);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * The nested reply map is cast to HashMap<String, String> without checking its values, so a
     * non-String value fails only when a caller reads it as a String.
     */
    public HashMap<String, String> fetchDocumentBundleCount(int customerId) {
        HashMap set = new HashMap<>();


        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("zhEqv+7Gh7+EikWIoREAKT=="));

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());

        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("1ecN1GeFQLcyIFoInlkSrC=="));

        set.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), String.valueOf(customerId));
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("qnTT5G8A/cFK3z7ZXgqU0P=="));
        if (!this.sendSessionRequest(set))
            return null;

        try {
            Map responseMap = this.getResponseMap();
            return (HashMap<String, String>) responseMap.get(SecretStore.getInstance().decryptString("dZwhHmitLJ90eWhTtm7ZNi=="));
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            return null;
        }
    }

    /**
     * Reply decryption on, with the caller's dialog and incPingResp passed through.
     */
    public Map sendSecureRequestWithDialog(Map requestHdrs,
                                           Dialogs inprogressDialog, boolean incPingResp) {
        return this.sendSecureRequestWithDialogFlag(requestHdrs, true, inprogressDialog, incPingResp);
    }

    /**
     * AccountID and DoAction are plain-text keys.
     */
    public Map submitPaymentAccount(String payInvoice,
                                    String actionCmd, String cmdAction, String actionContent) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), actionCmd);

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put("AccountID", cmdAction);
        set.put("DoAction", actionContent);
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), payInvoice);
        set.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }


    /**
     * The stored token is put first and the caller map after it, so a caller entry under the token
     * key replaces it. encode controls only reply decryption; the request body is always
     * encrypted.
     */
    public Map sendMapRequest(Map requestHdrs, boolean encode) {
        HashMap subMap = new HashMap();
        subMap.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        subMap.putAll(requestHdrs);
        if (!this.sendFlaggedRequest(subMap, encode))
            return null;
        return this.getResponseMap();
    }

    /**
     * WebOptionNumber 218 is also sent by disableDevice.
     */
    public Map fetchDeviceDetails(String actionCmd) {
        HashMap requestHdrs = new HashMap();
        requestHdrs.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), actionCmd);

        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        requestHdrs.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), "DeviceInfo");
        requestHdrs.put("WebOptionNumber", "218");
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    /**
     * Same token-then-caller-map merge as sendMapRequest, but with a caller dialog and
     * incPingResp.
     */
    public Map sendSecureRequestWithDialogFlag(Map props, boolean encode,
                                               Dialogs inprogressDialog, boolean incPingResp) {
        HashMap subMap = new HashMap();
        subMap.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        subMap.putAll(props);
        if (!this.sendRequestWithDialog(subMap, encode, inprogressDialog, incPingResp))
            return null;
        return this.getResponseMap();
    }

    /**
     * Plain-text keys and no session token.
     */
    public Map requestRegisterConfig(int countryId) {
        HashMap set = new HashMap<>();
        set.put("Command", "ForgotPassword");
        set.put("action", "registerLoginConfig");
        set.put("country", countryId);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Numbers question and answer pairs from 1 in keySet order: {q7: a, q9: b} gives QuestionId1
     * q7, Answer1 a, QuestionId2 q9, Answer2 b, and the order follows the map's own iteration. An
     * empty map sends no question keys.
     */
    public Map resetPasswordWithAnswers(String newPassword,
                                        Map<String, String> securityQuestions) {
        HashMap set = new HashMap<>();
        set.put("Command", "ForgotPassword");
        set.put("action", "resetPassword");
        set.put("password", newPassword);
        set.put("Continue", true);
        int counter = 1;
        for (String questionId : securityQuestions.keySet()) {
            set.put("QuestionId" + counter, questionId);
            set.put("Answer" + counter, securityQuestions.get(questionId));
            counter++;
        }
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * The flag key is always true; the reply's nested map is returned with an unchecked cast, or
     * null on failure.
     */
    public HashMap<String, String> fetchDocumentBundle(int productId, String estmDate) {
        HashMap requestHdrs = new HashMap<>();

        requestHdrs.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("+k0oT2W+YXTGtFweMdSbKfDuv0eWVeG2jOhqK+jxp1X="));

        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());

        requestHdrs.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("dCL0HfJ9EnBijjNFeu2zeO=="));

        requestHdrs.put(SecretStore.getInstance().decryptString("aJGCLUceq4ggCkNA6jo/qF=="), String.valueOf(productId));
        requestHdrs.put(SecretStore.getInstance().decryptString("UraaNjuNtJ1hDiS96D3qhm=="), estmDate);
        requestHdrs.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("0lr0u3bP2UTcMVA7LS46YB=="));
        requestHdrs.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        Map responseMap = this.getResponseMap();
        try {
            return (HashMap<String, String>) responseMap.get(SecretStore.getInstance().decryptString("K8FNUCRgaQDDB5Ha6vlp2V=="));
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            return null;
        }
    }

    /**
     * Empty rather than null, so isTerminalState then returns false instead of throwing.
     */
    public void clearStatus() {
        this.status = "";
    }

    /**
     * Plain-text invoiceNumber and beneficiaryAccount keys; the flag key is always true.
     */
    public Map fetchInvoiceDetail(String invRefNum, String invSapNum) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("pNArT94+xR0NStAsywRDU4tgyuOBaUrnKd1DBarmbKk="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), "retrieveFTAInvoiceDetail");
        set.put("invoiceNumber", invRefNum);
        set.put("beneficiaryAccount", invSapNum);
        set.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * remitData is merged last, so it overrides any key set above; a null map throws
     * NullPointerException from HashMap.putAll.
     */
    public Map requestRemittance(String postCode, String remitOption, String debitAcctNum, Map remitData) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), remitOption);
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("4huddirqTDxkWM4E++CAnG=="));

        set.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), debitAcctNum);
        set.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);

        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), postCode);

        set.putAll(remitData);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    public Map requestBeneficiary(String preFunctionality, int subBeneficiaryId, String listAction) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), preFunctionality);
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("vvNkqojV8GnU3YA15LbNRJ=="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), String.valueOf(subBeneficiaryId));
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), listAction);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * i goes out as disclosureId and fromDate as disclosureStatus, both as decimal strings.
     */
    public Map saveDisclosureStatus(int accountID, String woNumber, int i, int fromDate) {
        HashMap requestHdrs = new HashMap<>();
        requestHdrs.put("Command", "Portfolio");
        requestHdrs.put("action", "saveDisclosureStatus");
        requestHdrs.put("Session", Session.getInstance().getStoredToken());
        requestHdrs.put("accountid", String.valueOf(accountID));
        requestHdrs.put("disclosureId", String.valueOf(i));
        requestHdrs.put("disclosureStatus", String.valueOf(fromDate));
        requestHdrs.put("WebOptionNumber", woNumber);
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    /**
     * Parameters pair with keys exactly as written; requestChequeList uses the same three keys
     * with a different pairing of its parameters.
     */
    public Map requestTransactionList(int countryId, int toDate, int fromDate, int accountID, String requestType) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("EvrjViMh9adxel1pSN8jhg=="));
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("IaVpABQeimpjbu8QgYvu0C=="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), String.valueOf(toDate));
        set.put(SecretStore.getInstance().decryptString("IRJjghkeoq3U8MPNAuO7rN=="), String.valueOf(countryId));
        set.put(SecretStore.getInstance().decryptString("F9mW6WMpdIGf+ezeJ5eox8iPXwo6LVEyjzqN6aRAW+F="), String.valueOf(fromDate));
        set.put(SecretStore.getInstance().decryptString("bpHFLbMj1dQsjtVKE5DK3t=="), String.valueOf(accountID));
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), requestType);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Passes empty strings for the last three values, so customerReference, detailOfPayment and
     * beneficiaryEmail are always sent, empty rather than absent.
     */
    public Map submitFundTransfer(int productId1, int currencyId, String amount, boolean amounts, String type, String countryId, boolean objects) {
        return submitFundTransferFull(productId1, currencyId, amount, amounts, type, countryId, objects, "", "", "");
    }

    public Map requestChequeList(int countryId, int accountID, int toDate, int fromDate, String requestType) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("EvrjViMh9adxel1pSN8jhg=="));
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("/yr01C69vsVl0gCrPXUkfC=="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), String.valueOf(accountID));
        set.put(SecretStore.getInstance().decryptString("IRJjghkeoq3U8MPNAuO7rN=="), String.valueOf(countryId));
        set.put(SecretStore.getInstance().decryptString("F9mW6WMpdIGf+ezeJ5eox8iPXwo6LVEyjzqN6aRAW+F="), String.valueOf(toDate));
        set.put(SecretStore.getInstance().decryptString("bpHFLbMj1dQsjtVKE5DK3t=="), String.valueOf(fromDate));
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), requestType);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Both booleans are sent as "1" for true and "0" for false. accountType goes under toCurrency
     * and linkedAccount under debitAmount, and the three optional fields are left out only when
     * null.
     */
    public Map submitFundTransferFull(int productId1, int productId2, String amount, boolean makeCall,
                                      String accountType, String linkedAccount, boolean callFlag,
                                      String mobileNumber, String privateKey, String publicKey) {
        HashMap requestHdrs = new HashMap<>();
        requestHdrs.put("Command", "FundTransfer");
        requestHdrs.put("Session", Session.getInstance().getStoredToken());
        requestHdrs.put("action", "save");
        requestHdrs.put("fromAccountId", productId1 + "");
        requestHdrs.put("toAccountId", productId2 + "");
        requestHdrs.put("amount", amount);
        requestHdrs.put("WebOptionNumber", "3");
        requestHdrs.put("selectedForCallAccount", !makeCall ? "0" : "1");
        requestHdrs.put("toCurrency", accountType);
        requestHdrs.put("debitAmount", linkedAccount);
        requestHdrs.put("crossCurrencyEnabled", !callFlag ? "0" : "1");
        requestHdrs.put("Continue", true);
        if (mobileNumber != null)
            requestHdrs.put("customerReference", mobileNumber);
        if (privateKey != null)
            requestHdrs.put("detailOfPayment", privateKey);
        if (publicKey != null)
            requestHdrs.put("beneficiaryEmail", publicKey);
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    /**
     * Every profile field is required: a missing one throws on toString and the whole call returns
     * null. Balance is parsed as a double, and a missing detail field that is trimmed also throws.
     */
    public LinkedList<Profile> fetchAccountList(int accountID) {
        HashMap requestHdrs = new HashMap<>();

        requestHdrs.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("zhEqv+7Gh7+EikWIoREAKT=="));

        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());

        requestHdrs.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("oLz1NehIOS9DjKkIODC2pQpBUNqGAlPYrwikMVZuEj8="));

        requestHdrs.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), String.valueOf(accountID));

        requestHdrs.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("MZfF4J9t7WEzH9kJWVEiDp=="));
        LinkedList<Profile> profiles = new LinkedList<>();
        boolean executionStatus = this.sendSessionRequest(requestHdrs);
        if (!executionStatus) {
            return null;
        } else {
            try {
                Map responseMap = this.getResponseMap();
                List<HashMap> acctList = (List<HashMap>) responseMap.get(SecretStore.getInstance().decryptString("uA92wO9invu63tH2sjCE8XR1ffig56VBCUD42p02EQv="));
                for (HashMap acctMap : acctList) {
                    Profile profile = new Profile();
                    profile.setFirstName(acctMap.get(SecretStore.getInstance().decryptString("kjaxwIkxTn9L59xprXfHtd==")).toString());
                    profile.setTitle(acctMap.get(SecretStore.getInstance().decryptString("XlPuLWYIhjxAyqmzdu+zpA==")).toString());
                    profile.setLastName(acctMap.get(SecretStore.getInstance().decryptString("g7UoO8vBS3dE7aMP1fF4Do==")).toString());
                    profile.setMiddleName(acctMap.get(SecretStore.getInstance().decryptString("QWXX/bcAfgj6ChTmwzyRBL==")).toString());
                    profile.setPhone(acctMap.get(SecretStore.getInstance().decryptString("cIlkV6HFbwPNMM9A/7xUol==")).toString());
                    profile.setEmail(acctMap.get(SecretStore.getInstance().decryptString("vrKUpAYR4TFLibtR5ATDuf==")).toString());
                    profile.setStatus(acctMap.get(SecretStore.getInstance().decryptString("5GBCV9GLoGX5230wbhr2eY==")).toString());
                    profile.setBalance(Double.parseDouble(acctMap.get(SecretStore.getInstance().decryptString("xAS9NUjI6AuFHL54UV74Wo==")).toString()));
                    profile.setNickname(acctMap.get(SecretStore.getInstance().decryptString("PktLWT8Pj/yFbNq7BrINQY==")).toString());
                    profile.setSuffix(acctMap.get(SecretStore.getInstance().decryptString("ECQQ4tjy2BVufDCI40Ls0B==")).toString());
                    profile.setRole(acctMap.get(SecretStore.getInstance().decryptString("Hugp0Wi6r5Yq725jMKLsnX==")).toString());
                    List<HashMap> acctDetailList = (List<HashMap>) acctMap.get(SecretStore.getInstance().decryptString("GUDxaHJgkm6Lwm/tRvoySB=="));
                    ArrayList<AccountDetail> acctDetails = new ArrayList<>();
                    for (HashMap dataMap : acctDetailList) {
                        AccountDetail acctDetail = new AccountDetail();
                        acctDetail.setPostal((String) dataMap.get(SecretStore.getInstance().decryptString("lQNrjdP4uAYetNFlY089Cg==")));
                        acctDetail.setName((String) dataMap.get(SecretStore.getInstance().decryptString("yefOvGUKUgBQVbU11yXXEk==")));
                        acctDetail.setCity(((String) dataMap.get(SecretStore.getInstance().decryptString("HAramzDAgCZmAjzDNWv/qA=="))).trim());
                        acctDetail.setWebsite((String) dataMap.get(SecretStore.getInstance().decryptString("oYEVIL8RqCXyJ9n+FroCLC==")));
                        acctDetail.setPhone((String) dataMap.get(SecretStore.getInstance().decryptString("xKRjq4LB6Yx78f4fFSGN9404jSDBSVx9HFQNOY2J1/4=")));
                        acctDetail.setState(((String) dataMap.get(SecretStore.getInstance().decryptString("oYEVIL8RqCXyJ9n+FroCLC=="))).trim());
                        acctDetail.setEmail(((String) dataMap.get(SecretStore.getInstance().decryptString("ECQQ4tjy2BVufDCI40Ls0B=="))).trim());
                        acctDetail.setFax(((String) dataMap.get(SecretStore.getInstance().decryptString("r1Dd/YWDUJgQgzuAE7QMov=="))).trim());
                        acctDetail.setAddress1((String) dataMap.get(SecretStore.getInstance().decryptString("kjaxwIkxTn9L59xprXfHtd==")));
                        acctDetail.setAddress2(((String) dataMap.get(SecretStore.getInstance().decryptString("zyi0ByrlMEOJFQV5ylc4dw=="))).trim());
                        acctDetail.setCountry(((String) dataMap.get(SecretStore.getInstance().decryptString("WFcHyy405taF7vsm+wnIMMP7eOv24jcNiKrxwApMilg="))).trim());
                        acctDetail.setMobile(((String) dataMap.get(SecretStore.getInstance().decryptString("Hugp0Wi6r5Yq725jMKLsnX=="))).trim());
                        acctDetail.setTaxId(((String) dataMap.get(SecretStore.getInstance().decryptString("12HPcD7Quqw2/nza0AuAHN=="))).trim());
                        acctDetails.add(acctDetail);
                    }
                    profile.setLines(acctDetails);
                    profiles.add(profile);
                }
                return profiles;
            } catch (Exception ex) {
                WalletErrorHandler.handleError(ex);
                return null;
            }
        }
    }

    /**
     * customMap is merged last and overrides the fixed keys above.
     */
    public Map sendCustomRequest(String requestAction, int accountId,
                                 Map customMap) {
        HashMap requestHdrs = new HashMap<>();
        requestHdrs.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), requestAction);
        requestHdrs.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("4huddirqTDxkWM4E++CAnG=="));

        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        requestHdrs.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), String.valueOf(accountId));
        requestHdrs.putAll(customMap);
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }


    public Map requestRegisterLoginConfig(int countryId) {
        HashMap requestHdrs = new HashMap<>();
        requestHdrs.put("Command", "RegisterLogin");
        requestHdrs.put("action", "registerLoginConfig");
        requestHdrs.put("country", countryId);
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    /**
     * The caller map is merged first, so the fixed keys that follow override same-named caller
     * entries, the opposite order to sendCustomRequest. countryId goes out as AccountId.
     */
    public Map saveSmartTeller(int countryId,
                               HashMap<String, Object> map) {
        HashMap requestHdrs = new HashMap<>();
        requestHdrs.putAll(map);
        requestHdrs.put("Command", "SmartTeller");
        requestHdrs.put("Session", Session.getInstance().getStoredToken());
        requestHdrs.put("action", "save");
        requestHdrs.put("WebOptionNumber", "309");
        requestHdrs.put("AccountId", String.valueOf(countryId));
        requestHdrs.put("Continue", true);
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    /**
     * flagType and flagNum go out as FromDate and ToDate; Continue is added only when acctDetails
     * is true.
     */
    public Map viewSmartTeller(int countryId, String flagType, String flagNum, int actionCmd, boolean acctDetails) {
        HashMap set = new HashMap<>();
        set.put("Command", "SmartTeller");
        set.put("Session", Session.getInstance().getStoredToken());
        set.put("action", "view");
        set.put("AccountId", String.valueOf(countryId));
        set.put("WebOptionNumber", "309");
        set.put("TransactionType", actionCmd + "");
        set.put("FromDate", flagType + "");
        set.put("ToDate", flagNum + "");
        if (acctDetails)
            set.put("Continue", acctDetails);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Same fixed keys as requestSecureForm and sendDisclosureRequest except the action value, with
     * the caller map merged last.
     */
    public Map sendSecureRequestWithMap(int countryId, int accountId, HashMap<String, String> secretDataMap) {
        HashMap requestHdrs = new HashMap<>();
        requestHdrs.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("pNArT94+xR0NStAsywRDU4tgyuOBaUrnKd1DBarmbKk="));
        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        requestHdrs.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("4huddirqTDxkWM4E++CAnG=="));
        requestHdrs.put(SecretStore.getInstance().decryptString("9LDDn2mvhrJ2eCs2C5LQAx=="), String.valueOf(countryId));
        requestHdrs.put(SecretStore.getInstance().decryptString("xLLrO2Kh49HGAF2ansF3BR=="), String.valueOf(accountId));
        requestHdrs.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        requestHdrs.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("ZUwGG5GLD2FNdO607Ffh7B=="));
        requestHdrs.putAll(secretDataMap);
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    /**
     * countryId goes out under RequestID and messageId under DoAction.
     */
    public Map sendEmailRequest(String actionName, String reqAction,
                                String countryId, String messageId) {
        HashMap requestHdrs = new HashMap<>();
        requestHdrs.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), reqAction);

        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        requestHdrs.put("RequestID", countryId);
        requestHdrs.put("DoAction", messageId);
        requestHdrs.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), actionName);
        requestHdrs.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    /**
     * Returns the shared field itself, which the next request replaces.
     */
    public Map getResponseMap() {
        return this.response;
    }


    /**
     * Adds only the stored token; the caller map is merged after it and can replace it.
     */
    public Map sendSessionRequestMap(HashMap<String, Object> mapList) {
        HashMap requestHdrs = new HashMap();
        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        requestHdrs.putAll(mapList);
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    /**
     * String.valueOf on a null prePageView sends the text "null".
     */
    public Map requestFundTransferCountry(String prePageView, String selectCommand) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("EvrjViMh9adxel1pSN8jhg=="));
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("L1zs3alP8nQR+uEL8wgC4S=="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("BJNLEMjbYwx8KYwOB3GK4ey7dzj7xEPnFMP/Fnl0PW3="), String.valueOf(prePageView));
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), selectCommand);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Delegates with incPingResp true.
     */
    public Map sendSessionMap(HashMap<String, Object> map) {
        return sendSessionMapFlag(map, true);
    }

    /**
     * Writes the token, command and action into the caller's own map, which keeps those entries
     * after the call.
     */
    public Map sendActionWithMap(String prePageView, String actionName, HashMap<String, Object> secretDataMap) {
        secretDataMap.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        secretDataMap.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), prePageView);
        secretDataMap.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), actionName);
        if (!this.sendSessionRequest(secretDataMap))
            return null;
        return this.getResponseMap();
    }

    public Map requestAccountActivity(int countryId, int actionCmd, String costCenter) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("EvrjViMh9adxel1pSN8jhg=="));
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("B7Xh0BuyoDQZRExdZo6vn89motrhNIZEtHAiDZNvQwH="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), String.valueOf(actionCmd));

        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), costCenter);

        set.put(SecretStore.getInstance().decryptString("0JGbrBRrfgfhXrmoGS5cgg=="), String.valueOf(countryId));
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Token first, caller map merged after it.
     */
    public Map sendSessionMapFlag(HashMap<String, Object> requestHdrs, boolean incPingResp) {
        HashMap subMap = new HashMap();
        subMap.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        subMap.putAll(requestHdrs);
        if (!this.sendSessionRequest(subMap))
            return null;
        return this.getResponseMap();
    }

    /**
     * Both flags go in as Boolean values.
     */
    public Map requestOtp(boolean gsmTxt, boolean mailTxt) {
        HashMap requestHdrs = new HashMap<>();
        requestHdrs.put("Command", "RegisterLogin");
        requestHdrs.put("action", "sendotp");
        requestHdrs.put("gsm", gsmTxt);
        requestHdrs.put("email", mailTxt);
        requestHdrs.put("Continue", true);
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    /**
     * Returns null unless the reply has non-null isBounded and isConfigured values; the null
     * checks already cover a missing key.
     */
    public Map getContext() {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "HBZOnlineOOBAuthentication");
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());

        set.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), "list");

        set.put(SecretStore.getInstance().decryptString("TJ2RfvCOZF4oYo7hxCTKkS=="), Session.getInstance().getToken());
        set.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        if (!this.sendSessionRequest(set))
            return null;
        else {
            Map resMap = this.getResponseMap();
            if (!resMap.containsKey("isBounded") || resMap.get("isBounded") == null || !resMap.containsKey("isConfigured") || resMap.get("isConfigured") == null)
                return null;
            return resMap;
        }
    }

    /**
     * No session token; Continue is always true.
     */
    public Map requestSecurityQuestion(String command) {
        HashMap requestHdrs = new HashMap<>();
        requestHdrs.put("Command", command);
        requestHdrs.put("action", "securityquestion");
        requestHdrs.put("Continue", true);
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    /**
     * Registers the device: sends the credentials, the string from buildDeviceKey and numbered
     * answers, then stores the returned user name and token in Session before fetchBinaryData,
     * which reads the stored token. Null or empty bytes show a dialog and return null; otherwise
     * the device key and bytes are saved and registerAuthenticatorKey runs, its result not
     * affecting the return.
     */
    public Map registerLoginDevice(int countryId, int accountId, String actionCmd,
                                   String productId, Map<String, String> secretDataMap) {
        HashMap requestHdrs = new HashMap<>();
        requestHdrs.put("Command", "RegisterLogin");
        requestHdrs.put("action", "register");
        requestHdrs.put("AccountId", String.valueOf(countryId));
        requestHdrs.put("PersonId", String.valueOf(accountId));
        requestHdrs.put("Username", actionCmd);
        requestHdrs.put("Password", productId);
        requestHdrs.put("deviceKey", buildDeviceKey());

        int counter = 1;
        for (String questionId : secretDataMap.keySet()) {
            requestHdrs.put("QuestionId" + counter, questionId);
            requestHdrs.put("Answer" + counter, secretDataMap.get(questionId));
            counter++;
        }
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        Map resMap = this.getResponseMap();
        Session userSession = Session.getInstance();
        String deviceKey = (String) resMap.get(SecretStore.getInstance().decryptString("TJ2RfvCOZF4oYo7hxCTKkS=="));
        // Local name that hides the loginName field, which is left untouched.
        String loginName = (String) resMap.get("user");
        String token = (String) resMap.get(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="));
        userSession.setSessionKey(loginName);
        userSession.storeToken(token);
        byte[] certBytes = ApiClient.getInstance().fetchBinaryData("DataStreamQR", SecretStore.getInstance().decryptString("wGnkWBEPi1tpNLH60Rkskz=="), SecretStore.getInstance().decryptString("sRR8uNQ7jlx3QxEHwqi46V=="));
        if (certBytes == null || certBytes.length == 0) {
            Dialogs.show(SecretStore.getInstance().decryptString("H3YhKx8xeoydKcAbl+3aqb=="), SecretStore.getInstance().decryptString("mIf5Dw/eg4qUhltHBfI/pgkd4tr37ZVtrD3dLFq0qePEucm865hszYkCAzd5kvazMo1kIDSs07ux0bHZsMIjRo=="), SecretStore.getInstance().decryptString("wHZ1g2JnXSs2xbZDs1F4iI=="), null);
            return null;
        }
        // Logs only a masked key and the byte count.
        Log2.print("Device Key : ***, certificate bytes : " + certBytes.length, 2);
        userSession.saveKey(deviceKey, certBytes);
        registerAuthenticatorKey();
        return resMap;
    }

    /**
     * Returns the response field directly, the same map getResponseMap gives.
     */
    public Map checkDeviceRegistrations(String doAction) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "HBZOnlineOOBAuthentication");
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());

        set.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), "checkDeviceRegistrations");
        set.put("doAction", doAction);

        set.put(SecretStore.getInstance().decryptString("TJ2RfvCOZF4oYo7hxCTKkS=="), Session.getInstance().getToken());
        set.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        if (!this.sendSessionRequest(set))
            return null;
        return response;
    }

    public Map requestPortfolio(int countryId, int accountID, String requestType) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("EvrjViMh9adxel1pSN8jhg=="));
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("bgS0hOWv4x+UJE2EdPh07WXLtOfTFLj6wome8+nEb0b="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), String.valueOf(accountID));
        set.put(SecretStore.getInstance().decryptString("IRJjghkeoq3U8MPNAuO7rN=="), String.valueOf(countryId));
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), requestType);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Same fixed keys as sendSecureRequestWithMap with a different action value; values are merged
     * last.
     */
    public Map requestSecureForm(int countryId, int accountId, HashMap<String, String> values) {
        HashMap requestHdrs = new HashMap<>();
        requestHdrs.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("pNArT94+xR0NStAsywRDU4tgyuOBaUrnKd1DBarmbKk="));
        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        requestHdrs.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("J3eYZEwCTPIMMRm/LJjOJPdC+E3tkpCN4mnFqVEMTll="));
        requestHdrs.put(SecretStore.getInstance().decryptString("9LDDn2mvhrJ2eCs2C5LQAx=="), String.valueOf(countryId));
        requestHdrs.put(SecretStore.getInstance().decryptString("xLLrO2Kh49HGAF2ansF3BR=="), String.valueOf(accountId));
        requestHdrs.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        requestHdrs.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("ZUwGG5GLD2FNdO607Ffh7B=="));
        requestHdrs.putAll(values);
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    /**
     * Plain-text keys and no session token.
     */
    public Map checkLoginName(String actionName,
                              String requestAction) {
        HashMap set = new HashMap<>();
        set.put("Command", "RegisterLogin");
        set.put("action", "checkloginName");
        set.put("loginName", actionName);
        set.put("loginPassword", requestAction);
        set.put("Continue", true);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Empty until initializeSession succeeds, then the session URL.
     */
    public String getFileName() {
        return fileName;
    }


    /**
     * RequestID, ProcessDate and DoAction are plain-text keys.
     */
    public Map submitPaymentStatus(String category,
                                   String preCtaFunctionality, String invoiceCmd, String dataContent, String additionalData) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), preCtaFunctionality);

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put("RequestID", invoiceCmd);
        set.put("ProcessDate", dataContent);
        set.put("DoAction", additionalData);
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), category);
        set.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Same as checkLoginName with a different action value.
     */
    public Map checkLoginWithPassword(String actionName,
                                      String requestAction) {
        HashMap set = new HashMap<>();
        set.put("Command", "RegisterLogin");
        set.put("action", "checkloginWithPassword");
        set.put("loginName", actionName);
        set.put("loginPassword", requestAction);
        set.put("Continue", true);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Same keys as viewSmartTeller's fixed part with action retrieve and Continue always true.
     */
    public Map retrieveSmartTeller(int countryId, int actionCmd) {
        HashMap requestHdrs = new HashMap<>();
        requestHdrs.put("Command", "SmartTeller");
        requestHdrs.put("Session", Session.getInstance().getStoredToken());
        requestHdrs.put("action", "retrieve");
        requestHdrs.put("AccountId", String.valueOf(countryId));
        requestHdrs.put("WebOptionNumber", "309");
        requestHdrs.put("TransactionType", actionCmd + "");
        requestHdrs.put("Continue", true);
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    /**
     * Adds only the stored token; the device buffer is added by uploadForm as for every request.
     */
    public Map putDeviceKeyMap(HashMap<String, Object> requestParams) {
        HashMap requestHdrs = new HashMap();
        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        requestHdrs.putAll(requestParams);
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    public String getStatus() {
        return status;
    }

    /**
     * Lets a caller set or reset the value isTerminalState reads.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * WebOptionNumber 218 is shared with fetchDeviceDetails.
     */
    public Map disableDevice(String actionName, String paramName) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), actionName);
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), "DisableDevice");
        set.put("DeviceKey", paramName);
        set.put("WebOptionNumber", "218");
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Sends with decryption off and returns the raw bytes, or null when the send fails or the body
     * is null (the get then throws and is handled).
     */
    public byte[] fetchBinaryData(String requestType, String tempID, String typeId) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), requestType);
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());

        set.put(SecretStore.getInstance().decryptString("ECQQ4tjy2BVufDCI40Ls0B=="), typeId);

        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), tempID);
        try {
            if (this.sendFlaggedRequest(set, false)) {
                byte[] imgBytes =
                        (byte[]) this.getResponseMap().get(SecretStore.getInstance().decryptString("dfEqpdLgwruZ+oskbK1UiA=="));
                return imgBytes;
            }
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
        }
        return null;
    }

    /**
     * Uploads a cheque as multipart data. It follows the same steps as uploadForm but builds the
     * whole multipart body in memory and encrypts it as one block, posts to formUrl instead of
     * fileName, adds no device buffer, uses only a dialog from RemitTerms, and lets only loginName
     * decide dialog disposal.
     */
    public boolean uploadChequeImages(final ChequeUploadRequest cheque, String formUrl, boolean decryptResp) {

        final String boundary = createBoundary();

        // Offline: status becomes "ERROR", a literal message is shown and nothing is sent.
        if (!Connectivity.isConnected()) {
            this.status = "ERROR";
            Dialogs.show("Network Error", "Please check your internet connection!", "OK", null);

            return false;
        }

        RemitTerms.setEnabledState(false);

        this.dialog = RemitTerms.buildDialog();

        final HttpRequest httpRequest = new HttpRequest() {
            protected void handleErrorResponseCode(int responseCode, String statusLine) {
                super.handleErrorResponseCode(responseCode, statusLine);
            }

            protected void handleException(Exception error) {
                error.printStackTrace();

            }

            // The cookie callbacks only log.
            @Override
            protected void cookieReceived(Cookie cookie) {
                Log2.print("cookie received", 2);
            }

            @Override
            protected void cookieSent(Cookie cookie) {
                Log2.print("cookie sent", 2);
            }

            // The parts are built in memory so the whole body can be encrypted at once. Order:
            // data parts, front image, back image, extra file part, closing boundary; an exception
            // is only logged, so nothing is written to uploadStream in that case.
            protected void buildRequestBody(OutputStream uploadStream) throws IOException {

                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                try {
                    writeChequeDataPart(cheque, stream, boundary);
                    writeChequeDataPart(cheque, stream, boundary);
                    writeChequeImagePart(cheque, stream, boundary, true);
                    writeChequeImagePart(cheque, stream, boundary, false);
                    writeFilePart(cheque.getExtra(), stream, boundary);
                    writeBoundaryEnd(stream, boundary);
                    Log2.print("Done printing request", 2);
                    Log2.print("Done printing request", 2);
                    stream.close();

                    uploadStream.write(CryptoHelper.getInstance().encrypt(stream.toByteArray()));
                } catch (Exception e) {
                    Log2.print("Exception : " + e.getMessage(), 2);
                }
            }

            // Same fingerprint match as in uploadForm; no match asks the app to exit.
            protected void checkCertificates(HttpRequest.Certificate[] certs) {
                int matched = 0;
                if (certs.length == 0) {
                    return;
                }
                for (int i = 0; i < certs.length; i++) {
                    HttpRequest.Certificate cert = certs[i];
                    if (cert == null) {
                        break;
                    }
                    String fingerPr = cert.getFingerprint();
                    if (SecretStore.getInstance().decryptString("Lt+boJzdyv3Ga3S2e/HrJKXA10MORz3/eSIBVcqpNtgc6dJCx0/7Y8jcpFjSYewL8TKWtOw6glozjMHA1FSSJj==").equalsIgnoreCase(fingerPr)) {
                        matched = 1;
                    }
                    if ("9D E8 3B 5C 63 DF 45 D1 D2 1A 82 F8 90 C5 83 2F 4B F2 12 41".equalsIgnoreCase(fingerPr)) {
                        matched = 1;
                    }
                    if ("67 38 2A 8C BD 35 28 38 BD DC 6C C5 E7 D5 60 CE 35 48 1F 6B".equalsIgnoreCase(fingerPr)) {
                        matched = 1;
                    }
                    if ("D3 9C 2B A8 F5 D2 26 B3 EA 34 B9 73 49 35 94 D5 FA 36 29 C9".equalsIgnoreCase(fingerPr)) {
                        matched = 1;
                    }

                }

                if (matched == 0) {
                    getStatusMessage();
                    AppRuntime.getInstance().exitApplication();
                }
            }
        };

        httpRequest.setPost(true);
        httpRequest.setUrl(formUrl);
        httpRequest.setCheckCertificates(true);
        httpRequest.setReadResponseForErrors(true);
        httpRequest.setTimeout(90000);
        httpRequest.setPriority(2);
        httpRequest.setFailSilently(true);
        httpRequest.setCheckCertificates(true);
        if (loginName == null)
            httpRequest.setDisposeOnCompletion(dialog);

        // The boundary in this header must match the one written in every part; both come from the
        // same local.
        httpRequest.setContentType("multipart/form-data;  boundary=" + boundary);

        // Checked after the request is built, as in uploadForm.
        if (formUrl.trim().length() == 0) {
            Dialogs.show(AppStrings.errorTitle, "Session timeout. " + AppStrings.errorMessage, AppStrings.okButton, null);
            AppRuntime.getInstance().exitApplication();
        }
        NetworkQueue.getInstance().addToQueueAndWait(httpRequest);


        RemitTerms.setEnabledState(true);
        if (loginName == null)
            this.dialog.dispose();

        // The result of this method is exactly the result of processUploadResponse.
        if (!this.processUploadResponse(httpRequest, decryptResp)) {
            return false;
        }
        return true;
    }


    public HashMap<String, String> requestExchangeQuote(int productId,
                                                        String estmDate, double amount, int countOrId) {
        HashMap requestHdrs = new HashMap<>();
        requestHdrs.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("+k0oT2W+YXTGtFweMdSbKfDuv0eWVeG2jOhqK+jxp1X="));
        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        requestHdrs.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("Wo9cfDbVfEj1LWWgaPKblB=="));
        requestHdrs.put(SecretStore.getInstance().decryptString("aJGCLUceq4ggCkNA6jo/qF=="), String.valueOf(productId));
        requestHdrs.put(SecretStore.getInstance().decryptString("UraaNjuNtJ1hDiS96D3qhm=="), estmDate);
        requestHdrs.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), String.valueOf(countOrId));
        // String.valueOf on a double keeps the fraction, so 100 is sent as "100.0".
        requestHdrs.put(SecretStore.getInstance().decryptString("lC8YWDVv/aBS8JS0FlGmZH=="), String.valueOf(amount));
        requestHdrs.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("0lr0u3bP2UTcMVA7LS46YB=="));
        requestHdrs.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        try {
            boolean execStatus = this.sendSessionRequest(requestHdrs);
            if (!execStatus)
                return null;
            this.getResponseMap();
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
        }
        return null;
    }


    public Map submitFundRequest(String typeCmd, String accountHolder, String selectedAccount,
                                 String accountName, int debitCountryId, int countryId, String preContainerView) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("EvrjViMh9adxel1pSN8jhg=="));
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("ctCbzNNYsEVmv3RAAxVkCL=="));
        set.put(SecretStore.getInstance().decryptString("3ifMvd+t8QnZcU+/HfLYnd=="), typeCmd);
        set.put(SecretStore.getInstance().decryptString("774+SBOaBvGznKsON412lZ=="), accountHolder);
        set.put(SecretStore.getInstance().decryptString("h9sR8WQNrHwPlmUnVNRU3n=="), selectedAccount);

        set.put(SecretStore.getInstance().decryptString("xvB8bz1vST/xmLniTKVIBn=="), accountName);
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), String.valueOf(debitCountryId));
        set.put(SecretStore.getInstance().decryptString("IRJjghkeoq3U8MPNAuO7rN=="), String.valueOf(countryId));

        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), preContainerView);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * selectedProfile is put as an Integer and may be null.
     */
    public Map validateEmailAccount(String subject, Integer selectedProfile, int actionCmd, String accountInfo) {
        HashMap set = new HashMap<>();
        set.put("Command", "ForgotPassword");
        set.put("action", "validateEmailAccount");
        set.put("email", subject);
        set.put("last7DigitAccount", selectedProfile);
        set.put("country", actionCmd);
        set.put("branch", accountInfo);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Success means the response status equals stateUnknown, ignoring case; otherwise a dialog
     * with the attempts label is shown and the result is false. The send result itself is not
     * checked, so the test reads whatever the response field holds afterwards.
     */
    public boolean checkCustomerStatus(int totalAttemptsLeft) {
        HashMap requestHdrs = new HashMap();
        requestHdrs.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("iVOcfGr2CTfbn+ooI02lRZ=="));
        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        try {
            this.sendSessionRequest(requestHdrs);
            Map respons = this.getResponseMap();
            if (respons == null || respons.get(SecretStore.getInstance().decryptString("eUGT7oPAThDJCAsbh5GUep==")) == null || !respons.containsKey(SecretStore.getInstance().decryptString("eUGT7oPAThDJCAsbh5GUep==")) || !respons.get(SecretStore.getInstance().decryptString("eUGT7oPAThDJCAsbh5GUep==")).toString().equalsIgnoreCase(ApiClient.stateUnknown)) {
                Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("e5i0DUYfbs1GX/NfxcU3B0dCQzSg1j2Dv92dsTt3ci7=") + PinSetupDialog.getModeLabel(totalAttemptsLeft) + SecretStore.getInstance().decryptString("nA6Ry3QCmkA0GsZNw52yeV=="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                return false;
            }
            return true;
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            return false;
        }
    }


    public Map submitBeneficiary(String nextPageType, String selectedAccNumber, int branch,
                                 int flag, int parentTemplateId, String typeCmd) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("EvrjViMh9adxel1pSN8jhg=="));
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("TeTQVzM8HnvKxZ2AwPTuJ8X65QTW1+k87TmjlbDpQF6="));

        set.put(SecretStore.getInstance().decryptString("3ifMvd+t8QnZcU+/HfLYnd=="), nextPageType);
        set.put(SecretStore.getInstance().decryptString("xvB8bz1vST/xmLniTKVIBn=="), selectedAccNumber);
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), String.valueOf(branch));
        set.put(SecretStore.getInstance().decryptString("IRJjghkeoq3U8MPNAuO7rN=="), String.valueOf(flag));
        set.put(SecretStore.getInstance().decryptString("7mwWh3RKZOiKOhWuSaIypW=="), String.valueOf(parentTemplateId));
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), typeCmd);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    public Map sendDisclosureRequest(int countryId,
                                     int accountId, HashMap<String, String> secretDataMap) {
        HashMap requestHdrs = new HashMap<>();
        requestHdrs.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("pNArT94+xR0NStAsywRDU4tgyuOBaUrnKd1DBarmbKk="));
        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        requestHdrs.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("gHW+jZAclHqP33/fM8tEki=="));
        requestHdrs.put(SecretStore.getInstance().decryptString("9LDDn2mvhrJ2eCs2C5LQAx=="), String.valueOf(countryId));
        requestHdrs.put(SecretStore.getInstance().decryptString("xLLrO2Kh49HGAF2ansF3BR=="), String.valueOf(accountId));
        requestHdrs.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        requestHdrs.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("ZUwGG5GLD2FNdO607Ffh7B=="));
        requestHdrs.putAll(secretDataMap);
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    /**
     * Logs in with a user name and secret. It clears the stored token, sends the login fields and
     * sets loginName for the whole call so processUploadResponse loads the user's key blob and
     * treats failures as login failures. Every return path resets loginName to null, and
     * exceptions are swallowed and give false.
     */
    public boolean loginWithCredentials(final String command, String uniqueId, String passW,
                                        String imageKey, boolean cardRegFlag) {
        SessionStore.getInstance().put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), null);
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("20zh+ftzduEDQleRdtqLyA=="));
        set.put(SecretStore.getInstance().decryptString("EO68J/HbX75HVtjD/Bsiaq=="), command);
        set.put(SecretStore.getInstance().decryptString("vksKAjs7bsUKeUtR3NJsxW=="), uniqueId);
        set.put(SecretStore.getInstance().decryptString("TJ2RfvCOZF4oYo7hxCTKkS=="), passW);
        set.put(SecretStore.getInstance().decryptString("MEAnvJcDY4tsa123gaJp/o=="), imageKey);
        // The number 76 is also sent under this key by loginWithPinDetails and initializeSession.
        set.put(SecretStore.getInstance().decryptString("TR5ZniR081+leROMjicpIw=="), 76);
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("P9DJRd0gyehthUU4uH8Ctf=="));
        // SaveSession "No" is sent only when cardRegFlag is false.
        if (!cardRegFlag)
            set.put("SaveSession", "No");
        this.loginName = command;
        try {
            boolean execStatus = this.sendSessionRequest(set);
            if (execStatus) {
                Map responseMap = this.getResponseMap();
                // The reply counts as success unless MessageType is present and equals
                // messageTypeAlert after trimming, ignoring case.
                if (!responseMap.containsKey("MessageType") || !responseMap.get("MessageType").toString().trim().equalsIgnoreCase(messageTypeAlert)) {
                    Session userSession = Session.getInstance();
                    userSession.setSessionKey(command);

                    // sessionKey was set by processUploadResponse from this same reply.
                    userSession.storeToken(sessionKey);
                    this.loginName = null;
                    return true;
                }
                // An alert with a message clears this user's stored blob pair, PIN storage and
                // private key, shows the message and rebuilds the login screen, then the call
                // returns false.
                if (responseMap.containsKey("Message") && responseMap.get("Message") != null) {
                    Preferences.setBlobPair(command, null, null);

                    PinSetupDialog.resetStorage();
                    Preferences.setMpinPrivateKey(command, null);

                    if (this.dialog != null)
                        this.dialog.dispose();
                    Dialogs.show("Message", responseMap.get("Message").toString().trim(), "OK", null);
                    new LoginScreen().buildMainScreen();
                }
            }
        } catch (Exception ex) {
        }
        this.loginName = null;
        return false;
    }

    /**
     * Fixed keys only; returns the parsed reply or null.
     */
    public Map requestTransactionDetail(String actionCmd,
                                        String selectedAccNumber, String chequeStatus, int countryId,
                                        int flag, String requestType) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("EvrjViMh9adxel1pSN8jhg=="));
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("uwSEDhVaSSp5VRmVbuj0mG=="));
        set.put(SecretStore.getInstance().decryptString("3ifMvd+t8QnZcU+/HfLYnd=="), actionCmd);
        set.put(SecretStore.getInstance().decryptString("h9sR8WQNrHwPlmUnVNRU3n=="), selectedAccNumber);
        set.put(SecretStore.getInstance().decryptString("xvB8bz1vST/xmLniTKVIBn=="), chequeStatus);
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), String.valueOf(countryId));
        set.put(SecretStore.getInstance().decryptString("IRJjghkeoq3U8MPNAuO7rN=="), String.valueOf(flag));
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), requestType);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Numbers the pairs from 1 in keySet order, the same as resetPasswordWithAnswers.
     */
    public Map validateSecurityAnswers(Map<String, String> secretDataMap) {
        HashMap requestHdrs = new HashMap<>();
        requestHdrs.put("Command", "ForgotPassword");
        requestHdrs.put("action", "validateSecurityQuestion");
        requestHdrs.put("Continue", true);
        int counter = 1;
        for (String questionId : secretDataMap.keySet()) {
            requestHdrs.put("QuestionId" + counter, questionId);
            requestHdrs.put("Answer" + counter, secretDataMap.get(questionId));
            counter++;
        }
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    /**
     * Same flow as loginWithCredentials. uvLogin goes out as 1 or 0, fallbackMode as an Integer
     * and attempt as a string; s false adds SaveSession "No".
     */
    public boolean loginWithPinDetails(String command, String password, String imageKey, boolean uvLogin, int fallbackMode, int attempt,
                                       boolean s) {
        SessionStore.getInstance().put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), null);
        HashMap requestMap = new HashMap<>();
        requestMap.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("20zh+ftzduEDQleRdtqLyA=="));
        requestMap.put(SecretStore.getInstance().decryptString("EO68J/HbX75HVtjD/Bsiaq=="), command);
        requestMap.put(SecretStore.getInstance().decryptString("vksKAjs7bsUKeUtR3NJsxW=="), password);
        requestMap.put(SecretStore.getInstance().decryptString("TJ2RfvCOZF4oYo7hxCTKkS=="), imageKey);
        requestMap.put(SecretStore.getInstance().decryptString("6t4iCBIh9HGiMiNvLXjKgc=="), (uvLogin ? 1 : 0));
        requestMap.put(SecretStore.getInstance().decryptString("zZbKBqyQKMqLVYC8v7VLot=="), fallbackMode);
        requestMap.put(SecretStore.getInstance().decryptString("TR5ZniR081+leROMjicpIw=="), 76);
        requestMap.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("P9DJRd0gyehthUU4uH8Ctf=="));
        requestMap.put(SecretStore.getInstance().decryptString("MEAnvJcDY4tsa123gaJp/o=="), attempt + "");
        if (!s)
            requestMap.put("SaveSession", "No");
        this.loginName = command;
        try {
            boolean execStatus = this.sendSessionRequest(requestMap);
            if (execStatus) {
                Map responseMap = this.getResponseMap();
                if (!responseMap.containsKey("MessageType") || !responseMap.get("MessageType").toString().trim().equalsIgnoreCase(messageTypeAlert)) {
                    Session userSession = Session.getInstance();
                    userSession.setSessionKey(command);

                    userSession.storeToken(sessionKey);
                    this.loginName = null;
                    return true;
                }
                if (responseMap.containsKey("Message") && responseMap.get("Message") != null) {
                    Preferences.setBlobPair(command, null, null);

                    PinSetupDialog.resetStorage();
                    Preferences.setMpinPrivateKey(command, null);

                    if (this.dialog != null)
                        this.dialog.dispose();
                    // The alert message is shown untrimmed here, unlike in loginWithCredentials.
                    Dialogs.show("Message", responseMap.get("Message").toString(), "OK", null);
                    new LoginScreen().buildMainScreen();
                }
            }
        } catch (Exception ex) {
        }
        this.loginName = null;
        return false;
    }

    /**
     * countryId goes out as fromAccountId and accountInfo as parentTemplate.
     */
    public Map requestFundTransferList(int countryId, int accountInfo) {
        HashMap set = new HashMap<>();
        set.put("Command", "FundTransfer");
        set.put("Session", Session.getInstance().getStoredToken());
        set.put("action", "list");
        set.put("fromAccountId", String.valueOf(countryId));
        set.put("parentTemplate", String.valueOf(accountInfo));
        set.put("WebOptionNumber", "3");
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * forDate1 goes out as cardnumber and forDate2 as pin.
     */
    public Map verifyCard(String forDate1, String forDate2) {
        HashMap set = new HashMap<>();
        set.put("Command", "RegisterLogin");
        set.put("action", "verifycard");
        set.put("cardnumber", forDate1);
        set.put("pin", forDate2);
        set.put("Continue", true);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * With no session URL only the buffer is cleared. Otherwise it queues one more encrypted
     * request to the session URL without waiting, and right away clears the crypto key, stored
     * token and buffer and resets Session; no reply is processed, and fileName keeps its value.
     */
    public void onShow() {

        if (this.fileName == null || this.fileName.trim().length() == 0) {
            Session.getInstance().clearBuffer();
            return;
        }
        HashMap set = new HashMap();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("pQ5G0tINZBagacQ99iZTqL=="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("0d+uEduCAWQ3RYUlZdj5re=="));
        set.put("username", Session.getInstance().getSessionKey());
        try {
            // The JSON is built before the local state is cleared below.
            final String skeyJSON = JsonBuilder.toJson(set).toString();

            HttpRequest httpRequest = new HttpRequest() {
                protected void handleErrorResponseCode(int responseCode, String statusLine) {
                    super.handleErrorResponseCode(responseCode, statusLine);
                }

                protected void handleException(Exception error) {
                    error.printStackTrace();

                }

                protected void buildRequestBody(OutputStream uploadStream) throws IOException {
                    uploadStream.write(CryptoHelper.getInstance().encryptString(skeyJSON));
                }

                protected void checkCertificates(HttpRequest.Certificate[] certs) {
                    int matched = 0;
                    if (certs.length == 0) {
                        return;
                    }
                    for (int i = 0; i < certs.length; i++) {
                        HttpRequest.Certificate cert = certs[i];
                        if (cert == null) {
                            break;
                        }
                        String fingerPr = cert.getFingerprint();
                        if (SecretStore.getInstance().decryptString("Lt+boJzdyv3Ga3S2e/HrJKXA10MORz3/eSIBVcqpNtgc6dJCx0/7Y8jcpFjSYewL8TKWtOw6glozjMHA1FSSJj==").equalsIgnoreCase(fingerPr)) {
                            matched = 1;
                        }
                        if ("9D E8 3B 5C 63 DF 45 D1 D2 1A 82 F8 90 C5 83 2F 4B F2 12 41".equalsIgnoreCase(fingerPr)) {
                            matched = 1;
                        }
                        if ("67 38 2A 8C BD 35 28 38 BD DC 6C C5 E7 D5 60 CE 35 48 1F 6B".equalsIgnoreCase(fingerPr)) {
                            matched = 1;
                        }
                        if ("D3 9C 2B A8 F5 D2 26 B3 EA 34 B9 73 49 35 94 D5 FA 36 29 C9".equalsIgnoreCase(fingerPr)) {
                            matched = 1;
                        }

                    }

                    if (matched == 0) {
                        getStatusMessage();
                        AppRuntime.getInstance().exitApplication();
                    }
                }

            };

            httpRequest.setPost(true);
            httpRequest.setReadResponseForErrors(true);
            httpRequest.setTimeout(90000);
            httpRequest.setPriority(2);
            httpRequest.setFailSilently(true);
            httpRequest.setCheckCertificates(true);
            httpRequest.setUrl(fileName);
            httpRequest.setContentType("Content-type: application/octet-stream; charset=utf-8; ");
            // addToQueue does not block, unlike addToQueueAndWait in uploadForm.
            NetworkQueue.getInstance().addToQueue(httpRequest);
            CryptoHelper.getInstance().setKey(null);
            SessionStore.getInstance().put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), null);
            Session.getInstance().clearBuffer();
            Session.resetSession();
        } catch (Exception ex) {
            // A failure here is only logged.
            Log2.print(SecretStore.getInstance().decryptString("ENVu6ebi5oenN506woV5H+4GWkaq8PBUdfuNEYkp4j8="), 2);
            ex.printStackTrace();
        }

    }

    /**
     * Builds a MenuEntry list from the reply; a non-numeric code throws and the whole call returns
     * null.
     */
    public ArrayList<MenuEntry> requestBeneficiaries(int countryId,
                                                     String requestCmd, int accountInfo, int requestIndex, int eCardScanFlag, boolean tiersAcc) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("pNArT94+xR0NStAsywRDU4tgyuOBaUrnKd1DBarmbKk="));

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("vvNkqojV8GnU3YA15LbNRJ=="));

        set.put(SecretStore.getInstance().decryptString("okO4O7QPg/adv8DV4736Ew=="), requestCmd);

        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("ZUwGG5GLD2FNdO607Ffh7B=="));
        set.put(SecretStore.getInstance().decryptString("JiHYnPb3/5HFuZ/9sSNWiW=="), eCardScanFlag + "");
        set.put("isRTC", tiersAcc + "");
        // The two extra keys are sent only when requestCmd is null or empty and requestIndex is
        // above 0: "" with 2 sends both, while "X" with 2 sends neither. isRTC goes out as "true"
        // or "false".
        if ((requestCmd == null || requestCmd.length() == 0) && requestIndex > 0) {
            set.put(SecretStore.getInstance().decryptString("BjYZcp2Z+DYHPIRjoc2Ifi=="), accountInfo + "");
            set.put(SecretStore.getInstance().decryptString("MvU+SmS1kdT/TrzMY+KWrH=="), requestIndex + "");
        }
        set.put(SecretStore.getInstance().decryptString("dLazzrko1PnB9bGp/AfevD=="), countryId + "");
        ArrayList<MenuEntry> beneficiaryList = new ArrayList<>();
        boolean execStatus = this.sendSessionRequest(set);
        if (!execStatus) return null;
        Map responseMap = this.getResponseMap();
        try {
            List<HashMap> beneficiaryListData = (List<HashMap>) responseMap.get(SecretStore.getInstance().decryptString("P+fGaPAmKZqO+jCUDMaZsA=="));
            for (HashMap benMap : beneficiaryListData) {
                MenuEntry beneficiary = new MenuEntry();
                beneficiary.setCode(Integer.parseInt((String) benMap.get(SecretStore.getInstance().decryptString("mv1bnbATrTk35lbdKu0qiE=="))));
                beneficiary.setLabel((String) benMap.get(SecretStore.getInstance().decryptString("lgfxr9gTxPFYVs35jKPa9j==")));
                beneficiaryList.add(beneficiary);
            }
            return beneficiaryList;
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            return null;
        }
    }

    /**
     * Returns the send result; the reply's content is not read.
     */
    public boolean verifyAccountLink(int countryId, int accountInfo) {
        HashMap requestHdrs = new HashMap();
        requestHdrs.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("zhEqv+7Gh7+EikWIoREAKT=="));

        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        requestHdrs.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("PEFeVg6PkPtLBntx1xgaqZ=="));
        requestHdrs.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), countryId + "");
        requestHdrs.put(SecretStore.getInstance().decryptString("L5mlFFOOveSG4IoKDnk3CH=="), accountInfo + "");
        requestHdrs.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("4jedWj+3B5LncoOMcaD/8O=="));
        requestHdrs.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        try {
            boolean exec = this.sendSessionRequest(requestHdrs);
            if (exec) {
                return true;
            } else
                return false;
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            return false;
        }
    }

    /**
     * Sends the attempts count, a fixed 1 and the device token. It returns the trimmed value of
     * one reply key when the status equals stateUnknown; a wrong status or a missing key shows a
     * dialog and returns "".
     */
    public String registerBiometricDirect(int totalAttemptsLeft) {
        HashMap requestHdrs = new HashMap();
        requestHdrs.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "RegisterBiometricDirect");
        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());


        requestHdrs.put(SecretStore.getInstance().decryptString("pOSvFez/S5SV7Il6T7Q9IW=="), totalAttemptsLeft);

        requestHdrs.put(SecretStore.getInstance().decryptString("TNDOvhU0NslRVjSPlkGMNX=="), 1);
        Log2.print("Device key: ***", 2);
        requestHdrs.put(SecretStore.getInstance().decryptString("TJ2RfvCOZF4oYo7hxCTKkS=="), Session.getInstance().getToken());
        try {
            // The send result is not checked; the block below reads the response field directly.
            this.sendSessionRequest(requestHdrs);
            {
                Map respons = this.getResponseMap();
                if (respons == null || respons.get(SecretStore.getInstance().decryptString("eUGT7oPAThDJCAsbh5GUep==")) == null || !respons.containsKey(SecretStore.getInstance().decryptString("eUGT7oPAThDJCAsbh5GUep==")) || !respons.get(SecretStore.getInstance().decryptString("eUGT7oPAThDJCAsbh5GUep==")).toString().equalsIgnoreCase(ApiClient.stateUnknown)) {
                    Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("mIw5Ag/da0gKavgTHqG/hGlAM1qsjW5ZizVKxrKgC/S=") + PinSetupDialog.getModeLabel(totalAttemptsLeft) + " !", SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                    return "";
                }
                if (respons.get(SecretStore.getInstance().decryptString("PntsfITUa7bY2hKcl0L/XNYV8EEu5tol2sRhV7znHL9=")) != null && respons.containsKey(SecretStore.getInstance().decryptString("PntsfITUa7bY2hKcl0L/XNYV8EEu5tol2sRhV7znHL9="))) {
                    String msgSK = respons.get(SecretStore.getInstance().decryptString("PntsfITUa7bY2hKcl0L/XNYV8EEu5tol2sRhV7znHL9=")).toString().trim();
                    return msgSK;
                }
                Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), "" + SecretStore.getInstance().decryptString("ZZshoxnljCjG6Nibf6tk2fKpWv55QfY3ofam0AHs4zZrVKroLkM4bs0+oF9c1VUa"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                return "";
            }
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
        }
        return "";
    }

    public Map requestTransactionDetails(int countryId, int flag, int accountID) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("pNArT94+xR0NStAsywRDU4tgyuOBaUrnKd1DBarmbKk="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("Z15gWKq2AHr8ASBnzliC0P=="));
        set.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), String.valueOf(countryId));

        set.put(SecretStore.getInstance().decryptString("mv1bnbATrTk35lbdKu0qiE=="), String.valueOf(accountID));

        set.put(SecretStore.getInstance().decryptString("dLazzrko1PnB9bGp/AfevD=="), String.valueOf(flag));

        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("ZUwGG5GLD2FNdO607Ffh7B=="));
        set.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * cardNum goes under the action key and verificationCmd under the message-id key; the result
     * is only whether the send succeeded.
     */
    public boolean verifyLoginCard(String verificationCmd, String cardNum) {
        HashMap requestHdrs = new HashMap();
        requestHdrs.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("f5i3adLriDmiImAp6r/23L=="));

        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        requestHdrs.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), cardNum);
        requestHdrs.put(SecretStore.getInstance().decryptString("TJ2RfvCOZF4oYo7hxCTKkS=="), Session.getInstance().getToken());
        requestHdrs.put(SecretStore.getInstance().decryptString("L5mlFFOOveSG4IoKDnk3CH=="), verificationCmd);
        requestHdrs.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        try {
            boolean exec = this.sendSessionRequest(requestHdrs);
            if (exec) {
                return true;
            } else
                return false;
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            return false;
        }
    }

    /**
     * Same checks as registerBiometricDirect, with a different command value and no device token.
     */
    public String requestBiometricToken(int totalAttemptsLeft) {
        HashMap requestHdrs = new HashMap();
        requestHdrs.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("mVKN5Jt4TVsA5C8CUSwbtGdn7CPVjD6P9sG68dTcOes="));
        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());


        requestHdrs.put(SecretStore.getInstance().decryptString("pOSvFez/S5SV7Il6T7Q9IW=="), totalAttemptsLeft);

        requestHdrs.put(SecretStore.getInstance().decryptString("TNDOvhU0NslRVjSPlkGMNX=="), 1);
        try {
            this.sendSessionRequest(requestHdrs);
            {
                Map respons = this.getResponseMap();
                if (respons == null || respons.get(SecretStore.getInstance().decryptString("eUGT7oPAThDJCAsbh5GUep==")) == null || !respons.containsKey(SecretStore.getInstance().decryptString("eUGT7oPAThDJCAsbh5GUep==")) || !respons.get(SecretStore.getInstance().decryptString("eUGT7oPAThDJCAsbh5GUep==")).toString().equalsIgnoreCase(ApiClient.stateUnknown)) {
                    Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("mIw5Ag/da0gKavgTHqG/hGlAM1qsjW5ZizVKxrKgC/S=") + PinSetupDialog.getModeLabel(totalAttemptsLeft) + " !", SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                    return "";
                }
                if (respons.get(SecretStore.getInstance().decryptString("PntsfITUa7bY2hKcl0L/XNYV8EEu5tol2sRhV7znHL9=")) != null && respons.containsKey(SecretStore.getInstance().decryptString("PntsfITUa7bY2hKcl0L/XNYV8EEu5tol2sRhV7znHL9="))) {
                    String msgSK = respons.get(SecretStore.getInstance().decryptString("PntsfITUa7bY2hKcl0L/XNYV8EEu5tol2sRhV7znHL9=")).toString().trim();
                    return msgSK;
                }
                Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), "" + SecretStore.getInstance().decryptString("ZZshoxnljCjG6Nibf6tk2fKpWv55QfY3ofam0AHs4zZrVKroLkM4bs0+oF9c1VUa"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                return "";
            }
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
        }
        return "";
    }

    /**
     * countryId goes out as fromAccountId, fromAccountId as parentTemplate, and objects as "1" or
     * "0".
     */
    public Map requestFundTransferRetrieve(int countryId, int fromAccountId, boolean objects, String accountNumber, String forDate) {
        HashMap set = new HashMap<>();
        set.put("Command", "FundTransfer");
        set.put("Session", Session.getInstance().getStoredToken());
        set.put("action", "retrieve");
        set.put("fromAccountId", String.valueOf(countryId));
        set.put("parentTemplate", String.valueOf(fromAccountId));
        set.put("WebOptionNumber", "3");
        set.put("selectedForCallAccount", !objects ? "0" : "1");
        set.put("toCurrency", accountNumber);
        set.put("tenor", forDate);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * No session token; the otp text is sent as given.
     */
    public Map validateOtp(String pinValue) {
        HashMap set = new HashMap<>();
        set.put("Command", "ForgotPassword");
        set.put("action", "validateOtp");
        set.put("otp", pinValue);

        set.put("Continue", true);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Confirms a login step. An alert reply with a message asks Yes or No: No rebuilds the login
     * screen and returns false, Yes calls this method again with a fixed request value, adding one
     * level of recursion per Yes. Otherwise the device key and fetched bytes are saved and, unless
     * the name is "demo", a certificate download and PIN setup may follow.
     */
    public boolean confirmTransaction(String prePageIndex, String postCtaFunctionality, String pinValue, String requestValue) {
        HashMap requestHdrs = new HashMap();
        requestHdrs.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("ouhFZudE5wITbT6dkSS2Tz=="));
        requestHdrs.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        requestHdrs.put(SecretStore.getInstance().decryptString("EO68J/HbX75HVtjD/Bsiaq=="), prePageIndex);
        requestHdrs.put(SecretStore.getInstance().decryptString("L5mlFFOOveSG4IoKDnk3CH=="), postCtaFunctionality);
        requestHdrs.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("wGnkWBEPi1tpNLH60Rkskz=="));
        requestHdrs.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), requestValue);
        try {
            boolean exec = this.sendSessionRequest(requestHdrs);
            if (exec) {
                Map resMap = this.getResponseMap();
                if (resMap.containsKey("MessageType") && resMap.get("MessageType").toString().trim().equalsIgnoreCase(messageTypeAlert)
                        && resMap.containsKey("Message") && resMap.get("Message") != null) {
                    boolean result = Dialogs.show("Message", resMap.get("Message").toString(), "Yes", "No");
                    if (!result) {
                        new LoginScreen().buildMainScreen();
                        return false;
                    } else
                        return confirmTransaction(prePageIndex, postCtaFunctionality, pinValue, SecretStore.getInstance().decryptString("ezxeEtHa+5tFIiLtcjYHyS=="));
                }
                Session userSession = Session.getInstance();
                // response is the same map resMap holds.
                String deviceKey = (String) response.get(SecretStore.getInstance().decryptString("TJ2RfvCOZF4oYo7hxCTKkS=="));

                byte[] certBytes = fetchBinaryData(SecretStore.getInstance().decryptString("Z8uCwzxrbZQ9KltD/O7b9s=="), SecretStore.getInstance().decryptString("wGnkWBEPi1tpNLH60Rkskz=="), SecretStore.getInstance().decryptString("sRR8uNQ7jlx3QxEHwqi46V=="));
                // Null or empty bytes skip the save and show the dialog below, and the result is
                // false.
                if (certBytes != null && certBytes.length != 0) {
                    userSession.saveKey(deviceKey, certBytes);
                    userSession.setSessionKey(prePageIndex);
                    if (!"demo".equals(prePageIndex)) {
                        downloadCertificate();
                        boolean showPinDialog;
                        int pinDialogType;

                        // PIN dialog choice: registered gives type 1; not registered and online
                        // gives 2; not registered and legacy gives 3; otherwise no dialog.
                        if (!PinSetupDialog.isRegistered()) {
                            if (PinSetupDialog.isOnlineMode()) {
                                pinDialogType = 2;
                                showPinDialog = true;
                            } else if (PinSetupDialog.isLegacyDevice()) {
                                pinDialogType = 3;
                                showPinDialog = true;
                            } else {
                                pinDialogType = 0;
                                showPinDialog = false;
                            }
                        } else {
                            pinDialogType = 1;
                            showPinDialog = true;
                        }
                        if (showPinDialog) {
                            PinSetupDialog pinSetupDialog = new PinSetupDialog(true);
                            pinSetupDialog.setType(pinDialogType);
                            pinSetupDialog.setAction(PinSetupDialog.actionCancel);
                            // The dialog is seeded with the session key name Session holds.
                            pinSetupDialog.setPinValue(Session.getInstance().getSessionKey());
                            pinSetupDialog.execute();
                        }
                    }
                    return true;
                }
                Dialogs.show(SecretStore.getInstance().decryptString("H3YhKx8xeoydKcAbl+3aqb=="), SecretStore.getInstance().decryptString("mIf5Dw/eg4qUhltHBfI/pgkd4tr37ZVtrD3dLFq0qePEucm865hszYkCAzd5kvazMo1kIDSs07ux0bHZsMIjRo=="), SecretStore.getInstance().decryptString("wHZ1g2JnXSs2xbZDs1F4iI=="), null);
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Builds a MenuEntry list from the reply; a non-numeric code throws and the result is null.
     */
    public ArrayList<MenuEntry> fetchDisclosures(Product acct) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("pNArT94+xR0NStAsywRDU4tgyuOBaUrnKd1DBarmbKk="));

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("H9D46VD7TuxZnr53JwtKDC=="));
        set.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), acct.getProductId() + "");
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), SecretStore.getInstance().decryptString("ZUwGG5GLD2FNdO607Ffh7B=="));
        ArrayList<MenuEntry> disclosureList = new ArrayList<>();
        if (!this.sendSessionRequest(set))
            return null;
        Map responseMap = this.getResponseMap();
        try {
            List<HashMap> disclosureListData = (List<HashMap>) responseMap.get(SecretStore.getInstance().decryptString("vvNkqojV8GnU3YA15LbNRJ=="));
            for (HashMap disMap : disclosureListData) {
                MenuEntry disclosure = new MenuEntry();
                disclosure.setCode(Integer.parseInt((String) disMap.get(SecretStore.getInstance().decryptString("mv1bnbATrTk35lbdKu0qiE=="))));
                disclosure.setLabel((String) disMap.get(SecretStore.getInstance().decryptString("lgfxr9gTxPFYVs35jKPa9j==")));
                disclosureList.add(disclosure);
            }
            return disclosureList;
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            return null;
        }
    }

    /**
     * No session token; Continue is always true.
     */
    public Map verifyOtp(String pinValue) {
        HashMap requestHdrs = new HashMap();
        requestHdrs.put("Command", "RegisterLogin");
        requestHdrs.put("action", "verifyotp");
        requestHdrs.put("otp", pinValue);
        requestHdrs.put("Continue", true);
        if (!this.sendSessionRequest(requestHdrs))
            return null;
        return this.getResponseMap();
    }

    public Map fetchStatement(int tempID, String accountNo) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("EvrjViMh9adxel1pSN8jhg=="));
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("jmluanhuQftUG3km0o1qFmDcbRVkP/NsA06s4Sj4/b1="));
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("IRJjghkeoq3U8MPNAuO7rN=="), String.valueOf(tempID));
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), accountNo);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * Starts a server session. It clears the stored token, posts to AppConfig.fullUrl, and
     * keeps the URL the server returns in fileName, where all later session requests go. It
     * returns true only for a non-empty URL, and a null URL throws and ends up as false. A server
     * message is shown but does not change the result.
     */
    public boolean initializeSession() {
        // Disables one Notifier channel before the session starts.
        Notifier.setEnabled(SecretStore.getInstance().decryptString("vyt4Uarxglld2nbQcq0PIP=="), false);

        // Removes the stored token before the first request of the session.
        SessionStore.getInstance().put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), null);
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("f634j/NXD1NPNJ5vccUBXQ=="));

        set.put(SecretStore.getInstance().decryptString("TR5ZniR081+leROMjicpIw=="), 76);
        try {
            // Posts to AppConfig.fullUrl because fileName is still empty at this point.
            boolean exec = this.sendForm(set, AppConfig.fullUrl, true);
            if (exec) {
                Map responseMap = this.getResponseMap();
                // fileName is replaced by whatever the reply holds, including null.
                fileName = (String) responseMap.get(SecretStore.getInstance().decryptString("9s8ul2wHOUfZhDhBRV5lyK=="));
                String errMsg = (String) responseMap.get(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="));
                // A non-blank message is shown with the same SecretStore key as its title.
                if (errMsg != null && errMsg.trim().length() > 0)
                    Dialogs.show(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), errMsg, SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                return fileName.length() >= 1;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * reqaction is sent under two different keys.
     */
    public Map requestStatus(String reqaction, String tempID) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), SecretStore.getInstance().decryptString("zhEqv+7Gh7+EikWIoREAKT=="));

        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("rkXNsORvkzgec06wN7/4Gr=="));
        set.put(SecretStore.getInstance().decryptString("AjoVawoyPflXXWQgZF9IEI=="), reqaction);
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), reqaction);
        set.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), tempID);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }

    /**
     * The flag key is always true and a second fixed pair is included.
     */
    public Map sendUserRequest(String actionName, String command,
                               String accountNumber, String detail) {
        HashMap set = new HashMap<>();
        set.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), command);
        set.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        set.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), accountNumber);
        set.put(SecretStore.getInstance().decryptString("1Q51iyk/X+WY1jdLnDgu9b=="), detail);
        set.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("ezxeEtHa+5tFIiLtcjYHyS=="));
        set.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), actionName);
        set.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        if (!this.sendSessionRequest(set))
            return null;
        return this.getResponseMap();
    }
}
