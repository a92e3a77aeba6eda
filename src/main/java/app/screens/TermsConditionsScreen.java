/*
 * Shows terms pages as HTML in a dialog, with the URL built from a base URL, the user's country
 * from the v_2 store and a page suffix. setArgs shows a page chosen by the fundTransfer and
 * register flags and, when constructed with showActions, adds Accept (not register) or Close
 * (register). showTermsDialog shows the fund-transfer page with a Close button. Close and cancel
 * call Eb on the b0_2 dialog given through setDialog or configure, so it must be set before either
 * is clicked.
 */
package app.screens;

import app.api.Session;
import app.cards.ExpiredDocumentsScreen;
import app.core.BaseDialog;
import app.core.SecretStore;
import app.core.WalletErrorHandler;

import com.calrovio.hmobile.json.main.AppStrings;
import com.calrovio.hmobile.json.main.Preferences;
import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import g2.b0_2;
import g2.e0_2;
import g2.e_2;
import g2.g_2;
import g2.l_2;
import g2.s_2;

import v1.v_2;

public class TermsConditionsScreen extends BaseDialog {

	private boolean fundTransfer = false;
	private boolean register = false;
	private boolean showActions = false;
	/**
	 * Set from outside; the close handlers dismiss this dialog, not the one built in setArgs or
	 * showTermsDialog.
	 */
	private b0_2 dialog;

	public void setFundTransfer(boolean fundTransfer) {
		this.fundTransfer = fundTransfer;
	}

	public TermsConditionsScreen() {
	}

	public TermsConditionsScreen(boolean showActions) {
		this.showActions = showActions;
	}

	public void setDialog(b0_2 dialog) {
		this.dialog = dialog;
	}

	/**
	 * register both selects the registration page and swaps Accept for Close in the action row.
	 */
	public void configure(boolean register, b0_2 dialog) {
		this.register = register;
		this.dialog = dialog;
	}

	/**
	 * Ignores the fundTransfer and register flags and always loads the fund-transfer page; any
	 * exception goes to WalletErrorHandler.
	 */
	public void showTermsDialog() {
		try {
			SessionTimeoutHandler dialog = this.createDialog(SecretStore.getInstance().decryptString("ibD3r/TXsZv53NI7NqjobDufUfPFlTtNKu42L4GRnOn="));
			dialog.T6("Center", this.createTermsBrowser(dialog));
			g_2 b = this.createCloseButton();
			b.A7(this::onCloseClicked);
			dialog.T6("South", b);
			// Cb is called only after both the Center and South regions are filled.
			dialog.Cb();
		} catch (Exception e) {
			WalletErrorHandler.handleError(e);
		}
	}

	private e_2 createTermsBrowser(SessionTimeoutHandler dialog) {
		String country = (String) v_2.f().h(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
		e_2 bw = new e_2();
		bw.w9(SecretStore.getInstance().decryptString("qkinGaKijVC09PqzmVlZSaquGaKHJuMQT+sGw9TnWxR="), Boolean.FALSE);
		bw.x9(AppStrings.urlWithBase + country + "_FundTransferTermsAndCondition.html");
		return bw;
	}

	@Override
	public String getTitle() {
		return SecretStore.getInstance().decryptString("ibD3r/TXsZv53NI7NqjobDufUfPFlTtNKu42L4GRnOn=");
	}

	@Override
	public e0_2 getLayout() {
		return getContext().n(SecretStore.getInstance().decryptString("YTIQDYOR5JJxwLQtXSF2Qh1gaSvEwmIN11lKOkG4Vkg="));
	}

	private void onCancelClicked(i2.a_2 evt) {
		dialog.Eb();
	}

	/**
	 * Stores a flag in Preferences under the session key and clears the session caches before
	 * moving on. It opens the expired-documents screen when the session has records, and the
	 * accounts home otherwise.
	 */
	private static void onAccept(i2.a_2 evt) {
		Preferences.setSuffixedFlag(Session.getInstance().getSessionKey(), true);
		Session s = Session.getInstance();
		s.clearCacheAll();
		if (s.getRecords() != null && s.getRecords().size() > 0) {
			new ExpiredDocumentsScreen().execute();
		} else {
			new ApplePayScreen().execute();
		}
	}

	private void onCloseClicked(i2.a_2 evt) {
		dialog.Eb();
	}

	@Override
	public void setArgs(Object... args) {
		try {
			SessionTimeoutHandler dialog = this.createDialog(SecretStore.getInstance().decryptString("ibD3r/TXsZv53NI7NqjobDufUfPFlTtNKu42L4GRnOn="));
			dialog.T6("Center", this.createTermsDisplay());
			if (showActions) {
				dialog.T6("South", this.createActionButtons());
			}
			dialog.Cb();
		} catch (Exception e) {
			WalletErrorHandler.handleError(e);
		}
	}

	private e_2 createTermsDisplay() {
		String country = (String) v_2.f().h(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
		e_2 terms = new e_2();
		terms.w9(SecretStore.getInstance().decryptString("qkinGaKijVC09PqzmVlZSaquGaKHJuMQT+sGw9TnWxR="), Boolean.FALSE);
		// Page choice follows a fixed precedence: fundTransfer first, then register, then the
		// default, so with both flags true the fund-transfer page loads.
		if (fundTransfer) {
			terms.x9(AppStrings.urlWithBase + country + SecretStore.getInstance().decryptString("b+EkVwH2EWbRN04D9B2S71Ji0Bm+eGJfeIn+KNOUyJq="));
		} else if (register) {
			terms.x9(AppStrings.urlWithBase + country + "_Register_TC.html");
		} else {
			terms.x9(AppStrings.urlWithBase + country + SecretStore.getInstance().decryptString("GyLpAn2O0b9HeEdqcoAGmE=="));
		}
		return terms;
	}

	private g_2 createCloseButton() {
		g_2 button = new g_2("Close");
		button.f1().I0(n2.a_2.q());
		button.f1().s1(2, 2, 0, 0);
		button.f1().b1(0, 0, 0, 0);
		return button;
	}

	private s_2 createActionButtons() {
		// The action row holds exactly one button, chosen by register.
		s_2 resultContainer = new s_2(new l2.a_2(1));
		if (!register) {
			l_2 acceptButton = this.createAcceptButton();
			resultContainer.T6("Center", acceptButton);
			acceptButton.A7(TermsConditionsScreen::onAccept);
		} else {
			g_2 closeButton = this.createCloseButton();
			closeButton.A7(this::onCancelClicked);
			resultContainer.T6("Center", closeButton);
		}
		return resultContainer;
	}

	private l_2 createAcceptButton() {
		l_2 acceptButton = new l_2(SecretStore.getInstance().decryptString("+xcIlVvKn93ObMoFT7EOor=="));
		acceptButton.f1().v1(5);
		acceptButton.f1().B1(5);
		return acceptButton;
	}

	/**
	 * Every dialog in this screen is built here, so each gets the same panel setup from
	 * buildDialogPanel with its title.
	 */
	private SessionTimeoutHandler createDialog(String title) {
		SessionTimeoutHandler dialog = new SessionTimeoutHandler(new l2.a_2());
		buildDialogPanel(title, dialog);
		return dialog;
	}

}
