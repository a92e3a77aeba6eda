/*
 * Lists pending SARS eFiling payment requests for the selected account and lets the user authorize
 * or reject one. execute fetches the list from the server and builds one tappable row per request,
 * and a tap opens a detail view with disclaimer text and Authorize and Reject buttons. Authorize
 * first runs a transfer limit check and then saves with action 1, while Reject saves with action 2
 * directly. The chosen request's id, amount and date are copied into fields that saveTransaction
 * then reads, and each server call goes through ApiClient.sendSecureRequest with the service name
 * SARSPayment.
 */
package app.cards;

import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;

import app.screens.ApplePayScreen;
import app.api.ApiClient;

import com.calrovio.hmobile.json.main.AppStrings;

import app.ui.Button;
import app.ui.Dialogs;
import app.ui.FormRow;
import app.ui.Panel;

import com.codename1.ui.events.ActionEvent;
import app.events.ActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import app.text.FieldLabel;

import app.layout.BorderLayouts;

import app.style.Alignment;

import app.grid.GridSpec;

public class SarsPaymentPage extends ArgDialog {

	/**
	 * Service name sent with the list, check and save requests built by this class.
	 */
	private final String serviceName = "SARSPayment";
	/**
	 * Dash-separated account number taken from the product code in execute; parseAccountParts
	 * splits it, so execute must run before any limit check or save.
	 */
	String accountNumber = "";
	/**
	 * Id, amount and date of the request being acted on, set by onAuthorize or onReject just
	 * before saveTransaction reads them.
	 */
	int requestId = 0;
	double transferAmount = 0;
	String paymentDate = "";
	Map checkResponse;
	Map saveResponse;
	/**
	 * Set by the latest successful limit check and sent with every save, so a reject, which runs
	 * no check, sends whatever the previous check left, false by default.
	 */
	private boolean customerLimitCrossed = false;

	Map listResponse = new HashMap();
	Map extras = new HashMap();
	/**
	 * These parameter maps are fields reused between calls, so each put overwrites the earlier
	 * value for the same key.
	 */
	HashMap<String, Object> listParams = new HashMap<String, Object>();
	HashMap<String, Object> checkParams = new HashMap<String, Object>();
	HashMap<String, Object> saveParams = new HashMap<String, Object>();
	/**
	 * Status filter sent with the list request.
	 */
	String status = "2";

