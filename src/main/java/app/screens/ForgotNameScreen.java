/*
 * Runs the forgot-username form, in which an email and an account number are sent to
 * ApiClient.requestForgotName. setArgs first fetches the login config for the user's country and
 * builds the fields, the validators and a hidden branch picker. The account field's action and the
 * branch picker's listener each pass a search to AppRuntime.execute, and both searches end in
 * searchAccount. From the returned accountsCount, searchAccount either reports that nothing
 * matched, shows the branch picker, stores the matched ids or confirms that the email was sent and
 * opens LoginScreen.
 */
package app.screens;

import g2.AmountField;
import g2.FormRow;
import g2.Dialogs;
import g2.AppRuntime;
import g2.ImageView;
import g2.Panel;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.RemitTerms;
import app.core.SelectionPanel;

import s2.NumberRangeValidator;
import s2.RequiredValidator;
import s2.ValidatorChain;

import app.api.ApiClient;

import i2.ActionEvent;

import v1.SessionStore;

public class ForgotNameScreen extends app.core.BaseDialog {
    /**
     * Both ids are set only in searchAccount, from a response with exactly one match whose
     * emailSent value is the string "false".
     */
    private int personId;
    private int accountId;

    /**
     * The first search sends an empty branch code, so the server is asked to match on email and
     * account number alone. Nothing is sent while either validator fails.
     */
    private void searchFromAccountField(ValidatorChain enterData, int location, LinkedHashMap branchMap, AmountField email, AmountField cardNo, SelectionPanel branch) {
        if(enterData.isValid())
            searchAccount(location, "", branchMap, email, cardNo, branch);
    }

    /**
     * The search is handed to AppRuntime.getInstance().execute rather than run inside the
     * listener, and the event argument is never read.
     */
    private void onAccountFieldAction(ValidatorChain enterData, int location, LinkedHashMap branchMap, AmountField email, AmountField cardNo, SelectionPanel branch, ActionEvent e) {
        (AppRuntime.getInstance()).execute(() -> searchFromAccountField(enterData, location, branchMap, email, cardNo, branch));
    }

    /**
     * The branch picker is shown only after a search returned several accounts. This second search
     * needs valid fields and a selection, and it sends the selected keys as the branch code.
     */
    private void searchFromBranch(ValidatorChain enterData, SelectionPanel branch, int location, LinkedHashMap branchMap, AmountField email, AmountField cardNo) {
        if(enterData.isValid() && branch.hasSelection())
            searchAccount(location, branch.getSelectedKeys(), branchMap, email, cardNo, branch);
    }

    private void onBranchSelected(ValidatorChain enterData, SelectionPanel branch, int location, LinkedHashMap branchMap, AmountField email, AmountField cardNo, ActionEvent a) {
        AppRuntime.getInstance().execute(() -> searchFromBranch(enterData, branch, location, branchMap, email, cardNo));
    }

    /**
     * location and code are passed straight to requestForgotName. If either text field is empty,
     * the method returns without a request or a message, and a null response also ends it quietly.
     */
    private void searchAccount(final int location,  String code, LinkedHashMap branchMap, AmountField email, AmountField cardNo, SelectionPanel branch) {
        if(email.getText().length() != 0 && cardNo.getText().length() != 0 ) {
            // Integer.parseInt throws on text that is not a whole number, so both callers check
            // enterData.isValid() first.
            Map response = ApiClient.getInstance().requestForgotName(email.getText(), Integer.parseInt(cardNo.getText()), location, code);
            if(response == null) return;
            // Counts and ids are parsed through Double because the response may carry them as
            // decimal text, so "2.0" becomes 2 and selects the several-accounts branch.
            int count =(int) Double.parseDouble(response.get("accountsCount").toString());
            if(count==0)
                Dialogs.show("Message", "Unable to find account with the entered details! Please check.", "Ok", null);
            else if(count>1)
                // several accounts match, so the branch has to be chosen
                branch.setVisible(true);
            else if("false".equals(response.get("emailSent"))) {
                // One match with no email sent means the customer's branch is already known, so
                // the picker is set to it and hidden instead of asking the user.
                int customerBranch =(int) Double.parseDouble(response.get("customerBranch").toString());
                accountId=(int) Double.parseDouble(response.get("accountId").toString());
                personId=(int) Double.parseDouble(response.get("personId").toString());
                // branchMap is keyed by the branch id as text, so customerBranch 4 looks up key
                // "4" to find the label shown in the picker.
                branch.setSelection(String.valueOf(customerBranch), (String) branchMap.get(String.valueOf(customerBranch)));
                branch.refresh();
                branch.setVisible(false);
            }else{
                // Any single-match response whose emailSent is not the string "false" lands here,
                // including a missing value.
                Dialogs.show("Success", "Username has been sent to the registered email.", "Ok", null);
                new LoginScreen().buildMainScreen();
            }
        }
    }

    @Override
    public void setArgs(final Object... args){
        Panel configuration = createPanel(false);
        // The country code stored in the session picks the location that both the config request
        // and every later search use.
        int location = RemitTerms.codeToId((String) SessionStore.getInstance().get("userCountry"));

        // The config is fetched before the fields are built, because accountLength goes into the
        // account field's label and branchList fills the picker.
        Map response = ApiClient.getInstance().requestRegisterLoginConfig(location);
        LinkedHashMap branchList = (LinkedHashMap) response.get("branchList");
        int accountLength = Integer.parseInt(response.get("accountLength").toString());

        AmountField email = new AmountField("", "E-Mail", 20, 1);
        email.setConstraint(1);
        email.setAutoCorrect(false);

        AmountField cardNo = new AmountField("", "Last "+ accountLength +" Digits", 20, 2);

        SelectionPanel branch = new SelectionPanel("Branch");
        branch.setOptions(branchList);
        branch.setVisible(false);

        ValidatorChain enterData = new ValidatorChain();
        enterData.add(email, RequiredValidator.create());
        // The account number must fall between 1 and 9999999, so an input of 0 or 12345678 fails
        // and no search is run.
        enterData.add(cardNo, new NumberRangeValidator(false, 1.0, 9999999.0, "Invalid account number!"));

        cardNo.addActionListener((e) -> onAccountFieldAction(enterData, location, branchList, email, cardNo,branch, e));
        branch.addListener((e) -> onBranchSelected(enterData, branch, location, branchList, email, cardNo, e));

        configuration.add(new FormRow("Forgot Username", "heading5"))
                     .add(new FormRow("", "newLine"))
                     .add(new FormRow("", "newLine"))
                     .add(new FormRow("Email", "heading7"))
                     .add(email)
                     .add(new FormRow("Account Number", "heading7"))
                     .add(cardNo)
                     .add(branch);
        // The display is refreshed only after every row and field has been added to the panel.
        refreshDisplay();
    }

    @Override
    public ImageView getLayout() {
        return null;
    }

    @Override
    public String getTitle() {
        return "Forgot Name";
    }
}
