package app.screens;

import com.calrovio.hmobile.json.main.AppConfig;

import app.api.Session;

import app.core.BaseDialog;
import app.core.HomeMenu;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;

import ui.AmountField;
import ui.AppRuntime;
import ui.Button;
import ui.ButtonFactory;
import ui.CssClass;
import ui.Dialogs;
import ui.FormRow;
import ui.Icon;
import ui.ImageView;
import ui.Panel;
import ui.Screen;

import java.io.IOException;
import java.io.InputStream;

import widgets.FieldLabel;
import widgets.ImageIcon;

import layouts.BorderLayout;
import layouts.BorderLayouts;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;
import events.ClickListener;

import platform.Device;

import styles.Contact;

import util.AuthenticatorKeys;
import util.FormTimer;

import validation.FormValidator;
import validation.RequiredValidator;

import storage.SessionStore;

/**
 * Login screen of the wallet application.
 *
 * <p>Presents the user with a login form containing:
 * <ul>
 *   <li>An image panel with a refresh button</li>
 *   <li>Username, password and PIN fields</li>
 *   <li>A login button, plus a registration button chosen by the current mode</li>
 * </ul>
 *
 * <p>Session activity is tracked via {@link #lastActivity}; logins on sessions idle for five or more
 * minutes are rejected.
 */
public class LoginScreen2 {
   private boolean dialog = false;
   private long lastActivity = 0;

   private AuthenticatorKeys theme = AppConfig.requestHandler;

   public boolean guest;

   /**
    * Initializes the login screen with current timestamp.
    *
    * <p>Sets the last activity timestamp for session timeout calculation. On mobile devices
    * the session service is reset.
    */
   public LoginScreen2() {

      // Every construction resets the idle window and, on mobile, the session service. This
      // happens for the timer rebuild, the info screen's OK button and the not-ready path.
      lastActivity = System.currentTimeMillis();
      if(Device.isMobile()) {
         Session.getInstance().getApi().onShow();
      }
      // Only the boolean constructor sets guest to true, and it does so after this runs.
      guest = false;
   }

   /**
    * Builds the main layout panel structure.
    *
    * @param amountField the PIN field to be displayed in the EAST region
    * @return a Panel containing the complete login form layout
    * @throws IOException if an image cannot be loaded
    */
   private Panel buildLayout(AmountField amountField) throws IOException{
      // WEST region: Static logo
      ImageView imageView = BaseDialog.getContext().loadImage(SecretStore.getInstance().decryptString("jRz7NLTI2K/O9bZVQBPgfNShB6ZKEqhYRPXFiiiDBUD="));
      ImageView image = imageView.scaled(80, 80);

      // CENTER region: Dynamic logo + refresh button
      Panel pnl1 = new Panel(new BorderLayout(0));
      final ImageIcon logo = loadLogo();
      pnl1.addAt("Center", logo);
      pnl1.placeAt("West", image);

      // Refresh button reloads the image
      Button btnRefresh = new Button(SecretStore.getInstance().decryptString("RMAb1umT9R1ngF3yIOCPBU=="));
      // The refresh keeps a reference to pnl1 and the scaled image, so it can rebuild the same
      // panel in place.
      btnRefresh.addActionListener(e -> refreshView(pnl1, image, e));
      // The refresh button is set as the panel's lead component rather than added as a child.
      pnl1.setLeadComponent(btnRefresh);

      // Main container
      Panel pnl2 = new Panel(new BorderLayout(0));
      pnl2.addAt("Center", pnl1);
      pnl2.addAt("East", amountField);

      return pnl2;
   }

   /**
    * Loads the captcha image from session.
    *
    * <p>Uses the session's captcha stream on mobile devices when it is available, otherwise
    * falls back to a static image.
    *
    * @return an ImageIcon containing the captcha or fallback image
    * @throws IOException if the captcha stream or fallback image cannot be read
    */
   private ImageIcon loadLogo() throws IOException{
      InputStream logoStream = Session.getInstance().getCaptchaStream();
      ImageView imageView = BaseDialog.getContext().loadImage(SecretStore.getInstance().decryptString("5hugcyJEOtToxCiY1gvk0p=="));
      // The session stream is used only on mobile and only when it is non-null; otherwise the
      // bundled image is shown. The fallback image is loaded on every call, even when it goes
      // unused.
      final ImageView logoImage = Device.isMobile() && logoStream != null
              ? ImageView.fromStream(logoStream) : imageView ;
      return new ImageIcon(logoImage);
   }

