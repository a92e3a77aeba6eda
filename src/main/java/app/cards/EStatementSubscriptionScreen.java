/*
 * Edits the list of addresses that receive a product's e-statements. execute loads the current
 * list with fetchEmailList and builds the screen. The loaded addresses go into both originalEmails
 * and addedEmails, and later adds and removals change only addedEmails. Confirm compares the two
 * lists and, when they differ, sends addedEmails joined by colons through postEmailRequest. A
 * frequency of zero or less shows only a notice, and a pending request hides the input and the
 * confirm button.
 */
package app.cards;

import app.api.ApiClient;
import app.api.Session;
import app.core.ArgDialog;
import app.core.ItemActionPanel;
import app.core.RemitTerms;
import app.core.SecretStore;
import g2.g1_2;
import g2.g_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;
import i2.a_2;
import k1.j_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EStatementSubscriptionScreen extends ArgDialog {

    private j_2 statementLabel;
    private g1_2 emailInput;
    private g_2 addEmailButton;
    private g_2 confirmButton;
    private g_2 backButton;
    private s_2 emailListView;
    /**
     * The working list behind the rows. It starts equal to originalEmails and changes with each
     * add and removal.
     */
    private ArrayList<String> addedEmails;
    /**
     * The addresses as loaded, left untouched after execute and used to detect edits and
     * duplicates.
     */
    private ArrayList<String> originalEmails;
    private final String command = "EStatementSubscribe";
    private String emailListText = "";
    /**
     * Set in execute from the server's "yes" flag, ignoring case. When it is true, no input, add
     * button or confirm button is placed.
     */
    private boolean hasPendingRequest = false;
    private int pendingRequestId = 0;

    /**
     * The address goes into addedEmails as well as into a row, so the rows and the list stay in
     * step. The row's lambda routes to removeEmail, and !hasPendingRequest is passed as its second
     * argument. The loaded argument is not read.
     */
    private void addEmailRow(String email, boolean loaded, boolean hasPendingRequest) {
        // create item panel for added email.
        ItemActionPanel listPanel = new ItemActionPanel(email, !hasPendingRequest, _listener -> {
            removeEmail(_listener);
        });

        addedEmails.add(email);

        // add email list panel.
        emailListView.R6(listPanel);
        emailInput.v("");
    }
    
    /**
     * submit email list to server.
     */
    private void submitEmails() {
        HashMap<String, String> set = new HashMap<String, String>();
        // Both lists are sorted in place because List.equals depends on order. After sorting, the
        // same addresses in any order compare equal, while a duplicate still counts as a
        // difference.
        Collections.sort(addedEmails);
        Collections.sort(originalEmails);
        if (!originalEmails.equals(addedEmails)) {
            emailListText = "";
            for (String email : addedEmails) {
                emailListText = emailListText + ":" + email.trim();
            }
            if (emailListText.length()>0)
                emailListText = emailListText.substring(1);
            set.put("EmailList", emailListText);
        } else {
            u_2.Bc("Error", "No changes found!.", "Ok", null);
            return;
        }

        Map<String, Object> res = postEmailRequest(secondaryArg.getProductId(), set);
        if (RemitTerms.finishSession()) return;
        // A null reply means submitCheckCommand reported failure.
        if (res == null) {
            u_2.Bc("Error", "Unable to update email list.", "Ok", null);
            return;
        }
        // The reply must carry Message or toString throws. currentPanel.Eb() runs only when this
        // call returns true.
        if (u_2.Bc(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), res.get("Message").toString(), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null)) {
            currentPanel.Eb();
        }

    }

    private void removeEmail(ItemActionPanel listener) {
        emailListView.s8(listener);
        // List.remove(Object) drops only the first entry equal to the row's name.
        addedEmails.remove(listener.getName());
        refreshDisplay();

    }

    private void onBackClicked(a_2 event) {
        currentPanel.Eb();
    }

    private void onConfirmClicked(a_2 event) {
        submitEmails();
    }

    private void onAddEmailClicked(a_2 event) {
        // validate entered email.
        String reason = validateEmailInput().trim();
        // validateEmailInput returns an empty string for valid input, so any non-empty reason
        // blocks the add.
        if (reason.length()>0) {
            u_2.Bc("Error", reason, "Ok", null);
            return;
        }
        addEmailRow(emailInput.a().trim(), true, hasPendingRequest);
        refreshDisplay();

    }
    
    /**
     * input validation, returns error message.
     * @return error message, empty when the input is valid
     */
    private String validateEmailInput() {
        // Requires non-blank text containing @ and a dot. Spaces are checked on the untrimmed
        // text, so leading or trailing spaces are rejected too.
        if ((emailInput.a().trim().length()>0) && (emailInput.a().trim().contains("@")) && (emailInput.a().trim().contains(".")) && (emailInput.a().contains(" ") == false)){
            // Duplicates are checked against both lists, so a loaded address that was removed
            // cannot be added back on the same screen.
            if (addedEmails.contains(emailInput.a().trim()) || originalEmails.contains(emailInput.a().trim()))
                return "Email already present!";
            else
                return "";
        }
        else{
            return "Please provide valid email address.";

        }
    }

    /**
     * fetch existing email details
     * @param accountId : customer accountid
     * @return : email details
     */
    public Map<String, Object> fetchEmailList(int accountId) {
        // build list request
        HashMap<String, Object> emailRequest = new HashMap();
        emailRequest.put("Command", (Object) this.command);
        emailRequest.put("Session", (Object) Session.getInstance().getStoredToken());
        emailRequest.put("action", (Object) "list");
        emailRequest.put("accountid", (Object) String.valueOf(accountId));
        // Uses plain keys with the action list. The product id and 226 are sent as text and
        // Continue as a boolean.
        emailRequest.put("weboptionnumber", (Object) String.valueOf(226));
        emailRequest.put("Continue", (Object) true);

        // send request.
        ApiClient obj = ApiClient.getInstance();
        return obj.sendSecureRequest(emailRequest);
    }
    
    /**
     * send request and return its response.
     * @param accountId    : customer account Id
     * @param querySetList : list of parameters
     * @return : api response, null when the request fails
     */
    public Map<String, Object> postEmailRequest(int accountId, Map querySetList) {
        // build update request
        HashMap<String, Object> emailRequest = new HashMap();
        emailRequest.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), EStatementSubscriptionScreen.this.command);
        emailRequest.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        emailRequest.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("4huddirqTDxkWM4E++CAnG=="));
        emailRequest.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), String.valueOf(accountId));
        emailRequest.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        emailRequest.put("weboptionnumber", String.valueOf(String.valueOf(226)));
        // putAll runs last, so a key in querySetList replaces any key of the same name set above.
        emailRequest.putAll(querySetList);

        // send request.
        ApiClient obj = ApiClient.getInstance();
        // Returns the response map only when submitCheckCommand reports success, and null
        // otherwise.
        if (obj.submitCheckCommand(emailRequest))
            return (Map<String, Object>) obj.getResponseMap();
        else
            return null;
    }

    @Override
    public void execute() {
        Map<String, Object> result = fetchEmailList(secondaryArg.getProductId());
        if (RemitTerms.finishSession()) return;
        if (result == null) {
            u_2.Bc("Error", "Unable to load email list.", "Ok", null);
            return;
        }

        HashMap<String, Object> emailDetail = (HashMap<String, Object>) result.get("emailDetail");
        ArrayList<String> emails = (ArrayList) emailDetail.get("emailList");
        String str = "";
        int frequency = 0;

        str = str + "eStatement Frequency : " + emailDetail.get("frequencyDescription").toString().trim();
        // Both numbers are parsed as doubles and truncated, so "2.0" becomes 2. A missing key in
        // emailDetail makes toString throw.
        frequency = (int)Double.parseDouble(emailDetail.get("frequency").toString());
        hasPendingRequest = emailDetail.get("hasPendingRequest").toString().equalsIgnoreCase("yes");
        pendingRequestId = (int) Double.parseDouble(emailDetail.get("pendingRequest").toString());

        statementLabel = new j_2(str);
        s_2 panel = showDialog(primaryArg.getName());
        panel.R6(new j0_2("e-Statement Subscription", "heading5"));

        // frequency label
        panel.R6(statementLabel);
        backButton = new g_2("Back");
        backButton.m6("loginBtn");
        backButton.A7(_listener -> {
            onBackClicked(_listener);
        });

        // Returns before the lists and the input are created, so in this branch addedEmails and
        // originalEmails stay null.
        if (frequency<=0) {

            j_2 emailAdded = new j_2("Please contact branch to update eStatement frequency");
            panel.R6(new j0_2("", "newLine"));
            panel.R6(new j0_2("", "newLine"));
            panel.R6(new j0_2("", "newLine"));
            panel.R6(emailAdded);
            panel.R6(backButton);
            refreshDisplay();
            return;
        }
        addedEmails = new ArrayList<String>();
        originalEmails = new ArrayList<String>();

        emailListView = new s_2(new l2.b_2(2));
        emailListView.S8(true);
        emailListView.Y5(false);

        emailInput = new g1_2("", "Enter email Address", 20, 0);
        emailInput.P7(524288);

        addEmailButton = new g_2("Add email");
        addEmailButton.m6("loginBtn");

        confirmButton = new g_2("Confirm");
        confirmButton.m6("loginBtn");
        confirmButton.A7(_listener -> {
            onConfirmClicked(_listener);
        });
        addEmailButton.A7(_listener -> {
            onAddEmailClicked(_listener);
        });

        // Each loaded address is trimmed and put into both lists, so they start equal and Confirm
        // with no edits reports no changes.
        for (String email : emails) {
            originalEmails.add(email.trim());
            addEmailRow(email.trim(), false, hasPendingRequest);
        }
        if (!hasPendingRequest) {
            panel.R6(emailInput);
            panel.R6(addEmailButton);
        } else {
            j_2 emailAdded = new j_2("Previous request(" + pendingRequestId + ") is not processed.");
            panel.R6(new j0_2("", "newLine"));
            panel.R6(new j0_2("", "newLine"));
            panel.R6(emailAdded);
        }

        panel.R6(new j0_2("", "newLine"));
        panel.R6(new j0_2("", "newLine"));
        panel.R6(new j0_2("", "newLine"));
        panel.R6(new j0_2("Email List", "heading5"));
        panel.R6(emailListView);
        if (!hasPendingRequest)
            panel.R6(confirmButton);
        else {
            panel.R6(backButton);
        }
        refreshDisplay();
    }
}
