/*
 * Builds a remittance entry screen, checks its input, then shows a summary screen before sending.
 * loadScreenData lays out rows for the user, remittance type, amount, live fee, purpose,
 * transaction type, name check result and terms inside one section, reading labels and prefilled
 * values from the inherited responseMap. Tapping submit checks the amount, purpose and terms
 * state, packs the field texts into a map and passes it to buildResultPanel. buildResultPanel
 * renders that map beside responseMap data, and its own button calls sendRequest and may then open
 * ApplePayScreen. createInfoPanel is built only on demand by the info button.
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
import app.ui.AmountField;
import app.ui.AppRuntime;
import app.ui.Button;
import app.ui.ButtonFactory;
import app.ui.CssClass;
import app.ui.Dialogs;
import app.ui.FormRow;
import app.ui.InputField;
import app.ui.Panel;
import app.ui.Spacer;
import app.ui.common.AppResources;
import app.ui.common.Alignment;
import app.ui.common.Contact;
import com.codename1.ui.events.ActionEvent;
import app.ui.events.ActionListener;
import com.codename1.ui.events.DataChangedListener;
import app.ui.grid.GridSpec;
import app.ui.labels.FieldLabel;
import app.ui.layout.BorderLayout;
import app.ui.layout.BorderLayouts;

import java.util.HashMap;

/**
 * Declares no fields of its own besides constants; responseMap, session, contentPanel, the
 * result-map keys and the helper calls all come from RemittanceFormBase, so the parent must fill
 * responseMap before loadScreenData runs.
 */
public class NameCheckForm extends RemittanceFormBase {

    /**
     * These strings are decrypted once, when the class initializes, and most of them serve as
     * lookup keys into responseMap; a failing decryptString here fails class loading rather than a
     * single screen.
     */
    private static final String popupTitleStr = SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY==");
    private static final String titleStr = SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH==");
    private static final String messageStr = SecretStore.getInstance().decryptString("GBVZ+PP7yrs9od+/kUZXXw==");
    private static final String nameOnAccountKey = SecretStore.getInstance().decryptString("4Ho2MGnn2Id1/eMfndTD9R==");
    private static final String addressKey = SecretStore.getInstance().decryptString("w3pVaLsbW63elFLAv2y3Mj==");
    private static final String enquiryCodeKey = SecretStore.getInstance().decryptString("02MPk3uZPALXs/M5/ETmew==");
    private static final String accountNumberKey = SecretStore.getInstance().decryptString("c+9CCkt1lJGeJ1B2LkmRma==");
    private static final String amountToPayKey = SecretStore.getInstance().decryptString("nfpvjztnE0fXnv5s0ePJDS==");
    private static final String indicativeFeeKey = SecretStore.getInstance().decryptString("wUDVt+AEFQYt6J67gh7Upg==");
    private static final String amountReceivableKey = SecretStore.getInstance().decryptString("smYngu6E/o1+7rl3phUYRx==");
    private static final String bankNameKey = SecretStore.getInstance().decryptString("ddlooENDFegY51P6IUPZIg==");
    private static final String transactionReferenceKey = SecretStore.getInstance().decryptString("2iMOrqx9lPwk0CQUh1i67Z==");
    private static final String remarksKey = SecretStore.getInstance().decryptString("1PCc3NNCETbE/vx772T5Sc==");
    private static final String applicantNameKey = SecretStore.getInstance().decryptString("bCSPvNWofUTz2lXOcH5ggL==");
    private static final String applicantMobileKey = SecretStore.getInstance().decryptString("z7P0N0BwhJJGYSftXwGf/i==");
    private static final String relationKey = SecretStore.getInstance().decryptString("ZxFO0u9b/gjLfO/eJnjLYI==");
    private static final String statusKey = SecretStore.getInstance().decryptString("IwR8TMiYxZ8DNkg9KFOZFf==");
    private static final String statusFalse = SecretStore.getInstance().decryptString("ft7M5XbSDn4ZIeJFrVmP1z==");

