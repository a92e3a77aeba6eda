/*
 * Builds dialog forms that let a user set, reset or check a six-digit MPIN with the server.
 * setArgs picks the reset or configure form from the Session's configured flag, and
 * showAuthentication builds a check form for a caller that passes failure and success callbacks.
 * Both paths encrypt the entry with a key cached in Preferences under the session key, fetching it
 * with a generateKeys request when absent. checkSimilarToOld then asks the server whether it
 * equals the stored MPIN. A check treats "1" as a match; setup rejects a match, then runs an OTP
 * page whose success submits the encrypted MPIN.
 */
package app.screens;

import app.api.ApiClient;
import app.api.Product;
import app.api.Session;
import app.core.BaseDialog;
import app.core.CryptoHelper;
import app.core.RemitTerms;
import app.core.SecretStore;

import com.calrovio.hmobile.json.main.AppStrings;
import com.calrovio.hmobile.json.main.Preferences;

import g2.a0_2;
import g2.e0_2;
import g2.g1_2;
import g2.g_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;

import k1.j_2;

import l2.b_2;

import util.async.i_2;
import util.async.n_2;

import v1.v_2;

import java.util.HashMap;
import java.util.Map;

public class MpinConfigScreen extends BaseDialog {

	/**
	 * Counts wrong entries across all submits on this instance and is never reset here, so from
	 * the third wrong entry (3 > 2) onward each wrong entry goes to the caller's failure callback
	 * instead of an inline error.
	 */
	private int failedAttempts = 0;

	@Override
	public String getTitle() {
		return "ACME MPIN Configure/Reset";
	}

	@Override
	public e0_2 getLayout() {
		return getContext().n("icon_MPIN.png").W(75, 75);
	}

	@Override
	public void setArgs(Object... args) {
		// Users the session already marks as configured get the reset form and all others get the
		// configure form; refreshDisplay runs only after the form's widgets are added.
		if (Session.getInstance().isMpinConfigured()) {
			this.showReset();
		} else {
			this.showConfigure();
		}
		refreshDisplay();
	}

