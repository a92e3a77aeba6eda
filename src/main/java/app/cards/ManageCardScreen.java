/*
 * Lets a user pick a card, prove it with expiry and CVV, and set a new four-digit PIN through the
 * "ManageCard" server command. execute fetches the card list and builds a form whose inputs stay
 * disabled until a card is chosen and OTP verification succeeds. Submitting runs validateNewPin,
 * which does local PIN checks, then an expiry comparison against cardInfos, then a server
 * "validate" call. Only after all of these pass and the user confirms is the new PIN posted. The
 * card maps and lastError are shared state filled by execute and read by the handlers.
 */
package app.cards;

import app.api.ApiClient;
import app.api.Product;
import app.api.Session;
import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.screens.OtpPage;
import com.calrovio.hmobile.json.main.AppStrings;
import com.codename1.ui.events.ActionEvent;
import layouts.BorderLayout;
import logging.Log2;
import ui.AmountField;
import ui.Button;
import ui.Dialogs;
import ui.FormRow;
import ui.Panel;
import util.async.ExtendedCallback;
import util.async.ResultCallback;
import widgets.FieldLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Every request uses secondaryArg.getProductId() as the account id, and primaryArg's name titles
 * the dialog.
 */
public class ManageCardScreen extends ArgDialog {

    /**
     * Sent as the command value in each request this screen builds.
     */
    private final String command = "ManageCard";
    // Request key under which the selected card id is sent
    private final String cardKey = SecretStore.getInstance().decryptString("Z45uj665MSE2PMaeDeiaNE==");

    /**
     * Keyed by card id; element 0 is the stored expiry that checkExpiry compares against, and
     * element 1 is the card type sent to validation.
     */
    private Map<String, ArrayList> cardInfos;
    /**
     * Keyed by card id; holds each card's "pan" field, while the selection list shows "maskedpan".
     */
    private Map<String, String> cardPans;
    /**
     * Message from the most recent failed validation step; an empty string means no message is
     * recorded.
     */
    private String lastError;

    private SelectionPanel monthList;
    private SelectionPanel yearList;
    private AmountField cvvField;
    private AmountField newPinField;
    private AmountField repeatPinField;
    private Button pinButton;
    private SelectionPanel cardList;

    /**
     * cardList is not toggled here, so the user can always pick or re-pick a card while the rest
     * of the form is locked.
     */
    private void setControlsEnabled(boolean enabled) {
        this.monthList.setEnabled(enabled);
        this.yearList.setEnabled(enabled);
        this.cvvField.setEnabled(enabled);
        this.newPinField.setEnabled(enabled);
        this.repeatPinField.setEnabled(enabled);
        this.pinButton.setEnabled(enabled);
    }

    /**
     * Callback for a successful OTP check; setting the session flag makes later card selections
     * skip OTP and just enable the form.
     */
    private void onSuccess(Object result) {
        this.setControlsEnabled(true);
        Session.getInstance().setOtpVerified(true);
        this.refreshDisplay();
    }

    /**
     * Callback for a failed OTP check; the form stays locked.
     */
    private void onFailure(Object result, Throwable error, int statusCode, String message) {
        this.setControlsEnabled(false);
        this.refreshDisplay();
    }

