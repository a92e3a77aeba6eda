package app.screens;

import ui.FormRow;
import ui.Panel;

import com.codename1.ui.events.ActionEvent;

import app.core.HomeMenu;
import app.core.RemitTerms;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;

import app.api.MenuEntry;
import app.api.Product;

import app.transfer.TransferPage2;

/**
 * Lists the available products as debit accounts; picking one opens the internal funds transfer
 * page for it.
 */
public class FxDebitAccountScreen extends ProductScreen {
	private void showDebitAccounts() {
		Panel contentPane = showDialogHelper("Debit Account Selection", new HomeMenu(true, false, false, true));
		FormRow row = new FormRow("Select Your Debit Account", "heading5");
		contentPane.add(row);

		for (Product p : Product.getAvailableProducts()) {
			WalletPanel panel = RemitTerms.createTextField(p.getProductCode(), p.getFormattedPrice());
			panel.addItem(new events.ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Stored on the screen before the page opens, so the choice stays set even
					// when opening fails and the error goes to the wallet handler.
					FxDebitAccountScreen.this.selectedProduct = p;
					try {
						new TransferPage2().onOpen(FxDebitAccountScreen.this.selectedProduct, new MenuEntry(3,"Internal Funds Transfer"));
					} catch (Exception ex) {
						WalletErrorHandler.handleError(ex);
					}
				}
			});
			contentPane.add(panel);
		}
		refresh();
	}

	@Override
	public void onOpen(Object... params) {
		try {
			showDebitAccounts();
		} catch (Exception ex) {
			WalletErrorHandler.handleError(ex);
		}
	}

	@Override
	public String getTitle() {
		return "FX Buy/Sell";
	}
}
