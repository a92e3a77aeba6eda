/*
 * Builds the app's startup login window and drives a fingerprint-protected login from it.
 * buildMainScreen chooses which buttons appear from PinSetupDialog state and the stored logo key.
 * It attaches static handlers for the role, portal and registration buttons and startLogin for the
 * PIN buttons, and on an unsupported platform it shows buildHeader's message screen instead.
 * startLogin sets the mode field from the pressed button, checks the serial and session key, then
 * requests the stored secret from FingerprintAuth; the callback onLoginResult decrypts it,
 * re-encrypts it with the session key and computes a byte checksum. verifyAndOpen then queries the
 * session once RetryWhenReady runs it and opens StartupRouter on success, reading the mode that
 * startLogin set, so both must run on the same instance in that order.
 */
package app.screens;

import com.calrovio.hmobile.json.main.AppConfig;
import com.calrovio.hmobile.json.main.AppStrings;
import com.calrovio.hmobile.json.main.Preferences;
import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import g2.AppRuntime;
import g2.Button;
import g2.Dialogs;
import g2.FormRow;
import g2.Icon;
import g2.ImageView;
import g2.Panel;

import i2.ActionEvent;
import i2.ActionListener;

import java.io.IOException;

import k1.FieldLabel;

import l2.BorderLayout;
import l2.BorderLayouts;

import l5.Platform;

import p1.Connectivity;

import app.core.BaseDialog;
import app.core.CryptoHelper;
import app.core.HomeMenu;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;

import app.fingerprint.FingerprintAuth;
import app.fingerprint.FingerprintException;

import q2.GridSpec;

import r2.AuthenticatorKeys;
import r2.DelayedTask;

import app.api.Session;

import app.progress.RetryWhenReady;

import v1.SessionStore;

public class LoginScreen  {
    /**
     * Set through setInitialLaunch before buildMainScreen runs; when true the button panel is
     * shown at once, the session API is initialized, and a delayed task later hides the panel.
     */
    private boolean initialLaunch = false;
    /**
     * Login mode passed to queryWithDefaults in verifyAndOpen; it is 0 until startLogin matches a
     * button command and sets 4, 5 or 6, and an unmatched command leaves the previous value in
     * place.
     */
    private int mode = 0;
    private AuthenticatorKeys lookup = AppConfig.requestHandler;
    public boolean active;

    public LoginScreen() {
        // On supported platforms the session API is told the screen is showing before any widgets
        // exist.
        if (Platform.isSupported()) {
            Session.getInstance().getApi().onShow();
        }
        active = false;
    }

    /**
     * Adds signed byte values, so bytes above 0x7F count as negatives: {0x41, 0xC3} gives 65 +
     * (-61) = 4; an empty array gives 0, and a very large total wraps as int arithmetic does.
     */
    private int byteSum(byte[] buffer) {
        int sum = 0;
        for (int i = 0; i < buffer.length; i++)
            sum += buffer[i];
        return sum;
    }

    // Sums the bytes of all three strings; the result is sent along with the login.
    private int computeChecksum(String password, String user, String token) {
        int sum = 0;
        try {
            // All three conversions use the same charset name from SecretStore; because addition
            // commutes, the token, password and user order does not change the sum.
            sum += byteSum(token.getBytes(SecretStore.getInstance().decryptString("eRh7RX5ENdyTTFW37Qfg4Q==")));
            sum += byteSum(password.getBytes(SecretStore.getInstance().decryptString("eRh7RX5ENdyTTFW37Qfg4Q==")));
            sum += byteSum(user.getBytes(SecretStore.getInstance().decryptString("eRh7RX5ENdyTTFW37Qfg4Q==")));
        } catch (Exception x) {
            WalletErrorHandler.handleError(x);
        }
        return sum;
    }

