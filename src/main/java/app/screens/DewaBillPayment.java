/*
 * Runs a bill-payment screen where the user looks up an outstanding bill by a numeric payment
 * reference, pays it from a chosen debit account, can set up a monthly recurring payment, manages
 * saved templates and views past requests. setArgs starts the flow by loading templates and
 * showing either the template list or a blank form. An enquiry turns the server's reply into a
 * "payment" parameter map and passes it to showPaymentDetails. Its Pay button adds the amount,
 * account and recurring settings and hands off to showPaymentConfirmation, whose Proceed button
 * sends the payment. One LinkedHashMap of display label to value, created in setArgs, is passed
 * through every step and gathers the rows shown on the confirmation. Every request except the one
 * in validateService is followed by a RemitTerms.finishSession() check that returns early when it
 * is true.
 */
package app.screens;

import ui.AmountField;
import ui.Button;
import ui.Dialogs;
import ui.FormRow;
import ui.Icon;
import ui.Panel;
import ui.SwipeRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import widgets.FieldLabel;
import widgets.Session;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;

import layouts.BorderLayout;
import layouts.BorderLayouts;
import layouts.ScrollPaneFactory;

import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SelectionPanel;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;

import app.api.ApiClient;

import util.async.AsciiEncoder;

import logging.Log2;

import formatting.AuthenticatorKeys;

public class DewaBillPayment extends ArgDialog {

	/**
	 * Latest template list from the server. setArgs and deleteTemplate replace it, using an empty
	 * list when the server returns none.
	 */
	private List<Customer> templates;

	/** Returns the map as text with the access token masked, for logging. */
	private static String maskToken(final Map map) {
		// Works on a shallow copy because the caller's map is still used afterwards, in some cases
		// as the request that is sent, and must keep the real token. Only that one key is masked;
		// every other entry is logged as is.
		HashMap copy = new HashMap(map);
		if (copy.containsKey("AccessToken"))
			copy.put("AccessToken", "****");
		return copy.toString();
	}

	/** The server's template rows, each read as a Customer. */
	private static List<Customer> readTemplates(final List rows) {
		// Keeps server order. Each row must be a HashMap, or the cast throws a ClassCastException
		// to the caller.
		final List<Customer> customers = new ArrayList<>();
		for (Object row : rows)
			customers.add(Customer.fromMap2((HashMap<String, Object>) row));
		return customers;
	}

	/** Creates a button to delete a customer template. */
	private Icon buildRemoveButton(final Customer customer, final LinkedHashMap<String, String> fields) {
		final Button removeButton = new Button("Remove");
		// The listener captures this customer and the shared fields map, so the screen shown after
		// the delete keeps using the same fields map.
		removeButton.addActionListener(event -> deleteTemplate(customer, fields, event));
		return removeButton;
	}

	/** Displays the details of a request. */
	private void showRequestDetails(final TransferRequest request) {
		final Panel p = showDialog("Request Details");
		p.add(new FormRow("Request Details", "heading5"));
		Log2.log("UserInput:" + request.toString(), 2);
		// The empty-string prefix turns the id into text whatever its type.
		p.add(RemitTerms.createInfoField("Request ID", "" + request.getRequestId()));
		p.add(RemitTerms.createInfoField("Amount", request.getAmount() + " " + request.getCurrency()));
		p.add(RemitTerms.createInfoField("EasyPay Number", request.getPaymentReferenceNumber()));
		p.add(RemitTerms.createInfoField("Date", request.getDate()));
		p.add(RemitTerms.createInfoField("Debit Account", request.getDebitAccountTitle()));
		p.add(RemitTerms.createInfoField("Status", request.getStatus()));
		refreshDisplay();
	}

