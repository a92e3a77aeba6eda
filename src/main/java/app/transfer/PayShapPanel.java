/*
 * Builds a transfer form where the user enters an amount, a description, their own reference and,
 * when the response data enables it, a payment date, then validates the input and confirms before
 * sending. loadScreenData reads flags and values from the inherited responseMap and wires the
 * listeners. The amount field recomputes a converted amount, a details button opens buildDetails
 * in a dialog, and the submit button validates the fields, collects a request map and hands it to
 * showConfirmation. That dialog's confirm button calls sendRequest and then showMessage2 with the
 * API status message. loadScreenData sets showPaymentDate and showConfirmation sets logoImage, and
 * later steps read both.
 */
package app.transfer;

import app.api.Session;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.core.WalletErrorHandler;
import app.screens.ApplePayScreen;

import g2.a0_2;
import g2.e0_2;
import g2.e1_2;
import g2.g1_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;
import g2.v_2;
import g2.z;

import i2.e_2;

import k1.c_2;

import q2.d_2;

import java.util.HashMap;

/**
 * Relies on inherited state and keys (responseMap, session, currentTransaction, mainPanel,
 * optionsKey, addressKey, beneficiaryKey, purposeKey) that it reads but never assigns.
 */
public class PayShapPanel extends RemittanceFormBase {

    /**
     * Decrypted once when the class loads; used only to read the customer name from responseMap in
     * buildDetails and showConfirmation.
     */
    private static final String customerNameKey = SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY==");
    /**
     * Public so other code can use the same request key; the payment date string is always stored
     * under it, even when the date row is hidden.
     */
    public static final String paymentDateKey = SecretStore.getInstance().decryptString("p9p9QfDq+13pF0DOc2Op5k==");
    /**
     * Assigned only in showConfirmation, so showMessage2 must run after showConfirmation or it
     * builds its logo from a null image.
     */
    e0_2 logoImage;

    /**
     * Handler for the result dialog's Ok button: constructs a new screen and executes it, ignoring
     * the event.
     */
    private static void openMainMenu(i2.a_2 evt) {
        new ApplePayScreen().execute();
    }

    private boolean showPaymentDate = false;


    @Override
    public void loadScreenData() throws Exception {

        // equalsIgnoreCase returns false for a missing (null) entry, so the date row is hidden
        // unless the response value is "true" in any letter case.
        showPaymentDate = "true".equalsIgnoreCase(responseMap.get(SecretStore.getInstance().decryptString("1JKB51sfxRPH9S/kO8h8gV==")));

        showMessage(getTitle());

        s_2 mobilePanel = showDialog(getTitle());

        mobilePanel.R6(new j0_2(SecretStore.getInstance().decryptString("JP9MC25t1//+vJDn7UwROR=="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));

        d_2 grid = new d_2(1, 2);
        d_2.a_2 constraints = grid.p();
        constraints.y(42);
        grid.F(true);

        s_2 searchPanel = new s_2(new d_2(1, 2));
        searchPanel.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));

