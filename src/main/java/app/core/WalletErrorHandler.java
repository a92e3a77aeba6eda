/*
 * Shows an error dialog, then resets the session: it clears the crypto key and a stored session
 * value, sets a new API status and builds the login screen. showDefaultError and handleError both
 * use the generic message.
 */
package app.core;

import app.api.Session;
import app.screens.LoginScreen;

import com.calrovio.hmobile.json.main.AppStrings;

import storage.SessionStore;

import ui.Dialogs;

public class WalletErrorHandler {

    public static void showDefaultError() {
        showErrorAndExit(AppStrings.genericErrorMessage);
    }

    public static void showErrorAndExit(String message) {
        Dialogs.show(AppStrings.errorTitle, message, AppStrings.okButtonText, null);
        Session.getInstance().getApi().onShow();
        // Clearing the key and stored value forces a fresh login before further secure calls.
        CryptoHelper.getInstance().setKey(null);
        SessionStore.getInstance().put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), null);
        Session.getInstance().getApi().setStatus(SecretStore.getInstance().decryptString("HBnnznEdsAdczhIvuge5eW=="));
        new LoginScreen().buildMainScreen();
    }

    public static void handleError(Exception ex) {
        ex.printStackTrace();
        showErrorAndExit(AppStrings.genericErrorMessage);
    }
}
