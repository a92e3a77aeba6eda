/*
 * Builds a card-services menu for one product and the screens reached from it. These are a card
 * list, a per-card form for deposit and withdrawal limits and allowed transaction types, a
 * read-only confirmation page, and wallet provisioning controls. execute() stores the server's
 * details map in the details field. loadCards later reads the card list and the three provisioning
 * flags from that map, and showCardDetails reads those flags, so loadCards must run before a
 * details screen is opened from the menu. Limit edits flow from showCardDetails to showLimitsForm,
 * whose update button gets a SaveLimitsListener holding the chosen values. applyCardLimits then
 * lets those values reach saveCardLimits, which sends them to the server.
 */
package app.cards;

import app.api.ApiClient;
import app.api.ServiceOption;
import app.api.Product;
import app.api.Session;
import app.core.ArgDialog;
import app.core.BaseDialog;
import app.core.GoogleWalletCardScreen;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;

import com.calrovio.hmobile.json.main.AppStrings;

import ui.AmountField;
import ui.AppRuntime;
import ui.Button;
import ui.Dialogs;
import ui.FormRow;
import ui.Panel;
import ui.ProvisionPanel;
import ui.Spacer;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;

import widgets.DialogFactory;
import widgets.FieldLabel;

import layouts.BorderLayout;
import layouts.BorderLayouts;

import util.async.AsciiEncoder;

import provisioning.WalletHelper;
import provisioning.WalletSupport;