   /**
    * Handles view refresh to reload the captcha.
    *
    * <p>Reloads the captcha image by calling {@link #loadLogo()} and updates the UI accordingly.
    * Also updates the last activity timestamp. Failures are ignored.
    *
    * @param logoPanel the panel containing the captcha image
    * @param image the static image shown beside the captcha
    * @param event the action event that triggered the refresh
    */
   private void refreshView(Panel logoPanel, ImageView image, ActionEvent event){
      // The new image is loaded before anything is removed, so a failed load leaves the old image
      // in place and lastActivity unchanged.
      try{
         final ImageIcon logoImage = loadLogo();
         // The panel is cleared and both images are re-added, so the same static image reappears
         // beside the new captcha.
         logoPanel.removeAll();
         logoPanel.addAt("Center", logoImage);
         logoPanel.placeAt("West", image);
         logoPanel.revalidate();
         logoPanel.repaint();
         // A successful refresh counts as activity and restarts the five-minute idle window.
         lastActivity = System.currentTimeMillis();
      } catch (Exception ex){
      }
   }

   /**
    * Attempts to authenticate the user with provided credentials.
    *
    * <p>Performs several steps:
    * <ol>
    *   <li>Validates that username, password, and PIN fields are not empty</li>
    *   <li>Checks that PIN is numeric only</li>
    *   <li>Checks that session has not timed out (5+ minutes)</li>
    *   <li>Reopens the login form in mode 1 if no key is stored for the user</li>
    *   <li>Authenticates with the stored token and, on success, opens the PIN setup dialog
    *       with a type chosen by the name of the pressed button</li>
    * </ol>
    *
    * @param username the username input field
    * @param textFieldPassword the password input field
    * @param amountField the PIN input field
    * @param actionEvent the button click event that triggered the attempt
    */
   private void attemptLogin(AmountField username, AmountField textFieldPassword,
                             AmountField amountField, ActionEvent actionEvent) {

      // Validate credentials are not empty
      try{
         // The username and password are checked untrimmed, but the PIN is checked trimmed, and
         // all three are sent trimmed. The checks run in a fixed order and show one message each:
         // empty credentials, empty PIN, non-digit PIN, then idle timeout.
         if(username.getText().length() == 0 || textFieldPassword.getText().length() == 0) {
            Dialogs.show(SecretStore.getInstance().decryptString("lvYXSuOFPY2co9eTaS0oHS=="), SecretStore.getInstance().decryptString("tYnaSmCf1PJMBBu6mmgulOyQP4Dbqhlj5nuDd20cHHDHy1h77zAkDVTLEz/0rPk3"),
                    SecretStore.getInstance().decryptString("td3sWP7TGobeO71Rdcl/0h=="), null);
         } else if (amountField.getText().trim().length()==0) {
            Dialogs.show(SecretStore.getInstance().decryptString("lvYXSuOFPY2co9eTaS0oHS=="), SecretStore.getInstance().decryptString("GSBp3cnxEn+NfXsfBg7r0ST/YLM8H5sTE+5EiFgF2wT="),
                    SecretStore.getInstance().decryptString("td3sWP7TGobeO71Rdcl/0h=="), null);
         } else if(!isDigitsOnly(amountField.getText().trim())) {
            Dialogs.show(SecretStore.getInstance().decryptString("lvYXSuOFPY2co9eTaS0oHS=="), SecretStore.getInstance().decryptString("GSIq6hujMx+AnHpyFc7z1ToENMCEvhYKF57n8V/K22Z="),
                    SecretStore.getInstance().decryptString("td3sWP7TGobeO71Rdcl/0h=="), null);
         }else if (isIdleTooLong()) {
            Dialogs.show(SecretStore.getInstance().decryptString("lvYXSuOFPY2co9eTaS0oHS=="), SecretStore.getInstance().decryptString("Og28dXaRZJAfU4HkKPQ8LASYANGbiSRn32vbq4ptED8oYxh+wGJlDfI8qypoH2zJrMDWId33VdquHGIVuuD6nk=="),
                    SecretStore.getInstance().decryptString("td3sWP7TGobeO71Rdcl/0h=="), null);

         } else {
            // Attempt authentication via session
            Session session = Session.getInstance();
            boolean isPinSetup = session.loadKey(username.getText());

            // With no stored key for the name, this same instance reopens as a dialog in mode 1.
            // Mode 1 shows only the login button and adds no focus listener. The return keeps
            // authenticate from running.
            if (!isPinSetup) {

               Dialogs.show(SecretStore.getInstance().decryptString("lvYXSuOFPY2co9eTaS0oHS=="), SecretStore.getInstance().decryptString("x36K4LUTpbS+WEMP7h8Q5xOM4lSVDCy34EbVNfOQhKquu08llmQhoDD5QZMMmJJKSHB6Qn9TU6igud+lYLn1E/oi0bLclOnWrTe+v02gLSN8vPXfRHlAWmemjAJ2CQSq"),
                       SecretStore.getInstance().decryptString("td3sWP7TGobeO71Rdcl/0h=="), null);
               setDialog(true);
               setMode(1);
               showLoginDialog();
               return;
            }
            // The service is refreshed before authenticating with the stored token that loadKey
            // made available.
            Session.getInstance().getApi().scheduleSessionCheck();
            if(session.authenticate(username.getText().trim(), textFieldPassword.getText().trim(),
                    session.getToken(), amountField.getText().trim())){

               int type = 0;
               // The button name selects the setup type: registered gives 1, online gives 2,
               // legacy gives 3, and any other name gives 0. These names must match the setName
               // calls on the three buttons, or every login falls through to type 0.
               if (!actionEvent.getComponent().getName().equalsIgnoreCase(SecretStore.getInstance().decryptString("z32r05B0n3+E1tYKXCnblj=="))) {
                  if (actionEvent.getComponent().getName().equalsIgnoreCase(SecretStore.getInstance().decryptString("N7HQE0y4pipeICX1v36tPd=="))) {
                     type = 2;
                  } else if (actionEvent.getComponent().getName().equalsIgnoreCase(SecretStore.getInstance().decryptString("XoC2XoZlsMvQnpD2rklhRl=="))) {
                     type = 3;
                  }
               } else
                  type = 1;

               PinSetupDialog dialog = new PinSetupDialog();
               dialog.setType(type);
               dialog.setAction(PinSetupDialog.actionCancel);
               // Here the setup dialog gets the trimmed username, while the biometric path in the
               // login button passes the session key.
               dialog.setPinValue(username.getText().trim());
               dialog.execute();

            }
         }
      } catch (Exception ex){
         // Any exception from validation, key loading or authentication goes to the shared wallet
         // error handler, and the screen stays as it is.
         WalletErrorHandler.handleError(ex);
      }
   }

