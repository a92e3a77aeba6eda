/*
 * A button that offers to add the card whose number is passed to the constructor to Google Wallet.
 * On construction it styles itself and asks the backend for the card's last digits, hiding itself
 * when WalletService accepts them. A click checks that the wallet app is installed and has device
 * and wallet ids, fetches card and holder details from the backend, and hands them to
 * WalletService with a result listener. That listener re-runs the backend check, reports success
 * or failure, and hides the button on success.
 */
package app.core;

import app.api.ApiClient;
import app.api.Session;
import app.screens.ApplePayScreen;

import com.codename1.ui.events.ActionEvent;

import java.util.HashMap;
import java.util.Map;

import ui.AppRuntime;
import ui.Dialogs;

import wallet.WalletCardInfo;
import wallet.WalletService;
import wallet.WalletUserInfo;

import widgets.ActionButton;

public class GoogleWalletCardScreen extends ActionButton {

    /**
     * Sent as "cardNumber" in both backend requests; it is assigned only in the constructor.
     */
    private String cardNumber;

    public GoogleWalletCardScreen(String cardNumber) {
        this.cardNumber = cardNumber;
        // Must come after the field assignment, because initView's registration check sends
        // cardNumber to the backend.
        initView();
    }

    private void onButtonClicked(ActionEvent action) {
        addCardToWallet();
    }

    private void showAddCardResult()
    {
        // The dialog is created before the check and executed after whichever message is shown, so
        // it runs on both outcomes.
        BaseDialog main = new ApplePayScreen();
        // Registration is queried again from the backend; the wallet's result string is not
        // consulted. A failed query may show "Some Error Occured!" before the "Failed" dialog.
        if(isCardRegistered())
        {
            Dialogs.show("Success","Congratulations! Your card has been added to the Google Wallet!","OK",null);
            setVisible(false);
        }else
        {
            Dialogs.show("Failed","Sorry! Your card could not be added to the Google Wallet! Please try again","OK",null);
        }
        main.execute();
    }

    private void onWalletResult(final String result)
    {
        // The result string is ignored; the dialog work is deferred through runLater instead of
        // running inside the wallet callback.
        AppRuntime.getInstance().runLater(()->showAddCardResult());
    }

    /**
     * Sends a getCardLastDigits request carrying the service name, stored session token and card
     * number under keys read from SecretStore. It returns false when the call throws or the reply
     * is null, empty or lacks "lastDigits". Otherwise the trimmed digits and 4 go to
     * verifyLastDigits, whose answer is returned.
     */
    boolean isCardRegistered() {

        Map<String, String> requestParama = new HashMap();
        requestParama.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "DigitalWalletService");
        requestParama.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), "getCardLastDigits");
        requestParama.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        requestParama.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        requestParama.put("cardNumber", cardNumber);

        String opc = "";
        Map mapser = null;

        try {
            mapser = ApiClient.getInstance().sendSecureRequest(requestParama);
            if (mapser == null || mapser.size() <= 0 || !mapser.containsKey("lastDigits")) {
                Dialogs.show("Message", "Some Error Occured!", "OK", null);
                return false;

            }
            opc = mapser.get("lastDigits").toString().trim();

        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }

        return WalletService.getInstance().verifyLastDigits(opc, 4);
    }

    void initView() {

        // Scales the icon to 94% of the display width, multiplying before dividing so integer
        // division loses little: 1080 px gives 101520 / 100 = 1015.
        setIcon(BaseDialog.getContext().loadImage("addToGoogleWalletButton.png").scaledWidth(AppRuntime.getInstance().getDisplayWidth() * 94 / 100));
        getAllStyles().setPadding(0, 0, 18, 18);
        getAllStyles().setMargin(0, 0, 0, 0);
        addClickListener(action->onButtonClicked(action));

        // Makes a blocking backend call during construction; the button stays visible unless the
        // card is already registered.
        if(isCardRegistered())
            setVisible(false);
        else
            setVisible(true);
    }

    void addCardToWallet() {
        // Checks run in order and the first failure returns with a dialog: wallet app installed,
        // then device id, then wallet id, all before any network call.
        if (!WalletService.getInstance().isInstalled()) {
            Dialogs.show("Google Wallet", "Google Wallet is not installed on this device.", "OK", null);
            return;
        }

        String deviceID = WalletService.getInstance().getDeviceId();
        String walletID = WalletService.getInstance().getWalletId();

        if (deviceID == null || deviceID.isEmpty()) {
            Dialogs.show("Message", "Wallet is not active.", "OK", null);
            return;
        }

        if (walletID == null || walletID.isEmpty()) {
            Dialogs.show("Message", "Wallet is not active.", "OK", null);
            return;
        }

        Map<String, String> requestParama = new HashMap();
        requestParama.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "DigitalWalletService");
        // Uses the same base keys as isCardRegistered but asks for getCardOPC and adds the
        // provider, device id and wallet id.
        requestParama.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), "getCardOPC");
        requestParama.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        requestParama.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        requestParama.put("cardNumber", cardNumber);
        requestParama.put("clientWalletProvider", "GoogleWalletProvider");//provider
        requestParama.put("deviceId",deviceID);
        requestParama.put("walletId",walletID);

        String opc = "";
        String title = "";
        String address = "";
        String mobile = "";
        String countryCode = "";
        String lastDigits = "";

        Map mapser = null;

        try {
            mapser = ApiClient.getInstance().sendSecureRequest(requestParama);

            // Only "opc" is checked here. If another key read below is absent, toString throws,
            // and the catch shows the same error.
            if (mapser == null || mapser.size() <= 0 || !mapser.containsKey("opc")) {
                Dialogs.show("Message", "Some Error Occured!", "OK", null);
                return;

            }
            opc = mapser.get("opc").toString().trim();
            title = mapser.get("title").toString().trim();
            address = mapser.get("permanentAddress").toString().trim();
            mobile = mapser.get("mobileNumber").toString().trim();
            countryCode = mapser.get("countryCode").toString().trim();
            lastDigits = mapser.get("lastDigits").toString().trim();

        } catch (Exception e) {
            e.getStackTrace();
            Dialogs.show("Message", "Some Error Occured!", "OK", null);
            return;
        }
        WalletUserInfo userInfo = new WalletUserInfo(title, address, "", "", countryCode, "", mobile);
        WalletCardInfo card = new WalletCardInfo(title, opc, 4, 4, lastDigits);

        // The listener is set before addCard, so a result delivered during that call still reaches
        // onWalletResult.
        WalletService.getInstance().setResultListener(result->onWalletResult(result));

        try {
            WalletService.getInstance().addCard(card, userInfo);
        } catch (Exception e) {
            // Exceptions from addCard are shown with their message; no session cleanup happens
            // here.
            Dialogs.showMessage("error", e.getMessage());
        }
    }
}
