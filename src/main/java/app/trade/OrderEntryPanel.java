/*
 * Runs an order flow inside an ArgDialog. execute loads account activity and a list of positions,
 * and each position row opens an order form. That form's Next button checks the input, asks the
 * service for a review screen, then submits and shows a numeric result. A second path goes from
 * showOrderForm, which takes an account number and a selection, to showQuotes, whose per-row
 * buttons open the same form with its first order option preselected. Values move between screens
 * only as captured locals and method arguments, with the static orderDefaults map supplying
 * options and labels, and every service call passes sessionToken.
 */
package app.trade;

import app.api.ApiClient;
import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;

import ui.AmountField;
import ui.Button;
import ui.ButtonFactory;
import ui.Dialogs;
import ui.FormRow;
import ui.OptionButton;
import ui.OptionGroup;
import ui.Panel;

import com.codename1.ui.events.ActionEvent;

import controls.FieldLabel;

import layouts.AuthenticatorKeys;
import layouts.BorderLayout;
import layouts.BorderLayouts;

import styles.Alignment;
import styles.AppResources;

import logging.Log2;

import formatting.NumberFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each instance drives one ArgDialog, and the methods below replace its content screen by screen,
 * starting from execute or from handlePositionAction.
 */
public class OrderEntryPanel extends ArgDialog {

    /**
     * Maps option keys to display labels. It backs both SelectionPanels and is read with a
     * selected key to show that key's label on the review screen. Being static, it is shared by
     * all instances, and LinkedHashMap keeps its insertion order.
     */
    public static LinkedHashMap<String, String> orderDefaults = new LinkedHashMap<>();

    /**
     * The one client used for every request in this class.
     */
    private ApiClient service = ApiClient.getInstance();
    /**
     * Resolved once when the class loads and passed to every service call below.
     */
    private static final String sessionToken = SecretStore.getInstance().decryptString("H8/faAUY94hw/Mn2TJvmeb==");

    public OrderEntryPanel() {
        // Adds the fixed default entry that showOrderForm preselects by the same key. Since put
        // replaces an existing key, building many panels still leaves a single such entry.
        orderDefaults.put(SecretStore.getInstance().decryptString("2Q7LIewJ8nQmDF5UUKCHlR=="), SecretStore.getInstance().decryptString("n7pi4xxylOM7TNbSxJ0yua=="));
    }

    // Static entry point that opens the order form on the given panel.
    public static void handlePositionAction(OrderEntryPanel panel, String symbol, String desc, String availableBalance, String tradeBody, String limitPrice, ActionEvent event) {
        panel.onPositionAction(symbol, desc, availableBalance, tradeBody, limitPrice, event);
    }

    /**
     * Opens the order form with submit false, so buttonLimit18 starts selected. tradeBody becomes
     * the form's orderStatus, and limitPrice becomes its orderType, the value later parsed as the
     * upper bound in validatePriceAndSubmit.
     */
    private void onPositionAction(String symbol, String desc, String availableBalance, String tradeBody, String limitPrice, ActionEvent event) {
        buildOrderDialog(symbol, desc, availableBalance, tradeBody, limitPrice, false);
    }