    /**
     * Click handler for the role buttons; it opens LoginScreen2 as a dialog with a mode chosen by
     * matching the event command against strings from SecretStore, falling back to mode 1 when
     * none match.
     */
    private static void openRoleScreen(ActionEvent evt) {
        try {
            LoginScreen2 loginScreen2 = new LoginScreen2();
            loginScreen2.setDialog(true);
            // The first three compared strings are the same encrypted values used as labels of the
            // default, registered and online role buttons in buildMainScreen.
            if (SecretStore.getInstance().decryptString("qymzTIiJmH9MLfnB0GB7mA==").equals(evt.getSource().getCommand())) {
                loginScreen2.setMode(1);
            } else if (SecretStore.getInstance().decryptString("z37i40T3d0+I4tKDFXdtcx==").equals(evt.getSource().getCommand())) {
                loginScreen2.setMode(2);
            } else if (SecretStore.getInstance().decryptString("N7PBI7z7gofjVSY6c73sDn==").equals(evt.getSource().getCommand())) {
                loginScreen2.setMode(3);
            } else if (SecretStore.getInstance().decryptString("XoM1NgHxmIjJoaD0ehjgFc==").equals(evt.getSource().getCommand())) {
                loginScreen2.setMode(4);
            } else {
                loginScreen2.setMode(1);
            }
            loginScreen2.showLoginDialog();
        } catch (Exception err) {
            WalletErrorHandler.handleError(err);
        }
    }

    /**
     * Click handler for the portal button; it opens HomeScreen and reports any failure through
     * WalletErrorHandler.
     */
    private static void openPortal(ActionEvent ev) {
        try {
            HomeScreen portal = new HomeScreen();
            portal.show();
        } catch (Exception xe) {
            WalletErrorHandler.handleError(xe);
        }
    }

    /**
     * Click handler for the register button: a true answer from the two-button dialog starts QR
     * scanning, otherwise the registration screen runs.
     */
    private static void askQrCodeRoute(ActionEvent ev) {
        try {
            boolean b = Dialogs.showMessage("Message", "Do you have a QR code from Web?", "Yes", "No");
            if (b) {
                new QrRegistrar().startQrScan();
            } else {
                new LoginRegistrationScreen().execute();
            }
        } catch (IOException e) {
            // Unlike the other handlers, an IOException here is rethrown unchecked instead of
            // going to WalletErrorHandler.
            throw new RuntimeException(e);
        }
    }

