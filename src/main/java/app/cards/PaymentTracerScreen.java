/*
 * Shows a dialog for sending a payment tracer and sends it when the user confirms. execute posts a
 * getDescription request for the serial number and the user's country code, fills a panel from the
 * returned "Description" map, then posts a getDisclaimer request and lists its entries above an Ok
 * button. Ok runs onOkClicked, which passes the description kept in tracerResponse to sendTracer,
 * so a successful execute must come first. sendTracer builds a "process" request from that
 * description plus the numeric parts of the account code, and reports the returned status in a
 * message box. Every request goes through postRequest, which adds the session token.
 */
package app.cards;

import app.api.ApiClient;
import app.api.ServiceOption;
import app.api.Product;
import app.api.Session;
import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import g2.b0_2;
import g2.g_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;
import k1.j_2;
import l2.b_2;
import v1.v_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class PaymentTracerScreen extends ArgDialog {
	/**
	 * Sent under the same encrypted key by execute for both of its requests and by sendTracer;
	 * only the second key's value ("getDescription", "getDisclaimer", "process") tells the three
	 * requests apart.
	 */
	private final String requestType = "PaymentTracerRequest";
	private String serialNumber;
	/**
	 * account and tracerOption are static, so each new instance overwrites them for all instances;
	 * sendTracer stores its own account back before parseAccountCodes reads it.
	 */
	static Product account;
	/**
	 * Per-instance copy of the account, so this screen still sends for its own account after a
	 * later instance has replaced the static one.
	 */
	private Product ownAccount;
	private static ServiceOption tracerOption;
	private ApiClient tracerService;
	String country;
	/**
	 * Numeric id derived from the user's country in the constructor; sent as "Country" in both
	 * execute requests.
	 */
	int countryCode;
	/**
	 * Set by execute from the getDescription reply and read again by onOkClicked, so the Ok action
	 * uses the description shown on screen without fetching it again.
	 */
	Map tracerResponse;
	Map sendResponse;
	/**
	 * execute fills this map for getDescription and then replaces it for getDisclaimer; sendTracer
	 * builds its own local map and does not touch this one.
	 */
	HashMap<String, Object> requestParams = new HashMap<String, Object>();
	protected b0_2 screen;

	/**
	 * Writes both statics, so creating another screen changes account and tracerOption for every
	 * existing instance.
	 */
	public PaymentTracerScreen(String serialNumber, ServiceOption option, Product account,
			b0_2 screen) {
		this.country = (String) v_2.f().h("userCountry");
		this.countryCode = RemitTerms.codeToId(country);
		this.serialNumber = serialNumber;
		PaymentTracerScreen.account = account;
		this.ownAccount = account;
		PaymentTracerScreen.tracerOption = option;
		this.screen = screen;
		this.tracerService = ApiClient.getInstance();
	}

	/**
	 * Only reachable from the Ok button, which execute adds after both of its requests return
	 * data, so tracerResponse is non-empty here.
	 */
	private void onOkClicked(i2.a_2 e) {
		sendTracer(tracerResponse);
		this.screen.Eb();
	}

	private void sendTracer(Map respon) {
		HashMap tracerInfo = (HashMap) respon.get("Description");
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		// Restores this screen's account into the static field, because parseAccountCodes reads
		// only that field.
		PaymentTracerScreen.account = this.ownAccount;
		// The code must have at least six numeric parts, read below as country, zone, branch,
		// subhead, currency and account; for example "1-2-3-4-5-6" gives [1, 2, 3, 4, 5, 6].
		int[] glAccount = PaymentTracerScreen.parseAccountCodes();
		requestParams.put(
				SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="),
				requestType);
		requestParams.put(
				SecretStore.getInstance().decryptString("VDElrqq7j6FLuxbF+L8wCn=="),
				"process");
		requestParams.put("accountId", "" + this.ownAccount.getProductId());
		// The P-prefixed fields come from the description of the payment, while the plain Country
		// through Account fields below come from the user's own account code.
		requestParams.put("PCountry", tracerInfo.get("Country"));
		requestParams.put("PZone", tracerInfo.get("Zone"));
		requestParams.put("PBranch", tracerInfo.get("Branch"));
		requestParams.put("PSubhead", tracerInfo.get("Subhead"));
		requestParams.put("SerialNumber", serialNumber);
		requestParams.put("PaymentAmount", tracerInfo.get("TTAmount"));
		requestParams.put("ValueDate", this.getValueDate(tracerInfo));
		requestParams.put("PaymentReference", getPaymentReference(tracerInfo));
		requestParams.put("Beneficiary", getBeneficiary(tracerInfo));
		requestParams.put("OrderingCustomer", getOrderingCustomer(tracerInfo));
		// Replaces the raw case text with the full composed message built from the description.
		requestParams.put("TracerCaseMsg", buildTracerMessage(tracerInfo));
		requestParams.put("CorrBIC", tracerInfo.get("CorrBIC"));
		requestParams.put("Country", "" + glAccount[0]);
		requestParams.put("Zone", "" + glAccount[1]);
		requestParams.put("Branch", "" + glAccount[2]);
		requestParams.put("Subhead", "" + glAccount[3]);
		requestParams.put("Currency", "" + glAccount[4]);
		requestParams.put("Account", "" + glAccount[5]);
		// When RemitTerms.finishSession() is true, nothing is sent and no message is shown.
		if (RemitTerms.finishSession()) {
			return;
		}

		try {
			this.sendResponse = this.postRequest(requestParams);
			if (this.sendResponse == null || this.sendResponse.isEmpty()) {
				u_2.Bc("Message", "Unable to get the details. Please try after sometime", "Ok", null);
				return;
			} else {
				// A missing processStatus or a non-numeric Status throws, which the catch below
				// reports to the user. Status 0 means sent, 1 means already sent,
				// and any other value means not sent.
				int status = Integer.parseInt((String) ((HashMap) this.sendResponse.get("processStatus")).get("Status"));
				if (status == 0) {
					u_2.Bc("Message", "Payment tracer sent successfully", "Ok", null);
				} else if (status == 1) {
					u_2.Bc("Message", "Tracer message is already sent for this payment. Please contact 800-555-0100 for an update", "Ok", null);
				} else {
					u_2.Bc("Message", "Payment tracer not sent. Please contact 800-555-0100 for an update", "OK", null);
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			u_2.Bc("Message", "Unable to get the details. Please try after sometime", "Ok", null);
			return;
		}

		// Reached after any status message, but not after the empty-response return or a caught
		// exception above.
		this.currentPanel.Eb();
	}

	/**
	 * The token goes in first and putAll runs second, so a parameter under the same encrypted key
	 * would replace the token. A null or empty reply is returned as null, so callers need only one
	 * check.
	 */
	private Map postRequest(HashMap<String, Object> params) {
		HashMap<String, Object> authParams = new HashMap();
		authParams.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="),
				Session.getInstance().getStoredToken());
		authParams.putAll(params);
		Map response = ApiClient.getInstance().sendSecureRequest(authParams);
		if (response != null && response.size() > 0) {
			return response;
		} else {
			return null;
		}
	}

	// Splits the account's "-"-separated code into its numeric parts
	public static int[] parseAccountCodes() {
		ArrayList tokens = new ArrayList();
		// StringTokenizer drops empty pieces, so "12--34" yields two parts; a part that is not an
		// integer makes parseInt throw NumberFormatException.
		StringTokenizer st = new StringTokenizer(account.getProductCode(), "-");

		while (st.hasMoreTokens()) {
			tokens.add(st.nextToken());
		}

		int size = tokens.size();
		String[] accountCodesString = new String[size];
		tokens.toArray(accountCodesString);
		int[] accountCodes = new int[size];

		for (int i = 0; i < size; ++i) {
			accountCodes[i] = Integer.parseInt(accountCodesString[i]);
		}

		return accountCodes;
	}

	/**
	 * trim throws NullPointerException when the description has no "Beneficiary" entry;
	 * getOrderingCustomer behaves the same way.
	 */
	protected String getBeneficiary(HashMap<String, String> tracerInfo) {
		return tracerInfo.get("Beneficiary").trim();
	}

	protected String getOrderingCustomer(HashMap<String, String> tracerInfo) {
		return tracerInfo.get("OrderingCustomer").trim();
	}

	protected String getPaymentReference(HashMap<String, String> tracerInfo) {
		return tracerInfo.get("OurRef");
	}

	/**
	 * The lines appear in this order: amount and currency, value date, reference, beneficiary,
	 * ordering customer, then the trimmed case text and a blank line. For example, an amount of
	 * "250" and a currency of "EUR" give the line "Amount: 250 EUR".
	 */
	protected String buildTracerMessage(HashMap<String, String> tracerInfo) {
		return "Attn. Investigation Unit\nPayment Detail: \nAmount: "
				+ (String) tracerInfo.get("TTAmount") + " "
				+ (String) tracerInfo.get("TTCurrency") + "\nValueDate: "
				+ (String) tracerInfo.get("ValDate") + "\nPayment Reference: "
				+ (String) tracerInfo.get("OurRef") + "\nBeneficiary: "
				+ tracerInfo.get("Beneficiary").trim() + "\nOrdering Customer: "
				+ tracerInfo.get("OrderingCustomer").trim() + "\n"
				+ tracerInfo.get("TracerCaseMsg").trim() + "\n \n";
	}

	protected String getValueDate(HashMap<String, String> tracerInfo) {
		return tracerInfo.get("ValDate");
	}

	@Override
	public void execute() {
		// The first request runs only after the dialog and its header exist, so the dialog is
		// shown even when the request fails.
		s_2 dialog = this.showDialog("Send Tracer Request");
		dialog.S8(true);
		dialog.R6(new j0_2("Send Tracer Request", SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		j_2 errorLabel = null;
		s_2 descriptionPanel = new s_2(new b_2(2));
		descriptionPanel.m6(SecretStore.getInstance().decryptString("GWv+iVzV8LdY/uTN40A9wO=="));
		descriptionPanel.f1().I0(n2.a_2.f());
		// This request asks for the description of the payment with this serial number, which is
		// shown here and is sent again later by sendTracer.
		this.requestParams.put(
				SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="),
				this.requestType);
		this.requestParams.put(
				SecretStore.getInstance().decryptString("VDElrqq7j6FLuxbF+L8wCn=="),
				"getDescription");
		this.requestParams.put("Country", "" + this.countryCode);
		this.requestParams.put(
				"SerialNumber", this.serialNumber);
		Map respon = this.postRequest(this.requestParams);

		this.tracerResponse = respon;
		if (this.tracerResponse != null && !this.tracerResponse.isEmpty()) {
			HashMap tracerInfo = (HashMap) this.tracerResponse.get("Description");
			// Checked after the description arrives; when it is true, no panel is built and no
			// message is shown.
			if (RemitTerms.finishSession()) {
				return;
			}

			// Created first but added last, so the case text appears below the payment fields.
			j_2 tracerCaseMsg = new j_2(((String) tracerInfo.get("TracerCaseMsg")).trim(), SecretStore.getInstance().decryptString("CGbZdHbK/poHCzw7duQvfV=="));
			j_2 amount = new j_2("Amount: " + this.getAmountText(tracerInfo), SecretStore.getInstance().decryptString("CGbZdHbK/poHCzw7duQvfV=="));
			j_2 valueDate = new j_2("Value Date: " + this.getValueDate(tracerInfo), SecretStore.getInstance().decryptString("CGbZdHbK/poHCzw7duQvfV=="));
			j_2 paymentReference = new j_2("Payment Reference: " + this.getPaymentReference(tracerInfo), SecretStore.getInstance().decryptString("CGbZdHbK/poHCzw7duQvfV=="));
			j_2 beneficiary = new j_2("Beneficiary: " + this.getBeneficiary(tracerInfo), SecretStore.getInstance().decryptString("CGbZdHbK/poHCzw7duQvfV=="));
			j_2 orderingCustomer = new j_2("Ordering Customer: " + this.getOrderingCustomer(tracerInfo), SecretStore.getInstance().decryptString("CGbZdHbK/poHCzw7duQvfV=="));
			descriptionPanel.R6(amount);
			descriptionPanel.R6(valueDate);
			descriptionPanel.R6(paymentReference);
			descriptionPanel.R6(beneficiary);
			descriptionPanel.R6(orderingCustomer);
			descriptionPanel.R6(tracerCaseMsg);

			dialog.R6(descriptionPanel);
			// A fresh map keeps the SerialNumber of the description request out of the disclaimer
			// request.
			this.requestParams = new HashMap<String, Object>();
			this.requestParams.put(
					SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="),
					this.requestType);
			this.requestParams.put(
					SecretStore.getInstance().decryptString("VDElrqq7j6FLuxbF+L8wCn=="),
					"getDisclaimer");
			this.requestParams.put("Country", "" + this.countryCode);
			Map disclaimerMap = this.postRequest(this.requestParams);
			if (disclaimerMap != null && !disclaimerMap.isEmpty()) {
				if (RemitTerms.finishSession()) {
					return;
				}

				s_2 disclaimerPanel = new s_2(new b_2(2));
				disclaimerPanel.m6(SecretStore.getInstance().decryptString("GWv+iVzV8LdY/uTN40A9wO=="));
				disclaimerPanel.f1().I0(n2.a_2.f());
				dialog.R6(new j0_2("Disclaimer", SecretStore.getInstance().decryptString("LFhdZAd/ZosYX4O5GS71Fn==")));

				// Looks up disclaimer1 to disclaimerN, where N is the size of the map. Missing or
				// null keys are skipped, and keys above N are never read; with only disclaimer1
				// and disclaimer3 present, N is 2, so only disclaimer1 is shown.
				for (int i = 1; i <= disclaimerMap.size(); ++i) {
					if (disclaimerMap.containsKey("disclaimer" + i) && disclaimerMap.get("disclaimer" + i) != null) {
						errorLabel = new j_2(disclaimerMap.get("disclaimer" + i).toString(), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="));
						disclaimerPanel.R6(errorLabel);
					}
				}

				dialog.R6(disclaimerPanel);
				g_2 okButton = new g_2("Ok");
				okButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
				// The Ok button is created only on this path, which ties sending to both requests
				// having succeeded.
				okButton.A7((evt) -> this.onOkClicked(evt));
				// Two empty labels on each side of the button act as spacing.
				dialog.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
				dialog.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
				dialog.R6(okButton);
				dialog.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
				dialog.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
				this.refreshDisplay();
			} else {
				// Shown when the disclaimer request returns nothing; the description panel has
				// already been added at this point.
				u_2.Bc("Message", "Unable to get the details. Please try after sometime", "Ok", null);
			}
		} else {
			// Shown when the description request returns nothing; in that case no panel and no
			// button are added.
			u_2.Bc("Message", "Unable to get the details. Please try after sometime", "Ok", null);
		}

	}

	/**
	 * Joins the amount and the currency with a space; for example "250" and "EUR" give "250 EUR".
	 */
	protected String getAmountText(HashMap<String, String> tracerInfo) {
		return (String) tracerInfo.get("TTAmount") + " "
				+ (String) tracerInfo.get("TTCurrency");
	}
}
