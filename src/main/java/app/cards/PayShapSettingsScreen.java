/*
 * The screen fetches the user's mobile-based shapId, verification flag and linked account in one
 * server call, then builds a form with a switch, a read-only id field with a copy button, an
 * account list and Confirm/Cancel buttons. Flipping the switch runs onToggleChanged, which calls
 * enlistProxy or delistProxy for the selected account and flips the switch back when that call
 * fails. Confirm sends a link request for the selected account, and onAccountSelected calls t5 on
 * Confirm depending on whether the selection equals linkedAccountId. Every request shares
 * serviceKey, actionKey and serviceName and differs only in its action name and fields. logoImage
 * is loaded in execute, and showSuccessDialog reads it.
 */
package app.cards;

import app.api.ApiClient;
import app.api.Product;
import app.api.Session;
import app.core.ArgDialog;
import app.core.BaseDialog;
import app.core.SecretStore;
import app.core.SelectionPanel;
import g2.Button;
import g2.e0_2;
import g2.g1_2;
import g2.j0_2;
import g2.o_2;
import g2.s_2;
import g2.u_2;
import g2.v_2;
import i2.ActionEvent;
import i2.ActionListener;
import k1.c_2;
import k1.j_2;
import k1.k_2;
import l2.BorderLayout;
import l2.b_2;
import q2.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PayShapSettingsScreen extends ArgDialog {

    /**
     * Set only in execute, from the response's "mobile" value; it stays null when that key is
     * absent. Both proxy requests and the link request send it as "ShapID".
     */
    private String shapId;
    /**
     * Taken from "ActivatedAccountId" in the first response; onAccountSelected compares each new
     * selection against it.
     */
    private String linkedAccountId;
    /**
     * Loaded at the start of execute and shown in every success dialog, so showSuccessDialog must
     * not run before execute.
     */
    private e0_2 logoImage;

    /**
     * Both keys are resolved once per instance and used as map keys in every request this screen
     * sends.
     */
    private final String serviceKey =
            SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E==");
    private final String actionKey =
            SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep==");
    /**
     * Action names written under actionKey: one for the initial lookup, two for the switch and one
     * for Confirm.
     */
    private final String mobileValidationAction = "validateMobileNumber";
    private final String enlistProxyAction      = "validateEnlistProxy";
    private final String delistProxyAction      = "validateDelistProxy";
    private final String linkAccountAction      = "rppLinkedAccount";
    private final String serviceName            = "RPPService";

    // Set when a failed proxy change flips the switch back, so the change event of that flip is ignored.
    private boolean skipNextChange = false;

    /**
     * Returns true only when the response exists, contains "proxyResponse" and has
     * transactionStatus "ACCP". Any other status shows the server's reasonMessage and returns
     * false.
     */
    private boolean delistProxy(String accountId) {
        HashMap<String, Object> request = new HashMap<>();
        request.put(serviceKey, serviceName);
        request.put(actionKey,  delistProxyAction);
        request.put("AccountID", accountId);
        request.put("ShapID",    shapId);

        Map response = ApiClient.getInstance().sendSecureRequest(request);

        // A null response shows a fixed text. A response that lacks "proxyResponse" shows its own
        // "message" value instead.
        if (response == null || !response.containsKey("proxyResponse")) {
            u_2.Bc("Some Technical Error!",
                    response != null
                            ? (String) response.get("message")
                            : "Unable to process your request now, Please try after sometime !",
                    "Ok", null);
            return false;
        }
        // The status is read from "transactionStatus" even though the check above tests for
        // "proxyResponse".
        String  proxyStatus = (String) response.get("transactionStatus");
        if ("ACCP".equals(proxyStatus)) {
            showSuccessDialog(" Your Changes Have Been Saved ");
            return true;
        } else {
            String reason = (String) response.get("reasonMessage");
            u_2.Bc("Error!", reason, "Ok", null);
            return false;
        }
    }

    /**
     * Mirrors delistProxy, but a non-ACCP status returns false only for the one rejection tested
     * below.
     */
    private boolean enlistProxy(String accountId) {
        HashMap<String, Object> request = new HashMap<>();
        request.put(serviceKey, serviceName);
        request.put(actionKey,  enlistProxyAction);
        request.put("AccountID", accountId);
        request.put("ShapID",    shapId);

        Map response = ApiClient.getInstance().sendSecureRequest(request);

        if (response == null || !response.containsKey("proxyResponse")) {
            u_2.Bc("Some Technical Error!",
                    response != null
                            ? (String) response.get("message")
                            : "Unable to process your request now, Please try after sometime !",
                    "Ok", null);
            return false;
        }
        String  proxyStatus = (String) response.get("transactionStatus");
        if ("ACCP".equals(proxyStatus)) {
            showSuccessDialog(" Your Changes Have Been Saved ");
            return true;
        } else {
            String reason = (String) response.get("reasonMessage");
            // Example: status "RJCT" with reason "Default proxy already exists" shows the
            // "Unsuccessful!" text and returns false, so onToggleChanged reverts the switch.
            if ("RJCT".equals(proxyStatus) && "Default proxy already exists".equals(reason)) {
                u_2.Bc("Unsuccessful!",
                        "You cannot set your XMB ShapID as your Primary ShapID\u00a0because you currently have a Primary ShapID registered at another bank. Please first deregister your Primary ShapID at your other bank in order to set your ShapID as your Primary ShapID with XMB.", "Ok", null);
                return false;
            }
        }
        // Reached for every non-ACCP result other than that rejection, with no dialog shown.
        return true;
    }

    /**
     * Handler for the success dialog's Ok button; the event argument is unused.
     */
    private static void dismissDialog(u_2 dialog, ActionEvent actionEvent) {
        dialog.u9();
    }

    /**
     * Passes the field's current text to v_2.h0().A and relabels the button "Copied!".
     * onToggleChanged and onAccountSelected reset the label to "Copy".
     */
    private static void copyToClipboard(g1_2 shapIdField, Button copyButton) {
        v_2.h0().A(shapIdField.a());
        copyButton.v("Copied!");
    }

    /**
     * Hands copyToClipboard to v_2.h0().q as a lambda instead of running it directly in the click
     * handler.
     */
    private static void onCopyClicked(g1_2 shapIdField, Button copyButton, ActionEvent actionEvent) {
        v_2.h0().q(() -> copyToClipboard(shapIdField, copyButton));
    }

    /**
     * The field text is switched before the server call, so it already shows the new form while
     * the request runs. The enlist branch shows the bare id and the delist branch shows the
     * suffixed id.
     */
    private void onToggleChanged(k_2 toggleSwitch, g1_2 shapIdField,
                                 Button copyButton, SelectionPanel accountList, ActionEvent actionEvent) {
        // Clears the flag on the first event after it was set, so only the one event caused by the
        // revert is ignored.
        if (skipNextChange) {
            skipNextChange = false;
            return;
        }
        if (toggleSwitch.H7()) {
            shapIdField.v(shapId);
            copyButton.v("Copy");
            if (!enlistProxy(accountList.getSelectedKeys())) {
                // The flag is set before I7 is called, so the change event raised by the revert is
                // already covered. Without it, that event would call the opposite proxy action.
                skipNextChange = true;
                toggleSwitch.I7();
            }
        } else {
            shapIdField.v(shapId + "@XMB");
            copyButton.v("Copy");
            if (!delistProxy(accountList.getSelectedKeys())) {
                skipNextChange = true;
                // J7 goes with the bare-id state both here and in execute's verified branch.
                toggleSwitch.J7();
            }
        }
    }

    /**
     * Cancel handler; calls currentPanel.Eb().
     */
    private void closeScreen(ActionEvent actionEvent) {
        currentPanel.Eb();
    }

    /**
     * Example: with linkedAccountId "1001", choosing "1001" calls t5(false) and choosing "1002"
     * calls t5(true). When linkedAccountId is null, equals is always false, so every selection
     * takes the t5(true) branch.
     */
    private void onAccountSelected(SelectionPanel accountList, Button confirmButton,
                                   Button copyButton, ActionEvent actionEvent) {
        if (accountList.getSelectedKeys().equals(linkedAccountId)) {
            confirmButton.t5(false);
        } else {
            confirmButton.t5(true);
        }
        copyButton.v("Copy");
    }

    /**
     * Components are added in the order message, logo, Ok button, and Cb is called only after all
     * three are in place. The Ok button's handler captures this dialog through dismissDialog.
     */
    public void showSuccessDialog(String message) {
        u_2 dialog = new u_2("Success", b_2.r());
        j_2 messageLabel = new j_2(message);
        messageLabel.r6(v_2.h0().a0() - 50);
        messageLabel.b9().j0(4);
        messageLabel.n2().s1(0, 0, 12, 12);
        messageLabel.n2().b1(0, 0, 10, 0);

        dialog.R6(messageLabel);
        // logoImage is null here if execute has not run yet.
        o_2 logoIcon = new c_2(logoImage);
        logoIcon.n2().s1(20, 20, 35, 35);
        dialog.R6(l2.c_2.m(logoIcon));

        Button okButton = new Button("Ok");
        okButton.A7(actionEvent -> dismissDialog(dialog, actionEvent));
        dialog.R6(okButton);
        dialog.Cb();
    }

    @Override
    public void execute() {
        // Loaded before any handler is wired, because the proxy and link handlers can open success
        // dialogs that show it.
        logoImage = BaseDialog.getContext().n("HBZ_PayShap_Logo.png").W(600, 350);

        ArrayList<Product> accountProducts = Session.getInstance().getAccounts();
        // A LinkedHashMap keeps the session's account order, so the first entry is the first
        // account. Keys are product ids as strings and values are product codes.
        LinkedHashMap<String, String> accountSelectionMap = new LinkedHashMap<>();
        if (accountProducts != null)
        for (Product account : accountProducts) {
            accountSelectionMap.put(String.valueOf(account.getProductId()), account.getProductCode());
        }

        // Falls back to an empty string when the session has no accounts, so the request still
        // carries an "AccountId" entry.
        String firstAccountId = !accountSelectionMap.isEmpty()
                ? accountSelectionMap.entrySet().iterator().next().getKey()
                : "";

        // This single response is reused later for "isVerified" and "ActivatedAccountId", which is
        // why each later read checks it for null.
        HashMap<String, Object> request = new HashMap<>();
        request.put(serviceKey,  serviceName);
        request.put(actionKey,   mobileValidationAction);
        request.put("Name",      "Settings");
        request.put("AccountId", firstAccountId);

        Map response = ApiClient.getInstance().sendSecureRequest(request);
        if (response != null && response.containsKey("mobile")) {
            shapId = (String) response.get("mobile");
        }

        // Components appear in the order they are passed to R6 and T6 below.
        s_2 mainPanel = showDialog(getTitle());
        mainPanel.R6(new j0_2("PayShap Setting",
                SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));

        mainPanel.R6(new j0_2("",
                SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

        o_2 shapIdLabelIcon = new j0_2("ShapID",
                SecretStore.getInstance().decryptString("VEq4eTwByJ7AM9g+h/ZhsU=="));
        shapIdLabelIcon.f1().A0(26163);
        shapIdLabelIcon.f1().G0(255);
        shapIdLabelIcon.f1().O0(16777215);
        shapIdLabelIcon.f1().I0(n2.a_2.K(50, 50));
        shapIdLabelIcon.f1().b1(20, 20, 20, 20);

        j0_2 setAsPrimaryHeading = new j0_2("Set XMB as your primary ShapID");
        setAsPrimaryHeading.m6("SmallHeadingLabel");

        s_2 primaryToggleRow    = new s_2(new BorderLayout());
        s_2 primaryToggleInfo   = new s_2(new BorderLayout());
        s_2 primaryTogglePanel  = new s_2(new BorderLayout());

        primaryToggleInfo.T6("West",
                new j_2("When you set XMB as your primary ShapID, you can provide only your cellphone number for payment. " +
                        "The money will automatically be transferred to the linked XMB bank account. If you do not set your Primary ShapID with XMB Bank, " +
                        "you will need to provide your cellphone number@XMB to the person paying you."));
        primaryToggleInfo.f1().s1(10, 10, 10, 10);

        s_2 shapIdFieldRow = new s_2(new BorderLayout());
        // Starts with the suffixed id; the isVerified branch below may replace it with the bare
        // id.
        g1_2 shapIdField = new g1_2(shapId + "@XMB", SecretStore.getInstance().decryptString("urxeRfsNeVaMOfRuVM3Z9X=="), 20, 0);
        shapIdField.S7(false);

        k_2 primaryToggleSwitch = new k_2();
        // The value passes through toString and Boolean.parseBoolean, so only the text "true" (in
        // any case) counts as verified. If the key is absent, the switch keeps its default and the
        // field keeps the suffixed id.
        if (response != null && response.containsKey("isVerified")) {
            if (Boolean.parseBoolean(response.get("isVerified").toString())) {
                primaryToggleSwitch.J7();
                shapIdField.v(shapId);
            } else {
                primaryToggleSwitch.I7();
                shapIdField.v(shapId + "@XMB");
            }
        }
        primaryToggleSwitch.l2().B0(26163, false);
        primaryToggleSwitch.f1().s1(5, 5, 5, 5);

        Button copyButton = new Button("Copy");
        copyButton.A7(actionEvent -> onCopyClicked(shapIdField, copyButton, actionEvent));

        shapIdFieldRow.T6("Center", shapIdField);
        shapIdFieldRow.T6("East",   copyButton);

        primaryTogglePanel.T6("East", primaryToggleSwitch);
        primaryTogglePanel.f1().s1(5, 5, 5, 5);

        mainPanel.R6(shapIdLabelIcon);
        mainPanel.R6(setAsPrimaryHeading);

        primaryToggleRow.T6("Center", primaryToggleInfo);
        primaryToggleRow.T6("East",   primaryTogglePanel);
        mainPanel.R6(primaryToggleRow);

        mainPanel.R6(new j0_2("",
                SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

        j0_2 shapIdHeading = new j0_2("ShapID");
        shapIdHeading.m6("SmallHeadingLabel");
        mainPanel.R6(shapIdHeading);
        mainPanel.R6(shapIdFieldRow);

        mainPanel.R6(new j0_2("Receive Payments",
                SecretStore.getInstance().decryptString("tV+NAtO/8pC3OhGcxoMe7x==")));

        SelectionPanel accountList = new SelectionPanel("Select Account");
        accountList.setSelections(accountSelectionMap);
        // The listener is attached only after the switch's initial state has been set above, so
        // that setup never calls enlistProxy or delistProxy.
        primaryToggleSwitch.f7(actionEvent ->
                this.onToggleChanged(primaryToggleSwitch, shapIdField, copyButton, accountList, actionEvent));

        mainPanel.R6(accountList);

        d_2 gridLayout = new d_2(1, 2);
        Button confirmButton = new Button("Confirm");
        confirmButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));

        Button cancelButton = new Button("Cancel");
        cancelButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        cancelButton.A7(this::closeScreen);

        // Preselects the linked account, using its product code from accountSelectionMap as the
        // label; that lookup yields null when the id is not among the session's accounts. Confirm
        // then gets t5(false), the same call onAccountSelected makes for the linked account.
        if (response != null && response.containsKey("ActivatedAccountId")
                && response.get("ActivatedAccountId") != null) {
            accountList.setSelection(
                    response.get("ActivatedAccountId").toString(),
                    accountSelectionMap.get(response.get("ActivatedAccountId").toString()));
            linkedAccountId = response.get("ActivatedAccountId").toString();
            confirmButton.t5(false);
        }

        // Registered after the initial setSelection, so onAccountSelected only handles later
        // selections.
        accountList.addListener(actionEvent ->
                this.onAccountSelected(accountList, confirmButton, copyButton, actionEvent));

        // Sends the currently selected account with shapId under the link action. Both paths call
        // currentPanel.Eb() after their dialog.
        confirmButton.A7(new ActionListener() {
            @Override
            public void onAction(ActionEvent actionEvent) {
                HashMap<String, Object> linkRequest = new HashMap<>();
                linkRequest.put(serviceKey,    serviceName);
                linkRequest.put(actionKey,     linkAccountAction);
                linkRequest.put("AccountID",   accountList.getSelectedKeys());
                linkRequest.put("ShapID",      shapId);

                Map linkResponse = ApiClient.getInstance().sendSecureRequest(linkRequest);
                // Success needs a "message" key and the status "OK". Eb() runs on both paths.
                if (linkResponse != null && linkResponse.containsKey("message")
                        && "OK".equalsIgnoreCase(String.valueOf(linkResponse.get("Status")).trim())) {
                    showSuccessDialog("Account successfully linked with your ShapID");
                    confirmButton.t5(false);
                    currentPanel.Eb();
                } else {
                    u_2.Bc("Error!", "Some Technical Error, Please Try Later!", "Ok", null);
                    currentPanel.Eb();
                }
            }
        });

        // One constraints object is reused for both buttons placed in the one-row, two-column
        // grid.
        d_2.a_2 gridConstraints = gridLayout.p();
        gridConstraints.y(50);
        gridConstraints.w(4);

        s_2 buttonPanel = new s_2(gridLayout);
        buttonPanel.T6(gridConstraints, confirmButton);
        buttonPanel.T6(gridConstraints, cancelButton);

        mainPanel.R6(new j0_2("",
                SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        mainPanel.R6(buttonPanel);
        // Runs last, after every component is on mainPanel.
        refreshDisplay();
    }
}
