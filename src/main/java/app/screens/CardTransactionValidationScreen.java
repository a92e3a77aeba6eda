/*
 * Fetches the user's outstanding card-transaction alerts from the server and lists them, one
 * tappable panel per alert, so the user can open an alert and pass it on for verification. setArgs
 * builds a request from the two decrypted key fields and the fixed command and action names, sends
 * it through ApiClient, and reorders the returned "requestList" with prioritizePendingAlerts. It
 * then adds one WalletPanel per entry. Tapping a panel runs showAlertDetails, which fills the
 * shared verificationArgs map with display and update fields and hands it to TransactionVerifier.
 * describeStatus turns the numeric action code into the label shown in both places.
 */
package app.screens;

import g2.e0_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;

import i2.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import app.core.ArgDialog;
import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletPanel;

public class CardTransactionValidationScreen extends ArgDialog {

    /**
     * Both request keys are decrypted once per instance through SecretStore; commandName and
     * actionName are the values stored under them in the fetch request.
     */
    private final String commandKey = SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E==");
    private final String actionKey = SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep==");
    private final String commandName = "VISARiskManagement";
    private final String actionName = "getPendingRequest";
    public CardTransactionValidationScreen() {

    }

    @Override
    public String getTitle() {
        return "Card Transaction Validation";
    }

    @Override
    public e0_2 getLayout() {
        // The home icon is scaled to 75 by 75.
        return BaseDialog.getContext().n("icon_home.png").W(75, 75);
    
}

    @SuppressWarnings("unchecked")
    @Override
    public void setArgs(Object... args) {
        // Every alert row and its padding labels are added to this panel, below the heading label
        // added next.
        s_2 panel = this.showDialog(SecretStore.getInstance().decryptString("rhz5Oyfl75oFt+QQrA3Tii544rUBLLscHPUfZRmbIhS="));
        panel.R6(new j0_2("Last 7 Days Data", SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        HashMap request = new HashMap();
        // One map is created per setArgs call and shared by every row's tap handler; each tap
        // overwrites the same three entries before opening the verifier.
        HashMap verificationArgs = new HashMap();

        request.put(commandKey, commandName);
        request.put(actionKey, actionName);

        // A null response, or one without "requestList", falls to the else branch and shows the
        // no-alerts message.
        Map map = ApiClient.getInstance().sendSecureRequest(request);

        if (map != null && map.containsKey("requestList")) {
            Map<String, Object> requestList = (Map<String, Object>) map.get("requestList");
            // The result is a LinkedHashMap, so iterating its keys adds rows in the prioritized
            // order.
            Map<String, Object> orderedRequest = this.prioritizePendingAlerts(requestList);

            for (String key : orderedRequest.keySet()) {
                // Each entry is read as a HashMap of Strings; "action" must be a numeric string or
                // Integer.parseInt throws.
                HashMap transaction = (HashMap) orderedRequest.get(key);
                WalletPanel statusTop = new WalletPanel();
                statusTop.q9("Merchant");

                statusTop.m9("Alert ID: " + (String) transaction.get("alertId"));
                statusTop.n9("Card: " + (String) transaction.get("maskedPan"));
                statusTop.o9("Merchant: " + (String) transaction.get("merchantName"));
                // For example, an action of "2" is shown as "Current Status: Fraud".
                statusTop.p9("Current Status: " + this.describeStatus(Integer.parseInt((String) transaction.get("action"))));

                statusTop.k9(false);

                panel.R6(statusTop);
                // Blank labels after each panel put space between rows.
                panel.R6(new j0_2("          "));
                panel.R6(new j0_2(""));
                panel.R6(new j0_2(""));
                panel.R6(new j0_2(""));
                panel.R6(new j0_2(""));

                // The lambda captures this row's transaction, so a tap always opens the alert it
                // belongs to.
                statusTop.Y8(e -> this.showAlertDetails(transaction, verificationArgs, e));
            }
            this.refreshDisplay();
        } else {
            u_2.Bc("Message", "There are no outstanding alerts on your cards.", "ok", null);
        }
    
}

    @SuppressWarnings("unchecked")
    private Map<String,Object> prioritizePendingAlerts(Map<String, Object> originalRequestList) {
        List<String> keys = new ArrayList<String>(originalRequestList.keySet());
        Collections.reverse(keys);

        // Pending (0) and status 3 alerts first, the rest afterwards, both in reversed key order
        Map<String, Object> requestList = new LinkedHashMap<String, Object>();
        for (String key : keys) {
            Map<String, Object> transaction = (Map<String, Object>) originalRequestList.get(key);
            // String.valueOf lets a numeric 0 and the string "0" match alike.
            if (transaction != null && ("0".equals(String.valueOf(transaction.get("action"))) || "3".equals(String.valueOf(transaction.get("action"))))) {
                requestList.put(key, transaction);
            }
        }

        for (String key : keys) {
            // Entries already placed by the first pass are skipped, so each key appears once.
            if (!requestList.containsKey(key)) {
                requestList.put(key, originalRequestList.get(key));
            }
        }
        return requestList;
    }

    @SuppressWarnings("unchecked")
    private void showAlertDetails(HashMap transaction, Map<String, Object> verificationArgs, a_2 e) {
        Map<String, Object> transactionDetailsMap = new LinkedHashMap<String, Object>();
        transactionDetailsMap.put("Alert ID", transaction.get("alertId"));
        transactionDetailsMap.put("Card Number", transaction.get("maskedPan"));
        transactionDetailsMap.put("Merchant Name", transaction.get("merchantName"));
        // "country" must be a numeric string; RemitTerms.getCodeLabel turns the parsed code into
        // the shown label.
        transactionDetailsMap.put("Transaction Country", RemitTerms.getCodeLabel(Integer.parseInt(((String) transaction.get("country")).toString())));
        transactionDetailsMap.put("Transaction Currency", transaction.get("transactionCurrency"));
        transactionDetailsMap.put("Transaction Amount", transaction.get("transactionAmount"));
        // Only the first 10 characters of authDateTime are shown; a shorter or missing value
        // throws.
        transactionDetailsMap.put("Date", ((String) transaction.get("authDateTime")).substring(0, 10));
        transactionDetailsMap.put("Current Status", this.describeStatus(Integer.parseInt((String) transaction.get("action"))));

        // The copy carries every raw field, so the additions below leave the displayed transaction
        // map unchanged.
        Map<String, Object> transactionVerificationMap = new LinkedHashMap<String, Object>(transaction);

        transactionVerificationMap.put("Command", commandName);
        // This action differs from actionName: the verifier is handed an update request rather
        // than the fetch used above.
        transactionVerificationMap.put("Action", "updatePaymentRequest");

        // The action is also sent as an Integer under its own key, next to the original string
        // copied in above.
        transactionVerificationMap.put("transactionAction", Integer.parseInt((String) transaction.get("action")));
        verificationArgs.put("displayFields", transactionDetailsMap);
        verificationArgs.put("transactionFields", transactionVerificationMap);
        verificationArgs.put("alreadyLoggedIn", "true");
        new TransactionVerifier().showVerification(verificationArgs);
    }

    /**
     * Maps an action code to its label: 1 is Good, 2 is Fraud, 4 is Unable To Contact, and 0, 3
     * and every other value fall through to Pending.
     */
    public String describeStatus(int action) {
        switch (action) {
            case 1:
                //ok
                return "Good";

            case 2:
                //fraud
                return "Fraud";

            case 4:
                return "Unable To Contact";

            case 0:
            default: {
                return "Pending";
            }
            
        }
	
}
}