   /**
    * Validates the username format and minimum length.
    *
    * <p>Checks:
    * <ol>
    *   <li>Username must have at least 3 characters</li>
    *   <li>Username must not parse as an integer</li>
    * </ol>
    *
    * @param username the username to validate
    * @return true if the username is valid, false if validation fails
    */
   private boolean validateUsername(String username) {
      // A null username throws here, since trim is called without a check. Names are trimmed, so "
      // ab " counts as 2 characters and is rejected.
      if (username.trim().length() < 3) {
         Dialogs.show("Message", "Login name should have minimum 3 characters", "Ok", null);
         return false;
      }
      try {
         // Success here means the name is all number and is rejected: "12345" and "+123" both
         // parse. A failed parse is the accepted path, so "ab1" passes. So does "99999999999",
         // because it overflows int and fails to parse.
         Integer.parseInt(username.trim());
         Dialogs.show("Message", "Login name should have minimum 3 alpha numeric characters", "Ok", null);
         return false;
      } catch (Exception ex) {
         ex.printStackTrace();
      }
      return true;
   }

   /**
    * Creates and returns the login image panel with the given field beside it.
    *
    * @param amountField the PIN field to include in the layout
    * @return a Panel containing the login form layout
    * @throws IOException if layout building or logo loading fails
    */
   public Panel createView(AmountField amountField) throws IOException {
      return buildLayout(amountField);
   }

   /**
    * Checks if the current session has been idle for 5 or more minutes.
    *
    * @return true if the session has been idle for 5+ minutes, false otherwise
    */
   public boolean isSessionExpired() {
      // This uses the same five-minute rule as the login checks, so it reports expired under
      // exactly the same conditions that block a login attempt.
      return isIdleTooLong();
   }

   /**
    * Sets the mode of this login screen.
    *
    * @param mode 2, 3 or 4 offer the registered, online or legacy button when available and
    *             check the username when it loses focus; other values show only the login button
    */
   public void setMode(int mode) {
      // This takes effect only when showLoginDialog next builds the form.
      this.mode = mode;
   }

   /**
    * Defaults to 1, which shows only the login button and adds no focus check on the username.
    */
   private int mode = 1;

   /**
    * Sets whether this instance is being used in a dialog context.
    *
    * <p>When true, the form is shown first and its content is revealed with an animation.
    *
    * @param dialog true if this screen is being shown as a dialog
    */
   public void setDialog(boolean dialog) {
      // This takes effect only when showLoginDialog next builds the form.
      this.dialog = dialog;
   }