    @Override
    public void loadScreenData() throws Exception {

        // The same getTitle() value is used both for the screen title and as the heading of the
        // section that holds every row below.
        addTitle(getTitle());

        Panel remittancePanel = createSection(getTitle());
        remittancePanel.add(new FormRow(SecretStore.getInstance().decryptString("F8iLuyLhicqxf27/UwJurf=="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));

        // One slot instance is shared by every two-column row on this screen, so changing its
        // anchor changes the label placement of all rows at once.
        GridSpec alignment = new GridSpec(1, 2);
        GridSpec.Slot slot = alignment.createSlot();
        slot.setAnchor(38);
        alignment.setFill(true);

        // Each row below follows the same pattern: a 1x2 grid panel with the shared style string
        // and fill alignment, added to remittancePanel, then a label placed in the slot with the
        // field added after it.
        Panel userPanel = new Panel(new GridSpec(1, 2));
        userPanel.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        userPanel.getLayoutData().setAlignment(Alignment.fill());
        remittancePanel.add(userPanel);

        // user option
        FieldLabel userField = new FieldLabel(session.getUserLabel(), SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));
        userPanel.place(slot, new FormRow(SecretStore.getInstance().decryptString("zlz79DxfVYizZDJ4iywxww=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(userField);

        Panel remittanceTypePanel = new Panel(new GridSpec(1, 2));
        remittanceTypePanel.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        remittanceTypePanel.getLayoutData().setAlignment(Alignment.fill());
        remittancePanel.add(remittanceTypePanel);

        // Remittance Type
        FieldLabel remittanceType = new FieldLabel(SecretStore.getInstance().decryptString("cqjO1UdnfQ+k9/XaFGWNn7mXdPcBdZPk1g4nsFIfake="), SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));
        // The reload icon rebuilds the whole screen through buildScreen; any exception goes to
        // WalletErrorHandler instead of reaching the UI event loop.
        ActionListener loader = new ActionListener() {
            public void onAction(ActionEvent event) {
                try {
                    buildScreen();
                } catch (Exception ioe) {
                    WalletErrorHandler.handleError(ioe);
                }
            }
        };

        Contact contact = AppResources.getInstance().getContact(SecretStore.getInstance().decryptString("XjaLaC6YDmKY5DjZD7Vzsd=="));

        // The info and reload icons share one Contact lookup and size 4f, and both have padding
        // and margin zeroed so they sit flush inside iconPanel.
        Button infoBtn = new Button(ButtonFactory.createIcon((char) 0xe8f4, contact, 4f));
        infoBtn.getLayoutData().setAlignment(Alignment.center());
        infoBtn.getLayoutData().setPadding(0, 0, 0, 0);
        infoBtn.getLayoutData().setMargin(0, 0, 0, 0);

        Button reloadButton = new Button(ButtonFactory.createIcon((char) 0xe3c9, contact, 4f));
        reloadButton.getLayoutData().setAlignment(Alignment.center());
        reloadButton.addActionListener(loader);
        reloadButton.getLayoutData().setPadding(0, 0, 0, 0);
        reloadButton.getLayoutData().setMargin(0, 0, 0, 0);

        Panel iconPanel = new Panel(new BorderLayouts(1));
        iconPanel.getLayoutData().setPadding(0, 0, 0, 0);
        iconPanel.getLayoutData().setMargin(0, 0, 0, 0);

        // The type text is copied once from selectedRemittanceType at build time, so later changes
        // to that selection show only after a reload.
        remittanceType.setText(selectedRemittanceType.getText());

        // More Information listener
        infoBtn.addActionListener(new ActionListener() {
            public void onAction(ActionEvent event) {
                try {
                    Dialogs.showPanel(RemitTerms.truncate(responseMap.get(popupTitleStr), 0, 18), createInfoPanel(), new CssClass(SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ==")));
                } catch (Exception ioe) {
                    WalletErrorHandler.handleError(ioe);
                }
            }
        });

        iconPanel.add(infoBtn);
        iconPanel.add(reloadButton);

        // rightSlot uses its own anchor value, separate from the shared slot, and places the type
        // label before the icon panel inside rightPanel.
        GridSpec rightAlignment = new GridSpec(1, 2);
        GridSpec.Slot rightSlot = rightAlignment.createSlot();
        rightSlot.setAnchor(75);

        Panel rightPanel = new Panel(new GridSpec(1, 2));
        rightPanel.place(rightSlot, remittanceType).add(iconPanel);

        remittanceTypePanel.place(slot, new FormRow(SecretStore.getInstance().decryptString("5ltXkNqbfieT0kfnjf8Y+F=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(rightPanel);

        remittanceTypePanel.refresh();

        Panel feesPanel = new Panel(new GridSpec(1, 2));
        feesPanel.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        feesPanel.getLayoutData().setAlignment(Alignment.fill());

        // Indicative Fees
        final FormRow feesField = new FormRow("          ");
        feesPanel.place(slot, new FormRow(SecretStore.getInstance().decryptString("ekH3ycwb0pHJdpB3J0vyPs=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(feesField);

        Panel amountPanel = new Panel(new GridSpec(1, 2));
        amountPanel.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        amountPanel.getLayoutData().setAlignment(Alignment.fill());
        remittancePanel.add(amountPanel);

        Panel amountTextPanel = new Panel(new BorderLayout(2));
        // The West label shows the responseMap value under titleStr; buildResultPanel appends that
        // same value after the typed amount in the summary.
        amountTextPanel.place("West", new FormRow(responseMap.get(titleStr)));

        // Amount
        final AmountField amountField = new AmountField("", SecretStore.getInstance().decryptString("WyeQB4blKAtk/+YJtwhTvd=="), 20, 5);
        amountTextPanel.place("Center", amountField);

        amountPanel.place(slot, new FormRow(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(amountTextPanel);

        // Recomputes the fee whenever the amount field's text changes. It multiplies the indicative
        // rate by the typed amount and rounds to the number of digits stored under optionsKey. For
        // example, a rate of 0.02 and an amount of "150" give 3.0 before rounding. An empty or
        // non-numeric amount, or a missing optionsKey, throws and resets the fee to the blank
        // placeholder.
        amountField.addDataChangedListener(new DataChangedListener() {
            public void dataChanged(int type, int index) {
                try {
                    double rate = getIndicativeRate() * Double.parseDouble(amountField.getText());
                    rate = RemitTerms.roundTo(rate, Integer.parseInt(responseMap.get(optionsKey)));
                    feesField.setText(rate + "");
                } catch (Exception ex) {
                    feesField.setText("          ");
                }
                // The refresh runs on both the success and the failure path, so the fee row is
                // redrawn after every edit, including a reset to the placeholder.
                contentPanel.refresh();
            }
        });

        // feesPanel is built before amountPanel but added here, after it, so on screen the fee row
        // sits below the amount row.
        remittancePanel.add(feesPanel);

        Panel currencyPanel = new Panel(new GridSpec(1, 2));
        currencyPanel.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        currencyPanel.getLayoutData().setAlignment(Alignment.fill());
        remittancePanel.add(currencyPanel);

        // purpose
        final InputField purpose = new InputField(2, 20);
        purpose.setLabel(SecretStore.getInstance().decryptString("FTQ9id6WUpzjx+Ik598ehV=="));
        purpose.setText(responseMap.get(amountToPayKey));
        currencyPanel.place(slot, new FieldLabel(SecretStore.getInstance().decryptString("x4wTiufUpxtQgrE5fq0U6KHrEbIxRxVNxhiuO2lM3V5="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(BorderLayout.wrap(purpose));

        Panel remittanceReasonPanel = new Panel(new GridSpec(1, 2));
        remittanceReasonPanel.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        remittanceReasonPanel.getLayoutData().setAlignment(Alignment.fill());
        remittancePanel.add(remittanceReasonPanel);

        // transaction type
        Panel optionsPanel = new Panel(new BorderLayout(2));
        // Each option uses one decrypted string as both key and value. The second option is
        // preselected, so getSelectedKeys at submit returns it unless the user picks the other
        // one.
        final SelectionPanel transactionTypeOptions = new SelectionPanel(SecretStore.getInstance().decryptString("06UEUPXrbi9tvBEhMdXG4VuOmcelvxvZdPMzTNZb8Wo="), false);
        transactionTypeOptions.putOption(SecretStore.getInstance().decryptString("8ugrQDUoUQ3+cIj7kvTdmI=="), SecretStore.getInstance().decryptString("8ugrQDUoUQ3+cIj7kvTdmI=="));
        transactionTypeOptions.putOption(SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="), SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="));
        transactionTypeOptions.setSelection(SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="), SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="));

        optionsPanel.place("Center", transactionTypeOptions);

        remittanceReasonPanel.place(slot, new FieldLabel(SecretStore.getInstance().decryptString("eglxJKvqet+wvfVcQNQoWleH4zKAqE0ucXGUUwqMj/l="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(optionsPanel);

        Panel scansPanel = new Panel(new GridSpec(1, 2));
        scansPanel.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        scansPanel.getLayoutData().setAlignment(Alignment.fill());
        remittancePanel.add(scansPanel);

        // Result
        final InputField scans = new InputField(2, 20);
        scans.setText(copStatus);
        scans.setEditable(false);

        scansPanel.place(slot, new FieldLabel("Name Check Result", SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(BorderLayout.wrap(scans));

        Panel termsPanel = new Panel(new GridSpec(1, 2));
        termsPanel.setStyle(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        termsPanel.getLayoutData().setAlignment(Alignment.fill());
        remittancePanel.add(termsPanel);

        // Check box
        Panel textPanel = new Panel(new BorderLayout(2));
        // termsCheckBox sits in the West slot beside the terms button, and submit reads its
        // isSelected state before it moves on to the summary.
        Spacer termsCheckBox = new Spacer();
        textPanel.place("West", termsCheckBox);

        Button termsButton = new Button(SecretStore.getInstance().decryptString("ibD3r/TXsZv53NI7NqjobDufUfPFlTtNKu42L4GRnOn="));
        termsButton.getLayoutData().setAlignment(Alignment.center());
        termsButton.getLayoutData().setWeight(1);

        // The terms dialog uses the settings dialog from AppRuntime and is shown on each tap;
        // errors go to WalletErrorHandler.
        termsButton.addActionListener(new ActionListener() {
            public void onAction(ActionEvent event) {
                try {
                    TermsConditionsScreen screen = new TermsConditionsScreen();
                    screen.setDialog(AppRuntime.getInstance().getSettingsDialog());
                    screen.showTermsDialog();
                } catch (Exception e) {
                    WalletErrorHandler.handleError(e);
                }
            }
        });
        textPanel.place("Center", termsButton);

        termsPanel.place(slot, new FieldLabel(SecretStore.getInstance().decryptString("+xcIlVvKn93ObMoFT7EOor=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(textPanel);

        // The layout is refreshed once every input row has been added and before the submit row is
        // built.
        contentPanel.refresh();

        Panel submitPanel = new Panel(new BorderLayout());

        final ActionListener submitListener;
        Button submitButton = new Button(SecretStore.getInstance().decryptString("VDd+4BybF7meDedCfTIDLw=="));
        submitButton.setStyle(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        // Submit runs four checks in order: the amount must parse, the purpose must pass
        // isValidInput, the results map is built, then the terms state is checked. Only when all
        // of these pass does control reach buildResultPanel.
        submitButton.addActionListener(submitListener = new ActionListener() {
            @Override
            public void onAction(ActionEvent event) {

                try {
                    // The parsed value is thrown away and the call acts only as a check: "150"
                    // passes, while "" or "12a" throws NumberFormatException and lands in the
                    // catch below with its error dialog.
                    Double.parseDouble(amountField.getText());
                    // An invalid purpose returns quietly, with no dialog from this listener; any
                    // message is left to isValidInput.
                    if (!isValidInput(purpose.getText())) {
                        return;
                    }
                    HashMap<String, String> results = new HashMap<>();

                    // The fee text goes under remittanceTypeKey and the amount text under
                    // currencyTypeKey; buildResultPanel reads these keys back and pairs them with
                    // the display name and the titleStr value.
                    results.put(remittanceTypeKey, feesField.getText());
                    results.put(currencyTypeKey, amountField.getText());
                    results.put(recipientTypeKey, transactionTypeOptions.getSelectedKeys());
                    results.put(remitReasonKey, purpose.getText());
                    results.put("Name Check Result", scans.getText());

                    // Submission is refused until termsCheckBox reports selected. The results map
                    // built above is thrown away in that case, and a later tap rebuilds it from
                    // the fields.
                    if (!termsCheckBox.isSelected()) {
                        Dialogs.confirm(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("9wWV5K1zKlDaz4H5TWqF+mDKqAVnR0VTkIw3QuuH70u="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                        return;
                    }
                    buildResultPanel(results);
                } catch (Exception e) {
                    Dialogs.confirm(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp63UJHtbY1CqhChivx6XcfzWi5ScmPezJIlPD9oja3="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                }
            }
        });

        submitPanel.place("Center", submitButton);

        remittancePanel.add(submitPanel);

        remittancePanel.refresh();

        // finishLayout runs last, after the submit row has been added, so the layout is completed
        // with every row in place.
        finishLayout();
    }

    /**
     * Builds a new bordered panel on each call from responseMap values only. Its rows match the
     * first rows of buildResultPanel in labels, keys and order, so a change to one list should be
     * mirrored in the other.
     */
    protected Panel createInfoPanel() throws Exception {

        Panel panel = new Panel(new BorderLayouts(2));
        panel.setBordered(true);

        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), responseMap.get(popupTitleStr)));
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), responseMap.get(enquiryCodeKey)));
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), responseMap.get(addressKey)));
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="), responseMap.get(accountNumberKey)));

        // A separator row splits the account details above from the fee details below; the same
        // pair of strings is reused for the second separator further down.
        panel.add(new FormRow(SecretStore.getInstance().decryptString("7fVeSHQs6v4izaNTe3iTCQFvLydGrcM7T+44+/HuLkx="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));

        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("PXRE8N0m0dtOUdrXcCt+al=="), responseMap.get(indicativeFeeKey)));
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("KvivgtxxpX89HWdK+hf2kK=="), responseMap.get(amountReceivableKey)));
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("Jb1JDAmXj8tklVWi8YKAX9Iaepu5hQmCPONsndyGo3TuucBQYClJyhirkt4bzcoX"), responseMap.get(remarksKey)));
        panel.add(new FormRow(SecretStore.getInstance().decryptString("3UjiaNV5MeAypR2OYLF3KT=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));

        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("La0S0DTA6UhIhs7MAAtbVZ=="), responseMap.get(messageStr)));

        return panel;
    }

    /**
     * Called only from the submit listener once its checks pass. It adds a second section that
     * repeats the responseMap details, then the user's entries from results, an optional rate
     * notice and a final send button.
     */
    protected void buildResultPanel(final HashMap<String, String> results) throws Exception {

        Panel resultPanel = createSection(SecretStore.getInstance().decryptString("2Q9pGmnAXUz7JAvM1W2Hryss0OA+M+BdkwkopIJmy44="));
        resultPanel.add(new FormRow(SecretStore.getInstance().decryptString("Wbf9Qo7FUVJcZ2IRh+lKKJ5qP1TNQ3UbjdWsrF0ia3Z="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));

        resultPanel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), responseMap.get(popupTitleStr)));
        resultPanel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), responseMap.get(enquiryCodeKey)));
        resultPanel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), responseMap.get(addressKey)));
        resultPanel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="), responseMap.get(accountNumberKey)));

        resultPanel.add(new FormRow(SecretStore.getInstance().decryptString("7fVeSHQs6v4izaNTe3iTCQFvLydGrcM7T+44+/HuLkx="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));

        resultPanel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("PXRE8N0m0dtOUdrXcCt+al=="), responseMap.get(indicativeFeeKey)));
        resultPanel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("KvivgtxxpX89HWdK+hf2kK=="), responseMap.get(amountReceivableKey)));
        resultPanel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("Jb1JDAmXj8tklVWi8YKAX9Iaepu5hQmCPONsndyGo3TuucBQYClJyhirkt4bzcoX"), responseMap.get(remarksKey)));
        resultPanel.add(new FormRow(SecretStore.getInstance().decryptString("3UjiaNV5MeAypR2OYLF3KT=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));

        // String concatenation turns a missing map entry into the text "null", so a key absent
        // from results or responseMap shows up literally in the summary instead of failing.
        resultPanel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("qNqUqBd4+YH98X0FArfSoQ=="), results.get(currencyTypeKey) + " " + responseMap.get(titleStr)));
        resultPanel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("ZzvTqd/Bc/5dPdoNNtGHJO=="), results.get(remittanceTypeKey) + " " + session.getDisplayName()));
        resultPanel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("x4wTiufUpxtQgrE5fq0U6KHrEbIxRxVNxhiuO2lM3V5="), results.get(remitReasonKey)));
        resultPanel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("egixJCfpez+wrbXtYBZpGpdh2InhLmxYwOycSTxp48w="), results.get(recipientTypeKey)));
        resultPanel.add(RemitTerms.createInfoField("Name Check Result", results.get("Name Check Result")));

        // The notice panel, showing the inherited rateText between two spacer rows, is added only
        // when rateNotified is set; otherwise the summary goes straight to the send button.
        if (rateNotified) {
            WalletPanel avoidFraudPanel = new WalletPanel();
            avoidFraudPanel.setStyle(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
            avoidFraudPanel.setFirstText(rateText);
            avoidFraudPanel.setFirstTitle(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
            resultPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
            resultPanel.add(avoidFraudPanel);
            resultPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        }

        final Button submitButton = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
        submitButton.setStyle(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        submitButton.addActionListener(new ActionListener() {

            public void onAction(ActionEvent event) {
                try {

                    // The button is disabled before sendRequest, so repeated taps during the
                    // request cannot send the same results twice. It is never enabled again here,
                    // even when sendRequest throws.
                    submitButton.setEnabled(false);
                    sendRequest(results);

                    // When RemitTerms.finishSession() returns true the flow stops after sending,
                    // with no confirmation dialog and no payment screen.
                    if (RemitTerms.finishSession()) {
                        return;
                    }
                    // Only a positive answer opens ApplePayScreen; declining leaves the user on
                    // this summary with the send button still disabled.
                    boolean action = Dialogs.confirm(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), Session.getInstance().getService().getDisplayName(), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                    if (action) {
                        ApplePayScreen payScreen = new ApplePayScreen();
                        payScreen.execute();
                    }

                } catch (Exception e) {
                    WalletErrorHandler.handleError(e);
                }
            }
        });

        resultPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        resultPanel.add(submitButton);

        // finishLayout runs again after the summary section has been added, to complete the layout
        // with the new rows in place.
        finishLayout();
    }
}
