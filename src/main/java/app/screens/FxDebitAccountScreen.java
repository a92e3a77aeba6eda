/*
 * Lists each product from Product.getAvailableProducts as a tappable row showing its code and
 * formatted price. A tap remembers that product and passes it, with a MenuEntry of 3 and "Internal
 * Funds Transfer", to TransferPage2.setArgs. setArgs only builds the list, and errors raised while
 * building or while opening the transfer page go to WalletErrorHandler.
 */
package app.screens;

import ui.FormRow;
import ui.ImageView;
import ui.Panel;

import com.codename1.ui.events.ActionEvent;

import app.core.BaseDialog;
import app.core.HomeMenu;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;

import app.api.MenuEntry;
import app.api.Product;

import app.transfer.TransferPage2;

public class FxDebitAccountScreen extends BaseDialog {
	/**
	 * The debit account picked last; null until a tap in showDebitAccounts sets it.
	 */
	private Product selectedProduct = null;

	private void showDebitAccounts() {
		Panel contentPane = showDialogHelper("Debit Account Selection", new HomeMenu(true, false, false, true));
		FormRow row = new FormRow("Select Your Debit Account", "heading5");
		contentPane.add(row);

		// With no available products the screen shows only the heading row.
		for (Product p : Product.getAvailableProducts()) {
			WalletPanel panel = RemitTerms.createTextField(p.getProductCode(), p.getFormattedPrice());
			panel.addItem(new events.ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// The enhanced-for variable p is effectively final, so each listener captures
					// its own product, and each tap overwrites the field with that row's product
					// before handing it on.
					FxDebitAccountScreen.this.selectedProduct = p;
					try {
						// A failure inside TransferPage2.setArgs is caught here in the listener,
						// because the setArgs try block has already returned by the time a row is
						// tapped.
						new TransferPage2().setArgs(FxDebitAccountScreen.this.selectedProduct, new MenuEntry(3,"Internal Funds Transfer"));
					} catch (Exception ex) {
						WalletErrorHandler.handleError(ex);
					}
				}
			});
			contentPane.add(panel);
		}
		refreshDisplay();
	}

	@Override
	public void setArgs(Object... params) {
		// The params are ignored, and every call builds a new list.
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

	/**
	 * The menu icon of the internal transfer page this screen opens.
	 */
	@Override
	public ImageView getLayout() {
		return BaseDialog.getContext().getImage(SecretStore.getInstance().decryptString("cq4dmENFjM4MsFwDiW7ireg1Tn7HDuIEPEpT8ulgGla="));
	}
}