	/**
	 * When no MPIN is configured, no callback is called: the user is only asked, and Continue
	 * swaps in the configuration form.
	 */
	public void showAuthentication(final i_2 onFailure, final n_2 onSuccess) {
		if (Session.getInstance().isMpinConfigured()) {
			s_2 dialog = showDialog(SecretStore.getInstance().decryptString("rhz5Oyfl75oFt+QQrA3Tii544rUBLLscHPUfZRmbIhS="));
			dialog.R6(new j0_2("MPIN Authentication", SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
			g1_2 txtMPIN = this.createAmountField("", "Enter MPIN");
			dialog.R6(txtMPIN);
			g_2 cmdSubmit = new g_2(AppStrings.submitText);
			cmdSubmit.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
			dialog.R6(cmdSubmit);
			g_2 btnForgotPin = new g_2("Forgot MPIN");
			btnForgotPin.m6(SecretStore.getInstance().decryptString("k6cw/7N8LAHDdRk9MCQs6Gbh2pLniL+VXP+0/ug2L4I="));
			btnForgotPin.f1().j0(4);
			btnForgotPin.f1().I0(n2.a_2.q());
			btnForgotPin.f1().K1(1);
			btnForgotPin.f1().O0(0);
			dialog.R6(btnForgotPin);
			final g_2 btnContinueWithOTP = new g_2("Continue With OTP");
			btnContinueWithOTP.m6(SecretStore.getInstance().decryptString("k6cw/7N8LAHDdRk9MCQs6Gbh2pLniL+VXP+0/ug2L4I="));
			btnContinueWithOTP.f1().j0(4);
			btnContinueWithOTP.f1().I0(n2.a_2.q());
			btnContinueWithOTP.f1().K1(1);
			btnContinueWithOTP.f1().O0(0);
			// Both calls take the Session's OTP-enabled flag, so the OTP button's state follows
			// whether OTP is enabled.
			btnContinueWithOTP.q6(Session.getInstance().isOtpEnabled());
			btnContinueWithOTP.t5(Session.getInstance().isOtpEnabled());
			dialog.R6(btnContinueWithOTP);
			// Each handler captures the caller's callbacks so a later click can report back; the
			// OTP button hands them straight to OtpPage and skips the MPIN check entirely.
			btnContinueWithOTP.A7(event -> continueWithOtp(onSuccess, onFailure, event));
			btnForgotPin.A7(evt -> onForgotClicked(evt));
			cmdSubmit.A7(evt -> this.verifyMpin(txtMPIN, onFailure, onSuccess, evt));
		} else {
			if (u_2.Bc("Message", "Dear Customer, Your MPIN is not configured. Please set up your MPIN to continue with the transaction.", "Continue", "Cancel")) {
				this.showConfigure();
			}
		}
		refreshDisplay();
	}

	/**
	 * Swaps in the reset form; the callbacks given to showAuthentication are not passed on, so the
	 * caller hears nothing from a reset.
	 */
	private void onForgotClicked(i2.a_2 evt) {
		this.showReset();
		refreshDisplay();
	}

	// Failures reported by the OTP page are ignored here.
	private static void onFailure(Object e, Throwable t, int code, String message) {
	}

	private static void continueWithOtp(final n_2 onSuccess, final i_2 onFailure, i2.a_2 evt) {
		OtpPage otpPage = new OtpPage();
		// Always uses the first account in the session's list, and the mode argument is passed
		// unchanged to OtpPage.
		otpPage.openWithMode((Product) Session.getInstance().getAccounts().get(0), onSuccess, onFailure, 1);
	}

	private void verifyMpin(g1_2 txtMPIN, final i_2 onFailure, final n_2 onSuccess, i2.a_2 evt) {
		String mpin = txtMPIN.a();
		if (mpin == null || mpin.trim().isEmpty()) {
			showError("Please Enter MPIN");
			return;
		}
		// A wrong length counts as a failed attempt with no server call, e.g. "12345" trims to
		// length 5 and only bumps failedAttempts.
		if (mpin.trim().length() != 6) {
			failedAttempts++;
			if (failedAttempts > 2) {
				onFailure.a(null, null, 0, "Too many invalid MPIN attempts. If forget please reset MPIN from hamburger menu 'ACME MPIN Configure/Reset' Option");
			} else {
				showError("You have entered an Incorrect MPIN, If you have forgotten the MPIN, please use the forgot MPIN option.");
			}
			return;
		}
		// The trimmed token is passed to encryptMpin, which sends it only when it has to fetch a
		// key.
		String t = Session.getInstance().getToken().trim();
		String encryptedMpin = this.encryptMpin(mpin.trim(), t);
		if (encryptedMpin == null || encryptedMpin.trim().isEmpty()) {
			if (onFailure != null) {
				onFailure.a(null, null, 0, "Failed to validate MPIN. Contact Support");
			}
			return;
		}
		// The server's isSame value is reused as the match flag here: "1" means the encrypted
		// entry equals the stored MPIN.
		String ret = this.checkSimilarToOld(encryptedMpin);
		if (ret == null || ret.trim().length() <= 0) {
			if (onFailure != null) {
				onFailure.a(null, null, 0, "Error occurred while validating MPIN. Contact support.");
			}
			return;
		}
		// Any other non-empty reply, such as "0", counts as a wrong entry and goes through the
		// same attempt limit as a bad length.
		if (!ret.trim().equalsIgnoreCase("1")) {
			failedAttempts++;
			if (failedAttempts > 2) {
				onFailure.a(null, null, 0, "Too many invalid MPIN attempts. If forget please reset MPIN from hamburger menu 'ACME MPIN Configure/Reset' Option");
			} else {
				showError("You have entered an Incorrect MPIN, If you have forgotten the MPIN, please use the forgot MPIN option.");
			}
		} else {
			if (onSuccess != null) {
				// The country read from the v_2 store picks the bank name in the consent text;
				// only "HK" gives a different name, while "AE" and every other value give the same
				// one.
				String country = v_2.f().h("userCountry").toString();
				String bankName = "AE".equalsIgnoreCase(country)
						? "Acme Financial Group"
						: "HK".equalsIgnoreCase(country)
								? "Acme Financial (Asia) Group"
								: "Acme Financial Group";
				String msg = "By tapping Proceed, I confirm that I have read and accepted the Terms & Conditions of " + bankName + " as available on the ACME Mobile App homepage, which govern my use of mobile banking services.";
				// Proceed records acceptance in the Session before calling onSuccess with null;
				// Back reports failure with a null message.
				if (u_2.Bc("Message", msg, "Proceed", "Back")) {
					Session.getInstance().setTermsAccepted(true);
					onSuccess.b(null);
				} else {
					onFailure.a(null, null, 0, null);
				}
			}
		}
	}

	/**
	 * Sends the encrypted MPIN with a validateMPIN request and returns the trimmed isSame value.
	 * On an empty reply or a missing or blank isSame, it shows an error and returns null, so
	 * callers that then show their own error produce two dialogs.
	 */
	private String checkSimilarToOld(String mpin) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "HBZOnlineOOBAuthentication");
		params.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
		params.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
		params.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), "validateMPIN");
		params.put(SecretStore.getInstance().decryptString("TJ2RfvCOZF4oYo7hxCTKkS=="), Session.getInstance().getToken());
		// The value is already encrypted by the caller; only trimming happens here.
		params.put("mpin", mpin.trim());
		Map<String, Object> ret = ApiClient.getInstance().sendSecureRequest(params);
		if (ret != null && ret.size() > 0) {
			if (ret.containsKey("isSame") && ret.get("isSame") != null && !ret.get("isSame").toString().trim().isEmpty()) {
				return ret.get("isSame").toString().trim();
			}
			showError("Error occurred while validating request. Contact support.");
			return null;
		}
		showError("Error occurred while validating request. Contact support.");
		return null;
	}

	private void showReset() {
		// The second argument becomes the service function that submitMpin sends once OTP
		// succeeds.
		this.showMpinSetup("ACME MPIN Reset", "resetMPIN");
	}

	private void showConfigure() {
		this.showMpinSetup("ACME MPIN Configuration", "configureMPIN");
	}

	// Six-digit masked numeric entry field with a lock icon.
	private g1_2 createAmountField(String text, String hint) {
		// Both entry fields are limited to six characters, which matches the length checks in
		// verifyMpin and validateMpinEntry.
		g1_2 field = new g1_2(text, hint, 6, 65538);
		field.V7(6);
		a0_2.s0(field.h7(), '\ue897');
		field.f1().b1(1, 1, 0, 0);
		field.f1().j1(RemitTerms.getFlagBytesOne());
		field.f1().B0(16777215, true);
		return field;
	}

	/**
	 * Builds the two-field form with a rules panel whose listed rules are the ones isSecure
	 * enforces. The submit handler captures both fields and the service function, so each form
	 * instance submits its own mode.
	 */
	private void showMpinSetup(String mode, final String serviceFunc) {
		s_2 dialog = showDialog(SecretStore.getInstance().decryptString("rhz5Oyfl75oFt+QQrA3Tii544rUBLLscHPUfZRmbIhS="));
		dialog.R6(new j0_2(mode, SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		dialog.R6(new j0_2("Enter 6 Digit MPIN", SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
		g1_2 txtPIN = this.createAmountField("", "MPIN");
		dialog.Z6(txtPIN);
		dialog.R6(new j0_2("Re-Enter 6 Digit MPIN", SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
		g1_2 txtRePIN = this.createAmountField("", "MPIN");
		dialog.Z6(txtRePIN);
		g_2 cmdSubmit = new g_2(AppStrings.submitText);
		cmdSubmit.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		dialog.R6(cmdSubmit);
		dialog.R6(new j0_2("MPIN Setup Rules", SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
		s_2 infoPanel = new s_2(new b_2(2));
		infoPanel.m6(SecretStore.getInstance().decryptString("GWv+iVzV8LdY/uTN40A9wO=="));
		infoPanel.f1().I0(n2.a_2.f());
		infoPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		infoPanel.R6(new j_2("For your security, your MPIN must not be:"));
		infoPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		infoPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		infoPanel.R6(new j_2("• Sequential numbers (e.g., 123456, 654321)"));
		infoPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		infoPanel.R6(new j_2("• Repeating digits (e.g., 000000, 111111)"));
		infoPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		dialog.R6(infoPanel);
		cmdSubmit.A7((evt) -> this.validateMpinEntry(txtPIN, txtRePIN, serviceFunc, evt));
	}

	private void validateMpinEntry(g1_2 txtPIN, g1_2 txtRePIN, final String serviceFunc, i2.a_2 evt) {
		// Checks run in a fixed order, each stopping at its first failing case: both fields
		// filled, both six characters, equal, not weak, encryptable, not the old MPIN. Only then
		// does the OTP step start.
		if (txtPIN.a() == null || txtPIN.a().isEmpty() || txtPIN.a().trim().isEmpty()) {
			u_2.Bc("message", "Please Enter MPIN!", "OK", null);
			return;
		}
		if (txtRePIN.a() == null || txtRePIN.a().isEmpty() || txtRePIN.a().trim().isEmpty()) {
			u_2.Bc("message", "Please Re-Enter MPIN!", "OK", null);
			return;
		}
		String mpin = txtPIN.a().trim();
		String remappin = txtRePIN.a().trim();

		// Length is checked after trimming, so " 123456 " passes as "123456".
		if (mpin.length() != 6 || remappin.length() != 6) {
			u_2.Bc("message", "Please enter 6 digits MPIN.", "OK", null);
			return;
		}

		if (!mpin.equalsIgnoreCase(remappin)) {
			u_2.Bc("message", "MPIN mismatch: Your entered MPIN and re-entered MPIN must be the same.", "OK", null);
			return;
		}
		// Runs only after the two entries match, so isSecure sees a single six-character value.
		if (!this.isSecure(mpin)) {
			u_2.Bc("message", "The entered MPIN is not secure. Please create a stronger MPIN.", "OK", null);
			return;
		}

		String t = Session.getInstance().getToken().trim();
		String encryptedMpin = this.encryptMpin(mpin.trim(), t);
		if (encryptedMpin == null || encryptedMpin.trim().length() <= 0) {
			this.showError("Error occurred while validating MPIN. Invalid Data.");
			return;
		}
		String ret = this.checkSimilarToOld(encryptedMpin);
		if (ret == null || ret.trim().length() <= 0) {
			this.showError("Error occurred while validating MPIN. Contact support.");
			return;
		}
		// Here "1" means the new MPIN equals the current one, which setup must reject, the reverse
		// of verifyMpin.
		if (ret.trim().equalsIgnoreCase("1")) {
			u_2.Bc("message", "Entered MPIN cannot be similar to old MPIN.", "OK", null);
			return;
		}
		// The encrypted value and token are captured now; the OTP page's success callback later
		// submits them unchanged.
		final String finalEncMPIN = encryptedMpin;
		n_2 onSuccess = (result) -> this.saveMpinAfterTerms(finalEncMPIN, serviceFunc, t, result);
		// An OTP failure is dropped silently, leaving this form open for another try.
		i_2 onFailure = MpinConfigScreen::onFailure;
		OtpPage otpPage = new OtpPage();
		otpPage.openWithMode((Product) Session.getInstance().getAccounts().get(0), onSuccess, onFailure, 1);
	}

	/**
	 * Runs as the OTP success callback and ignores the OTP result. Any exception from submitMpin
	 * is printed and shown as an error, and then Eb is called on parentPanel.
	 */
	private void saveMpinAfterTerms(String finalEncMPIN, final String serviceFunc, String t, Object result) {
		if (finalEncMPIN != null) {
			try {
				submitMpin(serviceFunc, t, finalEncMPIN.trim());
			} catch (Exception e) {
				e.printStackTrace();
				showError("Error occurred while saving request. Contact support.");
				parentPanel.Eb();
			}
		}
	}

	/**
	 * Reuses the key cached in Preferences under the session key, so only a missing or blank cache
	 * triggers a server call. The server's MPINPublicKey is stored for later calls. Returns null
	 * after showing an error on a failed fetch or an encryption exception; if CryptoHelper returns
	 * null, it returns null with no message.
	 */
	private String encryptMpin(String mpin, String t) {
		String publicKey = Preferences.getMpinPrivateKey(Session.getInstance().getSessionKey());
		if (publicKey == null || publicKey.trim().isEmpty()) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), "generateKeys");
			params.put(SecretStore.getInstance().decryptString("TJ2RfvCOZF4oYo7hxCTKkS=="), t);
			// String concatenation sends the flags as "true" or "false".
			params.put("isBounded", "" + Session.getInstance().isDeviceBound());
			params.put("isConfigured", "" + Session.getInstance().isMpinConfigured());
			params.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "HBZOnlineOOBAuthentication");
			params.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
			params.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
			Map<String, Object> ret = ApiClient.getInstance().sendSecureRequest(params);
			if (ret == null || ret.size() <= 0) {
				showError("Error occurred while validating request. Contact support.");
				return null;
			}

			if (!ret.containsKey("MPINPublicKey") || ret.get("MPINPublicKey") == null) {
				showError("Error occurred while validating request. Contact support.");
				return null;
			}
			publicKey = ret.get("MPINPublicKey").toString();
			Preferences.setMpinPrivateKey(Session.getInstance().getSessionKey(), publicKey);
		}
		try {
			String encryptedMpin = CryptoHelper.getInstance().encryptStringWithKey(mpin, publicKey);
			if (encryptedMpin != null) {
				return encryptedMpin;
			}
		} catch (Exception e1) {
			showError("Error occurred while validating request. Contact support.");
		}
		return null;
	}

	private boolean isSecure(String mpin) {
		boolean isRepeatingDigit = true;
		// A repeat means every character equals the first, e.g. "111111".
		for (int i = 1; i < mpin.length(); i++) {
			if (mpin.charAt(i) != mpin.charAt(0)) {
				isRepeatingDigit = false;
				break;
			}
		}

		boolean isSequentialAscending = true;
		boolean isSequentialDescending = true;
		// Both flags start true and each step can only clear them, e.g. "123456" keeps ascending
		// true (each code is one more) and "654321" keeps descending true, while "135791" clears
		// both and passes.
		for (int i = 1; i < mpin.length(); i++) {
			isSequentialAscending = isSequentialAscending && (mpin.charAt(i) == mpin.charAt(i - 1) + 1);
			isSequentialDescending = isSequentialDescending && (mpin.charAt(i) == mpin.charAt(i - 1) - 1);
		}

		return !(isRepeatingDigit || isSequentialAscending || isSequentialDescending);
	}

	/**
	 * Marks the Session configured only when the reply's isConfigured is "1"; a reply without it
	 * leaves the flag unchanged.
	 */
	private void submitMpin(String serviceFunc, String t, String encryptedMpin) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), serviceFunc);
		params.put(SecretStore.getInstance().decryptString("TJ2RfvCOZF4oYo7hxCTKkS=="), t);
		params.put("mpin", encryptedMpin);
		params.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "HBZOnlineOOBAuthentication");
		params.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
		params.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
		Map<String, Object> ret = ApiClient.getInstance().sendSecureRequest(params);
		if (ret != null && ret.size() > 0) {
			if (ret.containsKey("isConfigured") && ret.get("isConfigured") != null && ret.get("isConfigured").toString().equalsIgnoreCase("1")) {
				Session.getInstance().setMpinConfigured(true);
			}
			// A success message, and with it the move to the accounts home, happens only when Status
			// is "OK" and a Message is present. Any other non-empty response shows nothing.
			if (ret.containsKey("Status") && ret.containsKey("Message") && ret.get("Status").toString().trim().equalsIgnoreCase("OK")) {
				showSuccess(ret.get("Message").toString().trim());
			}
		} else {
			// A null or empty reply is the only case here that shows an error.
			showError("Error occurred while saving request. Contact support.");
		}
	}

	/**
	 * Every error in this screen goes through this one-button modal titled Error.
	 */
	private void showError(String message) {
		u_2.Bc("Error", message, "OK", null);
	}

	/**
	 * Navigation to the accounts home (ApplePayScreen) follows the dialog, so the user sees the server message first.
	 */
	private void showSuccess(String message) {
		u_2.Bc("Success", message, "OK", null);
		new ApplePayScreen().execute();
	}

}
