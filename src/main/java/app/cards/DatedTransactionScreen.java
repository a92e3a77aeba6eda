/*
 * Lists the dated transactions of a product and lets the user change the payment date of one or
 * cancel it. execute fetches the details once and parses each entry into a TransactionRow. Each
 * row's button opens a second form from showChangeDateForm, and that form's two buttons lead to
 * updatePaymentDate or cancelRequest. Every server call sends the same module id and command and
 * differs only in the final action name. Each success path ends with currentPanel.Eb().
 */
package app.cards;

import app.api.ApiClient;
import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import g2.g_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;
import i2.a_2;
import k1.j_2;
import p2.k_2;
import q2.d_2;
import w1.e_2;
import w1.f_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import com.calrovio.hmobile.json.main.AppStrings;

public class DatedTransactionScreen extends ArgDialog {
	
	/**
	 * Sent as the command with all three requests. The action itself is the last argument of each
	 * call.
	 */
	private final String command = "UpdateCancelDatedTransaction";
	
	private final String moduleId = "94";
	
	private ApiClient service = ApiClient.getInstance();
	
	@Override
	public void execute() {
		final s_2 p = showDialog("Update / Cancel Dated Transaction");
		p.R6(new j0_2("Update / Cancel Dated Transaction", SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		p.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		Map<String, Object> re = service.submitPaymentAccount(moduleId, command, String.valueOf(secondaryArg.getProductId()), "GetTransactionDetails");
		if(RemitTerms.finishSession()) return;
		// A null or empty reply gets the generic error, and a reply without TransactionDetail gets
		// its own message. refreshDisplay runs only when rows were added.
		if(re == null || re.isEmpty()) {
			u_2.Bc(AppStrings.dialogTitle, AppStrings.errorMessage, AppStrings.okLabel, null);
			return;
		}
		if(re.get("TransactionDetail") ==  null) {
			u_2.Bc(AppStrings.dialogTitle, "No Dated Transaction Available", AppStrings.okLabel, null);
		}else{
			addTransactionRows(p, re);
			refreshDisplay();
		}
	}
	
	private void addTransactionRows(s_2 p, Map<String, Object> re) {
		p.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		p.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		// This is a raw cast, so every value must be a String in the pipe-delimited form
		// parseTransactionRow expects. Rows appear in HashMap iteration order.
		HashMap<String, String> transactions = (HashMap) re.get("TransactionDetail");
		for (String key : transactions.keySet()) {
			TransactionRow r = parseTransactionRow(transactions.get(key));
			s_2 sp = new s_2(new l2.b_2(2));
			sp.m6(SecretStore.getInstance().decryptString("GWv+iVzV8LdY/uTN40A9wO=="));
			sp.f1().I0(n2.a_2.f());
			sp.R6(new j_2(r.toString(), SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd==")));
			g_2 b = new g_2(SecretStore.getInstance().decryptString("Qxs7zUxQa9nS5mKJ0VyBSC=="));
			b.q6(false);
			// The lambda captures r, so each button opens the form for its own row.
			b.A7((a_2 evt) -> {
				onChangeRowClicked(r, evt);
			});
			sp.O8(b);
			p.R6(sp);
		}
	}

	private void onChangeRowClicked(TransactionRow row, a_2 evt) {
		showChangeDateForm(row);
	}
	
	private void showChangeDateForm(TransactionRow row) {
		s_2 p = showDialog("Update / Cancel Dated Transaction");
		p.R6(new j0_2("Update / Cancel Dated Transaction", SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		p.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		p.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		// date starts as now and is replaced by the result of format.e on the stored request date.
		// When that throws e_2, the message goes to stderr and the form keeps now.
		f_2 format = new f_2("MMM dd yyyy");
		Date date = new Date();
		try {
			date = format.e(row.getRequestDate());
		} catch (e_2 ex) {
			System.err.println("Error parsing date: " + ex.getMessage());
		}
		final k_2 dt = new k_2();
		dt.S8(1);
		dt.L8(date);
		p.R6(new j0_2("Request Date", SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
		p.R6(dt);
		p.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		d_2 sp = new d_2(2, 2);
    	d_2.a_2 slot = sp.p();
    	slot.y(49);
	    s_2 p2 = new s_2(sp);
	    g_2 changeDate = new g_2("Change Date");
		changeDate.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		changeDate.A7((a_2 evt) -> {
			onChangeDateClicked(dt, row, evt);
		});
		g_2 cancelButton = new g_2("Cancel Request");
		cancelButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		cancelButton.A7((a_2 evt) -> {
			onCancelClicked(row, evt);
		});
		
		p.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		p.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		p2.T6(slot, changeDate);
		p2.T6(slot, cancelButton);
		p.R6(p2);
		refreshDisplay();
	}
	
	private void onCancelClicked(TransactionRow row, a_2 evt) {
		cancelRequest(row.transactionId);
	}
	
	private void onChangeDateClicked(k_2 dt, TransactionRow row, a_2 evt) {
		// The picked date is formatted with a different pattern from the one used for reading, and
		// the confirmation text shows that formatted string.
		f_2 format = new f_2(SecretStore.getInstance().decryptString("FdGt+PCJ191L/F0UwR+kFm=="));				
		final String datedt = format.c(dt.B8());
		updatePaymentDate(row.transactionId, datedt);
	}

	
	private void cancelRequest(String transactionId) {
		if(u_2.Bc("Confirm", "Do you want to cancel this request?", SecretStore.getInstance().decryptString("oi0JCxuHA9vOaTgmhqjZQH=="), SecretStore.getInstance().decryptString("8/ApoR/NxRMe+sJzZCmm4L=="))) {
			Map<String, Object> map = service.sendEmailRequest(moduleId, command, transactionId, "CancelTransaction");
			if (map == null || map.isEmpty()) {
				u_2.Bc(AppStrings.dialogTitle, AppStrings.errorMessage, AppStrings.okLabel, null);
				return;
			}
			HashMap<String, Object> re = (HashMap) map;
			// When the reply lacks this flag, nothing is shown. Only a case-insensitive "true"
			// counts as success, and any other value shows the failure message.
			if (re.containsKey("IsDatedTransactionCancelled") && re.get("IsDatedTransactionCancelled") != null) {
				if(((String) re.get("IsDatedTransactionCancelled")).equalsIgnoreCase("true")) {
					u_2.Bc(AppStrings.dialogTitle, "Request cancelled successfully.", AppStrings.okLabel, null);
					currentPanel.Eb();
				} else {
					u_2.Bc(AppStrings.dialogTitle, "Unable to cancel the request.", AppStrings.okLabel, null);
				}
			}
		}
	}
	
	private void updatePaymentDate(String trnsId, String pymDt) {
		if(u_2.Bc("Confirm", "Do you want to change the payment date to " + pymDt + "?", SecretStore.getInstance().decryptString("oi0JCxuHA9vOaTgmhqjZQH=="), SecretStore.getInstance().decryptString("8/ApoR/NxRMe+sJzZCmm4L=="))) {
			Map<String, Object> map = service.submitPaymentStatus(moduleId, command, trnsId, pymDt, "UpdateTransaction");
			if(map == null || map.isEmpty()) {
				u_2.Bc(AppStrings.dialogTitle, AppStrings.errorMessage, AppStrings.okLabel, null);
				return;
			}
			HashMap<String, Object> re = (HashMap) map;
			// The update flag follows the same rule as the cancel flag: if it is absent nothing is
			// shown, and only "true" counts as success.
			if(re.containsKey("IsDatedTransactionUpdated") && re.get("IsDatedTransactionUpdated") != null) {
				if(((String) re.get("IsDatedTransactionUpdated")).equalsIgnoreCase("true")) {
					u_2.Bc(AppStrings.dialogTitle, "Payment date successfully updated.", AppStrings.okLabel, null);
					currentPanel.Eb();
				} else {
					u_2.Bc(AppStrings.dialogTitle, "Unable to update Payment date.", AppStrings.okLabel, null);
				}
			}
		}
	}
	
	/**
	 * The fields are private but the outer class reads transactionId directly, which Java allows
	 * for nested members. toString joins all five fields with runs of spaces into the single line
	 * shown for each row.
	 */
	class TransactionRow {
		private String transactionId;
		private String transactionType;
		private String amount;
		private String status;
		private String requestDate;
		
		TransactionRow(String id, String tt, String a, String status, String dt) {
			transactionId = id;
			transactionType = tt;
			amount = a;
			this.status = status;
			requestDate = dt;
		}
		
		@Override
		public String toString() {
			return transactionId + "        " + transactionType + "        " + amount + "       " + status + "        " + requestDate;
		}
		
		public String getRequestDate() {
			return requestDate;
		}
	}
	
	private TransactionRow parseTransactionRow(String row) {
		ArrayList<String> v = new ArrayList();
	    // StringTokenizer drops empty tokens, so a blank field between two bars shifts the later
	    // fields left. Fewer than five tokens throws IndexOutOfBoundsException, and extra tokens
	    // are ignored. For "T1 | Bill | 10 | Open | D" the trimmed fields are T1, Bill, 10, Open
	    // and D.
	    StringTokenizer tok = new StringTokenizer(row, "|");
	    while(tok.hasMoreTokens()){
	    	v.add(tok.nextToken().trim());
	    }
	    String id = v.get(0);
	    String tt = v.get(1);
	    String a = v.get(2);
	    String s = v.get(3);
	    String dt = v.get(4);
	    return new TransactionRow(id, tt, a, s, dt);
	}
}
