package app.screens;

import com.calrovio.hmobile.json.main.Preferences;
import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import ui.AmountField;
import ui.Button;
import ui.ButtonFactory;
import ui.Dialogs;
import ui.FormRow;
import ui.Icon;
import ui.Panel;

import com.codename1.ui.events.ActionEvent;

import widgets.FieldLabel;

import layouts.BorderLayout;
import layouts.BorderLayouts;

import styles.Contact;

import app.core.BaseDialog;
import app.core.HomeMenu;
import app.core.OtpGenerator;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;

import timers.FormTimer;

import util.Log2;
import util.SessionStore;

/**
 * Asks for a key and shows the code generated from it
 */
public class HomeScreen {

    private static final String title = SecretStore.getInstance().decryptString("INee5498rHTEWxTmlbkCeLIG4FRyiAoNLlG/CMi/3xq=");

    /**
     * Turns the key into its 6-digit code
     * @param key Encoded key
     * @return Code digits separated by spaces
     */
    private String toDigitString(String key) {
        // Decode the key and generate the code
        byte[] decodedKey = Preferences.getBytes(key);
        // The digit count 6 must match the formatting loop in this method, which starts at 100000
        // and runs six times.
        int code = OtpGenerator.generateCode(decodedKey, 6, 1);
        Log2.log(SecretStore.getInstance().decryptString("cmEg0bi/c8S9sVxkEnk4wjwvzZjqyEFL1CchBbGdL1b="), 2);

        // Format code with spaces between digits
        StringBuilder sb = new StringBuilder();
        // Digits are taken from the most significant down, so leading zeros survive. For example,
        // code 42195 gives "0 4 2 1 9 5 " with a trailing space. A code above 999999 would put
        // more than one digit in the first group.
        for (int val = 100000, i = 6; i > 0; val /= 10, i--) {
            sb.append(code / val).append(' ');
            code %= val;
        }
        return sb.toString();
    }

    // Text of the header label
    private String getBaseUrl() {
        return "" + SecretStore.getInstance().decryptString("SnLu/GoCh6UCKy+070JHk/S8jAe/PpUr4HQKRVH0S+1=");
    }

    // Timer task that refreshes the code display
    private FormTimer wrapTask(final String key, final FormRow codeField) {
        // The task keeps the key, so every run regenerates the code from that key instead of
        // reading the field's current text.
        return new FormTimer(() -> { setDigitsText(codeField, key); });
    }

    // Updates code display field
    private void setDigitsText(FormRow codeField, String key) {
        // Runs on each timer tick and replaces the whole text of the field.
        codeField.setText(toDigitString(key));
    }

    /**
     * Shows the code view for an accepted key,
     * otherwise shows an error dialog and the login dialog
     */
    private void handleResponse(final AmountField phoneInput, final ActionEvent response) {
        // Only the check uses the trimmed text, and the untrimmed text is what reaches
        // buildDetailView. Change both together to keep which keys are accepted and which are
        // decoded in agreement.
        if (Preferences.hasBlob(phoneInput.getText().trim())) {
            buildDetailView(phoneInput.getText());
        } else {
            Dialogs.showMessage(SecretStore.getInstance().decryptString("1kKipo4nSYl54EHNmdpWvB=="), SecretStore.getInstance().decryptString("kjn93l7yV6scnEqOQcpmj1l+9OZDxUn1WEUs54SX5wQVQA+0Jz8BWuR+TZlcvimFUNSuGecQgFaaL3CXcH5wll7QCDEvJz7QJoSkWj86d7CyNm47A7/4QJIOdLJsRSLK"), SecretStore.getInstance().decryptString("ZCGYCh0+8bvWdMpO3RSWmW=="), null);
            // A rejected key shows the message first and then opens the login dialog.
            new LoginScreen2(true).showLoginDialog();
        }
    }

    // Opens login screen
    private static void openLoginScreen(final ActionEvent response) {
        // The event is not used. The parameter only lets this method match the button's listener.
        new LoginScreen().buildMainScreen();
    }

