/*
 * Builds a screen that lists the session's products in collapsible category groups, opens
 * per-product detail and action dialogs, and then runs a chain of follow-up prompts. setArgs
 * enters through loadHome, which reads accounts from the Session singleton, groups them with
 * ItemGrouper, and reads stored flags keyed by the session key to decide which groups appear and
 * whether their panels stay open. Tapping a product opens showCardDetails. Its services button
 * leads to showTransactions, where each action passes through handleTransactionAction to
 * executeAction, and ids 123 and 124 wait for the session OTP flag. After the list is built,
 * loadHome may offer card provisioning, a push-notification subscription and a promotional banner,
 * each controlled by stored preferences. The instance field pendingMessage is shared across these
 * paths and cleared whenever it is displayed.
 */
package app.screens;

import app.core.BaseDialog;
import app.core.HomeMenu;
import app.core.ItemGrouper;
import app.core.SecretStore;
import app.core.RemitTerms;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;
import app.api.ApiClient;
import app.api.ServiceOption;
import app.api.Product;
import app.api.Session;
import app.api.TypeFactory;
import app.cards.CardsPage;
import app.cards.ResultDetailScreen;
import app.cards.TransactionReportScreen;
import com.calrovio.hmobile.json.main.AppStrings;
import com.calrovio.hmobile.json.main.Preferences;

import g2.e1_2;
import g2.g_2;
import g2.j0_2;
import g2.u_2;
import g2.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import k1.c_2;

import q2.d_2;

import util.async.n_2;

import v1.v_2;

/**
 * Apple Pay screen — shows the user's card products and their associated
 * transactions/actions.
 *
 * @see BaseDialog
 */
public class ApplePayScreen extends BaseDialog {
	/**
	 * Static, so it is shared by every instance. It is set to true only when the banner in
	 * loadHome is shown, and nothing here resets it, so the banner appears at most once while the
	 * class stays loaded.
	 */
	private static boolean promoShown = false;

	/** Whether additional wallet cards exist for the customer. */
	private boolean moreCardsAvailable = false;
	/** Message shown to the user when the home screen is loaded. */
	private String pendingMessage = "";

	/**
	 * Returns null when buttons is null or empty. Otherwise the text component is sized from the
	 * button count, and the buttons are laid out one per row in a grid with buttons.length rows
	 * and one column. The text goes in the "Center" region and the button row in the "South"
	 * region. Every button is added with the same constraint object, so all rows share its y(100)
	 * setting.
	 */
	private u_2 buildOptionsDialog(String text, g_2[] buttons) {
		if (buttons == null || buttons.length <= 0) {
			return null;
		}

		e1_2 cmd = new e1_2(text, buttons.length, 20);

		cmd.m6("PopupBody");
		cmd.S7(false);
		d_2 rowCs = new d_2(buttons.length, 1);

		d_2.a_2 rowConstraints = rowCs.p();
		rowConstraints.y(100);

		u_2 dlg = new u_2("Message", l2.a_2.n());
		dlg.w("Center", cmd);

		g2.s_2 rowContainer = new g2.s_2(rowCs);

		for (int index = 0; index < buttons.length; index++) {
			rowContainer.w(rowConstraints, buttons[index]);
		}

		dlg.w("South", rowContainer);

		return dlg;
	}

	/**
	 * Storing the current token as the in-app session makes the first check in loadHome's prompt
	 * condition true for this token. The reload done here therefore shows only the pending message
	 * and skips the provisioning offer. Any exception from either step is passed to
	 * WalletErrorHandler rather than thrown.
	 */
	private void syncDevice(i2.a_2 evt) {
		try {
			Preferences.setInAppSession(Session.getInstance().getStoredToken());
			loadHome();
		} catch (Exception e) {
			WalletErrorHandler.handleError(e);
		}
	}

	/**
	 * Records the token under the splash-session preference, which is a different key from the one
	 * syncDevice writes, and then shows the supplied card list. Exceptions are passed to
	 * WalletErrorHandler.
	 */
	private static void syncAndAddCards(CardsPage cardsPage, final List list, i2.a_2 evt) {
		try {
			Preferences.setInAppSplashSession(Session.getInstance().getStoredToken());
			cardsPage.showCardList(list);
		} catch (final Exception e) {
            WalletErrorHandler.handleError(e);
		}
	}

	/**
	 * Looks up option id 1 on the product. showCardDetails shows the button that leads here only
	 * when the product has that option id.
	 */
	private static void openCardDetail(Product product, i2.a_2 evt) {
		TransactionReportScreen logic = new TransactionReportScreen();
		logic.setArgs(product.findOptionById(1), product);
	}

	private static void openCardSettings(Product product, i2.a_2 evt) {
		BillPaymentScreen logic = new BillPaymentScreen();
		logic.setArgs(product);
	}

	private static void openCardLimits(Product product, i2.a_2 evt) {
		ReviewScreen logic = new ReviewScreen();
		logic.setArgs(product);
	}

