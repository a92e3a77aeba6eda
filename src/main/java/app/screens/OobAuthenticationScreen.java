/*
 * Runs an out-of-band authentication step for a product and ends by calling either the success
 * callback or the failure callback passed to setArgs. setArgs first asks the server for device
 * checks, which also updates the session's device-bound and subscription flags. It then takes one
 * of three paths: a local biometric check on a bound device, a push approval request polled until
 * it resolves, or an offer to subscribe to push notifications. Fallbacks hand off to
 * MpinConfigScreen, OtpPage or the push setup screen. Every server call sends the same command
 * value and the stored session token and differs only in its action name. The cancelled and
 * continuedWithOtp flags are set by the push dialog's buttons and read by the polling loop.
 */
package app.screens;

import app.api.ApiClient;
import app.api.Product;
import app.api.Session;
import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SecretStore;

import com.calrovio.hmobile.json.main.AppStrings;

import g2.g_2;
import g2.j0_2;
import g2.o_2;
import g2.s_2;
import g2.u_2;
import g2.v_2;
import g2.z;

import java.util.HashMap;
import java.util.Map;

import k1.j_2;

import util.async.i_2;
import util.async.n_2;

public class OobAuthenticationScreen extends BaseDialog {

    /**
     * Used only when the user switches from push approval to OTP.
     */
    private Product product;
    /**
     * Set from the initiatePushRequest response and reused for every poll and for the customer
     * response.
     */
    private String requestId = null;
    /**
     * Set by fetchAuthenticationLayer when the server returns nothing. It is reset at the start of
     * setArgs, so a reused instance starts clean.
     */
    private boolean layerFailed = false;

    @Override
    public String getTitle() {
        return "Online OOB Authentication";
    }

    @Override
    public g2.e0_2 getLayout() {
        // No fixed layout; each dialog is built when it is needed.
        return null;
    }

    @Override
    public void setArgs(Object... args) {
        Session session = Session.getInstance();
        // Arguments must be, in order, the product, the success callback and the failure callback;
        // a shorter array throws.
        this.product = (Product) args[0];
        this.callback = (n_2) args[1];
        this.failureCallback = (i_2) args[2];
        this.layerFailed = false;
        // This has to run before the session flags are read, because it refreshes them from the
        // server response.
        String authLayer = this.fetchAuthenticationLayer(session);
        // The failure callback has already been called in this case, so nothing else runs.
        if (this.layerFailed) return;

        if (session.isDeviceBound()) {
            n_2 biometricCallback = new n_2() {
                    public void b(Object result) {
                        // After a biometric success, a layer other than "1" continues to the MPIN
                        // step, while layer "1" or no layer ends with success. For example, "2"
                        // leads to proceedToNextStep and "1" leads to finish.
                        if (authLayer != null && !authLayer.trim().equalsIgnoreCase("1")) {
                            proceedToNextStep();
                            return;
                        }
                        finish();
                    }
                };

            i_2 biometricErrorCallback = new i_2() {
                    public void a(Object sender, Throwable error, int code, String message) {
                        // Only layer "2" combined with error code 5 stops with the error. Code 5
                        // comes from handleBiometricResult when neither online mode nor
                        // registration holds. Every other error falls back to the MPIN step.
                        if (authLayer != null && authLayer.trim().equalsIgnoreCase("2") && code == 5) {
                            if (message != null) showError(message);
                            else showError(null);
                            return;
                        }
                        proceedToNextStep();
                    }
                };

            // Without a stored PIN the biometric check is skipped and the MPIN step runs directly.
            if (PinSetupDialog.isPinStored()) {
                this.startBiometricCheck(biometricCallback, biometricErrorCallback, "Authentication");
            } else {
                this.proceedToNextStep();
            }
        } else if (session.isSubscriptionAvailable()) {
            this.startPushAuthentication();
        } else {
            boolean response = u_2.Bc("Message", "Dear Customer, there is no push notification subscription available on your user. Continue to subscribe push notification and proceed.", "Continue", "Cancel");
            // A true result is treated as choosing the first button, Continue; in the next dialog
            // the first button is "No", so true returns without subscribing.
            if (response) {
                if (PushNotificationScreen.isPushEnabled()) {
                    boolean goBack = u_2.Bc("Confirmation", "Enabling push notifications on this device will deactivate push notifications service on any other devices with active subscriptions. As a result, you will only receive alerts on the device you are currently using. Do you wish to proceed?\n ", "No", "Yes");
                    if (goBack) return;
                }
                v_2.h0().q(() -> v_2.h0().w1());

                PushNotificationScreen ps = new PushNotificationScreen();
                ps.showTermsAndConditions();
            }
        }
    }

