/*
 * Drives a screen where the user approves or declines a pending authorization request, or reads an
 * OTP for adding a card, making each server call through ApiClient.sendSecureRequest.
 * showPendingOtp and showPendingOobRequest either use a request map they are given or ask the
 * server for pending items. A single item is turned into a map with messageSubType, displayFields
 * and transactionFields and passed to showAuthorization, while several go to a list screen.
 * showAuthorization sets the two instance flags from messageSubType and wires buttons whose
 * handlers send transactionFields back with a customerResponse code. Most handler paths then open
 * ApplePayScreen or AddCardOtpTask, or end the Session and reset the screen on a background
 * thread.
 */
package app.screens;

import com.calrovio.hmobile.json.main.Preferences;

import g2.j0_2;
import g2.u_2;
import g2.v_2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k1.j_2;

import app.api.ApiClient;
import app.api.Session;
import app.core.ArgDialog;
import app.core.BaseDialog;
import app.core.HomeMenu;
import app.core.RemitTerms;
import app.core.SecretStore;

public class OobAuthController extends ArgDialog {

    /**
     * Set by showAuthorization when messageSubType is "HBZ". It selects codes 4/5 instead of 1/2
     * and the capitalized Status/Message response keys in approveRequest and rejectRequest. It is
     * left unchanged when an input has no messageSubType, so a value from an earlier request can
     * carry over.
     */
    boolean isWebRequest = false;
    /**
     * Set when messageSubType is "VTSEnchancedOTP", the spelling used by showPendingOtp. It shows
     * the OTP row and limits the buttons to OK.
     */
    boolean isOtpRequest = false;
    public OobAuthController() {
        super();
    }
    /**
     * Key under which the chosen response code is added to the copied transaction fields.
     */
    private final String responseKey = "customerResponse";