    /**
     * An empty or blank selection key shows an error, an unverified session starts OTP, and an
     * already verified session enables the form at once.
     */
    private void onCardSelected(ActionEvent event) {
        if ((this.cardList.getSelectedKeys() == null) || (this.cardList.getSelectedKeys().trim().length() <= 0)) {
            Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), "Please select a valid card!", SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
        } else if (!Session.getInstance().isOtpVerified()) {
            // The form is only enabled after a successful OTP verification
            ResultCallback successCallback = result -> this.onSuccess(result);
            ExtendedCallback failureCallback = (result, error, statusCode, message) -> this.onFailure(result, error, statusCode, message);
            // The first session account is handed to the OTP page as the product.
            Product product = (Product) Session.getInstance().getAccounts().get(0);
            if (product == null) {
                Log2.log(SecretStore.getInstance().decryptString("YWDaDngQuIZXT7oIyBRTcF==") + Session.getInstance().getAccounts().size(), 2);
            }
            // The selected card id is parsed as an int, so a non-numeric key throws
            // NumberFormatException here.
            new OtpPage().openWithPosition(product, successCallback, failureCallback, 124, Integer.parseInt(this.cardList.getSelectedKeys().trim()));
        } else {
            setControlsEnabled(true);
        }
    }

    private static void showCvvHelp(ActionEvent event) {
        Dialogs.show("Message", "Card CVV (3 digit number on the back of your card)", "Ok", null);
    }

    /**
     * A null selection stops here; a blank one reaches validateNewPin with no card maps entry for
     * it.
     */
    private void onSubmit(ActionEvent event) {
        if (this.cardList.getSelectedKeys() == null) {
            Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), "Please select valid card.", SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
            return;
        }
        String selected_card = this.cardList.getSelectedKeys();
        // Validation runs before finishSession is checked, so its error dialogs appear either way.
        boolean result = validateNewPin(newPinField.getText().trim(), repeatPinField.getText().trim(), cardPans.get(selected_card), selected_card);
        // Whenever RemitTerms.finishSession() returns true the handler stops, here and after each
        // server call below.
        if (RemitTerms.finishSession()) {
            return;
        }
        // A failed validation with a recorded message is reported to the server as Status "Error".
        // A server-side rejection leaves lastError empty (see validateCard), so that case returns
        // without a report.
        if (!result) {
            if (this.lastError.trim().length() <= 0) {
                return;
            }
            Map data = new HashMap();
            data.put(cardKey, selected_card);
            data.put("Status", "Error");
            data.put("Message", this.lastError);
            postCommand(secondaryArg.getProductId(), data);
            RemitTerms.finishSession();
        }
        else if (Dialogs.show("Confirm", "Do you want to proceed?", SecretStore.getInstance().decryptString("oi0JCxuHA9vOaTgmhqjZQH=="), SecretStore.getInstance().decryptString("8/ApoR/NxRMe+sJzZCmm4L=="))) {
            Map data = new HashMap();
            data.put(cardKey, selected_card);
            data.put("pan", cardPans.get(selected_card));
            data.put("pin", newPinField.getText().trim());
            data.put("Status", "OK");
            // postCommand returns null when submitCheckCommand reports failure, which ends the
            // handler below.
            Map response = postCommand(secondaryArg.getProductId(), data);
            if (RemitTerms.finishSession() || response == null) {
                return;
            }
            // Shows the server's "Message"; if that dialog returns true the panel goes back.
            boolean r = Dialogs.show(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), response.get("Message").toString(), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
            if (r) {
                currentPanel.showBack();
            }
        }
    }

    /**
     * Month key followed by year key. For example, "07" and "2026" give "072026". A missing
     * selection contributes the text "null".
     */
    public String getExpiryValue() {
        return "" + this.monthList.getSelectedKeys() + this.yearList.getSelectedKeys();
    }

    /**
     * Requests the card list (action "list") for the account; execute reads carddetails,
     * monthlist, yearlist and notes from the returned map.
     */
    public Map fetchCardDetails(int account) {
        HashMap hashMap = new HashMap();
        hashMap.put("Command", command);
        hashMap.put("Session", Session.getInstance().getStoredToken());
        hashMap.put("action", "list");
        hashMap.put("accountid", String.valueOf(account));
        hashMap.put("weboptionnumber", String.valueOf(212));
        hashMap.put("Continue", Boolean.TRUE);
        return ApiClient.getInstance().sendSecureRequest(hashMap);
    }

    /**
     * Builds the common request fields and then merges data with putAll, so a key in data replaces
     * a base field of the same name. It returns the response map only when submitCheckCommand
     * returns true.
     */
    public Map postCommand(int account, Map data) {
        HashMap hashMap = new HashMap();
        hashMap.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), command);
        hashMap.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        hashMap.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("4huddirqTDxkWM4E++CAnG=="));
        hashMap.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), String.valueOf(account));
        hashMap.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), Boolean.TRUE);
        hashMap.put("weboptionnumber", String.valueOf(String.valueOf(212)));
        hashMap.putAll(data);
        ApiClient connectionManager = ApiClient.getInstance();
        boolean resp = connectionManager.submitCheckCommand(hashMap);
        if (!resp) {
            return null;
        } else {
            return connectionManager.getResponseMap();
        }
    }

    /**
     * The CVV must be non-empty and parse as an int; for example, "12a" fails with the digits
     * message. The server "validate" call is then made with the card fields.
     */
    public boolean validateCard(String pan, String card, String cvv2, String expiry, String pin, String type) {
        this.lastError = "";
        if (cvv2.isEmpty()) {
            this.lastError = "Please enter valid CVV2";
            Dialogs.show("Error", this.lastError, "Ok", null);
            return false;
        }
        try {
            Integer.parseInt(cvv2);
        } catch (NumberFormatException e) {
            this.lastError = "Invalid CVV2 entered, must have only digits";
            Dialogs.show("Error", this.lastError, "Ok", null);
            return false;
        }
        HashMap data = new HashMap();
        data.put(cardKey, card);
        data.put("pan", pan);
        data.put("pin", pin);
        data.put("cvv2", cvv2);
        data.put("cardtype", type);
        data.put("cardexpiry", expiry);
        this.lastError = validateOnServer(secondaryArg.getProductId(), data);
        // A server error message is cleared again before returning false, so callers see false
        // with an empty lastError.
        if (this.lastError.trim().length() > 0) {
            this.lastError = "";
            return false;
        }
        return true;
    }

    /**
     * Sends the card fields with action "validate" and returns the server's Message when Status
     * equals "ERROR" ignoring case, otherwise "". The boolean from submitCheckCommand is ignored,
     * and the response map is read regardless.
     */
    public String validateOnServer(int account, Map data) {
        HashMap hashMap = new HashMap();
        hashMap.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), command);
        hashMap.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        hashMap.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), "validate");
        hashMap.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), String.valueOf(account));
        hashMap.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), Boolean.TRUE);
        hashMap.put("weboptionnumber", String.valueOf(String.valueOf(212)));
        hashMap.putAll(data);
        ApiClient connectionManager = ApiClient.getInstance();
        connectionManager.submitCheckCommand(hashMap);
        Map response = connectionManager.getResponseMap();
        if (response.get("Status").toString().equalsIgnoreCase("ERROR")) {
            return response.get("Message").toString();
        }
        return "";
    }

    /**
     * Compares the selected month+year string exactly with the String.valueOf of cardinfo element
     * 0 for the selected card.
     */
    public boolean checkExpiry() {
        String expiry = getExpiryValue();
        String selected_card = this.cardList.getSelectedKeys();
        String expected = String.valueOf(cardInfos.get(selected_card).get(0));
        this.lastError = "";
        if (!expiry.equals(expected)) {
            this.lastError = "Incorrect Card Expiry entered!";
            Dialogs.show("Error", this.lastError, "Ok", null);
            return false;
        }
        return true;
    }


    /**
     * Checks run in order and stop at the first failure, each showing its own dialog: empty
     * fields, lengths of exactly 4, parseInt on each PIN, equality, expiry, then server
     * validation. For example, "12a4" passes the length check but fails parsing.
     */
    public boolean validateNewPin(String newPin, String repeatPin, String pan, String selected_card) {
        this.lastError = "";
        if (newPin.isEmpty() || repeatPin.isEmpty()) {
            this.lastError = "Empty New PIN entered by User!";
            Dialogs.show("Error", this.lastError, "Ok", null);
            return false;
        }
        if (newPin.length() != 4) {
            this.lastError = "New PIN length " + newPin.length() + " must contain 4 digits!";
            Dialogs.show("Error", this.lastError, "Ok", null);
            return false;
        }
        if (repeatPin.length() != 4) {
            this.lastError = "New PIN Repeat length " + repeatPin.length() + " must contain 4 digits!";
            Dialogs.show("Error", this.lastError, "Ok", null);
            return false;
        }
        try {
            Integer.parseInt(newPin);
        } catch (NumberFormatException e) {
            this.lastError = "New PIN contains non digits!";
            Dialogs.show("Error", this.lastError, "Ok", null);
            return false;
        }
        try {
            Integer.parseInt(repeatPin);
        } catch (NumberFormatException e) {
            this.lastError = "New PIN Repeat contains non digits!";
            Dialogs.show("Error", this.lastError, "Ok", null);
            return false;
        }
        if (!newPin.equals(repeatPin)) {
            this.lastError = "New PINs do not match!";
            Dialogs.show("Error", this.lastError, "Ok", null);
            return false;
        }
        if (!checkExpiry()) {
            return false;
        }
        // The card type comes from cardinfo element 1.
        ArrayList card = (ArrayList) cardInfos.get(selected_card);
        String type = card.get(1).toString();
        // The CVV and PIN here are re-read from the fields, not taken from the newPin parameter.
        if (!validateCard(pan, selected_card, String.valueOf(cvvField.getText().trim()), getExpiryValue(), newPinField.getText().trim(), type)) {
            return false;
        }
        return true;
    }

    @Override
    public void execute() {
        Map result = fetchCardDetails(secondaryArg.getProductId());
        if (RemitTerms.finishSession()) {
            return;
        }
        HashMap availableCards = (HashMap) result.get("carddetails");
        ArrayList monthList = (ArrayList) result.get("monthlist");
        ArrayList yearlist = (ArrayList) result.get("yearlist");
        String notes = result.get("notes").toString();
        if (availableCards.isEmpty()) {
            Dialogs.show(AppStrings.noDataTitle, AppStrings.noDataMessage, AppStrings.okText, null);
            return;
        }
        Panel panel = showDialog(primaryArg.getName());
        this.cardList = new SelectionPanel();
        this.cardInfos = new HashMap();
        this.cardPans = new HashMap();
        // The iteration order of the HashMap key set decides the order of cards in the list, and
        // both maps are filled under the same card id.
        for (String cardId : (Set<String>) availableCards.keySet()) {
            LinkedHashMap card = (LinkedHashMap) availableCards.get(cardId);
            String pan = card.get("maskedpan").toString();
            this.cardList.putOption(cardId, pan);
            ArrayList cardInfo = (ArrayList) card.get("cardinfo");
            this.cardInfos.put(cardId, cardInfo);
            this.cardPans.put(cardId, card.get("pan").toString());
        }
        this.cardList.setHeadingText("Select VISA Card");
        this.cardList.addListener(event -> this.onCardSelected(event));
        panel.add(this.cardList);
        this.monthList = new SelectionPanel();
        // Month and year options use the same text as key and label, so getExpiryValue joins the
        // server's own strings.
        for (Object month : monthList) {
            this.monthList.putOption(month.toString(), month.toString());
        }
        this.monthList.setHeadingText("Card Expiry Month");
        panel.add(this.monthList);
        this.yearList = new SelectionPanel();
        for (Object year : yearlist) {
            this.yearList.putOption(year.toString(), year.toString());
        }
        this.yearList.setHeadingText("Card Expiry Year");
        panel.add(this.yearList);
        this.cvvField = new AmountField("", "CVV", 20, 2);
        this.newPinField = new AmountField("", "New PIN", 20, 65536);
        this.repeatPinField = new AmountField("", "Re-Type New PIN", 20, 65536);
        this.pinButton = new Button(AppStrings.submitText);
        Button infoButton = new Button('\ueb8b');
        infoButton.addActionListener(event -> showCvvHelp(event));
        // The info button sits east of the CVV field and opens the CVV help dialog.
        Panel cvvDiv = new Panel(new BorderLayout());
        cvvDiv.addWithConstraint("Center", cvvField);
        cvvDiv.addWithConstraint("East", infoButton);
        panel.add(cvvDiv);
        panel.add(this.newPinField);
        panel.add(this.repeatPinField);
        FormRow notesHeading = new FormRow("Note", "heading5");
        FieldLabel messageLabel = new FieldLabel(notes, "heading5");
        panel.add(notesHeading);
        panel.add(messageLabel);
        panel.add(this.pinButton);
        this.pinButton.setStyleName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        this.pinButton.addActionListener(event -> this.onSubmit(event));
        // The form starts locked; it is unlocked by onCardSelected, directly or through a
        // successful OTP.
        this.setControlsEnabled(false);
        this.refreshDisplay();
    }
}
