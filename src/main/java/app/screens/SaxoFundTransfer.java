/*
 * Builds a dialog that moves money between the account it was opened for and another session
 * account, running balance lookup, server validation, confirmation and save in turn. execute lays
 * out Credit/Debit radios, a counterparty selector filled by account type, an amount field and a
 * balance row. Listeners swap labels and refresh the withdrawal balance when a source-type account
 * is involved. Submitting assigns the two account IDs by radio, checks inputs, then validates with
 * the server; a full response opens a confirmation whose button saves. availableBalance is written
 * by the loaders and sent by validateTransfer.
 */
package app.screens;

import g2.AmountField;
import g2.Button;
import g2.ButtonGroup;
import g2.Dialogs;
import g2.FormRow;
import g2.Panel;
import g2.RadioButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import i2.ActionEvent;

import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;

import q2.GridSpec;

import app.api.ApiClient;
import app.api.Product;
import app.api.Session;

/**
 * From ArgDialog it uses secondaryArg, currentPanel, showDialog, getMainPanel and refreshDisplay.
 */
public class SaxoFundTransfer extends ArgDialog {

    /**
     * Last withdrawal balance loaded from the server. It stays 0.0 until a load succeeds, and
     * onCreditAccountChanged treats 0.0 as not yet loaded.
     */
    private double availableBalance;
    /**
     * The session's account list as returned at construction. All lookups and option lists in this
     * class read from it.
     */
    private ArrayList<Product> accounts;
    /**
     * The account the dialog was opened for, set from secondaryArg in execute. Every method that
     * dereferences it assumes execute has already run.
     */
    private Product selectedAccount;
    /**
     * Product code numbers for the three account types handled. As final ints with constant
     * initializers they are compile-time constants, which the switch labels in populateOptions
     * require.
     */
    private final int typePrimary = 10720;
    private final int typeSecondary = 20311;
    private final int typeSource = 10722;
    private final int limit = 100;
    /**
     * Service name sent with every request this class builds.
     */
    private final String serviceName = "SAXOFundTransfer";
    private String accountText = "";

    /**
     * Static forwarder that passes every argument unchanged to the private onSelectionChanged.
     */
    public static void dispatchDeferred(SaxoFundTransfer screen, SelectionPanel selectionPanel, AmountField amountField, RadioButton selector, FormRow row, ActionEvent event) {
        screen.onSelectionChanged(selectionPanel, amountField, selector, row, event);
    }

    public SaxoFundTransfer() {
        this.availableBalance = 0.0;
        this.accounts = Session.getInstance().getAccounts();
    }

    /**
     * Linear scan that returns the first account whose trimmed product code equals the trimmed
     * argument, or null if none matches. Callers dereference the result without a null check, so
     * the text must match some account's code.
     */
    private Product findAccount(String code) {
        Iterator it = this.accounts.iterator();
        while (it.hasNext()) {
            Product account = (Product) it.next();
            if (account.getProductCode().trim().equals(code.trim())) {
                return account;
            }
        }
        return null;
    }