   /**
    * Displays the main login screen.
    *
    * <p>On non-mobile devices an information screen is shown instead. Otherwise constructs and
    * renders the login form with:
    * <ul>
    *   <li>Username, password and PIN fields</li>
    *   <li>The login button or a registration button chosen by the mode</li>
    *   <li>The image panel with its refresh button</li>
    * </ul>
    *
    * <p>A 5-minute timer rebuilds the login screen.
    */
   public void showLoginDialog() {
      if (!Device.isMobile()) {
         // On non-mobile devices the login form is never built. The info screen's OK button calls
         // showLoginDialog again, so it returns to this same message.
         showInfoScreen(SecretStore.getInstance().decryptString("7tRmX5REVCvYWBGHcs+k4U367v1udTJrAKRMGXIrziNLrNNnE184e/EjrBopTxOh"));

      } else {
         try {
            Screen frame = new com.calrovio.hmobile.json.main.SessionTimeoutHandler(new BorderLayout(2));

            frame.getTitleArea().setUIID(SecretStore.getInstance().decryptString("j6peaDdDB2yd5plvoRhXre=="));
            frame.getContentPane().setUIID(SecretStore.getInstance().decryptString("j6peaDdDB2yd5plvoRhXre=="));
            frame.setStyleName(SecretStore.getInstance().decryptString("lUB5vwnQrJ2CDg2Hq4+irM=="));

            // The back command builds a new LoginScreen marked as an initial launch, instead of
            // returning to a previous screen.
            CssClass home = new CssClass("") {

               @Override
               public void actionPerformed(ActionEvent e) {
                  LoginScreen loginScreen = new LoginScreen();
                  loginScreen.setInitialLaunch(true);
                  loginScreen.buildMainScreen();
               }
            };
            frame.setBackCommand(home);

            String userName = (String) SessionStore.getInstance().read(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
            // The background image comes from the stored user name, and the info screen picks its
            // background the same way.
            frame.getAllStyles().setBgImage(BaseDialog.getContext().loadImage(RemitTerms.formatCountryKey(userName)));
            HomeMenu.buildMenuButtons(frame);

            //  ==============center Panel

            Panel form  = new Panel(new BorderLayouts(2));
            form.setScrollable(false);
            Panel centerPanel = new Panel(new BorderLayouts(2));
            AmountField amountField1 = new AmountField("", SecretStore.getInstance().decryptString("EEsGfZAjkeV08YSLhPdoiw=="), 20, 0);

            FormValidator formValidator = new FormValidator();
            RequiredValidator validator = new RequiredValidator("^[a-zA-Z0-9]+(\\.[a-zA-Z0-9]+)*$", "");
            formValidator.addConstraint(amountField1, validator);
            formValidator.setShowErrorMessages(false);
            formValidator.setErrorIcon(null);

            Contact contact = new Contact(amountField1.getHintLabel().getStyle());

            contact.setFont(ButtonFactory.getIconFont().derive(contact.getFont().getHeight(), 0));

            ButtonFactory buttonFactory = ButtonFactory.create("\ue7fd", contact);

            buttonFactory.setPadding(0);
            amountField1.getHintLabel().setIcon(buttonFactory);

            amountField1.setStyleName(SecretStore.getInstance().decryptString("MgcKFZDD/5/2VH2RAgZR5m=="));
            amountField1.getHintLabel().setUIID(SecretStore.getInstance().decryptString("MgcKFZDD/5/2VH2RAgZR5m=="));
            amountField1.getAllStyles().setMargin(0, 2, 0, 0);
            amountField1.getAllStyles().setMarginUnit(RemitTerms.getFlagBytesOne());
            amountField1.putClientProperty(SecretStore.getInstance().decryptString("XQ22AyFr4mW+P5F2zhnYAu=="), true);
            amountField1.setConstraint(524288);
            // In modes 2 to 4 the username is checked for a stored key as soon as the field loses focus
            if(this.mode == 3 || this.mode == 2 || this.mode == 4) {
               amountField1.addFocusListener(new ClickListener() {

                  @Override
                  public void focusLost(Icon c) {
                     // The key lookup uses the field's current untrimmed text, the name typed
                     // before focus moved on. With no stored key, the screen is rebuilt in mode
                     // 1, so this listener is not attached again.
                     boolean isPinSetup = Session.getInstance().loadKey(amountField1.getText());

                     if (!isPinSetup) {
                        Dialogs.show(SecretStore.getInstance().decryptString("lvYXSuOFPY2co9eTaS0oHS=="),
                                SecretStore.getInstance().decryptString("x36K4LUTpbS+WEMP7h8Q5xOM4lSVDCy34EbVNfOQhKquu08llmQhoDD5QZMMmJJKSHB6Qn9TU6igud+lYLn1E/oi0bLclOnWrTe+v02gLSN8vPXfRHlAWmemjAJ2CQSq"),
                                SecretStore.getInstance().decryptString("td3sWP7TGobeO71Rdcl/0h=="), null);
                        setDialog(true);
                        setMode(1);
                        showLoginDialog();
                     }
                  }

                  @Override
                  public void focusGained(Icon c) {
                  }

               });
            }
            AmountField amountField2 = new AmountField("", SecretStore.getInstance().decryptString("cP0pCUs15O3uq79YBgjl9W=="), 20, 65536);

            ButtonFactory buttonFactory2 = ButtonFactory.create("\ue897", contact);

            buttonFactory2.setPadding(0);
            amountField2.getHintLabel().setIcon(buttonFactory2);

            amountField2.putClientProperty(SecretStore.getInstance().decryptString("XQ22AyFr4mW+P5F2zhnYAu=="), true);
            amountField2.getHintLabel().setUIID(SecretStore.getInstance().decryptString("MgcKFZDD/5/2VH2RAgZR5m=="));
            amountField2.setStyleName(SecretStore.getInstance().decryptString("MgcKFZDD/5/2VH2RAgZR5m=="));
            amountField2.getAllStyles().setMargin(0, 2, 0, 0);
            amountField2.getAllStyles().setMarginUnit(RemitTerms.getFlagBytesOne());

            centerPanel.addComponent(amountField1);
            centerPanel.addComponent(amountField2);
            AmountField amountField3 = new AmountField("", SecretStore.getInstance().decryptString("BxqLUfCVSvOacHQwqcVelQ=="), 10, 5);
            amountField3.getHintLabel().setUIID(SecretStore.getInstance().decryptString("MgcKFZDD/5/2VH2RAgZR5m=="));
            amountField3.setStyleName(SecretStore.getInstance().decryptString("MgcKFZDD/5/2VH2RAgZR5m=="));
            amountField3.putClientProperty(SecretStore.getInstance().decryptString("XQ22AyFr4mW+P5F2zhnYAu=="), true);

            //  ======center panel end
            //  ========South Panel

            Panel buttonPanel = new Panel(new BorderLayouts(2));

            Button btnLogin = new Button(SecretStore.getInstance().decryptString("qyfkNIeEpF0AVfqK4RK0nT=="));
            btnLogin.setStyleName(SecretStore.getInstance().decryptString("D2efFA1+yrl0vvdU+3IHqL=="));

            Button registered = new Button(SecretStore.getInstance().decryptString("73fpvB9LW9/Ojy3YLHcGpQ1w0Og0Kf2Q/e8M8EKyw1O="));
            registered.setStyleName(SecretStore.getInstance().decryptString("D2efFA1+yrl0vvdU+3IHqL=="));
            registered.setName(SecretStore.getInstance().decryptString("z32r05B0n3+E1tYKXCnblj=="));

            Button online = new Button(SecretStore.getInstance().decryptString("4/GIKcVKXFcFdz9tVV6aGlatwLqQjcUAlyqWu7UUy4K="));
            online.setStyleName(SecretStore.getInstance().decryptString("D2efFA1+yrl0vvdU+3IHqL=="));
            online.setName(SecretStore.getInstance().decryptString("N7HQE0y4pipeICX1v36tPd=="));

            Button legacy = new Button(SecretStore.getInstance().decryptString("VuJDcEkdGOhRILZrI+CaPA=="));
            legacy.setStyleName(SecretStore.getInstance().decryptString("D2efFA1+yrl0vvdU+3IHqL=="));
            legacy.setName(SecretStore.getInstance().decryptString("XoC2XoZlsMvQnpD2rklhRl=="));

            // Add button based on mode
            switch (this.mode) {
               case 1:
                  buttonPanel.addComponent(btnLogin);
                  break;
               case 2:
                  if (PinSetupDialog.isRegistered()) {
                     buttonPanel.addComponent(registered);
                  } else {
                     buttonPanel.addComponent(btnLogin);
                  }
                  break;
               case 3:
                  if (PinSetupDialog.isOnlineMode()) {
                     buttonPanel.addComponent(online);
                  } else {
                     buttonPanel.addComponent(btnLogin);
                  }
                  break;
               case 4:
                  if (PinSetupDialog.isLegacyDevice()) {
                     buttonPanel.addComponent(legacy);
                  } else {
                     buttonPanel.addComponent(btnLogin);
                  }
                  break;
               default:
                  buttonPanel.addComponent(btnLogin);
                  break;
            }
            frame.setFocusScrolling(true);
            // Button Actions
            btnLogin.addActionListener(new ActionListener() {

               @Override
               public void actionPerformed(ActionEvent e) {
                  try {
                     // Lengths are checked untrimmed, so a blank entry passes here, but the
                     // trimmed values are what get sent to authenticate.
                     if (amountField1.getText().length() == 0 || amountField2.getText().length() == 0) {
                        Dialogs.show(SecretStore.getInstance().decryptString("lvYXSuOFPY2co9eTaS0oHS=="), SecretStore.getInstance().decryptString("tYnaSmCf1PJMBBu6mmgulOyQP4Dbqhlj5nuDd20cHHDHy1h77zAkDVTLEz/0rPk3"),
                                SecretStore.getInstance().decryptString("td3sWP7TGobeO71Rdcl/0h=="), null);
                     } else {
                        // The validator pattern accepts letter-and-digit runs joined by single
                        // dots: "ab.cd" passes, while "ab..cd", ".ab" and "ab." fail.
                        // validateUsername then adds the length and not-a-number rules, and shows
                        // its own message.
                        if (formValidator.isValid() && validateUsername(amountField1.getText())) {
                           // The PIN is trimmed first. The empty check must come before
                           // isDigitsOnly, because isDigitsOnly returns true for an empty string.
                           if (amountField3.getText().trim().length() == 0) {
                              Dialogs.show(SecretStore.getInstance().decryptString("lvYXSuOFPY2co9eTaS0oHS=="), SecretStore.getInstance().decryptString("GSBp3cnxEn+NfXsfBg7r0ST/YLM8H5sTE+5EiFgF2wT="),
                                      SecretStore.getInstance().decryptString("td3sWP7TGobeO71Rdcl/0h=="), null);
                           } else if(!isDigitsOnly(amountField3.getText().trim())) {
                              Dialogs.show(SecretStore.getInstance().decryptString("lvYXSuOFPY2co9eTaS0oHS=="), SecretStore.getInstance().decryptString("GSIq6hujMx+AnHpyFc7z1ToENMCEvhYKF57n8V/K22Z="),
                                      SecretStore.getInstance().decryptString("td3sWP7TGobeO71Rdcl/0h=="), null);
                           }else if (isIdleTooLong()) {
                              Dialogs.show(SecretStore.getInstance().decryptString("lvYXSuOFPY2co9eTaS0oHS=="), SecretStore.getInstance().decryptString("Og28dXaRZJAfU4HkKPQ8LASYANGbiSRn32vbq4ptED8oYxh+wGJlDfI8qypoH2zJrMDWId33VdquHGIVuuD6nk=="),
                                      SecretStore.getInstance().decryptString("td3sWP7TGobeO71Rdcl/0h=="), null);

                           } else {

                              Session session = Session.getInstance();
                              String token;
                              boolean bPward = false;
                              boolean isPinSetup = session.loadKey(amountField1.getText());
                              // With no stored key, the token is built from five runtime
                              // properties, each as prefix + value + ",", so it ends with a
                              // trailing comma. A missing property is replaced by the shared
                              // default. Such a login sets bPward to false and opens
                              // PinScreenVariant on success.
                              if (!isPinSetup) {
                                 token = SecretStore.getInstance().decryptString("LbN3RHhDezQUfeQVkesA8Z==") + AppRuntime.getInstance()
                                         .getProperty(SecretStore.getInstance().decryptString("8sy/m+WDakWA3IesBMGZsB=="), SecretStore.getInstance().decryptString("53nsLz/ivgpN5EdLJQu0ls==")) + ",";
                                 token += SecretStore.getInstance().decryptString("sZwMzPz3o4f6WVqnakGBaL==") + AppRuntime.getInstance()
                                         .getProperty(SecretStore.getInstance().decryptString("ANfXwIQjwAB7y6aixMcZ8d=="), SecretStore.getInstance().decryptString("53nsLz/ivgpN5EdLJQu0ls==")) + ",";
                                 token += SecretStore.getInstance().decryptString("M0gKYFIbNC5EjlbqSdBXNM==") + AppRuntime.getInstance()
                                         .getProperty(SecretStore.getInstance().decryptString("OLORQLz6Db3CeIEjAhQqEX=="), SecretStore.getInstance().decryptString("53nsLz/ivgpN5EdLJQu0ls==")) + ",";
                                 token += SecretStore.getInstance().decryptString("W6qf3PA+puy5G3SusMqs6f==") + AppRuntime.getInstance()
                                         .getProperty(SecretStore.getInstance().decryptString("aCGvuALABvRJbWU3LepaVv=="), SecretStore.getInstance().decryptString("53nsLz/ivgpN5EdLJQu0ls==")) + ",";
                                 token+= SecretStore.getInstance().decryptString("qViCVi4xzJ3eEdgu9jkqxz==")+AppRuntime.getInstance()
                                         .getProperty(SecretStore.getInstance().decryptString("D7rEMEUSIl0TF0XjE2ClnK=="),SecretStore.getInstance().decryptString("53nsLz/ivgpN5EdLJQu0ls==") )+",";
                              } else {
                                 // With a stored key, the session's own token is sent, and bPward
                                 // routes the success through the guest, biometric and startup
                                 // branches.
                                 token = session.getToken();
                                 bPward = true;
                              }
                              boolean bSuccess = false;

                              // The service is refreshed right before authenticate, the same as in
                              // attemptLogin.
                              Session.getInstance().getApi().scheduleSessionCheck();
                              if (session.authenticate(amountField1.getText().trim(), amountField2.getText().trim(),
                                      token, amountField3.getText().trim())) {
                                 if (bPward) {
                                    if(guest) {
                                       new PinScreen().show();
                                    }else if(PinSetupDialog.isRegistered() || PinSetupDialog.isOnlineMode()) {
                                       //Intercept the login in case of no PIN stored.
                                       if(!PinSetupDialog.isPinStored()){
                                          // The demo account is never offered biometric login
                                          if( !"demo".equals(amountField1.getText()) &&
                                                 Dialogs.show("Message","Would you like to enable biometric login?", "Yes", "No")) {
                                             // Mode uses the same numbering as the type chosen in
                                             // attemptLogin: 1 registered, 2 online, 3 legacy. It
                                             // stays -1, and no dialog opens, if none of the
                                             // checks holds.
                                             int Mode = -1;
                                             if(PinSetupDialog.isRegistered()) {
                                                Mode = 1;
                                                bSuccess = true;
                                             }else if(PinSetupDialog.isOnlineMode()) {
                                                Mode = 2;
                                                bSuccess = true;
                                             }else if(PinSetupDialog.isLegacyDevice()) {
                                                Mode = 3;
                                                bSuccess = true;
                                             }

                                             if(bSuccess) {
                                                PinSetupDialog dialog = new PinSetupDialog(true, true);
                                                dialog.setType(Mode);
                                                dialog.setAction(PinSetupDialog.actionCancel );
                                                String token2 =Session.getInstance().getSessionKey();
                                                dialog.setPinValue(token2);
                                                dialog.execute();
                                             }

                                          }else {
                                             new StartupRouter().start();
                                          }
                                       }else {
                                          new StartupRouter().start();
                                       }


                                    }else {
                                       new StartupRouter().start();
                                    }
                                 } else {
                                    new PinScreenVariant().show();
                                 }
                              }
                           }
                        } else {
                           amountField1.requestFocus();
                           Dialogs.show(SecretStore.getInstance().decryptString("lvYXSuOFPY2co9eTaS0oHS=="), "Invalid username format", SecretStore.getInstance().decryptString("td3sWP7TGobeO71Rdcl/0h=="), null);
                        }
                     }
                  } catch (Exception ex) {
                     WalletErrorHandler.handleError(ex);
                  }

               }
            });
            // Shared listener for the registered, online and legacy buttons
            ActionListener onlineLegacyBtnListener = e -> attemptLogin(amountField1, amountField2, amountField3, e);

            // All three buttons share one listener. Only their names, set above, tell attemptLogin
            // which setup type to use.
            registered.addActionListener(onlineLegacyBtnListener);
            online.addActionListener(onlineLegacyBtnListener);
            // At most one of these buttons is on screen, since the mode switch adds exactly one
            // button.
            legacy.addActionListener(onlineLegacyBtnListener);


            form.append(centerPanel);
            form.append(buttonPanel);
            form.setStyleName(SecretStore.getInstance().decryptString("2stCYNqna2HnqnEXiloQ5KRlGDFFtt8eIJrVelgLJ3x="));
            frame.addAt("North", form);

            // In dialog mode the frame is shown with the form hidden, and the form is revealed
            // only once the image panel has been built. If the service is not ready, the info
            // screen is shown instead, and the return also skips scheduling the five-minute
            // rebuild below.
            if (dialog) {
               form.setHidden(true);
               frame.show();
               if (Device.isMobile() && !Session.getInstance().getApi().initializeSession()) {
                  // Constructing a LoginScreen2 resets the session service on mobile, so the info
                  // screen starts from a reset service.
                  LoginScreen2 loginScreen = new LoginScreen2();
                  loginScreen.showInfoScreen(SecretStore.getInstance().decryptString("/BlKnnNsFEMj0zr/UjRSmBnO4GaV0Fx7jbrPql5T5xC5PpEiNaV4CBsx19P6ZjY6PhxlpYO3xS4fNYNGsBAZ7H=="));
                  return;
               } else {
                  // The PIN field appears only here, in the East region of the image panel. It is
                  // never added to centerPanel directly.
                  centerPanel.append(buildLayout(amountField3));
                  centerPanel.revalidate();
                  centerPanel.repaint();

                  new FormTimer(new Runnable() {

                     @Override
                     public void run() {
                        form.setHidden(false);
                        form.getParent().animateLayout(300);
                        frame.setFocused(amountField1);
                     }
                  }).schedule(5, false, frame);
                  Session.getInstance().getApi().scheduleSessionCheck();
               }
            } else {
               centerPanel.append(buildLayout(amountField3));
               centerPanel.revalidate();
               centerPanel.repaint();
               frame.revalidate();
               frame.show();
            }

            // Every 300 * 1000 ms (five minutes) a new LoginScreen2 replaces this screen. Its
            // constructor sets a fresh lastActivity, so the idle check starts again. It also
            // starts with mode 1, dialog false and guest false, so the rebuilt screen shows only
            // the login button and takes the non-dialog path.
            new FormTimer(new Runnable() {

               @Override
               public void run() {
                  // This is a new instance rather than this one, so the current mode, dialog flag
                  // and guest flag are not carried over.
                  new LoginScreen2().showLoginDialog();
               }
            }).schedule(300 * 1000, false, frame);

         } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
         }

      }
   }

