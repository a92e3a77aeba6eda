/*
 * Routes the app after login. start first runs a device-registration warning check, and ends the
 * session if that check fails. It then copies the server's profile flags into Session. A
 * per-session preference flag then picks the path. One path shows the login country and opens the
 * security questions page, whose load callback continues in handlePasswordReset. The other runs
 * the same password checks inline and opens the terms screen. In both paths a flagged password
 * change or reset clears the cache and ends the session.
 */
package app.screens;

import com.calrovio.hmobile.json.main.Preferences;

import g2.Dialogs;

import java.util.HashMap;
import java.util.Map;

import app.cards.ExpiredDocumentsScreen;

import app.core.SecretStore;
import app.core.RemitTerms;
import app.core.WalletErrorHandler;

import app.api.ApiClient;
import app.api.Session;

import util.async.ExtendedCallback;
import util.async.ResultCallback;

public class StartupRouter {

    /**
     * Returns true when the first registration call gives a map without a non-null "Warning". With
     * a warning, the user must press Continue, and the second call with "4" must return non-null
     * while finishSession returns false. A null map, Cancel or an exception returns false. The
     * support message appears when the second call fails or an exception is thrown.
     */
    private boolean checkWarning() {
        try {
            Map warn = ApiClient.getInstance().checkDeviceRegistrations("3");

            if (warn == null) {
                return false;
            }

            if (warn.containsKey("Warning") && warn.get("Warning") != null) {
                if (Dialogs.showMessage("Message", warn.get("Warning").toString().trim(), "Continue", "Cancel")) {
                    warn = ApiClient.getInstance().checkDeviceRegistrations("4");

                    if (!RemitTerms.finishSession() && warn != null) {
                        return true;
                    }
                    Dialogs.showMessage("Message", "Something Went Wrong! Contact Support.", "Ok", null);
                }
                return false;
            }
            return true;
        } catch (Exception ex) {
            Dialogs.showMessage("Message", "Something Went Wrong! Contact Support.", "Ok", null);
        }
        return false;
    }

    // Copies the profile flags returned by the server into the session
    private void applyProfileFlags() {
        // Each flag is true only when the trimmed value equals "1", ignoring case. Every key
        // except isStaffEnabled is read without containsKey, so a missing key throws
        // NullPointerException into start's catch. When isStaffEnabled is absent, the two staff
        // flags are left as they were.
        Map credentials = ApiClient.getInstance().getContext();
        if (credentials != null) {
            Session.getInstance().setDeviceBound(credentials.get("isBounded").toString().trim().equalsIgnoreCase("1"));
            Session.getInstance().setMpinConfigured(credentials.get("isConfigured").toString().trim().equalsIgnoreCase("1"));
            Session.getInstance().setOobEnabled(credentials.get("isOOBEnabled").toString().trim().equalsIgnoreCase("1"));
            if (credentials.containsKey("isStaffEnabled")) {
                Session.getInstance().setStaffFlagPresent(true);
                Session.getInstance().setStaffEnabled(credentials.get("isStaffEnabled").toString().trim().equalsIgnoreCase("1"));
            }
            Session.getInstance().setOtpEnabled(credentials.get("OTPEnabled").toString().trim().equalsIgnoreCase("1"));
            Session.getInstance().setSubscriptionAvailable(credentials.get("SubscriptionAvailable").toString().trim().equalsIgnoreCase("1"));
        }
    }