	/** Deletes a customer template after confirmation. */
	private void deleteTemplate(final Customer customer, final LinkedHashMap fields, final ActionEvent evt) {
		// Nothing is sent unless show returns true for this prompt.
		final boolean decision = Dialogs.show("Warning", "Are you sure to delete the template " + customer.getName(), "Yes", "No");
		if (decision) {
			HashMap parametersMap = new HashMap<String, Object>();
			parametersMap.put("Command", "DEWAService");
			parametersMap.put("Action", "deleteTemplate");
			// The template's description is sent as the payment reference. enquire parses the same
			// value as a number.
			parametersMap.put("PaymentRefNumber", customer.getDescription());
			parametersMap.put("ShortName", customer.getName());
			// Limit and day are sent as strings built by concatenation, for example a limit of
			// 500.0 becomes "500.0".
			parametersMap.put("LimitAmount", "" + customer.getLimitAmount());
			parametersMap.put("DayOfMonth", "" + customer.getDayOfMonth());

			final Map resultMap = ApiClient.getInstance().sendSecureRequest(parametersMap);
			// Checked before the result is read, so an ended session shows no success or error
			// dialog.
			if (RemitTerms.finishSession())
				return;

			// Any non-empty reply counts as success here. Unlike enquire, there is no check for a
			// Status of "Error".
			if (resultMap != null && resultMap.size() > 0) {
				Dialogs.show("Success", "Template " + customer.getName() + " has been deleted!!", "OK", null);
				// The reply carries the remaining templates. If some are left the list is redrawn;
				// if none are left the user goes straight to a blank payment form.
				List templates = (List) resultMap.get("TemplateList");
				if (templates != null && templates.size() > 0) {
					this.templates = readTemplates(templates);
					showTemplates(this.templates, fields);
				}
				else {
					this.templates = new ArrayList<>();
					showBillPayment(null, fields);
				}
			}
			else {
				Dialogs.show("Error", "Error while checking the details !! Please try after some time !", "OK", null);
			}
		}
	}

	/** Opens details for the selected request. */
	private void onRequestSelected(final TransferRequest request, final ActionEvent e) {
		showRequestDetails(request);
	}

	/** Opens the selected template in a payment screen. */
	private void onTemplateSelected(final Customer customer, final LinkedHashMap fields, final ActionEvent e) {
		// Passing a non-null customer makes showBillPayment prefill and lock the reference field
		// and route Enquire through enquire.
		showBillPayment(customer, fields);
	}

	/** Returns to a fresh bill payment form. */
	private void onPayAnotherAccount(final LinkedHashMap fields, final ActionEvent e) {
		showBillPayment(null, fields);
	}

