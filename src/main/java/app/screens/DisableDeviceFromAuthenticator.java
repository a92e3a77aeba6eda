/*
 * Lists the devices registered for the authenticator in a dialog and lets the user disable each
 * one. setArgs starts loadDevices, which opens the dialog panel and hands AsyncLoader a Runnable.
 * That Runnable fetches the device list from the shared ApiClient, builds one panel per device and
 * fills the dialog with those panels. Each device that carries a key gets a button whose handler
 * asks the server to disable that key and then shows a result dialog. Any exception during setup
 * goes to WalletErrorHandler.
 */
package app.screens;

import ui.FormRow;
import ui.Dialogs;
import ui.Button;
import ui.Icon;
import ui.ImageView;
import ui.Panel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import widgets.AsyncLoader;
import widgets.FieldLabel;

import layouts.BorderLayouts;
import com.codename1.ui.events.ActionEvent;

import app.core.BaseDialog;
import app.core.WalletErrorHandler;
import app.core.RemitTerms;
import app.core.SecretStore;

import app.api.ApiClient;

public class  DisableDeviceFromAuthenticator extends BaseDialog {

	/**
	 * Service name sent with both the device fetch and the disable request, and shown in the
	 * success message.
	 */
	private final String name = ("Authenticator");
	private ApiClient store;

	public DisableDeviceFromAuthenticator() {
		this.store = ApiClient.getInstance();
	}

	@Override
	public String getTitle() {
		return "Disable Device From Authenticator";
	}

	@Override
	public ImageView getLayout() {
		// The image name is held encrypted and is decrypted through SecretStore on each call.
		return getContext().getImage((SecretStore.getInstance().decryptString("rKSsiTThIEemdCa+Rk1RGr1ZGiK024MqGCNO14ajr0c=")));
	}

	private void loadDevices() {
		Panel hPanel = showDialogWith("Registered Devices",
				new BorderLayouts(2));
		AsyncLoader.load(hPanel, new Runnable() {
			// Loader state lives in the Runnable so it survives repeated runs: deviceNumber keeps
			// counting across runs, and recursionDepth tells whether this is the first run.
			private boolean morePages = true;
			private int recursionDepth = 1;
			int deviceNumber = 1;

			public void run() {
				Map<String, Object> lhmDeviceResponse = store
						.fetchDeviceDetails(name);
				// Stops without touching the UI when the session check reports that the session is
				// over.
				if (RemitTerms.finishSession())
					return;
				List<HashMap<String, String>> arrayDeviceList = (List<HashMap<String, String>>) lhmDeviceResponse
						.get("DeviceList");
				// A missing list is treated as empty, so on the first run the no-devices message
				// shows.
				if (arrayDeviceList == null)
					arrayDeviceList = Collections.emptyList();
				// Only the first run shows the no-devices message; an empty list on a later run
				// falls to the else branch and fills an empty array.
				if (recursionDepth == 1 && arrayDeviceList.isEmpty()) {
					morePages = false;
					Panel panel1 = new Panel(
							new BorderLayouts(2));
					panel1.add(new FormRow(
							com.calrovio.hmobile.json.main.AppStrings.noDevicesText,
							SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
					Dialogs.showDialog(
							com.calrovio.hmobile.json.main.AppStrings.messageTitle,
							com.calrovio.hmobile.json.main.AppStrings.noDevicesText,
							com.calrovio.hmobile.json.main.AppStrings.okButtonText,
							null);
				} else {
					Panel[] containerArray = new Panel[arrayDeviceList
							.size()];
					// morePages ends false on both branches, so fill is always told that no
					// further page follows.
					morePages = false;
					int sizeValue = 0;
					for (HashMap<String, String> hmDeviceData : arrayDeviceList) {

						Icon labelArray[] = new Icon[arrayDeviceList
								.size()];
						containerArray[sizeValue] = new Panel(
								new BorderLayouts(2));
						containerArray[sizeValue].add(new FormRow(
								"Device # " + deviceNumber++,
								SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
						String strKey = null;
						// Keys are matched case-insensitively and any other key is ignored; the
						// rows appear in the map's key order.
						for (String key : hmDeviceData.keySet()) {
							String value = hmDeviceData.get(key);
							if (key.equalsIgnoreCase("RequestedOn")) {
								FieldLabel lblTitle = new FieldLabel(
										"Requested On",
										SecretStore.getInstance().decryptString("7WUmH2kNDMyrDTvT+4n3JK=="));
								FieldLabel lblValue = new FieldLabel(value,
										SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
								containerArray[sizeValue].add(lblTitle);
								containerArray[sizeValue].add(lblValue);
							}

							if (key.equalsIgnoreCase("DeviceInfo")) {
								// Only the text between the parentheses is shown
								int startIndex = value.indexOf("(");
								int lastIndex = value.indexOf(")");
								// Example: "Phone (Model X)" gives "Model X"; if either
								// parenthesis is missing or ")" comes before "(", the whole value
								// is shown.
								String str = (startIndex >= 0 && lastIndex > startIndex) ? value
										.substring(startIndex + 1, lastIndex) : value;
								FieldLabel lblTitle = new FieldLabel("Device",
										SecretStore.getInstance().decryptString("7WUmH2kNDMyrDTvT+4n3JK=="));
								FieldLabel lblValue = new FieldLabel(str,
										SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
								containerArray[sizeValue].setHeading("");
								containerArray[sizeValue].add(lblTitle);
								containerArray[sizeValue].add(lblValue);
							}

							if (key.equalsIgnoreCase("DeviceKey")) {
								strKey = value;
							}
						}

						if (strKey != null) {
							Button btnVerify = new Button("Disable Device");
							btnVerify.setStyleName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
							// strKey is reassigned inside the loop, so the lambda needs this
							// effectively final copy.
							String deviceKey = strKey;
							btnVerify.addActionListener(event -> 
								Dialog(deviceKey, event));
							containerArray[sizeValue]
									.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
							containerArray[sizeValue].add(btnVerify);
						}
						containerArray[sizeValue].add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
						containerArray[sizeValue].add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
						sizeValue++;
					}
					recursionDepth++;
					AsyncLoader.fill(hPanel, containerArray, morePages);
				}
			}

			// Disables the device on the server first, then checks the session, and only then
			// shows the result; execute() is called when that dialog returns true.
			private void Dialog(String key, ActionEvent event2) {
				store.disableDevice(name, key);
				if (RemitTerms.finishSession())
					return;

				if (Dialogs.showDialog(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="),
						"Device disabled for " + name, SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
						null))
					execute();
			}
		}, true);
		refreshDisplay();
	}

	@Override
	public void setArgs(Object... arg0) {
		try {
			// Any exception while building the dialog goes to the shared handler instead of
			// escaping setArgs.
			loadDevices();
		} catch (Exception e) {
			WalletErrorHandler.handleError(e);
		}
	}
}
