/*
 * Builds a remittance payment form inside a dialog panel, collects an amount, purpose, optional
 * payment date and optional rate choice, checks them on submit, and then shows a confirmation
 * panel whose button sends the request. Every label, style and map key that is not a plain literal
 * is resolved at run time through SecretStore.getInstance().decryptString. The screen reads shared
 * state from the superclass chain (responseMap, session, currentTransaction, the *Key fields and
 * rate helpers). It also keeps its own userCountry and showPaymentDate, which loadScreenData sets
 * and which buildDetails and showConfirmation read later. Branches on the country codes "SA", "AE"
 * and "UK" add or swap rows, both when the form is built and when it is confirmed.
 */
package app.transfer;

import app.api.Session;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;
import app.screens.ApplePayScreen;
import app.screens.TermsConditionsScreen;

import com.calrovio.hmobile.json.main.AppStrings;

import ui.AmountField;
import ui.AppRuntime;
import ui.Button;
import ui.ButtonFactory;
import ui.CheckBox;
import ui.CssClass;
import ui.Dialogs;
import ui.Frame;
import ui.FormRow;
import ui.InputField;
import ui.Panel;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;
import com.codename1.ui.events.DataChangedListener;

import components.FieldLabel;

import layouts.BorderLayout;
import layouts.BorderLayouts;

import theme.Alignment;
import theme.AppResources;
import theme.Contact;

import pickers.DatePicker;

import table.GridSpec;

import storage.SessionStore;

import formats.DateFormatter2;

import java.util.HashMap;

/**
 * The submit flow runs from loadScreenData's submit listener to showConfirmation, and then to
 * sendRequest from the confirm button. Each stage builds a fresh panel through showDialog.
 */
public class PaymentPage extends RemittanceFormBase {

    /**
     * The four private keys index responseMap for the read-only detail rows. They are resolved
     * once, when the class is initialized.
     */
    private static final String FIRST_DETAIL_KEY = SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY==");
    private static final String CURRENCY_KEY = SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH==");
    private static final String THIRD_DETAIL_KEY = SecretStore.getInstance().decryptString("GBVZ+PP7yrs9od+/kUZXXw==");
    private static final String SECOND_DETAIL_KEY = SecretStore.getInstance().decryptString("4Ho2MGnn2Id1/eMfndTD9R==");
    /**
     * Public because it is also the lineItems key for the formatted payment date, which is sent
     * with the request and read back in showConfirmation.
     */
    public static final String PAYMENT_DATE_KEY = SecretStore.getInstance().decryptString("p9p9QfDq+13pF0DOc2Op5k==");
    /**
     * Stays false unless loadScreenData finds the flag text "true", in any letter case, in
     * responseMap. A missing value also leaves it false, because "true".equalsIgnoreCase(null)
     * returns false.
     */
    private boolean showPaymentDate = false;
    /**
     * Country code compared with "SA", "AE" and "UK" to choose which rows appear on the form and
     * on the confirmation panel.
     */
    private String userCountry;