	/** Confir payment */
	private void showPaymentConfirmation(final Map<String, Object> parameters, final LinkedHashMap<String, String> fields) {
		Panel p = showDialog("Payment Details");
		p.add(new FormRow("Confirm Payment", "heading5"));
		Log2.log("USerInput:" + fields.toString(), 2);
		// LinkedHashMap keeps insertion order, so rows appear in the order the labels were first
		// put, for example reference and contact details before the amount and debit account.
		// Entries whose value trims to empty are skipped.
		for (String key : fields.keySet()) {
			if (fields.get(key).toString().trim().length() > 0)
				p.add(RemitTerms.createInfoField(key, fields.get(key).toString()));
		}

		Button proceedButton = new Button("Proceed ");
		proceedButton.setUIID("loginBtn");
		// Sends the parameters map built by enquiry and showPaymentDetails, whose Action is
		// "payment", exactly as it stands when Proceed is tapped.
		final ActionListener listener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					Log2.log("Params:" + maskToken(parameters), 2);
					final Map resultMap = ApiClient.getInstance().sendSecureRequest(parameters);
					if (RemitTerms.finishSession())
						return;
					if (resultMap != null && resultMap.size() > 0) {
						// The message comes from RemitTerms after the request, not from resultMap.
						// When show returns true, another screen is started with execute().
						if (Dialogs.show("Message", RemitTerms.getStatusMessage(), "OK", null))
							new ApplePayScreen().execute();
						Log2.log("Response:" + maskToken(resultMap), 2);
					}
					else {
						Dialogs.show("Error", "Error while making the transaction !! Please try after some time !", "OK", null);
						return;
					}
				}
				catch (Exception e) {
					// Network and dialog failures from this tap all go to WalletErrorHandler
					// instead of being thrown to the UI loop.
					WalletErrorHandler.handleError(e);
				}
			}
		};
		proceedButton.addActionListener(listener);
		p.add(new FormRow("", "newLine"));
		p.add(proceedButton);

		refreshDisplay();
	}

	/** Displays outstanding bill details and payment options. */
	private void showPaymentDetails(final Map map, final HashMap<String, Object> parameters, final LinkedHashMap<String, String> fields, final Customer customer) {
		// Only a null map is caught here. Missing keys further down throw to the caller, and both
		// callers are reached from a listener that catches and reports them.
		if (map == null) {
			Dialogs.show("Error", "Invalid response. Unable to proceed !", "OK", null);
			return;
		}

		Panel p = showDialog("Payment Details");
		p.add(new FormRow("Payment Details", "heading5"));

		if (fields != null && fields.get("Account") != null)
			p.add(RemitTerms.createInfoField("Account", fields.get("Account").trim()));
		if (fields != null && fields.get("EasyPay Number") != null)
			p.add(RemitTerms.createInfoField("EasyPay Number", fields.get("EasyPay Number").trim()));
		if (map.get("transactionDescription") != null && map.get("transactionDescription").toString().trim().length() > 0) {
			p.add(RemitTerms.createInfoField("Transaction Description", map.get("transactionDescription").toString().trim()));
			// Copied into fields so the confirmation dialog also lists the description.
			fields.put("Transaction Description", map.get("transactionDescription").toString().trim());
		}
		// debitAccounts maps account key to display title, and setOptions fills the selector from
		// it.
		LinkedHashMap accounts = (LinkedHashMap) map.get("debitAccounts");
		// The default is parsed as a double and truncated, so a server value such as "3.0" becomes
		// 3. Values of 0 or below leave the selector without a preset choice.
		int defaultAccount = Double.valueOf(map.get("defaultDebitAccount").toString()).intValue();
		final SelectionPanel debitAcSelection = new SelectionPanel("Select Debit Account");
		debitAcSelection.setOptions(accounts);
		if (defaultAccount > 0)
			debitAcSelection.setSelection(String.valueOf(defaultAccount), (String) accounts.get(String.valueOf(defaultAccount)));
		p.add(debitAcSelection).add(new FormRow("", "newLine"));

		// Kept as a double for the min/max checks in the Pay listener.
		final double totalAmount = Double.parseDouble(map.get("TotalAmount").toString());
		// The total is formatted to two decimals and every comma is stripped, so a formatted
		// "1,234.50" enters the field as "1234.50", which Double.parseDouble can read back.
		final String amount = AsciiEncoder.replaceAll(AuthenticatorKeys.getInstance().format(Double.parseDouble(map.get("TotalAmount").toString()), 2), ",", "");
		final AmountField amountField = new AmountField(amount, "", 16, 2);
		amountField.setMaxSize(16);
		amountField.setUIID("CTextField");

		p.add(new FieldLabel("Outstanding Balance(AED)", "heading7"));
		p.add(amountField);

		// Only fullPayment=Yes with excessPayment=No locks the field to the full amount. Every
		// other combination lets the user edit it, and the Pay listener then enforces the limits.
		boolean fullPayment = map.get("fullPayment").toString().trim().equalsIgnoreCase("Yes") ? true : false;
		final boolean excessPayment = map.get("excessPayment").toString().trim().equalsIgnoreCase("Yes") ? true : false;
		if (!fullPayment || excessPayment) {
			// Partial or excess amount allowed
			amountField.setEnabled(true);
		}
		else {
			// Only full amount allowed
			amountField.setEnabled(false);
		}

		final Panel autoPayCheckboxPanel = new Panel(new BorderLayouts(1));
		autoPayCheckboxPanel.setScrollable(true);
		autoPayCheckboxPanel.setScrollVisible(false);

		final Session autoPayCheckboxSession = new Session();
		// Prefilled with the template name. Its trimmed text is sent as ShortName only when
		// recurring payment is on.
		final AmountField shortNameField = new AmountField("", "", 60, 0);
		shortNameField.setMaxSize(60);
		shortNameField.setUIID("CTextField");
		if (customer != null)
			shortNameField.setText(customer.getName().trim());

		final Panel spaceP = new Panel(new BorderLayouts(2));
		spaceP.setScrollable(true);
		spaceP.setScrollVisible(false);
		p.add(spaceP);
		p.setName("");

		autoPayCheckboxSession.getAllStyles().setFgColor(26163, true);
		autoPayCheckboxSession.getStyle().setMargin(0, 0, 0, 0);
		final FieldLabel autoPayCheckboxFL = new FieldLabel("   Configure this payment as an AutoPay(Recurring Payment)");
		autoPayCheckboxFL.getTextComponent().getStyle().setMargin(0, 0, 0, 0);

		final AmountField autoPayLimitField = new AmountField("", "", 20, 2);
		autoPayLimitField.setMaxSize(20);
		autoPayLimitField.setUIID("CTextField");
		final FieldLabel autoPayLimitLbl = new FieldLabel("Monthly Amount Limit", "heading7");
		final FieldLabel autoPayNoteLbl = new FieldLabel("In case your DEWA EasyPay exceeds the entered amount, no bill payment shall be processed for that billing cycle.", "subHeading2");

		final SelectionPanel autoPayDaysList = new SelectionPanel("Day of month");
		// Day keys and labels are both "1" to "28", so every choice exists in every month.
		for (int i = 1; i <= 28; i++)
			autoPayDaysList.putOption("" + i, "" + i);

		// The recurring checkbox is added only when the server sends recurring=Yes. A missing key
		// hides it.
		boolean autopayAuthorized = false;

		if (map.get("recurring") != null)
			autopayAuthorized = map.get("recurring").toString().trim().equalsIgnoreCase("Yes") ? true : false;

		if (autopayAuthorized) {
			autoPayCheckboxPanel.add(autoPayCheckboxSession).add(autoPayCheckboxFL);
			p.add(autoPayCheckboxPanel);
		}

		final Panel autoPayWidgetsContainer = new Panel(new BorderLayouts(2));
		autoPayWidgetsContainer.setScrollable(true);
		autoPayWidgetsContainer.setScrollVisible(false);
		p.add(autoPayWidgetsContainer);

		// Only a template can start with recurring switched on. It also prefills the limit and day
		// from the template.
		boolean siEnabled = false;

		if (customer != null) {
			siEnabled = customer.isSiEnabled();
			autoPayLimitField.setText("" + customer.getLimitAmount());
			autoPayDaysList.setSelection("" + customer.getDayOfMonth(), "" + customer.getDayOfMonth());
		}

		// Sets the starting state the same way the toggle listener below does: checked adds the
		// four widgets, unchecked removes them.
		if (siEnabled) {
			autoPayCheckboxSession.check();
			autoPayCheckboxFL.setText("   Disable the AutoPay(Recurring Payment)");

			autoPayWidgetsContainer.add(autoPayLimitLbl);
			autoPayWidgetsContainer.add(autoPayLimitField);
			autoPayWidgetsContainer.add(autoPayNoteLbl);
			autoPayWidgetsContainer.add(autoPayDaysList);
		}
		else {
			autoPayCheckboxSession.uncheck();
			autoPayCheckboxFL.setText("   Configure this payment as an AutoPay(Recurring Payment)");
			autoPayWidgetsContainer.remove(autoPayLimitLbl);
			autoPayWidgetsContainer.remove(autoPayLimitField);
			autoPayWidgetsContainer.remove(autoPayNoteLbl);
			autoPayWidgetsContainer.remove(autoPayDaysList);
		}
		// Revalidate after changing children so the layout picks up the added or removed widgets.
		getMainPanel().revalidate();

		autoPayCheckboxSession.addToggleListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					// Each toggle puts the template's limit and day back, so edits the user made
					// to those two fields are lost.
					if (customer != null) {
						autoPayLimitField.setText("" + customer.getLimitAmount());
						autoPayDaysList.setSelection("" + customer.getDayOfMonth(), "" + customer.getDayOfMonth());
					}

					// Switching on shows the authorization warning before the limit and day
					// widgets appear.
					if (autoPayCheckboxSession.isChecked()) {
						Dialogs.show("Warning", "By enabling the AutoPay(Recurring Payment) button, you authorize Acme Bank to debit your account for the outstanding bill amount every month on the selected date. In case of insufficient funds in your account/DEWA EasyPay Amount is zero on AutoPay date, the bill shall NOT be paid automatically. Please choose the AutoPay date carefully.", "OK", null);
						autoPayCheckboxFL.setText("   Disable the AutoPay(Recurring Payment)");

						autoPayWidgetsContainer.add(autoPayLimitLbl);
						autoPayWidgetsContainer.add(autoPayLimitField);
						autoPayWidgetsContainer.add(autoPayNoteLbl);
						autoPayWidgetsContainer.add(autoPayDaysList);
					}
					else {
						autoPayCheckboxFL.setText("   Configure this payment as an AutoPay(Recurring Payment)");
						autoPayWidgetsContainer.remove(autoPayLimitLbl);
						autoPayWidgetsContainer.remove(autoPayLimitField);
						autoPayWidgetsContainer.remove(autoPayNoteLbl);
						autoPayWidgetsContainer.remove(autoPayDaysList);
					}
					getMainPanel().revalidate();
				}
				catch (Exception e) {
					WalletErrorHandler.handleError(e);
				}

			}
		});

		final Button payButton = new Button("Pay");
		payButton.setUIID("loginBtn");

		final ActionListener payListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					// Non-numeric text throws, and the catch below shows the same "valid amount"
					// error as zero or a negative amount.
					double payAmount = Double.parseDouble(amountField.getText());
					if (payAmount <= 0) {
						Dialogs.show("Error", "Enter valid amount !!", "OK", null);
						return;
					}
					// Full plus excess sets a floor. With a total of 250, entering 200 is rejected
					// with "Minimum allowed amount is 250.0", and 300 passes.
					if (fullPayment && excessPayment) {
						if (payAmount < totalAmount) {
							Dialogs.show("Error", "Minimum allowed amount is " + totalAmount + " (AED) only !", "OK", null);
							return;
						}
					}
					else if (!fullPayment && !excessPayment) {
						if (payAmount > totalAmount) {
							if (totalAmount == 0)
								Dialogs.show("Error", "There is no bill outstanding !", "OK", null);
							else
								Dialogs.show("Error", "Maximum allowed amount is " + totalAmount + " (AED) only !", "OK", null);
							return;
						}

					}
				}
				catch (Exception e) {
					Dialogs.show("Error", "Enter valid amount !!", "OK", null);
					return;
				}
				try {

					// Both maps are changed in place, so pressing Pay again on the same dialog
					// overwrites these keys rather than starting fresh.
					parameters.put("AccountID", debitAcSelection.getSelectedKeys());
					parameters.put("Amount", amountField.getText());
					parameters.put("EnableSI", autoPayCheckboxSession.isChecked());
					fields.put("Outstanding Balance(AED)", amountField.getText());
					fields.put("Debit Account", debitAcSelection.getSelectedValues());
					// The recurring keys are removed from both maps when the box is unchecked, so
					// values left from an earlier Pay press, or labels in the shared fields map,
					// are neither sent nor shown.
					if (!autoPayCheckboxSession.isChecked()) {
						parameters.remove("LimitAmount");
						parameters.remove("DayOfMonth");
						fields.remove("AutoPay(Recurring Payment) enabled?");
						fields.remove("Monthly Amount Limit");
						fields.remove("Day Of Month");
					}
					else {
						try {
							// A bad limit stops here with its own error. A non-numeric day key
							// thrown below instead reaches the outer catch and WalletErrorHandler.
							double autoPayLimit = Double.parseDouble(autoPayLimitField.getText());
							if (autoPayLimit <= 0) {
								Dialogs.show("Error", "Enter valid monthly amount limit !!", "OK", null);
								return;
							}

						}
						catch (Exception e) {
							Dialogs.show("Error", "Enter valid monthly amount limit !!", "OK", null);
							return;
						}
						int selectedDay = Integer.parseInt(autoPayDaysList.getSelectedKeys());
						if (selectedDay <= 0) {
							Dialogs.show("Error", "Select valid day of month !!", "OK", null);
							return;
						}
						// ShortName, limit and day are sent only with recurring on, and the same
						// values are also mirrored into fields for display.
						parameters.put("ShortName", shortNameField.getText().trim());
						parameters.put("LimitAmount", autoPayLimitField.getText());
						parameters.put("DayOfMonth", autoPayDaysList.getSelectedKeys());
						fields.put("AutoPay(Recurring Payment) enabled?", "Yes");
						fields.put("Monthly Amount Limit", autoPayLimitField.getText());
						fields.put("Day Of Month", autoPayDaysList.getSelectedKeys());
					}

					// Validation passed. The confirmation dialog receives both updated maps.
					showPaymentConfirmation(parameters, fields);
				}
				catch (Exception e) {
					WalletErrorHandler.handleError(e);
				}
			}
		};

		payButton.addActionListener(payListener);

		p.add(new FormRow("", "newLine"));
		p.add(payButton);

		refreshDisplay();
	}

	/** Shows recent bill payment requests. */
	private void showRequests(final List<HashMap<String, Object>> response) {
		// The raw rows are turned into TransferRequest objects before any layout is built.
		final List<TransferRequest> requests = TransferRequest.fromMaps(response);

		final Panel p = showDialog("Requests");
		p.setLayout(new BorderLayout());
		final Panel requestsListPanel = new Panel(new BorderLayouts(2));
		requestsListPanel.setScrollable(true);
		for (final TransferRequest request : requests) {
			WalletPanel item = new WalletPanel();
			Panel myRHS = new Panel(new BorderLayouts(2));
			Panel myLHS = new Panel(new BorderLayout());
			// The amount and date sit stacked below the request id line in each row.
			myLHS.addComponent("South", myRHS);

			FieldLabel nameLbl = new FieldLabel("Request ID #" + request.getRequestId());
			FieldLabel refNoLbl = new FieldLabel((request.getAmount() + " " + request.getCurrency()));
			FieldLabel statusLbl = new FieldLabel(request.getDate());

			item.addComponent("Center", myLHS);

			nameLbl.getTextComponent().getStyle().setFgColor(40301, true);
			refNoLbl.getTextComponent().getStyle().setFgColor(40301, true);
			statusLbl.getTextComponent().getStyle().setFgColor(40301, true);
			myLHS.addComponent("Center", nameLbl);
			myRHS.addChild(refNoLbl);
			myRHS.addChild(statusLbl);
			nameLbl.setTextUIID("Line1");
			refNoLbl.setTextUIID("Line2");
			statusLbl.setTextUIID("Line2");
			// Rows are not selectable; a tap is handled by the click listener, which opens the
			// request details.
			item.setSelectable(false);
			final ActionListener listener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					onRequestSelected(request, evt);
				}
			};
			item.addClickListener(listener);

			requestsListPanel.add(item);
		}

		p.addToRegion("North", new FormRow("Requests", "heading5"));
		p.addToRegion("Center", requestsListPanel);
		refreshDisplay();
	}

	/** Shows saved customer templates. */
	private void showTemplates(final List<Customer> templates, final LinkedHashMap<String, String> fields) {

		final Panel p = showDialog("Templates");
		p.setLayout(new BorderLayout());
		final Panel templatesListPanel = new Panel(new BorderLayouts(2));
		templatesListPanel.setScrollable(true);
		// Each template row can be tapped to pay it, or swiped to reveal a remove button wrapped
		// by ScrollPaneFactory.
		for (final Customer customer : templates) {
			WalletPanel item = new WalletPanel();
			Panel myRHS = new Panel(new BorderLayouts(2));
			Panel myLHS = new Panel(new BorderLayout());
			myLHS.addComponent("South", myRHS);

			FieldLabel nameLbl = new FieldLabel(customer.getName());
			FieldLabel refNoLbl = new FieldLabel(customer.getDescription());

			item.addComponent("Center", myLHS);

			nameLbl.getTextComponent().getStyle().setFgColor(40301, true);
			refNoLbl.getTextComponent().getStyle().setFgColor(40301, true);
			myLHS.addComponent("Center", nameLbl);
			myRHS.addChild(refNoLbl);
			nameLbl.setTextUIID("Line1");
			refNoLbl.setTextUIID("Line2");
			item.setSelectable(false);
			final ActionListener listener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					onTemplateSelected(customer, fields, evt);
				}
			};
			item.addClickListener(listener);

			Icon removeButton = buildRemoveButton(customer, fields);
			templatesListPanel.add(new SwipeRow(ScrollPaneFactory.enclose(removeButton), item));
		}

		// Opens a blank form that still shares the same fields map.
		Button btn = new Button("Pay Another Account", "loginBtn");
		final ActionListener listener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onPayAnotherAccount(fields, evt);
			}
		};
		btn.addActionListener(listener);
		p.addToRegion("North", new FormRow("Templates", "heading5"));
		p.addToRegion("Center", templatesListPanel);
		p.addToRegion("South", btn);
		refreshDisplay();
	}

	/** Enquires bill details for a template and shows the payment dialog. */
	public void enquire(final Customer customer, final LinkedHashMap<String, String> fields) {

		try {
			// The template's reference must parse as a number, for example "12345". A value like
			// "12A" shows an error before any request is sent.
			Double.parseDouble(customer.getDescription().trim());
		}
		catch (Exception ex) {
			Log2.print("Exception:" + ex.getMessage());
			Dialogs.show("Error", "Invalid EasyPay Number found !!", "OK", null);
			return;
		}

		HashMap parametersMap = new HashMap<String, Object>();
		parametersMap.put("Command", "DEWAService");
		parametersMap.put("Action", "enquiry");
		parametersMap.put("PaymentRefNumber", customer.getDescription());

		Log2.log("Params:" + parametersMap.toString(), 2);
		final Map resultMap = ApiClient.getInstance().sendSecureRequest(parametersMap);
		if (RemitTerms.finishSession())
			return;
		if (resultMap != null && resultMap.size() > 0) {
			// A Status of "Error" in any letter case shows the server's own Message. The
			// manual-entry path in showBillPayment shows RemitTerms.getStatusMessage() instead.
			if (resultMap.get("Status") != null && resultMap.get("Status").toString().equalsIgnoreCase("Error")) {
				Dialogs.show("Error", resultMap.get("Message").toString(), "OK", null);
				return;
			}
			Log2.log("Response:" + maskToken(resultMap), 2);
		}
		else {
			Dialogs.show("Error", "Error while checking the details !! Please try after some time !", "OK", null);
			return;
		}

		// The same map object is cleared and reused to build the payment request from the enquiry
		// reply: reference, access token, request id and transaction type.
		parametersMap.clear();
		parametersMap.put("Command", "DEWAService");
		parametersMap.put("Action", "payment");
		parametersMap.put("PaymentRefNumber", resultMap.get("PaymentRefNumber"));
		parametersMap.put("AccessToken", resultMap.get("AccessToken"));
		// The id may arrive as a decimal such as "42.0". It is parsed and truncated to send "42".
		parametersMap.put("RequestID", "" + new Double(Double.parseDouble(resultMap.get("RequestID").toString())).intValue());
		parametersMap.put("TransactionType", resultMap.get("transactionType").toString());

		// Labels already in the shared map keep their original position and only get a new value.
		fields.put("EasyPay Number", resultMap.get("PaymentRefNumber").toString());
		fields.put("Contact Details", resultMap.get("ContactDetails").toString());
		// Passing the customer lets the details dialog prefill the short name, limit and day, and
		// start with recurring payment in the template's state.
		showPaymentDetails(resultMap, parametersMap, fields, customer);

	}

	/** Creates payment form for entering a new EasyPay Number. */
	public void showBillPayment(final Customer customer, final LinkedHashMap<String, String> fields) {
		Panel p = showDialog("Dewa Bill Payment");
		p.add(new FormRow("DEWA Bill Payment", "heading5"));
		p.add(new FormRow("", "newLine"));
		p.add(new FormRow("", "newLine"));
		final AmountField easyPayField = new AmountField("", "", 10, 2);
		easyPayField.setMaxSize(10);
		easyPayField.setUIID("CTextField");
		// For a template, the field shows its reference and is locked, so Enquire always uses the
		// template's value.
		if (customer != null) {
			easyPayField.setText(customer.getDescription());
			easyPayField.setEnabled(false);
		}
		p.add(new FieldLabel("EasyPay Number", "heading7"));
		p.add(easyPayField);

		Button enquireButton = new Button("Enquire");
		enquireButton.setUIID("loginBtn");
		final ActionListener listener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					// This only checks that the text is numeric; the value itself is used as typed
					// in the request.
					Double.parseDouble(easyPayField.getText());
				}
				catch (Exception ex) {
					Dialogs.show("Error", "Enter valid EasyPay Number !!", "OK", null);
					return;
				}
				try {
					// The template path hands over to enquire, which reads the reference from the
					// customer rather than from the field.
					if (customer != null) {
						enquire(customer, fields);
						return;
					}

					HashMap parametersMap = new HashMap<String, Object>();
					parametersMap.put("Command", "DEWAService");
					parametersMap.put("Action", "enquiry");
					parametersMap.put("PaymentRefNumber", easyPayField.getText());

					Log2.log("Params:" + parametersMap.toString(), 2);
					Map resultMap = ApiClient.getInstance().sendSecureRequest(parametersMap);
					if (RemitTerms.finishSession())
						return;
					if (resultMap != null && resultMap.size() > 0) {
						if (resultMap.get("Status") != null && resultMap.get("Status").toString().equalsIgnoreCase("Error")) {
							Dialogs.show("Message", RemitTerms.getStatusMessage(), "OK", null);
							return;
						}
						Log2.log("Response:" + maskToken(resultMap), 2);
					}
					else {
						Dialogs.show("Error", "Error while checking the details !! Please try after some time !", "OK", null);
						return;
					}
					// This builds the same payment request as enquire, but from the typed
					// reference.
					parametersMap.clear();
					parametersMap.put("Command", "DEWAService");
					parametersMap.put("Action", "payment");
					parametersMap.put("PaymentRefNumber", resultMap.get("PaymentRefNumber"));
					parametersMap.put("AccessToken", resultMap.get("AccessToken"));
					parametersMap.put("RequestID", "" + new Double(Double.parseDouble(resultMap.get("RequestID").toString())).intValue());
					parametersMap.put("TransactionType", resultMap.get("transactionType").toString());

					fields.put("EasyPay Number", resultMap.get("PaymentRefNumber").toString());
					fields.put("Contact Details", resultMap.get("ContactDetails").toString());

					Log2.log("Params(1):" + maskToken(parametersMap), 2);
					// A null customer means recurring payment starts off and the short name is
					// blank.
					showPaymentDetails(resultMap, parametersMap, fields, null);
				}
				catch (Exception e) {
					WalletErrorHandler.handleError(e);
				}

			}
		};
		enquireButton.addActionListener(listener);
		p.add(new FormRow("", "newLine"));
		p.add(new FormRow("", "newLine"));
		p.add(enquireButton);

		Button paymentHisroryBtn = new Button("Payment History");
		paymentHisroryBtn.setUIID("loginBtn");

		final ActionListener listener1 = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					// History needs the same numeric reference check before asking the server for
					// past requests.
					Double.parseDouble(easyPayField.getText());
				}
				catch (Exception ex) {
					Dialogs.show("Error", "Enter valid EasyPay Number !!", "OK", null);
					return;
				}
				try {
					HashMap parametersMap = new HashMap<String, Object>();
					parametersMap.put("Command", "DEWAService");
					parametersMap.put("Action", "loadRequests");
					parametersMap.put("PaymentRefNumber", easyPayField.getText());
					Log2.log("Parameters:" + parametersMap.toString(), 2);

					Map resultMap = ApiClient.getInstance().sendSecureRequest(parametersMap);
					if (RemitTerms.finishSession())
						return;
					if (resultMap != null && resultMap.size() > 0) {
						List requestList = (List) resultMap.get("RequestList");
						// An empty or missing list shows a message and no list dialog.
						if (requestList != null && requestList.size() > 0) {
							showRequests(requestList);
							return;
						}
						else {
							Dialogs.show("Message", "No payments processed !", "OK", null);
							return;
						}
					}
					else {
						Dialogs.show("Error", "Error while checking the details !! Please try after some time !", "OK", null);
						return;
					}
				}
				catch (Exception e) {
					WalletErrorHandler.handleError(e);
				}

			}
		};

		paymentHisroryBtn.addActionListener(listener1);
		p.add(paymentHisroryBtn);
		refreshDisplay();
	}

	/** Validates a payment reference for the given service type; only type 8 is accepted. */
	public Map validateService(final byte serviceType, final String payRefNo) {
		// Any service type other than 8 shows an error and returns null without contacting the
		// server.
		if (serviceType != (byte) 8) {
			Dialogs.show("Error", "Invalid Service type, please contact the branch !", "OK", null);
			return null;
		}

		HashMap parametersMap = new HashMap<String, Object>();
		parametersMap.put("Command", "DEWAService");
		parametersMap.put("Action", "validateData");
		parametersMap.put("serviceType", serviceType);
		parametersMap.put("PaymentRefNumber", payRefNo);
		// The raw reply is returned, possibly null, with no finishSession check, so the caller
		// must handle both.
		return ApiClient.getInstance().sendSecureRequest(parametersMap);
	}

	/** Loads the saved templates, or shows the bill payment form when there are none. */
	@Override
	public void setArgs(Object... args) {
		HashMap parametersMap = new HashMap<String, Object>();
		parametersMap.put("Command", "DEWAService");
		parametersMap.put("Action", "loadTemplates");
		// A new fields map is made on each call, and every later step of this flow shares it.
		LinkedHashMap<String, String> fields = new LinkedHashMap<>();
		Log2.log("Parameters:" + parametersMap.toString(), 2);

		Map resultMap = ApiClient.getInstance().sendSecureRequest(parametersMap);
		if (RemitTerms.finishSession())
			return;
		// An empty or null reply shows only the error dialog, and no form is displayed.
		if (resultMap != null && resultMap.size() > 0) {
			List templates = (List) resultMap.get("TemplateList");
			if (templates != null && templates.size() > 0) {
				this.templates = readTemplates(templates);
				showTemplates(this.templates, fields);
			}
			else {
				this.templates = new ArrayList<>();
				showBillPayment(null, fields);
			}
		}
		else {
			Dialogs.show("Error", "Error while checking the details !! Please try after some time !", "OK", null);
			return;
		}
	}

}
