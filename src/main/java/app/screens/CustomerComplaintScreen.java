/*
 * Builds a customer-complaint form from server-supplied classification options, then validates and
 * submits the entries through ApiClient. setArgs calls buildComplaintForm, which sends an
 * Initialize request, lays out the fields and wires three listeners: the customer control toggles
 * the account field, the detail listener caps and counts text, and Proceed calls submitComplaint.
 * The same tmpData map carries both the Initialize and the Save requests, and submitComplaint
 * clears it before refilling.
 */
package app.screens;

import g2.e0_2;
import g2.e1_2;
import g2.g1_2;
import g2.g_2;
import g2.j0_2;
import g2.l_2;
import g2.s_2;
import g2.u_2;

import i2.a_2;
import i2.e_2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.api.ApiClient;
import app.core.ArgDialog;
import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SelectionPanel;

import v1.v_2;

public class CustomerComplaintScreen extends ArgDialog {

	/**
	 * e.b() is cast to l_2, so this handler only works when attached to an l_2 source, as it is
	 * for customer at setup.
	 */
	private void onCustomerSelected(g1_2 account, a_2 e) {
		setAccountFieldEnabled((l_2) e.b(), account);
	}

	/**
	 * Checks fields in a fixed order and reports only the first failure: name, account (only when
	 * customer.P7() is true), mobile, optional landline, email, subject, classification, then
	 * detail. Nothing is sent unless every check passes.
	 */
	private static void submitComplaint(g1_2 name, l_2 customer, g1_2 account, g1_2 mobileNumber,
                                        g1_2 landLine, g1_2 Email, g1_2 subject, SelectionPanel classification,
                                        e1_2 detail, HashMap data, a_2 a) {
		if(name.a().trim().length() > 0) {
			if(customer.P7()) {
				if(account.a().trim().length() > 0) {
					if(!((new u2.b_2("\\d{22}")).g(account.a().trim()))) {
						u_2.Bc( "Error","Kindly enter valid account number !", "OK", null);
						return;
					}
				} else {
					u_2.Bc("Error","Kindly enter valid account number !", "OK", null);
					return;
				}
			}
			// Mobile is required, so an empty value and a value failing the \d{12} test give the
			// same message; landline is tested only when something was typed.
			if(mobileNumber.a().trim().length() > 0 && (new u2.b_2("\\d{12}")).g(mobileNumber.a().trim())){
				if(landLine.a().trim().length() > 0) {
					if (!((new u2.b_2("\\d{11}")).g(landLine.a().trim()))) {
						u_2.Bc("Error", "Kindly enter valid landline number !", "OK", null);
						return;
					}
				}
				if(Email.a().trim().length() > 0 && (new u2.b_2("^(.+)@(.+)$")).g(Email.a().trim())){
					// Subject needs at least 3 trimmed characters, and detail below needs at least
					// 4.
					if(subject.a().trim().length() > 2) {
						if(classification.getSelectedKeys() != null) {
							if(detail.a().trim().length() > 3) {
								// Clearing drops the Initialize keys, including Country, so the
								// Save payload holds only the keys set below. Account is still
								// sent as "" when the customer control is off.
								data.clear();
								data.put("Command", "CustomerComplaint");
								data.put("action", "Save");
								data.put("Name", name.a().trim());
								data.put("Account", account.a().trim());
								data.put("MobileNumber", mobileNumber.a().trim());
								data.put("LandLine", landLine.a().trim());
								data.put("Email", Email.a().trim());
								data.put("Subject", subject.a().trim());
								data.put("Classification", classification.getSelectedKeys());
								data.put("Detail", detail.a().trim());

								Map respone = ApiClient.getInstance().sendSecureRequest(data);
								// If the response is null or lacks Status or Message, nothing is
								// shown and the form stays open.
								if (respone != null && respone.get("Status") != null && respone.get("Message") != null) {
									String status = respone.get("Status").toString();
									String message = respone.get("Message").toString();
									// Status "OK" in any letter case shows the message and then
									// builds the main screen; any other status shows the message
									// as an error.
									if (status.equalsIgnoreCase("OK")) {
										u_2.Bc("Message", message, "OK", null);
										new LoginScreen().buildMainScreen();
									} else {
										u_2.Bc("Error", message, "OK", null);
									}
								}
							} else {
								u_2.Bc("Error","Kindly enter valid content !", "OK", null);
							}
						} else {
							u_2.Bc("Error","Kindly select valid classification !", "OK", null);
						}
					} else {
						u_2.Bc("Error","Kindly enter valid subject !", "OK", null);
					}
				} else {
					u_2.Bc("Error","Kindly enter valid email id !", "OK", null);
				}
			} else {
				u_2.Bc("Error","Kindly enter valid mobile number !", "OK", null);
			}
		} else {
			u_2.Bc( "Error","Kindly enter valid name !", "OK", null);
		}
	}