    /**
     * Mutates and returns the same input map. transactionFields must hold all four IDs, since a
     * missing one makes toString throw NullPointerException. Only a response with OtpValue
     * overwrites the Message in displayFields and adds Otp as a string. Without it,
     * showAuthorization still runs but shows no OTP row.
     */
    private Map<String, Object> fetchOtpFields(final Map<String, Object> input) {
        HashMap request = new HashMap();
        request.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "VISAOOBAuthentication");
        request.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), "getEnhancedOTPRequest");

        LinkedHashMap transactionFields = (LinkedHashMap) input.get("transactionFields");
        request.put("PanReferenceID", transactionFields.get("PanReferenceID").toString());
        request.put("TokenRequestorID", transactionFields.get("TokenRequestorID").toString());
        request.put("TokenReferenceID", transactionFields.get("TokenReferenceID").toString());
        request.put("OTPMethodIdentifier", transactionFields.get("OTPMethodIdentifier").toString());

        Map<String, Object> response = ApiClient.getInstance().sendSecureRequest(request);
        if (response != null && response.containsKey("OtpValue")) {
            Map<String, Object> displayFields = (Map<String, Object>) input.get("displayFields");
            displayFields.put("Message", "Please use following OTP to add your card to wallet. OTP expires in 10 minutes.");
            input.put("Otp", String.valueOf(response.get("OtpValue")));
        }
        return input;
    }

    private static void resetScreen() {
        v_2 r = v_2.h0();
        r.K();
    }

    /**
     * Runs on the thread started by finishProcessing. It sleeps one second, then hands resetScreen
     * to s with 1000. An interrupt only prints the stack trace, and the reset still follows.
     */
    private static void delayedReset() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        v_2 r = v_2.h0();
        r.s((Runnable) () -> OobAuthController.resetScreen(), 1000);
    }

    /**
     * continueQueue is true only for a logged-in request that is not a web request.
     * transactionFields is copied into a new map before customerResponse is added, so the map
     * behind the shown request stays unchanged if a button is pressed again.
     */
    private void approveRequest(final Map input, LinkedHashMap transactionFields, i2.a_2 e) {
        boolean continueQueue = false;
        if (input.containsKey("alreadyLoggedIn")&& !isWebRequest) {
            continueQueue = true;
        }
        HashMap request = new HashMap();
        request.putAll(transactionFields);
        Map<String, Object> responseCard;
        // Code 4 for web requests, 1 otherwise.
        if (isWebRequest) {
            request.put(responseKey, "4");
        }else {
            request.put(responseKey, "1");
        }

        responseCard = ApiClient.getInstance().sendSecureRequest(request);
        // When finishSession returns true, processing ends at once: no result message is shown and
        // the OOBProcess flag is not reset.
        boolean sessionFinish = RemitTerms.finishSession();
        if (sessionFinish) {
            finishProcessing();
            return;
        }
        // Web responses use capitalized Status/Message keys, and the server Message is shown
        // whether Status is OK or not. If either key is missing, nothing is shown.
        if(isWebRequest) {
        	if(responseCard != null && responseCard.containsKey("Status") && responseCard.containsKey("Message") ) {
        	if(responseCard.get("Status") != null && "OK".equals(responseCard.get("Status"))) {
        		u_2.Bc("Message", responseCard.get("Message").toString(), "Ok", null);
        	}else if(responseCard.containsKey("Message")) {
        		u_2.Bc("Message", responseCard.get("Message").toString(), "Ok", null);
        	}
        	}
        }else {
        // Card responses use lowercase keys. A non-OK status appends the server message unless it
        // is null or the text "null" in any case; for example, message "NULL" leaves just the
        // fixed prefix. A null response or one without status shows nothing here, yet the flag is
        // still cleared below.
        if (responseCard != null && responseCard.containsKey("status")) {
            if (responseCard.get("status") != null && "OK".equals(responseCard.get("status"))) {
                u_2.Bc("Message", "Payment has been authorized successfully", "ok", null);
            } else {
                String message = "";
                if (responseCard.containsKey("message")) {
                    String responseMsg = (String) responseCard.get("message");
                    if (responseMsg != null && !"null".equalsIgnoreCase(responseMsg)) {
                        message = responseMsg;
                    }
                }
                u_2.Bc("Message", "Not able to authorize the payment!! " + message, "ok", null);
            }
        }
        }
        // Cleared on every path that gets past the session check.
        Preferences.setNamedFlag("OOBProcess", false);
        // Logged-in card requests continue to ApplePayScreen instead of ending the session.
        if (continueQueue) {
            ApplePayScreen confirmScreen = new ApplePayScreen();
            confirmScreen.execute();

        } else {
            finishProcessing();
        }
    }

    /**
     * Mirrors approveRequest with codes 5 for web and 2 otherwise, except for the missing-status
     * case below.
     */
    private void rejectRequest(Map input, LinkedHashMap transactionFields, i2.a_2 e) {
        Map<String, Object> responseCard;
        boolean continueQueue = false;
        if (input.containsKey("alreadyLoggedIn")&& !isWebRequest) {
            continueQueue = true;
        }
        HashMap request = new HashMap();
        request.putAll(transactionFields);
        if (isWebRequest) {
            request.put(responseKey, "5");
        }else {
            request.put(responseKey, "2");
        }

        responseCard = ApiClient.getInstance().sendSecureRequest(request);
        boolean sessionFinish = RemitTerms.finishSession();
        if (sessionFinish) {
            finishProcessing();
            return;
        }
        if(isWebRequest) {
        	if(responseCard != null && responseCard.containsKey("Status") && responseCard.containsKey("Message") ) {
                	if(responseCard.get("Status") != null && "OK".equals(responseCard.get("Status"))) {
                		u_2.Bc("Message", responseCard.get("Message").toString(), "Ok", null);
                	}else if(responseCard.containsKey("Message")) {
                		u_2.Bc("Message", responseCard.get("Message").toString(), "Ok", null);
                	}
            }
        }else {
        if (responseCard != null && responseCard.containsKey("status")) {
            if (responseCard.get("status") != null && "OK".equals(responseCard.get("status"))) {
                u_2.Bc("Message", "Payment has been rejected successfully", "ok", null);
            } else {
                String message = "";
                if (responseCard.containsKey("message")) {
                    String responseMsg = (String) responseCard.get("message");
                    if (responseMsg != null && !"null".equalsIgnoreCase(responseMsg)) {
                        message = responseMsg;
                    }
                }
                u_2.Bc("Message", " Not able to reject the payment!! " + message, "ok", null);
            }
        } else {
            // Unlike approveRequest, a null response or one without status shows a generic message
            // and returns. The OOBProcess flag stays as it was, the session is not ended and
            // ApplePayScreen is not opened.
            u_2.Bc("Message", "Error Processing the request, Please try again later", "OK", null);
            return;
        }
        }
        Preferences.setNamedFlag("OOBProcess", false);
        if (continueQueue) {
            ApplePayScreen confirmScreen = new ApplePayScreen();
            confirmScreen.execute();

        } else {
            finishProcessing();
        }
    }

    /**
     * isQueue is compared through toString, so either the string "true" or Boolean.TRUE opens
     * AddCardOtpTask. "TRUE" or a missing key ends processing.
     */
    private void acknowledgeRequest(final Map input, i2.a_2 e) {
        if (input.containsKey("isQueue") && "true".equals(input.get("isQueue").toString())) {
            AddCardOtpTask add = new AddCardOtpTask();
            add.execute();
        } else {
            finishProcessing();
        }
    }

    /**
     * endSession runs on the caller's thread; the delayed reset runs on a new thread so the caller
     * is not held by the sleep.
     */
    void finishProcessing() {
        Session.getInstance().endSession(false);

        new Thread(OobAuthController::delayedReset).start();
    }

    /**
     * An input with more than one entry is treated as a complete request and enriched by
     * fetchOtpFields. A null, empty or one-entry input triggers a query for pending requests. A
     * null response or one without enhancedOTPRequest leads to nothing being shown.
     */
    public void showPendingOtp(final Map<String, Object> input, final boolean modal) {
        if (input != null && input.size() > 1) {
            showAuthorization(fetchOtpFields(input));
            return;
        } else {
            HashMap request = new HashMap();
            request.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "VISAOOBAuthentication");
            request.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), "getEnhancedOTPPendingRequest");

            Map<String, Object> response = ApiClient.getInstance().sendSecureRequest(request);
            if (response != null && response.containsKey("enhancedOTPRequest")) {
                List<HashMap> list = (List<HashMap>) response.get("enhancedOTPRequest");
                if (list != null && list.size() > 0) {
                    // Exactly one pending item is shown directly; two or more go to AddCardOtpTask
                    // with the list and the modal flag.
                    if (list.size() == 1) {
                        Map<String, Object> otpAuth = new HashMap<String, Object>();
                        String requestedAt = (String) list.get(0).get("requestedAt");
                        // Drops everything from the first dot, e.g. "12:30:45.123" becomes
                        // "12:30:45".
                        if (requestedAt != null && requestedAt.contains(".")) {
                            requestedAt = requestedAt.substring(0, requestedAt.indexOf("."));
                        }
                        String otp = (String) list.get(0).get("otpValue");
                        String walletName = (String) list.get(0).get("wallet");
                        String digits = (String) list.get(0).get("pan");

                        // The insertion order of this LinkedHashMap is the order in which
                        // showAuthorization lists the rows.
                        LinkedHashMap<String, String> displayFields = new LinkedHashMap<String, String>();
                        displayFields.put("Date & Time", requestedAt);
                        displayFields.put("Message", "Please use following OTP to add your card to wallet. OTP expires in 10 minutes");
                        displayFields.put("Wallet Name", walletName);
                        displayFields.put("Card Number", digits);
                        LinkedHashMap<String, String> txnFields = new LinkedHashMap<String, String>();
                        txnFields.put("Command", "VISAOOBAuthentication");
                        txnFields.put("Action", "updateRequestStatus");
                        // This subtype makes showAuthorization set isOtpRequest and clear
                        // isWebRequest. No alreadyLoggedIn key is added, so the decline path
                        // cannot continue to ApplePayScreen.
                        otpAuth.put("messageSubType", "VTSEnchancedOTP");
                        otpAuth.put("displayFields", displayFields);
                        otpAuth.put("transactionFields", txnFields);
                        otpAuth.put("Otp", otp);
                        showAuthorization(otpAuth);

                    } else {
                        AddCardOtpTask otpQueueScreen = new AddCardOtpTask();
                        otpQueueScreen.setArgs(list, Boolean.FALSE, modal);

                    }
                } else {
                    // When not modal, the session is also ended and the screen reset.
                    u_2.Bc("Message", "There are no pending OTP online requests.", "ok", null);
                    if (!modal) {
                        finishProcessing();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Any non-null input is shown as it is, without the size check that showPendingOtp makes. A
     * null input triggers the pending query, and a null response or one without hbzOOBRequests
     * leads to nothing being shown.
     */
    public void showPendingOobRequest(final Map<String, Object> input, final boolean modal) {
        if (input != null) {
            showAuthorization(input);
        } else {
            HashMap request = new HashMap();
            request.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "HBZOnlineOOBAuthentication");
            request.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), "getPendingRequest");

            Map<String, Object> response = ApiClient.getInstance().sendSecureRequest(request);
            if (response != null && response.containsKey("hbzOOBRequests")) {
                List<HashMap> list = (List<HashMap>) response.get("hbzOOBRequests");
                if (list != null && list.size() > 0) {
                    if (list.size() == 1) {
                        Map<String, Object> oobAuth = new HashMap<String, Object>();
                        String requestId = (String) list.get(0).get("requestId");
                        String message = "Please authenticate your web request for transaction. If you have not initiated this, contact bank.";
                        // The server's reqMessage replaces the default only when present and
                        // non-null.
                        if (list.get(0).containsKey("reqMessage") && (list.get(0).get("reqMessage") != null)) {
                            message = (String) list.get(0).get("reqMessage");
                        }

                        LinkedHashMap<String, String> displayFields = new LinkedHashMap<String, String>();
                        displayFields.put("Message", message);
                        LinkedHashMap<String, String> txnFields = new LinkedHashMap<String, String>();
                        txnFields.put("requestID", requestId);
                        txnFields.put("Command", "HBZOnlineOOBAuthentication");
                        txnFields.put("Action", "updateRequestStatus");
                        // The "HBZ" subtype makes the approve and decline handlers use the web
                        // codes and response keys.
                        oobAuth.put("messageSubType", "HBZ");
                        oobAuth.put("displayFields", displayFields);
                        oobAuth.put("transactionFields", txnFields);
                        showAuthorization(oobAuth);

                    } else {
                        AuthorizeRequestsScreen requestsScreen = new AuthorizeRequestsScreen();
                        requestsScreen.setArgs(list, modal);

                    }
                } else {
                    u_2.Bc("Message", "There are no pending oob online requests.", "ok", null);
                    if (!modal) {
                        finishProcessing();
                    }
                    return;
                }
            }
        }
    }


    /**
     * input must hold displayFields as a LinkedHashMap, since a missing one fails in the loop
     * below. transactionFields must be a LinkedHashMap or absent, or the casts throw
     * ClassCastException.
     */
    public void showAuthorization(final Map<String, Object> input) {
        if (input.containsKey("messageSubType") && input.get("messageSubType") != null) {
        	isWebRequest="HBZ".equalsIgnoreCase((String) input.get("messageSubType"));
            isOtpRequest = "VTSEnchancedOTP".equalsIgnoreCase((String) input.get("messageSubType"));
        }
        LinkedHashMap displayFields = (LinkedHashMap) input.get("displayFields");
        LinkedHashMap transactionFields = (LinkedHashMap) input.get("transactionFields");

        HomeMenu hm = null;
        // The same alreadyLoggedIn key decides the second HomeMenu argument here and whether
        // approve or decline continues to ApplePayScreen.
        if (input.containsKey("alreadyLoggedIn")) {
            hm = new HomeMenu(false, true, false, false);
        } else {
            hm = new HomeMenu(false, false, false, false);
        }
        g2.s_2 panel = showDialogHelper(
                SecretStore.getInstance().decryptString("rhz5Oyfl75oFt+QQrA3Tii544rUBLLscHPUfZRmbIhS="), hm);
        // The heading follows the flags set above: web first, then OTP, else card payment.
        if(isWebRequest) {
        	panel.R6(new j0_2("Authorize Online Requests",SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        }else if(isOtpRequest) {
        	panel.R6(new j0_2("OTP for adding the card to wallet",SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        }else {
        	panel.R6(new j0_2("Authorize Online Card Payments", SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        }
        
        this.refreshDisplay();
        // One row per display field, in map order. Values are joined with "", so a null value
        // shows as the text "null".
        for (Map.Entry<String, Object> entry : (Set<Map.Entry<String, Object>>) displayFields.entrySet()) {
            panel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="))).R6(new j_2(entry.getKey(),SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="))).R6(new j_2(entry.getValue() + ""));
        }
        if (isOtpRequest) {
        	// The OTP row needs both the OTP subtype and an Otp entry. fetchOtpFields adds Otp
        	// only when the server returned OtpValue.
        	if(input.containsKey("Otp")) {
            panel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="))).R6(new j_2("OTP",SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="))).R6(new j_2(input.get("Otp") + ""));
        	}
        }
        panel.R6(new j0_2("", BaseDialog.MSG_TITLE_PUSH_MESSAGE));
        panel.R6(new j0_2("", BaseDialog.MSG_TITLE_PUSH_MESSAGE));

        // All three buttons get handlers below, but OTP screens add only OK and other screens only
        // Approve and Decline.
        final g2.g_2 yesBtn = new g2.g_2("Approve");
        final g2.g_2 noBtn = new g2.g_2("Decline");
        final g2.g_2 ok = new g2.g_2("OK");
        yesBtn.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        noBtn.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        ok.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));

        OobAuthController tscx = this;

        // The handlers capture this input and its transactionFields, so each button acts on the
        // request being shown.
        yesBtn.A7((i2.a_2 e) -> {
            tscx.approveRequest(input, transactionFields, e);
        });
        noBtn.A7((i2.a_2 e) -> {
            tscx.rejectRequest(input, transactionFields, e);
        });
        ok.A7((i2.a_2 e) -> {
            tscx.acknowledgeRequest(input, e);
        });

        //adding components into panel
        if (isOtpRequest) {
        	panel.R6(ok);
        } else {
            panel.R6(yesBtn);
            panel.R6(noBtn);
        }
        // Called again after the buttons are added, after the earlier call made before the rows.
        this.refreshDisplay();
    }

}