    /**
     * Reports every failure to cb with code 0 and success to onSuccess. The check runs only in
     * online mode or when registered, and only if the key for the lowercased serial loads into the
     * session.
     */
    private void startBiometricCheck(n_2 onSuccess, i_2 cb, String label) {
        if (PinSetupDialog.isOnlineMode() || PinSetupDialog.isRegistered()) {
            String kid = PinSetupDialog.getSerial();
            kid = kid.toLowerCase();
            if (kid == null || kid.trim().length() <= 0 || !Session.getInstance().loadKey(kid)) {
                cb.a((Object) null, (Throwable) null, 0, (String) null);
                return;
            }
            // Registration takes priority and selects mode 1 with the finger prompt; otherwise
            // online mode selects mode 2 with the face prompt.
            int modeint = 1;
            String message = null;

            boolean mode = PinSetupDialog.isRegistered();
            if (mode) {
                message = "Place your finger for " + label;
            } else if (PinSetupDialog.isOnlineMode()) {
                message = "Show your face for " + label;
                modeint = 2;
            } else if (PinSetupDialog.isLegacyDevice()) {
                message = "Show your iris for " + label;
                modeint = 3;
            } else message = "Place your finger for " + label;

            // The label for the chosen mode is spliced into the error messages built in
            // handleBiometricResult.
            final String part2 = PinSetupDialog.getModeLabel(modeint);

            try {
                // The prompt's result, a password string or an exception, is passed to the static
                // handler together with both callbacks.
                q1.d_2.i(message, AppStrings.biometricAccount).h((psw, ex) -> OobAuthenticationScreen.handleBiometricResult(cb, part2, onSuccess, psw, ex));
            } catch (Exception ecx) {
                ecx.printStackTrace();
                // A failure while starting the prompt is reported the same way as a missing key.
                cb.a((Object) null, (Throwable) null, 0, (String) null);
            }
        } else {
            cb.a((Object) null, (Throwable) null, 0, (String) null);
        }
    }

    /**
     * No exception means success and calls onSuccess. Otherwise cb gets code 0 and a message
     * chosen by exception type when online mode or registration holds, and code 5 with no message
     * when neither holds. A q1.e_2 exception also clears stored PIN data through resetStorage.
     */
    private static void handleBiometricResult(i_2 cb, String part2, n_2 onSuccess, String psw, Throwable ex) {
        if (ex != null) {
            if (PinSetupDialog.isOnlineMode() || PinSetupDialog.isRegistered()) {
                if (ex instanceof q1.e_2) {
                    PinSetupDialog.resetStorage();

                    cb.a((Object) null, (Throwable) null, 0, SecretStore.getInstance().decryptString("elQWjNsChl7tE9LpLXYgnXp1ravQEAYXFhRaODKaTCB=") + part2 + SecretStore.getInstance().decryptString("9DaNtUDzDag4Lx9di0uc27VWrtTD8gbvcc/amkjrwBqtno2MJ4jyrb5yvx48Ea4csqYtoTsQ1zLJwda3SML2Q/AP9PkDjBw8H8C6AeXlYp+62AEWFVSHDbtStsKYc9bgDRxfiKNLUQPaIEiAf+wdYi=="));
                } else if (ex instanceof RuntimeException) {
                    cb.a((Object) null, (Throwable) null, 0, "Unable to Verify Your Fingerprint. Contact Support");
                } else {
                    cb.a((Object) null, (Throwable) null, 0, SecretStore.getInstance().decryptString("aCVi+QGfTe8Iyd59zQbRIX==") + part2 + SecretStore.getInstance().decryptString("T0IPpMDqOSGgl9SXEBmg9bQtQ3BhjmnP2VNwEv+SK+JhLg5UPFCyOyxqLf7maJPM") + part2);
                }
            } else {
                cb.a((Object) null, (Throwable) null, 5, (String) null);
            }
        } else {
            onSuccess.b((Object) null);
        }
    }