    /**
     * Synchronously fetches the withdrawal balance for one account ID into availableBalance.
     * Callers read the field right after this returns. The request carries the service name,
     * action, ID, stored token and one more fixed pair.
     */
    private void loadAvailableBalance(int accountId) {
        HashMap<String, Object> request = new HashMap<>();
        request.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), serviceName);
        request.put("Action", "getAvailableWithdrawalBalance");
        request.put("AccountID", String.valueOf(accountId));
        request.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        request.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        try {
            Map response = ApiClient.getInstance().sendSecureRequest(request);
            // A null or empty response shows a retry message, keeps the previous balance and
            // leaves the dialog open.
            if (response == null || response.size() <= 0) {
                Dialogs.showMessage("Message", "Unable to get the details. Please try after sometime", SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                return;
            }
            // Without the balance key, an OK status shows the server's own message and any other
            // response shows a generic error; both then close the dialog.
            if (!response.containsKey("Available Withdrawal Balance")) {
                if (response.containsKey("Status") && response.get("Status").toString().equals("OK")) {
                    Dialogs.showMessage("Message", response.get("Message").toString().trim(), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                } else {
                    Dialogs.showMessage("Error", SecretStore.getInstance().decryptString("lBC7G+mKoIkX996hH7PvRWh5HCPX6Pbctj1gNNH6o8nSdSXwJiJsKKKHhW/IMpuTf0aaClcqIqaCkcS1UTJ+YK=="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                }
                currentPanel.close();
                return;
            }
            // NumberFormatException is a RuntimeException, so an unparsable value is printed by
            // the catch below and the old balance stays.
            this.availableBalance = Double.parseDouble(response.get("Available Withdrawal Balance").toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Credit is the default mode, so this puts back the prompt and the two row labels that execute
     * starts with.
     */
    private static void onCreditSelected(SelectionPanel selector, FormRow row, FormRow row2, ActionEvent event) {
        selector.setPrompt(SecretStore.getInstance().decryptString("rYt7rusYGF+sgEN0pO7TWLEolrdDI8syKAToey//oRz="));
        row.setText(SecretStore.getInstance().decryptString("2QvPyGIsAJuGLvIn35ar+g=="));
        row2.setText(SecretStore.getInstance().decryptString("OzdIZQLrNJv1FBTd2BW68S=="));
    }

    /**
     * Debit mode replaces the prompt and both row labels that Credit mode sets.
     */
    private static void onDebitSelected(SelectionPanel selector, FormRow row, FormRow row2, ActionEvent event) {
        selector.setPrompt(SecretStore.getInstance().decryptString("2mNgU7bSQNeFzVfPd4hpuf16foXhowduVOHiWWDKoHJ="));
        row.setText(SecretStore.getInstance().decryptString("ZzvTqd/Bc/5dPdoNNtGHJO=="));
        row2.setText(SecretStore.getInstance().decryptString("WS7vfOKunPHOUtQAN5ruhg=="));
    }

    /**
     * Acts only when something is selected and that account has the source type. It then sets the
     * amount prefix to the account's currency symbol. When the given radio is selected it loads
     * and shows that account's balance; otherwise it hides the row, while availableBalance keeps
     * its last value.
     */
    private void onSelectionChanged(SelectionPanel counterpartySelector, AmountField amountField, RadioButton selector, FormRow row, ActionEvent event) {
        if (counterpartySelector.hasSelection()) {
            Product selected = findAccount(counterpartySelector.getSelectedText());
            if (selected.getCodeNumber() == typeSource) {
                String sym = selected.getCurrencySymbol();
                this.accountText = sym;
                amountField.setPrefixText(sym);
                if (selector.isSelected()) {
                    loadAvailableBalance(selected.getProductId());
                    row.setText("Available Withdrawal Balance: " + availableBalance);
                    if (!row.isVisible()) {
                        row.setVisible(true);
                    }
                } else if (row.isVisible()) {
                    row.setVisible(false);
                }
                getMainPanel().revalidate();
            }
        }
    }

    /**
     * Shows the counterparty's balance when it has the source type and hides the row otherwise.
     * findAccount runs before hasSelection is tested.
     */
    private void onCreditAccountChanged(SelectionPanel counterpartySelector, FormRow row, ActionEvent event) {
        Product selected = findAccount(counterpartySelector.getSelectedText());
        if (counterpartySelector.hasSelection() && selected.getCodeNumber() == typeSource) {
            // The cached value is reused unless it is exactly 0.0. For example, a loaded 150.0 is
            // not re-requested, but a real zero balance triggers a new request on each call.
            if (this.availableBalance == 0.0) {
                loadAvailableBalance(selected.getProductId());
                row.setText("Available Withdrawal Balance: " + availableBalance);
            }
            if (!row.isVisible()) {
                row.setVisible(true);
            }
        } else if (row.isVisible()) {
            row.setVisible(false);
        }
        getMainPanel().revalidate();
    }

    /**
     * Debit mode shows the balance of the dialog's own account, reloading it on every call, and
     * only when that account has the source type.
     */
    private void onDebitAccountChanged(FormRow row, ActionEvent event) {
        if (selectedAccount.getCodeNumber() == typeSource) {
            loadAvailableBalance(selectedAccount.getProductId());
            row.setText("Available Withdrawal Balance: " + availableBalance);
            if (!row.isVisible()) {
                row.setVisible(true);
            }
        } else if (row.isVisible()) {
            row.setVisible(false);
        }
        getMainPanel().revalidate();
    }

    /**
     * Fills two account fields by mode. In Debit mode, the first key checked by checkInputs gets
     * selectedAccount's ID and the second gets the counterparty's; Credit mode swaps them.
     * Example: Debit mode, own ID 5, counterparty 9, amount "250" gives {first: "5", second: "9",
     * amount: "250"}. No counterparty selection stores null.
     */
    private void submitTransfer(RadioButton debitSelector, SelectionPanel counterpartySelector, AmountField amountField, ActionEvent event) {
        HashMap<String, String> fields = new HashMap<>();
        if (debitSelector.isSelected()) {
            fields.put(SecretStore.getInstance().decryptString("WS7vfOKunPHOUtQAN5ruhg=="), String.valueOf(selectedAccount.getProductId()).trim());
            fields.put(SecretStore.getInstance().decryptString("OzdIZQLrNJv1FBTd2BW68S=="), counterpartySelector.hasSelection() ? String.valueOf(findAccount(counterpartySelector.getSelectedText()).getProductId()).trim() : null);
        } else {
            fields.put(SecretStore.getInstance().decryptString("OzdIZQLrNJv1FBTd2BW68S=="), String.valueOf(selectedAccount.getProductId()).trim());
            fields.put(SecretStore.getInstance().decryptString("WS7vfOKunPHOUtQAN5ruhg=="), counterpartySelector.hasSelection() ? String.valueOf(findAccount(counterpartySelector.getSelectedText()).getProductId()).trim() : null);
        }
        // Empty amount text becomes null so that checkInputs rejects it; otherwise the text is
        // stored trimmed.
        fields.put(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), !amountField.getText().isEmpty() ? amountField.getText().trim() : null);
        if (checkInputs(fields)) {
            validateTransfer(fields);
        }
    }

    /**
     * Success needs both a true save result and a false result from RemitTerms.finishSession. Only
     * then does it show a message and open ApplePayScreen. Every other outcome shows an error and
     * closes the dialog.
     */
    private void onSaveResult(HashMap transferData, ActionEvent event) {
        if (sendSaveRequest(transferData) && !RemitTerms.finishSession()) {
            Dialogs.showMessage(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), SecretStore.getInstance().decryptString("Kylhs7KWY1wHxiYfstceZzSTBr7hE/uqDeoAdhQMRc1muvnxqwTnh7CgfgfXT15D"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
            ApplePayScreen applePay = new ApplePayScreen();
            applePay.execute();
            return;
        }
        Dialogs.showMessage(SecretStore.getInstance().decryptString("pqA2YGZpMf3pbAEOWB/gYp=="), SecretStore.getInstance().decryptString("sMYDvLXVpA/4vT70oxNGfGegkyEVHR0vi+cEnqiAOaJcxb1AiBn4EAx5wWxVlu/v"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
        this.currentPanel.close();
    }

    /**
     * Chooses counterparty options by the opened account's type. Primary and secondary accounts
     * are offered only source-type accounts. A source account is offered secondary accounts first,
     * then primary ones. Any other type shows an invalid-request message and closes the dialog.
     */
    private void populateOptions(Product account, SelectionPanel selector) {
        switch (account.getCodeNumber()) {
            case typePrimary:
                fillSourceAccounts(selector);
                return;
            case typeSource:
                fillSecondaryAccounts(selector);
                fillPrimaryAccounts(selector);
                return;
            case typeSecondary:
                fillSourceAccounts(selector);
                return;
            default:
                Dialogs.showMessage("message", "Invalid Request!", "OK", null);
                this.currentPanel.close();
                return;
        }
    }

    /**
     * Adds each secondary-type account as an option of product ID and product code, in session
     * list order.
     */
    private void fillSecondaryAccounts(SelectionPanel selector) {
        Iterator it = this.accounts.iterator();
        while (it.hasNext()) {
            Product account = (Product) it.next();
            if (account.getCodeNumber() == typeSecondary) {
                selector.addOption(String.valueOf(account.getProductId()), account.getProductCode());
            }
        }
    }

    /**
     * Same as above for primary-type accounts.
     */
    private void fillPrimaryAccounts(SelectionPanel selector) {
        Iterator it = this.accounts.iterator();
        while (it.hasNext()) {
            Product account = (Product) it.next();
            if (account.getCodeNumber() == typePrimary) {
                selector.addOption(String.valueOf(account.getProductId()), account.getProductCode());
            }
        }
    }

    /**
     * Same as above for source-type accounts.
     */
    private void fillSourceAccounts(SelectionPanel selector) {
        Iterator it = this.accounts.iterator();
        while (it.hasNext()) {
            Product account = (Product) it.next();
            if (account.getCodeNumber() == typeSource) {
                selector.addOption(String.valueOf(account.getProductId()), account.getProductCode());
            }
        }
    }

    /**
     * Adds service, action, token and fixed fields to the caller's map, so the map is modified in
     * place. It returns false for a null or empty response, a missing Status, a Status of ERROR,
     * or any exception.
     */
    private boolean sendSaveRequest(HashMap<String, String> request) {
        request.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), serviceName);
        request.put("Action", "saveRequest");
        request.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        request.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        try {
            Map response = ApiClient.getInstance().sendSecureRequest(request);
            if (response == null || response.size() <= 0 || !response.containsKey("Status")) {
                return false;
            }
            // Status is trimmed before comparison, so "ERROR " also fails. Any other value, such
            // as "OK", counts as success.
            if (response.get("Status").toString().trim().equals("ERROR")) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    /**
     * Sends the entered fields for server validation. Null, empty and ERROR responses show an
     * error and close the dialog. A response carrying all four amount keys opens a confirmation
     * panel. Any other response also shows the error and closes.
     */
    private void validateTransfer(HashMap<String, String> request) {
        request.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), serviceName);
        request.put("Action", "validate");
        request.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        request.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
        // Sends the cached balance as text, for example "0.0" if no load has succeeded.
        request.put("Available Withdrawal Balance", String.valueOf(this.availableBalance));
        try {
            Map response = ApiClient.getInstance().sendSecureRequest(request);
            if (response == null || response.size() <= 0) {
                Dialogs.showMessage(SecretStore.getInstance().decryptString("pqA2YGZpMf3pbAEOWB/gYp=="), SecretStore.getInstance().decryptString("sMYDvLXVpA/4vT70oxNGfGegkyEVHR0vi+cEnqiAOaJcxb1AiBn4EAx5wWxVlu/v"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                this.currentPanel.close();
            } else if (response.containsKey("Status") && response.get("Status").toString().trim().equals("ERROR")) {
                Dialogs.showMessage(SecretStore.getInstance().decryptString("pqA2YGZpMf3pbAEOWB/gYp=="), SecretStore.getInstance().decryptString("sMYDvLXVpA/4vT70oxNGfGegkyEVHR0vi+cEnqiAOaJcxb1AiBn4EAx5wWxVlu/v"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                this.currentPanel.close();
            } else {
                // A new map holds only the three trimmed inputs and the four amounts.
                // sendSaveRequest adds the service, action and token itself.
                HashMap<String, String> data = new HashMap<>();
                data.put(SecretStore.getInstance().decryptString("OzdIZQLrNJv1FBTd2BW68S=="), request.get(SecretStore.getInstance().decryptString("OzdIZQLrNJv1FBTd2BW68S==")).trim());
                data.put(SecretStore.getInstance().decryptString("WS7vfOKunPHOUtQAN5ruhg=="), request.get(SecretStore.getInstance().decryptString("WS7vfOKunPHOUtQAN5ruhg==")).trim());
                data.put(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), request.get(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL==")).trim());
                // All four amount keys must be present before the confirmation panel is built.
                if (response.containsKey("Credit LC Amount") && response.containsKey("Credit FC Amount") && response.containsKey("Debit LC Amount") && response.containsKey("Debit FC Amount")) {
                    data.put("Credit LC Amount", response.get("Credit LC Amount").toString().trim());
                    data.put("Credit FC Amount", response.get("Credit FC Amount").toString().trim());
                    data.put("Debit FC Amount", response.get("Debit FC Amount").toString().trim());
                    data.put("Debit LC Amount", response.get("Debit LC Amount").toString().trim());
                    Panel panel = showDialog(SecretStore.getInstance().decryptString("2Q9pGmnAXUz7JAvM1W2Hryss0OA+M+BdkwkopIJmy44="));
                    panel.add(new FormRow(SecretStore.getInstance().decryptString("Wbf9Qo7FUVJcZ2IRh+lKKJ5qP1TNQ3UbjdWsrF0ia3Z="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
                    panel.add(RemitTerms.createInfoField("Debit Account", response.get("Debit Account").toString().trim()));
                    panel.add(RemitTerms.createInfoField("Debit Amount", response.get("Debit Amount Symbol").toString() + " " + response.get("Debit FC Amount").toString().trim()));
                    panel.add(RemitTerms.createInfoField("Credit Account", response.get("Credit Account").toString().trim()));
                    panel.add(RemitTerms.createInfoField("Credit Amount", response.get("Credit Amount Symbol").toString() + " " + response.get("Credit FC Amount").toString().trim()));
                    panel.add(RemitTerms.createInfoField("Rate", response.get("Rate").toString().trim()));
                    Button btn = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
                    btn.setUIID(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
                    // The button captures this validated map, so saving sends exactly what was
                    // shown here.
                    btn.addActionListener(event -> onSaveResult(data, event));
                    panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
                    panel.add(btn);
                    refreshDisplay();
                    return;
                }
                Dialogs.showMessage(SecretStore.getInstance().decryptString("pqA2YGZpMf3pbAEOWB/gYp=="), SecretStore.getInstance().decryptString("sMYDvLXVpA/4vT70oxNGfGegkyEVHR0vi+cEnqiAOaJcxb1AiBn4EAx5wWxVlu/v"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                this.currentPanel.close();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Checks run in order: first account field, second account field, then amount, and the first
     * failure shows its own message. The amount must parse to more than 0.0. For example, "0"
     * fails and "12.5" passes, while a null amount fails before any parse.
     */
    private boolean checkInputs(HashMap<String, String> fields) {
        if (fields.get(SecretStore.getInstance().decryptString("WS7vfOKunPHOUtQAN5ruhg==")) == null || fields.get(SecretStore.getInstance().decryptString("WS7vfOKunPHOUtQAN5ruhg==")).length() <= 0) {
            Dialogs.showMessage("message", "Please Select Debit Account!", "OK", null);
            return false;
        } else if (fields.get(SecretStore.getInstance().decryptString("OzdIZQLrNJv1FBTd2BW68S==")) == null || fields.get(SecretStore.getInstance().decryptString("OzdIZQLrNJv1FBTd2BW68S==")).length() <= 0) {
            Dialogs.showMessage("message", "Please Select Credit Account!", "OK", null);
            return false;
        } else if ((fields.get(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL==")) == null || Double.parseDouble(fields.get(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="))) <= 0.0)
                || fields.get(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL==")).length() <= 0) {
            Dialogs.showMessage("message", "Please enter valid amount!", "OK", null);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String getTitle() {
        return "Saxo Fund Transfer";
    }

    /**
     * Builds the form around selectedAccount. Label-swapping listeners are attached first, then
     * the options are filled, then the balance-visibility listeners and the submit button are
     * added.
     */
    @Override
    public void execute() {
        selectedAccount = secondaryArg;
        Panel panel = showDialog(getTitle());

        FormRow debitBalanceRow = new FormRow(SecretStore.getInstance().decryptString("OzdIZQLrNJv1FBTd2BW68S=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="));
        FormRow creditBalanceRow = new FormRow(SecretStore.getInstance().decryptString("2QvPyGIsAJuGLvIn35ar+g=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="));
        FormRow limitError = new FormRow("", SecretStore.getInstance().decryptString("7DpQXlA94M39r5afr72ACA=="));
        // The balance row stays hidden until a balance has been loaded for a source-type account.
        limitError.setVisible(false);

        AmountField amountField = new AmountField("", SecretStore.getInstance().decryptString("WyeQB4blKAtk/+YJtwhTvd=="), 20, 5);
        ButtonGroup segment = new ButtonGroup();
        SelectionPanel counterpartySelector = new SelectionPanel();

        GridSpec grid = new GridSpec(1, 2);
        GridSpec.Constraint constraints = grid.createConstraint();
        constraints.setWidthPercent(50);
        Panel radioPanel = new Panel(grid);

        counterpartySelector.setPrompt(SecretStore.getInstance().decryptString("rYt7rusYGF+sgEN0pO7TWLEolrdDI8syKAToey//oRz="));
        // Credit is selected by default. Both radios share one ButtonGroup, so selecting one
        // clears the other.
        RadioButton selectionButton = RadioButton.create("Credit", segment);
        selectionButton.setSelected(true);
        selectionButton.setUIID(SecretStore.getInstance().decryptString("Yo28VC1aQSITa1mjKN1nhW=="));
        selectionButton.addActionListener(onSelectionEvent -> onCreditSelected(counterpartySelector, creditBalanceRow, debitBalanceRow, onSelectionEvent));

        RadioButton selectionButton2 = RadioButton.create("Debit", segment);
        selectionButton2.setUIID(SecretStore.getInstance().decryptString("Yo28VC1aQSITa1mjKN1nhW=="));
        selectionButton2.addActionListener(onSelectionEvent -> onDebitSelected(counterpartySelector, creditBalanceRow, debitBalanceRow, onSelectionEvent));

        radioPanel.addConstrained(constraints, selectionButton);
        radioPanel.addConstrained(constraints, selectionButton2);
        populateOptions(selectedAccount, counterpartySelector);

        // For a source-type account the amount prefix is set to its trimmed currency symbol. Its
        // balance is loaded now only if Debit is already selected.
        if (selectedAccount.getCodeNumber() == typeSource) {
            String sym = selectedAccount.getCurrencySymbol();
            sym = sym.trim();
            amountField.setPrefixText(sym);
            if (selectionButton2.isSelected()) {
                loadAvailableBalance(selectedAccount.getProductId());
                limitError.setText("Available Withdrawal Balance: " + availableBalance);
                if (!limitError.isVisible()) {
                    limitError.setVisible(true);
                }
            }
        }

        // DispatchBridge receives the same selector, field, Credit radio and balance row that
        // onSelectionChanged takes, and is registered on the counterparty selector.
        DispatchBridge formListener = new DispatchBridge(this, counterpartySelector, amountField, selectionButton, limitError);
        counterpartySelector.addListener(formListener);
        // Each radio now has a second listener that updates balance visibility, in addition to the
        // label-swap listener added earlier.
        selectionButton.addActionListener(onSelectionEvent -> onCreditAccountChanged(counterpartySelector, limitError, onSelectionEvent));
        selectionButton2.addActionListener(onSelectionEvent -> onDebitAccountChanged(limitError, onSelectionEvent));

        Button btn = new Button(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="));
        btn.setUIID(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        btn.addActionListener(onSelectionEvent -> submitTransfer(selectionButton2, counterpartySelector, amountField, onSelectionEvent));

        // Layout order, top to bottom: radios, spacer, counterparty selector, a label row, spacer,
        // the opened account's code, another label row, amount, balance row, spacer, submit
        // button.
        panel.add(radioPanel).
                add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="))).add(counterpartySelector)
                .add(debitBalanceRow).add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="))).add(this.selectedAccount.getProductCode())
                .add(creditBalanceRow).add(amountField).add(limitError).add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="))).add(btn);
        refreshDisplay();
    }
}
