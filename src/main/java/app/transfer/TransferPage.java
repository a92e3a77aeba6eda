/*
 * Builds a remittance transfer form from the values in responseMap, takes the user's amount,
 * charge type, dates, remarks, an optional option choice and acceptance, and turns them into a
 * confirmation screen that sends the request. loadScreenData reads flags from responseMap and adds
 * one grid row per field. For any beneficiary detail that fails a format check it adds an editable
 * row and clears an inherited flag. The submit listener validates input, collects values into a
 * map, calls fetchData and passes the map to showConfirmation, whose confirm button calls
 * sendRequest. buildSummary and showConfirmation read the flags, userCountry and edit fields that
 * loadScreenData sets, so it must run first.
 */
package app.transfer;

import com.calrovio.hmobile.json.main.AppStrings;

import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;

import app.api.Session;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;
import com.codename1.ui.events.DataChangedListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import labels.FieldLabel;

import layouts.BorderLayout;
import layouts.BoxLayout;

import pickers.CheckBox;

import app.screens.ApplePayScreen;
import app.screens.TermsConditionsScreen;

import storage.SessionStore;

import style.Alignment;
import style.AppResources;
import style.Contact;

import table.GridSpec;

import text.DateFormatter2;

import ui.AmountField;
import ui.AppRuntime;
import ui.Button;
import ui.ButtonFactory;
import ui.CssClass;
import ui.Dialogs;
import ui.FormRow;
import ui.Frame;
import ui.InputField;
import ui.Panel;
import ui.Spacer;

/**
 * Each screen piece is a two-column GridSpec row whose left cell shares one width, so the labels
 * line up down the form. State kept in fields ties the three builders together: the flags and edit
 * fields set while building are read again by the listeners and by the summary and confirmation
 * screens.
 */
public class TransferPage extends RemittanceFormBase {

    /**
     * Keys into responseMap, decrypted once when the class loads through SecretStore, so each
     * lookup reuses the same string. Each of these keys that this class reads is used only to get
     * or put map entries. None of them is shown as text.
     */
    private static final String senderAccount = SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY==");
    private static final String currency = SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH==");
    private static final String chargeAmount = SecretStore.getInstance().decryptString("GBVZ+PP7yrs9od+/kUZXXw==");
    private static final String bankCountry = SecretStore.getInstance().decryptString("4Ho2MGnn2Id1/eMfndTD9R==");
    private static final String beneficiaryAccount = SecretStore.getInstance().decryptString("w3pVaLsbW63elFLAv2y3Mj==");
    private static final String beneficiaryName = SecretStore.getInstance().decryptString("02MPk3uZPALXs/M5/ETmew==");
    private static final String beneficiaryAddress = SecretStore.getInstance().decryptString("c+9CCkt1lJGeJ1B2LkmRma==");
    private static final String remarks = SecretStore.getInstance().decryptString("nfpvjztnE0fXnv5s0ePJDS==");
    private static final String referenceNo = SecretStore.getInstance().decryptString("wUDVt+AEFQYt6J67gh7Upg==");
    private static final String purposeCode = SecretStore.getInstance().decryptString("smYngu6E/o1+7rl3phUYRx==");
    private static final String fxRate = SecretStore.getInstance().decryptString("ddlooENDFegY51P6IUPZIg==");
    private static final String statusCode = SecretStore.getInstance().decryptString("2iMOrqx9lPwk0CQUh1i67Z==");
    private static final String beneficiaryBankCode = SecretStore.getInstance().decryptString("1PCc3NNCETbE/vx772T5Sc==");

    private static final String intermediaryBankCode = SecretStore.getInstance().decryptString("bCSPvNWofUTz2lXOcH5ggL==");
    private static final String intermediaryAccount = SecretStore.getInstance().decryptString("z7P0N0BwhJJGYSftXwGf/i==");
    private static final String routingCode = SecretStore.getInstance().decryptString("ZxFO0u9b/gjLfO/eJnjLYI==");
    private static final String valueTypeCode = SecretStore.getInstance().decryptString("IwR8TMiYxZ8DNkg9KFOZFf==");
    private static final String intermediaryAddress = SecretStore.getInstance().decryptString("ft7M5XbSDn4ZIeJFrVmP1z==");

    /**
     * Filled from SessionStore in loadScreenData. The value "AE" adds SenderCharge handling and
     * the value-date and routing lines. The value "UK" picks the terms dialog.
     */
    private String userCountry;
    /**
     * True only when responseMap reports it. It gates the extra row whose Spacer selection the
     * submit listener stores under valueDateKey.
     */
    private boolean templateEnabled = false;
    /**
     * Starts as "Beneficiary" and is overwritten with the selected key each time the charge-type
     * selection changes. computeCharges adds SenderCharge only when it equals "Sender".
     */
    private String chargeType = "Beneficiary";

    /**
     * Read from the ISBeneficiaryAddressManadatory entry. It forces an address row when the
     * address is blank, and makes submit call validateAddress.
     */
    private boolean addressMandatory = false;
    private boolean showPaymentDate = false;
    private boolean showValueDate = false;
    /**
     * Shared by both date boxes and by validateValueDate, so the payment date, the value date and
     * workingDate are all compared in the same "dd-MMM-yyyy" text form.
     */
    private DateFormatter2 dateFormatter = new DateFormatter2("dd-MMM-yyyy");
    /**
     * Stays empty unless responseMap carries a non-blank workingDate. While it is empty, submit
     * skips the value-date validation.
     */
    private String workingDate = "";

    /**
     * Editable rows for a beneficiary name, account or bank code that failed the space check.
     * They exist only while such a row is shown; submit reads them back.
     */
    private AmountField tName;
    /**
     * tAccount is created on a different test from the other two: the account value is checked for
     * special characters or either of two substrings, not for spaces. The bank-code field tBank
     * follows the space test like tName.
     */
    private AmountField tAccount;
    private AmountField tBank;

