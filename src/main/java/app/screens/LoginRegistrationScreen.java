/*
 * Runs a three-step login registration dialog, and each step rebuilds the dialog body with
 * createPanel and refreshDisplay. setArgs reads country configuration and builds the account step,
 * where an email and account number lookup must match one customer before an OTP or debit card
 * check opens buildLoginSetupScreen. That step takes a user name and a password that must pass
 * checkPasswordStrength and match its confirmation, then buildSecurityQuestionScreen collects
 * questionCount answers and registerLoginDevice sends everything. Values passed between steps live
 * in instance fields (accountId, personId, loginName, loginPassword, questionCount), so the steps
 * must run in this order on one instance. Several handlers defer their work through
 * AppRuntime.runLater, and after most API calls the flow advances only when
 * ApiClient.isTerminalState returns false.
 */
package app.screens;

import app.api.ApiClient;
import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.core.WalletErrorHandler;
import components.FieldLabel;
import components.JsonParser;
import contacts.Contact;
import com.codename1.ui.events.ActionEvent;
import events.ActionListener;
import layouts.BorderLayout;
import layouts.BorderLayouts;
import layouts.GridSpec;
import session.SessionStore;
import ui.AmountField;
import ui.AppRuntime;
import ui.Button;
import ui.ButtonFactory;
import ui.Dialogs;
import ui.FormRow;
import ui.Image;
import ui.Panel;
import ui.Spacer;
import ui.ToggleField;
import ui.ToggleGroup;
import validation.FormValidator;
import validation.LengthValidator;
import validation.NumberRangeValidator;
import validation.RequiredValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginRegistrationScreen extends BaseDialog {

    /**
     * Set by lookupAccount from the single matching account and sent with registerLoginDevice; it
     * stays 0 until such a match happens.
     */
    private int accountId;
    /**
     * Set together with accountId in lookupAccount and sent with it in saveSecurityAnswers.
     */
    private int personId;
    /**
     * Trimmed name copied in submitRegistration or registerLogin only after checkLoginWithPassword
     * passes; saveSecurityAnswers sends it with loginPassword.
     */
    private String loginName;
    private String loginPassword;
    /**
     * Question count from the config response; buildSecurityQuestionScreen builds this many rows
     * and saveSecurityAnswers reads this many.
     */
    private int questionCount;
    /**
     * When false the card rows are not shown, and a single-customer match sends the OTP at once
     * instead of offering a choice.
     */
    private boolean cardAvailable;
    /**
     * Text appended to the "registered email" dialog in lookupAccount; setArgs sets it from
     * branchMessage.
     */
    private String infoMessage = "";
    /**
     * Stays null unless setArgs shows the terms row; lookupAccount treats null as no terms
     * requirement, while lookupAccountFromBranch reads it directly and so expects the row to
     * exist.
     */
    public Spacer termsCheckBox;

    @Override
    public String getTitle() {
        return "Register Login";
    }

    @Override
    public Image getLayout() {
        return null;
    }

    /**
     * Stops at the first failing rule, so the user sees one dialog at a time: name rules first,
     * then equality of the second and third arguments, then strength of the third argument inside
     * checkPasswordsMatch.
     */
    private boolean validateFields(String loginNameStr, String confirmLoginPasswordStr, String preferredLoginNameStr) {
        if (!checkLoginNameValid(loginNameStr)) {
            return false;
        }
        if (!checkPasswordsMatch(confirmLoginPasswordStr, preferredLoginNameStr)) {
            return false;
        }
        return true;
    }

    // Entry point used by ValidatedSubmitAction.
    public static void forwardBranchAccountLookup(LoginRegistrationScreen screen, FormValidator validator, SelectionPanel branchSelection, int countryId, LinkedHashMap branchList, AmountField txtEmail, AmountField txtAccount, FieldLabel lblName, FieldLabel lblAccount, ToggleField otpRadio, ToggleField debitCardRadio, AmountField otpField, ActionEvent e) {
        // Passes straight to the deferred lookup, which reads the branch selection only if one is
        // made and requires the terms box to be ticked.
        screen.queueBranchAccountLookup(validator, branchSelection, countryId, branchList, txtEmail, txtAccount, lblName, lblAccount, otpRadio, debitCardRadio, otpField, e);
    }

    // Entry point used by ResumeBridge.
    public static void forwardRegisterLogin(LoginRegistrationScreen screen, Button btnSubmit, AmountField txtUserName, AmountField txtPreferredLoginName, AmountField txtLoginPassword, ActionEvent e) {
        // Passes to queueRegisterLogin, which disables the button before deferring registerLogin.
        screen.queueRegisterLogin(btnSubmit, txtUserName, txtPreferredLoginName, txtLoginPassword, e);
    }

    @Override
    public void setArgs(Object... arg) {
        // Replaces the dialog body; the panel is filled below and shown by the refreshDisplay call
        // at the end.
        Panel pnl = createPanel(false);

        String nationality = (String) SessionStore.current().get("userCountry");
        int countryId = RemitTerms.codeToId(nationality);

        // accountLength, cardAvailable and questionCount are read with toString and no null check,
        // so the config map must carry them; branchMessage is the only key tested for null.
        Map hMap = ApiClient.getInstance().requestRegisterLoginConfig(countryId);
        LinkedHashMap branchList = (LinkedHashMap) hMap.get("branchList");
        // Integer.parseInt needs plain integer text here, unlike the Double-based reads below; the
        // value only shapes the hint, for example 4 gives "Last 4 Digits", and country id 7 forces
        // it to 6.
        int accountLength = Integer.parseInt(hMap.get("accountLength").toString());
        if (countryId == 0x07) {
            accountLength = 6;
        }
        // Only the exact text "true" turns card verification on.
        cardAvailable = "true".equals(hMap.get("cardAvailable").toString());
        // Parsed through Double so numeric text such as "3.0" still gives 3.
        questionCount = (int) Double.parseDouble(hMap.get("questionCount").toString());

        // For a branchMessage of "Visit a branch" the dialog ends "email Visit a branch"; when the
        // key is absent the text becomes "." so it ends "email.". An empty branchMessage gives "
        // ", which is not empty, so the "." fallback applies only to an absent key.
        if (null == hMap.get("branchMessage")) {
            infoMessage = "";
        } else {
            infoMessage = " " + hMap.get("branchMessage").toString();
        }
        if (infoMessage.isEmpty()) {
            infoMessage = ".";
        }
        AmountField txtEmail = new AmountField("", "E-Mail", 0x14, 1);
        txtEmail.setInputType(1);
        txtEmail.setAutoCorrect(false);
        AmountField txtAccount = new AmountField("", "Last " + accountLength + " Digits", 0x14, 2);
        SelectionPanel branchSelection = new SelectionPanel("Branch");
        branchSelection.setOptions(branchList);
        // Branch choice stays locked until a lookup reports more than one account.
        branchSelection.setEnabled(false);
        FieldLabel lblName = new FieldLabel();
        FieldLabel lblAccount = new FieldLabel();

        ToggleField otpRadio = new ToggleField("OTP via SMS");
        ToggleField debitCardRadio = new ToggleField("Debit Card");

        new ToggleGroup(otpRadio, debitCardRadio);
        // Both verification choices stay disabled until lookupAccount matches exactly one
        // customer.
        otpRadio.setEnabled(false);
        debitCardRadio.setEnabled(false);

        // OTP, card number and PIN inputs start disabled; only the verification path the user
        // takes enables its own inputs.
        AmountField otpField = new AmountField("", "123456", 0x14, 2);
        otpField.setEnabled(false);
        AmountField txtDebitCardNo = new AmountField("", "XXXX-XX12-3456-7890", 10, 2);
        txtDebitCardNo.setEnabled(false);
        AmountField pinField = new AmountField("", "PIN", 10, 65538);
        pinField.setEnabled(false);

        // Choosing OTP requests it right away and then locks both choices.
        otpRadio.addActionListener((e) -> {
            queueOtpSend(otpRadio, debitCardRadio, otpField, e);
        });

        // Choosing the card locks both choices and opens card number and PIN entry.
        debitCardRadio.addActionListener((e) -> {
            switchVerificationMode(otpRadio, debitCardRadio, txtDebitCardNo, pinField, e);
        });

        FormValidator validator = new FormValidator();
        validator.addField(txtEmail, RequiredValidator.create());
        validator.addField(txtAccount, new NumberRangeValidator(false, 1.0, 9999999.0, "Invalid account number!"));

        FormValidator otpValidator = new FormValidator();
        otpValidator.addField(otpField, new LengthValidator(6, "Invalid OTP length"));

        FormValidator debitCardValidator = new FormValidator();
        debitCardValidator.addField(txtDebitCardNo, new LengthValidator(10, "Invalid Debit Card Number Length"));

        // An action on the PIN field submits the card check only when the card number passes its
        // length rule of 10; the PIN is sent as typed, trimmed.
        pinField.addActionListener((e) -> {
            if (debitCardValidator.isValid()) {
                submitCredentials(txtDebitCardNo, pinField, e);
            }
        });

        // The account field's action looks up with an empty branch key; the branch listener below
        // repeats the lookup with the chosen branch once several accounts were reported.
        txtAccount.addActionListener((ActionListener) (ActionEvent e) -> {
            queueLookup(validator, countryId, branchList, txtEmail, txtAccount, branchSelection, lblName, lblAccount, otpRadio, debitCardRadio, otpField, e);
        });
        branchSelection.addListener((ActionListener) (ActionEvent e) -> {
            queueBranchLookup(validator, branchSelection, countryId, branchList, txtEmail, txtAccount, lblName, lblAccount, otpRadio, debitCardRadio, otpField, e);
        });

        // Runs on every text change; once the OTP passes its length rule of 6, verifyPinLength
        // submits it, so no button is needed for the OTP.
        otpField.addDataChangedListener((srcStart, srcEnd) -> {
            onPinFieldChanged(otpValidator, otpField, srcStart, srcEnd);
        });

        pnl.add(new FormRow("Register Login", "heading5"))
                .add(new FormRow("", "newLine"))
                .add(new FormRow("", "newLine"))
                .add(new FormRow("Email", "heading7"))
                .add(txtEmail)
                .add(new FormRow("Account Number", "heading7"))
                .add(txtAccount)
                .add(branchSelection);
        Panel pnlCenter = new Panel(new BorderLayout());

        // The terms row and its ValidatedSubmitAction exist only when the session country equals a
        // value read from SecretStore; for other countries termsCheckBox stays null and lookups
        // skip the terms requirement.
        if (SecretStore.getInstance().decryptString("StZcxcosbMPGaAkFiYn54H==").equals(nationality)) {
                termsCheckBox = new Spacer("");
                termsCheckBox.setAutoFocus(false);
                termsCheckBox.getStyle().setMargin(5, 5, 5, 5);
                termsCheckBox.getStyle().setPadding(5, 5, 5, 5);
            // The checkbox action goes to ValidatedSubmitAction with the same validator, inputs
            // and labels the other lookups use.
            termsCheckBox.addActionListener(new ValidatedSubmitAction(this, validator, branchSelection, countryId, branchList, txtEmail, txtAccount, lblName, lblAccount, otpRadio, debitCardRadio, otpField));
            Button btnTermsCondition = new Button(SecretStore.getInstance().decryptString("ibD3r/TXsZv53NI7NqjobDufUfPFlTtNKu42L4GRnOn="));
            btnTermsCondition.getStyle().setPadding(0, 0, 0, 0);
            btnTermsCondition.getStyle().setPaddingTop(0.5f);
            btnTermsCondition.getStyle().setTextDecoration(1);
            btnTermsCondition.getStyle().setPaddingBottom(0.5f);
            // Opens the terms text in its own dialog; failures are handled inside showTermsDialog.
            btnTermsCondition.addActionListener((e) -> {
                showTermsDialog(e);
            });
            FieldLabel lblTermsCondition = new FieldLabel("I acknowledge and confirm having read, understood and accepted the terms & conditions", SecretStore.getInstance().decryptString("dQcCoK7MPREoWx9MvqM2/B=="));

            Panel termsCheckPanel = new Panel(new BorderLayouts(1));
            termsCheckPanel.append(termsCheckBox);
            termsCheckPanel.append(lblTermsCondition);
            pnlCenter.addRegion("North", termsCheckPanel);
            pnlCenter.addRegion("West", btnTermsCondition);
        }
        pnl.add(pnlCenter);
        pnl.add(new FormRow("", "newLine"))
                .add(new FormRow("", "newLine"));
        // The verification choice and card rows appear only with cardAvailable; the OTP row is
        // always shown.
        if (cardAvailable) {
            pnl.add(new FormRow("Verify with", "heading7"))
                    .add(Panel.withComponents(new GridSpec(1, 2), otpRadio, debitCardRadio));
        }
        pnl.add(new FormRow("OTP", "heading7"))
                .add(otpField);
        if (cardAvailable) {
            pnl.add(new FormRow("Last 10 Digit of Debit Card Number", "heading7"))
                    .add(txtDebitCardNo)
                    .add(new FormRow("Debit Card PIN", "heading7"))
                    .add(pinField);
        }

        pnl.add(new FormRow("", "newLine"))
                .add(new FormRow("", "newLine"));

        refreshDisplay();
    }

    /**
     * Any exception while building or running the terms dialog goes to WalletErrorHandler instead
     * of leaving the button handler.
     */
    private static void showTermsDialog(ActionEvent e) {
        try{
            TermsConditionsScreen termsDialog = new TermsConditionsScreen(true);
            termsDialog.configure(true, AppRuntime.current().getRootPanel());
            termsDialog.execute();
        } catch(Exception ex){
            WalletErrorHandler.handleError(ex);
        }
    }

    /**
     * Does nothing until email and account are both non-empty and, when the terms row exists,
     * ticked; a null server response also ends it without a message. The account text goes through
     * Integer.valueOf, so it must be integer text by the time this runs.
     */
    private void lookupAccount(int countryId, String branchValue, LinkedHashMap<String, String> branchList, AmountField txtEmail, AmountField txtAccount, SelectionPanel branchSelection, FieldLabel lblName, FieldLabel lblAccount, ToggleField otpRadio, ToggleField debitCardRadio, AmountField otpField) {
        if (txtEmail.getText().length() != 0 && txtAccount.getText().length() != 0) {
            if(termsCheckBox != null){
            if (!termsCheckBox.isSelected()) {
                return;
            }
            }

            Map hMap0 = ApiClient.getInstance().requestCustomerEmail(txtEmail.getText(), Integer.valueOf(txtAccount.getText()), countryId, branchValue);
            if (hMap0 == null) {
                return;
            }

            // accountsCount chooses the path: 0 shows a not-found dialog, more than 1 unlocks
            // branch selection so the user narrows the search, and exactly 1 moves on to the
            // person check.
            int accountCount = (int) Double.parseDouble(hMap0.get("accountsCount").toString());
            if (accountCount == 0) {
                Dialogs.show("Message", "Unable to find account with the entered details! Please check.", "Ok", null);
            } else if (accountCount > 1) {
                branchSelection.setEnabled(true);
            } else {
                int personCount = (int) Double.parseDouble(hMap0.get("personsCount").toString());
                // Zero persons or several persons on the account both ask for the registered
                // email, followed by infoMessage.
                if (personCount != 1) {
                    Dialogs.show("Message", "Please enter your registered email" + infoMessage, "Ok", null);
                } else {
                    // The branch number is turned into a key for branchList, so a customerBranch
                    // of 12 selects key "12" with the label branchList.get("12").
                    int customerBranch = (int) Double.parseDouble(hMap0.get("customerBranch").toString());

                    lblName.setText(hMap0.get("personName").toString());
                    lblAccount.setText(hMap0.get("accountNumber").toString());
                    // Kept for saveSecurityAnswers, which sends them with the login details.
                    accountId = (int) Double.parseDouble(hMap0.get("accountId").toString());
                    personId = (int) Double.parseDouble(hMap0.get("personId").toString());
                    branchSelection.setSelection(String.valueOf(customerBranch), branchList.get(String.valueOf(customerBranch)));
                    branchSelection.showToggle();
                    otpRadio.setEnabled(true);
                    // Without card support the OTP is sent at once; with it both choices are
                    // enabled and the OTP choice is cleared so the user picks a path.
                    if (!cardAvailable) {
                        sendOtpAndHide(otpField);
                        otpField.clear();
                    } else {
                        debitCardRadio.setEnabled(true);
                        otpRadio.clear();
                    }
                    // Locks the branch choice again once a single customer is matched.
                    branchSelection.setEnabled(false);
                }
            }
        }
    }
    
    private void lookupAccountIfValid(FormValidator validator, int countryId, LinkedHashMap branchList, AmountField txtEmail, AmountField txtAccount, SelectionPanel branchSelection, FieldLabel lblName, FieldLabel lblAccount, ToggleField otpRadio, ToggleField debitCardRadio, AmountField otpField) {
        // Passes an empty branch key; only the branch paths supply a real one.
        if (validator.isValid()) {
            lookupAccount(countryId, "", branchList, txtEmail, txtAccount, branchSelection, lblName, lblAccount, otpRadio, debitCardRadio, otpField);
        }
    }

    private void queueLookup(FormValidator validator, int countryId, LinkedHashMap branchList, AmountField txtEmail, AmountField txtAccount, SelectionPanel branchSelection, FieldLabel lblName, FieldLabel lblAccount, ToggleField otpRadio, ToggleField debitCardRadio, AmountField otpField, ActionEvent e) {
        // Defers validation and the server request until after the current event has been handled.
        AppRuntime.current().runLater(() -> {
            lookupAccountIfValid(validator, countryId, branchList, txtEmail, txtAccount, branchSelection, lblName, lblAccount, otpRadio, debitCardRadio, otpField);
        });
    }

    private void lookupWithBranch(FormValidator validator, SelectionPanel branchSelection, int countryId, LinkedHashMap branchList, AmountField txtEmail, AmountField txtAccount, FieldLabel lblName, FieldLabel lblAccount, ToggleField otpRadio, ToggleField debitCardRadio, AmountField otpField) {
        // Branch-driven lookup needs both valid fields and a chosen branch; otherwise nothing
        // happens.
        if (validator.isValid() && branchSelection.hasSelection()) {
            lookupAccount(countryId, branchSelection.getSelectedKeys(), branchList, txtEmail, txtAccount, branchSelection, lblName, lblAccount, otpRadio, debitCardRadio, otpField);
        }
    }

    private void queueBranchLookup(FormValidator validator, SelectionPanel branchSelection, int countryId, LinkedHashMap branchList, AmountField txtEmail, AmountField txtAccount, FieldLabel lblName, FieldLabel lblAccount, ToggleField otpRadio, ToggleField debitCardRadio, AmountField otpField, ActionEvent e) {
        AppRuntime.current().runLater(() -> {
            lookupWithBranch(validator, branchSelection, countryId, branchList, txtEmail, txtAccount, lblName, lblAccount, otpRadio, debitCardRadio, otpField);
        });
    }
    
    private static void switchVerificationMode(ToggleField otpRadio, ToggleField debitCardRadio, AmountField txtDebitCardNo, AmountField pinField, ActionEvent e) {
        // Locking both choices means the verification path cannot be changed after choosing the
        // card.
        otpRadio.setEnabled(false);
        debitCardRadio.setEnabled(false);
        txtDebitCardNo.setEnabled(true);
        pinField.setEnabled(true);
    }

    private void onPinFieldChanged(FormValidator otpValidator, AmountField pinField, int srcStart, int srcEnd) {
        //called when textfield gets new value
        if (otpValidator.isValid()) {
            verifyPinLength(pinField);
        }
    }

    private void verifyPinLength(AmountField pinField) {
        //called when textfield gets new value
        if (pinField.getText().length() == 6) {
            ApiClient.getInstance().verifyOtp(pinField.getText().trim());
            if (!ApiClient.getInstance().isTerminalState()) {
                buildLoginSetupScreen();
            }
        }
    }

    private void lookupAccountFromBranch(FormValidator validator, SelectionPanel branchSelection, int countryId, LinkedHashMap branchList, AmountField txtEmail, AmountField txtAccount, FieldLabel lblName, FieldLabel lblAccount, ToggleField otpRadio, ToggleField debitCardRadio, AmountField otpField) {
        // Unlike lookupWithBranch this runs with or without a branch choice, using an empty key
        // when none, but it always requires the terms box to be ticked.
        if (validator.isValid() && termsCheckBox.isSelected()) {
            String branchValue;
            if (branchSelection.hasSelection()) {
                branchValue = branchSelection.getSelectedKeys();
            } else {
                branchValue = "";
            }
            lookupAccount(countryId, branchValue, branchList, txtEmail, txtAccount, branchSelection, lblName, lblAccount, otpRadio, debitCardRadio, otpField);
        }
    }

    private void queueBranchAccountLookup(FormValidator validator, SelectionPanel branchSelection, int countryId, LinkedHashMap branchList, AmountField txtEmail, AmountField txtAccount, FieldLabel lblName, FieldLabel lblAccount, ToggleField otpRadio, ToggleField debitCardRadio, AmountField otpField, ActionEvent e) {
        // Defers the terms-gated lookup until after the current event has been handled.
        AppRuntime.current().runLater(() -> {
            lookupAccountFromBranch(validator, branchSelection, countryId, branchList, txtEmail, txtAccount, lblName, lblAccount, otpRadio, debitCardRadio, otpField);
        });
    }
    
    /**
     * Second step, reached after OTP or card verification. Inputs unlock in order: a name accepted
     * by checkLoginNameAvailable enables the password, and a password passing
     * checkPasswordStrength enables the confirmation. Continue starts disabled.
     */
    public void buildLoginSetupScreen(Object... arg) {
        Panel pnl = createPanel(false);

        AmountField txtUserName = new AmountField("", "User Name", 20, 0);
        Contact contactIcon2 = new Contact(txtUserName.getFieldConfig().getContactKey());
        contactIcon2.setFieldIcon(ButtonFactory.shared().createIcon(contactIcon2.getConfig().getIconName(), 0));
        txtUserName.setClientProperty(SecretStore.getInstance().decryptString("XQ98LeSb7oB+H7A8jnaXZy=="), Boolean.TRUE);
        txtUserName.setInputType(524288);
        
        final Panel passPanel1 = new Panel(new BorderLayout());
        final AmountField txtLoginPassword = new AmountField("", "Password", 20, 65536);
        final Spacer passwordCheckBox = new Spacer();
        // A tick switches to input type 0 and an untick back to 65536, the type the field was
        // created with; focus is kept or requested so typing can continue.
        passwordCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (passwordCheckBox.isSelected()) {
                    txtLoginPassword.setInputType(0);
                } else {
                    txtLoginPassword.setInputType(65536);
                }
                if (txtLoginPassword.hasFocus()) {
                    txtLoginPassword.selectAll();
                    txtLoginPassword.repaint();
                } else {
                    txtLoginPassword.getTextField().requestFocus();
                }
            }
        });
        passPanel1.addPositioned("Center", txtLoginPassword);
        passPanel1.addPositioned("East", passwordCheckBox);
        
        Panel passPanel2 = new Panel(new BorderLayout());
        AmountField txtPreferredLoginName = new AmountField("", "Confirm Password", 20, 65536);
        final Spacer confPasswordCheckBox = new Spacer();
        // Same show-or-mask toggle as the first password field, applied to the confirmation.
        confPasswordCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) 
            {
                if (confPasswordCheckBox.isSelected()) 
                {
                    txtPreferredLoginName.setInputType(0);
                } 
                else 
                {
                    txtPreferredLoginName.setInputType(65536);
                }
                if (txtPreferredLoginName.hasFocus()) 
                {
                    txtPreferredLoginName.selectAll();
                    txtPreferredLoginName.repaint();
                }
                else 
                {
                  txtPreferredLoginName.getTextField().requestFocus();
                }
            }
        });
        passPanel2.addPositioned("Center", txtPreferredLoginName);
        passPanel2.addPositioned("East", confPasswordCheckBox);

        FormValidator validator = new FormValidator();
        // The validator result gates checkLoginNameAvailable together with checkLoginNameValid.
        validator.addField(txtUserName, new RequiredValidator("^[:alnum:]+\\.*[:alnum:]+$", "Invalid username"));

        Button btnUserName = new Button('\ueb8b');
        btnUserName.addActionListener((e) -> {
            showUserNameHelp(e);
        });
        
        Button btnPassword = new Button('\ueb8b');
        btnPassword.addActionListener((e) ->{
            showPasswordHelp(e);
        });

        // The name field's action checks the name and, when it passes, enables the password.
        txtUserName.addActionListener((ActionListener) (ActionEvent e) -> {
            queueLoginNameCheck(validator, txtUserName, txtLoginPassword, e);
        });

        // The password field's action checks strength and, when it passes, enables the
        // confirmation.
        txtLoginPassword.addActionListener((ActionListener) (ActionEvent e) -> {
            queuePasswordRules(txtLoginPassword, txtPreferredLoginName, e);
        });
        Button btnSubmit = new Button("Continue");
        btnSubmit.setName("loginBtn");
        // The confirmation field's action goes to ResumeBridge with the button and all three
        // inputs.
        txtPreferredLoginName.addActionListener(new ResumeBridge(this, btnSubmit, txtUserName, txtLoginPassword, txtPreferredLoginName));
        
        btnSubmit.addActionListener((ActionListener) (ActionEvent e) -> {
            submitRegistration(btnSubmit, txtUserName, txtLoginPassword, txtPreferredLoginName, e);
        });

        // These three stay disabled until the earlier inputs pass their checks.
        txtLoginPassword.setEnabled(false);
        txtPreferredLoginName.setEnabled(false);
        btnSubmit.setEnabled(false);

        Panel userNamePnl = new Panel(new BorderLayout());
        userNamePnl.addPositioned("Center", new FormRow("User Name", "heading7"));
        userNamePnl.addPositioned("East", btnUserName);
        
        Panel passPnl = new Panel(new BorderLayout());
        passPnl.addPositioned("Center", new FormRow("Password", "heading7"));
        passPnl.addPositioned("East", btnPassword);

        pnl.add(new FormRow("Setup Login Information", "heading5"))
                .add(new FormRow("", "newLine"))
                .add(new FormRow("", "newLine"))
                .add(userNamePnl)
                .add(txtUserName)
                .add(passPnl)
                .add(passPanel1)
                .add(new FormRow("Confirm Password", "heading7"))
                .add(passPanel2)
                .add(btnSubmit);
        
        refreshDisplay();
    }

    /**
     * Card number and PIN are trimmed before verifyCard; the login setup step opens only when
     * isTerminalState is false afterwards.
     */
    private void saveCredentials(AmountField txtDebitCardNo, AmountField pinField) {
        ApiClient.getInstance().verifyCard(txtDebitCardNo.getText().trim(), pinField.getText().trim());
        if (!ApiClient.getInstance().isTerminalState()) {
            buildLoginSetupScreen();
        }
    }

    /**
     * A weak password is cleared after checkPasswordStrength shows why, and the confirmation stays
     * disabled; a strong one enables the confirmation.
     */
    private static void checkPasswordRules(AmountField txtLoginPassword, AmountField txtPreferredLoginName) {
        if (!checkPasswordStrength(txtLoginPassword.getText())) {
            txtLoginPassword.clear();
        } else {
            txtPreferredLoginName.setEnabled(true);
        }
    }

    private static void queuePasswordRules(AmountField txtLoginPassword, AmountField txtPreferredLoginName, ActionEvent e) {
        // Defers the strength check until after the current event has been handled.
        AppRuntime.current().runLater(() -> {
            checkPasswordRules(txtLoginPassword, txtPreferredLoginName);
        });
    }

    /**
     * The validator is checked first, so checkLoginNameValid shows its dialog only for names the
     * validator accepts. Failing either rule, or a terminal state after checkLoginName, clears the
     * name so it must be typed again; the trimmed password field text is sent with the name.
     */
    private void checkLoginNameAvailable(FormValidator validator, AmountField txtUserName, AmountField txtLoginPassword) {
        if (validator.isValid() && checkLoginNameValid(txtUserName.getText())) {
            String seamLoginName = txtUserName.getText().trim();
            ApiClient.getInstance().checkLoginName(seamLoginName, txtLoginPassword.getText().trim());
            if (ApiClient.getInstance().isTerminalState()) {
                txtUserName.clear();
            } else {
                txtLoginPassword.setEnabled(true);
            }
        } else {
            txtUserName.clear();
        }
    }

    private void queueLoginNameCheck(FormValidator validator, AmountField txtUserName, AmountField txtLoginPassword, ActionEvent e) {
        AppRuntime.current().runLater(() -> {
            checkLoginNameAvailable(validator, txtUserName, txtLoginPassword);
        });
    }

    /**
     * Third step. questionList must have at least questionCount keys, because each row is preset
     * from the keys array by position.
     */
    public void buildSecurityQuestionScreen(Object... arg) {
        Map hMap = ApiClient.getInstance().requestSecurityQuestion("RegisterLogin");
        LinkedHashMap questionList = (LinkedHashMap) hMap.get("questionList");

        Panel pnl = createPanel(false);
        List<SelectionPanel> lstQuestionTF = new ArrayList<>();
        List<AmountField> lstAnswerTF = new ArrayList<>();

        pnl.add(new FormRow("Setup Security Questions", "heading5"))
                .add(new FormRow("", "newLine"))
                .add(new FormRow("", "newLine"));
        String[] keys = new String[questionList.keySet().size()];
        questionList.keySet().toArray(keys);
        // Rows are preset to distinct keys, so with questionCount 2 and keys k1, k2, k3 the rows
        // start on k1 and k2 and no duplicate exists before the user changes one.
        for (int i = 1; i <= questionCount; i++) {
            SelectionPanel questionField = new SelectionPanel("Question " + i);
            questionField.setOptions(questionList);
            String key = keys[i - 1];
            questionField.setSelection(key, (String) questionList.get(key));
            AmountField answerField = new AmountField("", "Answer " + i, 0x14, 524288);
            pnl.add(questionField).add(answerField);
            lstQuestionTF.add(questionField);
            lstAnswerTF.add(answerField);
            // Each change is checked against every other row, so two rows cannot keep the same
            // question.
            questionField.addListener((ActionListener) (ActionEvent e) -> {
                checkDuplicateQuestion(lstQuestionTF, questionField, e);
            });
        }
        Button btnSubmit = new Button("Submit");
        btnSubmit.setName("loginBtn");
        pnl.add(btnSubmit);

        btnSubmit.addActionListener((ActionListener) (ActionEvent e) -> {
            queueSaveAnswers(btnSubmit, lstQuestionTF, lstAnswerTF, e);
        });

        refreshDisplay();
    }

    /**
     * Each row needs a chosen question and a non-blank answer; the first failure shows a dialog,
     * re-enables Submit and stops. Answers are stored untrimmed, keyed by question key, and the
     * distinct keys kept by checkDuplicateQuestion give one map entry per row.
     */
    private void saveSecurityAnswers(List<SelectionPanel> lstQuestionTF, List<AmountField> lstAnswerTF, Button btnSubmit) {
        Map<String, String> questionList = new HashMap<>();
        for (int i = 0; i < questionCount; i++) {
            SelectionPanel questionField = lstQuestionTF.get(i);
            AmountField answerField = lstAnswerTF.get(i);
            if (!questionField.hasSelection()) {
                Dialogs.show("Error", "Question " + (i + 1) + " is not selected!", "Ok", null);
                btnSubmit.setEnabled(true);
                return;
            } else {
                if (answerField.getText().trim().length() == 0) {
                    Dialogs.show("Error", "Answer for Question " + (i + 1) + " can not be empty!", "Ok", null);
                    answerField.clear();
                    btnSubmit.setEnabled(true);
                    return;
                }
                questionList.put(questionField.getSelectedKeys(), answerField.getText());
            }
        }

        // Uses the ids from lookupAccount and the login from the second step; only a non-terminal
        // result shows the completion message and opens LoginScreen.
        ApiClient.getInstance().registerLoginDevice(accountId, personId, loginName, loginPassword, questionList);
        if (!ApiClient.getInstance().isTerminalState()) {
            Dialogs.show("Message", "Thank you! Login registration is now complete.", "Ok", null);
            new LoginScreen().buildMainScreen();
        }
    }

    private void queueSaveAnswers(Button btnSubmit, List<SelectionPanel> lstQuestionTF, List<AmountField> lstAnswerTF, ActionEvent e) {
        // Disabled before deferring so it cannot be pressed again while the save waits; only a
        // validation failure re-enables it.
        btnSubmit.setEnabled(false);
        AppRuntime.current().runLater(() -> {
            saveSecurityAnswers(lstQuestionTF, lstAnswerTF, btnSubmit);
        });
    }

    private static void checkDuplicateQuestion(List<SelectionPanel> lstQuestionTF, SelectionPanel questionField, ActionEvent e) {
        // Skips the changed row itself and rows without a choice; a matching key resets the
        // changed row, explains why, then clears it.
        for (SelectionPanel comboBox : lstQuestionTF) {
            if (comboBox.equals(questionField) || !comboBox.hasSelection()) {
                continue;
            }
            if (comboBox.getSelectedKeys().equals(questionField.getSelectedKeys())) {
                questionField.reset();
                Dialogs.show("Error", "This security question is already selected! Please select another question.", "Ok", null);
                questionField.clear();
            }
        }
    }

    private static void showUserNameHelp(ActionEvent evt) {
        // Static guidance text; the rules actually applied are in checkLoginNameValid and the
        // username validator.
        Dialogs.show("Message", "- User name should contain at least 3 alpha numerical characters. "
                + "\n - Username must contain at least one alphabet.",
                "Ok", null);
    }

    private static void showPasswordHelp(ActionEvent evt) {
        // Static guidance text; checkPasswordStrength applies the rules and also requires a digit.
        Dialogs.show("Message", "- Password should contain at least one Capital Letter "
                + "\n - Password should contain at least one Small Letter. "
                + "\n - Password should contain at least one Special character (@ # $ % ^ & + =). "
                + "\n - Password length should be minimum 10 characters. \n ", "Ok", null);
    }

    private void queueRegisterLogin(Button btnSubmit, AmountField txtUserName, AmountField txtPreferredLoginName, AmountField txtLoginPassword, ActionEvent e) {
        // Disabled before deferring; registerLogin re-enables it only when validation fails.
        btnSubmit.setEnabled(false);
        AppRuntime.current().runLater(() -> {
            registerLogin(txtUserName, txtPreferredLoginName, txtLoginPassword, btnSubmit);
        });
    }

    /**
     * At the call in buildLoginSetupScreen, txtPreferredLoginName receives the password field and
     * txtLoginPassword the confirmation field, so loginPassword comes from the first password
     * entry.
     */
    private void submitRegistration(Button btnSubmit, AmountField txtUserName, AmountField txtPreferredLoginName, AmountField txtLoginPassword, ActionEvent e) {
        btnSubmit.setEnabled(false);
        if (!validateFields(txtUserName.getText(), txtPreferredLoginName.getText(), txtLoginPassword.getText())) {
            btnSubmit.setEnabled(true);
            return;
        }
        // Sends the trimmed name and first password; a terminal state returns with the button
        // still disabled.
        ApiClient.getInstance().checkLoginWithPassword(txtUserName.getText().trim(), txtPreferredLoginName.getText().trim());
        if (ApiClient.getInstance().isTerminalState()) {
            return;
        }
        loginName = txtUserName.getText().trim();
        loginPassword = txtPreferredLoginName.getText().trim();
        buildSecurityQuestionScreen();
    }

    /**
     * Compares the texts exactly, without trimming, so "Abc@12345x" and "Abc@12345x " differ here
     * even though the stored password is trimmed later. Strength is then checked on the second
     * argument.
     */
    private boolean checkPasswordsMatch(String preferredLoginNameStr, String confirmLoginPasswordStr) {
        if (!confirmLoginPasswordStr.equals(preferredLoginNameStr)) {
            Dialogs.show("Message", "Reentered password is not same", "Ok", null);
            return false;
        }

        if (!checkPasswordStrength(confirmLoginPasswordStr)) {
            return false;
        }
        return true;
    }

    /**
     * Public and static, and each failure shows its own dialog before returning false. Length is
     * checked first: under 10 characters fails at once.
     */
    public static boolean checkPasswordStrength(String confirmLoginPasswordStr) {
        final int minLenExcCap = 10;
        if (confirmLoginPasswordStr.length() < minLenExcCap) {
            Dialogs.show("Message", "Password is too short! Minimum password length is " + minLenExcCap + ".", "Ok", null);
            return false;
        }
        final int capCheck = 91;
        final int minCapacityCheck = 64;
        final int smlClrLenExcCap = 96;
        final int smlClrcheck = 123;
        boolean cap = false;
        boolean smlClr = false;
        boolean spChr = false;
        boolean num = false;

        // Uppercase is codes 65 to 90, lowercase 97 to 122, digits 48 to 57, and special means one
        // of @ # $ % ^ & + =. "Password12" has uppercase, lowercase and digits but no special
        // character, so it fails with the special-character message.
        for (int i = 0; i < confirmLoginPasswordStr.length(); i++) {
            char c = confirmLoginPasswordStr.charAt(i);

            if ((minCapacityCheck < (int) c) && ((int) c < capCheck)) {
                cap = true;
            }
            if (smlClrLenExcCap < (int) c && (int) c < smlClrcheck) {
                smlClr = true;
            } else if ('@' == c || '#' == c || '$' == c || '%' == c || '^' == c || '&' == c || '+' == c || '=' == c) {
                spChr = true;
            } else if ('/' < (int) c && (int) c < ':') {
                num = true;
            }
        }

        // Only the first missing class is reported, in the order uppercase, lowercase, special,
        // digit.
        if (cap == false) {
            Dialogs.show("Message", "Password must contain at least one upper case letter", "Ok", null);
            return false;
        } else if (smlClr == false) {
            Dialogs.show("Message", "Password must contain at least one lower case letter", "Ok", null);
            return false;
        } else if (spChr == false) {
            Dialogs.show("Message", "Password must contain at least one special character (@ # $ % ^ & + =)", "Ok", null);
            return false;
        } else if (num == false) {
            Dialogs.show("Message", "Password must contain at least one digit", "Ok", null);
            return false;
        }
        return true;
    }

    /**
     * Same checks and result as submitRegistration, reached through queueRegisterLogin; the text
     * of preferredLoginNameTF becomes loginPassword, and a terminal state leaves the button
     * disabled.
     */
    private void registerLogin(AmountField txtLoginName, AmountField preferredLoginNameTF, AmountField confirmLoginPasswordTF, Button btnSubmit) {
        if (!validateFields(txtLoginName.getText(), preferredLoginNameTF.getText(), confirmLoginPasswordTF.getText())) {
            btnSubmit.setEnabled(true);
            return;
        }
        ApiClient.getInstance().checkLoginWithPassword(txtLoginName.getText().trim(), preferredLoginNameTF.getText().trim());
        if (ApiClient.getInstance().isTerminalState()) {
            return;
        }
        loginName = txtLoginName.getText().trim();
        loginPassword = preferredLoginNameTF.getText().trim();
        buildSecurityQuestionScreen();
    }

    private boolean checkLoginNameValid(String userNameStr) {
        // Names are trimmed before the length test, so "  ab " is rejected as 2 characters.
        if (userNameStr.trim().length() < 3) {
            Dialogs.show("Message", "Login name should have minimum 3 characters", "Ok", null);
            return false;
        }
        try {
            // A name that parses as an int, such as "123", is rejected; for text like "ab1" the
            // parse throws, the trace is printed and the name passes.
            Integer.parseInt(userNameStr.trim());
            Dialogs.show("Message", "Login name should have minimum 3 alpha numeric characters", "Ok", null);
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the requestOtp result; both callers ignore the map and check isTerminalState
     * instead.
     */
    private Map fetchAccountInfo(boolean CardAvailable, boolean sendEmail) {
        return ApiClient.getInstance().requestOtp(CardAvailable, sendEmail);
    }

    /**
     * On success enables and empties the OTP input and locks both verification choices.
     */
    private void sendOtpAndDisable(ToggleField otpRadio, ToggleField debitCardRadio, AmountField otpField) {
        fetchAccountInfo(true, false);
        if (!ApiClient.getInstance().isTerminalState()) {
            JsonParser.showToast("OTP has been sent to the registered GSM number.");
            otpField.setEnabled(true);
            otpField.clear();
            otpRadio.setEnabled(false);
            debitCardRadio.setEnabled(false);
        }
    }
    
    /**
     * Used when card verification is off; it enables the OTP input without touching the choices.
     */
    private void sendOtpAndHide(AmountField otpField){
        fetchAccountInfo(true, false);
        if (!ApiClient.getInstance().isTerminalState()) {
            JsonParser.showToast("OTP has been sent to the registered GSM number.");
            otpField.setEnabled(true);
            otpField.clear();
        }
    }
    
    /**
     * Runs sendOtpAndDisable immediately on the event, not through runLater.
     */
    private void queueOtpSend(ToggleField otpRadio, ToggleField debitCardRadio, AmountField otpField, ActionEvent e) {
        sendOtpAndDisable(otpRadio, debitCardRadio, otpField);
    }
    
    /**
     * Passes the card number and PIN to saveCredentials on the same event.
     */
    private void submitCredentials(AmountField txtDebitCardNo, AmountField pinField, ActionEvent e){
        saveCredentials(txtDebitCardNo, pinField);
    }
}