   /**
    * Displays an information screen with a message.
    *
    * <p>Shows a simple screen with:
    * <ul>
    *   <li>A message label passed as parameter</li>
    *   <li>A OK button that returns to the login form when clicked</li>
    * </ul>
    *
    * @param message the message text to display
    */
   public void showInfoScreen(String message) {
      try {
         com.calrovio.hmobile.json.main.SessionTimeoutHandler frame = new com.calrovio.hmobile.json.main.SessionTimeoutHandler(new BorderLayout(2));

         frame.getTitleArea().setUIID(SecretStore.getInstance().decryptString("j6peaDdDB2yd5plvoRhXre=="));
         frame.getContentPane().setUIID(SecretStore.getInstance().decryptString("j6peaDdDB2yd5plvoRhXre=="));
         frame.setStyleName(SecretStore.getInstance().decryptString("lUB5vwnQrJ2CDg2Hq4+irM=="));

         String userName = (String) SessionStore.getInstance().read(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
         frame.getAllStyles().setBgImage(BaseDialog.getContext().loadImage(RemitTerms.formatCountryKey(userName)));
         HomeMenu.buildMenuButtons(frame);

         //  ==============center Panel

         Panel form  = new Panel(new BorderLayouts(2));
         form.setScrollable(true);
         Panel centerPanel = new Panel(new BorderLayouts(2));

         Icon infoIcon = new FormRow(SecretStore.getInstance().decryptString("/BcAuzGsVRRn8rq/XiBEyQoYAnCEqIfAuvWiufdspVV="), SecretStore.getInstance().decryptString("MgcKFZDD/5/2VH2RAgZR5m=="));


         Icon forLabel = new FieldLabel(message, SecretStore.getInstance().decryptString("MgcKFZDD/5/2VH2RAgZR5m=="));

         infoIcon.getAllStyles().setMargin(0, 0, 0, 0);
         infoIcon.getAllStyles().setMarginUnit(RemitTerms.getFlagBytesOne());
         forLabel.getAllStyles().setMargin(0, 1, 0, 0);
         forLabel.getAllStyles().setMarginUnit(RemitTerms.getFlagBytesOne());


         centerPanel.addComponent(forLabel);

         //  ======center panel end
         //  ========South Panel

         Panel buttonPanel = new Panel(new BorderLayouts(2));

         Button btnOk = new Button(SecretStore.getInstance().decryptString("+Et/OtM8d9WzQtRc6WMZ9J=="));
         btnOk.setStyleName(SecretStore.getInstance().decryptString("D2efFA1+yrl0vvdU+3IHqL=="));
         buttonPanel.addComponent(btnOk);


         btnOk.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               try {
                  // OK always reopens the login form as a dialog with default mode 1 and guest
                  // false, whatever screen led here.
                  LoginScreen2 loginScreen = new LoginScreen2();
                  loginScreen.setDialog(true);
                  loginScreen.showLoginDialog();
               } catch (Exception ex) {
                  WalletErrorHandler.handleError(ex);
               }
            }
         });