	@Override
	public void execute() {

		// showDialog returns the panel that the rows are added to; refreshDisplay runs only after
		// rows are built.
		Panel layout = showDialog("SARS eFiling Payment Request");

		// Code For List
		accountNumber = secondaryArg.getProductCode();

		// Request keys come from SecretStore.decryptString; the list, check and save requests use
		// the same three keys, with only the method name and values changing.
		listParams.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), serviceName);
		listParams.put(SecretStore.getInstance().decryptString("VDElrqq7j6FLuxbF+L8wCn=="), "getSARSRequestList");
		listParams.put("accountId", "" + secondaryArg.getProductId());
		listParams.put("status", status);
		listParams.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), "59");

		Set set = listParams.entrySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry mentry = (Map.Entry) iterator.next();
			mentry.getKey();
			mentry.getValue();
		}

		// The response is expected to hold the requests under SARSList as a list of maps with
		// string values.
		listResponse = ApiClient.getInstance().sendSecureRequest(listParams);
		List list = (List) ((Map) listResponse).get("SARSList");

		// A missing or empty list shows only an information dialog and builds no rows.
		if (list == null || list.isEmpty()) {

			Dialogs.show(AppStrings.infoTitle, AppStrings.noRecordsMessage, AppStrings.okText, null);

		} else {
			buildRequestList(layout, list);
			refreshDisplay();
		}

	}

	/**
	 * Adds a header row for the account, then one row per request showing its FinalString text,
	 * with the parent made vertically scrollable for long lists.
	 */
	private void buildRequestList(Panel parent, List requestList) {

		parent.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		final FormRow formRow = new FormRow(secondaryArg.getProductCode(), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
		parent.add(formRow);
		parent.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

		parent.setScrollableY(true);

		for (Iterator iterator = requestList.iterator(); iterator.hasNext();) {
			HashMap request = (HashMap) iterator.next();
			String requestStr = (String) request.get("FinalString");

			final Panel leftcomponent = new Panel(new BorderLayouts(2));
			leftcomponent.setUiid(SecretStore.getInstance().decryptString("GWv+iVzV8LdY/uTN40A9wO=="));
			leftcomponent.getStyle().setAlignment(Alignment.standard());

			leftcomponent.add(new FieldLabel(requestStr, SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd==")));

			// The button is not focusable and becomes the row's lead component, so a tap on the
			// row reaches its listener, which opens the detail view for that request.
			final Button enq = new Button(SecretStore.getInstance().decryptString("Qxs7zUxQa9nS5mKJ0VyBSC=="));
			enq.setFocusable(false);
			enq.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					onDetailsClicked(request, event);
				}
			});
			leftcomponent.setLeadComponent(enq);

			parent.add(leftcomponent);

		}

	}

	private void onDetailsClicked(HashMap request, ActionEvent event) {

		showRequestDetails(request);

	}

	/**
	 * Parses the request's id and amount, treating a missing value as zero, and copies its payment
	 * date, treating a missing one as empty; a non-numeric id or amount throws
	 * NumberFormatException.
	 */
	private void onAuthorize(HashMap request, ActionEvent event) {

		boolean moveNext = true;

		if (getRequestId(request) == null) {
			requestId = 0;
		} else {
			requestId = Integer.parseInt(getRequestId(request));
		}

		if (getTransferAmount(request) == null) {
			transferAmount = 0;
		} else {
			transferAmount = Double.parseDouble(getTransferAmount(request));
		}

		if (getPaymentDate(request) == null) {
			paymentDate = "";
		} else {
			paymentDate = getPaymentDate(request);
		}

		// Only a positive id goes on to the limit check, and the save with action 1 runs only if
		// that check passes; a request with no RequestId gives id 0 and nothing is sent.
		if (requestId > 0) {
			moveNext = checkTransferLimit(transferAmount);
		} else {
			moveNext = false;
		}

		if (moveNext) {
			saveTransaction(1);
		}

	}

	/**
	 * Fills the same fields as onAuthorize but skips the limit check and saves with action 2 when
	 * the id is positive.
	 */
	private void onReject(HashMap request, ActionEvent event) {

		if (getRequestId(request) == null) {
			requestId = 0;
		} else {
			requestId = Integer.parseInt(getRequestId(request));
		}

		if (getTransferAmount(request) == null) {
			transferAmount = 0;
		} else {
			transferAmount = Double.parseDouble(getTransferAmount(request));
		}

		if (getPaymentDate(request) == null) {
			paymentDate = "";
		} else {
			paymentDate = getPaymentDate(request);
		}

		if (requestId > 0) {
			saveTransaction(2);
		}

	}

	/**
	 * Sends the account's first six dash-separated parts as country, zone, branch, subhead,
	 * currency and account, plus the amount. Account 1-2-3-4-5-6 sends Country 1 through Account
	 * 6; fewer than six parts throws ArrayIndexOutOfBoundsException.
	 */
	private boolean checkTransferLimit(double amount) {
		int acNo[] = parseAccountParts();

		checkParams.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), serviceName);
		checkParams.put(SecretStore.getInstance().decryptString("VDElrqq7j6FLuxbF+L8wCn=="), "checkTransferAmount");
		checkParams.put("accountId", "" + secondaryArg.getProductId());
		checkParams.put("Country", "" + acNo[0]);
		checkParams.put("Zone", "" + acNo[1]);
		checkParams.put("Branch", "" + acNo[2]);
		checkParams.put("Subhead", "" + acNo[3]);
		checkParams.put("Currency", "" + acNo[4]);
		checkParams.put("Account", "" + acNo[5]);
		checkParams.put("Total", "" + amount);

		checkParams.put("NoTransactionControlBit", "15");
		checkParams.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), "59");

		checkResponse = ApiClient.getInstance().sendSecureRequest(checkParams);

		RemitTerms.finishSession();

		// On success customerLimitCrossed is kept for the following save; on failure the server's
		// errorMessage is shown and returning false stops the authorize path.
		boolean status = Boolean.parseBoolean(checkResponse.get("checkTransferAmountStatus").toString());
		if (status) {
			customerLimitCrossed = Boolean.parseBoolean(checkResponse.get("customerLimitCrossed").toString());
			return true;
		}

		Dialogs.show("Error", (String) checkResponse.get("errorMessage"), "Ok", null);
		return false;

	}

	/**
	 * Sends the chosen request with the given action, 1 from onAuthorize or 2 from onReject, using
	 * the fifth account part as both currency values, then shows a result message and opens
	 * ApplePayScreen.
	 */
	private void saveTransaction(int action) {

		int acNo[] = parseAccountParts();

		saveParams.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), serviceName);
		saveParams.put(SecretStore.getInstance().decryptString("VDElrqq7j6FLuxbF+L8wCn=="), "saveTransactionRequest");
		saveParams.put("AccountNumber", secondaryArg.getProductCode());
		saveParams.put("SARSCPRequestID", "" + requestId);
		saveParams.put("Amount", "" + transferAmount);
		saveParams.put("PaymentDate", paymentDate);
		saveParams.put("Action", "" + action);
		saveParams.put("accountId", "" + secondaryArg.getProductId());
		saveParams.put("Currency", "" + acNo[4]);
		saveParams.put("TransferCurrency", "" + acNo[4]);
		saveParams.put("IS3PFT", "1");
		saveParams.put("customerLimitCrossed", customerLimitCrossed ? "true" : "false");
		saveParams.put(SecretStore.getInstance().decryptString("v9N4amMYvfkNIWW3lKMBLs=="), "59");

		saveResponse = ApiClient.getInstance().sendSecureRequest(saveParams);

		// When finishSession returns true the method ends here, with no message and no screen
		// change.
		if (RemitTerms.finishSession())
			return;

		String msg = "";

		// needAuthorizationStatus is read from the nested saveTransactionRequest map; any value
		// other than true, ignoring case, counts as accepted, and the message then depends on the
		// action.
		if (!((String) ((HashMap) saveResponse.get("saveTransactionRequest")).get("needAuthorizationStatus"))
				.equalsIgnoreCase("true")) {
			// show message
			if (action == 1) {
				msg = "Your SARS eFiling Payment request has been accepted for processing";
			} else {
				msg = "Your SARS eFiling Rejection request has been accepted for processing. "
						+ "\nPlease note that when you reject a payment, the tax will not be paid and"
						+ " the SARS may charge penalties and interest for late payment.";
			}

		} else {
			msg = "Your SARS eFiling Payment request needs further authorization for processing";

		}
		Dialogs.show(AppStrings.infoTitle, msg, AppStrings.okText, null);

		// ApplePayScreen opens after every save that gets this far, whatever the action.
		new ApplePayScreen().execute();

	}

	/**
	 * Builds a second dialog for one request: its fields from the getters, where a missing key
	 * prints as null, four disclaimer lines, and Authorize and Reject buttons bound to this
	 * request.
	 */
	private void showRequestDetails(final HashMap<String, String> request) {
		Panel layout = showDialog("SARS eFiling Payment Request");

		layout.setScrollableY(true);

		FormRow formRow;

		formRow = new FormRow("SARS eFiling Payment Request", SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
		layout.add(formRow);

		final Panel leftcomponent = new Panel(new BorderLayouts(2));
		leftcomponent.setUiid(SecretStore.getInstance().decryptString("GWv+iVzV8LdY/uTN40A9wO=="));
		leftcomponent.getStyle().setAlignment(Alignment.standard());

		final FieldLabel fieldrequestId = new FieldLabel("Request Id: " + getRequestId(request),
				SecretStore.getInstance().decryptString("CGbZdHbK/poHCzw7duQvfV=="));
		final FieldLabel fieldrequestDate = new FieldLabel("Request Date: " + getRequestDate(request),
				SecretStore.getInstance().decryptString("CGbZdHbK/poHCzw7duQvfV=="));
		final FieldLabel fieldTransferAmount = new FieldLabel("Transfer Amount: " + getTransferAmount(request),
				SecretStore.getInstance().decryptString("CGbZdHbK/poHCzw7duQvfV=="));
		final FieldLabel fieldAccountReference = new FieldLabel("From Account Reference: " + getAccountReference(request),
				SecretStore.getInstance().decryptString("CGbZdHbK/poHCzw7duQvfV=="));
		final FieldLabel fieldPaymentDate = new FieldLabel("Payment Date: " + getPaymentDate(request),
				SecretStore.getInstance().decryptString("CGbZdHbK/poHCzw7duQvfV=="));

		leftcomponent.add(fieldrequestId);
		leftcomponent.add(fieldrequestDate);
		leftcomponent.add(fieldTransferAmount);
		leftcomponent.add(fieldAccountReference);
		leftcomponent.add(fieldPaymentDate);

		layout.add(leftcomponent);

		formRow = new FormRow("Disclaimer", SecretStore.getInstance().decryptString("LFhdZAd/ZosYX4O5GS71Fn=="));
		layout.add(formRow);

		final FieldLabel fieldL1 = new FieldLabel(
				"1. Payment requests not authorised within 48 hours from the PaymentDate will be automatically rejected and not paid to the SARS. This may result in the SARS charging you penalties and punitive interest.",
				SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="));
		final FieldLabel fieldL2 = new FieldLabel(
				"2. Future dated payments can be authorised any time before the future date and will only be processed on the future date if you have funds in your account on that future date.",
				SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="));
		final FieldLabel fieldL3 = new FieldLabel(
				"3. If you authorise a payment to SARS you will not be able to recall or cancel the payment using Lumora, you will have to approach the SARS and lodge a dispute to resolve the matter.",
				SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="));
		final FieldLabel fieldL4 = new FieldLabel(
				"4. If you reject a payment you will not be able to recallthe rejection and will have to approach the SARS. So ensure you verify the payment before authorising or rejecting.",
				SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="));

		final Panel leftcomponent2 = new Panel(new BorderLayouts(2));
		leftcomponent2.setUiid(SecretStore.getInstance().decryptString("GWv+iVzV8LdY/uTN40A9wO=="));
		leftcomponent2.getStyle().setAlignment(Alignment.standard());

		leftcomponent2.add(fieldL1);
		leftcomponent2.add(fieldL2);
		leftcomponent2.add(fieldL3);
		leftcomponent2.add(fieldL4);

		layout.add(leftcomponent2);

		// Both buttons are added with the same cell spec, set to 49 percent width.
		GridSpec spec = new GridSpec(2, 2);
		GridSpec.Cell cell = spec.createCell();
		cell.setWidthPercent(49);
		Panel labelPanel = new Panel(spec);

		Button b1 = new Button("Authorize");
		b1.setUiid(SecretStore.getInstance().decryptString("5V44PdHgZrYPJotrqkPm5h=="));
		b1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				onAuthorize(request, event);
			}
		});
		labelPanel.addAt(cell, b1);

		Button b2 = new Button("Reject");
		b2.setUiid(SecretStore.getInstance().decryptString("5V44PdHgZrYPJotrqkPm5h=="));
		b2.getStyle().setMargin(0, 0, 0, 0);
		b2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				onReject(request, event);
			}
		});
		labelPanel.addAt(cell, b2);

		layout.add(labelPanel);

		refreshDisplay();

	}
	
	/**
	 * Splits accountNumber on dashes and parses each part as an int. StringTokenizer skips empty
	 * parts, so 10--20-3 gives [10, 20, 3]; leading zeros are dropped, so 007 becomes 7, and a
	 * non-numeric part throws NumberFormatException.
	 */
	public int[] parseAccountParts() {
		String[] segments;
		ArrayList array = new ArrayList();
		StringTokenizer st = new StringTokenizer(accountNumber, "-");
		while (st.hasMoreTokens()) {
			array.add(st.nextToken());
		}

		int acNo[] = new int[array.size()];
		segments = new String[array.size()];
		array.toArray(segments);
		for (int i = 0; i < segments.length; i++) {
			acNo[i] = Integer.parseInt(segments[i]);
		}
		return acNo;
	}

	/**
	 * Each getter reads one string key from the request map and returns null when the key is
	 * absent.
	 */
	protected String getAccountReference(final HashMap<String, String> element) {
		return element.get("AccountReference");
	}

	protected String getPaymentDate(final HashMap<String, String> element) {
		return element.get("PaymentDate");
	}

	protected String getRequestDate(final HashMap<String, String> element) {
		return element.get("RequestDate");
	}

	protected String getRequestId(final HashMap<String, String> element) {
		return element.get("RequestId");
	}

	protected String getTransferAmount(final HashMap<String, String> element) {
		return element.get("TransferAmount");
	}

}
