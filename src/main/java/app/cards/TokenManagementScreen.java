/*
 * The screen lists the user's cards, loads the tokens of a chosen card and lets the user change
 * each token's status. execute fetches the card list with requestTokenList and adds a card
 * selector plus a "Load Card Tokens" button, which starts with setLoadButtonEnabled(false).
 * Choosing a card enables that button at once if the session's OTP flag is set; otherwise OtpPage
 * opens, and onSuccess or onFailure enables or disables the button. loadTokens fetches the tokens
 * of selectedCardId and renders one panel per token. Each panel's buttons go through
 * updateTokenStatus, which posts the token's fields and, depending on the u_2.Bc result, reloads
 * the list.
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
import g2.Button;
import g2.j0_2;
import g2.s_2;
import g2.u_2;
import i2.ActionEvent;
import l2.b_2;
import l2.c_2;
import util.async.i_2;
import util.async.m_2;
import util.async.n_2;
import v1.o_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TokenManagementScreen extends ArgDialog {

    /**
     * Created in execute; setLoadButtonEnabled must not run before it exists.
     */
    private Button loadTokensButton;
    /**
     * Set both in onCardChosen and in loadTokens, and sent as cardKey in every token request.
     */
    private int selectedCardId;
    private SelectionPanel cardList;
    /**
     * Returned by showDialog in execute; loadTokens adds tokenListPanel to it.
     */
    private s_2 contentPanel;
    /**
     * One panel reused across loads; loadTokens empties it with r8 before adding fresh token
     * panels.
     */
    private s_2 tokenListPanel;

    private final String commandName       = "ManageCard";
    /**
     * Serves both as the id key read from each card map in execute and as the card-id key in
     * outgoing requests.
     */
    private final String cardKey =
            SecretStore.getInstance().decryptString("Z45uj665MSE2PMaeDeiaNE==");

    public TokenManagementScreen() {
    }

    // -----------------------------------------------------------------------
    // UI builders
    // -----------------------------------------------------------------------

    private s_2 buildTokenDetailPanel(HashMap<String, Object> tokenData) {
        // Rows come from HashMap iteration, so their order is not the insertion order used in
        // loadTokens. "Pan ReferenceID" and "Token" are hidden from the rows but stay in
        // tokenData, so status updates still send them.
        s_2 tokenPanel = new s_2(new b_2(2));
        tokenPanel.R6(new j0_2("Token Detail",
                SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));

        for (Map.Entry<String, Object> entry : tokenData.entrySet()) {
            String fieldName = entry.getKey();
            if (!"Pan ReferenceID".equals(fieldName) && !"Token".equals(fieldName)) {
                tokenPanel.R6(RemitTerms.buildAmountPanelDefault(fieldName, entry.getValue().toString()));
            }
        }

        s_2 actionRow = new s_2(new c_2(4));
        Button activateButton = new Button("Activate");
        Button suspendButton  = new Button("Suspend");
        Button cancelButton   = new Button("Delete/Cancel");

        activateButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        suspendButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        cancelButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        activateButton.f1().s1(2, 2, 2, 2);
        suspendButton.f1().s1(2, 2, 2, 2);
        cancelButton.f1().s1(2, 2, 2, 2);

        activateButton.A7(actionEvent -> resumeToken(tokenData, actionEvent));
        suspendButton.A7(actionEvent -> suspendToken(tokenData, actionEvent));
        cancelButton.A7(actionEvent -> deleteToken(tokenData, actionEvent));

        // Active gets Suspend and Delete/Cancel, Suspended gets Activate and Delete/Cancel, and
        // Inactive gets all three. Any other status adds no buttons, though the empty actionRow is
        // still added.
        if (tokenData.get("Token Status").equals("Active")) {
            actionRow.X6(suspendButton, cancelButton);
        } else if (tokenData.get("Token Status").equals("Suspended")) {
            actionRow.X6(activateButton, cancelButton);
        } else if (tokenData.get("Token Status").equals("Inactive")) {
            actionRow.X6(activateButton, suspendButton, cancelButton);
        }

        tokenPanel.R6(actionRow);
        tokenPanel.n2().b1(5, 5, 5, 5);
        tokenPanel.n2().I0(n2.a_2.E(2));
        return tokenPanel;
    }

    // -----------------------------------------------------------------------
    // State helpers
    // -----------------------------------------------------------------------

    private void setLoadButtonEnabled(boolean isEnabled) {
        loadTokensButton.t5(isEnabled);
    }

    // -----------------------------------------------------------------------
    // Business logic
    // -----------------------------------------------------------------------

    private void loadTokens() {
        if (contentPanel.s7(tokenListPanel)) contentPanel.s8(tokenListPanel);

        // Returns before parseInt when nothing is selected. A non-numeric key would still make
        // parseInt throw NumberFormatException.
        if (cardList.getSelectedKeys() == null) {
            u_2.Bc(
                    SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
                    "Please select valid card number",
                    SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
                    null);
            return;
        }

        // The parsed id is sent twice, once through fetchTokens directly and once through params
        // under the same key, with the same value.
        selectedCardId = Integer.parseInt(cardList.getSelectedKeys());

        HashMap<String, Object> params = new HashMap<>();
        params.put(cardKey, selectedCardId);
        Map resultMap  = fetchTokens(secondaryArg.getProductId(), params);

        // A null result takes this branch with an empty list and ends in "No Tokens Found!". A
        // non-null result without "Result" falls to the else branch and shows its "Message".
        if (resultMap == null || resultMap.containsKey("Result")) {
            tokenListPanel.r8();
            List<Map> tokenList = new ArrayList<>();
            if (resultMap != null) tokenList = (List<Map>) resultMap.get("Result");
            if (tokenList.isEmpty()) {
                u_2.Bc("Message", "No Tokens Found!", "Ok", null);
                return;
            }
            // Each token map must carry every key read here, because toString is called on each
            // value. "Expiry Date" is left out only when its value is an empty string.
            for (Map token : tokenList) {
                HashMap<String, Object> tokenData = new HashMap<>();
                tokenData.put("Token ReferenceID",      token.get("TokenReferenceID").toString());
                tokenData.put("Pan ReferenceID",         token.get("PanReferenceID").toString());
                tokenData.put("Token Status",            token.get("TokenStatus").toString());
                tokenData.put("Token",                   token.get("Token").toString());
                if (!token.get("ExpiryDate").toString().isEmpty())
                    tokenData.put("Expiry Date",         token.get("ExpiryDate").toString());
                tokenData.put("Token RequestorID",       token.get("TokenRequestorID").toString());
                tokenData.put("Token Requestor Name",    token.get("TokenRequestorName").toString());
                tokenListPanel.Z6(buildTokenDetailPanel(tokenData));
            }
            tokenListPanel.f1().I0(n2.a_2.P(10));
            if (contentPanel.s7(tokenListPanel)) contentPanel.s8(tokenListPanel);
            contentPanel.R6(tokenListPanel);
            contentPanel.B8();
        } else {
            u_2.Bc("Message", resultMap.get("Message").toString(), "Ok", null);
            tokenListPanel.r8();
        }
    }

    /**
     * params are merged last with putAll, so any key in params replaces the value set above.
     * Returns null when submitCheckCommand reports failure, otherwise the client's response map.
     */
    private Map fetchTokens(int accountId, HashMap<String, Object> params) {
        HashMap<String, Object> request = new HashMap<>();
        request.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="),
                commandName);
        request.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="),
                Session.getInstance().getStoredToken());
        request.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), "fetchTokenFromVisaTLCM");
        request.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), String.valueOf(accountId));
        request.put(cardKey, selectedCardId);
        request.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        request.put("weboptionnumber", String.valueOf(130));
        request.putAll(params);

        ApiClient apiClient  = ApiClient.getInstance();
        if (!apiClient.submitCheckCommand(request)) return null;
        return apiClient.getResponseMap();
    }

    // Turns a display label such as "Token Status" into a request key such as "tokenStatus".
    private String toCamelKey(String key) {
        String cleaned = m_2.d(key, " ", "");
        // Only the first character is lowercased, and the rest keeps its case. The cleaned key
        // must be non-empty, because charAt(0) throws on an empty string; the keys passed in are
        // the fixed labels built in loadTokens.
        return Character.toLowerCase(cleaned.charAt(0)) + cleaned.substring(1);
    }

    /**
     * Sends every token field under its camel-case key, plus the operation data and
     * selectedCardId. A null response or a missing "Message" shows a fixed error and stops.
     * Otherwise the server message is shown, and loadTokens runs only when that u_2.Bc call
     * returns true.
     */
    private void updateTokenStatus(
            String operationType,
            String operationReason,
            String description,
            int    tokenStatusCode,
            HashMap<String, Object> tokenData) {

        HashMap<String, Object> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : tokenData.entrySet()) {
            params.put(toCamelKey(entry.getKey()), entry.getValue());
        }
        params.put("operationType",   operationType);
        params.put("operationReason", operationReason);
        params.put("updatedStatus",   tokenStatusCode);
        params.put("successMessage",  description);
        params.put(cardKey, selectedCardId);

        Map response = updateTokenStatusRequest(params);

        if (response == null || response.get("Message") == null) {
            u_2.Bc("Error",
                    "Error processing your request, please try again after sometime !",
                    SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
                    null);
            return;
        }

        if (u_2.Bc(
                "Message",
                response.get("Message").toString(),
                SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
                null)) {
            loadTokens();
        }
    }

    /**
     * The three handlers differ only in their arguments: RESUME sends updatedStatus 0, SUSPEND
     * sends 10 and DELETE sends 1, each with its own reason and success text.
     */
    private void resumeToken(HashMap tokenData, ActionEvent actionEvent) {
        updateTokenStatus(
                "RESUME",
                "RESUME TOKEN",
                "Token Activated Successfully",
                0,
                tokenData);
    }

    private void suspendToken(HashMap tokenData, ActionEvent actionEvent) {
        updateTokenStatus(
                "SUSPEND",
                "SUSPEND TOKEN",
                "Token Suspended Successfully",
                10,
                tokenData);
    }

    private void deleteToken(HashMap tokenData, ActionEvent actionEvent) {
        updateTokenStatus(
                "DELETE",
                "DELETE TOKEN",
                "Token Deleted Successfully",
                1,
                tokenData);
    }

    // -----------------------------------------------------------------------
    // Callbacks
    // -----------------------------------------------------------------------

    private void onSuccess(Object failure) {
        // Sets the session's OTP flag, so later card choices enable loading without opening
        // OtpPage again. The parameter is unused.
        setLoadButtonEnabled(true);
        Session.getInstance().setOtpVerified(true);
        refreshDisplay();
    }

    /**
     * Leaves loading disabled, so tokens can't be fetched after a failed OTP.
     */
    private void onFailure(Object failure, Throwable error, int id, String status) {
        setLoadButtonEnabled(false);
        refreshDisplay();
    }

    private void onCardChosen(ActionEvent actionEvent) {
        // trim makes a key of only spaces count as no selection.
        if (cardList.getSelectedKeys() == null || cardList.getSelectedKeys().trim().length() <= 0) {
            u_2.Bc(
                    SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
                    "Please select a valid card!",
                    SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
                    null);
        } else {
            if (Session.getInstance().isOtpVerified()) {
                setLoadButtonEnabled(true);
            } else {
                n_2 success = this::onSuccess;
                i_2 failure = this::onFailure;
                // The first session account is passed to OtpPage, so get(0) requires at least one
                // account in the session.
                Product account = Session.getInstance().getAccounts().get(0);
                if (account == null) {
                    o_2.k(
                            SecretStore.getInstance().decryptString("YWDaDngQuIZXT7oIyBRTcF==") +
                                    Session.getInstance().getAccounts().size(),
                            2);
                }
                // selectedCardId is assigned inside the argument list, so it holds the chosen card
                // before OtpPage opens.
                new OtpPage().openWithPosition(account, success, failure, 124,
                        selectedCardId = Integer.parseInt(cardList.getSelectedKeys().trim()));
            }
        }
    }

    private void onLoadTokensClicked(ActionEvent actionEvent) {
        loadTokens();
    }

    // -----------------------------------------------------------------------
    // Server call
    // -----------------------------------------------------------------------

    private Map updateTokenStatusRequest(HashMap<String, Object> params) {
        // Builds the same envelope as fetchTokens, minus the account-id entry; the card id arrives
        // only through params.
        HashMap<String, Object> request = new HashMap<>();
        request.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="),
                commandName);
        request.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="),
                Session.getInstance().getStoredToken());
        request.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), "updateTokenStatusTLCM");
        request.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), true);
        request.put("weboptionnumber", String.valueOf(130));
        request.putAll(params);

        ApiClient apiClient  = ApiClient.getInstance();
        if (!apiClient.submitCheckCommand(request)) return null;
        return apiClient.getResponseMap();
    }

    /**
     * Uses plain key names and sendSecureRequest rather than submitCheckCommand, and returns the
     * response map as is.
     */
    public Map requestTokenList(int accountId) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("Command",  commandName);
        request.put("Session",  Session.getInstance().getStoredToken());
        request.put("action",   "list");
        request.put("accountid",     String.valueOf(accountId));
        request.put("weboptionnumber", String.valueOf(130));
        request.put("Continue",  true);

        ApiClient apiClient  = ApiClient.getInstance();
        return apiClient.sendSecureRequest(request);
    }

    // -----------------------------------------------------------------------
    // Entry point
    // -----------------------------------------------------------------------

    @Override
    public void execute() {
        // Returns when RemitTerms.finishSession() is true, after the list request has been sent.
        // The card list is then read under a resolved key, and an empty list shows the no-data
        // message without opening the screen.
        Map response = requestTokenList(secondaryArg.getProductId());
        if (RemitTerms.finishSession()) return;
        List<HashMap> accountList = (List<HashMap>) response.get(
                SecretStore.getInstance().decryptString("/CypQeF73jID/GfGtDMa+j=="));
        if (accountList.isEmpty()) {
            u_2.Bc(
                    com.calrovio.hmobile.json.main.AppStrings.noDataTitle,
                    com.calrovio.hmobile.json.main.AppStrings.noDataMessage,
                    com.calrovio.hmobile.json.main.AppStrings.okText,
                    null);
            return;
        }

        contentPanel = showDialog(primaryArg.getName());

        cardList = new SelectionPanel();
        // Each card's cardKey value becomes the selection key that loadTokens and onCardChosen
        // later parse as an int; the card number is the visible label.
        for (HashMap card : accountList) {
            String cardNumber = (String) card.get(
                    SecretStore.getInstance().decryptString("lgfxr9gTxPFYVs35jKPa9j=="));
            String cardId     = (String) card.get(cardKey);
            cardList.addSelection(cardId, cardNumber, false);
        }
        cardList.setHeadingText("Select VISA Card");
        cardList.addListener(this::onCardChosen);
        contentPanel.R6(cardList);

        loadTokensButton = new Button("Load Card Tokens");
        loadTokensButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));

        tokenListPanel = new s_2(new b_2(2));
        loadTokensButton.A7(this::onLoadTokensClicked);

        contentPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        contentPanel.R6(loadTokensButton);

        // Loading stays disabled until a card is chosen and, if the session's OTP flag is not yet
        // set, OtpPage reports success.
        setLoadButtonEnabled(false);
        refreshDisplay();
    }
}
