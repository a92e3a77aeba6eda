/*
 * Runs the setup and removal of a stored biometric login credential through a chain of screens and
 * asynchronous callbacks. A caller builds the dialog, sets type (1 to 3), action and pinValue,
 * then calls execute. actionEnable asks the server through isConfigured and runAction;
 * actionCancel fetches a token into pinData and stores it with FingerprintAuth.addPassword, whose
 * callback onEnableResult opens buildCenterPanel. That panel's button leads through showPinDialog
 * either to a PIN entry form (onPinEntered) or, for registered instances, straight to verifyPin.
 * Both verification paths fetch a value from ApiClient, decrypt pinData with it, check customer
 * status and then persist pinValue into Preferences; a failed step calls tryAlternate to delete
 * the stored credential and usually finishDialog to return to the login screen.
 */
package app.screens;

import app.api.ApiClient;
import app.api.Session;
import app.core.BaseDialog;
import app.core.CryptoHelper;
import app.core.HomeMenu;
import app.core.RemitTerms;
import core.StringLookup;
import app.core.WalletErrorHandler;
import app.fingerprint.FingerprintAuth;
import com.calrovio.hmobile.json.main.AppStrings;
import com.calrovio.hmobile.json.main.Preferences;
import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import ui.AmountField;
import ui.AppRuntime;
import ui.Button;
import ui.ButtonFactory;
import ui.Component;
import ui.Dialogs;
import ui.Frame;
import ui.FormRow;
import ui.Image;
import ui.Panel;
import ui.RequestHandler;
import ui.Spacer;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;

import java.util.HashMap;
import java.util.Map;

import widgets.FieldLabel;

import layouts.BorderLayout;
import layouts.BorderLayouts;

import graphics.Alignment;
import graphics.Contact;

import util.Resources;
import util.TaskRunner;

import support.Log2;
import support.SessionStore;

public class PinSetupDialog  {

    /**
     * Request field name for the action value sent by isConfigured; resolved in the constructor
     * together with keyMode and keyDeviceId.
     */
    private final String keyAction;

    /**
     * Value written by storeSetting after a successful verification. Only setPinValue assigns it,
     * and both verification paths call trim on it, so it must be set before they reach that step
     * or the NullPointerException lands in their catch branches and is reported as a failure.
     */
    private String pinValue;
    /**
     * Selects the mode label (1, 2 or 3 in getModeLabel) and the title switch in execute, and is
     * passed to every ApiClient call; any other value makes execute show an error and return to
     * login.
     */
    private int type;
    /**
     * Compared against actionCancel and actionEnable in execute. A null or unknown value enters
     * the first branch, because actionCancel.equals(null) is false, and ends in the error dialog
     * there.
     */
    private String action;

    /**
     * Public action constants resolved in the static block for callers of setAction; the value
     * equal to actionCancel selects the branch of execute that stores a credential through
     * FingerprintAuth.addPassword.
     */
    public static final String actionCancel;
    public static final String actionEnable;
    /**
     * Label cache shared by all instances, created and filled on the first getModeLabel call.
     */
    private static HashMap<Integer, String> stepLabels;
    private final String keyMode;
    /**
     * Token from registerBiometricDirect or requestBiometricToken in execute; it is stored by
     * addPassword and later decrypted by onPinEntered and verifyPin, so execute must have run
     * before either is reached.
     */
    private String pinData;
    private final String keyDeviceId;
    /**
     * Set by the constructors. True makes execute use registerBiometricDirect and load the crypto
     * key, and makes showPinDialog skip the PIN screen and call verifyPin.
     */
    private boolean registered = false;
    /**
     * Read only in verifyPin: when true, a confirmed success dialog records a per-session flag and
     * starts StartupRouter, and finishDialog is not called.
     */
    private boolean chained = false;
    private Resources resources = BaseDialog.getContext();
    
    static{
        // Looked up once at class load; execute compares with equals, so callers may pass any
        // string holding the same text rather than these exact references.
        actionEnable = StringLookup.getInstance().lookup("yFYb7jyH76diquOF1QBPOA==");
        actionCancel = StringLookup.getInstance().lookup("ounKFnqK8yWIcA7jyNF3Vg==");
    }
    