        k1.j_2 accName = new k1.j_2(session.getName(), SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));

        searchPanel.f1().I0(n2.a_2.f());
        mobilePanel.R6(searchPanel);
        searchPanel.T6(constraints, new j0_2(SecretStore.getInstance().decryptString("zlz79DxfVYizZDJ4iywxww=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).R6(accName);

        s_2 searchPane = new s_2(new d_2(1, 2));

        searchPane.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        searchPane.f1().I0(n2.a_2.f());
        mobilePanel.R6(searchPane);

        k1.j_2 accNumber = new k1.j_2(SecretStore.getInstance().decryptString("cqjO1UdnfQ+k9/XaFGWNn7mXdPcBdZPk1g4nsFIfake="), SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));


        // Rebuilds the screen through buildScreen; any exception goes to WalletErrorHandler
        // instead of escaping the event thread.
        i2.b_2 acctListener = new i2.b_2() {

            @Override
            public void l(i2.a_2 event) {
                try {
                    buildScreen();

                } catch (Exception ex) {
                    WalletErrorHandler.handleError(ex);
                }
            }
        };

        n2.g_2 refresh = n2.j_2.n().j(SecretStore.getInstance().decryptString("XjaLaC6YDmKY5DjZD7Vzsd=="));

        g2.g_2 resetButton = new g2.g_2(a0_2.k0('\ue8f4', refresh, 4f));
        resetButton.f1().I0(n2.a_2.q());
        resetButton.f1().s1(0, 0, 0, 0);
        resetButton.f1().b1(0, 0, 0, 0);

        g2.g_2 refreshButton = new g2.g_2(a0_2.k0('\ue3c9', refresh, 4f));
        refreshButton.f1().I0(n2.a_2.q());
        refreshButton.A7(acctListener);


        refreshButton.f1().s1(0, 0, 0, 0);
        refreshButton.f1().b1(0, 0, 0, 0);

        s_2 borderPanel = new s_2(new l2.b_2(1));
        borderPanel.f1().s1(0, 0, 0, 0);
        borderPanel.f1().b1(0, 0, 0, 0);

        accNumber.v(currentTransaction.getLabel());

        // shows the account details in a dialog
        resetButton.A7(new i2.b_2() {
            @Override
            public void l(i2.a_2 event) {
                try {
                    // Title is the transaction label passed through RemitTerms.substringSafe with
                    // bounds 0 and 18; the body is a fresh panel from buildDetails, so it reflects
                    // responseMap at click time.
                    u_2.sc(RemitTerms.substringSafe(currentTransaction.getLabel(), 0, 18), buildDetails(), new g2.n_2(SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ==")));
                } catch (Exception ex) {
                    WalletErrorHandler.handleError(ex);
                }
            }
        });

        borderPanel.R6(resetButton);

        d_2 grid2 = new d_2(1, 2);
        d_2.a_2 constraints2 = grid2.p();
        constraints2.y(75);
        s_2 accountPanel = new s_2(new d_2(1, 2));
        accountPanel.T6(constraints2, accNumber).R6(borderPanel);
        searchPane.T6(constraints, new j0_2(SecretStore.getInstance().decryptString("5ltXkNqbfieT0kfnjf8Y+F=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).R6(accountPanel);
        searchPane.B8();
        s_2 amountPanel = new s_2(new d_2(1, 2));
        amountPanel.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        amountPanel.f1().I0(n2.a_2.f());
        // Ten spaces is the blank value; the amount listener restores exactly this text when
        // conversion fails, so the label starts and resets to the same content.
        final j0_2 amountLabel = new j0_2("          ");
        amountPanel.T6(constraints, new j0_2(SecretStore.getInstance().decryptString("ekH3ycwb0pHJdpB3J0vyPs=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).R6(amountLabel);
        s_2 labelPanel = new s_2(new d_2(1, 2));
        labelPanel.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        labelPanel.f1().I0(n2.a_2.f());

        mobilePanel.R6(labelPanel);

        s_2 mobilePan = new s_2(new l2.a_2(2));
        mobilePan.T6("West", new j0_2(session.getCurrencySymbol()));
        // Receives the amount in the session's currency, whose symbol is placed to its west.
        final g1_2 mobileField = new g1_2("", SecretStore.getInstance().decryptString("WyeQB4blKAtk/+YJtwhTvd=="), 20, 5);

        mobilePan.T6("Center", mobileField);
        labelPanel.T6(constraints, new j0_2(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).R6(mobilePan);

        // recalculates the converted amount whenever the entered amount changes
        mobileField.P6(new e_2() {
            @Override
            public void a(int x, int y) {
                try {

                    // Multiplies the indicative rate by the typed amount, e.g. a rate of 2 and
                    // input "10" give 20.0. An empty or non-numeric field throws here and falls to
                    // the catch.
                    double inputAmount = getIndicativeRate() * Double.parseDouble(mobileField.a());

                    // The decimal count comes from responseMap under optionsKey; a missing entry
                    // makes parseInt throw, which also resets the label.
                    double value = RemitTerms.roundTo(inputAmount, Integer.parseInt(responseMap.get(optionsKey)));

                    amountLabel.v("" + value);
                } catch (Exception ex) {
                    amountLabel.v("          ");
                }

                // Runs after both the success and failure branches, so the panel is refreshed on
                // every change.
                mainPanel.B8();
            }
        });
        mobilePanel.R6(amountPanel);

        s_2 purposePanel = new s_2(new d_2(1, 2));
        purposePanel.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        purposePanel.f1().I0(n2.a_2.f());


        mobilePanel.R6(purposePanel);

        final e1_2 descriptionField = new e1_2(2, 20);
        descriptionField.U7(SecretStore.getInstance().decryptString("FTQ9id6WUpzjx+Ik598ehV=="));

        k1.j_2 purposeLabel = new k1.j_2(SecretStore.getInstance().decryptString("x4wTiufUpxtQgrE5fq0U6KHrEbIxRxVNxhiuO2lM3V5="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));

        purposeLabel.m6(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));

        purposePanel.T6(constraints, purposeLabel).R6(l2.a_2.o(descriptionField));

        //Add customer reference field
        s_2 customerReferencePanel = new s_2(new d_2(1, 2));
        customerReferencePanel.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        customerReferencePanel.f1().I0(n2.a_2.f());


        mobilePanel.R6(customerReferencePanel);

        final e1_2 ownerReference = new e1_2(2, 20);
        ownerReference.U7(SecretStore.getInstance().decryptString("FTQ9id6WUpzjx+Ik598ehV=="));

        k1.j_2 ownerReferenceLabel = new k1.j_2("My Reference", SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));

        ownerReferenceLabel.m6(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));

        customerReferencePanel.T6(constraints, ownerReferenceLabel).R6(l2.a_2.o(ownerReference));

        SelectionPanel selection = new SelectionPanel(SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="), false);
        p2.k_2 checkBox = new p2.k_2();
        //Payment Date
        if (showPaymentDate) {
            s_2 paymentPanel = new s_2(new d_2(1, 2));
            paymentPanel.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
            paymentPanel.f1().I0(n2.a_2.f());

            mobilePanel.R6(paymentPanel);
            checkBox.S8(1);
            k1.j_2 payDateLabel = (new k1.j_2(SecretStore.getInstance().decryptString("9TUyvP2p18u0aPJeywxraC=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")));

            paymentPanel.T6(constraints, payDateLabel).R6(l2.a_2.o(checkBox));

        }

        mainPanel.B8();

        s_2 bPanel = new s_2(new l2.a_2());

        String ib = SecretStore.getInstance().decryptString("VDd+4BybF7meDedCfTIDLw==");
        final g2.g_2 instantFundTransferButton = new g2.g_2(ib);
        instantFundTransferButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));

        instantFundTransferButton.A7(new i2.b_2() {
            @Override
            public void l(i2.a_2 e) {
                try {

                    w1.f_2 formater = new w1.f_2(SecretStore.getInstance().decryptString("FdGt+PCJ191L/F0UwR+kFm=="));

                    // Built before validation runs and independent of showPaymentDate; the
                    // confirmation shows it only when the flag is true.
                    String paymentDateString = formater.c(checkBox.B8());

                    // Trimmed length is checked, so 36 visible characters are rejected while
                    // trailing spaces don't count; this check runs before any amount checks.
                    if (ownerReference.a().trim().length() > 35) {
                        u_2.Bc("Message", "My Reference should not be greater than 35 character", "Ok", null);
                        return;
                    }


                    double transactionAmount = Double.parseDouble(mobileField.a());
                    // The limit comes from responseMap under "transactionLimit"; if that entry is
                    // missing, Double.parseDouble(null) throws and the outer catch shows the
                    // generic error dialog. A non-numeric amount ends up there as well.
                    if (Double.parseDouble(mobileField.a()) > Double.parseDouble(responseMap.get("transactionLimit"))) {
                        u_2.Bc("Message!", "Amount limit for the transaction is " + responseMap.get("transactionLimit"), "Ok", null);
                        return;
                    }

                    // Checked after the limit, so zero or negative amounts pass the limit test and
                    // are rejected here.
                    if (Double.parseDouble(mobileField.a()) <= 0) {
                        u_2.Bc("Message!", "Amount must be greater than zero.", "Ok", null);
                        return;
                    }

                    HashMap<String, String> requestMap = new HashMap<String, String>();
                    // addressKey receives the converted amount shown in amountLabel, while
                    // beneficiaryKey receives the raw entered amount; showConfirmation reads both
                    // keys back for display.
                    requestMap.put(addressKey, amountLabel.a());
                    requestMap.put(beneficiaryKey, mobileField.a());
                    requestMap.put(purposeKey, descriptionField.a().trim());
                    requestMap.put(paymentDateKey, paymentDateString);
                    //add Customer Reference
                    requestMap.put("customerReference", ownerReference.a().trim());

                    // When RemitTerms.finishSession returns true, the handler stops before any
                    // confirmation is shown.
                    if (RemitTerms.finishSession()) {
                        return;
                    }

                    showConfirmation(requestMap);

                } catch (Exception ex) {
                    u_2.Bc(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp63UJHtbY1CqhChivx6XcfzWi5ScmPezJIlPD9oja3="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                }
            }
        });

        bPanel.T6("Center", instantFundTransferButton);

        mobilePanel.R6(bPanel);

        mobilePanel.B8();
        refreshDisplay();
    }


    /**
     * Builds the read-only details panel for the details button; the customer name and the values
     * under keys "2" and "1" are always listed.
     */
    protected s_2 buildDetails() throws Exception {

        s_2 details = new s_2(new l2.b_2(2));
        details.S8(true);
        details.R6(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), responseMap.get(customerNameKey)));
        details.R6(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), responseMap.get("2")));
        details.R6(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), responseMap.get("1")));

        // The three extra rows appear only when key "13" is present and non-empty; key "15" is
        // passed through BeneficiaryTemplateScreen.maskFicaName before display.
        if (responseMap.containsKey("13") && !responseMap.get("13").equals("")) {
            details.R6(RemitTerms.buildAmountPanelDefault("Beneficiary ShapID or Shap Name", responseMap.get("13")));
            details.R6(RemitTerms.buildAmountPanelDefault("Known-as-Name", responseMap.get("14")));
            details.R6(RemitTerms.buildAmountPanelDefault("Beneficiary FICA Name", BeneficiaryTemplateScreen.maskFicaName(responseMap.get("15"))));
        }


        return details;
    }

    /**
     * Shows the final status message with the logo loaded in showConfirmation; its Ok button
     * routes to openMainMenu.
     */
    public void showMessage2(String msg) {
        final u_2 errorDialog = new u_2("Message", l2.b_2.r());

        k1.j_2 infoLabel = new k1.j_2(msg);
        // Width is derived from the value returned by v_2.h0().a0() minus 50.
        infoLabel.r6(v_2.h0().a0() - 50);
        infoLabel.b9().j0(4);
        infoLabel.n2().s1(0, 0, 12, 12);
        infoLabel.n2().b1(0, 0, 10, 0);
        errorDialog.R6(infoLabel);

        g2.o_2 logo = new c_2(logoImage);
        logo.n2().s1(20, 20, 35, 35);
        errorDialog.R6(l2.c_2.m(logo));

        g2.g_2 icon = new g2.g_2("Ok");

        icon.A7(evt -> openMainMenu(evt));

        errorDialog.R6(icon);
        errorDialog.Cb();

    }


    /**
     * Takes the request map built by the submit handler, shows it beside beneficiary data from
     * responseMap, and sends it only when the user presses the confirm button.
     */
    protected void showConfirmation(final HashMap<String, String> requestMap) throws Exception {
        // Aliases responseMap rather than copying it, so the rows below read the current response
        // values.
        HashMap<String, String> dataMap = responseMap;
        // The products 2*300 and 2*175 give the arguments 600 and 350 applied to the loaded image;
        // the result is kept in logoImage for showMessage2.
        logoImage = getContext().getImage("HBZ_PayShap_Logo.png").W(2 * 300, 2 * 175);
        s_2 mobileConfirmation = showDialog(SecretStore.getInstance().decryptString("2Q9pGmnAXUz7JAvM1W2Hryss0OA+M+BdkwkopIJmy44="));

        mobileConfirmation.R6(new j0_2(SecretStore.getInstance().decryptString("Wbf9Qo7FUVJcZ2IRh+lKKJ5qP1TNQ3UbjdWsrF0ia3Z="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        mobileConfirmation.R6(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("1pdOvo0BO9WYNuy41jubgm=="), session.getName()));
        mobileConfirmation.R6(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), dataMap.get(customerNameKey)));
        mobileConfirmation.R6(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), dataMap.get("2")));

        mobileConfirmation.R6(RemitTerms.buildAmountPanelDefault("Transaction Limit", "R50,000.00"));
        mobileConfirmation.R6(RemitTerms.buildAmountPanelDefault("Customer Reference", dataMap.get("12")));
        // Same rule as buildDetails, except that here the row for key "1" is shown only when key
        // "13" is absent or empty.
        if (dataMap.containsKey("13") && !dataMap.get("13").equals("")) {
            mobileConfirmation.R6(RemitTerms.buildAmountPanelDefault("Beneficiary ShapID or Shap Name", dataMap.get("13")));
            mobileConfirmation.R6(RemitTerms.buildAmountPanelDefault("Known-as-Name", dataMap.get("14")));
            mobileConfirmation.R6(RemitTerms.buildAmountPanelDefault("Beneficiary FICA Name", BeneficiaryTemplateScreen.maskFicaName(dataMap.get("15"))));
        } else
            mobileConfirmation.R6(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), dataMap.get("1")));

        // The entered amount (beneficiaryKey) and the converted amount (addressKey) both carry the
        // session currency symbol as a suffix.
        mobileConfirmation.R6(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("qNqUqBd4+YH98X0FArfSoQ=="), requestMap.get(beneficiaryKey) + " " + session.getCurrencySymbol()));
        mobileConfirmation.R6(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("ZzvTqd/Bc/5dPdoNNtGHJO=="), requestMap.get(addressKey) + " " + session.getCurrencySymbol()));
        if (showPaymentDate) {
            mobileConfirmation.R6(RemitTerms.buildAmountPanelDefault("Payment Date", requestMap.get(paymentDateKey)));
        }

        mobileConfirmation.R6(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("x4wTiufUpxtQgrE5fq0U6KHrEbIxRxVNxhiuO2lM3V5="), requestMap.get(purposeKey)));
        mobileConfirmation.R6(RemitTerms.buildAmountPanelDefault("My Reference", requestMap.get("customerReference")));


        final g2.g_2 confirmButton = new g2.g_2(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
        confirmButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));

        confirmButton.A7(new i2.b_2() {
            @Override
            public void l(i2.a_2 e) {
                try {
                    confirmButton.q6(false);
                    // sendRequest runs first; the status message shown afterwards is whatever the
                    // session API holds once the request returns.
                    sendRequest(requestMap);
                    // If RemitTerms.finishSession returns true after sending, no result dialog is
                    // shown.
                    if (RemitTerms.finishSession()) return;

                    showMessage2(Session.getInstance().getApi().getStatusMessage());
                } catch (Exception ex) {
                    WalletErrorHandler.handleError(ex);
                }
            }
        });

        // Heading for the four notes below; they share one constraint object created from z.y(0,
        // 0, 2).
        g2.o_2 icon = new j0_2("Please Note:", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
        icon.f1().P0(40301, true);

        z constraints = z.y(0, 0, 2);

        final e1_2 noteDialog1 = new e1_2("1. PayShap transactions are instant and irreversible.");
        final e1_2 noteDialog2 = new e1_2("2. It is your responsibility to ensure that the transaction details provided are correct before you confirm your payment. Acme Trust does not provide recourse if there are errors in the transaction details.");
        final e1_2 noteDialog3 = new e1_2("3. PayShap transactions are limited to R50,000 per transaction and can be made 24/7/365.");
        final e1_2 noteDialog4 = new e1_2("4. PayShap payments are free under R5,000. For PayShap payments greater than R5 000, a fee of R13.50 per transaction applies (VAT excluded).");
        noteDialog1.f1().Q0(constraints);
        noteDialog2.f1().Q0(constraints);
        noteDialog3.f1().Q0(constraints);
        noteDialog4.f1().Q0(constraints);


        // Each note gets the same four settings, so a new note must repeat this block to match the
        // others.
        noteDialog1.m6("Label");
        noteDialog1.S7(false);
        noteDialog1.T7(true);
        noteDialog1.X7(false);

        noteDialog2.m6("Label");
        noteDialog2.S7(false);
        noteDialog2.T7(true);
        noteDialog2.X7(false);

        noteDialog3.m6("Label");
        noteDialog3.S7(false);
        noteDialog3.T7(true);
        noteDialog3.X7(false);

        noteDialog4.m6("Label");
        noteDialog4.S7(false);
        noteDialog4.T7(true);
        noteDialog4.X7(false);

        mobileConfirmation.R6(icon);
        mobileConfirmation.R6(noteDialog1);
        mobileConfirmation.R6(noteDialog2);
        mobileConfirmation.R6(noteDialog3);
        mobileConfirmation.R6(noteDialog4);
        // Added last so the confirm button sits below every note; refreshDisplay then redraws the
        // dialog.
        mobileConfirmation.R6(confirmButton);
        refreshDisplay();
    }

}