    /**
     * Shows the code generated for the given key
     */
    private void buildDetailView(final String key) {
        // This frame setup repeats the one in show(), so keep style names, background and menu in
        // step between the two.
        final SessionTimeoutHandler home = new SessionTimeoutHandler(new BorderLayout(2));
        home.getTitleArea().setUIID(SecretStore.getInstance().decryptString("j6peaDdDB2yd5plvoRhXre=="));
        home.getToolbarArea().setStyleName(SecretStore.getInstance().decryptString("j6peaDdDB2yd5plvoRhXre=="));
        home.setStyleName(SecretStore.getInstance().decryptString("lUB5vwnQrJ2CDg2Hq4+irM=="));
        String userName = (String) SessionStore.getInstance().get(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
        // The background depends on the value stored in the session under the key read above, and
        // that value is passed to RemitTerms.formatCountryKey as is.
        home.getStyle().setBgImage(BaseDialog.getContext().loadImage(RemitTerms.formatCountryKey(userName)));
        HomeMenu.buildMenuButtons(home);

        // Build main content panel
        final Panel content = new Panel(new BorderLayouts(2));
        content.setScrollable(false);
        // This layout replaces the one passed to the Panel constructor.
        content.setLayout(new BorderLayout(2));

        // Header label
        final Icon phoneCode = new FieldLabel(getBaseUrl(), SecretStore.getInstance().decryptString("MgcKFZDD/5/2VH2RAgZR5m=="));
        phoneCode.getStyle().setMargin(0, 1, 0, 0);
        phoneCode.getStyle().setMarginUnit(RemitTerms.getFlagBytesOne());

        // Code display, refreshed every 5 seconds
        final FormRow codeField = new FormRow(toDigitString(key), SecretStore.getInstance().decryptString("AXXwtsjocyID0INOJYVGOg+SswAAWxcl9fpGlToy90B="));
        // Repeats every 5000 ms, and the timer is scheduled against the home frame.
        wrapTask(key, codeField).schedule(5000, true, home);

        // Button that opens the login screen
        final Button loginButton = new Button(SecretStore.getInstance().decryptString("GI8VL9ZQttfcQGyd7GFIjb=="), SecretStore.getInstance().decryptString("D2efFA1+yrl0vvdU+3IHqL=="));
        loginButton.addActionListener((ActionEvent response) -> { openLoginScreen(response); });

        // North panel for spacing
        final Panel northContentPanel = new Panel(new BorderLayouts(2));

        // Build input area panel
        final Panel inputPanel = new Panel(new BorderLayouts(2));
        inputPanel.addFirst(phoneCode);

        // Empty rows on each side pad the code field, and the next line pads the button the same
        // way.
        inputPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q=="))).add(codeField).add(new FormRow("", SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
        inputPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q=="))).add(loginButton).add(new FormRow("", SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));

        // Assemble main panel
        content.addToRegion("North", northContentPanel);
        content.addToRegion("Center", inputPanel);
        content.setStyleName(SecretStore.getInstance().decryptString("2stCYNqna2HnqnEXiloQ5KRlGDFFtt8eIJrVelgLJ3x="));

        // Add to main frame
        home.addToRegion("North", content);
        // Display comes last so the frame is shown only after every region is filled.
        home.display();
    }

    /**
     * Shows the key entry screen
     */
    public void show() {
        // Any exception during setup goes to WalletErrorHandler, and the screen is not displayed
        // if it happens before display().
        try {
            final SessionTimeoutHandler home = new SessionTimeoutHandler(new BorderLayout(2));
            home.getTitleArea().setUIID(SecretStore.getInstance().decryptString("j6peaDdDB2yd5plvoRhXre=="));
            home.getToolbarArea().setStyleName(SecretStore.getInstance().decryptString("j6peaDdDB2yd5plvoRhXre=="));
            home.setStyleName(SecretStore.getInstance().decryptString("lUB5vwnQrJ2CDg2Hq4+irM=="));
            String userName = (String) SessionStore.getInstance().get(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
            home.getStyle().setBgImage(BaseDialog.getContext().loadImage(RemitTerms.formatCountryKey(userName)));
            HomeMenu.buildMenuButtons(home);

            // Build main content panel
            final Panel content = new Panel(new BorderLayouts(2));
            content.setScrollable(false);
            content.setLayout(new BorderLayout(2));

            // Label that is not added to the screen
            final FormRow field = new FormRow("", SecretStore.getInstance().decryptString("AXXwtsjocyID0INOJYVGOg+SswAAWxcl9fpGlToy90B="));

            field.setText("");
            final AmountField phoneInput = new AmountField("", SecretStore.getInstance().decryptString("EEsGfZAjkeV08YSLhPdoiw=="));
            final Contact c = new Contact(phoneInput.getHintLabel().getUnselectedStyle());
            c.setIconFont(ButtonFactory.getIconFont().derive(c.getFont().getHeight(), 0));
            final ButtonFactory contactButton = ButtonFactory.create("\ue7fd", c);
            contactButton.setGap(0);
            phoneInput.getHintLabel().setIcon(contactButton);
            phoneInput.getHintLabel().setUIID(SecretStore.getInstance().decryptString("MgcKFZDD/5/2VH2RAgZR5m=="));
            phoneInput.setStyleName(SecretStore.getInstance().decryptString("MgcKFZDD/5/2VH2RAgZR5m=="));

            // Input styling
            phoneInput.getStyle().setMargin(0, 2, 0, 0);
            phoneInput.getStyle().setMarginUnit(RemitTerms.getFlagBytesOne());

            // Set input properties
            phoneInput.setProperty(SecretStore.getInstance().decryptString("XQ22AyFr4mW+P5F2zhnYAu=="), Boolean.TRUE);
            phoneInput.setConstraint(524288);

            // Submit button
            final Button loginButton = new Button(SecretStore.getInstance().decryptString("8+YuRgxm7EZmlEZ3eVPFqP=="), SecretStore.getInstance().decryptString("D2efFA1+yrl0vvdU+3IHqL=="));
            // The listener reads the field's text at click time, not at setup.
            loginButton.addActionListener((ActionEvent response) -> { handleResponse(phoneInput, response); });

            // North panel for spacing
            final Panel northContentPanel = new Panel(new BorderLayouts(2));

            // Build input area panel
            final Panel inputPanel = new Panel(new BorderLayouts(2));

            inputPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q=="))).add(phoneInput).add(new FormRow("", SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
            inputPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q=="))).add(loginButton).add(new FormRow("", SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));

            // South panel for spacing
            final Panel southContentPanel = new Panel(new BorderLayouts(2));

            content.addToRegion("North", northContentPanel);
            content.addToRegion("Center", inputPanel);
            content.addToRegion("South", southContentPanel);
            content.setStyleName(SecretStore.getInstance().decryptString("2stCYNqna2HnqnEXiloQ5KRlGDFFtt8eIJrVelgLJ3x="));

            // Add to main frame
            home.addToRegion("North", content);
            home.display();
        } catch (Exception e) {
            // Handle any errors that occur during screen setup
            WalletErrorHandler.handleError(e);
        }
    }

}