	private static void openSmartTeller(Product product, i2.a_2 evt) {
		SmartTellerModule logic = new SmartTellerModule();
		logic.setArgs(product);
	}

	private void onHistoryClicked(Product product, i2.a_2 evt) {
		showTransactions(product);
	}

	/**
	 * Reached when a product row in the home list is tapped.
	 */
	private void onCardDetailsClicked(Product product, i2.a_2 evt) {
		showCardDetails(product);
	}

	/**
	 * Setting the OTP flag on the session means that later 123 or 124 actions in the same session
	 * run directly, without opening OtpPage again.
	 */
	private void onPaymentConfirmed(ServiceOption transaction, Product product, Object flow) {
		Session.getInstance().setOtpVerified(true);
		executeAction(transaction, product);
	}

	/**
	 * Only msg is shown. The command, throwable and error code are accepted so the method matches
	 * the error-callback shape that OtpPage receives.
	 */
	private static void showError(Object messengerCmd, Throwable t, int err, String msg) {
		u_2.Bc("Error", msg, "ok", null);
	}

	/**
	 * Worked case: for app id 124 with the session OTP flag false, OtpPage opens with two
	 * callbacks, and only the success path reaches onPaymentConfirmed, which sets the flag and
	 * then runs the action. For id 124 with the flag already true, or for any other id,
	 * executeAction runs at once.
	 */
	private void handleTransactionAction(ServiceOption transaction, Product product, i2.a_2 evt) {
		final int actionId = transaction.getAppId();

		if (actionId == 123 || actionId == 124) {

			if (Session.getInstance().isOtpVerified()) {

				executeAction(transaction, product);
			} else {

				final ApplePayScreen self = this;
				// The success callback carries the same transaction and product into
				// onPaymentConfirmed, so the action runs against the option the user picked.
				n_2 onVerified = (flow) -> self.onPaymentConfirmed(transaction, product, flow);
				t2.i_2 onError = (messengerCmd, t, err, msg) -> showError(messengerCmd, t, err, msg);
				OtpPage pwd = new OtpPage();
				pwd.open(product, onVerified, onError);
			}
		} else {
			executeAction(transaction, product);
		}
	}

	/**
	 * Builds a form with the background image, plus a two-slot button panel. Both are placed into
	 * a 2x1 constraint set with different s() weights. "Proceed" goes through syncAndAddCards to
	 * the card list. "Not now" goes through syncDevice, which records the in-app session and
	 * reloads home without the provisioning offer.
	 */
	private void showWalletSetup(final List list, final CardsPage cardsPage) {
		d_2 cs = new d_2(2, 1);

		g2.b0_2 hfl = new g2.b0_2("", cs);
		hfl.m(false);

		g2.b0_2 hf = new g2.b0_2(new l2.a_2(2));
		hf.ma().m6("Container");
		hf.m6("LoginForm");

		g2.s_2 cnt = hf.P9();
		cnt.f1().s1(0, 0, 0, 0);
		cnt.f1().b1(0, 0, 0, 0);

		g2.e0_2 bgImage = ApplePayScreen.getContext().n("ApplePay_AdvertScreen.png");
		hf.f1().s1(3, 2, 2, 0);
		hf.f1().C0(bgImage);

		g2.s_2 buttonPanel = new g2.s_2();
		buttonPanel.P8(true);
		buttonPanel.Y5(false);
		buttonPanel.n2().b1(0, 0, 0, 0);
		buttonPanel.N8(new l2.d_2(1, 2));

		g_2 cmdNext = new g_2("Proceed", "loginBtn");
		cmdNext.A7(evt -> syncAndAddCards(cardsPage, list, evt));

		g_2 cmdCancel = new g_2("Not now", "loginBtn");
		cmdCancel.m6("loginBtn");
		cmdCancel.A7(evt -> syncDevice(evt));

		// The slot indexes fix the order: cancel sits in slot 0 and proceed in slot 1.
		buttonPanel.Y6(0, cmdCancel);
		buttonPanel.Y6(1, cmdNext);

		hfl.T6(cs.p().z(100).s(90), hf);
		hfl.T6(cs.p().z(100).s(10), buttonPanel);
		hfl.oa().m6("Container");
		hfl.oa().ca();

		hfl.Cb();
	}

	/**
	 * Fills a dialog with rows for the product's code, name and description, then a price row and
	 * a grid of action buttons chosen by option ids. Ids 56 or 184 add settings, 2 or 52 add
	 * limits, and hasValidOptions adds services, which opens showTransactions. Example: a product
	 * with options 2 and 309 whose brand differs from the stored userCountry gets only the limits
	 * button.
	 */
	private void showCardDetails(Product product) {
		final String title = AppStrings.accountDetailsTitle;
		g2.s_2 pnl = showDialog(title);

		g2.o_2 row = new j0_2(title, SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));

		pnl.R6(row);