    @Override
    public void loadScreenData() throws Exception {
        // The comparison uses equalsIgnoreCase, so "TRUE" and "True" also turn the payment date
        // row on.
        this.showPaymentDate = "true".equalsIgnoreCase(responseMap.get(SecretStore.getInstance().decryptString("1JKB51sfxRPH9S/kO8h8gV==")));
        this.userCountry = SessionStore.getInstance().get("userCountry").toString();
        this.userCountry = SessionStore.getInstance().get("userCountry").toString();
        showMessage(getTitle());
        // Every row below is added to this panel, in the order of the payPanel.add calls rather
        // than the order the rows are built.
        Panel payPanel = showDialog(getTitle());
        FormRow satTitle = new FormRow(SecretStore.getInstance().decryptString("JP9MC25t1//+vJDn7UwROR=="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
        payPanel.add(satTitle);

        // Label column shared by the rows below
        GridSpec gridSpec = new GridSpec(1, 2);
        // This one cell object is passed as the first-column constraint of every row below.
        // Changing its size therefore changes the label column of all rows at once.
        GridSpec.Cell ratioCell = gridSpec.getCell();

        // First column takes 42% of the available width
        ratioCell.setSize(42);
        gridSpec.setExpand(true);

        // ------------------------------------------------------
        // First row: current user
        // ------------------------------------------------------
        Panel userRow = new Panel(new GridSpec(1, 2));
        userRow.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        com.codename1.ui.plaf.Border userAlign = Alignment.center();
        userRow.getConstraints().setAlignment(userAlign);
        payPanel.add(userRow);

        FieldLabel userField = new FieldLabel(session.getProductCode(), SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));
        FormRow userContainer = new FormRow(SecretStore.getInstance().decryptString("zlz79DxfVYizZDJ4iywxww=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
        // The user row puts the label container in the ratio cell, and the session's product code
        // takes the remaining column.
        userRow.add(ratioCell, userContainer).add(userField);

        // ------------------------------------------------------
        // Second row: transaction information
        // ------------------------------------------------------
        Panel transactionRow = new Panel(new GridSpec(1, 2));
        transactionRow.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        com.codename1.ui.plaf.Border transactionAlign = Alignment.center();
        transactionRow.getConstraints().setAlignment(transactionAlign);
        payPanel.add(transactionRow);

        FieldLabel transactionField = new FieldLabel(SecretStore.getInstance().decryptString("cqjO1UdnfQ+k9/XaFGWNn7mXdPcBdZPk1g4nsFIfake="), SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));
        // Attached only to viewButton. It reruns buildScreen, and any exception goes to
        // WalletErrorHandler instead of escaping the event thread.
        ActionListener clearAction = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ie) {
                try {
                    PaymentPage.this.buildScreen();
                } catch (Exception e) {
                    WalletErrorHandler.handleError(e);
                }
            }
        };

        Contact contact = AppResources.getInstance().getContact(SecretStore.getInstance().decryptString("XjaLaC6YDmKY5DjZD7Vzsd=="));
        // Both icon buttons share the contact resource and the size 4F, and differ only in the
        // glyph character.
        Button cancelButton = new Button(ButtonFactory.createIconButton('\uE8F4', contact, 4F));
        cancelButton.getConstraints().setAlignment(Alignment.start());
        cancelButton.getConstraints().setMargin(0, 0, 0, 0);
        cancelButton.getConstraints().setPadding(0, 0, 0, 0);

        Button viewButton = new Button(ButtonFactory.createIconButton('\uE3C9', contact, 4F));
        viewButton.getConstraints().setAlignment(Alignment.start());
        viewButton.addActionListener(clearAction);
        viewButton.getConstraints().setMargin(0, 0, 0, 0);
        viewButton.getConstraints().setPadding(0, 0, 0, 0);

        Panel viewPanel = new Panel(new BorderLayouts(1));
        viewPanel.getConstraints().setMargin(0, 0, 0, 0);
        viewPanel.getConstraints().setPadding(0, 0, 0, 0);

        // Replaces the text given to the constructor above with the current transaction's label.
        transactionField.setText(currentTransaction.getLabel());
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ie) {
                try {
                    // The dialog title is the transaction label passed to RemitTerms.substringSafe
                    // with the range 0 to 18. The body is the read-only panel from buildDetails.
                    Dialogs.showDialog(RemitTerms.substringSafe(currentTransaction.getLabel(), 0, 18), buildDetails(), new CssClass(SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ==")));
                } catch (Exception e) {
                    WalletErrorHandler.handleError(e);
                }
            }
        });
        viewPanel.add(cancelButton);
        GridSpec gridSpec2 = new GridSpec(1, 2);
        GridSpec.Cell ratioCell2 = gridSpec2.getCell();
        // Inside the transaction column, this nested grid gives 75 to the label and the rest to
        // the icon panel. This is separate from the shared 42 split.
        ratioCell2.setSize(75);
        Panel panel3 = new Panel(new GridSpec(1, 2));
        panel3.add(ratioCell2, transactionField).add(viewPanel);
        transactionRow.add(ratioCell, new FormRow(SecretStore.getInstance().decryptString("5ltXkNqbfieT0kfnjf8Y+F=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(panel3);
        transactionRow.revalidate();

        // Third row: exchange-rate context
        Panel exchangeRow = new Panel(new GridSpec(1, 2));
        exchangeRow.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        com.codename1.ui.plaf.Border exchangeAlign = Alignment.center();
        exchangeRow.getConstraints().setAlignment(exchangeAlign);
        payPanel.add(exchangeRow);
        FormRow fieldContainer8 = new FormRow(SecretStore.getInstance().decryptString("LzoI0mm/iEbC2S4+emRe5f=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
        // The indicative rate is read once here, when the row is built, and shown with a trailing
        // space. The listener below calls getIndicativeRate again on every edit.
        FormRow fieldContainer9 = new FormRow(getIndicativeRate() + " ");
        exchangeRow.add(ratioCell, fieldContainer8).add(fieldContainer9);

        Panel conversionRow = new Panel(new GridSpec(1, 2));
        conversionRow.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        com.codename1.ui.plaf.Border conversionAlign = Alignment.center();
        conversionRow.getConstraints().setAlignment(conversionAlign);
        // Ten spaces serve as the empty converted-amount text. The catch in the change listener
        // resets the row to the same string.
        FormRow fieldContainer3 = new FormRow("          ");

        conversionRow.add(ratioCell, new FormRow(SecretStore.getInstance().decryptString("ekH3ycwb0pHJdpB3J0vyPs=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(fieldContainer3);

        Panel amountPanel = new Panel(new GridSpec(1, 2));
        amountPanel.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        com.codename1.ui.plaf.Border amountAlign = Alignment.center();
        amountPanel.getConstraints().setAlignment(amountAlign);
        payPanel.add(amountPanel);
        Panel fieldContainer6 = new Panel(new BorderLayout(2));
        // The West slot shows the currency code from responseMap, so the amount typed in Center is
        // in that currency. The confirmation panel appends the same code to the entered amount.
        fieldContainer6.add("West", new FormRow(responseMap.get(CURRENCY_KEY)));
        AmountField amountField = new AmountField("", SecretStore.getInstance().decryptString("WyeQB4blKAtk/+YJtwhTvd=="), 20, 5);
        fieldContainer6.add("Center", amountField);
        amountPanel.add(ratioCell, new FormRow(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(fieldContainer6);

        // Recompute the converted amount whenever the entered amount changes
        amountField.addDataChangedListener(new DataChangedListener() {
            @Override
            public void dataChanged(int x, int y) {
                try {
                    // The converted value is rate × entered amount, rounded by RemitTerms.roundTo
                    // to the digit count parsed from responseMap under optionsKey. For example, a
                    // rate of 0.5 and an entered "12" give 6.0 before rounding. Empty or
                    // non-numeric text, or a non-numeric digit count, throws and falls to the
                    // catch.
                    double convertedValue = RemitTerms.roundTo(getIndicativeRate() * Double.parseDouble(amountField.getText()), Integer.parseInt(responseMap.get(optionsKey)));
                    fieldContainer3.setText(convertedValue + "");
                } catch (Exception e) {
                    fieldContainer3.setText("          ");
                }
                // Runs after both the success and the failure path, so the row's new text is
                // always laid out.
                mainPanel.revalidate();
            }
        });
        // Added after amountPanel, so the converted-amount row appears below the amount row even
        // though it was built earlier.
        payPanel.add(conversionRow);

        Panel purposePanel = new Panel(new GridSpec(1, 2));
        purposePanel.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        com.codename1.ui.plaf.Border purposeAlign = Alignment.center();
        purposePanel.getConstraints().setAlignment(purposeAlign);

        // purposeField exists for every country, because the submit listener always reads it. Only
        // its placement differs by country.
        InputField purposeField = new InputField(2, 20);
        purposeField.setLabel(SecretStore.getInstance().decryptString("FTQ9id6WUpzjx+Ik598ehV=="));
        FieldLabel purposeLabel = new FieldLabel(SecretStore.getInstance().decryptString("x4wTiufUpxtQgrE5fq0U6KHrEbIxRxVNxhiuO2lM3V5="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
        purposeLabel.setStyle(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
        // For any country other than "SA", the purpose field is shown inside a labelled row with
        // the shared ratio cell.
        if (!"SA".equals(userCountry)) {
            payPanel.add(purposePanel);
            purposePanel.add(ratioCell, purposeLabel).add(BorderLayout.wrap(purposeField));
        }

        Panel customerReferencePanel = new Panel(new GridSpec(1, 2));
        customerReferencePanel.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        com.codename1.ui.plaf.Border referenceAlign = Alignment.center();
        customerReferencePanel.getConstraints().setAlignment(referenceAlign);

        // The reference and email fields are created for every country, but they are shown and
        // submitted only for "SA".
        InputField customerReferenceField = new InputField(2, 20);
        customerReferenceField.setLabel("Customer Reference");
        FieldLabel customerReferenceLabel = new FieldLabel("Customer Reference");
        customerReferenceLabel.setStyle(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
        customerReferencePanel.add(ratioCell, customerReferenceLabel).add(BorderLayout.wrap(customerReferenceField));
        Panel BeneficiaryEmailPanel = new Panel(new GridSpec(1, 2));
        BeneficiaryEmailPanel.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        com.codename1.ui.plaf.Border emailAlign = Alignment.center();
        BeneficiaryEmailPanel.getConstraints().setAlignment(emailAlign);

        InputField beneficiaryEmailField = new InputField(2, 20);
        beneficiaryEmailField.setLabel("Beneficiary Email");
        FieldLabel beneficiaryEmailLabel = new FieldLabel("Beneficiary Email");
        beneficiaryEmailLabel.setStyle(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
        BeneficiaryEmailPanel.add(ratioCell, beneficiaryEmailLabel).add(BorderLayout.wrap(beneficiaryEmailField));

        // For "SA", the purpose field is added on its own, followed by the customer reference and
        // beneficiary email rows.
        if ("SA".equals(userCountry)) {
            payPanel.add(purposeField);
            payPanel.add(customerReferencePanel);
            payPanel.add(BeneficiaryEmailPanel);
        }

        // Created even when rates are disabled, because the submit listener references it. It gets
        // options and a place on the form only inside the isRateEnabled branch.
        SelectionPanel selectionPanel = new SelectionPanel(SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="), false);
        if (isRateEnabled()) {
            Panel ratePanel = new Panel(new GridSpec(1, 2));
            ratePanel.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
            com.codename1.ui.plaf.Border rateAlign = Alignment.center();
            ratePanel.getConstraints().setAlignment(rateAlign);
            selectionPanel.setOptions(getOptionMap());
            Button settingButton = new Button(SecretStore.getInstance().decryptString("oFaNrkDiuTpcD+/n6u9t8z=="));
            settingButton.setStyle(SecretStore.getInstance().decryptString("xkeWsBA4rFvVD8PE6Ew2nL=="));
            settingButton.getConstraints().setTop(0);
            settingButton.getConstraints().setWeight(0.5f);
            settingButton.getConstraints().setAnchor(1);
            settingButton.getConstraints().setSpacing(0.5f);

            Panel settingPanel = new Panel(new BorderLayout());
            settingPanel.setValue("West", new FormRow("", SecretStore.getInstance().decryptString("19BxSCE3gceImFUWpn8CZv==")));
            settingPanel.setValue("Center", settingButton);
            FieldLabel settingLabel = new FieldLabel(SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
            settingLabel.getField().getConstraints().setIndent(0);
            settingButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        // Opens a separate dialog whose centre is a Frame loaded from
                        // AppStrings.urlWithBase plus a path resolved through SecretStore. The
                        // display is then refreshed so the dialog appears.
                        Panel fundingPanel = showDialog(SecretStore.getInstance().decryptString("X/ZkaighupzfE/rkCsiA3E4o7Qhepp5SHVl2RR9Bj9D="));
                        fundingPanel.setLayout(new BorderLayout(0));
                        Frame settingFrame = new Frame();
                        settingFrame.setProperty(SecretStore.getInstance().decryptString("qkinGaKijVC09PqzmVlZSaquGaKHJuMQT+sGw9TnWxR="), Boolean.FALSE);
                        settingFrame.setValue(AppStrings.urlWithBase + SecretStore.getInstance().decryptString("lmxqYgSmhgJfQ8yRSKAZ+exucH6el6r/aVwZcdla09O="));
                        fundingPanel.add("Center", settingFrame);
                        refreshDisplay();
                    } catch (Exception e) {
                        WalletErrorHandler.handleError(e);
                    }
                }
            });

            ratePanel.add(ratioCell, BorderLayouts.pair(settingLabel, settingPanel)).add(selectionPanel);
            payPanel.add(ratePanel);
        }
        // Always created, because submit formats datePicker.getSelected() for every country. The
        // row and the setValue(1) call happen only when showPaymentDate is true, yet lineItems
        // still receives a date string when the row is hidden.
        DatePicker datePicker = new DatePicker();
        if (this.showPaymentDate) {
            Panel tcPanel = new Panel(new GridSpec(1, 2));
            tcPanel.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
            com.codename1.ui.plaf.Border dateAlign = Alignment.center();
            tcPanel.getConstraints().setAlignment(dateAlign);

            payPanel.add(tcPanel);
            datePicker.setValue(1);

            tcPanel.add(ratioCell, new FieldLabel(SecretStore.getInstance().decryptString("9TUyvP2p18u0aPJeywxraC=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(BorderLayout.wrap(datePicker));
        }
        mainPanel.revalidate();
        Panel checkbox_btnPanel = new Panel(new GridSpec(1, 2));
        checkbox_btnPanel.setStyle("TransferContainer");
        com.codename1.ui.plaf.Border agreeAlign = Alignment.center();
        checkbox_btnPanel.getConstraints().setAlignment(agreeAlign);
        payPanel.add(checkbox_btnPanel);

        Panel chkPanel = new Panel(new BorderLayouts(2));
        chkPanel.getConstraints().setAnchor(1);
        // The checkbox state is checked only at submit, after the purpose, amount and rate checks,
        // so those errors are reported before a missing agreement.
        CheckBox ch = new CheckBox();
        ch.getConstraints().setMargin(2, 2, 0, 0);
        ch.getConstraints().setPadding(0, 0, 0, 0);
        chkPanel.add(ch);
        Button terms = new Button("Terms & Conditions");
        terms.getConstraints().setAlignment(Alignment.start());
        terms.getConstraints().setSpan(1);
        terms.getConstraints().setMargin(2, 2, 0, 0);
        terms.getConstraints().setPadding(0, 0, 0, 0);
        terms.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ie) {
                // Only a "UK" user whose response currency is "GBP", in any letter case, gets the
                // dedicated terms screen attached to the runtime's parent. Everyone else gets a
                // generic dialog built by RemitTerms.buildTermsPage.
                if ("UK".equals(userCountry) && responseMap.get(CURRENCY_KEY).equalsIgnoreCase("GBP")) {
                    TermsConditionsScreen s = new TermsConditionsScreen();
                    s.setDialog(AppRuntime.getInstance().getParent());
                    s.showTermsDialog();
                } else {
                    Dialogs.showDialog("Terms & Conditions", RemitTerms.buildTermsPage(), new CssClass("Ok"));
                }
            }
        });
        chkPanel.add(terms);
        FieldLabel chkLabel = new FieldLabel("I Agree", "GLCol1");
        chkLabel.setStyle("GLCol1");

        checkbox_btnPanel.add(ratioCell, chkLabel).add(chkPanel);

        mainPanel.revalidate();

        Panel buttonPanel = new Panel(new BorderLayout());
        Button submitButton = new Button(SecretStore.getInstance().decryptString("VDd+4BybF7meDedCfTIDLw=="));
        submitButton.setStyle(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        submitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ie) {
                try {
                    DateFormatter2 df = new DateFormatter2(SecretStore.getInstance().decryptString("FdGt+PCJ191L/F0UwR+kFm=="));
                    // The date is formatted before any validation, so a formatting failure reaches
                    // the catch below and shows the generic error dialog.
                    String date = df.format(datePicker.getSelected());

                    // Returns with no dialog here. Any message for a rejected purpose has to come
                    // from validatePurpose.
                    if (!validatePurpose(purposeField.getText())) {
                        return;
                    }
                    // Rejects a non-numeric amount through the catch below
                    Double.parseDouble(amountField.getText());
                    HashMap<String, String> lineItems = new HashMap<>();
                    // addressKey holds the converted amount shown on the form, and beneficiaryKey
                    // holds the raw entered amount. showConfirmation appends the session currency
                    // symbol and the response currency, respectively.
                    lineItems.put(addressKey, fieldContainer3.getText());
                    lineItems.put(beneficiaryKey, amountField.getText());
                    lineItems.put(purposeKey, purposeField.getText());
                    lineItems.put(PAYMENT_DATE_KEY, date);
                    // These two keys are added only for "SA". showConfirmation reads them under
                    // the same condition.
                    if ("SA".equals(userCountry)) {
                        lineItems.put("customerReference", customerReferenceField.getText().trim());
                        lineItems.put("beneficiaryEmail", beneficiaryEmailField.getText().trim());
                    }
                    if (isRateEnabled()) {
                        // A null, empty or whitespace-only selection blocks submission with a
                        // dialog. Otherwise the selected keys are stored under okLabelKey, which
                        // showConfirmation maps back to display text.
                        if (selectionPanel.getSelectedKeys() == null || selectionPanel.getSelectedKeys().trim().length() <= 0) {
                            Dialogs.showConfirm(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("IfNt/Nh1un59SnDrMjn9Q/CqUa/OhANaBRF7wOiqo5BHQORWkjp1Dup5xponErTJ"),
                                    SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                            return;
                        }
                        lineItems.put(okLabelKey, selectionPanel.getSelectedKeys());
                    }
                    if (!ch.isChecked()) {
                        Dialogs.showConfirm("Error", "Please check terms & conditions", "Ok", null);
                        return;
                    }
                    // fetchData receives the same map that is later shown. If
                    // RemitTerms.finishSession() returns true, the flow stops before confirmation.
                    fetchData(lineItems);
                    if (RemitTerms.finishSession()) {
                        return;
                    }
                    showConfirmation(lineItems);
                } catch (Exception e) {
                    // Any exception in the listener ends here with the same fixed dialog,
                    // including the amount parse failure, date formatting and failures inside
                    // fetchData or showConfirmation.
                    Dialogs.showConfirm(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp63UJHtbY1CqhChivx6XcfzWi5ScmPezJIlPD9oja3="),
                            SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                }
            }
        });

        buttonPanel.add("Center", submitButton);
        payPanel.add(buttonPanel);
        payPanel.revalidate();
        refreshDisplay();
    }

    /**
     * Builds the read-only panel shown by the transaction row's icon dialog: four responseMap
     * values, plus value date and charge when userCountry is "AE".
     */
    protected Panel buildDetails() throws Exception {
        Panel root = new Panel(new BorderLayouts(2));
        root.setVisible(true);

        root.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), responseMap.get(FIRST_DETAIL_KEY)));
        root.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), responseMap.get(SECOND_DETAIL_KEY)));
        root.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), responseMap.get(THIRD_DETAIL_KEY)));
        root.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("uSBHtDVYFdvw7eIf/1OT6g=="), responseMap.get(amountKey)));
        if ("AE".equals(userCountry)) {
            root.add(RemitTerms.createTextField("Value Date (Estimated)", responseMap.get("ValueDate")));
            root.add(RemitTerms.createTextField("Charge", responseMap.get("charge")));
        }
        return root;
    }

    /**
     * lineItems is final because the confirm button's listener captures it and passes the same map
     * to sendRequest. Rows are added in display order, with country and rate rows mixed into the
     * fixed ones.
     */
    protected void showConfirmation(final HashMap<String, String> lineItems) throws Exception {
        Panel confirmPanel = showDialog(SecretStore.getInstance().decryptString("2Q9pGmnAXUz7JAvM1W2Hryss0OA+M+BdkwkopIJmy44="));
        FormRow satTitle = new FormRow(SecretStore.getInstance().decryptString("Wbf9Qo7FUVJcZ2IRh+lKKJ5qP1TNQ3UbjdWsrF0ia3Z="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
        confirmPanel.add(satTitle);
        confirmPanel.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("1pdOvo0BO9WYNuy41jubgm=="), session.getProductCode()));
        confirmPanel.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), responseMap.get(FIRST_DETAIL_KEY)));
        confirmPanel.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), responseMap.get(SECOND_DETAIL_KEY)));
        confirmPanel.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), responseMap.get(THIRD_DETAIL_KEY)));
        confirmPanel.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("uSBHtDVYFdvw7eIf/1OT6g=="), responseMap.get(amountKey)));
        if ("AE".equals(userCountry)) {
            confirmPanel.add(RemitTerms.createTextField("Beneficiary IBAN", responseMap.get("BeneficiaryIBAN")));
        }
        // Shows the entered amount with the response currency code.
        confirmPanel.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("qNqUqBd4+YH98X0FArfSoQ=="), lineItems.get(beneficiaryKey) + " " + responseMap.get(CURRENCY_KEY)));
        // Shows the converted amount with the session's currency symbol.
        confirmPanel.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("ZzvTqd/Bc/5dPdoNNtGHJO=="), lineItems.get(addressKey) + " " + session.getCurrencySymbol()));
        // Follows the same flag as the form. When it is false the date row is hidden, although the
        // map still holds a date.
        if (showPaymentDate)
            confirmPanel.add(RemitTerms.createTextField("Payment Date", lineItems.get(PAYMENT_DATE_KEY)));
        confirmPanel.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("x4wTiufUpxtQgrE5fq0U6KHrEbIxRxVNxhiuO2lM3V5="), lineItems.get(purposeKey)));
        if ("AE".equals(userCountry)) {
            confirmPanel.add(RemitTerms.createTextField("Value Date (Estimated)", responseMap.get("ValueDate")));
            confirmPanel.add(RemitTerms.createTextField("Charge", responseMap.get("charge")));
        }

        if (isRateEnabled()) {
            FieldLabel chengRate = new FieldLabel(SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="));
            chengRate.setStyle(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
            chengRate.setTooltip(SecretStore.getInstance().decryptString("wr5JT9MRsUQ4RfKC0DmSvr2MJ3wfo4UoNoT96nBUQMS="));
            // Looks up the display text for the keys saved under okLabelKey. Those keys exist only
            // when rates were enabled at submit time.
            FieldLabel fieldContainer4 = new FieldLabel(getOptionMap().get(lineItems.get(okLabelKey)));
            fieldContainer4.setStyle(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
            fieldContainer4.setTooltip(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
            confirmPanel.add(chengRate).add(fieldContainer4);
        }
        // When the superclass flags a rate notice, rateText is shown in a WalletPanel placed
        // between two spacer rows.
        if (rateNotified) {
            WalletPanel notePanel = new WalletPanel();
            notePanel.setStyle(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
            notePanel.setHeaderText(rateText);
            notePanel.setContentStyle(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
            confirmPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
            confirmPanel.add(notePanel);
            confirmPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        }

        if ("SA".equals(userCountry)) {
            confirmPanel.add(RemitTerms.createTextField("Customer Reference", lineItems.get("customerReference")));
            confirmPanel.add(RemitTerms.createTextField("Beneficiary Email", lineItems.get("beneficiaryEmail")));
        }

        Button button = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
        button.setStyle(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));

        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ie) {
                try {
                    // Disabled before the request is sent, so the same confirmation cannot be sent
                    // twice. The shown code never enables it again, even after an exception.
                    button.setEnabled(false);
                    sendRequest(lineItems);
                    if (RemitTerms.finishSession()) {
                        return;
                    }

                    // Shows the status message from the session API after sending. Only if the
                    // user confirms is the next screen created and executed.
                    if (Dialogs.showConfirm(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), Session.getInstance().getApi().getStatusMessage(), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null)) {
                        ApplePayScreen apay = new ApplePayScreen();
                        apay.execute();
                    }

                } catch (Exception ex) {
                    // Errors from sending or from the follow-up screen go to WalletErrorHandler
                    // instead of the generic dialog used on the form.
                    WalletErrorHandler.handleError(ex);
                }
            }
        });

        confirmPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        confirmPanel.add(button);
        refreshDisplay();
    }
}