    /**
     * Final step of a login, run through RetryWhenReady; token is the freshly re-encrypted secret,
     * the session's own token goes alongside it, and mode is the field startLogin set on this
     * instance.
     */
    private void verifyAndOpen(Session session, String serial, String token, int checksum, String modeLabel) {
        boolean success;
        success = session.queryWithDefaults(serial.trim(), token, session.getToken(), true, mode, checksum);
        // A false result shows an error naming the login mode and stays on this screen; true hands
        // control to StartupRouter.
        if (!success) {
            Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("5m/+o8Cy+1Bcbh2Ku9S8FrvCJ4eUIWLzaHgIA9rBOoL=") + modeLabel + SecretStore.getInstance().decryptString("dRpACt8nXDOt8Clm7wQd0L50yu2D/tRR6lXs5wTBuC4MZ4v5fCaBtRvhlp4xRZlm"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
        } else {
            new StartupRouter().start();
        }
    }

    /**
     * Callback for the fingerprint request in startLogin; a non-null error is handled first and
     * the result is used only when error is null.
     */
    private void onLoginResult(String modeLabel, String serial, Session session, String result, Throwable error) {
        if (error != null) {
            // Device state is tested before the error type, so an offline, unregistered device
            // gets this message whatever kind of error occurred.
            if (!PinSetupDialog.isOnlineMode() && !PinSetupDialog.isRegistered()) {
                Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("eBILhAUgz3VXdr1GFOfTkP==") + modeLabel + SecretStore.getInstance().decryptString("IWCLvo9mAjQrKJbPuyJGVGhbxkfcvZDH1Y6luFRdSEQJ3+kD7UFQaIFbTwhKguNElt7pef9NPwawu1dIAsPJRx=="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
            } else if (error instanceof FingerprintException) {
                // Stored data is reset before the main screen is rebuilt, so buildMainScreen picks
                // its buttons from the state after the reset.
                PinSetupDialog.resetStorage();
                Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("elQWjNsChl7tE9LpLXYgnXp1ravQEAYXFhRaODKaTCB=") + modeLabel + SecretStore.getInstance().decryptString("9DaNtUDzDag4Lx9di0uc27VWrtTD8gbvcc/amkjrwBqtno2MJ4jyrb5yvx48Ea4csqYtoTsQ1zLJwda3SML2Q/AP9PkDjBw8H8C6AeXlYp+62AEWFVSHDbtStsKYc9bgDRxfiKNLUQPaIEiAf+wdYi=="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                buildMainScreen();
            } else if (error instanceof RuntimeException) {
                Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), "Unable to Login", SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
            } else {
                Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("aCVi+QGfTe8Iyd59zQbRIX==") + modeLabel + SecretStore.getInstance().decryptString("T0IPpMDqOSGgl9SXEBmg9bQtQ3BhjmnP2VNwEv+SK+JhLg5UPFCyOyxqLf7maJPM") + modeLabel + SecretStore.getInstance().decryptString("IkPPoh51XHFDjeaRtSauK84MS4+na+F+I0Q6fxtvJpIvtJ9mlcHcAKnqpt0I1j5B"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
            }
        } else {
            String password;
            // The fingerprint result is the secret encrypted with the session key; a null or blank
            // decryption and a thrown exception show the same message and end the login.
            try {
                password = CryptoHelper.getInstance().decryptString(result, Preferences.getSessionKey());
                if (password == null || password.trim().length() <= 0) {
                    Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("c08vi20p9CEsuCOLzbhZHu7znwav2I+wxEEdDxE1gSsWhnFn6FFfRCJFOjAoeRfmwXAxE3/RFINGo+xhWs7AjB=="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                    return;
                }
            } catch (Exception ex) {
                Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("c08vi20p9CEsuCOLzbhZHu7znwav2I+wxEEdDxE1gSsWhnFn6FFfRCJFOjAoeRfmwXAxE3/RFINGo+xhWs7AjB=="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                return;
            }
            // The checksum covers the trimmed secret, the lowercased and trimmed serial, and the
            // trimmed session token.
            int checksum = computeChecksum(password.trim(), serial.trim(), session.getToken().trim());
            String cph;
            try {
                // The trimmed secret is encrypted again with the same session key, so the value
                // sent is not the raw fingerprint result; a blank or failed encryption stops the
                // login.
                cph = CryptoHelper.getInstance().encryptStringWithKey(password.trim(), Preferences.getSessionKey());
                if (cph == null || cph.trim().length() <= 0) {
                    Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("v9cOxzIO+N6eGox2LREK5manWxBRFBa0Rwpcy0iNQMzPIBnPw2xdamRow6coN2MjpQR2mSwFzQ72srEYRzhWNc=="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                    return;
                }
            } catch (Exception ex) {
                Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("v9cOxzIO+N6eGox2LREK5manWxBRFBa0Rwpcy0iNQMzPIBnPw2xdamRow6coN2MjpQR2mSwFzQ72srEYRzhWNc=="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                return;
            }
            // Verification is deferred until RetryWhenReady runs it, with cph and checksum
            // captured as they are at this point.
            RetryWhenReady.runWhenReady(() -> verifyAndOpen(session, serial, cph, checksum, modeLabel));
        }
    }

    /**
     * Click handler for the PIN buttons; it sets mode, the fingerprint key and a label index,
     * checks the serial and session key, then asks FingerprintAuth for the stored secret and
     * continues in onLoginResult.
     */
    private void startLogin(ActionEvent evt) {
        try {
            String key = "";
            int mode_n = 0;
            // The command of the pressed button selects the login mode.
            if ((evt.getSource()).getCommand().equalsIgnoreCase(SecretStore.getInstance().decryptString("Ib0w+rMbUexzJoTW7wcn2L/+wsCSWpaL7HKRxgFjG+6="))) {
                // This command is the same encrypted value used as the registered PIN button's
                // label in buildMainScreen; it maps to mode 4 and label index 1.
                this.mode = 4;
                key = SecretStore.getInstance().decryptString("Y/yhyjqpliRpfMaVFNPYCg4tpD9igb2JqJpud4hr/c9=");
                mode_n = 1;
            } else if ((evt.getSource()).getCommand().equalsIgnoreCase(SecretStore.getInstance().decryptString("0awhoebsJ/9KiQpOijfN6A=="))) {
                // This command is the same encrypted value used as the online PIN button's label;
                // it maps to mode 5 and label index 2.
                this.mode = 5;
                key = SecretStore.getInstance().decryptString("dARHBWda8gT+kjZZgCW59u/eAtFbM4nw6J7Au+DH1+x=");
                mode_n = 2;
            } else if ((evt.getSource()).getCommand().equalsIgnoreCase(SecretStore.getInstance().decryptString("WNCekwIpdW7e/RE1GhmOVg=="))) {
                this.mode = 6;
                key = SecretStore.getInstance().decryptString("w2AprivaZVoNnJNihqKxVu0mIRtoUFOzTzz9XUNczoX=");
                mode_n = 3;
            }
            // With no match, key stays empty and label index 0 is passed to getModeLabel.
            String modeLabel = PinSetupDialog.getModeLabel(mode_n);
            // The serial is lowercased here and trimmed later in verifyAndOpen and
            // computeChecksum; a blank serial ends the login with a message naming the mode.
            String serial = PinSetupDialog.getSerial().toLowerCase();
            if (serial == null || serial.trim().length() == 0) {
                Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Bd8yA5Sm6LX31T+VQ87qlPvdE0CVNxABnIpkXSFbjio=") + modeLabel + SecretStore.getInstance().decryptString("nxx5/u51mNRcWXRykS3L/g=="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                return;
            }
            Session session = Session.getInstance();
            // When no key loads for this serial, a message is shown and LoginScreen2 opens in mode
            // 1 as a fallback login dialog.
            boolean keyLoaded = session.loadKey(serial);
            if (!keyLoaded) {
                Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("x36K4LUJraV+FHCR5l1P7vXP3vHIGRb73OxKNoUXhKebM6UW+gOwwoLv/Ozo7RfacLvwDgBSi85hUoIOL8cbLSjFIp8gjVYgjhSlj1rRSOzmfHlSYliZ+jvIr+eRx+5H"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                LoginScreen2 loginScreen2 = new LoginScreen2();
                loginScreen2.setDialog(true);
                loginScreen2.setMode(1);
                loginScreen2.showLoginDialog();
                return;
            }
            // The session check is scheduled before the fingerprint prompt appears.
            Session.getInstance().getApi().scheduleSessionCheck();
            try {
                // whenDone hands either the result or the error to onLoginResult; getPassword may
                // also throw FingerprintException at once, which the inner catch reports.
                FingerprintAuth.getPassword(key, AppStrings.fingerprintPrompt).whenDone((result, error) -> onLoginResult(modeLabel, serial, session, result, error));
            } catch (FingerprintException e) {
                WalletErrorHandler.handleError(e);
            }
        } catch (FingerprintException e) {
            WalletErrorHandler.handleError(e);
        } catch (Exception err) {
            WalletErrorHandler.handleError(err);
        }
    }

    /**
     * Run by the DelayedTask in buildMainScreen on first launch; it hides the button panel and
     * sets the panel timer's delay to 300.
     */
    private static void hideAfterDelay(Panel panel) {
        panel.setVisible(false);
        panel.getTimer().setDelay(300);
    }

    /**
     * Back-button handler from buildHeader; a new instance with initialLaunch true rebuilds
     * everything, so the platform check and session initialization run again.
     */
    private static void launchMain(ActionEvent evt) {
        try {
            LoginScreen loginScreen = new LoginScreen();
            loginScreen.setInitialLaunch(true);
            loginScreen.buildMainScreen();
        } catch (Exception err) {
            WalletErrorHandler.handleError(err);
        }
    }

    public void setInitialLaunch(boolean value) {
        this.initialLaunch = value;
    }

    public void buildMainScreen() {
        // Runtime initialization needs the device to be both online and connected; otherwise the
        // screen is still built without it.
        if (Connectivity.isOnline() && Connectivity.isConnected()) {
            AppRuntime.getInstance().initialize();
        }
        // Unsupported platforms get only the header screen with a fixed message and a back button.
        if (!Platform.isSupported()) {
            buildHeader(SecretStore.getInstance().decryptString("7tRsC1EMUWzVRPZOgh+f5K528s5uxYTrMQYYWYYrdpPPgPCzD384t/LurDwnAqZw"));
        } else {
            try {
                SessionTimeoutHandler main = new SessionTimeoutHandler(new BorderLayout(2));
                main.getTitleBar().setText(SecretStore.getInstance().decryptString("j6isnXgQB5sa5vlimEaTwj=="));
                main.setText(SecretStore.getInstance().decryptString("lUV3ktoAoY8PCq7Cf5+iuY=="));
                main.getHeader().getConstraints().setPadding(0, 0, 0, 0);
                main.getHeader().getConstraints().setMargin(0, 0, 0, 0);
                main.getConstraints().setPadding(3, 2, 2, 0);
                // The logo key read from SessionStore picks the logo image and later decides
                // whether the register button appears.
                String logoKey = (String) SessionStore.getInstance().get(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
                main.getConstraints().setContent(BaseDialog.getContext().loadImage(RemitTerms.formatCountryKey(logoKey)));
                HomeMenu.buildMenuButtons(main);
                // One grid cell with spacing 100 is shared by every button added to buttonPanel.
                GridSpec grid = new GridSpec(2, 1);
                grid.setFilled(true);
                GridSpec.Cell cell = grid.build();
                cell.setSpacing(100);
                // Icons are sized in integer percent of the screen: on 1080 by 1920 the width is
                // 1080 * 26 / 100 = 280 and the height 1920 * 5 / 100 = 96.
                int iconWidth = AppRuntime.getInstance().getWidth() * 26 / 100;
                int iconHeight = AppRuntime.getInstance().getHeight() * 5 / 100;
                ImageView registeredRoleIcon = BaseDialog.getContext().loadImage(SecretStore.getInstance().decryptString("ThtQEvCV9jLAiTQlq7hPgHjBf7A6SRpHSUsI763CApb=")).resize(iconWidth, iconHeight);
                ImageView onlineRoleIcon = BaseDialog.getContext().loadImage(SecretStore.getInstance().decryptString("hjQAAOsEkNqHWaCYhTldB3VEv4CpfD8vOQMr4825yYH=")).resize(iconWidth, iconHeight);
                ImageView defaultRoleIcon = BaseDialog.getContext().loadImage(SecretStore.getInstance().decryptString("1X+2xtQmck2IfPykBx2vadNWWekA6EXPmB0qpo6IbrG=")).resize(iconWidth, iconHeight);
                ImageView portalIcon = BaseDialog.getContext().loadImage(SecretStore.getInstance().decryptString("E47HKQGbjZ2npiAYRAGxMoS0dMVyKyaSG66AzWoI0px=")).resize(iconWidth, iconHeight);
                ImageView registeredPinIcon = BaseDialog.getContext().loadImage(SecretStore.getInstance().decryptString("IOcw1mEM9fcFxkpjfYKseOcMMn8gMTMZ2soWiSb8qcA=")).resize(iconWidth, iconHeight);
                ImageView onlinePinIcon = BaseDialog.getContext().loadImage(SecretStore.getInstance().decryptString("1pmWCsqF81OTQWFfY+tMWkkKoNEiZ1cHGHgDZEvBmrL=")).resize(iconWidth, iconHeight);
                ImageView registerIcon = BaseDialog.getContext().loadImage("register_for_mobile_online_banking.png").resize(iconWidth, iconHeight);
                Panel buttonPanel = new Panel(new GridSpec(2, 1));
                buttonPanel.getConstraints().setPadding(0, 0, 0, 0);
                Button defaultRoleButton = new Button();
                defaultRoleButton.setIcon(defaultRoleIcon);
                defaultRoleButton.setLabel(SecretStore.getInstance().decryptString("qymzTIiJmH9MLfnB0GB7mA=="));
                defaultRoleButton.getConstraints().setMargin(0, 0, 0, 0);
                defaultRoleButton.getConstraints().setPadding(0, 1, 0, 0);
                // The default role button is always the first button in the panel.
                buttonPanel.add(cell, defaultRoleButton);
                Button registeredRoleButton = new Button();
                registeredRoleButton.setIcon(registeredRoleIcon);
                registeredRoleButton.setLabel(SecretStore.getInstance().decryptString("z37i40T3d0+I4tKDFXdtcx=="));
                registeredRoleButton.getConstraints().setMargin(0, 0, 0, 0);
                registeredRoleButton.getConstraints().setPadding(1, 1, 0, 0);
                Button onlineRoleButton = new Button();
                onlineRoleButton.setIcon(onlineRoleIcon);
                onlineRoleButton.setLabel(SecretStore.getInstance().decryptString("N7PBI7z7gofjVSY6c73sDn=="));
                onlineRoleButton.getConstraints().setMargin(0, 0, 0, 0);
                onlineRoleButton.getConstraints().setPadding(1, 1, 0, 0);
                Button registeredPinButton = new Button();
                registeredPinButton.setIcon(registeredPinIcon);
                registeredPinButton.setLabel(SecretStore.getInstance().decryptString("Ib0w+rMbUexzJoTW7wcn2L/+wsCSWpaL7HKRxgFjG+6="));
                registeredPinButton.getConstraints().setMargin(0, 0, 0, 0);
                registeredPinButton.getConstraints().setPadding(1, 1, 0, 0);
                Button onlinePinButton = new Button();
                onlinePinButton.setIcon(onlinePinIcon);
                onlinePinButton.setLabel(SecretStore.getInstance().decryptString("0awhoebsJ/9KiQpOijfN6A=="));
                onlinePinButton.getConstraints().setMargin(0, 0, 0, 0);
                onlinePinButton.getConstraints().setPadding(1, 1, 0, 0);
                // At most one more login button is added: registered devices get the PIN or role
                // button depending on whether a PIN is stored, unregistered devices in online mode
                // get the online variant, and any other device gets none.
                if (PinSetupDialog.isRegistered()) {
                    if (PinSetupDialog.isPinStored()) {
                        buttonPanel.add(cell, registeredPinButton);
                    } else {
                        buttonPanel.add(cell, registeredRoleButton);
                    }
                } else {
                    if (PinSetupDialog.isOnlineMode()) {
                        if (PinSetupDialog.isPinStored()) {
                            buttonPanel.add(cell, onlinePinButton);
                        } else {
                            buttonPanel.add(cell, onlineRoleButton);
                        }
                    }
                }
                main.setResizable(true);
                // Role buttons open LoginScreen2 through openRoleScreen, while the PIN buttons
                // further down use startLogin; buttons left out of the panel still receive
                // listeners.
                ActionListener roleListener = actionEvent -> openRoleScreen(actionEvent);
                defaultRoleButton.addActionListener(roleListener);
                registeredRoleButton.addActionListener(roleListener);
                onlineRoleButton.addActionListener(roleListener);
                ActionListener portalListener = actionEvent -> openPortal(actionEvent);
                Button portalButton = new Button();
                portalButton.setIcon(portalIcon);
                portalButton.setLabel(SecretStore.getInstance().decryptString("f5i3adLriDmiImAp6r/23L=="));
                portalButton.getConstraints().setMargin(0, 0, 0, 0);
                portalButton.getConstraints().setPadding(1, 1, 0, 0);
                // The portal button is always added, after any login button.
                buttonPanel.add(cell, portalButton);
                portalButton.addActionListener(portalListener);
                Button registerButton = new Button();
                registerButton.setIcon(registerIcon);
                registerButton.setLabel("RegisterLogin");
                registerButton.getConstraints().setMargin(0, 0, 0, 0);
                registerButton.getConstraints().setPadding(1, 1, 0, 0);
                ActionListener registerListener = actionEvent -> askQrCodeRoute(actionEvent);
                registerButton.addActionListener(registerListener);
                // The register button is offered only for six specific logo keys and only when no
                // PIN is stored.
                if ((SecretStore.getInstance().decryptString("MJHP4ax5BFuaXvYcj2wruR==").equals(logoKey) || SecretStore.getInstance().decryptString("d8Q0WuQPuKRLh/JuCQT6vy==").equals(logoKey) ||
                        SecretStore.getInstance().decryptString("GGeKhWNKdg3BLVbpfChRin==").equals(logoKey) ||
                        SecretStore.getInstance().decryptString("StZcxcosbMPGaAkFiYn54H==").equals(logoKey) ||
                        SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF==").equals(logoKey) ||
                        SecretStore.getInstance().decryptString("auQIs7ptU7kbxOPSldbrmg==").equals(logoKey)) && !PinSetupDialog.isPinStored()) {
                    buttonPanel.add(cell, registerButton);
                }
                // The listener runs startLogin on this instance, so the mode it sets is the one
                // verifyAndOpen later reads.
                LoginScreen self = this;
                ActionListener loginListener = actionEvent -> self.startLogin(actionEvent);
                registeredPinButton.addActionListener(loginListener);
                onlinePinButton.addActionListener(loginListener);
                main.addRegion("East", buttonPanel);
                // On first launch the window is shown before packing; if session initialization
                // fails, the info screen is shown and the method returns without the final pack
                // and show.
                if (initialLaunch) {
                    buttonPanel.setVisible(true);
                    main.show();
                    if (Platform.isSupported() && !Session.getInstance().getApi().initializeSession()) {
                        LoginScreen2 ldialog = new LoginScreen2();
                        ldialog.showInfoScreen(SecretStore.getInstance().decryptString("/BlKyvDrHYPn9xv/SsVGwRcL9QtO5Gw3eudZhu0R6iV1DqXdFbK8QRii22K4YdA9IplhgCV4pW1qLAOScFIR3H=="));
                        return;
                    } else {
                        // Otherwise the delayed task later runs hideAfterDelay on the panel, and a
                        // session check is scheduled.
                        new DelayedTask(() -> hideAfterDelay(buttonPanel)).start(5, false, main);
                        Session.getInstance().getApi().scheduleSessionCheck();
                    }
                }
                // Reached on every path except the failed initialization above, so a successful
                // first launch calls show twice.
                main.pack();
                main.show();
            } catch (Exception e) {
                // Any failure while building, including from image loading or decryption, goes to
                // WalletErrorHandler instead of propagating.
                WalletErrorHandler.handleError(e);
            }
        }
    }

    /**
     * Message screen for unsupported platforms: same title, text and logo as the main window, with
     * the given message in the north region and a back button.
     */
    public void buildHeader(String message) {
        try {
            SessionTimeoutHandler header = new SessionTimeoutHandler(new BorderLayout(2));
            header.getTitleBar().setText(SecretStore.getInstance().decryptString("j6isnXgQB5sa5vlimEaTwj=="));
            header.getHeader().setText(SecretStore.getInstance().decryptString("j6isnXgQB5sa5vlimEaTwj=="));
            header.setText(SecretStore.getInstance().decryptString("lUV3ktoAoY8PCq7Cf5+iuY=="));
            String logoKey = (String) SessionStore.getInstance().get(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
            header.getConstraints().setContent(BaseDialog.getContext().loadImage(RemitTerms.formatCountryKey(logoKey)));
            HomeMenu.buildMenuButtons(header);
            // hp holds np, which carries the message label, and bp, which carries the back button,
            // added in that order.
            Panel hp = new Panel(new BorderLayouts(2));
            hp.setOpaque(true);
            Panel np = new Panel(new BorderLayouts(2));
            Icon fr = new FormRow(SecretStore.getInstance().decryptString("/BhDllAoDLHq2up/JaYLcPxGOvYUuHmJseTijwgwlMC="), SecretStore.getInstance().decryptString("MgaROMIC/2/2TI9DKiSO3k=="));
            Icon fl = new FieldLabel(message, SecretStore.getInstance().decryptString("MgaROMIC/2/2TI9DKiSO3k=="));
            fr.getConstraints().setMargin(0, 0, 0, 0);
            fr.getConstraints().setBorder(RemitTerms.getFlagBytesOne());
            fl.getConstraints().setMargin(0, 1, 0, 0);
            fl.getConstraints().setBorder(RemitTerms.getFlagBytesOne());
            np.addChild(fl);
            Panel bp = new Panel(new BorderLayouts(2));
            Button backBtn = new Button(SecretStore.getInstance().decryptString("+Ez/TgO5r5NmFsUh9CMH7X=="));
            backBtn.setUIID(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
            bp.addChild(backBtn);
            // Back runs launchMain, which builds a new LoginScreen instead of reusing this one.
            backBtn.addActionListener(actionEvent -> launchMain(actionEvent));
            hp.addPanel(np);
            hp.addPanel(bp);
            header.addRegion("North", hp);
            hp.setText(SecretStore.getInstance().decryptString("2ssPXJiow2VcqpFFwsgU3WIbAKXIzj9jFMhIgxoZG6v="));
            // Packed before it is shown, as the main window is.
            header.pack();
            header.show();
        } catch (Exception e) {
            WalletErrorHandler.handleError(e);
        }
    }
}