	private void buildComplaintForm() {

		HashMap tmpData = new HashMap();
		tmpData.put("Command", "CustomerComplaint");
		tmpData.put("action", "Initialize");
		// The stored userCountry code is converted with RemitTerms.codeToId before it is sent.
		tmpData.put("Country", RemitTerms.codeToId((String)v_2.f().h("userCountry")));

		Map result = ApiClient.getInstance().sendSecureRequest(tmpData);

		// A null result or a missing Classification falls back to an empty map, so the form still
		// builds.
		LinkedHashMap classification = result != null && result.get("Classification") != null
				? (LinkedHashMap) result.get("Classification") : new LinkedHashMap();

		s_2 complaintScreen = showDialog("Customer Complaint");

		complaintScreen.R6(new j0_2("Customer Complaint", "heading5"));

		g1_2 name = new g1_2("", "Name", 40, 0);
		name.V7(50);
		complaintScreen.R6(new j0_2("", "newLine")).R6(new j0_2("* Name", "heading7")).R6(name);


		l_2 customer = new l_2("Customer");
		complaintScreen.R6(customer);


		// The 22-digit sample string matches the V7(22) setting and the \d{22} check in
		// submitComplaint.
		g1_2 account = new g1_2("", "0201010203111050123456",
				30, 5);
		account.V7(22);
		// Account starts disabled; onCustomerSelected later syncs it with the customer control.
		account.t5(false);
		complaintScreen.R6(new j0_2("", "newLine")).R6(new j0_2("* Account", "heading7")).R6(account);
		// The listener is registered after account exists so the lambda can capture it.
		customer.c8(e -> onCustomerSelected(account, e));

		g1_2 mobileNumber = new g1_2("", "971551234567", 25
				, 5);
		mobileNumber.V7(12);
		complaintScreen.R6(new j0_2("", "newLine")).R6(new j0_2("* Mobile Number", "heading7")).R6(mobileNumber);


		g1_2 landline = new g1_2("", "97141234567", 25, 5);
		landline.V7(11);
		complaintScreen.R6(new j0_2("", "newLine")).R6(new j0_2("Landline", "heading7")).R6(landline);



		g1_2 email = new g1_2("", "email", 40, 0);
		email.V7(50);
		complaintScreen.R6(new j0_2("", "newLine")).R6(new j0_2("* Email", "heading7")).R6(email);


		g1_2 subject = new g1_2("", "Subject", 40, 0);
		subject.V7(100);
		complaintScreen.R6(new j0_2("", "newLine")).R6(new j0_2("* Subject", "heading7")).R6(subject);

		SelectionPanel classifyList = new SelectionPanel("* Classification");
		classifyList.setOptions(classification);
		complaintScreen.R6(classifyList);

		e1_2 detail = new e1_2(10, 100);
		detail.V7(1000);
		detail.Y5(true);
		complaintScreen.R6(new j0_2("", "newLine")).R6(new j0_2("* Detail", "heading7")).R6(detail);

		// Shows the current detail length against detail.l7(), and the listener below rewrites it
		// on every change.
		j0_2 counter = new j0_2(detail.a().length() + "/" + detail.l7());
		complaintScreen.R6(counter);

		// Keeps the detail text within 1000 characters and updates the counter.
		detail.P6(new e_2() {

			@Override
			public void a(int side, int val) {

				// Text longer than 1000 characters, e.g. 1005 after a paste, is cut to its first
				// 1000 characters; V7(1000) and complaintScreen.B8() are then applied.
				if (detail.a().length() > 1000) {
					detail.v(detail.a().substring(0, 1000));
					detail.V7(1000);
					complaintScreen.B8();
				}

				counter.v(detail.a().length() + "/" + detail.l7());
			}
		});

		g_2 proceed = new g_2("Proceed", "loginBtn");
		complaintScreen.R6(proceed);
		// tmpData is passed in so the submit step reuses the map created for the Initialize
		// request.
		proceed.A7(e -> submitComplaint(name, customer, account, mobileNumber, landline, email,
				subject, classifyList, detail, tmpData, e));

		refreshDisplay();
	}

	private void setAccountFieldEnabled(l_2 customer, g1_2 account) {
		if(account != null) {
			if (customer.P7()) {
				account.t5(true);
			} else {
				account.t5(false);
				// Clearing the text when disabling means a previously typed account is not
				// submitted later.
				account.v("");
			}
		}
	}

	@Override
	public String getTitle() {
		return "Customer Complaint";
	}

	@Override
	public e0_2 getLayout() {
		return BaseDialog.getContext().n("icon_home.png").W(75, 75);
	}

	@Override
	public void setArgs(Object... args) {
		buildComplaintForm();
	}
}
