/*
 * Lets the user pick a card and change its PIN in a form driven by ManageCard backend calls.
 * execute() fetches the cards, expiry lists, the primary-card flag and notes, builds the form and
 * disables the input fields. Picking a card enables the fields, either directly when the session's
 * OTP is already verified or through OtpPage's success callback. Submitting runs validateCard:
 * local PIN and expiry checks, a primary-card check, then a server "validate" call. Only after the
 * user confirms does sendRequest send the change. Validators share the errorMessage field, which
 * also decides whether a local failure is reported back to the server.
 */
package app.cards;

import com.calrovio.hmobile.json.main.AppStrings;

import app.api.ApiClient;
import app.api.Product;
import app.api.Session;
import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import com.codename1.ui.events.ActionEvent;
import app.screens.OtpPage;
import app.ui.AmountField;
import app.ui.Button;
import app.ui.Dialogs;
import app.ui.FieldLabel;
import app.ui.FormRow;
import app.ui.Icon;
import app.ui.Panel;
import app.ui.layout.BorderLayout;
import app.util.Log2;
import util.async.ExtendedCallback;
import util.async.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ManageCardForm extends ArgDialog {
  /**
   * Shared by all validators. Local failures leave the message in place for submitPinChange, while
   * validateCvv blanks it after a server-side rejection.
   */
  private String errorMessage;
  /**
   * Per card key, a positional list read by index: 1 application number, 2 title, 3 expiry
   * compared against getExpiry, 4 card type, 5 renewal flag ("yes"), 6 IVR flag, 7 primary flag.
   */
  private Map<String, ArrayList> cardInfoByPan;
  /**
   * Per card key, the full pan sent in requests. The selector itself shows only the masked pan.
   */
  private Map<String, String> cardPans;
  private HashMap<String, LinkedHashMap<String, Object>> cardDetails;
  private SelectionPanel cardSelector;
  private SelectionPanel expiryMonth;
  private SelectionPanel expiryYear;
  private AmountField cvvField;
  private AmountField newPinField;
  private AmountField repeatPinField;
  private final String command = "ManageCard";
  /**
   * Decrypted key name under which the selected card key is placed in every request parameter map.
   */
  private final String commandKey = SecretStore.getInstance()
      .decryptString("Z48nj863JSE2KQfyHorhPA==");
  /**
   * Set only by updatePinFields. While false, validatePin returns true at once, which skips both
   * the PIN checks and the expiry check.
   */
  private boolean pinChangeRequired = false;

  /**
   * Taken from the server's isprimarycardactive. When false, a card whose index 7 flag is true
   * fails validation.
   */
  boolean primaryCardActive = false;

  /**
   * Checks run in a fixed order: a known key, then PIN and expiry, then the primary rule, then the
   * server validate call. The network call is made only when every local check has passed.
   */
  private boolean validateCard(String newPin, String repeatNewPin, String pan, String cardKey) {
    if (!this.cardInfoByPan.containsKey(String.valueOf(cardKey))) {
      // This message is not shown here; submitPinChange later reports it to the server with Status
      // Error.
      errorMessage = "Validation Failed for Card Number : " + cardKey;
      return false;
    }
    if (!validatePin(newPin, repeatNewPin, pan, cardKey)) {
      return false;
    }
    boolean isCardPrimary = Boolean
        .parseBoolean(cardInfoByPan.get(cardKey).get(7).toString());
    if (isCardPrimary && !primaryCardActive) {
      errorMessage = "No Primary Card Found for Card Number : " + cardKey;
      Dialogs.show("Error", errorMessage, "Ok", null);
      return false;
    }
    boolean isCardStatusIVR = Boolean
        .parseBoolean(cardInfoByPan.get(cardKey).get(8).toString());

    // Index 4 is forwarded unchanged as cardtype in the validate request.
    String cardType = cardInfoByPan.get(cardKey).get(4).toString();
    String cvv = cvvField.getText().trim();
    String expiry = getExpiry();

    if (!validateCvv(pan, cardKey, String.valueOf(cvv), expiry, newPinField.getText().trim(),
        cardType)) {
      return false;
    }

    return true;
  }

  /**
   * The card selector is left out, so the user can still choose a card while everything else is
   * disabled.
   */
  private void setFieldsEnabled(boolean enabled) {
    expiryMonth.setEnabled(enabled);
    expiryYear.setEnabled(enabled);
    cvvField.setEnabled(enabled);
    newPinField.setEnabled(enabled);
    repeatPinField.setEnabled(enabled);
  }

  /**
   * For example, IVR true with renewal "no" makes the PIN fields editable and requires a PIN. IVR
   * true with renewal "yes" locks them and skips PIN validation.
   */
  private void updatePinFields() {
    if (isIvrCard(cardSelector.getSelectedKeys()) && !isCardRenewal(
        cardSelector.getSelectedKeys())) {
      newPinField.setEditable(true);
      repeatPinField.setEditable(true);
      pinChangeRequired = true;
    } else {
      newPinField.setEditable(false);
      repeatPinField.setEditable(false);
      pinChangeRequired = false;
    }
  }

  /**
   * Compared ignoring case, so "YES" also counts. An unknown key returns false.
   */
  private boolean isCardRenewal(String cardKey) {
    if (cardInfoByPan.containsKey(cardKey)
        && cardInfoByPan.get(cardKey).get(5).toString().equalsIgnoreCase("yes")) {
      return true;
    }
    return false;

  }

  /**
   * Unlike isCardRenewal, this does not check that the key exists before reading index 6.
   */
  private boolean isIvrCard(String cardKey) {
    boolean isCardStatusIVR = Boolean
        .parseBoolean(cardInfoByPan.get(cardKey).get(6).toString());
    return isCardStatusIVR;
  }

  /**
   * Marking the session as OTP-verified makes later card selections take the first case in
   * onCardSelected and skip the OTP page.
   */
  private void onSuccess(Object r) {
    setFieldsEnabled(true);
    updatePinFields();
    Session.getInstance().setOtpVerified(true);
    refreshDisplay();
  }

  /**
   * Whatever error is passed in, the fields stay disabled, so the user can retry only by selecting
   * a card again.
   */
  private void onFailure(Object emptyOrResult, Throwable err, int code, String errorMessage) {
    setFieldsEnabled(false);

    refreshDisplay();
  }

  private void onCardSelected(ActionEvent it) {

    // A null or blank key counts as no selection.
    if (cardSelector.getSelectedKeys() == null || cardSelector.getSelectedKeys().trim().length() <= 0) {
      Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), "Please select a valid card!", SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
              null);
      return;
    }

    // Case 1: Otp is already verified.
    if (Session.getInstance().isOtpVerified()) {
      setFieldsEnabled(true);
      updatePinFields();
      return;
    }

    // Case 2: Otp is not yet verified.
    ManageCardForm that = this;
    ResultCallback onSuccess = r -> {
      that.onSuccess(r);
    };
    ExtendedCallback onError = (r, a, b, c) -> {
      that.onFailure(r, a, b, c);
    };

    // The OTP page is always opened for the first account of the session.
    Product account = Session.getInstance().getAccounts().get(0);

    if (account == null) {
      Log2.log(SecretStore.getInstance().decryptString("YWDaDngQuIZXT7oIyBRTcF==") + Session.getInstance().getAccounts().size(), 2);
    }

    // The selected card key must be numeric text, because it is parsed to an int for OtpPage along
    // with 124.
    new OtpPage().openWithPosition(account, onSuccess, onError, 124, Integer.parseInt(cardSelector.getSelectedKeys().trim()));
  }

  private static void showCvvHelp(ActionEvent it) {
    String message = "Card CVV (3 digit number on the back of your card)";
    Dialogs.show("Message", message, "Ok", null);
  }

  private void submitPinChange(ActionEvent it) {
    if (cardSelector.getSelectedKeys() == null) {
      Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), "Please select valid card.", SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
      return;
    }
    String cardKey = cardSelector.getSelectedKeys();
    String pan = cardPans.get(cardKey);
    String newPin = newPinField.getText().trim();
    String repeatNewPin = repeatPinField.getText().trim();
    boolean result = validateCard(newPin, repeatNewPin, pan, cardKey);
    // Runs after validation because validateCard can reach the server through callValidate.
    if (RemitTerms.finishSession()) {
      return;
    }
    // Local failures still have a message and are reported with Status Error. A server rejection
    // was blanked in validateCvv, so nothing more is sent.
    if (result == false) {
      if (errorMessage.trim().length() > 0) {
        HashMap params = new HashMap();
        params.put(commandKey, cardKey);
        params.put("Status", "Error");
        params.put("Message", errorMessage);
        sendRequest(secondaryArg.getProductId(), params);
        RemitTerms.finishSession();
      }
    } else if (Dialogs.show("Confirm", "Do you want to proceed?", SecretStore.getInstance().decryptString("oi0JCxuHA9vOaTgmhqjZQH=="), SecretStore.getInstance().decryptString("8/ApoR/NxRMe+sJzZCmm4L=="))) {
      // The change request repeats the card data from cardInfoByPan, but not the CVV or expiry,
      // which were already checked by the validate call.
      HashMap params = new HashMap();
      params.put(commandKey, cardKey);
      params.put("pan", cardPans.get(cardKey));
      params.put("pin", newPinField.getText().trim());
      params.put("iscardrenewal", cardInfoByPan.get(cardKey).get(5).toString());
      params.put("iscardstatusivr", cardInfoByPan.get(cardKey).get(6));
      params.put("applicationnumber", cardInfoByPan.get(cardKey).get(1).toString());
      params.put("title", cardInfoByPan.get(cardKey).get(2).toString());
      params.put("Status", "OK");
      Map response = sendRequest(secondaryArg.getProductId(), params);
      if (RemitTerms.finishSession() || response == null) {
        return;
      }
      // The server's Message is shown, and the form closes only when that dialog returns true.
      if (Dialogs.show(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), response.get("Message").toString(), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null)) {
        currentPanel.close();
      }
    }
  }

  /**
   * Concatenates the month key and year key as they are; month "07" and year "27" give "0727". A
   * missing selection adds the text "null".
   */
  public String getExpiry() {
    return "" + expiryMonth.getSelectedKeys() + expiryYear.getSelectedKeys();
  }

  /**
   * Uses plain key names with action "list". Its map is the only source of the cards, month and
   * year lists, the primary flag and the notes.
   */
  public Map fetchCardDetails(int accountId) {
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("Command", "ManageCard");
    params.put("Session", Session.getInstance().getStoredToken());
    params.put("action", "list");
    params.put("accountid", String.valueOf(accountId));
    params.put("weboptionnumber", String.valueOf(213));
    params.put("Continue", true);
    return ApiClient.getInstance().sendSecureRequest(params);
  }

  public Map sendRequest(int accountId, Map extraParams) {
    HashMap<String, Object> headers = new HashMap<String, Object>();
    headers.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "ManageCard");
    headers.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
    headers.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("4huddirqTDxkWM4E++CAnG=="));
    headers.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), String.valueOf(accountId));
    headers.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), Boolean.TRUE);
    headers.put("weboptionnumber", String.valueOf(String.valueOf(213)));
    // extraParams is merged last, so any key in it replaces a header of the same name.
    headers.putAll(extraParams);
    ApiClient api = ApiClient.getInstance();
    // Returns null when the command is not accepted, and submitPinChange then stops quietly.
    if (!api.submitCheckCommand(headers)) {
      return null;
    }
    return api.getResponseMap();
  }

  /**
   * Blanks errorMessage first so an earlier message cannot linger. The CVV must be non-empty and
   * parse with Integer.parseInt before the server validate call is made.
   */
  public boolean validateCvv(String pan, String cardKey, String cvv, String expiryMonthYear, String newPin, String cardType) {
    errorMessage = "";
    if (cvv.isEmpty()) {
      errorMessage = "Please enter valid CVV2";
      Dialogs.show("Error", errorMessage, "Ok", null);
      return false;
    }
    try {
      Integer.parseInt(cvv);

    } catch (NumberFormatException e) {
      errorMessage = "Invalid CVV2 entered, must have only digits";
      Dialogs.show("Error", errorMessage, "Ok", null);
      return false;
    }
    HashMap params = new HashMap();
    params.put(commandKey, cardKey);
    params.put("pan", pan);
    params.put("pin", newPin);
    params.put("cvv2", cvv);
    params.put("cardtype", cardType);
    params.put("cardexpiry", expiryMonthYear);
    params.put("iscardrenewal", cardInfoByPan.get(cardKey).get(5).toString());
    params.put("iscardstatusivr", cardInfoByPan.get(cardKey).get(6));
    params.put("applicationnumber", cardInfoByPan.get(cardKey).get(1).toString());
    params.put("title", cardInfoByPan.get(cardKey).get(2).toString());
    errorMessage = callValidate(secondaryArg.getProductId(), params);
    // A server message makes validation fail, but errorMessage is blanked so submitPinChange does
    // not send an extra error report.
    if (errorMessage.trim().length() > 0) {
      errorMessage = "";
      return false;
    }

    return true;
  }

  /**
   * Same headers as sendRequest except the action, which is "validate". Returns the server's
   * Message when Status equals ERROR in any case, otherwise an empty string.
   */
  public String callValidate(int accountId, Map extraParams) {
    HashMap<String, Object> headers = new HashMap<String, Object>();
    headers.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "ManageCard");
    headers.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
    headers.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), "validate");
    headers.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), String.valueOf(accountId));
    headers.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
    headers.put("weboptionnumber", String.valueOf(String.valueOf(213)));
    headers.putAll(extraParams);
    ApiClient api = ApiClient.getInstance();
    // The boolean result is ignored; the response map is read in either case.
    api.submitCheckCommand(headers);
    Map response = api.getResponseMap();
    if (response.get("Status").toString().equalsIgnoreCase("ERROR")) {
      return response.get("Message").toString();
    } else {
      return "";
    }
  }

  /**
   * Compares getExpiry with the text of index 3. With month "07", year "27" and index 3 "0727",
   * the check passes.
   */
  public boolean validateExpiry() {
    String expiry = getExpiry();
    String cardKey = cardSelector.getSelectedKeys();
    String validExpiry = String.valueOf(cardInfoByPan.get(cardKey).get(3));
    errorMessage = "";
    if (!expiry.equals(validExpiry)) {
      errorMessage = "Incorrect Card Expiry entered!";
      Dialogs.show("Error", errorMessage, "Ok", null);
      return false;
    }
    return true;
  }

  /**
   * Runs only when pinChangeRequired is set. It checks, in order: both fields non-empty, each
   * exactly 4 characters, each parses as an int, and both equal. The expiry check comes last. For
   * example, "12a4" passes the length check but fails at parseInt.
   */
  public boolean validatePin(String newPin, String repeatNewPin, String pan, String cardKey) {
    if (!pinChangeRequired) {
      return true;
    }
    errorMessage = "";
    if (newPin.isEmpty() || repeatNewPin.isEmpty()) {
      errorMessage = "Empty New PIN entered by User!";
      Dialogs.show("Error", errorMessage, "Ok", null);
      return false;
    }
    if (newPin.length() != 4) {
      errorMessage = "New PIN length " + newPin.length() + " must contain 4 digits!";
      Dialogs.show("Error", errorMessage, "Ok", null);
      return false;
    }
    if (repeatNewPin.length() != 4) {
      errorMessage = "New PIN Repeat length " + repeatNewPin.length() + " must contain 4 digits!";
      Dialogs.show("Error", errorMessage, "Ok", null);
      return false;
    }
    try {
      Integer.parseInt(newPin);
    } catch (NumberFormatException e) {
      errorMessage = "New PIN contains non digits!";
      Dialogs.show("Error", errorMessage, "Ok", null);
      return false;
    }
    try {
      Integer.parseInt(repeatNewPin);
    } catch (NumberFormatException e) {
      errorMessage = "New PIN Repeat contains non digits!";
      Dialogs.show("Error", errorMessage, "Ok", null);
      return false;
    }
    if (!newPin.equals(repeatNewPin)) {
      errorMessage = "New PINs do not match!";
      Dialogs.show("Error", errorMessage, "Ok", null);
      return false;
    }
    if (!validateExpiry()) {
      return false;
    }
    return true;
  }

  @Override
  public void execute() {
    // When finishSession reports true, the fetched map is not read and no form is built.
    Map result = fetchCardDetails(secondaryArg.getProductId());
    if (RemitTerms.finishSession()) {
      return;
    }
    cardDetails = (HashMap<String, LinkedHashMap<String, Object>>) result.get("carddetails");
    ArrayList list = (ArrayList) result.get("monthlist");
    ArrayList list2 = (ArrayList) result.get("yearlist");
    primaryCardActive = Boolean.parseBoolean(result.get("isprimarycardactive").toString());
    String notes = result.get("notes").toString();
    // With no cards, only a no-records dialog is shown and no form is built.
    if (cardDetails.isEmpty()) {
      Dialogs.show(AppStrings.noRecordsTitle, AppStrings.noRecordsMessage, AppStrings.okLabel, null);
      return;
    }
    Panel dialogBox = showDialog(primaryArg.getName());

    cardSelector = new SelectionPanel();
    // Both maps are rebuilt on every execute and share the cardDetails keys used as selector
    // option keys.
    cardInfoByPan = new HashMap<>();
    cardPans = new HashMap<>();
    Set<String> keys = cardDetails.keySet();
    for (String key : keys) {
      LinkedHashMap<String, Object> card = cardDetails.get(key);
      cardSelector.putOption(key, card.get("maskedpan").toString());
      ArrayList<String> carddetailslist = (ArrayList) card.get("cardinfo");
      cardInfoByPan.put(key, carddetailslist);
      cardPans.put(key, card.get("pan").toString());
    }
    cardSelector.setHeadingText("Select VISA Card");
    ManageCardForm that = this;
    // Every selection, including a repeat of the same card, goes through onCardSelected and so may
    // start the OTP flow again.
    cardSelector.addListener((ActionEvent it) -> {
      that.onCardSelected(it);
    });

    dialogBox.add(cardSelector);
    expiryMonth = new SelectionPanel();
    for (Object month : list) {
      expiryMonth.putOption(month.toString(), month.toString());
    }
    expiryMonth.setHeadingText("Card Expiry Month");
    dialogBox.add(expiryMonth);
    expiryYear = new SelectionPanel();
    for (Object year : list2) {
      expiryYear.putOption(year.toString(), year.toString());
    }
    expiryYear.setHeadingText("Card Expiry Year");
    dialogBox.add(expiryYear);
    cvvField = new AmountField("", "CVV", 20, 2);
    newPinField = new AmountField("", "New PIN", 20, 65536);
    repeatPinField = new AmountField("", "Re-Type New PIN", 20, 65536);
    Button info = new Button((char) 0xeb8b);
    info.addActionListener((ActionEvent it) -> {
      showCvvHelp(it);
    });

    Panel cvvPanel = new Panel(new BorderLayout());
    cvvPanel.addAt("Center", cvvField);
    cvvPanel.addAt("East", info);
    dialogBox.add(cvvPanel);
    dialogBox.add(newPinField);
    dialogBox.add(repeatPinField);
    dialogBox.add(new FormRow("Note", "heading5"));
    Icon lbl = new FieldLabel(notes, "Label");
    lbl.getStyle().setAlignment(1);
    dialogBox.add(lbl);
    Button btnSubmit = new Button(AppStrings.submitLabel);
    dialogBox.add(btnSubmit);
    btnSubmit.setId(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
    btnSubmit.addActionListener((ActionEvent it) -> {
      that.submitPinChange(it);
    });

    // Inputs stay disabled until a card is selected and OTP is verified, so submit cannot be used
    // with an unverified card.
    setFieldsEnabled(false);
    refreshDisplay();
  }
}