    /**
     * Forwards to the failure callback with code 0 if one was given; a null message is passed
     * through unchanged.
     */
    private void showError(String message) {
        if (failureCallback != null) {
            failureCallback.a((Object) null, (Throwable) null, 0, message);
        }
    }

    /**
     * Calls the success callback with no result if one was given.
     */
    private void finish() {
        if (this.callback != null) {
            this.callback.b((Object) null);
        }
    }

    /**
     * Returns the server's requestStatus as an int, parsed through Double so "1.0" becomes 1. It
     * returns -1 when the session has ended, and also when the response is empty or lacks a
     * status, in which case the failure callback has been called as well. The push dialog is the
     * parent of the request's waiting UI.
     */
    private int pollRequestStatus(String requestId, u_2 parent, String expiryTime) {
        HashMap<String, Object> req = new HashMap<String,Object>();
        req.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="),"HBZOnlineOOBAuthentication");
        req.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="),"getUpdatedRequestStatus");
        req.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        req.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        req.put("requestID",requestId);
        req.put("expiryTime",expiryTime);

        Map map = ApiClient.getInstance().sendSecureRequestWithDialog(req, parent, false);

        // Checked straight after the call, so an ended session returns without reading the
        // response or reporting an error.
        if (RemitTerms.finishSession()) {
            return -1;
        }

        if (map != null && map.size() > 0) {
            if (map.containsKey("requestStatus")&&map.get("requestStatus")!=null) {
                Object value = map.get("requestStatus");
                int response = (int) Double.parseDouble(value.toString().trim());
                return response;
            } else showError("Invalid Request! Contact Support");
        } else showError("Invalid Request! Contact Support");
        return -1;
    }

    /**
     * Returns true only for a non-empty response; both the cancel path and the OTP path send code
     * 7.
     */
    private boolean sendCustomerResponse(int cresponse, String requestId) {
        HashMap<String, Object> req = new HashMap<String,Object>();
        req.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="),"HBZOnlineOOBAuthentication");
        req.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="),"updateRequestStatus");
        req.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        req.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        req.put("requestID",requestId);
        req.put("customerResponse",cresponse);

        Map map = ApiClient.getInstance().sendSecureRequest(req);

        if (RemitTerms.finishSession()) {
            return false;
        }

        if (map != null && map.size() > 0) {
            return true;
        } else showError("Invalid Request! Contact Support");
        return false;
    }