    public PinSetupDialog() {
        super();
        // The three request field names are looked up per instance; super() is Object's
        // constructor, since the class extends nothing.
        keyAction = StringLookup.getInstance().lookup("q6Qjc6/ZnTLsDs7TeH/Ztw==");
        keyMode = StringLookup.getInstance().lookup("BNnOvSoPA6KxHIrcbyd++Q==");
        keyDeviceId = StringLookup.getInstance().lookup("BiJB86GHT5GcmAA0+OkFHw==");
    }

    
    /**
     * Builds the PIN entry form reached from showPinDialog's button via onStart: an input field
     * with a contact picker button and a submit button wired to onPinEntered. The help link rows
     * are added from a Runnable passed to TaskRunner.runWithTimeout with 10000 and the form; that
     * Runnable calls home.show again after appending them, and the method also shows the form
     * itself at the end.
     */
    private void buildMainScreen() throws Exception {
        final SessionTimeoutHandler home = new SessionTimeoutHandler(new BorderLayout(2));
        home.getTitleBar().setUiid(StringLookup.getInstance().lookup("j6ccnWnDX7hj6ptmwNgFbw=="));
        home.getStatusBar().setUiid(StringLookup.getInstance().lookup("j6ccnWnDX7hj6ptmwNgFbw=="));
        home.setUiid(StringLookup.getInstance().lookup("lUO3smuAlQ8ZVn9Dz7+xpQ=="));
        final Panel mainPanel = new Panel(new BorderLayouts(2));
        mainPanel.setScrollable(false);
        final Panel inputPanel = new Panel(new BorderLayouts(2));
        final AmountField tel = new AmountField("", StringLookup.getInstance().lookup("xWcuUq4q3jSUzXJbtmFlglUB8AN/2NF3KU1hG/gL4LY="), 20, 65538);
        // Contact wraps the field's inner component, and the icon button built from it is added
        // back into that inner panel, placing it beside the input.
        final Contact contact = new Contact(tel.getInnerPanel().getComponent());
        contact.setIcon(ButtonFactory.getDefault().resize(contact.getModel().getValue(), 0));
        final ButtonFactory pick = ButtonFactory.createIconButton("\ue897", contact);
        pick.setMode(0);
        tel.getInnerPanel().addComponent(pick);
        tel.getInnerPanel().setUiid(StringLookup.getInstance().lookup("MgtJGKBS/9/9DD6GWqNF3g=="));
        tel.setUiid(StringLookup.getInstance().lookup("MgtJGKBS/9/9DD6GWqNF3g=="));
        tel.getStyle().setMargin(1, 1, 0, 0);
        tel.getStyle().setMarginUnit(RemitTerms.getFlagBytesOne());
        inputPanel.addItem(tel);
        final Panel helpPanel = new Panel(new BorderLayouts(2));
        final Button helpBtn = new Button(StringLookup.getInstance().lookup("ltVG0R0c+X4rBW7pcZms7Q=="));
        helpBtn.setUiid(StringLookup.getInstance().lookup("D2zdBH7+zsb6grnW+3PQnA=="));
        helpPanel.addItem(helpBtn);
        // The help link's listener stores null under one SessionStore key and then builds a fresh
        // LoginScreen, leaving this form without running any PIN check.
        new TaskRunner(new Runnable() {
            @Override
            public void run() {
                final Button pinHelpButton = new Button(StringLookup.getInstance().lookup("LNrxLT8hNktxd6K6BCFC1rFF/RkT+VuwEXl3wvBcD6w="));
                pinHelpButton.setUiid(StringLookup.getInstance().lookup("k6dm/2A4OXDQgJd3DVLn7Dhu2pLbwD+ZTX+8/xn1P1M="));
                pinHelpButton.getStyle().setAlignment(4);
                pinHelpButton.getStyle().setBorder(Alignment.center());
                pinHelpButton.getStyle().setTextDecoration(1);
                pinHelpButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent ev) {
                        SessionStore.getInstance().put(StringLookup.getInstance().lookup("PZRJqyQ9NV1KwpEgwTg1Ng=="), null);
                        final LoginScreen loginScreen = new LoginScreen();
                        loginScreen.buildMainScreen();
                    }
                });
                // Two empty rows with the same style separate the submit button from the help
                // link.
                helpPanel.addItem(new FormRow("", StringLookup.getInstance().lookup("PTqTRjySVXI1/PijUorE9A==")));
                helpPanel.addItem(new FormRow("", StringLookup.getInstance().lookup("PTqTRjySVXI1/PijUorE9A==")));
                helpPanel.addItem(pinHelpButton);
                home.show();
            }
        }).runWithTimeout(10000, false, home);
        // The lambda captures tel, so onPinEntered reads the field text when the button is clicked
        // rather than when the form is built.
        helpBtn.addActionListener(e -> onPinEntered(tel, e));
        mainPanel.addChild(inputPanel);
        mainPanel.addChild(helpPanel);
        home.addToRegion("North", mainPanel);
        mainPanel.setUiid(StringLookup.getInstance().lookup("2siRTOtmj2MyroGPqwwC4RLyQRDDhc8qFYpKobqGH5s="));
        home.show();
        home.revalidate();
    }
    
    /**
     * Shown by onEnableResult once the credential is stored. It adds the header from
     * addFormSection, a Frame whose title is AppStrings.urlWithBase plus the session user id and a
     * suffix, and a South button that passes that id to showPinDialog. Always returns true.
     */
    private boolean buildCenterPanel() {
        final SessionTimeoutHandler viewHandler = new SessionTimeoutHandler(new BorderLayout());
        addFormSection(StringLookup.getInstance().lookup("ibP4n/BBlLl10EC9HszsfHifRjJZqEsUCv72L1BYnFg="), viewHandler);
        // A missing SessionStore entry gives null, which string concatenation renders as "null" in
        // the Frame title and which is also passed on to showPinDialog.
        final String userId = (String)SessionStore.getInstance().get(StringLookup.getInstance().lookup("ZkRGIQANap3phgkRnzf61g=="));
        final Frame leftPanel = new Frame();
        leftPanel.setProperty(StringLookup.getInstance().lookup("qklzMxZiwLW89IzubMyCCmrgWeCEArURB+lVz8BmSiE="), Boolean.FALSE);
        leftPanel.setTitle(AppStrings.urlWithBase + userId + StringLookup.getInstance().lookup("b+UnEvM0AFeWG62T1L9X54Ee4Mx+zAZyuAz+WQKLcWg="));
        viewHandler.addToRegion("Center", leftPanel);
        final Panel mainPanel = new Panel(new BorderLayout(1));
        final Spacer spacer = new Spacer(StringLookup.getInstance().lookup("+xpOzApHm09EfWiFG1UKjg=="));
        spacer.getStyle().setPaddingTop(5);
        spacer.getStyle().setPaddingBottom(5);
        // showPinDialog uses this same id to choose its background image through
        // RemitTerms.formatCountryKey.
        spacer.addActionListener(ev -> showPinDialog(userId, ev));
        mainPanel.addToRegion("Center", spacer);
        viewHandler.addToRegion("South", mainPanel);
        viewHandler.show();
        viewHandler.revalidate();
        return true;
    }
    
    /**
     * Writes the verified value and sets the enabled flag, the counterpart of resetStorage.
     * Failures are logged at level 2 and swallowed, so callers go on to show their success dialog
     * anyway.
     */
    private void storeSetting(final String digest) {
        try{
            Preferences.setSecretValue(digest);
            Preferences.setFlagValue(true);
        }catch(Exception ex){
            ex.printStackTrace();
            Log2.log(StringLookup.getInstance().lookup("v4lDKNsMPrIHuUcH60Q4uA==") + ex.getMessage(), 2);
        }
    }
    
    /**
     * Deletes the stored credential named by a looked-up prefix plus the mode label, with
     * AppStrings.valueW, and forwards the asynchronous outcome together with b to onSetupResult.
     * Every caller in this class passes false and then calls finishDialog itself; onSetupResult
     * also ends in finishDialog. A synchronous exception shows an error and returns to login.
     */
    private void tryAlternate(final boolean b) {
        try{
            FingerprintAuth.deletePassword(StringLookup.getInstance().lookup("x6GmM9ztonZgDHsS+/3QgN==") + this.getModeLabel(this.type), AppStrings.valueW).whenDone((result,ex) -> onSetupResult(b,result, ex));
        }catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("7zTSMJSVhAxgbnc1pDSmPAxdEC4TAxzI64e0RkIpisk=") +this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nxc2/r71bPZiWOEvqN6W/g==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
            this.finishDialog();
        }
    }
    
    /**
     * Path for actionEnable from execute. Each branch, including the catch, ends in finishDialog;
     * the return value tells whether the server reported the mode as set up.
     */
    private boolean runAction() {
        try{
            // A positive server answer clears the local secret and flag through resetStorage
            // before the confirmation naming the mode is shown.
            if (this.isConfigured()) {
                resetStorage();
                Dialogs.show(StringLookup.getInstance().lookup("qrbC+S6pVh90FJQ3KXMBxg=="), this.getModeLabel(this.type) +StringLookup.getInstance().lookup("DqAbLnjauZqwvKodnU6hSTHvFI2hduWFomlRVhHAs9s=") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                this.finishDialog();
                return true;
            }
            Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("7zTSMJSVhAxgbnc1pDSmPAxdEC4TAxzI64e0RkIpisk=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("R1eIvkZY6frQb34abU7TlqvlKsClzRIDt/1+gkKbdOc=") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
            this.finishDialog();
            return false;
        }catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="),  StringLookup.getInstance().lookup("7zTSMJSVhAxgbnc1pDSmPAxdEC4TAxzI64e0RkIpisk=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nxc2/r71bPZiWOEvqN6W/g==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
            this.finishDialog();
            return false;
        }
    }
    
    /**
     * Sends the mode, actionEnable and the session token under the three constructor-resolved
     * keys. Returns true only when the response is non-null and its status entry, converted to a
     * string, equals ignoring case the same looked-up text the dialogs use as their button label;
     * a null response, a missing entry or any exception yields false.
     */
    private boolean isConfigured() {
        final HashMap<String, String> formFields = new HashMap<String, String>();
        formFields.put(this.keyMode, StringLookup.getInstance().lookup("CMvemnIXhECx0O1nCmqDJaCFERFJ78n9koyHiH71e9M="));
        formFields.put(this.keyAction, PinSetupDialog.actionEnable);
        formFields.put(this.keyDeviceId, Session.getInstance().getToken());
        try {
             Map<String, Object> response = ApiClient.getInstance().sendSecureRequest(formFields);
            return response != null && response.get(StringLookup.getInstance().lookup("eUMG3eBJAfWDORkrl1DSkg==")) != null && response.containsKey(StringLookup.getInstance().lookup("eUMG3eBJAfWDORkrl1DSkg==")) && response.get(StringLookup.getInstance().lookup("eUMG3eBJAfWDORkrl1DSkg==")).toString().equalsIgnoreCase(StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="));
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
        }
        return false;
    }
    
    /**
     * Static, so it needs no instance: sets the stored secret to an empty string and the flag to
     * false; errors are logged at level 2 and swallowed.
     */
    public static void resetStorage(){
        try{
            Preferences.setSecretValue("");
            Preferences.setFlagValue(false);
        }catch(Exception ex){
            ex.printStackTrace();
            Log2.log(StringLookup.getInstance().lookup("v4lDKNsMPrIHuUcH60Q4uA==") + ex.getMessage(), 2);
        }
    }
    
    /**
     * Clears the API status, then builds a LoginScreen marked as not the initial launch. Almost
     * every exit path of this class ends here, including right after tryAlternate starts its
     * asynchronous deletion.
     */
    private void finishDialog(){
        Session.getInstance().getApi().clearStatus();
        final LoginScreen loginScreen = new LoginScreen();
        loginScreen.setInitialLaunch(false);
        loginScreen.buildMainScreen();
    }
    
    /**
     * Returns the trimmed label for keys 1, 2 and 3 and an empty string for anything else, e.g.
     * getModeLabel(4) is "", so messages built from it still concatenate without a null.
     */
    public static String getModeLabel(final int key) {
        if (PinSetupDialog.stepLabels == null) {
            PinSetupDialog.stepLabels = new HashMap<Integer, String>();
        }
        // The map is filled only while empty, so the first call stores all three entries and later
        // calls only read.
        if (PinSetupDialog.stepLabels.size() <= 0) {
            PinSetupDialog.stepLabels.put(1, StringLookup.getInstance().lookup("pY2WNU1uQKXAMc3gBdHh8Q=="));
            PinSetupDialog.stepLabels.put(2, StringLookup.getInstance().lookup("eKupyqMlJqW5dBYJS7cu8Q==") );
            PinSetupDialog.stepLabels.put(3, StringLookup.getInstance().lookup("E7porsYKEmxxaGUAmw6fZg==") );
        }
        final String label = PinSetupDialog.stepLabels.get(key);
        return label == null ? "" : label.trim();
    }
    
    /**
     * Returns the value written by storeSetting, or the empty string written by resetStorage.
     */
    public static String getSerial() {
        return Preferences.getSecretValue();
    }
    
    /**
     * Reads the flag written by storeSetting (true) and resetStorage (false); a Preferences
     * exception is logged and read as false.
     */
    public static boolean isPinStored() {
        
        try{
            return Preferences.isFlagEnabled();
        }catch(Exception ex){
            ex.printStackTrace();
            Log2.log(StringLookup.getInstance().lookup("v4lDKNsMPrIHuUcH60Q4uA==") + ex.getMessage(), 2);
            return false;
        }
    }
    
    /**
     * False for the country that matches the looked-up code, otherwise whatever
     * FingerprintAuth.hasFaceId reports; onEnableResult uses it to decide whether to delete the
     * credential after a failed store.
     */
    public static boolean isOnlineMode() {
        if (AppRuntime.getInstance().getCountry().equalsIgnoreCase(StringLookup.getInstance().lookup("MCepN+JwoKlrIqLfufnSRQ=="))) {
            return false;
        }
        return FingerprintAuth.hasFaceId();
    }
    
    public static boolean isLegacyDevice() {
        return false;
    }
    
    /**
     * Reports FingerprintAuth.hasTouchId. It is unrelated to the registered field, which only the
     * constructors set.
     */
    public static boolean isRegistered() {
        return FingerprintAuth.hasTouchId();
    }
    
    /**
     * Callback for tryAlternate's deletion; result is not read. An error is logged and reported;
     * otherwise local storage is cleared and a confirmation is shown only when b is true. Both
     * branches end in finishDialog.
     */
    private void onSetupResult(final boolean b, final Boolean result, final Throwable t) {
        if (t != null) {
            Log2.log(StringLookup.getInstance().lookup("LqvGCAkjbXSy5OZzk04mWWtAsXB64qVHgOuMeVFMaaMKVGFdv8efqTcbIuK8sXwp") + t.getMessage(), 2);
            Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("7zTSMJSVhAxgbnc1pDSmPAxdEC4TAxzI64e0RkIpisk=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nxc2/r71bPZiWOEvqN6W/g=="), StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
          
            this.finishDialog();
        }
        else {
            resetStorage();
            if (b) {
                Dialogs.show(StringLookup.getInstance().lookup("qrbC+S6pVh90FJQ3KXMBxg=="),  this.getModeLabel(this.type) +StringLookup.getInstance().lookup("DqAbLnjauZqwvKodnU6hSTHvFI2hduWFomlRVhHAs9s=") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                
            }
            this.finishDialog();
        }
    }
    
    /**
     * Callback for the deletion started in onEnableResult. It does not call finishDialog;
     * onEnableResult calls it right after starting the deletion.
     */
    private void onDisableResult(final Boolean result, final Throwable t) {
        if (t != null) {
            Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("7zTSMJSVhAxgbnc1pDSmPAxdEC4TAxzI64e0RkIpisk=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nxc2/r71bPZiWOEvqN6W/g==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
        }
        else {
            resetStorage();
            Dialogs.show("Message", "Kindly try again to configure the " + this.getModeLabel(this.type), "OK", null);
        }
    }
    
    /**
     * Callback for addPassword in execute. On failure, when isOnlineMode or isRegistered is true,
     * it reports the failure and deletes the entry named by the looked-up prefix and mode label,
     * with the outcome going to onDisableResult; otherwise it only shows an error. Either way it
     * then returns to login.
     */
    private void onEnableResult(final Boolean result, final Throwable t) {
        if (t != null) {
            // Both static checks query FingerprintAuth, so this branch depends on the device's
            // biometric support, not on this instance's registered field.
            if (this.isOnlineMode() || this.isRegistered()) {
                Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("OwaxvhQwJpVJMovAROeTmu2thpglx6EI8hz2suh6WCs=") + this.getModeLabel(this.type), StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                
                try {
                    FingerprintAuth.deletePassword(StringLookup.getInstance().lookup("x6GmM9ztonZgDHsS+/3QgN==") + this.getModeLabel(this.type), AppStrings.valueW).whenDone((disableResult, ex) -> onDisableResult(disableResult, ex));
                }
                catch (Exception ex) {
                    WalletErrorHandler.handleError(ex);
                    Dialogs.show("Error", "Unable to disable " + this.getModeLabel(this.type) + " login !", "OK", null);
                }
            }
            else {
                Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), this.getModeLabel(this.type) + StringLookup.getInstance().lookup("R1eIvkZY6frQb34abU7TlmFv1JyAz2ofKgqSsad4LE/bXEsxd14eCcQqzyobjMlxzIW0kKd5P2DR1lGm+AZ5cW9gx1Wz4e0MCudzaSob3fY=") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
               
            }
            this.finishDialog();
        }
        else {
            // Success moves on to buildCenterPanel, whose button leads to PIN verification.
            this.buildCenterPanel();
        }
    }
    
    /**
     * Accepts the trimmed text only if it is six characters long and parses as an int, e.g.
     * "012345" passes while "12345" or "12a456" do not. Accepted input runs three steps, each with
     * the same failure exit (error dialog, tryAlternate(false), finishDialog): fetch a secure
     * value for the PIN and type, decrypt pinData with it, then check customer status.
     */
    private void onPinEntered(final AmountField tel, final ActionEvent ev) {
        final String pin = tel.getText().trim();
        // non-numeric input gets the same invalid-PIN message as a wrong length
        boolean numeric = true;
        try {
            Integer.parseInt(pin);
        }
        catch (NumberFormatException nfe) {
            numeric = false;
        }
        if (numeric && pin.length() == 6) {
            String pinValue = "";
            try {
                pinValue = ApiClient.getInstance().fetchSecureValue(pin, this.type);
                // RemitTerms.finishSession() returning true is treated as a failure at this step
                // and at the status check below, just like a null or blank value.
                if (RemitTerms.finishSession() || pinValue == null || pinValue.trim().length() <= 0) {
                    Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("OwaxvhQwJpVJMovAROeTmu2thpglx6EI8hz2suh6WCs=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nA8Io9JRzwH9IsIQv18zsA==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                    tryAlternate(false);
                    this.finishDialog();
                    return;
                }
            }
            catch (Exception ex) {
                WalletErrorHandler.handleError(ex);
                Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("OwaxvhQwJpVJMovAROeTmu2thpglx6EI8hz2suh6WCs=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nA8Io9JRzwH9IsIQv18zsA==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                tryAlternate(false);
                this.finishDialog();
                return;
            }
            try {
                // The decrypted text only has to be non-blank; a blank result or an exception is
                // handled like a wrong PIN.
                final String pinData = CryptoHelper.getInstance().decryptString(this.pinData, pinValue);
                if (pinData == null || pinData.trim().length() <= 0) {
                    Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("OwaxvhQwJpVJMovAROeTmu2thpglx6EI8hz2suh6WCs=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nA8Io9JRzwH9IsIQv18zsA==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                    tryAlternate(false);
                    this.finishDialog();
                    return;
                }
            }
            catch (Exception ex) {
                WalletErrorHandler.handleError(ex);
                Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("OwaxvhQwJpVJMovAROeTmu2thpglx6EI8hz2suh6WCs=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nA8Io9JRzwH9IsIQv18zsA==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                tryAlternate(false);
                this.finishDialog();
                return;
            }
            try {
                // Status must be positive and the session still active. storeSetting then receives
                // the field this.pinValue set through setPinValue, not the value fetched above.
                if (ApiClient.getInstance().checkCustomerStatus(this.type) && !RemitTerms.finishSession()) {
                    storeSetting(this.pinValue.trim());
                    Dialogs.show(StringLookup.getInstance().lookup("qrbC+S6pVh90FJQ3KXMBxg=="), StringLookup.getInstance().lookup("o8FQLhkwXrRbHYz+jiUDxw==") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("wppctVqqu1TEexp7KLTZ6gVM3hdaJmLYsQVtyIlJ/2E=") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                    
                }
                else {
                    Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("e5l5ATEutc5HJ/OjhdJ4T1bJKxTs6g9Mc77shNi0nr8=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nA8Io9JRzwH9IsIQv18zsA==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                    this.tryAlternate(false);
                }
                // Both outcomes of the status check return to login.
                this.finishDialog();
            }
            catch (Exception ex) {
                WalletErrorHandler.handleError(ex);
                Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="),  StringLookup.getInstance().lookup("OwaxvhQwJpVJMovAROeTmu2thpglx6EI8hz2suh6WCs=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nA8Io9JRzwH9IsIQv18zsA==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                tryAlternate(false);
                this.finishDialog();
            }
        }
        else {
            // No server call is made and the field keeps its text, so the user can correct it and
            // press the button again.
            Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("Gp46HTMjiQ3ZgeIrabc4Wq9IbnjIQqNsiKnTSKfjGLxnuBtKlYJgwSDU7Ha2qXv/") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
        }
    }
    
    /**
     * Button handler from showPinDialog; an exception while building the PIN form goes to
     * WalletErrorHandler instead of leaving the listener.
     */
    private void onStart(final ActionEvent ev) {
        try {
            this.buildMainScreen();
        }
        catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
        }
    }
    
    /**
     * Registered instances go straight to verifyPin without any screen. Others see an intro screen
     * with text naming the mode and a button that opens the PIN entry form through onStart; ev is
     * not read.
     */
    private void showPinDialog(final String accNumber, final ActionEvent ev) {
        
        if (this.registered) {
            this.verifyPin();
        }
        else {
            
            final SessionTimeoutHandler home = new SessionTimeoutHandler(new BorderLayout(2));
            home.getTitleBar().setUiid(StringLookup.getInstance().lookup("j6ccnWnDX7hj6ptmwNgFbw=="));
            home.getStatusBar().setUiid(StringLookup.getInstance().lookup("j6ccnWnDX7hj6ptmwNgFbw=="));
            home.setUiid(StringLookup.getInstance().lookup("lUO3smuAlQ8ZVn9Dz7+xpQ=="));
            // The background image name is derived from accNumber by RemitTerms.formatCountryKey,
            // so the user id from buildCenterPanel decides which image is loaded.
            home.getStyle().setBgImage(BaseDialog.getContext().getImage( RemitTerms.formatCountryKey(accNumber)));
            final Panel mainPanel = new Panel(new BorderLayouts(2));
            mainPanel.setScrollable(true);
            final Panel inputPanel = new Panel(new BorderLayouts(2));
            final Component tel = new FormRow(StringLookup.getInstance().lookup("+pND9BO0dvvngwn1HQl5LA==") , StringLookup.getInstance().lookup("MgtJGKBS/9/9DD6GWqNF3g=="));
            final Component lbInfo = new FieldLabel(StringLookup.getInstance().lookup("PknZnOIZpwTqG+rDS/e/2A0LZ1DgseuURtFlcfZF3mI=") + this.getModeLabel(this.type) +  StringLookup.getInstance().lookup("+m/VZHDiAX7X1Qt5aepKsFyhe/mHZ67xLEFe2GVEsWAK+VNeQ/7+ZQ4Na7BFktWM") +  StringLookup.getInstance().lookup("t266akzGZrieZe0XYk94reU6qaBl7peN4T5EZOROHd5ymKo4BySjoHxGKytdjrEOJGouJVSH9eUo55SgTWVvhNq+00Ucp8IgG9sR1qB9aicJkQiPrNpjoE6hLgCMc1GI") , StringLookup.getInstance().lookup("MgtJGKBS/9/9DD6GWqNF3g=="));
            inputPanel.addItem(tel);
            tel.getStyle().setMargin(0, 0, 0, 0);
            tel.getStyle().setMarginUnit(RemitTerms.getFlagBytesOne());
            lbInfo.getStyle().setMargin(0, 1, 0, 0);
            lbInfo.getStyle().setMarginUnit(RemitTerms.getFlagBytesOne());
            inputPanel.addItem(lbInfo);
            final Panel helpPanel = new Panel(new BorderLayouts(2));
            final Button helpBtn = new Button(StringLookup.getInstance().lookup("5KF8FJzWdN1AS8jqrpArFQ=="));
            helpBtn.setUiid(StringLookup.getInstance().lookup("D2zdBH7+zsb6grnW+3PQnA=="));
            helpPanel.addItem(helpBtn);
            helpBtn.addActionListener(e -> onStart(e));
            mainPanel.addChild(inputPanel);
            mainPanel.addChild(helpPanel);
            home.addToRegion("North", mainPanel);
            mainPanel.setUiid(StringLookup.getInstance().lookup("2siRTOtmj2MyroGPqwwC4RLyQRDDhc8qFYpKobqGH5s="));
            home.show();
            home.revalidate();
        }
    }
    
    /**
     * Runs the same three-step check as onPinEntered, but with the fixed string "123456" in place
     * of typed input; it is reached only from showPinDialog when registered is true. The fetch and
     * decrypt failures, and an exception in the status step, return false after tryAlternate and
     * finishDialog.
     */
    private boolean verifyPin() {
        
        String pinValue = "";
        try {
            pinValue = ApiClient.getInstance().fetchSecureValue("123456", this.type);
            if (RemitTerms.finishSession() || pinValue == null || pinValue.trim().length() <= 0) {
                Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("OwaxvhQwJpVJMovAROeTmu2thpglx6EI8hz2suh6WCs=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nA8Io9JRzwH9IsIQv18zsA==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                this.tryAlternate(false);
                this.finishDialog();
                return false;
            }
        }
        catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("OwaxvhQwJpVJMovAROeTmu2thpglx6EI8hz2suh6WCs=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nA8Io9JRzwH9IsIQv18zsA==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
            this.tryAlternate(false);
            this.finishDialog();
            return false;
        }
        try {
            final String decryptString = CryptoHelper.getInstance().decryptString(this.pinData, pinValue);
            if (decryptString == null || decryptString.trim().length() <= 0) {
                Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("OwaxvhQwJpVJMovAROeTmu2thpglx6EI8hz2suh6WCs=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nA8Io9JRzwH9IsIQv18zsA==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                this.tryAlternate(false);
                this.finishDialog();
                return false;
            }
        }
        catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="),  StringLookup.getInstance().lookup("OwaxvhQwJpVJMovAROeTmu2thpglx6EI8hz2suh6WCs=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nA8Io9JRzwH9IsIQv18zsA==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
            this.tryAlternate(false);
            this.finishDialog();
            return false;
        }
        try {
            // On success storeSetting runs first, then the dialog depends on registered and
            // chained; a failed check shows an error and calls tryAlternate.
            if (ApiClient.getInstance().checkCustomerStatus(this.type) && !RemitTerms.finishSession()) {
                this.storeSetting(this.pinValue.trim());
                if (this.registered) {
                    
                    if(this.chained){
                        // The flag under the session key and the StartupRouter restart happen only
                        // when Dialogs.show returns true.
                        if(Dialogs.show(StringLookup.getInstance().lookup("qrbC+S6pVh90FJQ3KXMBxg=="), StringLookup.getInstance().lookup("o8FQLhkwXrRbHYz+jiUDxw==") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("wppctVqqu1TEexp7KLTZ6gVM3hdaJmLYsQVtyIlJ/2E=") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null)){
                            Preferences.setSuffixedFlag(Session.getInstance().getSessionKey(), true);
                            new StartupRouter().start();
                        }
                        
                    }else{
                         Dialogs.show(StringLookup.getInstance().lookup("BGX4EuSYCahV17dydVzaOw=="), 
                                    StringLookup.getInstance().lookup("OydlSJ65KVqmh3sfhn60Y7E4+BBUn5cxFuc4RBBJygIATsLVImYoYrqbyA+zmCdjqbsBdl8CdSW4SW6iWR1w9Q==")
                         , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                    }
                }else{
                    Dialogs.show(StringLookup.getInstance().lookup("qrbC+S6pVh90FJQ3KXMBxg=="), StringLookup.getInstance().lookup("o8FQLhkwXrRbHYz+jiUDxw==") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("wppctVqqu1TEexp7KLTZ6gVM3hdaJmLYsQVtyIlJ/2E=") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                }
            }
            else {
                Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("e5l5ATEutc5HJ/OjhdJ4T1bJKxTs6g9Mc77shNi0nr8=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nA8Io9JRzwH9IsIQv18zsA==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                this.tryAlternate(false);
            }
            // Chained flows leave navigation to StartupRouter, so no login screen is built here,
            // even after a failed status check.
            if(!this.chained){
                 this.finishDialog();
            }
        }
        catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
            Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="),  StringLookup.getInstance().lookup("OwaxvhQwJpVJMovAROeTmu2thpglx6EI8hz2suh6WCs=") + this.getModeLabel(this.type) +StringLookup.getInstance().lookup("nA8Io9JRzwH9IsIQv18zsA==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
            this.tryAlternate(false);
            this.finishDialog();
            return false;
        }
        // Also reached after a failed status check, so true means no exception exit rather than a
        // positive status.
        return true;
    }
    
    public void setAction(final String action) {
        this.action = action;
    }
    
    public void setPinValue(final String pinValue) {
        this.pinValue = pinValue;
    }
    
    /**
     * Entry point after the setters. Any action other than actionCancel is handled in the first
     * block: actionEnable runs runAction for types 1 to 3, anything else shows an error.
     * actionCancel obtains pinData, sets a runtime property to "true" and stores pinData through
     * FingerprintAuth.addPassword under the type's title, continuing in onEnableResult.
     */
    public void execute() {
        try {
            if (!PinSetupDialog.actionCancel.equals(this.action)) {
                // The switch below rejects types outside 1 to 3 before the server is contacted.
                if (PinSetupDialog.actionEnable.equals(this.action)) {
                    String title = "";
                    switch (this.type) {
                        case 1: {
                            title = StringLookup.getInstance().lookup("Y/gaajctbgVcrWiQMNOLSwzewin89W5e0axeTeOMSl4=");
                            break;
                        }
                        case 2: {
                            title = StringLookup.getInstance().lookup("wzMKubG6we5uSIu8VpxcoA==");
                            break;
                        }
                        case 3: {
                            title = StringLookup.getInstance().lookup("XsrcbRF3Us+svLO6kYcIFQ==");
                            break;
                        }
                        default: {
                            Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("7zTSMJSVhAxgbnc1pDSmPAxdEC4TAxzI64e0RkIpisk=") +this.getModeLabel(this.type) +StringLookup.getInstance().lookup("OpvWcjTiuI+KpTDwB7UrWIqFtVWVQxa82upaJsieN9Pu7H2ETjrorV7zJfLyKHfV") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                            this.finishDialog();
                            return;
                        }
                    }
                    try {
                        this.runAction();
                    }
                    catch (Exception ex) {
                        WalletErrorHandler.handleError(ex);
                        Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("S8wHKVL/UzsT5+SQfOeKs24WDiqKjlU5SXlPfaN8Hvk=") +this.getModeLabel(this.type) +StringLookup.getInstance().lookup("R1eIvkZY6frQb34abU7TlikY46zs+lzZVRMATlRsnfg=") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                        this.finishDialog();
                    }
                }
                else {
                    Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("QXAgybf5DcmNAh7mpL6/o2gINLmxo3tqq98IE1Mc16w53yhzWxbNO+tKbP6ZuQPc") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                }
                // Returning here means the addPassword branch below runs only when action equals
                // actionCancel.
                return;
            }
        }
        catch (Exception ex2) {
            WalletErrorHandler.handleError(ex2);
            return;
        }
        try {
            String title = "";
            // Here the title is the name under which addPassword stores pinData; types outside 1
            // to 3 stop before any token is requested.
            switch (this.type) {
                case 1: {
                    title = StringLookup.getInstance().lookup("Y/gaajctbgVcrWiQMNOLS1E1u2c7Oo73SN10x5Ra/oqh+sSJZyBUT9knF3Vse/5E");
                    break;
                }
                case 2: {
                    title = StringLookup.getInstance().lookup("dAJIQGme3aW+ucNBuJF87Tfip5XCmWVl9aSZzEdtphs=");
                    break;
                }
                case 3: {
                    title = StringLookup.getInstance().lookup("w2YngcogMBiIgZKcdkTwBYxmVVGNNHBXz1v1Hoc3eJc=");
                    break;
                }
                default: {
                    Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), this.getModeLabel(this.type) +StringLookup.getInstance().lookup("xr0W1p1TYAqnfj9Ot92dO0uayKcjqvj4H+Ffy/+p1mFKP4B5wjskISy/e8R30EsZ") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                    this.finishDialog();
                    return;
                }
            }
            try {
               
                // Registered instances get their token directly and also set CryptoHelper's key
                // from the Preferences blob stored under the session key, before verifyPin later
                // decrypts pinData.
                if (this.registered) {
                    this.pinData = ApiClient.getInstance().registerBiometricDirect(this.type);
                     CryptoHelper.getInstance().setKey(Preferences.getBlob(Session.getInstance().getSessionKey()));
                }else{
                    this.pinData = ApiClient.getInstance().requestBiometricToken(this.type);
                }
                // A finished session or a blank token aborts before anything is stored on the
                // device.
                if (RemitTerms.finishSession() || this.pinData == null || this.pinData.trim().length() <= 0){
                    Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), this.getModeLabel(this.type) +StringLookup.getInstance().lookup("xr0W1p1TYAqnfj9Ot92dO0uayKcjqvj4H+Ffy/+p1mFKP4B5wjskISy/e8R30EsZ") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                    this.finishDialog();
                    return;
                    
                }
            }
            catch (Exception ex3) {
                // Token request errors are reported without WalletErrorHandler, unlike the other
                // catches in this class.
                Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), this.getModeLabel(this.type) +StringLookup.getInstance().lookup("xr0W1p1TYAqnfj9Ot92dO0uayKcjqvj4H+Ffy/+p1mFKP4B5wjskISy/e8R30EsZ") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                this.finishDialog();
                return;
            }
            // The property is set before addPassword is called, and nothing in onEnableResult
            // resets it, so it stays "true" even when the store fails.
            AppRuntime.getInstance().setProperty(StringLookup.getInstance().lookup("J2c39blaJ3gmu+j56bGcHvv72vLtXdfX8YbWBQJiRSRIp2ls2yJBp4/GZjYv6DsS"), "true");
            FingerprintAuth.addPassword(title, AppStrings.valueW, this.pinData)
                    .whenDone((result,ex) -> onEnableResult(result, ex));
        }
        catch (Exception ex4) {
            // The nested try keeps an exception raised while reporting the failure from escaping
            // execute; that one goes to WalletErrorHandler.
            try {
                Dialogs.show(StringLookup.getInstance().lookup("lvWNXmKWSR6oi8vOqN3tZQ=="), StringLookup.getInstance().lookup("5dO8BPIs74IwJn8B5LWypf/Bdv1wsV145ibyI7uFnyX91lEvLAg0haCGk/NETShail49JLE97rOucvQeEScYXw==") , StringLookup.getInstance().lookup("td8fGF2GCijvJ45Uify/7w=="), null);
                this.finishDialog();
            }
            catch (Exception ex5) {
                WalletErrorHandler.handleError(ex5);
            }
        }
    }
    
    /**
     * Makes the given RequestHandler non-dismissible with the home menu, puts a header with a
     * background image and the encoded user name into its title bar, and returns the empty panel
     * placed in its Center region, which has scrolling and focus turned off.
     */
    public Panel addFormSection(final String title, final RequestHandler toolbar) {
        toolbar.setDismissible(false);
        HomeMenu.buildMenuButtons(toolbar);
        final Image mImage = BaseDialog.getContext().getImage( StringLookup.getInstance().lookup("5hxezyOGUeNrcKpC5gyd6w==") );
        final Component lbName = new FormRow(Session.getInstance().getEncodedUser(), StringLookup.getInstance().lookup("fS5cL4SsuNSOLbXkBykI5Q==") );
        final Panel headerPanel = new Panel(new BorderLayouts(1));
        headerPanel.setBackgroundImage(mImage);
        headerPanel.addChild(lbName);
        headerPanel.getStyle().setPadding(1, 1, 0, 0);
        headerPanel.getStyle().setPaddingUnit(RemitTerms.getFlagBytesTwo());
        toolbar.getToolbar().setTitleComponent(headerPanel);
        final Panel inputPanel = new Panel(new BorderLayouts(2));
        inputPanel.setUiid(StringLookup.getInstance().lookup("am/A+/8Zp8sIfFFuoMY96w=="));
        inputPanel.setScrollable(false);
        inputPanel.setFocusable(false);
        toolbar.addToRegion("Center", inputPanel);
        return inputPanel;
    }
    
    /**
     * With the default 0, execute shows an error and returns to login, and getModeLabel(0) gives
     * an empty string.
     */
    public void setType(final int type) {
        this.type = type;
    }

    /**
     * Passing true routes execute through registerBiometricDirect and sends showPinDialog straight
     * to verifyPin.
     */
    public PinSetupDialog(boolean registered) {
        this();
        this.registered = registered;
    }

    /**
     * chained only changes verifyPin's success handling, so it has an effect only when registered
     * is also true.
     */
    public PinSetupDialog(boolean registered, boolean chained) {
        this();
        this.registered = registered;
        this.chained = chained;
    }
}
