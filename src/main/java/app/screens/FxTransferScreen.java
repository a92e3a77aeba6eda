/*
 * Builds a screen with one panel per account group, each holding a boolean flag that is saved in
 * SessionStore per session and per group, plus one standalone flag panel and a link panel. The
 * link panel shows Session.getStoredKey, and tapping it opens buildForm, a form that validates a
 * trimmed entry of 1 to 20 characters and saves it through Session.storeKeyed. A second button on
 * that form saves the session's user name instead. After either save, a new FxTransferScreen is
 * executed. Most labels, style ids and storage suffixes are produced at runtime by
 * SecretStore.decryptString.
 */
package app.screens;

import ui.AmountField;
import ui.Button;
import ui.FormRow;
import ui.Dialogs;
import ui.ImageView;
import ui.Panel;

import com.codename1.ui.events.ActionEvent;

import java.util.Set;

import layouts.BorderLayouts;

import app.core.BaseDialog;
import app.core.HomeMenu;
import app.core.ItemGrouper;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;
import app.core.SecretStore;

import app.api.Session;

import storage.SessionStore;

public class FxTransferScreen extends BaseDialog {

    /**
     * This is reached only from the link panel's listener in setArgs. It draws onto a dialog from
     * showDialog, and the amount field starts with the value Session.getStoredKey returns.
     */
    private void buildForm() {
        final Panel contentPane = showDialog(this.getTitle());
        final AmountField amountField = new AmountField(Session.getInstance().getStoredKey(), SecretStore.getInstance().decryptString("vl8Nm6X3+kIV0Wb+b5FCzN=="), 20, 0);

        Button button = new Button(SecretStore.getInstance().decryptString("weeo16LrlOF7nOwI0Dhaue=="));
        button.setUiid(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));