    // Asks the server for the login country; null when the answer is empty
    private Map fetchLoginCountry() {
        // The request carries the fixed "AccountInfo" and "getLoginCountry" values plus the stored
        // token. An empty response map is treated the same as null.
        java.util.HashMap hm;
        hm = new java.util.HashMap();
        hm.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "AccountInfo");
        hm.put("action", "getLoginCountry");
        hm.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        Map resp = ApiClient.getInstance().sendSecureRequest(hm);
        if (resp != null && resp.size() > 0) {
            return resp;
        }
        return null;
    }

    /**
     * Runs after the security questions load. The result argument is unused. A required password
     * change takes precedence over the update and reset cases. This branch clears the stored blobs
     * and the MPIN private key.
     */
    private static void handlePasswordReset(Object result) {
        final Session session = Session.getInstance();
        session.clearCacheAll();
        if (session.isPasswordChangeRequired()) {
            Dialogs.showMessage("Message", "For your security, please change your password through web banking at www.portal.example and re-register your device to continue using mobile banking.", "ok", null);
            session.endSession(false);
        } else if (session.isPasswordUpdated() || session.isDeviceResetRequired() || session.isBiometricResetRequired()) {
            Dialogs.showMessage("Message", "Your password was successfully updated through web banking. To continue using mobile banking, please re-register your device and set up biometric login and authenticator.", "ok", null);
            Preferences.setBlobPair(session.getSessionKey(), "", null);
            Preferences.setBlob(session.getSessionKey(), null);
            Preferences.setMpinPrivateKey(session.getSessionKey(), null);
            if (Preferences.isFlagEnabled()) {
                Preferences.setSecretValue("");
                Preferences.setFlagValue(false);
            }
            session.endSession(false);
        } else {
            // With no password flags set, a non-empty record list opens ExpiredDocumentsScreen,
            // and any other case opens ApplePayScreen.
            if (session.getRecords() != null && session.getRecords().size() > 0) {
                new ExpiredDocumentsScreen().execute();
            } else {
                new ApplePayScreen().execute();
            }
        }
    }

    /**
     * Ignores all its arguments and only calls ApiClient's onShow.
     */
    private static void onSessionError(Object result, Throwable t, int _statusCode, String _statusMessage) {
        ApiClient.getInstance().onShow();
    }

    /**
     * The order matters. The warning check must pass before the profile flags are copied, and
     * those flags must be set before the Session password flags are read below. Exceptions go to
     * WalletErrorHandler.
     */
    public void start() {
        try {
            if (!checkWarning()) {
                Session.getInstance().endSession(false);
                return;
            }
            applyProfileFlags();
            // The preference is looked up by the current session key.
            if (Preferences.isSuffixedFlagSet(Session.getInstance().getSessionKey())) {
                Map resp = fetchLoginCountry();
                // The country message appears only for a non-null LoginCountry, and the security
                // page opens either way.
                if (resp != null && resp.get("LoginCountry") != null) {
                    Dialogs.showMessage("Message", "You are logged in from " + resp.get("LoginCountry"), "ok", null);
                }
                ResultCallback onload = (Object result) -> {
                    handlePasswordReset(result);
                };
                ExtendedCallback error = (Object result, Throwable t, int _statusCode, String _statusMessage) -> {
                    onSessionError(result, t, _statusCode, _statusMessage);
                };
                // The page receives both callbacks through setArgs. On load it runs
                // handlePasswordReset, and on error it runs onSessionError.
                SecurityQuestionsPage page = new SecurityQuestionsPage();
                page.setChange(19);
                page.setArgs(onload, error);
            } else {
                // This branch repeats the first two cases of handlePasswordReset, so changes to
                // the password handling must be made in both places. Only the last case differs:
                // it checks finishSession and then opens the terms screen with fund transfer
                // enabled.
                Session session = Session.getInstance();
                session.clearCacheAll();
                if (session.isPasswordChangeRequired()) {
                    Dialogs.showMessage("Message", "For your security, please change your password through web banking at www.portal.example and re-register your device to continue using mobile banking.", "ok", null);
                    session.endSession(false);
                } else if (session.isPasswordUpdated() || session.isDeviceResetRequired() || session.isBiometricResetRequired()) {
                    Dialogs.showMessage("Message", "Your password was successfully updated through web banking. To continue using mobile banking, please re-register your device and set up biometric login and authenticator.", "ok", null);
                    Preferences.setBlobPair(session.getSessionKey(), "", null);
                    Preferences.setBlob(session.getSessionKey(), null);
                    Preferences.setMpinPrivateKey(session.getSessionKey(), null);
                    if (Preferences.isFlagEnabled()) {
                        Preferences.setSecretValue("");
                        Preferences.setFlagValue(false);
                    }
                    session.endSession(false);
                } else {
                    if (RemitTerms.finishSession()) {
                        return;
                    }
                    TermsConditionsScreen screen = new TermsConditionsScreen(true);
                    screen.setFundTransfer(true);
                    screen.execute();
                }
            }
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
        }
    }
}