    /**
     * Returns the trimmed authenticationLayer or null. Each session flag changes only when its key
     * is present in the response. An empty response sets layerFailed and calls the failure
     * callback with null, while a non-empty one without the layer just returns null.
     */
    private String fetchAuthenticationLayer(Session session) {
        HashMap<String, Object> req = new HashMap<String,Object>();
        req.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="),"HBZOnlineOOBAuthentication");
        req.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="),"reValidateDeviceChecks");
        req.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        req.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        req.put(SecretStore.getInstance().decryptString("TJ2RfvCOZF4oYo7hxCTKkS=="), Session.getInstance().getToken().trim());

        Map map = ApiClient.getInstance().sendSecureRequest(req);

        if (map != null && map.size() > 0) {
            if (map.containsKey("isBounded")&&map.get("isBounded")!=null) {
                // "1", ignoring case and surrounding spaces, means true; any other value stores
                // false.
                session.setDeviceBound(map.get("isBounded").toString().trim().equalsIgnoreCase("1"));
            }

            if (map.containsKey("SubscriptionAvailable")&&map.get("SubscriptionAvailable")!=null) {
                session.setSubscriptionAvailable(map.get("SubscriptionAvailable").toString().trim().equalsIgnoreCase("1"));
            }

            if (map.containsKey("authenticationLayer")&&map.get("authenticationLayer")!=null) {
                String value = map.get("authenticationLayer").toString().trim();

                return value;
            } else return null;
        } else {
            this.layerFailed = true;
            showError(null);
        }
        return null;
    }

    /**
     * Only sets the flag; the polling loop notices it on its next check, after the current sleep
     * ends.
     */
    private void onCancelClicked(i2.a_2 e) {
        this.cancelled = true;
    }

    private boolean cancelled = false;
    private void onContinueWithOtpClicked(i2.a_2 e) {
        this.continuedWithOtp = true;
    }

    private boolean continuedWithOtp = false;

    private n_2 callback;
    private i_2 failureCallback;

    /**
     * Passes both callbacks on, so the MPIN step reports the final outcome itself.
     */
    private void proceedToNextStep() {
        MpinConfigScreen authScreen = new MpinConfigScreen();
        authScreen.showAuthentication(failureCallback, callback);
    }