        button.addActionListener(new events.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {

                // The text is trimmed before checking, so "   " counts as empty. In that case an
                // alert is shown and nothing is stored.
                if (amountField.getText().trim().length() == 0) {
                    Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp41ULFaoA6SxwJioru3EtaHtZcAYn8ThLvdPcx8lZClO4mInllg6wBh/QfQ5B1W"), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                    return;
                }

                // The limit applies to the trimmed text: 20 characters pass and 21 show a second
                // alert without storing anything.
                if (amountField.getText().trim().length() > 20) {
                    Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("s+iRhxhkrEp7VL92yaizPbkCq71PjDgcwUHx0VkOD1sOrAdlCYtYiLeyFPkYY7so"), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                    return;
                }

                // The trimmed text is what gets stored, so an entry of " 1234 " is saved as
                // "1234". The confirmation dialog follows.
                Session.getInstance().storeKeyed(amountField.getText().trim());

                Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("RHxX/P8ySMQhM+B6hjJ3o2+967GnrX3+ZxNXHwxF0HSPa28nDAVYYVrrEIwpWAd3"), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                // Instead of updating this form, a new FxTransferScreen is executed, so the list
                // is built again from Session and SessionStore.
                new FxTransferScreen().execute();
            }
        });

        Button button1 = new Button(SecretStore.getInstance().decryptString("doSJJM8LKdY8eL+2MERd4d=="));
        button1.setUiid(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        button1.addActionListener(new events.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // This button skips both checks and stores the session's user name through the
                // same storeKeyed call.
                Session.getInstance().storeKeyed(Session.getInstance().getUserName());

                new FxTransferScreen().execute();
            }
        });

        // The validating button takes the centre of the border layout, and the user-name button
        // sits to its west.
        Panel buttonPanel = new Panel(new layouts.BorderLayout());
        buttonPanel.addAt("Center", button);
        buttonPanel.addAt("West", button1);

        FormRow row = new FormRow(SecretStore.getInstance().decryptString("UGPFMvjZgoYF5fJJ9QsjCt+gCuSOrwlBO8Fjg9VchQg="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
        contentPane.add(row);
        // These rows have empty text and share one decrypted style id, and they space the heading,
        // the amount field and the buttons apart.
        row = new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
        contentPane.add(row);
        contentPane.add(amountField);
        row = new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
        contentPane.add(row);
        row = new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
        contentPane.add(row);

        contentPane.add(buttonPanel);
        refreshDisplay();
    }

    @Override
    public String getTitle() {
        return SecretStore.getInstance().decryptString("rQOdC7zV9f/Pshq9CjLokh==");
    }

    @Override
    public ImageView getLayout() {
        return BaseDialog.getContext().getImage(SecretStore.getInstance().decryptString("zi1rD0bxecxLymQpKwKaJblA2O+PMr0G8jtsvoaIOGU="));
    }

    @Override
    public void setArgs(Object... args) {
        try {
            final HomeMenu menu = new HomeMenu(true, false, false, false);
            String title = this.getTitle();
            this.showMessage(title);
            final Panel contentPane = this.showDialogHelper(title, menu);
            // The panel is scrollable because the number of group panels depends on how many
            // distinct groups the account list yields.
            contentPane.setScrollable(true);

            FormRow row = new FormRow(SecretStore.getInstance().decryptString("XuzlPEmD8+j8eKq4VIfnnY2CJc7+HW2YqjZI7AyhzqC="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
            contentPane.add(row);

            // The keySet of the groupByKey result is cast to Set<String>, and one panel is built
            // per distinct group key in the order the map iterates.
            for (final String key : (Set<String>) ItemGrouper.groupByKey(Session.getInstance().getAccounts()).keySet()) {
                final WalletPanel item = new WalletPanel();
                item.setHeaderText(key);
                item.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
                item.setMainViewType(true);
                // Session key, "_", group key and a decrypted suffix are joined into the key. For
                // example, session "S1" and group "Savings" give "S1_Savings" followed by the
                // suffix, so a saved flag belongs to one session and one group.
                final String storageKey = Session.getInstance().getSessionKey() + "_" + key + SecretStore.getInstance().decryptString("9d02/qepsQeUyxMu2KumlA==");
                Boolean savedSelection = (Boolean) SessionStore.getInstance().get(storageKey);

                // With nothing saved under the key, the flag starts as true. Otherwise the stored
                // Boolean is unboxed.
                item.setMainViewFlag(savedSelection == null ? true : (boolean) savedSelection);
                item.addItem(new events.ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        // Each tap writes the panel's current isMainViewActive value back, so the
                        // next build of the screen restores it.
                        SessionStore.getInstance().put(storageKey, item.isMainViewActive());
                    }
                });
                contentPane.add(item);
            }

            final WalletPanel keyedItem = new WalletPanel();
            keyedItem.setHeaderText(SecretStore.getInstance().decryptString("VS77LFggVgB8aniTk7IwsY82nDzqK1ogg9ko9EhFeJh="));
            keyedItem.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
            keyedItem.setMainViewType(true);

            // The standalone panel uses one fixed key per session, not one per group.
            final String storageKey2 = Session.getInstance().getSessionKey() + "_" + SecretStore.getInstance().decryptString("aR/Hd7PI3eQD9tBXmFSknv6HEtSBkecH2fGKCIey7/H=");
            Boolean savedSelection2 = (Boolean) SessionStore.getInstance().get(storageKey2);
            keyedItem.setMainViewFlag(savedSelection2 == null ? true : (boolean) savedSelection2);
            keyedItem.addItem(new events.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // The key is built again at tap time, and it equals storageKey2 as long as the
                    // session key is unchanged.
                    SessionStore.getInstance().put(Session.getInstance().getSessionKey() + "_" + SecretStore.getInstance().decryptString("aR/Hd7PI3eQD9tBXmFSknv6HEtSBkecH2fGKCIey7/H="), keyedItem.isMainViewActive());
                }
            });
            row = new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
            contentPane.add(row);

            contentPane.add(keyedItem);

            final WalletPanel linkItem = new WalletPanel();
            linkItem.setHeaderText(SecretStore.getInstance().decryptString("UGPFMvjZgoYF5fJJ9QsjCt+gCuSOrwlBO8Fjg9VchQg="));
            linkItem.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
            // The link panel shows the value currently held by Session.getStoredKey, which
            // buildForm lets the user replace.
            linkItem.setFirstText(Session.getInstance().getStoredKey());
            linkItem.setFirstTitle(SecretStore.getInstance().decryptString("7WUmH2kNDMyrDTvT+4n3JK=="));
            linkItem.addItem(new events.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    buildForm();
                }
            });
            row = new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
            contentPane.add(row);
            contentPane.add(linkItem);
            refreshDisplay();
        } catch (Exception ex) {
            // Any exception thrown while building the screen is passed to WalletErrorHandler
            // instead of propagating.
            WalletErrorHandler.handleError(ex);
        }
    }
}
