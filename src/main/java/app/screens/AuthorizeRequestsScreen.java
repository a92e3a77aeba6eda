/*
 * Builds a dialog that lists pending online authorization requests and sends a status-update
 * payload to OobAuthController when one of them is acted on. setArgs expects args[0] to be a list
 * of request maps and args[1] to be a Boolean. For each request it builds one WalletPanel and
 * attaches a listener that calls sendStatusUpdate. Every listener shares a single HashMap, so each
 * update overwrites the keys left by the previous one before the payload is passed on.
 */
package app.screens;

import g2.e0_2;
import g2.j0_2;
import g2.s_2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.ArgDialog;
import app.core.BaseDialog;
import app.core.SecretStore;
import app.core.WalletPanel;

import i2.a_2;

public class AuthorizeRequestsScreen extends ArgDialog {

	/**
	 * Reads back the values setArgs stored on the panel: getSecondTitle holds the message text and
	 * getHeaderTitle holds the bare request id.
	 */
	private static void sendStatusUpdate(WalletPanel panel, HashMap data, boolean alreadyLoggedIn, a_2 e) {
		Map displayFields = new LinkedHashMap();
		displayFields.put("Message", panel.getSecondTitle());

		Map transactionFields = new LinkedHashMap();
		transactionFields.put("requestID", panel.getHeaderTitle());

		transactionFields.put("Command", "HBZOnlineOOBAuthentication");
		transactionFields.put("Action", "updateRequestStatus");
		// data is the map shared by every request's listener, so these puts replace earlier values
		// rather than adding to them.
		data.put("messageSubType", "HBZ");
		data.put("displayFields", displayFields);
		data.put("transactionFields", transactionFields);
		// When the flag is false the key is never written, so the receiver sees it as absent
		// rather than false.
		if(alreadyLoggedIn) {
			data.put("alreadyLoggedIn", alreadyLoggedIn);
		}
		(new OobAuthController()).showAuthorization(data);
	}

	@Override
	public String getTitle() {
		return "Authorize Online Requests";
	}

	@Override
	public e0_2 getLayout() {
		return BaseDialog.getContext().n("icon_Online_Authorization.png")
				.W(75, 75);
	}

	@Override
	public void setArgs(Object... args) {
		s_2 panel = showDialog(SecretStore.getInstance().decryptString("rhz5Oyfl75oFt+QQrA3Tii544rUBLLscHPUfZRmbIhS="));

		panel.R6(new j0_2("Authorize Online Requests", SecretStore
				.getInstance()
				.decryptString("M9w2/K9OKE89GR8ePWCCDR==")));
		// args[1] must be a non-null Boolean, because unboxing null throws a NullPointerException;
		// a null or empty list in args[0] adds no request rows.
		List<HashMap> data = (List) args[0];
		boolean alreadyLoggedIn = (Boolean) args[1];
		HashMap dataHashMap = new HashMap();
		if (data != null && data.size() > 0) {
			for (HashMap m : data) {
				// A request without reqMessage shows this default.
				String msg = "Please authenticate your web request for transaction. If you have not initiated this, contact bank.";
				String requestId = (String) m.get("requestId");
				String requestedAt = (String) m.get("requestedAt");
				if (m.containsKey("reqMessage") && m.get("reqMessage") != null) {
					msg = (String) m.get("reqMessage");
				}
				WalletPanel walletPanel = new WalletPanel();
				// The header title keeps the raw id for sendStatusUpdate, and the header text
				// carries the display form, e.g. id "R1" shows "RequestId: R1".
				walletPanel.setHeaderTitle(requestId);
				walletPanel.setHeaderText("RequestId: " + walletPanel.getHeaderTitle());
				walletPanel.setFirstTitle(requestedAt);
				walletPanel.setFirstText("Requested At: " + walletPanel.getFirstTitle());
				walletPanel.setSecondTitle(msg);
				walletPanel.setSideLayout(false);
				panel.R6(walletPanel);
				panel.R6(new j0_2(""));
				panel.R6(new j0_2(""));
				panel.R6(new j0_2(""));
				panel.R6(new j0_2(""));
				panel.R6(new j0_2(""));
				walletPanel.addItem(e -> sendStatusUpdate(walletPanel, dataHashMap, alreadyLoggedIn, e));

				// Runs once per request inside the loop, not once after all rows are added.
				refreshDisplay();
			}
		}
	}
}
