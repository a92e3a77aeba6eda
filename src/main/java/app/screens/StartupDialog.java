/*
 * Shows a startup form with a heading and one button per entry of a fixed, ordered option map.
 * Tapping a button saves that option's key in SessionStore and opens the login screen. If no
 * option has been saved yet, the buttons start hidden and appear two seconds later with a 300 ms
 * layout animation. Otherwise the form shows them straight away.
 */
package app.screens;

import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import ui.AppRuntime;
import ui.Button;
import ui.FormRow;
import ui.Icon;
import ui.Panel;
import ui.RequestHandler;

import com.codename1.ui.events.ActionEvent;

import java.util.LinkedHashMap;

import layouts.BorderLayouts;
import layouts.BoxLayouts;

import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;

import util.UiTimer;

import storage.SessionStore;

public class StartupDialog {
    /**
     * The event is not used. Only the form that was current when show ran and the option key are
     * passed on.
     */
    private void onOptionClicked(final com.codename1.ui.Form previous, final String optionKey, final ActionEvent evt) {
        saveAndOpen(previous, optionKey);
    }

    private void saveAndOpen(final com.codename1.ui.Form previous, final String optionKey) {
        // This decrypted key is the same one show reads back to decide whether to delay the
        // buttons.
        SessionStore.getInstance().put(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="), optionKey);
        // The screens that read the country back by its plain key ("userCountry") get the same choice.
        SessionStore.getInstance().put("userCountry", optionKey);
        // previous is non-null when another form was already showing before this dialog. Only when
        // it is null does LoginScreen get setInitialLaunch(true) before buildMainScreen.
        if (previous != null) {
            new LoginScreen().buildMainScreen();
        } else {
            LoginScreen loginScreen = new LoginScreen();
            loginScreen.setInitialLaunch(true);
            loginScreen.buildMainScreen();
        }
    }

    public void show() {
        try {
            // The current form is read before the new form is shown, so it is the form on screen
            // before this dialog, or null when this is the first form.
            com.codename1.ui.Form previous = AppRuntime.getInstance().getCurrent();
            SessionTimeoutHandler frm = new SessionTimeoutHandler(new layouts.BorderLayout(1));
            frm.getToolbar().setUIID(SecretStore.getInstance().decryptString("j6isnXgQB5sa5vlimEaTwj=="));
            frm.getTitleArea().setUIID(SecretStore.getInstance().decryptString("j6isnXgQB5sa5vlimEaTwj=="));
            frm.setUiid(SecretStore.getInstance().decryptString("lUV3ktoAoY8PCq7Cf5+iuY=="));
            frm.getStyle().setBgImage(BaseDialog.getContext().getImage(SecretStore.getInstance().decryptString("+weISPd24XdHbnHZLh4Dhh==")));

            final Panel contentPane = new Panel(new BoxLayouts(2));
            contentPane.setUiid(SecretStore.getInstance().decryptString("2ssPXJiow2VcqpFFwsgU3WIbAKXIzj9jFMhIgxoZG6v="));

            Icon pi = new FormRow(SecretStore.getInstance().decryptString("pgl0+kiI4raBvu5WS7+PP2zMd0fPtxi+kUvaJ4hRm9n="));
            // The heading row gets a white (0xFFFFFF) background and a padding unit from
            // RemitTerms.getFlagBytesTwo.
            pi.getStyle().setBgColor(0xFFFFFF);
            pi.getStyle().setBackgroundType((byte) 1);
            pi.getStyle().setAlignment(3);
            pi.getStyle().setPaddingUnit(RemitTerms.getFlagBytesTwo());
            contentPane.add(pi);

            // Because LinkedHashMap keeps insertion order, the buttons appear in the order of the
            // put calls. Each key is what gets saved, and each value is the button's label.
            LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
            options.put(SecretStore.getInstance().decryptString("d8Q0WuQPuKRLh/JuCQT6vy=="), SecretStore.getInstance().decryptString("V86wZnedYg1NuGZ6jwOsjz=="));
            options.put(SecretStore.getInstance().decryptString("MJHP4ax5BFuaXvYcj2wruR=="), SecretStore.getInstance().decryptString("K4MBHu7Sbp2EVcUBGeCGzE=="));					
            options.put(SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF=="), SecretStore.getInstance().decryptString("7sfsUvO+6VasTG6ks2k2bIg1oLMCPH/Rlf1bAsUbiq4="));
            options.put(SecretStore.getInstance().decryptString("auQIs7ptU7kbxOPSldbrmg=="), SecretStore.getInstance().decryptString("j7kOAlLFS/p2rlQuQnDKDH=="));
            options.put(SecretStore.getInstance().decryptString("GGeKhWNKdg3BLVbpfChRin=="), SecretStore.getInstance().decryptString("v7TSDO6Ezm0x/Y844FTPMg=="));
            options.put(SecretStore.getInstance().decryptString("d+iqPVacgVbsvAnbnOL9JA=="), SecretStore.getInstance().decryptString("hONcwrU+O6b+atR4154XPQ=="));
            options.put(SecretStore.getInstance().decryptString("StZcxcosbMPGaAkFiYn54H=="), SecretStore.getInstance().decryptString("fYyH3z1U/e+slu2OX+K46v=="));

            for (String key : options.keySet()) {
                Button b = new Button(options.get(key));
                b.setUiid(SecretStore.getInstance().decryptString("MgaROMIC/2/2TI9DKiSO3k=="));
                final StartupDialog self = this;
                // The enhanced-for variable key is effectively final, so each lambda captures its
                // own option key.
                b.addActionListener(evt -> self.onOptionClicked(previous, key, evt));
                contentPane.add(b);
            }
            frm.addAt("North", contentPane);

            // The value is read back from the same decrypted key saveAndOpen writes, and a blank
            // or whitespace-only value counts as nothing saved.
            String savedOption = (String) SessionStore.getInstance().get(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
            if (savedOption == null || savedOption.trim().length() == 0) {
                // nothing saved yet: reveal the options after a short delay
                contentPane.setHidden(true);
                frm.show();
                // The timer is scheduled on frm for 2000 ms. It then unhides the options and
                // animates the parent's layout over 300 ms.
                new UiTimer(new Runnable() {
                    @Override
                    public void run() {
                        contentPane.setHidden(false);
                        contentPane.getParent().animateLayout(300);
                    }
                }).schedule(2000, false, frm);
            } else {
                // With a saved option the buttons are visible from the start, and revalidate lays
                // the form out before show.
                frm.revalidate();
                frm.show();
            }
        } catch (Exception ex) {
            // Any exception while building or showing the form goes to WalletErrorHandler instead
            // of propagating.
            WalletErrorHandler.handleError(ex);
        }
    }
}