import wallet.SpayCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CardsPage extends ArgDialog {
	/**
	 * Obtained once per page from SecretStore. It is the command passed to queryList, fetchSummary
	 * and reportItem, and the "Command" entry of the card-list request.
	 */
	private final String command = SecretStore.getInstance().decryptString(
			"Ibz+2z8f+Zq4gcl0qZlthZgZPDWbDhXjZqkPtTD9DpM=");
	/**
	 * Response of queryList for the current product. execute fills it and loadCards reads the card
	 * list and provisioning flags from it, so loadCards depends on execute having run first.
	 */
	private Map details;
	/**
	 * Filled only by loadCardList, and only when its response carries "cardList"; until then it
	 * stays null. getSameSignatoryCards works on this list.
	 */
	private List cards;
	/**
	 * Set from "isProvisioningEnabled" by loadCardList or loadCards. In showCardDetails it chooses
	 * between a card-specific provisioning panel and the generic panel.
	 */
	private boolean provisioningEnabled = false;
	/**
	 * Both wallet flags start false and change only in loadCards, so Samsung and Google controls
	 * appear only after a card list has been loaded that way.
	 */
	private boolean googleProvisioningEnabled = false;
	private boolean samsungProvisioningEnabled = false;

	// Static access to saveCardLimits.
	public static void applyCardLimits(CardsPage page, double deposit, double withdrawal,
			boolean hasSuppCard, double primaryCardLimit, double suppCardLimit,
			String selectedValues, boolean showAll, boolean shQuasiCashFlag, ActionEvent ev) {
		// Every argument is forwarded unchanged, including ev, which saveCardLimits does not read.
		page.saveCardLimits(deposit, withdrawal, hasSuppCard, primaryCardLimit, suppCardLimit,
				selectedValues, showAll, shQuasiCashFlag, ev);
	}

	/**
	 * Fetches the details map and builds the menu. Beyond the fixed card-list entry, one entry is
	 * added per option code present in "cardoptions". For example, options containing "212" and
	 * "71" but not "213" or "130" give three entries: the card list, Reset Card PIN and Suspend /
	 * Reactivate Card.
	 */
	@Override
	public void execute() {
		details = primaryArg.queryList(command, secondaryArg.getProductId());
		// Every server call in this class is followed by RemitTerms.finishSession(); a true result
		// ends the method before any response data is read or any screen is built.
		if (RemitTerms.finishSession()) {
			return;
		}

		// The cast assumes "cardoptions" maps option codes to string labels; only the presence of
		// a key matters below, except for option 127.
		@SuppressWarnings("unchecked")
		LinkedHashMap<String, String> service = (LinkedHashMap<String, String>) details
				.get("cardoptions");
		Panel page = showDialog(primaryArg.getName());
		WalletPanel panel = new WalletPanel();
		panel.setHeaderText(primaryArg.getName());
		// When option 127 is present its value replaces the product name as the label of the
		// card-list entry; the header title is still the SecretStore value.
		if (service.containsKey("127"))
			panel.setHeaderText(service.get("127"));
		panel.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
		// This entry is always added, regardless of the options, and opens loadCards through
		// reloadCards.
		panel.addItem(this::reloadCards);
		page.add(panel);

		// Each of these blocks adds an entry only when its option code is present, with a fixed
		// label, and opens a separate screen.
		if (service.containsKey("212")) {
			WalletPanel panel2 = new WalletPanel();
			panel2.setHeaderText("Reset Card PIN");
			panel2.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
			panel2.addItem(this::onResetPin);
			page.add(panel2);
		}

		if (service.containsKey("213")) {
			WalletPanel panel3 = new WalletPanel();
			panel3.setHeaderText("Activate New Card");
			panel3.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
			panel3.addItem(this::onActivateCard);
			page.add(panel3);
		}

		if (service.containsKey("71")) {
			WalletPanel panel4 = new WalletPanel();
			panel4.setHeaderText("Suspend / Reactivate Card");
			panel4.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
			panel4.addItem(this::onSuspendCard);
			page.add(panel4);
		}

		if (service.containsKey("130")) {
			WalletPanel panel5 = new WalletPanel();
			panel5.setHeaderText("Card Token Management");
			panel5.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
			panel5.addItem(this::onTokenManagement);
			page.add(panel5);
		}

		// The display is refreshed once, after every entry has been added.
		refreshDisplay();
	}

	/**
	 * Adapts loadCards to the ActionListener shape expected by addItem; the event is ignored.
	 */
	private void reloadCards(ActionEvent event) {
		loadCards();
	}

	/**
	 * Each of these handlers creates a new screen and passes it the page's primary and secondary
	 * arguments; nothing else is configured here.
	 */
	private void onResetPin(ActionEvent event) {
		ManageCardScreen page = new ManageCardScreen();
		page.setArgs(primaryArg, secondaryArg);
	}

	private void onActivateCard(ActionEvent event) {
		new ManageCardForm().setArgs(primaryArg, secondaryArg);
	}

	private void onSuspendCard(ActionEvent event) {
		new CardManagementScreen().setArgs(primaryArg, secondaryArg);
	}

	private void onTokenManagement(ActionEvent event) {
		new TokenManagementScreen().setArgs(primaryArg, secondaryArg);
	}

	/**
	 * Runs when the Samsung button is pressed. The helper's current status code is compared with
	 * the request code captured when the button was built. On a match it needs both wallet and
	 * device IDs, asks the server for OPC data with service "DigitalWalletService" and action
	 * "getCardOPC", and hands that data to the helper. On a mismatch it shows the helper's error
	 * text for that request code, if any.
	 */
	private void provisionSamsungWallet(int requestCode, WalletHelper helper, String cardNumber, String lastDigits,
			Button button, ActionEvent event) {
		int resultCode = helper.getStatusCode();
		if (requestCode == resultCode) {
			String walletAccountId = helper.getWalletId();
			String samsungDeviceId = helper.getDeviceId();
			// A missing wallet or device ID stops here, before any server request is sent.
			if (samsungDeviceId == null || walletAccountId == null) {
				Dialogs.showMessage("Message",
						"Wallet is not active",
						"ok", null);
				return;
			}
			HashMap<String, String> hashMapSamsung = new HashMap<>();
			hashMapSamsung.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "DigitalWalletService");
			hashMapSamsung.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), "getCardOPC");
			hashMapSamsung.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
			hashMapSamsung.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
			hashMapSamsung.put("cardNumber", cardNumber);
			hashMapSamsung.put("clientWalletProvider", "SamsungWalletProvider");
			hashMapSamsung.put("deviceId", samsungDeviceId);
			hashMapSamsung.put("walletId", walletAccountId);
			try {
				Map resMap = ApiClient.getInstance().sendSecureRequest(hashMapSamsung);
				// The response counts only if it is non-null, non-empty and contains "opc";
				// anything else shows the generic error.
				if (resMap != null && resMap.size() > 0 && resMap.containsKey("opc")) {
					String opcData = resMap.get("opc").toString().trim();
					Dialogs popup = new DialogFactory().create();
					// The listener is registered before setOpc, so a callback raised after the OPC
					// is handed over reaches a WalletProvisionCallback that holds this popup, the
					// last digits and the button to hide.
					SpayCallbacks.setListener(new WalletProvisionCallback(this, popup, helper, lastDigits, button));
					helper.setOpc(opcData);
				} else {
					Dialogs.showMessage("Message",
							"Some Error Occured!",
							"OK", null);
				}
			} catch (Exception e) {
				e.getStackTrace();
				Dialogs.showMessage("Message",
						"Some Error Occured!",
						"OK", null);
			}
		} else {
			String errorMsg = helper.getErrorMessage(requestCode);
			// An empty or null error text shows nothing, so a mismatch without a message ends
			// silently.
			if (errorMsg != null && !errorMsg.equalsIgnoreCase(""))
				Dialogs.showMessage("Error",
						errorMsg,
						"Ok", null);
		}
	}

	/**
	 * Requests the card list with action "list", account id 0 and web option 124. Returns false
	 * after showing an error when finishSession() is true. Otherwise it returns true, updating
	 * cards and provisioningEnabled only for keys present in the response and keeping their
	 * previous values when a key is missing.
	 */
	public boolean loadCardList() {
		HashMap<String, Object> hm = new HashMap<>();
		hm.put("Command", command);
		hm.put("Session", Session.getInstance().getStoredToken());
		hm.put("action", "list");
		hm.put("accountid", String.valueOf(0));
		hm.put("WebOptionNumber", String.valueOf(124));
		// "Continue" is sent as a Boolean object rather than text, which is why this request map
		// holds Object values.
		hm.put("Continue", Boolean.FALSE);
		hm.put("Platform", AppRuntime.getInstance().getPlatform().trim());
		Map<String, Object> respListMap = ApiClient.getInstance().sendSecureRequest(hm);
		if (RemitTerms.finishSession()) {
			Dialogs.showMessage("Error", "Unable to load the card details !",
					"OK", null);
			return false;
		}

		if (respListMap.get("cardList") != null)
			cards = (List) respListMap.get("cardList");

		if (respListMap.get("isProvisioningEnabled") != null)
			provisioningEnabled = "TRUE".equalsIgnoreCase(respListMap.get(
					"isProvisioningEnabled").toString());

		return true;
	}

	/**
	 * Replaces primaryArg, which supplies the dialog titles and performs the queryList,
	 * fetchSummary and reportItem calls.
	 */
	public void setNavigator(ServiceOption manager) {
		primaryArg = manager;
	}

	/**
	 * Builds a card picker from the given list. Each row's header is the masked "pan" when it is
	 * non-blank, otherwise the formatted "cardnumber". Its first line is the product code of the
	 * session account whose id matches the card's "accountid". Tapping a row opens showCardDetails
	 * with disabled set to true, so that form has no update button.
	 */
	public void showCardList(final List cardList) {
		Panel page = showDialog("select Your Card");
		// An empty list leaves the titled dialog empty and returns before refreshDisplay.
		if (cardList.size() <= 0)
			return;
		page.add(new FormRow("Select Your Card", BaseDialog.PANEL_NAME_FULL_LENGTH_LOGO));
		ArrayList<Product> accounts = Session.getInstance().getAccounts();
		for (final HashMap card : (List<HashMap>) cardList) {
			WalletPanel panel = new WalletPanel();
			if (card.get("pan") != null
					&& ((String) card.get("pan")).trim().length() > 0)
				panel.setHeaderText(RemitTerms.maskCardNumber((String) card.get("pan")));
			else
				panel.setHeaderText(RemitTerms.formatAccountNumber((String) card
						.get("cardnumber")));
			panel.setHeaderTitle("accountLine2");
			// A Product carrying only the card's account id serves as the lookup key for indexOf
			// in the session accounts; a non-numeric "accountid" throws here while the list is
			// being built.
			Product p = new Product();
			p.setProductId(Integer.parseInt((String) card.get("accountid")));
			panel.setFirstText(accounts.get(accounts.indexOf(p))
					.getProductCode().trim());
			panel.setFirstTitle("accountLine1");
			panel.setSecondText((String) card.get("title"));
			panel.setSecondTitle("accountLine1");
			panel.setThirdText((String) card.get("cardType"));
			panel.setThirdTitle("accountLine1");
			panel.setSideLayout(false);
			panel.addItem(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ev) {
					try {
						// The account is looked up again from the session when tapped, so the
						// Product passed on is the one in the session list at that moment. A
						// non-numeric "accountid" is routed to WalletErrorHandler.
						Product pr = new Product();
						pr.setProductId(Integer.parseInt((String) card
								.get("accountid")));
						ArrayList<Product> accounts = Session.getInstance()
								.getAccounts();
						pr = accounts.get(accounts.indexOf(pr));

						boolean isSameSignatoryCard = false;
						// Only the text "TRUE", in any letter case, marks a same-signatory card; a
						// missing key counts as false.
						if (card.get("isSameSignatoryCard") != null
								&& "TRUE".equalsIgnoreCase(((String) card
										.get("isSameSignatoryCard")).toString())) {
							isSameSignatoryCard = true;
						}

						showCardDetails((String) card.get("cardnumber"), pr,
								(String) card.get("panReferenceID"), true,
								(String) card.get("pan"), (String) card.get("title"),
								(String) card.get("cardType"), isSameSignatoryCard);
					} catch (NumberFormatException e) {
						WalletErrorHandler.handleError(e);
					}
				}
			});
			page.add(panel);
		}
		refreshDisplay();
	}

	/**
	 * Fetches the summary for this card and product and builds the limits form. It shows product
	 * and card number rows, deposit and withdrawal fields prefilled from the first entry of their
	 * lists, an optional supplementary-card limit, a multi-select list of transaction types and an
	 * optional quasi-cash toggle. With disabled false an update button is added. With disabled
	 * true the deposit, withdrawal and selection controls are disabled instead. Wallet controls
	 * follow only for same-signatory cards.
	 */
	public void showCardDetails(String cardNumber, final Product product,
			String refId, boolean disabled, String maskedCardNumber,
			String cardName, String cardeType, boolean isSameSigCard) {
		final Panel page = showDialog(SecretStore.getInstance().decryptString(
				"NspclZwXsoTh2zZ5AdheAw=="));
		final Map map = primaryArg.fetchSummary(command, cardNumber,
				String.valueOf(product.getProductId()));
		if (RemitTerms.finishSession()) {
			return;
		}

		AmountField depositField = null;
		AmountField withdrawField = null;
		AmountField suppCardField = null;
		SelectionPanel panel = null;

		List<HashMap<String, String>> depositValuesList = (List<HashMap<String, String>>) map
				.get(SecretStore.getInstance().decryptString("bjsJePen+Fy7dOBhlizjDk=="));
		List<HashMap<String, String>> withdrawalValuesList = (List<HashMap<String, String>>) map
				.get(SecretStore.getInstance().decryptString("2jKJGErptVv2td57wSxRwv=="));
		List<HashMap<String, String>> transactionsList = (List<HashMap<String, String>>) map
				.get(SecretStore.getInstance().decryptString("N9zTvVbgOUSc251PdmvrNV=="));
		List<List<String>> selectedTransactionsList = (List<List<String>>) map
				.get(SecretStore.getInstance().decryptString("lUJV/5Gt+v3UvEo8B6nXRlBgkeIHFLEHeSDe4XMzb8t="));

		// showAll is compared ignoring case and its key must be present. The two quasi-cash flags
		// and isSuppCard accept only the exact text "true" and treat a missing key as false.
		boolean showAll = "true".equalsIgnoreCase(map
				.get(SecretStore.getInstance().decryptString("CzgKbkjt+Z56GmCA/pAXZt62vybH8Xij9fYRwvWL/yW=")).toString());
		boolean quasiCashAllowed = "true".equals(map.get("quasiCashAllowed"));
		boolean shouldShowQuasiCash = "true".equals(map.get("shouldShowQuasiCashField"));
		boolean isSupplementaryCard = false;
		if (map.containsKey("isSuppCard") && map.get("isSuppCard") != null)
			isSupplementaryCard = "true".equals(map.get("isSuppCard"));
		// The network value gets a trailing space so it prefixes the label: a value "N" gives "N
		// Card Number", and no value gives "Card Number".
		String cardNetwork = "";
		if (map.containsKey("cardNetwork") && map.get("cardNetwork") != null)
			cardNetwork = map.get("cardNetwork").toString().trim() + " ";

		page.add(new FormRow(SecretStore.getInstance().decryptString("NA224DKFyxd7uJSQXwoGeuy+O7n2UkN7KAgcDNzYsad="),
				BaseDialog.PANEL_NAME_FULL_LENGTH_LOGO));
		page.add(RemitTerms.buildRecipientPanel(
				SecretStore.getInstance().decryptString("UqV87/rlcGOH8yZ+fnKkpm=="), product.getProductCode(), 25,
				BaseDialog.PROP_PUSH_MESSAGE));
		if (maskedCardNumber != null && maskedCardNumber.trim().length() > 0)
			page.add(RemitTerms.buildRecipientPanel(cardNetwork + "Card Number",
					RemitTerms.maskCardNumber(maskedCardNumber), 25, BaseDialog.PROP_PUSH_MESSAGE));
		else
			page.add(RemitTerms.buildRecipientPanel(cardNetwork + "Card Number",
					RemitTerms.formatAccountNumber(cardNumber), 25, BaseDialog.PROP_PUSH_MESSAGE));

		depositField = new AmountField(
				"",
				SecretStore.getInstance().decryptString("c541/NzPmwH02armpCHJmx=="), 20, 5);
		depositField.setText(SecretStore.getInstance().decryptString("n9d+guhOWxBCfeJc0xMCJR=="));
		page.add(new FormRow("", BaseDialog.MSG_TITLE_PUSH_MESSAGE));
		page.add(new FormRow(SecretStore.getInstance().decryptString("lRKlKK8njy/4X6nL/7HLWA3u8anV2Fu5SpeFZY6EWhQW19bHfSO3BNR1jvcXhlzl")
				+ product.getCurrencySymbol() + ")", BaseDialog.STYLE_PROGRESS_STEP_MENU_LABEL2));
		page.add(depositField);
		// Only the first entry of each limits list is used to prefill its field.
		depositField.setValue(depositValuesList
				.get(0)
				.get(SecretStore.getInstance().decryptString("HEeWoXeOXrmGjsL0qF7axCTDdkMQ/ywp08cQevepoc1=")));

		withdrawField = new AmountField(
				"",
				SecretStore.getInstance().decryptString("c541/NzPmwH02armpCHJmx=="), 20, 5);
		withdrawField.setText(SecretStore.getInstance().decryptString("n9d+guhOWxBCfeJc0xMCJR=="));
		page.add(new FormRow("", BaseDialog.MSG_TITLE_PUSH_MESSAGE));
		page.add(new FormRow(SecretStore.getInstance().decryptString("HSCCCcAynUnLbXs4l5MH9h==")
				+ product.getCurrencySymbol() + ")", BaseDialog.STYLE_PROGRESS_STEP_MENU_LABEL2));
		page.add(withdrawField);
		withdrawField.setValue(withdrawalValuesList
				.get(0)
				.get(SecretStore.getInstance().decryptString("8jUGfqnXaI9XmJWQCMQqGd==")));

		// The supplementary field is created even when not shown; the update listener reads it
		// only when hasSuppCard is true.
		suppCardField = new AmountField(
				"",
				SecretStore.getInstance().decryptString("c541/NzPmwH02armpCHJmx=="), 20, 5);
		if (isSupplementaryCard) {
			suppCardField.setText(SecretStore.getInstance().decryptString("n9d+guhOWxBCfeJc0xMCJR=="));
			page.add(new FormRow("", BaseDialog.MSG_TITLE_PUSH_MESSAGE));
			page.add(new FormRow("Supp Card Limit (" + product.getCurrencySymbol()
					+ ")", BaseDialog.STYLE_PROGRESS_STEP_MENU_LABEL2));
			page.add(suppCardField);
			HashMap<String, String> withdrawValue = withdrawalValuesList.get(0);
			// The field is prefilled only when the summary carries a non-null "SuppCardLimit";
			// otherwise it starts blank.
			if (map.containsKey("SuppCardLimit") && map.get("SuppCardLimit") != null) {
				suppCardField.setValue(map.get("SuppCardLimit").toString().trim());
			}
		}

		// Every key of the first transactions map becomes an option labelled with its value and
		// receives the showAll flag. Individual keys from the first selected-transactions list are
		// ticked only when showAll is false.
		panel = SelectionPanel.create(null);
		HashMap<String, String> selectItems = transactionsList.get(0);
		panel.setMultiSelect(true);
		for (String key : selectItems.keySet()) {
			panel.addSelection(key, selectItems.get(key), showAll);
		}
		if (!showAll)
			for (String key : selectedTransactionsList.get(0)) {
				panel.select(key);
			}
		panel.setHeadingText(SecretStore.getInstance().decryptString("DRVnzGrggKROhYFEGnZIAKLOldhFlJGmaSQE0WtjIgd="));
		page.add(panel);

		// Final copies let the anonymous listener below read the fields and selection panel.
		final AmountField dField = depositField;
		final AmountField wField = withdrawField;
		final AmountField sField = suppCardField;
		final SelectionPanel selectionPanel = panel;

		// The toggle starts from quasiCashAllowed and is shown only when shouldShowQuasiCash is
		// true, but its state is passed on in both cases.
		Spacer qWithdraw = new Spacer("Quasi Cash Allowed");
		qWithdraw.setChecked(quasiCashAllowed);

		page.add(new FormRow("", BaseDialog.MSG_TITLE_PUSH_MESSAGE));
		page.add(new FormRow("", BaseDialog.MSG_TITLE_PUSH_MESSAGE));
		if (shouldShowQuasiCash) {
			page.add(qWithdraw);
		}

		Button updateButton = new Button(AppStrings.buttonLabel);
		updateButton.setText(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		final boolean hasSuppCard = isSupplementaryCard;
		// Parses both limits, validates the supplementary limit when it applies, then opens the
		// confirmation form. Validation runs only for a supplementary card whose summary has
		// "PrimaryCardLimit". With primary 5000 and supplementary 6000 it shows "...less than or
		// equal to 5000.0", clears the field and stops. A supplementary value of 0 is rejected as
		// not greater than 0. Without "PrimaryCardLimit" both limits stay 0.
		updateButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {

				double primaryCardLimit = 0;
				double suppCardLimit = 0;
				// -1 marks a value that could not be parsed; saveCardLimits sends any value at or
				// below zero as "null".
				double depositVal = -1;
				double withdrawVal = -1;
				try {
					withdrawVal = Double.parseDouble(wField.getValue());
				} catch (Exception e) {

				}
				try {
					depositVal = Double.parseDouble(dField.getValue());
				} catch (Exception e) {

				}
				if (hasSuppCard) {
					if (map.containsKey("PrimaryCardLimit")
							&& map.get("PrimaryCardLimit") != null) {
						try {
							if (sField.getValue().isEmpty() ||
									sField.getValue() == null) {
								Dialogs.showMessage("Error", "Supplementary card limit cannot be empty", "OK", null);
								sField.clear();
								sField.reset();
								return;
							} else {
								suppCardLimit = Double.parseDouble(sField.getValue());
								primaryCardLimit = Double.parseDouble(map.get("PrimaryCardLimit").toString().trim());
								if (suppCardLimit > primaryCardLimit) {
									Dialogs.showMessage("Error", "Please enter supplementary card limit less than or equal to "
														+ primaryCardLimit, "OK", null);
									sField.clear();
									sField.reset();
									return;
								}
								if (suppCardLimit <= 0) {
									Dialogs.showMessage("Error", "Please enter supplementary card limit greater than 0",
														"OK", null);
									sField.clear();
									sField.reset();
									return;
								}
							}
						} catch (NumberFormatException e) {
							throw new RuntimeException(e);
						}
					}
				}

				// Arguments follow showLimitsForm's parameter order: supplementary limit before
				// primary limit, then the toggle state, then whether the toggle was shown.
				showLimitsForm(depositVal, withdrawVal, selectionPanel.getSelectedKeys(),
						selectionPanel.getSelectedValues(), selectionPanel.allSelected(), hasSuppCard, 
						suppCardLimit, primaryCardLimit, qWithdraw.isChecked(), shouldShowQuasiCash);
			}
		});

		if (disabled == false) {
			page.add(new FormRow("", BaseDialog.MSG_TITLE_PUSH_MESSAGE));
			page.add(updateButton);
		} else {
			depositField.setEnabled(false);
			withdrawField.setEnabled(false);
			panel.setEnabled(false);
		}

		// Wallet controls appear only for same-signatory cards. With provisioning enabled and
		// wallet support available, a card already registered under refId gets a notice, and any
		// other card gets a provisioning panel.
		if (isSameSigCard) {
			if (provisioningEnabled) {
				WalletSupport wallet = new WalletSupport();
				try {
					if (WalletSupport.isEnabled()) {
						if (WalletSupport.isRegistered(refId)) {
							page.add(new FieldLabel(
									"This card is registered for Apple Wallet and ready to use."));
						} else {
							// A 16-character masked number contributes its last four characters,
							// e.g. "4111XXXXXXXX1234" gives "1234". Any other length falls back to
							// the full card number.
							String payload = "";
							if (maskedCardNumber != null
									&& maskedCardNumber.trim().length() == 16)
								payload = maskedCardNumber.substring(12);
							else
								payload = cardNumber;
							// Integer.parseInt(cardNumber) throws for a non-numeric number or one
							// beyond int range; the empty catch below then leaves the page without
							// a provisioning panel.
							ProvisionPanel panel2 = wallet.createProvisionPanel(
									cardName, payload, cardeType,
									Integer.parseInt(cardNumber), refId);
							page.add(new FormRow("", BaseDialog.MSG_TITLE_PUSH_MESSAGE));
							page.add(panel2);
						}
					}
				} catch (NumberFormatException e) {
				}
			} else {
				// With provisioning disabled, the generic panel from WalletSupport is shown
				// whenever wallet support is enabled.
				if (WalletSupport.isEnabled()) {
					ProvisionPanel panel2 = new WalletSupport()
							.createPanel();
					page.add(new FormRow("", BaseDialog.MSG_TITLE_PUSH_MESSAGE));
					page.add(panel2);

				}
			}

			/** Samsung Wallet **/
			if(samsungProvisioningEnabled){
				// The last digits come from the server. A null result shows an error, and no
				// button is added. Otherwise the Samsung button appears only when the card is not
				// yet registered and the wallet is available. The request code is captured now so
				// provisionSamsungWallet can compare it with the helper's status code when the
				// button is pressed.
				WalletHelper walletHelper = new WalletHelper();
				String lastDigits = getLastDigits(cardNumber);
				if(lastDigits == null){
					Dialogs.showMessage("Error",
							"Error while getting last digits of card!", "OK",
							null);
				}else {
					if (!walletHelper.isRegistered(lastDigits) && walletHelper.isAvailable()) {
						Button samsungBtn = walletHelper.createButton();
						int requestCode = walletHelper.getRequestCode();
						page.add(samsungBtn);
						samsungBtn.addActionListener(lEv -> provisionSamsungWallet(requestCode, walletHelper, cardNumber,
																					lastDigits, samsungBtn, lEv));
					}
				}
			}
			// The Google wallet screen is added for the unmasked card number whenever the Google
			// flag was set by loadCards.
			if(googleProvisioningEnabled){
				page.add(new FormRow("", BaseDialog.MSG_TITLE_PUSH_MESSAGE));
				page.add(new GoogleWalletCardScreen(cardNumber));
			}
		}
		refreshDisplay();
	}

	/**
	 * Builds the update map and sends it with reportItem for the current product. Deposit and
	 * withdrawal at or below zero are sent as "null", otherwise as the double's text, e.g. 2500
	 * becomes "2500.0". Both card limits are sent only for a supplementary card. Missing selected
	 * values become "-", and the quasi-cash flag becomes "Yes" or "No". On success it shows a
	 * confirmation message and refreshes currentPanel.
	 */
	private void saveCardLimits(final double deposit, final double withdrawal,
			final boolean hasSuppCard, final double primaryCardLimit,
			final double suppCardLimit, final String selectedValues, 
			final boolean showAll, final boolean shQuasiCashFlag,
			ActionEvent ev) {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put(SecretStore.getInstance().decryptString("HEeWoXeOXrmGjsL0qF7axCTDdkMQ/ywp08cQevepoc1="), (deposit <= 0) ? "null"
				: (String.valueOf(deposit)));
		hm.put(SecretStore.getInstance().decryptString("8jUGfqnXaI9XmJWQCMQqGd=="),
				(withdrawal <= 0) ? "null" : String.valueOf(withdrawal));
		if (hasSuppCard) {
			hm.put("primaryCardLimit", String.valueOf(primaryCardLimit));
			hm.put("suppCardLimit", String.valueOf(suppCardLimit));
		}
		hm.put(SecretStore.getInstance().decryptString("lUJV/5Gt+v3UvEo8B6nXRlBgkeIHFLEHeSDe4XMzb8t="), (selectedValues != null) ? selectedValues
				: "-");

		hm.put(SecretStore.getInstance().decryptString("CzgKbkjt+Z56GmCA/pAXZt62vybH8Xij9fYRwvWL/yW="), String.valueOf(showAll));
		hm.put("quasiCashAllowed", shQuasiCashFlag ? "Yes" : "No");

		primaryArg.reportItem(command, secondaryArg.getProductId(), hm);
		if (RemitTerms.finishSession()) {
			return;
		}
		Dialogs.showMessage(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="),
				SecretStore.getInstance().decryptString("Kylhs7KWY1wHxiYfstceZzSTBr7hE/uqDeoAdhQMRc1muvnxqwTnh7CgfgfXT15D"),
				SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
		currentPanel.refresh();
		return;
	}

	/**
	 * Asks the server, with action "getCardLastDigits", for the card's last digits and returns
	 * them trimmed. A response without "lastDigits" shows the generic error and returns null; an
	 * exception returns null without a message.
	 */
	public String getLastDigits(String cardNumber) {
		HashMap<String, String> hashMapGetLastDigits = new HashMap<String, String>();
		hashMapGetLastDigits.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), "DigitalWalletService");
		hashMapGetLastDigits.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), "getCardLastDigits");
		hashMapGetLastDigits.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
		hashMapGetLastDigits.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="), SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
		hashMapGetLastDigits.put("cardNumber", cardNumber);
		try {
			Map respLastDigitsMap = ApiClient.getInstance().sendSecureRequest(hashMapGetLastDigits);
			if (respLastDigitsMap != null && respLastDigitsMap.size() > 0
					&& respLastDigitsMap.containsKey("lastDigits"))
				return respLastDigitsMap.get("lastDigits").toString().trim();
			Dialogs.showMessage("Message",
					"Some Error Occured!",
					"OK", null);
		} catch (Exception e) {
			e.getStackTrace();
		}

		return null;
	}

	public boolean isProvisioningEnabled() {
		return provisioningEnabled;
	}

	/**
	 * Returns cards marked "TRUE" for "isSameSignatoryCard" whose "panReferenceID" is not yet
	 * registered in the wallet. When wallet support is disabled the cards field itself is cleared,
	 * so later calls also see an empty list. An exception from that check is ignored.
	 */
	public List getSameSignatoryCards() {
		try {
			if (!WalletSupport.isEnabled())
				cards.clear();
		} catch (Exception e) {

		}

		boolean isSameSigVisible = false;
		// Removals go to this copy while the loop walks the original list, so the loop is never
		// modifying the list it iterates.
		List<HashMap> cardsLst = new ArrayList(cards);
		for (HashMap card : (List<HashMap>) cards) {
			isSameSigVisible = false;
			if (card.get("isSameSignatoryCard") != null) {
				isSameSigVisible = "TRUE".equalsIgnoreCase(((String) card
						.get("isSameSignatoryCard")).toString());
			}

			if (isSameSigVisible == false) {
				cardsLst.remove(card);
				continue;
			}

			// The reference id is trimmed before the registration lookup.
			String cardref = ((String) card.get("panReferenceID")).trim();

			if (WalletSupport.isRegistered(cardref)) {
				cardsLst.remove(card);
			}
		}
		return cardsLst;
	}
	
	/**
	 * Reads the card list from details under a key obtained from SecretStore and refreshes the
	 * three provisioning flags. It then lists the cards like showCardList, except that the first
	 * line is secondaryArg's product code. Tapping a card opens showCardDetails with secondaryArg
	 * as the product and disabled false, so that form gets an update button.
	 */
	public void loadCards() {
		List<HashMap> cardList = (List) details.get(
				SecretStore.getInstance().decryptString("/CypQeF73jID/GfGtDMa+j=="));
		// Each flag changes only when its key is present. Only the Samsung value is trimmed first,
		// so "TRUE " with a trailing space enables Samsung but leaves the other two flags false.
		if (details.get("isProvisioningEnabled") != null)
			provisioningEnabled = "TRUE".equalsIgnoreCase(details.get(
					"isProvisioningEnabled").toString());

		if (details.get("isGoogleProvisioningEnabled") != null)
			googleProvisioningEnabled = "TRUE".equalsIgnoreCase(details.get(
					"isGoogleProvisioningEnabled").toString());

		if (details.containsKey("isSamsungProvisioningEnabled") && details.get(
				"isSamsungProvisioningEnabled") != null)
			samsungProvisioningEnabled = "TRUE".equalsIgnoreCase(details.get(
					"isSamsungProvisioningEnabled").toString().trim());

		Panel page = showDialog(primaryArg.getName());
		// An empty list still opens the titled dialog, then shows the no-records message and
		// returns.
		if (cardList.size() <= 0) {
			Dialogs.showMessage(AppStrings.infoTitle, AppStrings.noRecordsMessage,
					AppStrings.okLabel, null);
			return;
		}
		page.add(new FormRow(SecretStore.getInstance().decryptString("TmrthXMFJ+1lSlI/QgmhctwzS4Wo9+JmbTD+OoqtZRb="),
				BaseDialog.PANEL_NAME_FULL_LENGTH_LOGO));
		for (final HashMap card : cardList) {
			WalletPanel panel = new WalletPanel();
			if (card.get("pan") != null
					&& ((String) card.get("pan")).trim().length() > 0)
				panel.setHeaderText(RemitTerms.maskCardNumber((String) card.get("pan")));
			else
				panel.setHeaderText(RemitTerms.formatAccountNumber((String) card
						.get("cardnumber")));
			panel.setHeaderTitle("accountLine2");
			panel.setFirstText(secondaryArg.getProductCode().trim());
			panel.setFirstTitle("accountLine1");
			panel.setSecondText((String) card.get("title"));
			panel.setSecondTitle("accountLine1");
			panel.setThirdText((String) card.get("cardType"));
			panel.setThirdTitle("accountLine1");
			panel.setSideLayout(false);
			panel.addItem(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ev) {
					try {

						boolean isSameSignatoryCard = false;
						if (card.get("isSameSignatoryCard") != null
								&& "TRUE".equalsIgnoreCase(((String) card
										.get("isSameSignatoryCard")).toString())) {
							isSameSignatoryCard = true;
						}

						// The card number is read under a key from SecretStore; any exception
						// raised while opening the details is handed to WalletErrorHandler.
						showCardDetails(
								(String) card.get(SecretStore.getInstance().decryptString("Z45uj665MSE2PMaeDeiaNE==")),
								secondaryArg, (String) card.get("panReferenceID"),
								false, (String) card.get("pan"), (String) card.get("title"),
								(String) card.get("cardType"), isSameSignatoryCard);
					} catch (Exception e) {
						WalletErrorHandler.handleError(e);
					}
				}
			});
			page.add(panel);
		}
		refreshDisplay();
	}

	/**
	 * Shows the chosen values read-only before they are saved, in a border layout. The north
	 * region holds the title and the south region holds the update button. The centre shows
	 * deposit and withdrawal, the supplementary limit when hasSuppCard is true, the quasi-cash
	 * line when shQuasiCashFlag is true, a heading and the selected labels. Amounts are shown with
	 * String.valueOf, so 2500 appears as "2500.0" and an unparsed -1 as "-1.0".
	 */
	public void showLimitsForm(final double dlAmount,
			final double dlmtdAmount, final String selectedKeys,
			final String selectedValues, final boolean showAll,
			final boolean hasSuppCard, final double suppCardLimit,
			final double primaryCardLimit, final boolean quasiCashAllowed, 
			final boolean shQuasiCashFlag) {


		Panel page = showDialog(getTitle());
		page.setLayout(new BorderLayout());
		final Button update = new Button(
				SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
		update.setText(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		Panel region1 = new Panel(new BorderLayouts(2));
		region1.setWrapping(true);
		region1.add(RemitTerms.buildRecipientPanel(
				SecretStore.getInstance().decryptString("lRKlKK8njy/4X6nL/7HLWA3u8anV2Fu5SpeFZY6EWhQW19bHfSO3BNR1jvcXhlzl")
						+ secondaryArg.getCurrencySymbol() + ")",
				String.valueOf(dlAmount).trim(), 70, BaseDialog.PROP_PUSH_MESSAGE));
		region1.add(RemitTerms.buildRecipientPanel(
				SecretStore.getInstance().decryptString("HSCCCcAynUnLbXs4l5MH9h==") + secondaryArg.getCurrencySymbol() + ")",
				String.valueOf(dlmtdAmount).trim(), 70, BaseDialog.PROP_PUSH_MESSAGE));
		if (hasSuppCard)
			region1.add(RemitTerms.buildRecipientPanel(
					"Supplementary Card Limit ("
							+ secondaryArg.getCurrencySymbol() + ")",
					String.valueOf(suppCardLimit).trim(), 70, BaseDialog.PROP_PUSH_MESSAGE));
		if (shQuasiCashFlag)
			region1.add(RemitTerms.buildRecipientPanel("Quasi Cash Allowed",
					(quasiCashAllowed ? "Yes" : "No"), 70, BaseDialog.PROP_PUSH_MESSAGE));
		region1.add(new FormRow(SecretStore.getInstance().decryptString(
				"ClvgJH+2+oqRuZvU+bb7sF1bKddy1yoEYmHUWuoegVU="), BaseDialog.STYLE_PROGRESS_STEP_MENU_LABEL2));

		// Rows are built only when both keys and values are present. The values are split on
		// commas, so "A,B" yields two rows, each with an empty second column.
		if (selectedKeys != null && selectedValues != null) {
			String[] keys = com.codename1.io.Util.split(selectedValues, ",");
			for (String key : keys) {
				region1.add(RemitTerms.buildTransferPanel(key, "", 70));
			}
		}

		page.addRegion("North", new FormRow(
				SecretStore.getInstance().decryptString("NA224DKFyxd7uJSQXwoGeuy+O7n2UkN7KAgcDNzYsad="), BaseDialog.PANEL_NAME_FULL_LENGTH_LOGO));
		page.addRegion("Center", region1);
		page.addRegion("South", update);
		// The listener receives selectedKeys and quasiCashAllowed; selectedValues and
		// shQuasiCashFlag are used here only for display.
		update.addActionListener(new SaveLimitsListener
				(this, dlAmount, dlmtdAmount, hasSuppCard,
				primaryCardLimit, suppCardLimit, selectedKeys, showAll, quasiCashAllowed));

		refreshDisplay();
	}
}
