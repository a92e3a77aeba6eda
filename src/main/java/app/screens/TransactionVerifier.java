/*
 * Shows a transaction for the customer to mark as Good or Fraud and sends the choice back through
 * ApiClient. showVerification reads two maps from its argument. displayFields is shown as label
 * and value rows; transactionFields is passed to the button handlers and becomes the request body.
 * Each button asks for confirmation first. submitResponse then copies the transaction fields, adds
 * customerResponse as 1 for Good or 2 for Fraud, sends them, reports the status and leaves the
 * screen. Whether the alreadyLoggedIn key is present decides both the HomeMenu built for the
 * screen and where submitResponse goes afterwards.
 */
package app.screens;

import app.api.ApiClient;
import app.api.Session;
import app.core.ArgDialog;
import app.core.BaseDialog;
import app.core.HomeMenu;
import app.core.RemitTerms;
import app.core.SecretStore;
import g2.g_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;
import g2.v_2;
import i2.a_2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TransactionVerifier extends ArgDialog {
    private final String responseKey = "customerResponse";

    private static void hideScreen() {
        v_2.h0().K();
    }

    /**
     * Runs on the thread started in submitResponse, so the one-second sleep does not hold up the
     * caller; an interrupt is printed, and hideScreen is still passed on with a further 1000.
     */
    private static void hideAfterDelay() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        v_2.h0().s(() -> hideScreen(), 1000);
    }

    private void confirmGood(Map args, LinkedHashMap transactionDetails,
                             a_2 ev) {
        // The response is submitted only when this call returns true, with 1 recorded for Good.
        if (u_2.Bc("Message", "Are you sure to mark this transaction as GOOD?", "Ok",
                            "Cancel")) {
            submitResponse(args, transactionDetails, 1);
        }
    }

    private void confirmFraud(Map args, LinkedHashMap transactionDetails,
                              a_2 ae) {
        if (u_2.Bc("Message", "Are you sure you want to mark the transaction as Fraud, you shall block the card"
                                  + " as soon as possible to avoid the misuse", "Ok", "Cancel")) {
            submitResponse(args, transactionDetails, 2);
        }
    }

    private void submitResponse(Map<String, Object> args,
                                LinkedHashMap<String, Object> transactionDetails, int responseType) {
        // Only the key's presence counts, so an alreadyLoggedIn entry holding false or null still
        // takes the logged-in path.
        boolean fAlreadyLoggedIn = args.containsKey("alreadyLoggedIn");
        // A shallow copy keeps customerResponse out of the caller's transactionFields map, which
        // the buttons reuse if pressed again.
        HashMap                transactionData = new HashMap(transactionDetails);

        transactionData.put("customerResponse", responseType);

        Map response = ApiClient.getInstance().sendSecureRequest(transactionData);

        // When RemitTerms.finishSession() returns true, the method stops here with no message and
        // no navigation.
        if (RemitTerms.finishSession()) {
            return;
        }

        if ((response != null) && response.containsKey("status")) {
            // The status must equal "OK" exactly, so "ok" takes the failure branch; a response
            // without a status key shows no message at all but still navigates below.
            if ((response.get("status") != null)
                    && "OK".equals(response.get("status"))) {
                u_2.Bc("Message", "Request has been accepted for processing", "ok", null);
            } else {
                String message = response.containsKey("message")
                                        ? (String) response.get("message")
                                        : "";

                // A missing message, a null one or the text "null" in any case becomes empty, so
                // the user sees "Not able to perform action!! " with nothing after it.
                message = ((message != null) && !"null".equalsIgnoreCase(message))
                        ? message
                        : "";
                u_2.Bc("Message", "Not able to perform action!! " + message, "ok", null);
            }
        }

        if (fAlreadyLoggedIn) {
            new ApplePayScreen().execute();
        } else {
            Session.getInstance().endSession(false);
            new Thread(() -> hideAfterDelay()).start();
        }
    }

    public void showVerification(Map<String, Object> args) {
        LinkedHashMap displayFields      = (LinkedHashMap) args.get("displayFields");
        LinkedHashMap transactionDetails = (LinkedHashMap) args.get("transactionFields");
        HomeMenu      mainMenu           = null;

        if (args.containsKey("alreadyLoggedIn")) {
            mainMenu = new HomeMenu(false, true, false, false);
        } else {
            mainMenu = new HomeMenu(false, false, false, false);
        }

        s_2 panel = showDialogHelper(SecretStore
                                         .getInstance().decryptString("rho5Rbyo97aBw+IHmV3Gvm755eKTNDkzYJLeLCdsWeY="), mainMenu);

        panel.R6(new j0_2("Verify the Transaction",
                                          SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        refreshDisplay();

        // Each entry adds an empty label, then a label with the key, then the value through
        // String.valueOf, so a null value appears as the text "null".
        for (Object o : displayFields.entrySet()) {
            Map.Entry entry = (Map.Entry) o;

            panel.R6(new j0_2("",
                                              SecretStore
                                               .getInstance().decryptString("PTqTRjySVXI1/PijUorE9A==")))
                 .R6(new j0_2((String) entry.getKey(),
                                 SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
                 .W6(String.valueOf(entry.getValue()));
        }

        panel.R6(new j0_2("", BaseDialog.MSG_TITLE_PUSH_MESSAGE));
        panel.R6(new j0_2("", BaseDialog.MSG_TITLE_PUSH_MESSAGE));

        g_2 goodButton  = new g_2("Good");
        g_2 fraudButton = new g_2("Fraud");

        goodButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        fraudButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        goodButton.A7(ev -> confirmGood(args, transactionDetails, ev));
        fraudButton.A7(ev -> confirmFraud(args, transactionDetails, ev));

        // action 1 offers only Fraud, action 2 only Good, any other value both
        if (transactionDetails.containsKey("transactionAction") && (transactionDetails.get("transactionAction")!=null)) {
            // parseInt needs integer text, so "2.0" throws NumberFormatException; when the key is
            // missing or null, neither button is added.
            Integer transactionAction =
                Integer.parseInt(transactionDetails.get("transactionAction").toString());

            if (transactionAction == 1) {
                panel.R6(fraudButton);
            } else if (transactionAction == 2) {
                panel.R6(goodButton);
            } else {
                panel.R6(goodButton);
                panel.R6(fraudButton);
            }
        }

        refreshDisplay();
    }
}