    /**
     * Returns the text before the first colon. For example "GB:xyz" gives "GB", and ":GB" also
     * gives "GB" because StringTokenizer skips leading delimiters. Input made only of colons, or
     * empty input, makes nextToken throw NoSuchElementException. Only element 0 of the array is
     * ever used.
     */
    private String firstToken (String token) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer (token, ":");
        String[] tokenStore = new String[tokenizer.countTokens()];
        tokenStore[0] = tokenizer.nextToken();
        return tokenStore[0];
    }

    /**
     * Gives the charge amount for the summary. A missing or blank amount counts as 0.0. A
     * non-numeric amount makes Double.parseDouble throw.
     */
    private double computeCharges () {
        String amt = responseMap.get(chargeAmount);
        // Outside "AE" the charge is just chargeAmount. Inside "AE" the SenderCharge entry is
        // added only for the Sender charge type. For example, amount "10" with SenderCharge "5"
        // gives 15.0 under "Sender" and 10.0 under "Beneficiary".
        if(!"AE".equals(userCountry)) {
            if(amt != null && amt.trim().length()>0) {
                return Double.parseDouble(amt);
            } else {
                return 0.0;
            }
        } else {
            String senderStr = responseMap.get("SenderCharge");
            double actualCharge = 0.0;
            if(amt != null && amt.trim().length()>0) {
                actualCharge += Double.parseDouble(amt);
            }
            // Any charge type other than exactly "Sender" (case-sensitive) returns before
            // SenderCharge is read.
            if(!chargeType.equals("Sender")) {
                return actualCharge;
            }

            if(senderStr != null && senderStr.trim().length()>0) {
                actualCharge += Double.parseDouble(senderStr);
            }
            return actualCharge;
        }
    }

    /**
     * Builds the transfer form from the response values.
     */
    @Override
    public void loadScreenData() throws Exception {
        // Flags are read before any row is built, because the row-building steps below branch on
        // them. A missing key leaves the default false or empty value in place.
        String sValueVal = responseMap.get("showValueDate");
        if(sValueVal != null && sValueVal.equalsIgnoreCase("true")) {
            showValueDate = true;
        }
        String valueDateWCH = responseMap.get("workingDate");
        if(valueDateWCH != null && valueDateWCH.trim().length()>0) {
            workingDate = valueDateWCH;
        }
        // showPaymentDate becomes true only when the entry equals "true" ignoring case. The inner
        // re-read of the same key returns the same value, so any other value leaves the flag
        // false.
        String pdate = responseMap.get(SecretStore.getInstance().decryptString("1JKB51sfxRPH9S/kO8h8gV=="));
        if (pdate != null && pdate.equalsIgnoreCase("true")){
            showPaymentDate = "true".equalsIgnoreCase(responseMap.get(SecretStore.getInstance().decryptString("1JKB51sfxRPH9S/kO8h8gV==")));
        }
        // Any value other than "true" (ignoring case), including a missing one, disables the
        // template row.
        templateEnabled = "true".equalsIgnoreCase(responseMap.get(SecretStore.getInstance().decryptString("JAH5AkhUcSu6tfzn+DMmQo35OJuSeKGBVnXGwo7zSMu=")));

        // Assumes SessionStore holds a userCountry entry. The toString call needs a non-null
        // value.
        userCountry = SessionStore.getInstance().get("userCountry").toString();
        addressMandatory = "true".equalsIgnoreCase(responseMap.get("ISBeneficiaryAddressManadatory"));
        // validated switches on the beneficiary format checks and, later, the validateBeneficiary
        // call and the edited-value copying in submit.
        if(responseMap.containsKey("SpaceValidationNeeded")) {
            validated =  "true".equalsIgnoreCase(responseMap.get("SpaceValidationNeeded"));
        }else {
            validated = false;
        }
        // showMessage runs before showDialog with the same title. Every row below is added to the
        // panel that showDialog returns.
        showMessage(getTitle());

        Panel panel = showDialog(getTitle());
        panel.add(new FormRow(SecretStore.getInstance().decryptString("JP9MC25t1//+vJDn7UwROR=="),SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));

        // leftCell is given 42 percent width and is reused as the constraint for every left label
        // below. Changing it resizes the label column of all those rows together.
        GridSpec gridSpec = new GridSpec(1, 2);
        GridSpec.Cell leftCell = gridSpec.createCell();
        leftCell.setWidthPercent(42);
        gridSpec.setGrowHorizontally(true);

        Panel topPanel = new Panel(new GridSpec(1, 2));
        topPanel.setUiid(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        topPanel.getAllStyles().setBorder(Alignment.createEmpty());
        panel.add(topPanel);

        // Second column of the header row. It carries the session's product code with a style
        // string.
        FieldLabel logoutLink = new FieldLabel(session.getProductCode(), SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));

        topPanel.addConstrained(leftCell,new FormRow(SecretStore.getInstance().decryptString("zlz79DxfVYizZDJ4iywxww=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
            .add(logoutLink);

        // Each check below that finds a bad value clears its own flag and adds an editable row.
        // The submit listener copies edited text back only for the cleared flags, and buildSummary
        // hides the original value for them.
        if(validated) {
            // A name with no space after trimming, for example a single word, counts as failing.
            // The row's text is the untrimmed value, while the field is constructed with the
            // trimmed one.
            if(responseMap.containsKey(beneficiaryName)&& !responseMap.get(beneficiaryName).trim().contains(" ")) {
                submitEnabled = false;

                Panel topPanel2 = new Panel(new GridSpec(1, 2));
                topPanel2.setUiid("TransferContainer");
                topPanel2.getAllStyles().setBorder(Alignment.createEmpty());

                tName = new AmountField(responseMap.get(beneficiaryName).trim(),"Beneficiary Name",110,0);
                tName.setText(responseMap.get(beneficiaryName));

                FieldLabel logoutLink2 = new FieldLabel("Beneficiary Name", "GLCol1");
                logoutLink2.setUiid("GLCol1");
                topPanel2.addConstrained(leftCell,logoutLink2)
                    .add(BorderLayout.center(tName));

                panel.add(topPanel2);
            }

            // bA stays empty when the account key is missing, so the checks below run on "" rather
            // than null.
            String bA = "";
            if(responseMap.containsKey(beneficiaryAccount)) {
                bA = responseMap.get(beneficiaryAccount).trim();
            }

            // Unlike the other checks this one clears firstLoad, and it fails on special
            // characters or either of two substrings rather than on a missing space.
            if(containsSpecialChar(bA) ||
            bA.contains(SecretStore.getInstance().decryptString("T24Q8DuOrJrpJ4lwkG5GlR=="))
            ||bA.contains(SecretStore.getInstance().decryptString("QPaO8QHrammJ8iGx3Ofgko=="))) {
                firstLoad = false;

                Panel topPanel2 = new Panel(new GridSpec(1, 2));
                topPanel2.setUiid("TransferContainer");
                topPanel2.getAllStyles().setBorder(Alignment.createEmpty());

                tAccount = new AmountField(responseMap.get(beneficiaryAccount).trim(),"Beneficiary Account",110,0);
                tAccount.setText(responseMap.get(beneficiaryAccount));

                FieldLabel logoutLink2 = new FieldLabel("Beneficiary Account", "GLCol1");
                logoutLink2.setUiid("GLCol1");
                topPanel2.addConstrained(leftCell,logoutLink2)
                    .add(BorderLayout.center(tAccount));

                panel.add(topPanel2);
            }
            // Same no-space test for the address. The row is stored in the inherited
            // beneficiaryField, which both submit and the mandatory-address step below also use.
            if(responseMap.containsKey(beneficiaryAddress) && !responseMap.get(beneficiaryAddress).trim().contains(" ")) {
                fieldsEnabled = false;

                Panel topPanel2 = new Panel(new GridSpec(1, 2));
                topPanel2.setUiid("TransferContainer");
                topPanel2.getAllStyles().setBorder(Alignment.createEmpty());

                beneficiaryField = new AmountField(responseMap.get(beneficiaryAddress).trim(),"Beneficiary Address",110,0);
                beneficiaryField.setText(responseMap.get(beneficiaryAddress));

                FieldLabel logoutLink2 = new FieldLabel("Beneficiary Address", "GLCol1");
                logoutLink2.setUiid("GLCol1");
                topPanel2.addConstrained(leftCell,logoutLink2)
                    .add(BorderLayout.center(beneficiaryField));

                panel.add(topPanel2);
            }
            // Same no-space test for the bank code. It clears optionsLoaded so that buildSummary
            // drops the bank-code line and submit copies tBank back.
            if(responseMap.containsKey(beneficiaryBankCode)&& !responseMap.get(beneficiaryBankCode).trim().contains(" ")) {
                optionsLoaded = false;

                Panel topPanel2 = new Panel(new GridSpec(1, 2));
                topPanel2.setUiid("TransferContainer");
                topPanel2.getAllStyles().setBorder(Alignment.createEmpty());

                tBank = new AmountField(responseMap.get(beneficiaryBankCode).trim(),SecretStore.getInstance().decryptString("6HhFwoBQJty2Nwa7I1NJfoZGNQsdcMJW6XTjLsiPHh6="),110,0);
                tBank.setText(responseMap.get(beneficiaryBankCode));

                FieldLabel logoutLink2 = new FieldLabel(SecretStore.getInstance().decryptString("6HhFwoBQJty2Nwa7I1NJfoZGNQsdcMJW6XTjLsiPHh6="), "GLCol1");
                logoutLink2.setUiid("GLCol1");
                topPanel2.addConstrained(leftCell,logoutLink2)
                    .add(BorderLayout.center(tBank));

                panel.add(topPanel2);
            }
        }
        // Ask for the beneficiary address when it is mandatory but missing
        if (addressMandatory) {
            if(!responseMap.containsKey(beneficiaryAddress) || responseMap.get(beneficiaryAddress).trim().length()<=0) {
                fieldsEnabled = false;
                // An empty entry is stored when the key is missing, so the get calls here and at
                // the addressOnFileEmpty line never return null. If an earlier address row exists,
                // beneficiaryField now points at this newer one.
                if(!responseMap.containsKey(beneficiaryAddress)) { responseMap.put(beneficiaryAddress, ""); }
                Panel topPanel2 = new Panel(new GridSpec(1, 2));
                topPanel2.setUiid("TransferContainer");
                topPanel2.getAllStyles().setBorder(Alignment.createEmpty());

                beneficiaryField = new AmountField(responseMap.get(beneficiaryAddress).trim(),"Beneficiary Address",110,0);
                beneficiaryField.setText(responseMap.get(beneficiaryAddress));

                FieldLabel logoutLink2 = new FieldLabel("Beneficiary Address", "GLCol1");
                logoutLink2.setUiid("GLCol1");
                topPanel2.addConstrained(leftCell,logoutLink2)
                    .add(BorderLayout.center(beneficiaryField));
                panel.add(topPanel2);
            }
        }
        // True only when the address is mandatory and the stored value is blank. The &&
        // short-circuit skips the map lookup when the address is optional. Submit uses this to
        // request an address update on the template.
        final boolean addressOnFileEmpty = addressMandatory && responseMap.get(beneficiaryAddress).trim().length() <= 0;

        Panel topPanel1 = new Panel(new GridSpec(1, 2));
        topPanel1.setUiid(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        topPanel1.getAllStyles().setBorder(Alignment.createEmpty());
        panel.add(topPanel1);

        FieldLabel logoutLink1 = new FieldLabel(SecretStore.getInstance().decryptString("cqjO1UdnfQ+k9/XaFGWNn7mXdPcBdZPk1g4nsFIfake="), SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));
        // Rebuilds the whole screen through buildScreen. Any exception goes to WalletErrorHandler
        // instead of reaching the UI thread.
        ActionListener closeListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                try {
                    buildScreen();
                }
                catch (Exception ex) {
                    WalletErrorHandler.handleError(ex);
                }
            }
        };

        Contact closeButton = AppResources.getInstance().getStyle(SecretStore.getInstance().decryptString("XjaLaC6YDmKY5DjZD7Vzsd=="));

        // Opens the summary dialog. Margins and padding are zeroed so the icon fills its cell.
        Button summaryBack = new Button(ButtonFactory.createIcon('\uE8F4', closeButton, 4.0F));
        summaryBack.getAllStyles().setBorder(Alignment.createDefault());
        summaryBack.getAllStyles().setMargin(0, 0, 0, 0);
        summaryBack.getAllStyles().setPadding(0, 0, 0, 0);

        // Icon button wired to closeListener. It shares the icon style loaded into closeButton
        // with summaryBack.
        Button closeBtn = new Button(ButtonFactory.createIcon('\uE3C9', closeButton, 4.0F));
        closeBtn.getAllStyles().setBorder(Alignment.createDefault());
        closeBtn.addActionListener(closeListener);
        closeBtn.getAllStyles().setMargin(0, 0, 0, 0);
        closeBtn.getAllStyles().setPadding(0, 0, 0, 0);

        Panel crossPanel = new Panel(new BoxLayout(1));
        crossPanel.getAllStyles().setMargin(0, 0, 0, 0);
        crossPanel.getAllStyles().setPadding(0, 0, 0, 0);
        // The label shows the current transaction's label, next to the summary icon in a 75/25
        // split.
        logoutLink1.setText(currentTransaction.getLabel());
        summaryBack.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                try {
                    // The dialog title is RemitTerms.substringSafe of the sender-account value
                    // from 0 to 18, and its body is a fresh buildSummary panel. A new panel is
                    // built on every tap, so it reflects the current flags and responseMap.
                    Dialogs.showContent(RemitTerms.substringSafe(responseMap.get(senderAccount),0, 18), buildSummary(), new CssClass(SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ==")));
                }
                catch (Exception ex) {
                    WalletErrorHandler.handleError(ex);
                }
            }
        });

        crossPanel.add(summaryBack);
        // A separate cell at 75 percent, used only inside panel1, so the label takes most of that
        // row and the icon the rest.
        GridSpec.Cell leftCell1 = (new GridSpec(1, 2)).createCell();
        leftCell1.setWidthPercent(75);
        Panel panel1 = new Panel(new GridSpec(1, 2));
        panel1.addConstrained(leftCell1,logoutLink1)
                .add(crossPanel);

        topPanel1.addConstrained(leftCell,new FormRow(SecretStore.getInstance().decryptString("5ltXkNqbfieT0kfnjf8Y+F=="),SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
            .add(panel1);
        topPanel1.revalidate();

        Panel topPanel2 = new Panel(new GridSpec(1, 2));
        topPanel2.setUiid(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        topPanel2.getAllStyles().setBorder(Alignment.createEmpty());
        // The row is built either way but added to the form only when the request is not a
        // no-quote-currency one.
        if(!isNoQuoteCurrencyRequest()) {
            panel.add(topPanel2);
        }

        // The suffix " (Indicative)" is appended when indicativeRate is set. The value comes from
        // responseMap under amountKey.
        topPanel2.addConstrained(leftCell,new FormRow(SecretStore.getInstance().decryptString("LzoI0mm/iEbC2S4+emRe5f==")+(indicativeRate?" (Indicative)":""),SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
                .add(new FormRow(responseMap.get(amountKey)));

        Panel topPanel3 = new Panel(new GridSpec(1, 2));
        topPanel3.setUiid(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        topPanel3.getAllStyles().setBorder(Alignment.createEmpty());

        // Ten spaces keep the converted-amount cell from collapsing when it is empty. The amount
        // listener writes the converted value here and restores this placeholder on error.
        final FormRow blankField = new FormRow("          ");
        if(!isNoQuoteCurrencyRequest()) {
            topPanel3.addConstrained(leftCell,new FieldLabel(SecretStore.getInstance().decryptString("ZzvTqd/Bc/5dPdoNNtGHJO=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
                    .add(blankField);
        }
        Panel topPanel4 = new Panel(new GridSpec(1, 2));
        topPanel4.setUiid(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        topPanel4.getAllStyles().setBorder(Alignment.createEmpty());
        panel.add(topPanel4);

        // The variable is reused for a new BorderLayout panel holding the currency code on the
        // west and the amount field in the centre. The earlier row object is already attached, so
        // it is not affected.
        topPanel2 = new Panel(new BorderLayout(2));
        topPanel2.addConstrained("West", new FormRow(responseMap.get(currency)));

        // Starts empty, so the converted value stays blank until the user types an amount.
        AmountField receivedAmount = new AmountField("", SecretStore.getInstance().decryptString("WyeQB4blKAtk/+YJtwhTvd=="), 20, 5);

        topPanel2.addConstrained("Center", receivedAmount);

        topPanel4.addConstrained(leftCell,new FormRow(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
                .add(topPanel2);

        // Recomputes the converted amount on every edit of the amount field. The panel is
        // revalidated after either branch so the new text is laid out.
        receivedAmount.addDataChangedListener(new DataChangedListener() {
            @Override
            public void dataChanged(int type, int index) {
                try {
                    // Multiplies the typed amount by getIndicativeRate and passes the product to
                    // RemitTerms.roundTo with the digit count parsed from the optionsKey entry.
                    // For example, 100 at a rate of 3.5 gives a product of 350.0 before rounding.
                    double value = RemitTerms.roundTo(getIndicativeRate() * Double.parseDouble(receivedAmount.getText()), Integer.parseInt(responseMap.get(optionsKey)));

                    blankField.setText("" + value);
                }
                catch (Exception ex) {
                    // Non-numeric or empty amount text, or a missing or non-integer optionsKey
                    // value, lands here and blanks the displayed value.
                    blankField.setText("          ");
                }
                mainPanel.revalidate();
            }
        });

        panel.add(topPanel3);

        // Both date boxes are created even when their rows are hidden, because the submit listener
        // formats both dates every time.
        final CheckBox paymentDateBox = new CheckBox();
        if (showPaymentDate){

            Panel topPanel_payment = new Panel(new GridSpec(1, 2));
            topPanel_payment.setUiid(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
            topPanel_payment.getAllStyles().setBorder(Alignment.createEmpty());
            panel.add(topPanel_payment);
            paymentDateBox.setType(1);

            topPanel_payment.addConstrained(leftCell,new FieldLabel(SecretStore.getInstance().decryptString("9TUyvP2p18u0aPJeywxraC=="),SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
                        .add(BorderLayout.center(paymentDateBox));

        }

        // Uses the shared dateFormatter, so its date text matches the form that validateValueDate
        // compares against workingDate.
        final CheckBox valueDateBoxRef = new CheckBox();
        if(showValueDate) {

            Panel topPanel_value = new Panel(new GridSpec(1, 2));
            topPanel_value.setUiid(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
            topPanel_value.getAllStyles().setBorder(Alignment.createEmpty());
            panel.add(topPanel_value);
            valueDateBoxRef.setType(1);
            valueDateBoxRef.setFormatter(dateFormatter);

            topPanel_value.addConstrained(leftCell,new FieldLabel("Value Date",SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
                    .add(BorderLayout.center(valueDateBoxRef));

        }

        // Prefilled from the remarks entry. Submit sends its current text under purposeKey after
        // validatePurpose accepts it.
        final InputField remarksField = new InputField(2, 20);
        remarksField.setHint(SecretStore.getInstance().decryptString("FTQ9id6WUpzjx+Ik598ehV=="));
        remarksField.setText(responseMap.get(remarks));

        Panel topPanel_remarks = new Panel(new GridSpec(1, 2));
        topPanel_remarks.setUiid(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        topPanel_remarks.getAllStyles().setBorder(Alignment.createEmpty());
        panel.add(topPanel_remarks);

        FieldLabel txtArbea = new FieldLabel(SecretStore.getInstance().decryptString("x4wTiufUpxtQgrE5fq0U6KHrEbIxRxVNxhiuO2lM3V5="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
        txtArbea.setUiid(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
        topPanel_remarks.addConstrained(leftCell,txtArbea)
                .add(BorderLayout.center(remarksField));

        // Created outside the template block because submit reads its isSelected state into
        // valueDateKey even when the template row is not shown.
        Spacer spclabel= new Spacer();
        if (templateEnabled)
        {
            Panel topPanel_template = new Panel(new GridSpec(1, 2));
            topPanel_template.setUiid(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
            topPanel_template.getAllStyles().setBorder(Alignment.createEmpty());
            panel.add(topPanel_template);

            Panel topPanel_SpclFee = new Panel(new BorderLayout(2));
            FieldLabel Specialfee= new FieldLabel(SecretStore.getInstance().decryptString("8eJ6LBb8Mk1QUlYzV4rafX/5EoynkqnFl592wk4lQrKOMBuvd89TZ90tE//+ubkhpW1ue875/bLxWP54Gce+ZHOGO3O2uUBjVuQPkkjkQe05uWgGuvG9Np8Z3wuEp/qba2uJP5s3ikqH5Y4yjBmc3GmmtmAo8VGiVB7sEW593rb="));

            topPanel_SpclFee.addConstrained("West", spclabel);
            topPanel_SpclFee.addConstrained("Center", Specialfee);

            FieldLabel lblspecial = new FieldLabel(SecretStore.getInstance().decryptString("e1/yht4Lj0BDTae7o8lMzA=="),SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
            lblspecial.setUiid(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));

            topPanel_template.addConstrained(leftCell,lblspecial)
                .add(topPanel_SpclFee);
        }

        // A missing or blank charge amount leaves 0.0. The value is copied into the final fcharge
        // so the charge-type listener can use it.
        double charge = 0.0;
        if (responseMap.get(chargeAmount)!=null && responseMap.get(chargeAmount).trim().length()>0)
            charge =  Double.parseDouble(responseMap.get(chargeAmount));
        final double fcharge = charge;

        // Starts at "0.0". The charge-type listener switches it between "0.0" and the rounded
        // charge.
        final FormRow chargeObj = new FormRow(""+0.0);

        Panel topPanel_charge = new Panel(new GridSpec(1, 2));
        topPanel_charge.setUiid(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        topPanel_charge.getAllStyles().setBorder(Alignment.createEmpty());
        panel.add(topPanel_charge);

        Panel topPanel_charge_mode = new Panel(new BorderLayout(2));
        // Two options, with the second one selected at build time. Submit reads getSelectedKeys
        // into chargeModeKey, so the key, not the label, is sent.
        final SelectionPanel chargeTypePanel = new SelectionPanel(SecretStore.getInstance().decryptString("06UEUPXrbi9tvBEhMdXG4VuOmcelvxvZdPMzTNZb8Wo="),false);
        chargeTypePanel.putOption(SecretStore.getInstance().decryptString("8ugrQDUoUQ3+cIj7kvTdmI=="),SecretStore.getInstance().decryptString("8ugrQDUoUQ3+cIj7kvTdmI=="));
        chargeTypePanel.putOption(SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="),SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="));
        chargeTypePanel.setSelection(SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="),SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="));
        chargeTypePanel.addListener(new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent event ) {

                // chargeType is updated before the branch, so computeCharges and the summary
                // follow the latest selection.
                chargeType = chargeTypePanel.getSelectedKeys();
                if (chargeTypePanel.getSelectedKeys().equals("Beneficiary"))
                {
                    chargeObj.setText("0.0");
                }
                else
                {
                    // The warning is shown every time a non-Beneficiary type is chosen. The
                    // confirm result is ignored, so the selection stands whatever the user
                    // answers.
                    Dialogs.confirm("Warning",
                        "Additional charges will be applicable for charge type `SENDER`. Selecting this charge type indicates that you confirm to bear all corresponding bank charges related to this transfer. However, the final credit amount to the beneficiary may still be subject to any charges/cost levied by the beneficiary bank based on their internal policies. Please select the charge type as `BENEFICIARY` to avoid extra charges."
                     , "Ok" , null);

                    // Shows fcharge rounded with RemitTerms.roundTo to 2. It uses the charge
                    // parsed once at build time, not a re-read of responseMap.
                    chargeObj.setText(""+RemitTerms.roundTo(fcharge,2));

                }

                mainPanel.revalidate();

            }
        });

        topPanel_charge_mode.addConstrained("Center", chargeTypePanel);
        topPanel_charge.addConstrained(leftCell,new FieldLabel(SecretStore.getInstance().decryptString("eglxJKvqet+wvfVcQNQoWleH4zKAqE0ucXGUUwqMj/l="),SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
                .add(topPanel_charge_mode);

        final SelectionPanel sp = new SelectionPanel(SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="),false);
        // This row exists only when isRateEnabled or isTransactionTypeCodeEnabled is true. Submit
        // checks the same condition before requiring a selection from sp.
        if (isRateEnabled() || isTransactionTypeCodeEnabled())
        {
            Panel topPanel_rem_mode = new Panel(new GridSpec(1, 2));
            topPanel_rem_mode.setUiid(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
            topPanel_rem_mode.getAllStyles().setBorder(Alignment.createEmpty());
            LinkedHashMap<String, String> opt = getOptionMap();
            sp.setOptions(opt);

            // The "15" entry preselects an option only when it is non-empty and is a key of the
            // option map. Otherwise sp starts with nothing selected.
            String preSelected = responseMap.get("15");
            if(preSelected != null && !preSelected.isEmpty() && opt.containsKey(preSelected)) {
                sp.setSelection(preSelected, opt.get(preSelected));
            }

            Button actualValueButton = new Button(SecretStore.getInstance().decryptString("oFaNrkDiuTpcD+/n6u9t8z=="));
            actualValueButton.setUiid(SecretStore.getInstance().decryptString("xkeWsBA4rFvVD8PE6Ew2nL=="));
            // Opacity 0 makes the button draw without visible fill while still taking taps.
            actualValueButton.getAllStyles().setOpacity(0);
            actualValueButton.getAllStyles().setPaddingTop(0.5f);
            actualValueButton.getAllStyles().setAlignment(1);
            actualValueButton.getAllStyles().setPaddingBottom(0.5f);

            Panel p2 = new Panel(new BorderLayout());
            p2.addComponent("West", new FormRow("", SecretStore.getInstance().decryptString("19BxSCE3gceImFUWpn8CZv==")));
            p2.addComponent("Center", actualValueButton);

            // Opens a dialog whose centre is a Frame loading AppStrings.urlWithBase plus a fixed
            // path. refreshDisplay then shows it.
            actualValueButton.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent ev)
                {
                    try
                    {
                        Panel panel =showDialog(SecretStore.getInstance().decryptString("X/ZkaighupzfE/rkCsiA3E4o7Qhepp5SHVl2RR9Bj9D="));
                        panel.setLayout( new BorderLayout(0) );
                        Frame frame = new Frame();
                        frame.setProperty(SecretStore.getInstance().decryptString("qkinGaKijVC09PqzmVlZSaquGaKHJuMQT+sGw9TnWxR="), Boolean.FALSE);
                        frame.setUrl(AppStrings.urlWithBase+SecretStore.getInstance().decryptString("lmxqYgSmhgJfQ8yRSKAZ+exucH6el6r/aVwZcdla09O="));
                        panel.addConstrained( "Center" , frame );
                        refreshDisplay();
                    }
                    catch (Exception ex)
                    {
                        WalletErrorHandler.handleError(ex);
                    }
                }
            });

            FieldLabel label = new FieldLabel(SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
            label.getTextComponent().getAllStyles().setMarginLeft(0);
            topPanel_rem_mode.addConstrained(leftCell,BoxLayout.stack(label,p2))
                        .add(sp);
            panel.add(topPanel_rem_mode);
        }

        Panel topPanel_dis = new Panel(new GridSpec(1, 2));
        topPanel_dis.setUiid(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        topPanel_dis.getAllStyles().setBorder(Alignment.createEmpty());
        panel.add(topPanel_dis);

        Panel topPanel_cBox = new Panel(new BoxLayout(2));
        topPanel_cBox.getAllStyles().setAlignment(1);

        // This Spacer acts as the acceptance tick. Submit stops with a dialog unless it
        // isSelected.
        final Spacer checkBox = new Spacer();
        checkBox.getAllStyles().setMargin(2, 2, 0, 0);
        checkBox.getAllStyles().setPadding(0, 0, 0, 0);
        topPanel_cBox.add(checkBox);

        // The text is underlined with text decoration 1 and the border is default, so it reads as
        // a link that opens the terms.
        Button clickButton = new Button(SecretStore.getInstance().decryptString("ibD3r/TXsZv53NI7NqjobDufUfPFlTtNKu42L4GRnOn="));
        clickButton.getAllStyles().setBorder(Alignment.createDefault());
        clickButton.getAllStyles().setTextDecoration(1);
        clickButton.getAllStyles().setMargin(2, 2, 0, 0);
        clickButton.getAllStyles().setPadding(0, 0, 0, 0);

        clickButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                // The dedicated TermsConditionsScreen is used only for UK users whose bank country
                // starts with "GB" before any colon and whose currency is GBP, both ignoring case.
                // Every other case shows RemitTerms.buildTermsPage in a dialog.
                if ("UK".equals(userCountry)) {

                    String bCountry = responseMap.get(bankCountry);
                    // firstToken is applied to the bank-country value, so "GB:xyz" matches. That
                    // value and the currency value must be present for these calls.
                    if (firstToken(bCountry)
                            .equalsIgnoreCase("GB") && responseMap.get(currency)
                            .equalsIgnoreCase("GBP")) {
                        TermsConditionsScreen m = new TermsConditionsScreen();
                        m.setDialog(AppRuntime.getInstance().getCurrent());
                        m.showTermsDialog();
                    } else
                    {
                        Dialogs.showContent(SecretStore.getInstance().decryptString("ibD3r/TXsZv53NI7NqjobDufUfPFlTtNKu42L4GRnOn="), RemitTerms.buildTermsPage(), new CssClass(SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ==")));
                    }

                } else
                {
                    Dialogs.showContent(SecretStore.getInstance().decryptString("ibD3r/TXsZv53NI7NqjobDufUfPFlTtNKu42L4GRnOn="), RemitTerms.buildTermsPage(), new CssClass(SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ==")));
                }
            }
        });
        topPanel_cBox.add(clickButton);

        FieldLabel lblconfi = new FieldLabel(SecretStore.getInstance().decryptString("+xcIlVvKn93ObMoFT7EOor=="),SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
        lblconfi.setUiid(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
        topPanel_dis.addConstrained(leftCell, lblconfi)
                .add(topPanel_cBox);

        // Revalidates after every row is in place, before the submit button row is added.
        mainPanel.revalidate();

        Panel tPanel=new Panel(new BorderLayout());
        Button paymentButton = new Button(SecretStore.getInstance().decryptString("VDd+4BybF7meDedCfTIDLw=="));
        paymentButton.setUiid(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        // Final alias of the remarks field used inside the submit listener.
        final InputField remarksFieldRef = remarksField;

        final ActionListener submitListener = new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent evt ) {
                try
                {

                    // Both dates are formatted before any check. Their boxes exist even when
                    // hidden, so these calls always have a component to read.
                    String paydate = dateFormatter.format(paymentDateBox.getDate());
                    String valuedate = dateFormatter.format(valueDateBoxRef.getDate());
                    // Rate times amount, passed to RemitTerms.roundTo with 9. A non-numeric amount
                    // throws here, and the catch below shows the error dialog instead of
                    // continuing.
                    double localValuesource = RemitTerms.roundTo((Double.parseDouble(receivedAmount.getText()) * getIndicativeRate()),9);
                    // Each validate call returns false to stop the submission.
                    if(!validatePurpose(remarksFieldRef.getText())) {
                        return;
                    }

                    // The value date is checked against workingDate only when the response
                    // supplied a working date.
                    if(workingDate.length()>0) {
                        if(!validateValueDate(valuedate,workingDate,dateFormatter)) {
                            return;
                        }
                    }

                    // Under addressKey goes the converted value and under beneficiaryKey the typed
                    // amount text. showConfirmation reads them back by the same keys for its
                    // amount lines.
                    HashMap<String,String> valMap = new HashMap<String,String>();
                    valMap.put(RemittanceFormBase.addressKey, String.valueOf(localValuesource));
                    valMap.put(RemittanceFormBase.beneficiaryKey, receivedAmount.getText());

                    valMap.put(chargeModeKey,chargeTypePanel.getSelectedKeys());
                    valMap.put(purposeKey,remarksFieldRef.getText());
                    // valueDateKey carries the template Spacer's selection as "true" or "false",
                    // and currencyKey carries the payment date text.
                    valMap.put(valueDateKey,(spclabel.isSelected()?"true":"false"));
                    valMap.put(currencyKey, paydate);
                    // ValueDate is added only when the value-date row was shown, matching the
                    // showValueDate check in showConfirmation.
                    if(showValueDate) {
                        valMap.put("ValueDate",valuedate);
                    }

                    // The mandatory address is validated only when an address row was built,
                    // meaning beneficiaryField is non-null.
                    if (addressMandatory)
                    {
                        if(beneficiaryField!=null) {

                            if(!validateAddress(beneficiaryField.getText())) {
                                return;
                            }
                            // For a blank address on file, the typed address is written to both
                            // maps, together with templateNo and UpdateBeneficiaryAddress "true",
                            // so that the confirmation screen shows it.
                            if(addressOnFileEmpty)
                            {
                                valMap.put("templateNo", ""+currentTransaction.getCode());
                                valMap.put("UpdateBeneficiaryAddress", (true)+"");
                                responseMap.put(beneficiaryAddress,beneficiaryField.getText().trim());
                                valMap.put(beneficiaryAddress ,beneficiaryField.getText().trim());
                            }
                        }
                    }

                    // Runs validateBeneficiary, then copies each field that got an editable row
                    // into both maps. The edits then reach the request and the screens that read
                    // responseMap.
                    if(validated) {
                        if(!validateBeneficiary(addressMandatory,validated)) {
                            return;
                        }

                        // Any cleared flag means at least one detail was edited, so the template
                        // number goes with the request.
                        if(!firstLoad || !fieldsEnabled || !optionsLoaded || !submitEnabled) {
                            valMap.put("templateNo", ""+currentTransaction.getCode());
                        }

                        // tName, tAccount and tBank are non-null exactly when their flag was
                        // cleared while building, which is why each copy is guarded by that flag.
                        if(!submitEnabled) {
                            responseMap.put(beneficiaryName, tName.getText().trim());
                            valMap.put(beneficiaryName, tName.getText().trim());
                        }
                        if(!fieldsEnabled) {
                            responseMap.put(beneficiaryAddress, beneficiaryField.getText().trim());
                            valMap.put(beneficiaryAddress, beneficiaryField.getText().trim());
                        }
                        if(!firstLoad) {
                            responseMap.put(beneficiaryAccount,tAccount.getText().trim());
                            valMap.put(beneficiaryAccount,tAccount.getText().trim());
                        }
                        if(!optionsLoaded) {
                            responseMap.put(beneficiaryBankCode,tBank.getText().trim());
                            valMap.put(beneficiaryBankCode,tBank.getText().trim());
                        }
                    }
                    // An empty or null selection stops the submission with a dialog. Otherwise the
                    // selected key goes under okLabelKey, which showConfirmation looks up again in
                    // getOptionMap.
                    if (isRateEnabled() || isTransactionTypeCodeEnabled())
                    {
                        if(sp.getSelectedKeys() == null || sp.getSelectedKeys().trim().length()<=0)
                        {
                            Dialogs.confirm(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("IfNt/Nh1un59SnDrMjn9Q/CqUa/OhANaBRF7wOiqo5BHQORWkjp1Dup5xponErTJ"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                            return;
                        }
                        valMap.put(okLabelKey,sp.getSelectedKeys());
                    }

                    // Acceptance is checked after all other validation, so the user sees input
                    // errors first.
                    if (!checkBox.isSelected())
                    {
                        Dialogs.confirm(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("9wWV5K1zKlDaz4H5TWqF+mDKqAVnR0VTkIw3QuuH70u="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                        return;
                    }

                    // saveRequest runs only when isTransactionTypeEnabled, and always before
                    // fetchData, on the same valMap.
                    if(isTransactionTypeEnabled()) {
                        saveRequest(valMap);
                    }

                    // The returned map must contain the flag key, because toString is called on
                    // its value. A missing key throws into the catch below.
                    Map m = fetchData(valMap);

                    // When finishSession returns true the submission ends here without a
                    // confirmation screen.
                    if(RemitTerms.finishSession()) {
                        return;
                    }
                    // A "true" flag stores the same decrypted value that showConfirmation compares
                    // against, so b there becomes true and the returned message is kept. Any other
                    // flag stores a different value and an empty message.
                    if("true".equalsIgnoreCase(m.get(SecretStore.getInstance().decryptString("RblZknT4stX/ROkoBLUsG/gSBTXQR7/2WHeDx5sb1gU=")).toString()))
                    {
                        valMap.put(SecretStore.getInstance().decryptString("RblZknT4stX/ROkoBLUsG/gSBTXQR7/2WHeDx5sb1gU="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
                        valMap.put(SecretStore.getInstance().decryptString("tqU+k9p2GtexPg7WSbvfqp7K8Avj92PsIoGqGcjNE/c="), (String)m.get(SecretStore.getInstance().decryptString("tqU+k9p2GtexPg7WSbvfqp7K8Avj92PsIoGqGcjNE/c=")));
                    }
                    else {
                        valMap.put(SecretStore.getInstance().decryptString("RblZknT4stX/ROkoBLUsG/gSBTXQR7/2WHeDx5sb1gU="), SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY=="));
                        valMap.put(SecretStore.getInstance().decryptString("tqU+k9p2GtexPg7WSbvfqp7K8Avj92PsIoGqGcjNE/c="),"");
                    }
                    showConfirmation(valMap);
                }
                catch (Exception ex) {
                    // Any failure in the steps above, such as a parse or a missing map entry,
                    // prints the stack trace and shows one generic dialog.
                    ex.printStackTrace();
                    Dialogs.confirm(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp63UJHtbY1CqhChivx6XcfzWi5ScmPezJIlPD9oja3="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                }
            }
        };
        // Submission is wired only to this button, placed in the centre of its own BorderLayout
        // row at the bottom.
        paymentButton.addActionListener(submitListener);
        tPanel.addConstrained("Center",paymentButton);
        panel.add(tPanel);

        panel.revalidate();
        refreshDisplay();
    }

    /**
     * Builds the scrollable summary from responseMap. Beneficiary lines appear only while their
     * flag is still set, so a detail that was given an editable row is left out here. Intermediary
     * lines appear when any of the three values is longer than one character.
     */
    protected Panel buildSummary () throws Exception {

        Panel panel = new Panel(new BoxLayout(2));
        panel.setScrollableY(true);
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), responseMap.get(senderAccount)));
        // Each flag was cleared in loadScreenData when the matching value failed its check, so
        // only values that passed are listed.
        if(submitEnabled) {
            panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), responseMap.get(beneficiaryName)));
        }
        if(firstLoad) {
            panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), responseMap.get(beneficiaryAccount)));
        }
        if(fieldsEnabled) {
            panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="), responseMap.get(beneficiaryAddress)));
        }
        panel.add(new FormRow(SecretStore.getInstance().decryptString("7fVeSHQs6v4izaNTe3iTCQFvLydGrcM7T+44+/HuLkx="),SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));

        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("PXRE8N0m0dtOUdrXcCt+al=="), responseMap.get(referenceNo)));
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("KvivgtxxpX89HWdK+hf2kK=="), responseMap.get(purposeCode)));

        if(optionsLoaded) {
            panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("Jb1JDAmXj8tklVWi8YKAX9Iaepu5hQmCPONsndyGo3TuucBQYClJyhirkt4bzcoX"), responseMap.get(beneficiaryBankCode)));
        }

        //IntermediaryBank details
        if ((responseMap.get(intermediaryBankCode).length()>1) || (responseMap.get(intermediaryAccount).length()>1) || (responseMap.get(intermediaryAddress).length()>1)) {
            // A one-character value counts as empty for this test. All three intermediary entries
            // must exist in responseMap, since length is called on each.
            panel.add(new FormRow(SecretStore.getInstance().decryptString("wAy+FKjviW/lZpFlnBms71O3OhJj6KagdEk47jUt/mZ5+ZoO69ltq/9Bi6h4bOg7"),SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
            panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("PXRE8N0m0dtOUdrXcCt+al=="), responseMap.get(intermediaryBankCode)));
            panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("KvivgtxxpX89HWdK+hf2kK=="), responseMap.get(intermediaryAccount)));
            panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("Jb1JDAmXj8tklVWi8YKAX9Iaepu5hQmCPONsndyGo3TuucBQYClJyhirkt4bzcoX"), responseMap.get(intermediaryAddress)));
        }

        panel.add(new FormRow(SecretStore.getInstance().decryptString("3UjiaNV5MeAypR2OYLF3KT=="),SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));

        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("uSBHtDVYFdvw7eIf/1OT6g==") + (indicativeRate?" (Indicative)":""), responseMap.get(amountKey)));
        // Uses computeCharges, so for "AE" under the Sender type this shows the combined charge.
        // showConfirmation shows the raw chargeAmount entry instead.
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("La0S0DTA6UhIhs7MAAtbVZ=="), computeCharges()+""));

        // The estimated value date is read from responseMap, not from what the user picked.
        if("AE".equals(userCountry)) {
            panel.add(RemitTerms.createInfoField("Value Date (Estimated)",responseMap.get("ValueDate")));
        }
        if("AE".equals(userCountry)) {
            if(correspondentName != null && correspondentName.trim().length()>0) {
                panel.add(new FormRow("Payment routed via (one of) the below","heading7"));

                // Splits correspondentName on commas, one line per name. For example "X,Y" adds
                // two lines.
                java.util.StringTokenizer tokenizer = new java.util.StringTokenizer (correspondentName, ",");
                while (tokenizer.hasMoreTokens()) {
                    WalletPanel details = new WalletPanel();
                    details.setText(tokenizer.nextToken());
                    details.setTextUiid("accountLine2");
                    panel.add(details);

                }
            }
        }

        return panel;
    }


    /**
     * displays confirmation when user confirms transfer
     * @param values - transfer values
     */
    protected void showConfirmation(final HashMap<String, String> values) throws Exception {

        // aaa is the message fetchData returned, or "" when the flag was not "true". It is shown
        // only when b is true.
        final String aaa = values.get(SecretStore.getInstance().decryptString("tqU+k9p2GtexPg7WSbvfqp7K8Avj92PsIoGqGcjNE/c="));
        // b is true exactly when the submit listener stored the value it uses for a "true" fetch
        // flag.
        final boolean b =SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH==").equals(values.get(SecretStore.getInstance().decryptString("RblZknT4stX/ROkoBLUsG/gSBTXQR7/2WHeDx5sb1gU=")));

        // Beneficiary values are read from responseMap after submit has copied any edits into it,
        // so corrected values appear here. Unlike buildSummary, every line is shown regardless of
        // the flags.
        Panel panel = showDialog(SecretStore.getInstance().decryptString("2Q9pGmnAXUz7JAvM1W2Hryss0OA+M+BdkwkopIJmy44="));
        panel.add(new FormRow(SecretStore.getInstance().decryptString("Wbf9Qo7FUVJcZ2IRh+lKKJ5qP1TNQ3UbjdWsrF0ia3Z="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));

        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), responseMap.get(senderAccount)));
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), responseMap.get(beneficiaryName)));
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), responseMap.get(beneficiaryAccount)));
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="), responseMap.get(beneficiaryAddress)));
        panel.add(new FormRow(SecretStore.getInstance().decryptString("7fVeSHQs6v4izaNTe3iTCQFvLydGrcM7T+44+/HuLkx="),SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));

        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("PXRE8N0m0dtOUdrXcCt+al=="), responseMap.get(referenceNo)));
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("KvivgtxxpX89HWdK+hf2kK=="), responseMap.get(purposeCode)));

        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("Jb1JDAmXj8tklVWi8YKAX9Iaepu5hQmCPONsndyGo3TuucBQYClJyhirkt4bzcoX"), responseMap.get(beneficiaryBankCode)));

        //IntermediaryBank details
        if ((responseMap.get(intermediaryBankCode).length()>1) || (responseMap.get(intermediaryAccount).length()>1) || (responseMap.get(intermediaryAddress).length()>1)) {
            panel.add(new FormRow(SecretStore.getInstance().decryptString("wAy+FKjviW/lZpFlnBms71O3OhJj6KagdEk47jUt/mZ5+ZoO69ltq/9Bi6h4bOg7"),SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
            panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("PXRE8N0m0dtOUdrXcCt+al=="), responseMap.get(intermediaryBankCode)));
            panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("KvivgtxxpX89HWdK+hf2kK=="), responseMap.get(intermediaryAccount)));
            panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("Jb1JDAmXj8tklVWi8YKAX9Iaepu5hQmCPONsndyGo3TuucBQYClJyhirkt4bzcoX"), responseMap.get(intermediaryAddress)));
        }
        panel.add(new FormRow(SecretStore.getInstance().decryptString("3UjiaNV5MeAypR2OYLF3KT=="),SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));

        // Shows the raw chargeAmount string, not computeCharges, so a SenderCharge addition is not
        // reflected here.
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("La0S0DTA6UhIhs7MAAtbVZ=="), responseMap.get(chargeAmount)));
        // The amount the user typed, stored under beneficiaryKey, is followed by the response
        // currency.
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("qNqUqBd4+YH98X0FArfSoQ=="), values
                .get(beneficiaryKey)+" "+responseMap.get(currency)));

        // The rate line and the converted value under addressKey with the session currency symbol
        // appear only for quote requests, matching the form.
        if(!isNoQuoteCurrencyRequest()) {
            panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("uSBHtDVYFdvw7eIf/1OT6g==")+(indicativeRate?" (Indicative)":""), responseMap.get(amountKey)));
            panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("ZzvTqd/Bc/5dPdoNNtGHJO=="), values
                .get(addressKey)+" "+session.getCurrencySymbol()));
        }

        if(showPaymentDate){
            panel.add(RemitTerms.createInfoField("Payment Date",values
                    .get(currencyKey)));
        }
        if(showValueDate) {
            panel.add(RemitTerms.createInfoField("Value Date",values
                    .get("ValueDate")));
        }

        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("x4wTiufUpxtQgrE5fq0U6KHrEbIxRxVNxhiuO2lM3V5="), values
                .get(purposeKey)));
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("egixJCfpez+wrbXtYBZpGpdh2InhLmxYwOycSTxp48w="), values
                .get(chargeModeKey)));

        // The template choice from valueDateKey picks one of two decrypted texts: "true" (ignoring
        // case) picks the second, anything else the first.
        panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("e1/yht4Lj0BDTae7o8lMzA=="),
            !"true".equalsIgnoreCase(values.get(valueDateKey))?SecretStore.getInstance().decryptString("8/ApoR/NxRMe+sJzZCmm4L=="):SecretStore.getInstance().decryptString("oi0JCxuHA9vOaTgmhqjZQH==")));

        if(isRateEnabled() || isTransactionTypeCodeEnabled()) {
            FieldLabel rateLabel = new FieldLabel(SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="));
            rateLabel.setUiid(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
            rateLabel.setTextUiid(SecretStore.getInstance().decryptString("wr5JT9MRsUQ4RfKC0DmSvr2MJ3wfo4UoNoT96nBUQMS="));

            // The description is looked up again in getOptionMap by the key that submit stored
            // under okLabelKey.
            FieldLabel desLabel = new FieldLabel((String)getOptionMap().get(values.get(okLabelKey)));
            desLabel.setUiid(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
            desLabel.setTextUiid(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));

            panel.add(rateLabel);
            panel.add(desLabel);
        }
        if("AE".equals(userCountry)) {
            panel.add(RemitTerms.createInfoField("Value Date (Estimated)",responseMap.get("ValueDate")));
        }
        if("AE".equals(userCountry)) {
            if(correspondentName != null && correspondentName.trim().length()>0) {
                panel.add(new FormRow("Payment routed via (one of) the below","heading7"));

                java.util.StringTokenizer tokenizer = new java.util.StringTokenizer (correspondentName, ",");
                while (tokenizer.hasMoreTokens()) {
                    WalletPanel details = new WalletPanel();
                    details.setText(tokenizer.nextToken());
                    details.setTextUiid("accountLine2");
                    panel.add(details);

                }
            }
        }

        // rateNotified adds rateText between two spacer rows.
        if(rateNotified) {
            WalletPanel rateLabel = new WalletPanel();
            rateLabel.setUiid(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
            rateLabel.setMessage(rateText);
            rateLabel.setMessageUiid(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
            panel.add(new FormRow("",SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
            panel.add(rateLabel);
            panel.add(new FormRow("",SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        }

        final Button confirmButton = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
        confirmButton.setUiid(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        confirmButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent evt ) {
                try {

                    // The button is disabled first so repeated taps cannot send twice. It is
                    // re-enabled only when the user backs out of a confirm dialog.
                    confirmButton.setEnabled(false);
                    if(isTransactionTypeEnabled()) {
                        // Transaction-type mode asks an extra yes/no question before anything is
                        // sent.
                        boolean submitQuestion = Dialogs.confirm(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), SecretStore.getInstance().decryptString("Ridq+k0BZ4ss9Tij2K72SkuHTLuE/y4w7V/jZ3t7LFiW7z4xh+qa1XRjA0jImq1eIFcD9yNTqxOqU3u6InqfugFmDfZSkL32tF8jeXGO5kI2Z5GGSavQudESY/YExFQ8L6b6XprMkjVRohDdvePtpx=="), SecretStore.getInstance().decryptString("+xcIlVvKn93ObMoFT7EOor=="), SecretStore.getInstance().decryptString("S71+82Q11oooMzFdjQfOeW=="));
                        if(!submitQuestion) {
                            confirmButton.setEnabled(true);
                            return;
                        }
                    }
                    // When fetchData flagged "true", the returned message aaa must be accepted
                    // before sending.
                    if(b) {
                        boolean proceed = Dialogs.confirm(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), aaa, SecretStore.getInstance().decryptString("+xcIlVvKn93ObMoFT7EOor=="), SecretStore.getInstance().decryptString("S71+82Q11oooMzFdjQfOeW=="));
                        if(!proceed) {
                            confirmButton.setEnabled(true);
                            return;
                        }
                    }

                    // sendRequest gets the same map built on submit. After finishSession, the API
                    // status message is shown, and a true confirm result runs ApplePayScreen.
                    sendRequest(values);
                    if(RemitTerms.finishSession()) {
                        return;
                    }

                    if( Dialogs.confirm(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), Session.getInstance().getApi().getStatusMessage(), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null)
                )
                    {
                        ApplePayScreen a = new ApplePayScreen();
                        a.execute();
                    }
                }

                catch (Exception ex) {
                    WalletErrorHandler.handleError(ex);
                }

            }
        });
        // Spacer row above the confirm button, the last row of the screen.
        panel.add(new FormRow("",SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

        panel.add(confirmButton);
        refreshDisplay();
    }

}
