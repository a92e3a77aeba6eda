package app.transfer;

import app.api.MenuEntry;
import app.api.Product;
import app.core.BaseDialog;
import app.util.SessionStore;

/**
 * Opens the transfer form of a transfer type. The key is the code of the MenuEntry the user
 * picked (MenuEntry.buildMenu: server codes, 3 internal transfer, 4 RTC); OtpPage launches it
 * once the user is verified.
 */
public class TransferLauncher {
	private final int key;

	private TransferLauncher(int key) {
		this.key = key;
	}

	public static TransferLauncher create(int key) {
		return new TransferLauncher(key);
	}

	/**
	 * Builds a new form for the key and hands it the account and the transfer type; the form's
	 * setArgs loads and shows it.
	 */
	public void launch(Product product, MenuEntry menuEntry) {
		// The remittance forms' debugMode flag is the RTC switch: it is sent as isRTC with the
		// beneficiary list and makes ReportPanel send sendAsRTC. Only code 4 ("Fund Transfer RTC")
		// turns it on.
		RemittanceFormBase.debugMode = (key == 4);
		createForm().setArgs(product, menuEntry);
	}

	/**
	 * 3 is the internal transfer, 4 and 28 the RTC and plain forms of the transfer buildMenu pairs
	 * them with, 24 and 77 the international and UK GBP (CHAPS) remittance, 45 PayShap (the
	 * template type codes BeneficiaryTemplateScreen saves). Any other code is a local transfer:
	 * the UAE form (FTA tax invoices) for "AE" users, the general one otherwise.
	 */
	private BaseDialog createForm() {
		if (key == 3)
			return new TransferPage2();
		else if (key == 4 || key == 28)
			return new ReportPanel();
		else if (key == 24 || key == 77)
			return new TransferPage();
		else if (key == 45)
			return new PayShapPanel();
		else if ("AE".equals(SessionStore.getInstance().get("userCountry")))
			return new TransferPanel();
		return new PaymentPage();
	}
}
