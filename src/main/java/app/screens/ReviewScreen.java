package app.screens;

import ui.Dialogs;
import ui.FormRow;
import ui.ImageView;
import ui.Panel;

import com.codename1.ui.events.ActionEvent;

import java.util.ArrayList;

import com.calrovio.hmobile.json.main.AppStrings;

import app.core.BaseDialog;
import app.core.HomeMenu;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;

import app.api.MenuEntry;
import app.api.Product;

/**
 * Transfers module. The flow runs account list, then the transfer types of the chosen account,
 * then the one-time password page, which launches the transfer form for the chosen type. Every
 * step replaces the dialog content and ends with refreshDisplay.
 */
public class ReviewScreen extends BaseDialog {

    /**
     * Null until setArgs or a tap in showAccounts sets it.
     */
    private Product account = null;

    /**
     * Lists every account that offers transfers (options 2 or 52). Choosing one sets the account
     * and goes on to showTransferTypes.
     */
    private void showAccounts() {
        final Panel contentPane = showDialogHelper(getTitle(), new HomeMenu(true, false, false, true));
        contentPane.add(new FormRow(SecretStore.getInstance().decryptString("LP5LKJBUSyy2mgCzbqtnTjdMEgn9hHYcvjRkWB3LhwW="), SecretStore.getInstance().decryptString("M9w2/K9OKE89GR8ePWCCDR==")));
        for (final Product product : Product.getAvailableProducts()) {
            WalletPanel panel = RemitTerms.createTextField(product.getProductCode(), product.getFormattedPrice());
            panel.addItem(new events.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    try {
                        // The field must be assigned before showTransferTypes, because that
                        // method reads account directly.
                        account = product;
                        showTransferTypes();
                    } catch (Exception ex) {
                        WalletErrorHandler.handleError(ex);
                    }
                }
            });
            contentPane.add(panel);
        }
        refreshDisplay();
    }

    /**
     * Lists the transfer types MenuEntry.buildMenu offers for the account. Choosing one opens the
     * one-time password page with the account and the entry; on success that page launches the
     * transfer form for the entry's code.
     */
    private void showTransferTypes() {
        ArrayList<MenuEntry> entries = new MenuEntry().buildMenu(account);

        // The server list (option 52) is fetched before the session check.
        if (RemitTerms.finishSession()) {
            return;
        }
        if (entries == null || entries.isEmpty()) {
            Dialogs.show(AppStrings.messageTitle, AppStrings.noRecordsMessage, AppStrings.okLabel, null);
            return;
        }

        final Panel contentPane = showDialog(getTitle());
        contentPane.add(new FormRow(account.getProductCode(), SecretStore.getInstance().decryptString("M9w2/K9OKE89GR8ePWCCDR==")));
        contentPane.add(new FormRow("", SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
        for (final MenuEntry entry : entries) {
            WalletPanel item = new WalletPanel();
            item.setHeaderText(entry.getLabel());
            item.setHeaderTitle(SecretStore.getInstance().decryptString("VOvta/ROrt3Z6y+9ZSiJHl=="));
            item.addItem(new events.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    try {
                        new OtpPage().setArgs(account, entry);
                    } catch (Exception ex) {
                        WalletErrorHandler.handleError(ex);
                    }
                }
            });
            contentPane.add(item);
        }
        refreshDisplay();
    }

    @Override
    public String getTitle() {
        return SecretStore.getInstance().decryptString("jieTbYdZaxmDBFt+/Rl60y==");
    }

    @Override
    public ImageView getLayout() {
        return BaseDialog.getContext().getImage(SecretStore.getInstance().decryptString("cq0yrUTIyD8EqRhAxZ2qjkj0Cn1GEgGXIPnL2tgwNwp="));
    }

    /**
     * Exactly one non-null parameter is taken as a Product and skips the account list. Anything
     * else, including the single null that execute passes, shows all accounts.
     */
    @Override
    public void setArgs(Object... args) {
        try {
            if (args.length == 1 && args[0] != null) {
                account = (Product) args[0];
                showTransferTypes();
            } else {
                showAccounts();
            }
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
        }
    }
}