    /**
     * Builds the waiting dialog, sends initiatePushRequest and, while the status stays 1, polls
     * until the request resolves or the user presses a button, then maps the final state to a
     * callback.
     */
    private void startPushAuthentication() {
        HashMap<String, Object> req = new HashMap<String,Object>();
        req.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="),"HBZOnlineOOBAuthentication");
        req.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="),"initiatePushRequest");
        req.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        req.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        req.put(SecretStore.getInstance().decryptString("TJ2RfvCOZF4oYo7hxCTKkS=="), Session.getInstance().getToken());

        u_2 push = new u_2();
        push.vb("Waiting for Authorization");
        push.N8(new l2.a_2());
        push.lc(false);

        s_2 innerPanel = new s_2(l2.b_2.q());
        innerPanel.P8(true);
        innerPanel.f1().s1(4, 4, 4, 4);
        o_2 notificationLabel = new j_2("We’ve sent a push notification to your registered device.");
        notificationLabel.f1().Q0(z.y(0, 1, 0));

        innerPanel.R6(notificationLabel);
        innerPanel.R6(new j_2("Please approve the request to continue."));
        innerPanel.R6(new j0_2(" "));
        o_2 lowerInfoLabel = new j_2("Didn’t receive a notification?");
        lowerInfoLabel.f1().O0(0x777777);
        lowerInfoLabel.f1().Q0(z.y(0, 0, 8));
        innerPanel.R6(lowerInfoLabel);
        o_2 lowerInfoLabel2 = new j_2("Open the ☰ hamburger menu and open\n“Authorize Online Requests”\nbefore logging in.");
        lowerInfoLabel2.f1().O0(0x777777);
        lowerInfoLabel2.f1().Q0(z.y(0, 0, 8));
        innerPanel.R6(lowerInfoLabel2);
        innerPanel.R6(new j0_2(" "));
        innerPanel.R6(new j0_2(" "));

        g_2 cancelButton = new g_2("Cancel");
        cancelButton.A7(e -> this.onCancelClicked(e));
        g_2 continueWithOtpButton = new g_2("Continue with OTP");
        continueWithOtpButton.f1().s1(3, 3, 6, 6);
        continueWithOtpButton.f1().j0(4);
        // Both calls take the session's OTP flag, so the OTP button follows whether OTP is
        // available to the user.
        continueWithOtpButton.q6(Session.getInstance().isOtpEnabled());
        continueWithOtpButton.t5(Session.getInstance().isOtpEnabled());
        continueWithOtpButton.A7(e -> this.onContinueWithOtpClicked(e));

        push.T6("North", innerPanel);
        push.T6("East", continueWithOtpButton);
        push.T6("West", cancelButton);
        push.yb(h2.d_2.n(600));
        push.zb(h2.d_2.n(600));

        // Ec runs only when the flag stored under the decrypted name reads true, defaulting to
        // true when unset. The flag is written back as true immediately afterwards.
        if (v1.u_2.f(SecretStore.getInstance().decryptString("vyt4Uarxglld2nbQcq0PIP=="), true)) {
            push.Ec("Center", false);
        }

        v1.u_2.j(SecretStore.getInstance().decryptString("vyt4Uarxglld2nbQcq0PIP=="), true);

        // The push dialog is passed as the parent for the request's waiting UI.
        Map response = ApiClient.getInstance().sendSecureRequestWithDialog(req, push, false);

        // An ended session closes the dialog and returns without calling either callback.
        if (RemitTerms.finishSession()) {
            push.u9();
            return;
        }
        if (response != null && response.size() > 0) {
            if (response.containsKey("requestStatus")&&response.get("requestStatus")!=null) {
                if (!response.containsKey("requestId")||response.get("requestId")==null) {
                    push.u9();
                    showError("Invalid Request! Contact Support");
                    return;
                }
                if (!response.containsKey("expiryTime")||response.get("expiryTime")==null) {
                    push.u9();
                    showError("Invalid Request! Contact Support");
                    return;
                }

                String expiryTime = response.get("expiryTime").toString().trim();
                // Parsed through Double so a value such as "1.0" is accepted.
                int status = (int) Double.parseDouble(response.get("requestStatus").toString().trim());

                Object value = response.get("requestId");
                this.requestId = value.toString().trim();

                // Status 1 means the request is still pending; any other initial status closes the
                // dialog and reports failure with a null message.
                if (status == 1) {
                    // Poll every 5 seconds until the request leaves the pending state or the user acts
                    while (status == 1 && !cancelled && !continuedWithOtp) {
                        status = pollRequestStatus(this.requestId, push, expiryTime);

                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException ex) {
                            // The thread has been interrupted while it was sleeping.
                            throw new RuntimeException(ex);
                        }
                    }
                    push.u9();

                    // Server outcomes are checked before the button flags, so a status of 4, 5 or
                    // 6 reached on the last poll wins over a press made in the same pass.
                    if (status == 4) {
                        // Approved
                        Session.getInstance().setOobPreferred(true);
                        finish();
                    } else if (status == 5) {
                        // Rejected
                        showError("Dear customer, your request has been rejected.");
                    } else if (status == 6) {
                        // TimeOut
                        showError("Dear customer, your request has been timed out.");
                    } else if (cancelled) {
                        // The server is told of the cancellation first; if that call fails,
                        // sendCustomerResponse has already reported an error or the session has
                        // ended.
                        if (sendCustomerResponse(7, this.requestId)) {
                            showError("Dear customer, your request has been cancelled.");
                        }
                    } else if (continuedWithOtp) {
                        if (sendCustomerResponse(7, this.requestId)) {
                            OtpPage op = new OtpPage();
                            // The OTP page gets the same product and callbacks, with mode 1.
                            op.openWithMode(product, callback, failureCallback, 1);
                        }
                    } else {
                        // Reached when the poll returned -1 or any status other than 4, 5 or 6.
                        showError(null);
                    }
                } else {
                    push.u9();
                    showError(null);
                }
            } else {
                push.u9();
                showError("Invalid Request! Contact Support");
            }
        } else {
            push.u9();
            showError("Invalid Request! Contact Support");
        }
    }
}
