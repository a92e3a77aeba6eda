/*
 * Builds and runs the cheque book request dialog. execute() loads the leaves options, a
 * disclaimer, notes, a staff flag and receiver option maps through primaryArg.queryList, then lays
 * out the form. The receiver section appears only for country "AE" on non-staff accounts. Pressing
 * submit leads through submitRequest, which checks the selections, packs them into a map and calls
 * showReview. showReview then opens a second dialog whose Confirm button reports the map under the
 * same command and may start ApplePayScreen. The receiverRequired field carries the AE/non-staff
 * decision from execute to the review.
 */
package app.cards;

import com.calrovio.hmobile.json.main.AppStrings;

import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import com.codename1.ui.events.ActionEvent;
import app.events.ActionListener;
import com.codename1.ui.events.DataChangedListener;
import app.screens.ApplePayScreen;
import app.ui.AmountField;
import app.ui.Button;
import app.ui.Dialogs;
import app.ui.FieldLabel;
import app.ui.FormRow;
import app.ui.Icon;
import app.ui.InputField;
import app.ui.Panel;
import app.util.SessionStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChequeBookRequest extends ArgDialog {
  /**
   * Decrypted once per instance and used as the command for both the queryList call in execute and
   * the reportItem call on Confirm, so both talk to the same backend operation.
   */
  private final String command = SecretStore.getInstance()
      .decryptString("P1Zfe2STVpxa/KbuxBplKO27XrI85bVAgDvgOg6BQFw=");
  /**
   * Set by execute and read by submitRequest, which forwards it to showReview to decide whether
   * the receiver rows are listed.
   */
  boolean receiverRequired = false;

  /**
   * Validates the cheque book request form and shows the review step.
   *
   * @param numberOfLeavesSelectionPanel The panel containing the number of leaves selection
   * @param country The country code stored in the session
   * @param isStaffAccount Whether the account is a staff account
   * @param receiverFirstName The first name of the receiver
   * @param receiverLastName The last name of the receiver
   * @param receiverMobileNumber The mobile number of the receiver
   * @param receiverCity The city of the receiver
   * @param modeOfDeliverySelectionPanel The mode of delivery selection panel
   * @param receiverName The name of the receiver
   * @param fieldNotes The notes for the cheque book request
   * @param clickEvent The click event
   */
  private void submitRequest(SelectionPanel numberOfLeavesSelectionPanel,
      String country, boolean isStaffAccount, AmountField receiverFirstName,
      AmountField receiverLastName, AmountField receiverMobileNumber, SelectionPanel receiverCity,
      SelectionPanel modeOfDeliverySelectionPanel, InputField receiverName, String fieldNotes,
      ActionEvent clickEvent) {

    // A missing leaves selection stops submission with a dialog before any receiver check runs.
    if (numberOfLeavesSelectionPanel.getSelectedKeys() == null) {
      Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
          SecretStore.getInstance()
              .decryptString("maZrAcXocA3NEj0RTK/5qLjEXQ57C1df1N53ni9wPMLodYftszq2ZhGtjs40gg7P"),
          SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
          null);
      return;
    }

    // Uses the same condition execute uses to show the receiver section, so receiver fields are
    // only required when they were visible.
    if ("AE".equals(country) && !isStaffAccount) {
      if (receiverFirstName.getText().trim().length() < 1 ||
          receiverLastName.getText().trim().length() < 1 ||
          receiverMobileNumber.getText().trim().length() < 1 ||
          receiverCity.getSelectedKeys() == null ||
          modeOfDeliverySelectionPanel.getSelectedKeys() == null) {
        Dialogs.show("Error", "Please fill receiver details.", "Ok",
            null);
        return;
      }
    }

    // Every receiver key is filled even when the receiver section was hidden; the values then come
    // from the untouched fields and controls built in execute.
    HashMap formData = new HashMap();
    formData.put(SecretStore.getInstance().decryptString("gV5lQ5elDMenoNLtDdhh4P=="),
        numberOfLeavesSelectionPanel.getSelectedKeys());
    formData.put("receiverName", receiverName.getText().trim());
    formData.put("isStaff", isStaffAccount);
    String prefix = "971";
    String mobileNumber = receiverMobileNumber.getText().trim();
    // preprocess mobile number to remove 0 if it is the first character
    if (mobileNumber.indexOf("0") == 0) {
        mobileNumber = mobileNumber.substring(1);
    }
    // Only one leading zero is dropped, so "0501234567" is sent as "971501234567". An empty field
    // gives indexOf of -1 and the value becomes just "971".
    formData.put("receiverNumber", prefix + (mobileNumber));
    formData.put("city", receiverCity.getSelectedKeys());
    // The trimmed display texts are kept next to the selected keys so the review can show readable
    // city and delivery names while the keys travel with the request.
    formData.put("cityDescription", receiverCity.getSelectedValues().trim());
    formData.put("modeOfDelivery", modeOfDeliverySelectionPanel.getSelectedKeys());
    formData.put("modeOfDeliveryDescription",
        modeOfDeliverySelectionPanel.getSelectedValues().trim());
    // The review opens its own dialog; nothing is sent to the backend until Confirm is pressed
    // there.
    this.showReview(formData, receiverRequired, fieldNotes);
  }

  /**
   * Forwards to {@link #submitRequest} on the given form.
   */
  public static void submitRequestStatic(ChequeBookRequest form,
      SelectionPanel numberOfLeaves, String country, boolean isStaffAccount,
      AmountField receiverFirstName, AmountField receiverLastName,
      AmountField receiverMobileNumber, SelectionPanel receiverCity, SelectionPanel modeOfDelivery,
      InputField receiverName, String notes, ActionEvent clickEvent) {
    form.submitRequest(numberOfLeaves, country, isStaffAccount, receiverFirstName,
        receiverLastName, receiverMobileNumber, receiverCity, modeOfDelivery, receiverName, notes, clickEvent);
  }

  /**
   * Displays a review dialog for a cheque book request.
   *
   * @param formData the form data for the cheque book request
   * @param isMemberRequired whether the receiver details are shown
   * @param notes the note to display in the dialog
   */
  protected void showReview(final HashMap<String, Object> formData, boolean isMemberRequired, String notes) {
    // Opens a new dialog titled with primaryArg's name instead of reusing the form dialog.
    Panel dialogBox = showDialog(primaryArg.getName());

    dialogBox.add(new FormRow("Review details", "heading5"));
    dialogBox.add(RemitTerms
        .createInfoField("Number Of Leaves", formData.get(
            SecretStore.getInstance().decryptString("gV5lQ5elDMenoNLtDdhh4P==")).toString()));
    // The receiver rows read keys that submitRequest always puts, so they are shown only when
    // execute marked the receiver section as required.
    if (isMemberRequired) {
      dialogBox.add(RemitTerms
          .createInfoField("Receiver Name", formData.get("receiverName").toString()));
      dialogBox.add(RemitTerms
          .createInfoField("Receiver Number", formData.get("receiverNumber").toString()));
      dialogBox.add(RemitTerms
          .createInfoField("City", formData.get("cityDescription").toString()));
      dialogBox.add(RemitTerms
          .createInfoField("Mode Of Delivery", formData.get("modeOfDeliveryDescription").toString()));
    }
    dialogBox.add(new FormRow("Note", "heading5"));
    Icon lblNotes = new FieldLabel(notes, "heading5");
    dialogBox.add(lblNotes);
    Button btnSubmit = new Button("Confirm");
    btnSubmit.setId("loginBtn");
    btnSubmit.addActionListener(new ActionListener() {

      @Override
      public void onAction(ActionEvent it) {
        // The whole formData map is reported with the product id. The finishSession check right
        // after it ends the handler before the result dialog when it returns true.
        primaryArg.reportItem(command, secondaryArg.getProductId(), formData);
        if (RemitTerms.finishSession()) {
          return;
        }
        if (Dialogs.show(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), SecretStore
                .getInstance()
                .decryptString(
                    "Kylhs7KWY1wHxiYfstceZzSTBr7hE/uqDeoAdhQMRc1muvnxqwTnh7CgfgfXT15D"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
            null)) {
          // ApplePayScreen runs only when the result dialog returns true.
          new ApplePayScreen().execute();
        }

      }
    });

    dialogBox.add(new FormRow("", "newLine"));
    dialogBox.add(btnSubmit);
    refreshDisplay();
  }

  @Override
  public void execute() {
    // All form data comes from this one queryList call. When finishSession reports true, nothing
    // is read from the result and no dialog is built.
    Map result = primaryArg.queryList(command, secondaryArg.getProductId());
    if (RemitTerms.finishSession()) {
      return;
    }
    String str1 = (String) result.get("disclaimer");
    String notes = (String) result.get("notes");
    // A non-blank disclaimer must be accepted. Its Cancel button makes Dialogs.show return false,
    // and the form is then never built.
    if (str1 != null && str1.trim().length() > 0) {
      if (Dialogs.show("Message", str1, "Ok", "Cancel")) {
      } else {
        return;
      }
    }
    // Each map in this list becomes one leaves option, with the key and the label read under two
    // decrypted field names.
    List<HashMap<String, Object>> noOfLeaves = (List<HashMap<String, Object>>) result
        .get(SecretStore.getInstance().decryptString("vvNkqojV8GnU3YA15LbNRJ=="));
    Panel dialogBox = showDialog(primaryArg.getName());
    SelectionPanel ChequeLeaves = new SelectionPanel();
    AmountField receiverFirstName = new AmountField("", "First Name", 20, 524288);
    AmountField receiverMiddleName = new AmountField("", "Middle Name", 20, 524288);
    AmountField receiverLastName = new AmountField("", "Last Name", 20, 524288);
    // Read-only. It is rebuilt from first, middle and last names whenever the text of any of the
    // three fields changes. An empty middle name leaves two spaces, e.g. "Ann  Lee".
    InputField receiverName = new InputField();
    receiverName.setEditable(false);
    // Passed to TracerActionListener so the submit handler can reach this form.
    ChequeBookRequest that = this;
    // All three listeners rebuild the full name the same way, so it stays right whichever field
    // changed last.
    receiverFirstName.addDataChangedListener(new DataChangedListener() {

      @Override
      public void dataChanged(int type, int index) {
        receiverName.setText(receiverFirstName.getText().trim() +" "+ receiverMiddleName.getText().trim() +" "+receiverLastName.getText().trim());
      }
    });
    receiverMiddleName.addDataChangedListener(new DataChangedListener() {

      @Override
      public void dataChanged(int type, int index) {
        receiverName.setText(receiverFirstName.getText().trim() +" "+ receiverMiddleName.getText().trim() +" "+receiverLastName.getText().trim());
      }
    });
    receiverLastName.addDataChangedListener(new DataChangedListener() {

      @Override
      public void dataChanged(int type, int index) {
        receiverName.setText(receiverFirstName.getText().trim() +" "+ receiverMiddleName.getText().trim() +" "+receiverLastName.getText().trim());
      }
    });
    Iterator ite = noOfLeaves.iterator();
    while (ite.hasNext()) {
      HashMap<String, Object> obj = (HashMap) ite.next();
      ChequeLeaves.putOption((String) obj.get(SecretStore.getInstance().decryptString("gV5lQ5elDMenoNLtDdhh4P==")), (String) obj.get(SecretStore
            .getInstance().decryptString("lgxci5eUkCQTEr77gLZw7g==")));
    }
    ChequeLeaves.setHeadingText(SecretStore.getInstance()
        .decryptString("MPFq3O/zVQtCUz1cEbu9UZICM8cRA+6rovwq6gMGkTU="));
    dialogBox.add(ChequeLeaves);
    String country = (String) SessionStore.getInstance().get(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
    // Boolean.parseBoolean yields true only for "true" in any case, so any other text counts as a
    // non-staff account.
    boolean isStaffAccount = Boolean.parseBoolean(result.get("isStaffAccount").toString()); 
    // These controls are created even when they are not added, so the submit handler always
    // receives real objects to read.
    AmountField receiverMNumber = new AmountField("", "Receiver Mobile", 20, 2);
    SelectionPanel receiverCity = new SelectionPanel();
    SelectionPanel modeOfDelivery = new SelectionPanel();  
    // Reset on every execute so that an earlier AE run does not leave receiver rows in a later
    // review.
    receiverRequired = false;
    if ("AE".equals(country) && !isStaffAccount) {
      // Receiver details are required only for domestic non-staff accounts
      receiverRequired = true;
      dialogBox.add(new FieldLabel(
          "***Cheque book recepient details i.e. Name, Mobile Number & City (Name As per Emirates ID)***",
          "heading7"));
      dialogBox.add(receiverFirstName);
      dialogBox.add(receiverMiddleName);
      dialogBox.add(receiverLastName);
      dialogBox.add(new FormRow("  Receiver Name"));
      dialogBox.add(receiverName);
      dialogBox.add(new FormRow("Mobile Number (971)", "heading7"));
      dialogBox.add(receiverMNumber);
      // Each map key becomes an option key and the value's text becomes its label. The options
      // follow the LinkedHashMap insertion order.
      LinkedHashMap<String, Object> lr =
          (LinkedHashMap<String, Object>) result.get("emiratesMap");
      Set<String> keys = lr.keySet();
      for(String key:keys){
        receiverCity.putOption(key, lr.get(key).toString());        
      }
      receiverCity.setHeadingText("City");
      dialogBox.add(receiverCity);
      LinkedHashMap<String, Object> lr1 =
          (LinkedHashMap<String, Object>)result.get("modeOfDelivery");
      Set<String> keys1 = lr1.keySet();
      for(String key:keys1){
        modeOfDelivery.putOption(key, lr1.get(key).toString());        
      }
      modeOfDelivery.setHeadingText("Mode Of Delivery");
      dialogBox.add(modeOfDelivery);
    }
    String notesFinal = notes;
    Button btnSubmit2 = new Button(AppStrings.submitLabel);
    btnSubmit2.setId(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
    Button btnSubmit = btnSubmit2;
    // Receives the same values as submitRequestStatic, apart from the click event, in the same
    // order.
    btnSubmit.addActionListener(new TracerActionListener(that, ChequeLeaves, country,
        isStaffAccount, receiverFirstName, receiverLastName, receiverMNumber, receiverCity,
        modeOfDelivery, receiverName, notesFinal));
    dialogBox.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

    dialogBox.add(btnSubmit);

    // Called once, after all components are added, so the dialog is redrawn with the complete
    // form.
    refreshDisplay();
  }
}