    /**
     * Used by the buttons in showQuotes. It opens the form with submit true, so button17 starts
     * selected, and passes one decrypted constant as both orderStatus and orderType. Here
     * availableBalance carries the keys chosen in showOrderForm's selection panel.
     */
    private void submitOrderWithStop(final String symbol, final String desc, final String availableBalance, final ActionEvent event) {
        buildOrderDialog(symbol, desc, availableBalance, SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY=="), SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY=="), true);
    }

    /**
     * Reached from each position row's arrow button in execute, with the same argument order and
     * submit flag as onPositionAction.
     */
    private void submitOrderPreview(final String symbol, String desc, String availableBalance, String tradeBody, String limitPrice, ActionEvent event) {
        buildOrderDialog(symbol, desc, availableBalance, tradeBody, limitPrice, false);
    }

    /**
     * The typed number is trimmed before the lookup, so surrounding spaces are not sent, and the
     * selection's keys go as the second argument.
     */
    private void onSymbolEntered(AmountField accountNo, SelectionPanel orderspanel, ActionEvent event) {
        showQuotes(accountNo.getText().trim(), orderspanel.getSelectedKeys());
    }

    /**
     * Replaces the positions screen with the account entry form.
     */
    private void resetForm(ActionEvent event) {
        showOrderForm();
    }

    /**
     * Runs when terminateK is chosen: panel23 then holds only the label and symbolfield20. Both
     * price fields are emptied so a value typed under an earlier option does not reach
     * validatePriceAndSubmit, which turns an empty field into "0.0". The outer dialog panel is
     * then relaid out so the new rows take their place.
     */
    private static void layoutOrderRow(Panel panel, FormRow orderstatusLabel, AmountField symboltextField2, AmountField desctextField3, Panel panel5, ActionEvent event) {
        panel.clear();
        panel.add(orderstatusLabel).add(symboltextField2);
        symboltextField2.setText("");
        desctextField3.setText("");
        panel5.relayout();
    }

    /**
     * Handles the form's Next button. From the call in buildOrderDialog, desc holds that form's
     * orderType, button17 holds buttonLimit18, availableBalance holds the form's desc, onFocus is
     * symbolfield20 and appTextField is the Stop Price field.
     */
    private void validatePriceAndSubmit(AmountField symboltextField2, String desc, OptionButton button17, String symbol, String availableBalance, SelectionPanel orderspanel, String orderStatus, OptionGroup gr, OptionGroup ctzn, AmountField onFocus, OptionButton terminateB, AmountField appTextField, ActionEvent event) {
        // The text is trimmed first, so a field holding only spaces counts as empty and the method
        // stops at the error dialog.
        if (symboltextField2.getText().trim().length() == 0) {
            Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("GSPo6fniYl+JsKnoUm9a8B/svHF6mTCCos5tB3bZSPAp432aqvDfAY6uIrS40HmS"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
        } else {
            // Both parseDouble calls run before the option check, so the amount and desc must be
            // numeric strings or a NumberFormatException is thrown; desc is parsed even when the
            // option is off.
            Double limitPrice = Double.parseDouble(symboltextField2.getText().trim());
            Double desc2 = Double.parseDouble(desc);
            // Example: with the option selected, amount "150" against desc "100" gives 150 > 100
            // and the error dialog, while "100" equals the bound and passes on.
            if (button17.isSelected() && limitPrice > desc2) {
                Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("+WgAcC9BhryQFXTUUfLBVHklibc+ap9InNxTPamJXpQ6Fx6akMvOBWLiATJwbnFEternRANYuC9cq6ngqFnSCC=="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
            } else {
                // The labels of the selected buttons are passed, not their indexes. An empty price
                // field becomes "0.0", so with terminateK chosen the Stop Price field arrives as
                // "0.0". The untrimmed amount text is forwarded, while the check above used the
                // trimmed text.
                showOrderDetails(symbol, availableBalance, orderspanel.getSelectedKeys(), orderStatus, symboltextField2.getText(), gr.getButton(gr.getSelectedIndex()).getText(), ctzn.getButton(ctzn.getSelectedIndex()).getText(), "".equals(onFocus.getText().trim()) ? "0.0" : onFocus.getText().trim(), terminateB.getText(), "".equals(appTextField.getText().trim()) ? "0.0" : appTextField.getText().trim());
            }
        }
    }

    /**
     * Runs for the "Stop" option: panel23 now holds the Stop Price label and symbolfield22
     * instead, and both fields are cleared as in layoutOrderRow.
     */
    private static void layoutOrderRowSwapped(Panel panel, FormRow orderstatusLabel, AmountField symboltextField2, AmountField desctextField3, Panel panel6, ActionEvent event) {
        panel.clear();
        panel.add(orderstatusLabel).add(symboltextField2);
        desctextField3.setText("");
        symboltextField2.setText("");
        panel6.relayout();
    }

    /**
     * Runs for "Stop Limit": both price rows appear together, symbolfield20 above the Stop Price
     * field, and both start empty.
     */
    private static void layoutOrderRowPair(Panel panel, FormRow orderstatusLabel, AmountField symboltextField2, FormRow terminateAML, AmountField appTextField, Panel panel7, ActionEvent event) {
        panel.clear();
        panel.add(orderstatusLabel).add(symboltextField2).add(terminateAML).add(appTextField);
        appTextField.setText("");
        symboltextField2.setText("");
        panel7.relayout();
    }

    /**
     * Runs for the default order-type option: removes every price row from panel23 and relays out
     * the dialog.
     */
    private static void resetRowPanels(Panel panel, Panel panel8, ActionEvent event) {
        panel.clear();
        panel8.relayout();
    }

    /**
     * Looks up entries for the typed account number and lists each one with its own button that
     * opens the order form. The constant, 0 and 3 are fixed arguments of every lookup.
     */
    private void showQuotes(String accountNo, final String acctstatus) {
        Map qm = service.requestTransactionDetail(accountNo, acctstatus, SecretStore.getInstance().decryptString("F9C4wGwHkS6ykqDowSnBil=="), 0, 3, sessionToken);

        // When this returns true, nothing is drawn and qm is not read.
        if (RemitTerms.finishSession()) return;

        ArrayList rows = (ArrayList) qm.get(SecretStore.getInstance().decryptString("D8GyoIIZJcImPJWVk1TUxG=="));

        Panel panel = showDialog(getTitle());
        panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                .add(new FormRow(SecretStore.getInstance().decryptString("0Fidg2gqsIqsljjnXFHR/w==") + accountNo, SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")))
                .add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

        // A null list and an empty list both take the else branch, which shows a message naming
        // the number and then reopens the entry form in place of the results.
        if (rows != null && rows.size() > 0) {
            // Starts at 1 and is incremented in the loop header after each row, so rows read
            // "Result # 1", "Result # 2" and so on.
            int count = 1;
            for (Iterator it = rows.iterator(); it.hasNext(); count++) {
                Map row = (Map) it.next();
                // Every row needs these keys with non-null values, because toString on a missing
                // one throws.
                final String accountno = row.get(SecretStore.getInstance().decryptString("3ifMvd+t8QnZcU+/HfLYnd==")).toString().trim();
                final String description = row.get(SecretStore.getInstance().decryptString("774+SBOaBvGznKsON412lZ==")).toString().trim();

                panel.add(new FormRow("Result # " + count, SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
                panel.add(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("9jIeGLTpl9NVIv/gD/Faym=="), accountno));
                panel.add(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("rKxnvRrLbQSTTdySAZD0Cw=="), row.get(SecretStore.getInstance().decryptString("ECQQ4tjy2BVufDCI40Ls0B==")).toString().trim()));
                panel.add(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("Icm4htdFmqAcmXAPV+yikg=="), description));
                panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

                Button b = new Button(SecretStore.getInstance().decryptString("FLCRyYsFZSOiHEjIZ2T/zj==") + accountno);
                b.setStyleName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
                // The lambda captures this row's accountno and description plus the selection
                // keys, so each button opens the form for its own entry.
                b.addActionListener(event -> submitOrderWithStop(accountno, description, acctstatus, event));
                panel.add(b);
                panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                        .add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
            }
        } else {
            Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("4nvGz736qANHMoSjA1oGwY6QDxIyne8FFM1IqZliSkMu8vXTq4sGHx+AjE/+1ixH") + accountNo, SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
            // Shows the entry form again so another number can be tried; refreshDisplay below then
            // runs once more.
            showOrderForm();
        }

        refreshDisplay();
    }

    /**
     * First screen of the lookup path. It holds an account number field, a selection over
     * orderDefaults and a button that passes both to showQuotes through onSymbolEntered.
     */
    private void showOrderForm() {
        Panel panel = showDialog(getTitle());

        final AmountField accountNo = new AmountField("", SecretStore.getInstance().decryptString("+CoQLYDtFjoVCviWSvbt8c=="), 20, 4);
        final SelectionPanel acctstatus = new SelectionPanel(SecretStore.getInstance().decryptString("5ruD7XvT4NppIgW+RnApPM=="));
        acctstatus.setOptions(orderDefaults);
        // Preselects the same key the constructor inserted, so the form opens on that default
        // entry.
        acctstatus.setSelection(SecretStore.getInstance().decryptString("2Q7LIewJ8nQmDF5UUKCHlR=="), orderDefaults.get(SecretStore.getInstance().decryptString("2Q7LIewJ8nQmDF5UUKCHlR==")));

        final Button button = new Button(SecretStore.getInstance().decryptString("Riwu/PCmWwhFi8YfVi+jSR=="));
        button.setStyleName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        // The field and selection are read when the button is pressed, not when the form is built.
        button.addActionListener(event -> onSymbolEntered(accountNo, acctstatus, event));

        panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                .add(new FormRow(SecretStore.getInstance().decryptString("3MkTRq2UE7ZvDzGypsNrDD=="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")))
                .add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

        panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                .add(new FormRow(SecretStore.getInstance().decryptString("LA1n1MlpiMXRDdszrX1eFq=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
                .add(accountNo)
                .add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

        panel.add(acctstatus);
        panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                .add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                .add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        panel.add(button);
        refreshDisplay();
    }

    /**
     * Review step. By the call in validatePriceAndSubmit, desc holds the form's desc,
     * availableBalance the selected keys, orderType the amount text, symbolDescription the first
     * group's label, duration the order-type label, q symbolfield20's value, dur terminateB's
     * label and priceSub the Stop Price value.
     */
    private void showOrderDetails(String symbol, String desc, String availableBalance, String orderStatus, String orderType, String symbolDescription, String duration, String q, String dur, String priceSub) {
        Panel panel = showDialog(getTitle());
        panel.setLayout(new BorderLayout());

        // Sends the symbol, desc and selected keys with fixed arguments. The response nests its
        // details under the one key read below.
        Map pm = service.submitFundRequest(symbol, desc, availableBalance, SecretStore.getInstance().decryptString("F9C4wGwHkS6ykqDowSnBil=="), 0, 3, sessionToken);
        if (RemitTerms.finishSession()) return;

        // The whole response is logged before any field is checked.
        Log2.log(SecretStore.getInstance().decryptString("nR/JjzNeYhVt1iKP2hkyRd==") + pm.toString(), 2);

        // The nested map must be present, or the get on the next line throws.
        Map subAccount = (Map) pm.get(SecretStore.getInstance().decryptString("zEVZH+Aq582o/0fSwIHn8M=="));
        // If the code is missing, no review is shown: the message appears and goBack leaves this
        // step.
        if (subAccount.get(SecretStore.getInstance().decryptString("B/cVKG+Sb3VY6iBo+L8HGg==")) == null) {
            Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("sMYLaIADzZ/0zN52eeTYpME/XUvs4c+A1AyPd0nIZ2MGECLnENxzr+zKlm4A81xXS5n40sKEKoyg1puc4Mi8/PuZ6wSlsn4x01JxRCz2wIj="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
            this.currentPanel.goBack();
            return;
        }

        final String errCode = subAccount.get(SecretStore.getInstance().decryptString("B/cVKG+Sb3VY6iBo+L8HGg==")).toString().trim();

        // Only a non-empty code that differs from the one constant leads to the review screen. An
        // empty code or that constant falls through to the message at the end; for example ""
        // skips this block.
        if (errCode.length() != 0 && !SecretStore.getInstance().decryptString("6aSwuCCaThYbgt7ets68kb==").equals(errCode)) {
            final Button btnNext = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
            btnNext.setStyleName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));

            final Panel mainPanel = new Panel(new BorderLayouts(2));
            mainPanel.setScrollable(true);
            // orderDefaults.get(availableBalance) turns the selected key back into its label and
            // yields null if the key is not in the map.
            mainPanel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("GAIL7P7jtzfx3fcMdf+q7r=="), orderDefaults.get(availableBalance), 50));
            mainPanel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("m/V/RmbRhQHiRR+hs2YkbX=="), orderType, 50));
            mainPanel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), symbolDescription, 50));
            mainPanel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("Y+1m6BcJVnBlOl6wrXpVkc=="), duration, 50));
            // The compared string and this row's label are decrypted from the same value as
            // terminateK's label in buildOrderDialog, so the symbolfield20 price is listed when
            // that option was chosen.
            if (SecretStore.getInstance().decryptString("SLO/3cJRdPFiPKdSdI+27K==").equals(duration)) {
                mainPanel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("SLO/3cJRdPFiPKdSdI+27K=="), q, 50));
            }

            mainPanel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("6AeM5ARt86cn1NPHxDLutT=="), dur, 50));

            mainPanel.add(new FormRow(SecretStore.getInstance().decryptString("/fS1gvxsD7N8c3CUKzEqXH=="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
            mainPanel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("uJsoe2nS5/jGovxVM/Etqj=="), subAccount.get(SecretStore.getInstance().decryptString("YeZSMi4/ePWpCAWJgaj7fY==")).toString().trim(), 50));
            // substring(0, 10) keeps the first ten characters of the trimmed value, which must
            // have at least ten, or StringIndexOutOfBoundsException is thrown.
            mainPanel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("grhPF/Rvhwvpz0185ocfOQ=="), subAccount.get(SecretStore.getInstance().decryptString("Qfk5jQYmGVzj63Z+DWa6Dz==")).toString().trim().substring(0, 10), 50));

            mainPanel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("oiQMWldsoGD+nX73d/8GBL=="), subAccount.get(SecretStore.getInstance().decryptString("yraNKAoMvFgF4RtkqrxiMO==")).toString().trim(), 50));
            mainPanel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("CiNfems5PQ94UhV9Ri1axG=="), subAccount.get(SecretStore.getInstance().decryptString("voUzNy84+CiOXtbPEMoL5R==")).toString().trim(), 50));
            mainPanel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("57LE1TYlf4OVb0gbdUr2Gk=="), subAccount.get(SecretStore.getInstance().decryptString("tV+NAtO/8pC3OhGcxoMe7x==")).toString().trim(), 50));
            mainPanel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("qFLO9Jpx1Z6En1SNHWAkhlmpDEAUcEah36XSZ9mK2eW="), subAccount.get(SecretStore.getInstance().decryptString("dQOmHiwnDK+po3oI/npezf==")).toString().trim(), 50));

            panel.place("North", new FieldLabel(SecretStore.getInstance().decryptString("FLCRyYsFZSOiHEjIZ2T/zj==") + symbol, SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
            panel.place("Center", mainPanel);
            panel.place("South", btnNext);

            // subAccount is handed on so confirmOrder can send the same field shown on this
            // screen.
            btnNext.addActionListener(event -> confirmOrder(symbol, desc, availableBalance, symbolDescription, duration, dur, orderType, orderStatus, priceSub, q, subAccount, event));
            refreshDisplay();
            return;
        }

        // Reached when the code is empty or matches the constant, with the same message and back
        // navigation as the missing-code case.
        Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("sMYLaIADzZ/0zN52eeTYpME/XUvs4c+A1AyPd0nIZ2MGECLnENxzr+zKlm4A81xXS5n40sKEKoyg1puc4Mi8/PuZ6wSlsn4x01JxRCz2wIj="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
        this.currentPanel.goBack();
    }

    /**
     * Final step. Parameters are filled by position from showOrderDetails. So orderStatus holds
     * the first group's label, orderType the order-type label, symbolDescription terminateB's
     * label, duration the amount text, q the form's orderStatus, dur the Stop Price value and
     * priceSub symbolfield20's value. pm is the nested map from the review.
     */
    private void confirmOrder(String symbol, String desc, String availableBalance, String orderStatus, String orderType, String symbolDescription, String duration, String q, String dur, String priceSub, Map pm, ActionEvent event) {
        Map result = service.requestExchangeRates(symbol, desc, availableBalance, secondaryArg.getProductId(), 3, orderStatus, orderType, symbolDescription, duration, q, dur, priceSub, pm.get(SecretStore.getInstance().decryptString("YeZSMi4/ePWpCAWJgaj7fY==")).toString().trim(), sessionToken);

        if (RemitTerms.finishSession()) return;
        Log2.log(result.get(SecretStore.getInstance().decryptString("BJNLEMjbYwx8KYwOB3GK4ey7dzj7xEPnFMP/Fnl0PW3=")).toString(), 2);
        // The result is parsed as a double and cast to int, so "1024.0" becomes 1024; a missing
        // key throws before the dialog appears.
        int orderno = (int) Double.parseDouble(result.get(SecretStore.getInstance().decryptString("BJNLEMjbYwx8KYwOB3GK4ey7dzj7xEPnFMP/Fnl0PW3=")).toString());

        Dialogs.show(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), SecretStore.getInstance().decryptString("Kylbw8FKS0lJpuCpjhuzYDOKiVCOaN75YShEDS2iSl3q+tHjtq65Yt2QzcdyC51E") + orderno, SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
        this.currentPanel.goBack();
    }

    /**
     * Builds the order form. submit picks which option of the first group starts selected, and
     * availableBalance is used as a key into orderDefaults. orderStatus and orderType are not
     * shown but are carried on to validatePriceAndSubmit. The outstanding request runs first, and
     * one field of its response appears on the form.
     */
    private void buildOrderDialog(final String symbol, final String desc, final String availableBalance, String orderStatus, String orderType, boolean submit) {
        Map accountMap = service.requestOutstanding(3, availableBalance, secondaryArg.getProductId(), sessionToken);
        if (RemitTerms.finishSession()) return;

        Panel panel = showDialog(getTitle());
        panel.setLayout(new BorderLayouts(2));

        SelectionPanel accountno = new SelectionPanel(SecretStore.getInstance().decryptString("5ruD7XvT4NppIgW+RnApPM=="));
        accountno.setOptions(orderDefaults);
        // If the key is absent from orderDefaults, the label passed here is null.
        accountno.setSelection(availableBalance, orderDefaults.get(availableBalance));

        AmountField symboltextField2 = new AmountField("", SecretStore.getInstance().decryptString("m/V/RmbRhQHiRR+hs2YkbX=="), 20, 2);

        OptionButton button17 = new OptionButton(SecretStore.getInstance().decryptString("wl1XLGxXB0A/4r+bENorNK=="));
        OptionButton buttonLimit18 = new OptionButton(SecretStore.getInstance().decryptString("spRpCed0BTykgio+dx55Wi=="));

        // validatePriceAndSubmit reads the label of each group's selected button through
        // getSelectedIndex.
        OptionGroup gr = new OptionGroup(button17, buttonLimit18);

        OptionButton orderstatusButton = new OptionButton(SecretStore.getInstance().decryptString("GAIL7P7jtzfx3fcMdf+q7r=="));
        OptionButton terminateK = new OptionButton(SecretStore.getInstance().decryptString("SLO/3cJRdPFiPKdSdI+27K=="));
        OptionButton availbalButton = new OptionButton("Stop");
        OptionButton terminateA = new OptionButton("Stop Limit");

        // These four buttons are laid out in a 2 by 2 grid below, and their listeners fill panel23
        // with the matching price rows.
        OptionGroup ctzn = new OptionGroup(orderstatusButton, terminateK, availbalButton, terminateA);

        FormRow orderstatusLabel = new FormRow(SecretStore.getInstance().decryptString("xnZ1NTtp0wmkFsXckAMJ9a=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="));

        AmountField symbolfield20 = new AmountField("", SecretStore.getInstance().decryptString("xnZ1NTtp0wmkFsXckAMJ9a=="), 20, 5);
        FormRow lblStopPrice = new FormRow("Stop Price", "heading7");

        AmountField symbolfield22 = new AmountField("", "Stop Price", 20, 5);
        // Starts empty, which matches orderstatusButton being the default selection, an option
        // that shows no price row.
        final Panel panel23 = new Panel(new BorderLayouts(2));
        Panel panel24 = Panel.enclose(new BorderLayouts(2), new FormRow(SecretStore.getInstance().decryptString("Y+1m6BcJVnBlOl6wrXpVkc=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")), Panel.enclose(new AuthenticatorKeys(2, 2), orderstatusButton, terminateK, availbalButton, terminateA), panel23);

        OptionButton terminateB = new OptionButton(SecretStore.getInstance().decryptString("Z+KCMDbhQSENL9o/iMJbrg=="));
        Button btnNext = new Button(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="));
        btnNext.setStyleName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));

        // onPositionAction and submitOrderPreview pass false, and submitOrderWithStop passes true.
        if (submit) {
            button17.setSelected(true);
        } else {
            buttonLimit18.setSelected(true);
        }
        orderstatusButton.setSelected(true);
        // terminateB is preselected and disabled, so its fixed label is what reaches the review as
        // dur.
        terminateB.setSelected(true);
        terminateB.setEnabled(false);
        Panel panel8 = Panel.enclose(new BorderLayouts(2));
        panel8.add(accountno).add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        panel8.add(new FormRow(SecretStore.getInstance().decryptString("m/V/RmbRhQHiRR+hs2YkbX=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="))).add(symboltextField2).add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        panel8.add(new FormRow(SecretStore.getInstance().decryptString("ZNavVuczO9WiAXz1uw2dvP=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="))).add(Panel.encloseRow(new AuthenticatorKeys(1, 2), button17, buttonLimit18)).add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        panel8.add(panel24).add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        panel8.add(new FormRow(SecretStore.getInstance().decryptString("6AeM5ARt86cn1NPHxDLutT=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="))).add(terminateB).add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        panel8.add(btnNext);

        panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                .add(new FieldLabel(SecretStore.getInstance().decryptString("FLCRyYsFZSOiHEjIZ2T/zj==") + symbol, SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")))
                .add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

        // The outstanding response must contain this key, or toString throws while the form is
        // being built.
        panel.add(new FieldLabel(SecretStore.getInstance().decryptString("+SXibJ3S31LGO4+Nc6QSFAYE7pK3vk6HtRk+0hvoXRJ=") + accountMap.get(SecretStore.getInstance().decryptString("/xg9UbYJea5doL7qEdKrgY==")).toString().trim(), SecretStore.getInstance().decryptString("7WUmH2kNDMyrDTvT+4n3JK==")))
                .add(panel8);
        // Each order type option rebuilds the price rows it needs.
        terminateK.addActionListener(event -> layoutOrderRow(panel23, orderstatusLabel, symbolfield20, symbolfield22, panel, event));
        // The Stop Price label and field fill panel23 here, and symbolfield20 is passed only to be
        // cleared.
        availbalButton.addActionListener(event -> layoutOrderRowSwapped(panel23, lblStopPrice, symbolfield22, symbolfield20, panel, event));
        terminateA.addActionListener(event -> layoutOrderRowPair(panel23, orderstatusLabel, symbolfield20, lblStopPrice, symbolfield22, panel, event));
        orderstatusButton.addActionListener(event -> resetRowPanels(panel23, panel, event));
        // The form's orderType fills the desc slot and buttonLimit18 fills the button17 slot, so
        // the amount bound check follows buttonLimit18 and the orderType value.
        btnNext.addActionListener(event -> validatePriceAndSubmit(symboltextField2, orderType, buttonLimit18, symbol, desc, accountno, orderStatus, gr, ctzn, symbolfield20, terminateB, symbolfield22, event));
        refreshDisplay();
    }

    /**
     * Entry screen. It checks account status, then dormancy, then disclosure, and any of these can
     * stop the flow. Only after that does it list positions, with a button leading to the account
     * entry form.
     */
    @Override
    public void execute() {
        Panel panel = showDialog(getTitle());
        panel.setLayout(new BorderLayout());

        Map resp = service.requestAccountActivity(2, secondaryArg.getProductId(), sessionToken);

        if (RemitTerms.finishSession()) return;

        // Any status other than the one expected string, including a missing key, shows the
        // message and goes back.
        if (!(SecretStore.getInstance().decryptString("jHx5reu9dTs0nOuHzCweNm==").equals(resp.get(SecretStore.getInstance().decryptString("U7ONHIF+pAyS2n8AJ4YLcL==")))))
        {

            Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("elt2AgUGqIJA4ogQ2RjwcTg+YxCsnRjjorRiYjUaVtPralOgil/j+sEXz8qsSVPPCPlrZIfXL2Um9QxbNSICgvMvnGhrg1Z1t+ZymPRVHQT="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
            this.currentPanel.goBack();

            return;
        }

        //Dormant Notification Dialog Box
        Object hasDormancy = resp.get("hasDormancy");
        // "1" is matched ignoring case, and dormancyMessage must then be present. Unlike the
        // status check above, this path returns without calling goBack.
        if(hasDormancy != null && "1".equalsIgnoreCase(hasDormancy.toString())){
        	Dialogs.show("Error", resp.get("dormancyMessage").toString(), "OK", null);
        	return;
        }

        //Disclosure Dialog Box
        Object hasdisclosure = resp.get("showDisclosure");
        // The prompt appears only when the flag equals "yes" in any case and both the disclosure
        // text and id exist; otherwise the flow continues without it.
        if(hasdisclosure != null && "yes".equalsIgnoreCase(hasdisclosure.toString())){
        	Object disclosurestatus = resp.get("disclosure");
        	Object disclosureId = resp.get("disclosureId");
        	if(disclosurestatus != null && disclosureId != null ){
        	boolean confirm = Dialogs.show("Message", disclosurestatus.toString().trim(), "I Agree", "Cancel");
        	if(confirm == false){
                // Declining records 0 for the id and stops. The id is parsed as a double and cast,
                // so "7.0" gives 7.
                service.saveDisclosureStatus(secondaryArg.getProductId(), sessionToken, (int) Double.parseDouble(disclosureId.toString()), 0);
        		return;
            }
        	// Agreeing records 1 and falls through to loading the positions.
        	service.saveDisclosureStatus(secondaryArg.getProductId(), sessionToken, (int) Double.parseDouble(disclosureId.toString()), 1);
        	}
        }

        Map pm = service.requestPortfolio(3, secondaryArg.getProductId(), sessionToken);

        if (RemitTerms.finishSession()) return;

        Button button = new Button(SecretStore.getInstance().decryptString("wl1XLGxXB0A/4r+bENorNK=="));
        button.setStyleName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        button.addActionListener(event -> resetForm(event));

        Panel panel2 = new Panel(new BorderLayouts(2));
        panel2.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                .add(new FormRow(SecretStore.getInstance().decryptString("px0C0Z4L1N7vARcewKcnVlZ7K25aPpjxeS6qBwVaAXn="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")))
                .add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

        Panel mainPanel = new Panel(new BorderLayouts(2));
        mainPanel.setScrollable(true);

        // The list key must be present. An empty list just leaves mainPanel with no rows.
        ArrayList l = (ArrayList) pm.get(SecretStore.getInstance().decryptString("D8GyoIIZJcImPJWVk1TUxG=="));
        for (Iterator i = l.iterator(); i.hasNext(); ) {
            Map hmap = (Map) i.next();
            final String symbol = hmap.get(SecretStore.getInstance().decryptString("3ifMvd+t8QnZcU+/HfLYnd==")).toString().trim();
            final String symbolDescription = hmap.get(SecretStore.getInstance().decryptString("774+SBOaBvGznKsON412lZ==")).toString().trim();

            // ct, ctz_3 and ctz_2 become availableBalance, tradeBody and limitPrice for the order
            // form. ctz_2 must also parse as a number, since its absolute value is shown below.
            final String ct = hmap.get(SecretStore.getInstance().decryptString("h9sR8WQNrHwPlmUnVNRU3n==")).toString().trim();
            final String ctz_3 = hmap.get(SecretStore.getInstance().decryptString("4mBemfyofDwHhfhwy1mJXdMwqEJSwaD39DNTGwNvx3P=")).toString().trim();
            String ctz_2 = hmap.get(SecretStore.getInstance().decryptString("qVmGTyLKv4e/KxTGWh0B/4vMW4PoADWQb0x8Q4DWK2E=")).toString().trim();

            NumberFormatter nf = NumberFormatter.getInstance();
            // Only the magnitude is shown, so "-12.5" is formatted from 12.5.
            String ctz_1 = nf.format(Math.abs(Double.parseDouble(ctz_2)), 2);

            Double restMessage7 = Double.parseDouble(hmap.get(SecretStore.getInstance().decryptString("12HPcD7Quqw2/nza0AuAHN==")).toString().trim());
            String response_headers = nf.format(Math.abs(Double.parseDouble("" + restMessage7)), 2);

            FormRow relatedPositionsLabel29;
            // The sign is carried by prefix and style. -3.5 is formatted from 3.5 with no prefix
            // in the first style, and 2 gets a "+" in the second; zero takes the first branch with
            // no prefix.
            if (restMessage7 <= 0) {
                relatedPositionsLabel29 = new FormRow("" + response_headers, SecretStore.getInstance().decryptString("PaiWxIcXDuDVPs/PaUo5cs=="));
            } else {
                relatedPositionsLabel29 = new FormRow("+" + response_headers, SecretStore.getInstance().decryptString("rUIS/u1LFiAmq/y1YS1DFEy+U4WUkeNJbji124XmvcR="));
            }
            relatedPositionsLabel29.getStyle().setAlignment(3);

            Button btn = new Button(SecretStore.getInstance().decryptString("uM/xufcEdv4wrQUpvXKlUu=="));
            btn.addActionListener(new PositionAction(this, symbol, symbolDescription, ct, ctz_3, ctz_2));
            FormRow relatedPositionsLabel27 = new FormRow(ctz_1);

            relatedPositionsLabel27.getStyle().setAlignment(3);
            ButtonFactory button9 = ButtonFactory.createIcon('\ue315', AppResources.getInstance().getComponentStyle(SecretStore.getInstance().decryptString("2zIf+PFvhGZTXVnSv6KMIn==")));
            Button btnmenu = new Button("", button9);
            btnmenu.setStyleName(SecretStore.getInstance().decryptString("LpRlE5VtAyHDXdRJpdE37W=="));
            btnmenu.getStyle().setAlignment(3);
            // Captures this row's values, and submitOrderPreview opens the order form for them
            // with submit false.
            btnmenu.addActionListener(event -> submitOrderPreview(symbol, symbolDescription, ct, ctz_3, ctz_2, event));
            FormRow misLabel1 = new FormRow(hmap.get(SecretStore.getInstance().decryptString("ECQQ4tjy2BVufDCI40Ls0B==")).toString().trim());
            Panel panel3 = new Panel(new BorderLayouts(2));
            panel3.add(Panel.encloseRow(new AuthenticatorKeys(1, 2), misLabel1, btnmenu));
            panel3.add(Panel.enclose(new AuthenticatorKeys(2, 4), new FormRow(SecretStore.getInstance().decryptString("LA1n1MlpiMXRDdszrX1eFq==")), new FormRow(symbol), new FormRow(SecretStore.getInstance().decryptString("IJms/z14HvjLA/PX658HOE==")), relatedPositionsLabel27, new FormRow(SecretStore.getInstance().decryptString("rLlZ/cqZpeS3GR+kKOu3Sf==")), new FormRow(hmap.get(SecretStore.getInstance().decryptString("FPRlxVGnCXq3UKA7AG/2Mt==")).toString().trim()), new FormRow(SecretStore.getInstance().decryptString("mHRaGQ+8DnBfk+TMKa6rLi==")), relatedPositionsLabel29));
            panel3.setLead(btnmenu);
            panel3.getStyle().setBorder(Alignment.none());
            mainPanel.add(panel3);
        }

        // Header at the top, the scrolling position rows in the centre and the button to the
        // account entry form at the bottom.
        panel.place("North", panel2);
        panel.place("Center", mainPanel);
        panel.place("South", button);
        refreshDisplay();
    }
}