         form.append(centerPanel);
         form.append(buttonPanel);
         frame.addAt("North", form);
         form.setStyleName(SecretStore.getInstance().decryptString("2stCYNqna2HnqnEXiloQ5KRlGDFFtt8eIJrVelgLJ3x="));
         frame.revalidate();
         frame.show();

      } catch (Exception ex) {
         WalletErrorHandler.handleError(ex);
      }
   }

   /**
    * Checks whether a string contains only numeric digits.
    *
    * @param text the string to check
    * @return true if all characters in the string are digits, false otherwise
    */
   private boolean isDigitsOnly(String text) {
      // Character.isDigit accepts any Unicode decimal digit, not only 0-9. An empty string returns
      // true.
      for (int i = 0; i < text.length(); i++) {
         if (!Character.isDigit(text.charAt(i)))
            return false;
      }
      return true;
   }

   /**
    * Checks whether the session has been idle for 5 or more minutes.
    *
    * <p>Compares the current system time with the last recorded activity timestamp.
    *
    * @return true if the session has been idle for 5+ minutes, false otherwise
    */
   private boolean isIdleTooLong() {
      long diff = System.currentTimeMillis() - lastActivity;
      // Integer division rounds down to whole minutes, so 299,999 ms gives 4 minutes (not idle)
      // and 300,000 ms gives 5 (idle). lastActivity changes only in the constructor and after a
      // successful refresh, so typing in the fields does not keep the session alive.
      long min = (diff / 1000) / 60;
      if (min >= 5)
         return true;
      return false;
   }

   /**
    * Checks whether a string contains only numeric digits.
    *
    * @param text the string to check
    * @return true if all characters in the string are digits, false otherwise
    */
   public boolean isNumeric(String text) {
      return isDigitsOnly(text);
   }

   /**
    * Validates a login name, showing a message when it is rejected.
    *
    * @param username the login name to validate
    * @return true if the login name is valid
    */
   public boolean isValidLoginName(String username) {
      // This shows a message dialog on rejection, so it must be called on the UI thread like the
      // rest of this screen.
      return validateUsername(username);
   }

   /**
    * Constructs a new login screen with specified guest flag.
    *
    * <p>Calls the no-arg constructor and sets the guest flag. When guest is true,
    * a successful login with a stored key opens the PIN screen.
    *
    * @param guest true if guest mode should be enabled, false otherwise
    */
   public LoginScreen2(boolean guest){

      this();
      // Guest only matters for a stored-key login through the login button, where success opens
      // PinScreen instead of the setup or startup flow.
      this.guest = guest;
   }

}
