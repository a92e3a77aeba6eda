/*
 * Shows a dialog listing the countries the user can switch to and sends the switch when one is
 * tapped. Options come from the session's rates, each rate's int value mapped to a code name and
 * label, and the current country is left out, as is GB when the current code is UK. A tap sends a
 * SwitchCountry request and, unless finishSession returns true, clears the session's accounts and
 * starts StartupRouter.
 */
package app.cards;

import app.api.ApiClient;
import app.api.Session;

import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletPanel;

import app.screens.StartupRouter;

import app.ui.FormRow;
import app.ui.ImageView;
import app.ui.Panel;

import com.codename1.ui.events.ActionEvent;
import app.events.ActionListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.layout.BorderLayout;
import app.layout.BorderLayouts;

import app.storage.SessionStore;

public class SwitchCountryPage extends BaseDialog {

	private static String countryKey = "SwitchCountry";

	/**
	 * Entries follow the order of the rates list; intValue truncates, so 44.7 gives 44, and two
	 * rates with the same code name keep one entry in its first position with the later label.
	 */
	private LinkedHashMap<String, String> getCountryOptions() {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		for (Double rate : Session.getInstance().getRates()) {
			map.put(RemitTerms.getCodeName(rate.intValue()), RemitTerms.getCodeLabel(rate.intValue()));
		}
		return map;
	}

	private void switchCountry(String country) {
		Map params = new HashMap();
		params.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), countryKey);
		params.put("SwitchCountry", country);
		ApiClient.getInstance().sendSecureRequest(params);
		if (!RemitTerms.finishSession()) {
			Session.getInstance().clearAccounts();
			new StartupRouter().start();
		}
	}

	@Override
	public String getTitle() {
		return "Switch Country";
	}

	@Override
	public ImageView getLayout() {
		return BaseDialog.getContext().getImage("icon_cheque_deposit.png");
	}

	@Override
	public void setArgs(Object... args) {
		Panel layout = showDialog(getTitle());
		layout.setLayout(new BorderLayout());

		Panel countryPanel = new Panel(new BorderLayouts(2));
		LinkedHashMap<String, String> countries = getCountryOptions();

		// When finishSession returns true the dialog keeps no content and refreshDisplay is not
		// called.
		if (RemitTerms.finishSession()) {
			return;
		}

		String currCountryCode = (String) SessionStore.getInstance().get(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));

		for (final String code : countries.keySet()) {
			if (code.equals(currCountryCode)) {
				continue;
			}

			if (code.equals("GB") && "UK".equals(currCountryCode)) {
				continue;
			}

			WalletPanel categoryPanel = new WalletPanel();
			categoryPanel.setTitle(countries.get(code));
			categoryPanel.setTitleUiid(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
			countryPanel.add(categoryPanel); // add to the container

			categoryPanel.setOnClick(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					switchCountry(code);
				}
			});
		}

		layout.addAt("North", new FormRow("Select Country", SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		layout.addAt("Center", countryPanel);
		refreshDisplay();
	}
}