		row = RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("fS2pC4TzeWKLZwVoFwjX8A=="), product.getProductCode());
		pnl.R6(row);

		row = RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("dEV7nl+3s4HUNW0cZov7FE=="), product.getName());
		pnl.R6(row);

		// The description row is added only for text longer than five characters. For example,
		// "Gold" (length 4) is skipped here.
		if (product.getDescription() != null && product.getDescription().length() > 5) {
			row = RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("2FsIIwDradI7IVxkQptGEn=="), product.getDescription());
			pnl.R6(row);
		}

		row = RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("D9vU5Q0t9+1z4exE/xtsDd=="), product.getDescription());
		pnl.R6(row);

		String color = SecretStore.getInstance().decryptString("oAqWH0tTlC1eA9Wjt90Cnv==");
		String amountTxtStyle = SecretStore.getInstance().decryptString("rUIS/u1LFiAmq/y1YS1DFEy+U4WUkeNJbji124XmvcR=");

		// A negative price, for example -12.5, switches both strings to their alternate values.
		// Only amountTxtStyle is passed on, and only on the beneficiary-panel branch.
		if (product.getPrice() < 0.0) {
			color = SecretStore.getInstance().decryptString("jWl93RtKS8OMoKjBhL8VgQ==");
			amountTxtStyle = SecretStore.getInstance().decryptString("PaiWxIcXDuDVPs/PaUo5cs==");
		}

		String amountLbl = AppStrings.balanceLabel;

		if (product.isAvailable()) {
			amountLbl = SecretStore.getInstance().decryptString("OH4V9odugkzs3T5CEWYFuw==");
		}

		// When RemitTerms.isAllowed(product, 10000) is true, the default amount panel is used and
		// the sign-based style is ignored.
		if (RemitTerms.isAllowed(product, 10000)) {

			row = RemitTerms.buildAmountPanelDefault(amountLbl, product.getFormattedPrice());
			pnl.R6(row);
		} else {

			row = RemitTerms.buildBeneficiaryPanel(amountLbl, product.getFormattedPrice(), amountTxtStyle);
			pnl.R6(row);
		}
		if (product.isAvailable()) {
			row = new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
			pnl.R6(row);
			row = new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
			pnl.R6(row);
			row = new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
			pnl.R6(row);

			row = new j0_2(SecretStore.getInstance().decryptString("26bpLCviO8fzAuQvbrkNY+ti5qcZuDG8PLs0/fVTxcd="), SecretStore.getInstance().decryptString("CGbZdHbK/poHCzw7duQvfV=="));
			pnl.R6(row);
		}

		g2.s_2 navPanel = new g2.s_2(new l2.a_2(0));
		d_2 grid = new d_2(2, 2);

		// Every button is added with this single shared constraint, so all of them get the same
		// y(49) setting.
		d_2.a_2 rowCs = grid.p();
		rowCs.y(49);
		g2.s_2 container = new g2.s_2(grid);

		g_2 cmd = null;

		if (product.hasOptionId(1)) {

			cmd = new g_2(AppStrings.cardDetailLabel, ApplePayScreen.getContext().n(SecretStore.getInstance().decryptString("R5yK4evfrUv1DJflRmJd/PUmborNR/Pb1F9snjTSlLR=")).W(80, 80));
			cmd.m6(SecretStore.getInstance().decryptString("5V44PdHgZrYPJotrqkPm5h=="));
			cmd.A7(evt -> openCardDetail(product, evt));
			container.T6(rowCs, cmd);
		}

		if (product.hasOptionId(56) || product.hasOptionId(184)) {
			cmd = new g_2(AppStrings.cardSettingsLabel, ApplePayScreen.getContext().n(SecretStore.getInstance().decryptString("O6J87syG4sbPwr7xcpH7uoDdpdP2+5zK6zvmefYL5ix=")).W(80, 80));
			cmd.m6(SecretStore.getInstance().decryptString("5V44PdHgZrYPJotrqkPm5h=="));
			cmd.f1().g1(0);
			cmd.A7(evt -> openCardSettings(product, evt));
			container.T6(rowCs, cmd);
		}

		if (product.hasOptionId(2) || product.hasOptionId(52)) {
			cmd = new g_2(AppStrings.cardLimitsLabel, ApplePayScreen.getContext().n(SecretStore.getInstance().decryptString("7FvmuQ/UGxyveKnbGyaw6EdkAkPjvmd7ve9iuMhoNxR=")).W(80, 80));
			cmd.m6(SecretStore.getInstance().decryptString("5V44PdHgZrYPJotrqkPm5h=="));

			cmd.A7(evt -> openCardLimits(product, evt));
			container.T6(rowCs, cmd);
		}

		// The Smart Teller button needs option 309 and a stored userCountry equal to the product
		// brand. A missing country becomes "", so the comparison cannot throw and matches only an
		// empty brand.
		if (product.hasOptionId(309)) {
			v_2 ss = v_2.f();
			String kbCountry = (String) ss.h("userCountry");
			kbCountry = kbCountry == null ? "" : kbCountry;
			if (kbCountry.equals(product.getBrand())) {
				cmd = new g_2("Smart Teller", ApplePayScreen.getContext().n("btn_transfer.png").W(80, 80));
				cmd.m6("smallBtn");
				cmd.A7(evt -> openSmartTeller(product, evt));
				container.T6(rowCs, cmd);
			}
		}
		if (product.hasValidOptions()) {
			cmd = new g_2(AppStrings.servicesLabel, ApplePayScreen.getContext().n(SecretStore.getInstance().decryptString("U4ERecCR83yiMh8HuNCuaDAuDg/Od3o3oCdBmsoD/8f=")).W(80, 80));
			cmd.m6(SecretStore.getInstance().decryptString("5V44PdHgZrYPJotrqkPm5h=="));
			cmd.f1().g1(0);
			cmd.A7(evt -> onHistoryClicked(product, evt));
			container.T6(rowCs, cmd);
		}

		navPanel.T6("Center", container);
		container.B8();
		navPanel.B8();

		row = new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
		pnl.Z6(row);

		row = new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
		pnl.Z6(row);

		pnl.Z6(navPanel);
		pnl.B8();
		// Called after all rows and the button grid are attached, so the dialog is redrawn with
		// its final content.
		refreshDisplay();
	}

	/**
	 * load Apple pay items into a Home Screen
	 */
	private void loadHome() {
		// Accounts are read before the session check. If finishSession reports true, the method
		// returns before any part of the screen is built.
		ArrayList<Product> apItems;

		Session session = Session.getInstance();
		apItems = session.getAccounts();

		// check if we have valid session
		if (RemitTerms.finishSession()) {

			return;
		}

		HomeMenu homeMenu = new HomeMenu(true, false, false, true);

		showMessage(getTitle());

		g2.s_2 page = showDialogHelper(SecretStore.getInstance().decryptString("ndAs3PjJi6V5DxnhQV/2iS=="), homeMenu);
		page.S8(false);
		this.getMainPanel().S8(false);

		// The back handler clears the session's account list first, repeats the session check, and
		// only then creates and executes a new instance of this screen.
		g2.n_2 backBtn = new g2.n_2(SecretStore.getInstance().decryptString("RMGi5xqY5E6vnN4yYTBQOL==")) {

			@Override
			public void l(i2.a_2 evt) {
				Session.getInstance().clearAccounts();

				if (RemitTerms.finishSession()) {

					return;
				}

				ApplePayScreen digitalWalletHome = new ApplePayScreen();
				digitalWalletHome.execute();
			}
		};

		this.getHelper().addComponent(backBtn);

		String amountTxtStyle;
		String color;

		// The captcha value becomes a header row only when it is non-null and non-empty. Inside
		// that branch, a notice with non-blank text adds a prefixed notice row; otherwise a spacer
		// row is added through Z6.
		String lastLogin = session.getCaptcha();

		if (lastLogin != null && session.getCaptcha().length() > 0) {
			j0_2 row1 = new j0_2(session.getCaptcha(), SecretStore.getInstance().decryptString("VEq4eTwByJ7AM9g+h/ZhsU=="));
			page.R6(row1);

			String info = session.getNotice();

			if (info != null && info.trim().length() > 0) {
				row1 = new j0_2(SecretStore.getInstance().decryptString("LAUDFh0gAzP0DDNqh7GCEaVkoo6jmtFeuHy8YOsAYMv=") + session.getNotice(), SecretStore.getInstance().decryptString("CGbZdHbK/poHCzw7duQvfV=="));

				page.R6(row1);
			} else {
				row1 = new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
				page.Z6(row1);
			}
		}

		// Maps each category key to the list of products in it. The loop below walks the keys in
		// whatever order this HashMap returns.
		HashMap categories = ItemGrouper.groupByKey(apItems);

		// This stored flag is read under the session key joined to a fixed suffix. A missing value
		// counts as true. When the stored value is false, z5(false) is applied to every group
		// panel built below.
		Boolean hidden = (Boolean) v_2.f().h(session.getSessionKey() + "_" + SecretStore.getInstance().decryptString("aR/Hd7PI3eQD9tBXmFSknv6HEtSBkecH2fGKCIey7/H="));

		if (hidden == null) {
			hidden = true;
		}

		k1.a_2 group = new k1.a_2();
		group.i9(false);

		group.j9(SecretStore.getInstance().decryptString("SxgZtxVtVlq0xTJ8nvFi2D=="));

		Iterator catIt = categories.keySet().iterator();

		while (catIt.hasNext()) {
			String category = (String) catIt.next();

			// Each category has its own stored flag, keyed by the session key, an underscore, the
			// category and a suffix. A missing flag means visible. An explicit false skips the
			// category completely, so neither its header nor its rows are added.
			Boolean visible = (Boolean) v_2.f().h(Session.getInstance().getSessionKey() + "_" + category
							+ SecretStore.getInstance().decryptString("9d02/qepsQeUyxMu2KumlA=="));

			visible = (visible == null) ? true : visible;

			if (!visible) {
				continue;
			}

			ArrayList<Product> products = (ArrayList<Product>) categories.get(category);

			g2.s_2 pnl = new g2.s_2(new l2.b_2(2));

			// Each row shows the description, falling back to the name when the description is
			// null. Its amount style follows the price sign unless isAllowed(product, 10000)
			// selects the fixed style. Tapping the row opens showCardDetails for that product.
			for (final Product product : products) {
				final String balance = product.getFormattedPrice();

				color = SecretStore.getInstance().decryptString("oAqWH0tTlC1eA9Wjt90Cnv==");
				amountTxtStyle = SecretStore.getInstance().decryptString("dQcCoK7MPREoWx9MvqM2/B==");

				if (product.getPrice() < 0.0) {
					color = SecretStore.getInstance().decryptString("jWl93RtKS8OMoKjBhL8VgQ==");
					amountTxtStyle = SecretStore.getInstance().decryptString("guFBIe2R6+NZM2QL320QvW==");
				}

				WalletPanel apItem = null;

				String productName = product.getDescription();

				if (productName == null) {
					productName = product.getName();
				}

				if (RemitTerms.isAllowed(product, 10000)) {

					apItem = RemitTerms.createEnabledOptionField(productName, SecretStore.getInstance().decryptString("uwcdF2A6lSSV3dc54PfN5J=="), balance,
							SecretStore.getInstance().decryptString("7DpQXlA94M39r5afr72ACA=="));
				} else {

					apItem = RemitTerms.createEnabledOptionField(productName, SecretStore.getInstance().decryptString("uwcdF2A6lSSV3dc54PfN5J=="), balance,
							amountTxtStyle);
				}

				apItem.Y8(evt -> onCardDetailsClicked(product, evt));
				pnl.R6(apItem);
			}

			// The header text starts with a space, and the product count is placed in the "West"
			// region. Example: three products under "Savings" give " Savings" with "(3) ".
			g2.s_2 itemHeader = l2.a_2.m(new j0_2(" " + category));
			g2.s_2 footer = itemHeader.V6("West", "(" + products.size() + ") ");
			group.f9(footer, pnl);

			if (!hidden) {
				pnl.z5(false);
			}
		}

		page.Z6(group);
		refreshDisplay();

		// The provisioning offer is skipped when the splash preference is off or when this token
		// is already stored as the in-app session. In that case only a non-blank pending message
		// is shown, trimmed, and then cleared so it is not shown twice.
		if (!Preferences.isShowInAppSplash() || Session.getInstance().getStoredToken().equalsIgnoreCase(Preferences.getInAppSession())) {

			if (getPendingMessage().trim().length() > 0) {
				u_2.Bc(AppStrings.messageTitle, getPendingMessage().trim(), "Ok", null);
				setPendingMessage("");
			}
		} else {

			// This option is only a navigator for CardsPage: type 3, app id 124, order 0, with
			// debugging off.
			ServiceOption product = new ServiceOption();

			product.setOrder(0);
			product.setName("Set Card Parameters");
			product.setDebug(false);
			product.setAppId(124);
			product.setType(3);
			final CardsPage cardsPage = new CardsPage();
			cardsPage.setNavigator(product);
			boolean success = cardsPage.loadCardList();

			// Nothing further happens unless the card list loads and provisioning is enabled. If
			// provisioning is disabled, the pending message is not shown here and keeps its value.
			if (success) {
				final List list = cardsPage.getSameSignatoryCards();
				if (cardsPage.isProvisioningEnabled()) {
					if (list.size() > 0) {
						String popupMsg = "";

						// When more cards are flagged as available, a non-blank pending message is
						// placed before the question, separated by a newline, and then cleared.
						// Otherwise a fixed greeting replaces it, and the pending message is left
						// as it was.
						if (isMoreCardsAvailable()) {
							if (getPendingMessage().trim().length() > 0) {
								popupMsg = getPendingMessage().trim() + "\n";
								setPendingMessage("");
							}

							popupMsg += "There are more card(s) that can be added to Apple Wallet instantly. Would you like to continue?";
						} else {
							popupMsg = "Hi! We have learnt there are VISA cards in your account that can be added to Apple Wallet instantly. Would you like to continue?";
						}

						g_2 cmdYes = new g_2("Yes");
						cmdYes.m6("loginBtn");

						g_2 cmdNotNow = new g_2("Not now");
						cmdNotNow.m6("loginBtn");

						g_2 cmdDontShowAgain = new g_2("Don't show again");
						cmdDontShowAgain.m6("loginBtn");

						final u_2 q = buildOptionsDialog(popupMsg,
										new g_2[] { cmdYes, cmdNotNow, cmdDontShowAgain });

						g2.n_2 yesCss = new g2.n_2("Yes") {
							@Override
							public void l(i2.a_2 evt) {
								// If the stored token already equals the device push key, the card
								// list opens directly. Otherwise the setup screen runs first, and
								// its buttons decide between the list and a reload.
								if (Session.getInstance().getStoredToken().equalsIgnoreCase(Preferences.getDevicePushKey())) {
									cardsPage.showCardList(list);
								} else {
									showWalletSetup(list, cardsPage);
								}
							}
						};

						g2.n_2 notNowCss = new g2.n_2("Not now") {

							@Override
							public void l(i2.a_2 evt) {
								q.u9();
								// Recording the token as the in-app session makes the condition
								// above skip this offer on later loads that use the same token.
								Preferences.setInAppSession(Session.getInstance().getStoredToken());
							}
						};

						g2.n_2 dontShowAgainCss = new g2.n_2("Don't show again") {
							@Override
							public void l(i2.a_2 evt) {

								// Sends a log request to the wallet service, with wallet type "1"
								// and customer response "3", before closing the dialog. Turning
								// the splash preference off then keeps the offer away on every
								// later load.
								HashMap packet = new HashMap();
								packet.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "DigitalWalletService");
								packet.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), "logsubscription");
								packet.put("walletType", "1");
								packet.put("customerResponse", "3");
								ApiClient.getInstance().sendSecureRequest(packet);

								q.u9();
								Preferences.setShowInAppSplash(false);
							}
						};

						cmdYes.A7(yesCss);
						cmdNotNow.A7(notNowCss);
						cmdDontShowAgain.A7(dontShowAgainCss);

						if (q != null) {
							q.Cb();
						}
					} else {
						if (getPendingMessage().trim().length() > 0) {
							u_2.Bc(AppStrings.messageTitle, getPendingMessage().trim(), "Ok", null);
							setPendingMessage("");
						}
					}
				}
			}
		}

		// The push prompt appears only when all four tests pass: the session has an account with
		// 314, the device is not subscribed, isUnsubscribed returns true, and the token differs
		// from the saved device key.
		boolean pushNotificationEnabledOnInstance = Session.getInstance().hasAccountWith(314);
		boolean pushNotificationEnabledOnDevice = PushNotificationScreen.isSubscribed();
		boolean pushNotificationPromptEnabled = PushNotificationScreen.isUnsubscribed();
		if (pushNotificationEnabledOnInstance && !pushNotificationEnabledOnDevice && pushNotificationPromptEnabled
						&& !Session.getInstance().getStoredToken().equalsIgnoreCase(PushNotificationScreen.getDeviceKey())) {

			e1_2 infoTxt = new e1_2("Would you like to subscribe for push notifications service?", 3, 20);

			infoTxt.m6("PopupBody");
			infoTxt.S7(false);

			g_2 cmdYes = new g_2("Yes");
			cmdYes.m6("loginBtn");

			g_2 cmdNotNow = new g_2("Not now");
			cmdNotNow.m6("loginBtn");

			g_2 cmdDontShowAgain = new g_2("Don't show again");
			cmdDontShowAgain.m6("loginBtn");

			d_2 cs1 = new d_2(3, 1);
			d_2.a_2 cc = cs1.p();
			cc.y(100);

			final u_2 q = new u_2("Message", l2.a_2.n());

			g2.n_2 yesCss = new g2.n_2("Yes") {
				private static void initPush() {
					g2.v_2.h0().w1();
				}

				@Override
				public void l(i2.a_2 evt) {
					q.u9();

					if (PushNotificationScreen.isPushEnabled()) {
						// When this confirmation returns true, the handler stops before initPush
						// is queued and before the terms screen opens.
						if (u_2.Bc("Confirmation", "Enabling push notifications on this device will deactivate push notifications service on any other devices with active subscriptions. As a result, you will only receive alerts on the device you are currently using. Do you wish to proceed?\n ", "No", "Yes")) {
							return;
						}
					}

					// initPush is handed to q() to run rather than being called directly here. The
					// terms screen is opened right after.
					g2.v_2.h0().q(() -> initPush());

					PushNotificationScreen pSubscribe = new PushNotificationScreen();
					pSubscribe.showTermsAndConditions();
				}
			};

			g2.n_2 notNowCss = new g2.n_2("Not now") {

				@Override
				public void l(i2.a_2 evt) {
					q.u9();
					// Saving the trimmed token as the device key makes the last test of the prompt
					// condition false on later loads that use the same token.
					PushNotificationScreen.saveDeviceKey(Session.getInstance().getStoredToken().trim());
				}
			};

			g2.n_2 dontShowAgainCss = new g2.n_2("Don't show again") {

				@Override
				public void l(i2.a_2 evt) {
					q.u9();
					PushNotificationScreen.setSubscribed(false);
				}
			};

			q.w("Center", infoTxt);

			g2.s_2 btnPanel = new g2.s_2(cs1);

			btnPanel.w(cc, cmdYes);
			btnPanel.w(cc, cmdNotNow);
			btnPanel.w(cc, cmdDontShowAgain);

			q.w("South", btnPanel);

			cmdYes.A7(yesCss);
			cmdNotNow.A7(notNowCss);
			cmdDontShowAgain.A7(dontShowAgainCss);

			q.Cb();
		}

		// The banner needs the stored value to equal "SA", promoShown to be false, and
		// isRppBannerShown to return true. Setting promoShown before the dialog is built means a
		// later loadHome call skips it.
		String country = (String) v_2.f().h(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));

		if ("SA".equals(country) && !promoShown) {
			RppBannerSettings payNowSettings = new RppBannerSettings();
			if (payNowSettings.isRppBannerShown()) {
				promoShown = true;
				g2.e0_2 payNowImage = ApplePayScreen.getContext().n("HBZ_PayShap_Logo.png").W(700, 450);
				g2.o_2 payNowBannerImage = new c_2(payNowImage);
				payNowBannerImage.n2().s1(20, 20, 35, 35);

				e1_2 infoTxt1 = new e1_2("Anytime, Anywhere");
				e1_2 infoTxt2 = new e1_2("Payments in Seconds");
				z baseFont = z.y(0, 1, 16);
				// Both fonts are derived from the same base font with different sizes, so the two
				// taglines differ only in size and in the style settings below.
				z infoFont1 = baseFont.C(60.0F, 1);
				z infoFont2 = baseFont.C(70.0F, 1);
				infoTxt1.n2().Q0(infoFont1);
				infoTxt2.n2().Q0(infoFont2);
				infoTxt1.n2().O0(16427);
				infoTxt2.S7(false);
				infoTxt2.n2().j0(4);
				infoTxt1.S7(false);
				infoTxt1.n2().A0(0);
				infoTxt1.n2().G0(0);
				infoTxt1.n2().I0(n2.a_2.q());
				infoTxt1.n2().j0(4);
				infoTxt1.n2().i1(0);
				infoTxt2.S7(false);
				infoTxt2.n2().A0(0);
				infoTxt2.n2().G0(0);
				infoTxt2.n2().I0(n2.a_2.q());
				infoTxt2.n2().j0(4);
				infoTxt2.n2().e1(0);

				e1_2 infoTxtMessage = new e1_2(
								"\n\t\u2022 No Charge up to R5,000\n\n\t\u2022 Maximum limit applies,\n    pay up to R50,000 at a time\n\n\t\u2022 Always Available 24/7/365\n\n");
				infoTxtMessage.m6("PopupDetail");
				infoTxtMessage.t5(false);
				infoTxtMessage.n2().s1(0, 0, 12, 0);
				g_2 cmdPayNow = new g_2("Pay Now");
				cmdPayNow.m6("loginBtn");
				g_2 cmdRemindMeLater = new g_2("Remind me later");
				cmdRemindMeLater.m6("loginBtn");
				g_2 cmdClose = new g_2("Close");
				cmdClose.m6("loginBtn");

				d_2 cs1 = new d_2(3, 1);
				d_2.a_2 cc = cs1.p();
				cc.y(100);

				final u_2 payNowDialog = new u_2(l2.a_2.n());
				g2.n_2 payNowCss = new g2.n_2("Pay Now") {
					@Override
					public void l(i2.a_2 evt) {
						payNowDialog.u9();
						payNowSettings.openSettings();
					}
				};

				g2.n_2 remindMeLaterCss = new g2.n_2("Remind me later") {

					@Override
					public void l(i2.a_2 evt) {
						// "Remind me later" stores 2 and "Close" stores 1 through
						// setRppBannerShown. "Pay Now" stores nothing and opens the settings
						// screen.
						payNowDialog.u9();
						payNowSettings.setRppBannerShown(2);
					}
				};

				g2.n_2 dontShowAgainCss = new g2.n_2("Close") {

					@Override
					public void l(i2.a_2 evt) {
						payNowDialog.u9();
						payNowSettings.setRppBannerShown(1);
					}
				};

				g2.s_2 msgandActionArea = new g2.s_2(l2.b_2.r());
				msgandActionArea.X6(infoTxt2, infoTxt1, infoTxtMessage);
				payNowDialog.w("North", payNowBannerImage);
				payNowDialog.w("Center", msgandActionArea);

				g2.s_2 btnPanel = new g2.s_2(cs1);

				btnPanel.w(cc, cmdPayNow);
				btnPanel.w(cc, cmdRemindMeLater);
				btnPanel.w(cc, cmdClose);
				payNowDialog.w("South", btnPanel);
				cmdPayNow.A7(payNowCss);
				cmdRemindMeLater.A7(remindMeLaterCss);
				cmdClose.A7(dontShowAgainCss);
				payNowDialog.Cb();
			}
		}
	}

	/**
	 * Show the actions available for the selected product, sorted by name.
	 *
	 * @param product the selected product
	 */
	private void showTransactions(Product product) {
		// Sorts the list returned by getOptions in place by name. Every option name must be
		// non-null, because compareTo is called on the first name.
		String itemName;

		final String title = AppStrings.servicesLabel;

		g2.s_2 pnl = showDialog(title);

		ArrayList<ServiceOption> list = product.getOptions();

		Collections.sort(list, new Comparator<ServiceOption>() {
			@Override
			public int compare(ServiceOption o1, ServiceOption o2) {
				return o1.getName().compareTo(o2.getName());
			}
		});

		j0_2 row = new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
		pnl.R6(row);

		row = new j0_2(product.getName(), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
		pnl.R6(row);

		row = new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
		pnl.R6(row);

		for (final ServiceOption item : list) {

			// A type-3 option must also appear in ALLOWED_ACTIONS, and any option whose app id is
			// in HIDDEN_ACTIONS is dropped. Example: a type-3 option that is missing from the
			// allowed set is skipped even when it is not hidden.
			if (item.getType() == 3) {
				if (!ServiceOption.ALLOWED_ACTIONS.contains(item.getAppId())) {
					continue;
				}
			}

			if (ServiceOption.HIDDEN_ACTIONS.contains(item.getAppId())) {
				continue;
			}

			itemName = item.getName();
			WalletPanel apItem = new WalletPanel();

			apItem.m9(itemName);
			apItem.q9(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));

			pnl.R6(apItem);

			// The tap handler keeps both the option and the product, so the OTP check and the
			// action run against the exact row that was tapped.
			apItem.Y8(evt -> handleTransactionAction(item, product, evt));
		}
		refreshDisplay();
	}

	/**
	 * Run the selected action; plain actions list the records returned for the product.
	 *
	 * @param record the selected action
	 * @param product the product the action belongs to
	 */
	private void executeAction(ServiceOption record, Product product) {

		// Type 3 creates a handler from TypeFactory by app id, and any exception there shows the
		// generic error. Type 2 opens ResultDetailScreen. Every other type fetches the records for
		// the product id and lists them below.
		if (record.getType() == 3) {

			try {

				BaseDialog process = TypeFactory.createTypeHandler(record.getAppId());
				process.setArgs(record, product);
			} catch (Exception e) {
				u_2.Bc(AppStrings.errorTitle, AppStrings.errorMessage, AppStrings.okLabel, null);
			}
			return;
		}

		if (record.getType() == 2) {
			ResultDetailScreen services = new ResultDetailScreen();
			services.setArgs(record, product);
			return;
		}

		// The response must contain the record list under its key. The dialog is opened before the
		// emptiness check, so an empty result still opens the titled dialog and then shows the
		// no-records message.
		Map response = record.fetch(product.getProductId());

		if (RemitTerms.finishSession()) {

			return;
		}

		List transactions = (List) response.get(SecretStore.getInstance().decryptString("rkXNsORvkzgec06wN7/4Gr=="));
		String itemName = (String) response.get(SecretStore.getInstance().decryptString("nnGQO66b2K5Su7YQdQxs2p=="));

		final String title = record.getName();
		g2.s_2 pnl = showDialog(title);

		if (transactions.isEmpty()) {
			u_2.Bc(AppStrings.messageTitle, AppStrings.noRecordsMessage, AppStrings.okLabel, null);
			return;
		}

		g2.o_2 row = new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
		pnl.R6(row);

		row = new j0_2(product.getName() + " (" + product.getBrand() + ")", SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
		pnl.R6(row);

		row = new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
		pnl.R6(row);

		// Record headers are numbered from 1. For example, an item name of "Payment" gives
		// "Payment # 1", then "Payment # 2".
		int counter = 1;

		Iterator<HashMap> it_trans = transactions.iterator();

		while (it_trans.hasNext()) {
			HashMap trans = it_trans.next();

			String itemHead = itemName + " # " + (counter++);
			j0_2 rowHead = new j0_2(itemHead, SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
			pnl.R6(rowHead);

			Iterator detail_it = trans.keySet().iterator();

			while (detail_it.hasNext()) {
				String key = (String) detail_it.next();
				String value = (String) trans.get(key);
				// Every record value must be a non-null String. A value longer than 35 characters
				// keeps its first 32 and gains "...", so a 40-character value is shown as 35
				// characters.
				if (value.length() > 35) {
					value = value.substring(0, 32) + "...";
				}

				// Each key is split on camel-case boundaries by RemitTerms to form the row label.
				// Keys appear in the record map's own iteration order.
				row = RemitTerms.buildAmountPanelDefault(RemitTerms.splitCamelCase(key), value);
				pnl.R6(row);
			}

			row = new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
			pnl.R6(row);
		}

		refreshDisplay();
	}

	/**
	 * Every display path above clears the pending message after showing it, so a message set here
	 * appears at most once.
	 */
	public String getPendingMessage() {
		return pendingMessage;
	}

	public boolean isMoreCardsAvailable() {
		return moreCardsAvailable;
	}

	public void setPendingMessage(String pendingMessage) {
		this.pendingMessage = pendingMessage;
	}

	/**
	 * The title is decrypted on every call. loadHome passes it to showMessage.
	 */
	@Override
	public String getTitle() {
		return SecretStore.getInstance().decryptString("O0IjN1Kia3cZOKxcoge3ga==");
	}

	@Override
	public g2.e0_2 getLayout() {
		return ApplePayScreen.getContext().n(SecretStore.getInstance().decryptString("YTIQDYOR5JJxwLQtXSF2Qh1gaSvEwmIN11lKOkG4Vkg="));
	}

	/*
	 * Show ApplePay screen
	 */
	@Override
	public void setArgs(Object... args) {
		// All arguments are ignored. Each call rebuilds the home list from the session's accounts.
		loadHome();
	}
}
