/*
 * Runs a transfer between accounts as a series of dialog screens. setArgs stores the source
 * account and the service, then buildAccountSelection loads the transfer configuration and lists
 * target accounts, plus a currency chooser when cross-currency transfers are enabled. Choosing a
 * target calls buildTransferForm, which loads tenors and the rate, lays out the form and
 * recomputes the debit amount as the credit amount changes. The continue button collects the
 * entries for showConfirmation, which submits through the service. Fields such as fromAccount,
 * toAccount, useCustomCurrency, customCurrency, selectedTenor and templateDetail carry state
 * between steps, so setArgs must run first.
 */
package app.transfer;

import app.api.MenuEntry;
import app.api.Product;
import app.api.Session;
import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;
import app.screens.ApplePayScreen;

import g2.a0_2;
import g2.e0_2;
import g2.e1_2;
import g2.g1_2;
import g2.g_2;
import g2.h_2;
import g2.j0_2;
import g2.n_2;
import g2.s0_2;
import g2.s_2;
import g2.u_2;

import i2.e_2;

import q2.d_2;

import v1.v_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class TransferPage2 extends BaseDialog {

	private ArrayList<String> currencyNames;
	private h_2 valueDateGroup;
	/**
	 * Assigned only when the configuration's onlyForAllowedCurrencies flag is 1; its values, not
	 * its keys, are matched against account currency symbols.
	 */
	private HashMap<String, String> allowedCurrencies;
	private MenuEntry transferService;
	/**
	 * Holds the key chosen in currencyField for a custom currency, or the target account's
	 * currency otherwise; getExchangeRate compares it with the source currency.
	 */
	private String selectedCurrency;
	/**
	 * The value chosen in currencyField; it is used as the target currency whenever
	 * useCustomCurrency is true.
	 */
	private String customCurrency;
	/**
	 * Filled by loadRateDetail; supplies currencyRate for getExchangeRate and debitCurrDecimal for
	 * rounding in updateDebitAmount.
	 */
	private HashMap<String, String> templateDetail;
	private HashMap<String, String> currencyList;
	/**
	 * Maps a currency to a comma-separated tenor string that loadTenorOptions parses; it is set
	 * only when cross-currency is enabled.
	 */
	private LinkedHashMap<String, String> tenorList;
	private LinkedHashMap<String, String> tenorConfirmationMessage;
	/**
	 * Target accounts from the service's AccountList, filled only when cross-currency is enabled;
	 * isEligible and selectToAccount read this field rather than the session list.
	 */
	ArrayList<Product> accounts;
	final SelectionPanel currencyField = new SelectionPanel("Currency", true);
	final SelectionPanel valueDateField = new SelectionPanel("Value Date", true);

	public TransferPage2() {
		// Read once at construction; the value "SA" adds the reference, payment-detail and email
		// fields and switches the submit call.
		userCountry = v_2.f().h("userCountry").toString();
	}

	private class CancelButton extends n_2 {
		public CancelButton(String s) {
			super(s);
		}

		@Override
		public void l(i2.a_2 evt) {
			((com.codename1.ui.Dialog) g2.v_2.h0().S()).removeAll();
			super.l(evt);
		}
	}

	private n_2 cancelButton = new CancelButton("Cancel");
	/**
	 * The debit field starts as blanks, and updateDebitAmount writes the same blanks back when it
	 * cannot compute a value.
	 */
	private j0_2 debitAmountField = new j0_2("          "), rateField = new j0_2("");
	private boolean crossCurrencyEnabled;
	private boolean useCustomCurrency = false;
	/**
	 * Maps a tenor display label to its code; insertion order sets the order of the value-date
	 * radio buttons.
	 */
	private LinkedHashMap<String, String> tenorMap = new LinkedHashMap<>();
	private double amount;
	private Product fromAccount;
	/**
	 * "SP" is the default tenor code; buildValueDates preselects the button with this code and
	 * resets the field to it.
	 */
	private String selectedTenor = "SP";
	private Product toAccount;
	private boolean onlyAllowedCurrencies = false;
	/**
	 * Appended to a custom currency name wherever the target is shown, because no existing account
	 * receives that currency.
	 */
	private final String callDepositSuffix = " (Call deposit account will be opened[20430])";
	private final int callDepositCode = 20430;
	String userCountry;

	/**
	 * Without cross-currency, eligibility is left to RemitTerms.isAllowed with 3; with it, a
	 * product qualifies only if its id appears in the service's account list, which loadConfig
	 * always fills in that mode.
	 */
	private boolean isEligible(Product product) {
		if (!crossCurrencyEnabled) {
			return RemitTerms.isAllowed(product, 3);
		}
		for (Product p : accounts) {
			if (p.getProductId() == product.getProductId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Applied to every button in the group; the tenor listener switches them off while the rate
	 * reloads so a second change can't start mid-update.
	 */
	private void setTenorsEnabled(boolean b) {
		for (int i = 0; i < valueDateGroup.d(); i++) {
			valueDateGroup.e(i).t5(b);
		}
	}

	@SuppressWarnings("unchecked")
	private LinkedHashMap<String, String> loadConfig() {
		// The summary is fetched with 27 and the session check runs before any result is read; a
		// null return tells buildAccountSelection to stop.
		Map<String, Object> rets = transferService.fetchSummary(fromAccount.getProductId(), 27);
		if (RemitTerms.finishSession()) {
			return null;
		}
		LinkedHashMap<String, String> ret = new LinkedHashMap<>();
		currencyList = new HashMap<>();
		Object o = rets.get("crossCurrencyEnabled");
		// The flag is on only when the value parses as the integer 1; a missing or empty value
		// leaves it off, and a value like "1.0" throws NumberFormatException.
		crossCurrencyEnabled = (o != null && o.toString().length() > 0 && Integer.parseInt(o.toString()) == 1);
		o = rets.get("onlyForAllowedCurrencies");
		onlyAllowedCurrencies = (o != null && o.toString().length() > 0 && Integer.parseInt(o.toString()) == 1);
		if (onlyAllowedCurrencies) {
			allowedCurrencies = (HashMap<String, String>) rets.get("allowedCurrencies");
		}

		if (crossCurrencyEnabled) {
			currencyList = (HashMap<String, String>) rets.get("currencyList");
			tenorList = (LinkedHashMap<String, String>) rets.get("tenorList");
			tenorConfirmationMessage = (LinkedHashMap<String, String>) rets.get("tenorConfirmationMessage");
			confirmationMessage = (String) rets.get("confirmationMessage");
			// The returned map is a copy of currencyList, so buildAccountSelection can remove
			// entries without changing currencyList; without cross-currency it stays empty.
			ret = new LinkedHashMap<String, String>(currencyList);

			List<HashMap<String, Object>> acList = (List<HashMap<String, Object>>) rets.get("AccountList");
			accounts = new ArrayList<Product>();
			for (HashMap<String, Object> m : acList) {
				Product p = new Product();
				p.setProductCode((String) m.get("account"));
				p.setCurrencySymbol((String) m.get("currencySymbol"));
				p.setName((String) m.get("title"));
				// accountID is parsed as a double and then cast, so "12.0" becomes 12.
				p.setProductId((int) Double.parseDouble(m.get("accountID").toString()));
				accounts.add(p);
			}
		}
		return ret;
	}

	/**
	 * Creates one radio button per tenor label. The button whose code equals "SP", ignoring case,
	 * is preselected; if none matches, null is passed to valueDateGroup.i.
	 */
	private h_2 buildValueDates() {
		s0_2 selected = null;
		valueDateGroup = new h_2();
		for (Map.Entry<String, String> entry : tenorMap.entrySet()) {
			String key = entry.getKey();
			String val = entry.getValue();
			s0_2 radioButton = new s0_2(key);
			valueDateGroup.a(radioButton);
			if (val.equalsIgnoreCase("SP")) {
				radioButton.i8(true);
				selected = radioButton;
			}
			radioButton.A7(new i2.b_2() {
				@Override
				public void l(i2.a_2 evt) {
					// The selected button's trimmed label is looked up in tenorMap; if the code
					// matches the current tenor, nothing reloads.
					if (selectedTenor.equals(tenorMap.get(valueDateGroup.f().a().trim()))) {
						return;
					} else {
						selectedTenor = tenorMap.get(valueDateGroup.f().a().trim());
						// The rate is reloaded for the current target currency and the debit
						// recomputed; a false result from loadRateDetail is not checked, so the
						// debit then uses the earlier templateDetail.
						setTenorsEnabled(false);
						loadRateDetail(useCustomCurrency ? customCurrency : toAccount.getCurrencySymbol());
						updateDebitAmount();
						setTenorsEnabled(true);
					}
				}
			});
		}
		valueDateGroup.i(selected);
		// Resets the tenor to "SP" even when no button carried that code.
		selectedTenor = "SP";
		return valueDateGroup;
	}

	/**
	 * Takes the first target account whose currency matches, which lets a chosen custom currency
	 * become an ordinary transfer to that account.
	 */
	private boolean selectToAccount(String currencyName) {
		for (Product p : accounts) {
			if (p.getCurrencySymbol().equals(currencyName)) {
				toAccount = p;
				return true;
			}
		}
		return false;
	}

	/**
	 * Only runs when tenorList exists; otherwise tenorMap keeps its earlier entries.
	 */
	private void loadTenorOptions() {
		if (tenorList != null) {
			tenorMap.clear();
			String currency = (useCustomCurrency ? customCurrency : toAccount.getCurrencySymbol());
			// Comma separated "code:label" entries, stored as label -> code
			String tens = tenorList.get(currency);
			StringTokenizer strtok = new StringTokenizer(tens, ",");
			int s = strtok.countTokens();
			String[] strings = new String[s];
			for (int i = 0; i < s; i++) {
				strings[i] = strtok.nextToken();
			}
			for (int i = 0; i < s; i++) {
				String str = strings[i];
				StringTokenizer strtok1 = new StringTokenizer(str, ":");
				int s1 = strtok1.countTokens();
				String[] strings1 = new String[s1];
				for (int j = 0; j < s1; j++) {
					strings1[j] = strtok1.nextToken();
				}
				tenorMap.put(strings1[1], strings1[0]);
			}
		}
	}

	private void updateDebitAmount() {
		try {
			double dd;
			String s1 = (useCustomCurrency ? customCurrency : toAccount.getCurrencySymbol());
			// With equal currencies the debit equals the credit amount. Otherwise it is amount ×
			// rate rounded to debitCurrDecimal places, e.g. 100 × 3.75 with 2 decimals gives
			// 375.0. Any exception, such as a missing templateDetail, blanks the field.
			if (fromAccount.getCurrencySymbol().equals(s1))
				dd = amount;
			else
				dd = RemitTerms.roundTo(amount * getExchangeRate(), Integer.parseInt(templateDetail.get("debitCurrDecimal")));
			debitAmountField.v("" + dd);
		} catch (Exception e) {
			debitAmountField.v("          ");
		}
		mainPanel.B8();
	}

	@SuppressWarnings("unchecked")
	private boolean loadRateDetail(String s1) {
		// Sends the source id, the service code, the custom flag, the target currency and the
		// current tenor. An ERROR status shows its message and returns false before the session
		// check; on success templateDetail is stored and the rate field refreshed.
		Map<String, Object> rets = transferService.fetchReport(fromAccount.getProductId(), transferService.getCode(), useCustomCurrency, s1, selectedTenor);
		Object o = rets.get("RateStatus");
		if (o != null && o.toString().equals("ERROR")) {
			o = rets.get("RateStatusMessage");
			u_2.Bc("Error", o != null ? o.toString() : "", "Ok", null);
			return false;
		}
		if (RemitTerms.finishSession()) {
			return false;
		}
		templateDetail = (HashMap<String, String>) rets.get("templateDetail");
		rateField.v("" + getExchangeRate());
		return true;
	}

	private void buildAccountSelection() throws Exception {
		s_2 panel = showDialog(SecretStore.getInstance().decryptString("2ubbZo1vcmxgkEv4mx65+B/9akSFSixLZZDNMB3IXLK="));
		panel.R6(new j0_2(SecretStore.getInstance().decryptString("wngb3IpSJdH5Imch6UOUOiemeyt58AVHlRCoW7OgsKg="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		// This local session list shadows the accounts field; isEligible still checks against the
		// field.
		ArrayList<Product> accounts = Session.getInstance().getAccounts();
		currencyNames = new ArrayList<String>();
		LinkedHashMap<String, String> map = loadConfig();
		// Returns once the dialog is open but before any rows are added when the configuration
		// load ended the session or the session has no accounts.
		if (map == null || accounts == null) {
			return;
		}
		for (Product p : accounts) {
			if (!isEligible(p)) {
				continue;
			}
			// Collects the currency of every eligible account, including the source and ones
			// skipped below, so those currencies are dropped from the custom currency choices.
			currencyNames.add(p.getCurrencySymbol());
			// With cross-currency, only the source account is skipped. Without it, the source and
			// every account in another currency are skipped. Example: source USD id 5 without
			// cross-currency lists USD id 7 and skips EUR id 8.
			if ((crossCurrencyEnabled && fromAccount != null && p.getProductId() == fromAccount.getProductId()) || (!crossCurrencyEnabled && fromAccount != null && (!p.getCurrencySymbol().equals(fromAccount.getCurrencySymbol()) || p.getProductId() == fromAccount.getProductId()))) {
				continue;
			}
			if (onlyAllowedCurrencies && allowedCurrencies != null) {
				if (!allowedCurrencies.values().contains(p.getCurrencySymbol())) {
					continue;
				}
			}
			WalletPanel f1 = RemitTerms.createTextField(p.getProductCode(), p.getFormattedPrice());
			// Picking an account clears any custom currency and builds the form for that account.
			f1.addItem(new i2.b_2() {
				@Override
				public void l(i2.a_2 evt) {
					toAccount = p;
					useCustomCurrency = false;
					buildTransferForm();
				}
			});
			panel.R6(f1);
		}

		if (crossCurrencyEnabled) {
			for (String k : currencyNames) {
				if (map.values().contains(k)) {
					// Removing through the values view drops a single entry with that value from
					// the copy returned by loadConfig.
					map.values().remove(k);
				}
			}
			g_2 b4 = new g_2("Select your own currency if not listed");
			b4.m6("loginBtn");
			currencyField.setOptions(map);
			currencyField.addListener(new i2.b_2() {
				@Override
				public void l(i2.a_2 evt) {
					// The custom flag is set before the selection is checked and is cleared again
					// when nothing was chosen.
					useCustomCurrency = true;
					selectedCurrency = currencyField.getSelectedKeys();
					if (selectedCurrency == null) {
						useCustomCurrency = false;
						return;
					}
					customCurrency = currencyField.getSelectedValues();
					// If an existing account already holds the chosen currency, the transfer goes
					// to that account instead of a new call deposit.
					if (selectToAccount(customCurrency)) {
						useCustomCurrency = false;
					}
					// The top dialog is cleared and disposed, and the chooser is deselected so it
					// opens empty next time, before the form is built.
					com.codename1.ui.Dialog d1 = (com.codename1.ui.Dialog) g2.v_2.h0().S();
					d1.removeAll();
					d1.dispose();
					currencyField.deselectAll();
					buildTransferForm();
				}
			});
			b4.A7(new i2.b_2() {
				@Override
				public void l(i2.a_2 evt) {
					u_2.sc("", currencyField, cancelButton);
				}
			});
			panel.R6(b4);
		}
		refreshDisplay();
	}

	/**
	 * Returns 1 when the source currency equals selectedCurrency, otherwise the parsed
	 * currencyRate; any exception, e.g. templateDetail still null, yields 0.
	 */
	public double getExchangeRate() {
		double myRate;
		try {
			if (!fromAccount.getCurrencySymbol().equals(selectedCurrency))
				myRate = Double.parseDouble(templateDetail.get("currencyRate"));
			else
				myRate = 1;
		} catch (Exception e) {
			myRate = 0;
		}
		return myRate;
	}
	/**
	 * Set by loadConfig only when cross-currency is enabled; while it stays empty, the Confirm
	 * button shows no extra agreement prompt.
	 */
	private String confirmationMessage = "";

	@Override
	public String getTitle() {
		return SecretStore.getInstance().decryptString("jiiDaCcZawxYAGc+/Pf39i==");
	}

	@Override
	public e0_2 getLayout() {
		return getContext().n(SecretStore.getInstance().decryptString("cq4dmENFjM4MsFwDiW7ireg1Tn7HDuIEPEpT8ulgGla="));
	}

	protected void showConfirmation(final HashMap<String, String> details) throws Exception {
		final String toAccountName = (useCustomCurrency ? customCurrency + callDepositSuffix : toAccount.getName());
		final String s1 = (useCustomCurrency ? customCurrency : toAccount.getCurrencySymbol());
		s_2 panel = showDialog("Transfer Confirmation");
		panel.R6(new j0_2("Review payment details", "heading5"));
		panel.R6(RemitTerms.createInfoField("From Account", fromAccount.getProductCode()));
		panel.R6(RemitTerms.createInfoField("To Account", toAccountName));
		panel.R6(RemitTerms.createInfoField("Debit Amount", fromAccount.getCurrencySymbol() + " " + details.get("debitAmount")));
		// The credit amount is parsed and shown as a double, so "100" appears as "100.0".
		panel.R6(RemitTerms.createInfoField("Credit Amount", s1 + " " + Double.parseDouble(details.get("amount1"))));
		// The value-date row appears only for a cross-currency transfer whose currencies differ,
		// matching when the form shows the tenor buttons.
		if (crossCurrencyEnabled && !fromAccount.getCurrencySymbol().equals(s1)) {
			panel.R6(RemitTerms.createInfoField("Value Date", valueDateGroup.f().a().trim()));
		}
		if ("SA".equals(userCountry)) {
			panel.R6(RemitTerms.createInfoField("Customer Reference", details.get("customerReference")));
			panel.R6(RemitTerms.createInfoField("Payment Detail", details.get("detailOfPayment")));
			panel.R6(RemitTerms.createInfoField("Beneficiary Email", details.get("beneficiaryEmail")));
		}
		final g_2 confirmButton = new g_2("Confirm");
		confirmButton.m6("loginBtn");
		confirmButton.A7(new i2.b_2() {
			@Override
			public void l(i2.a_2 evt) {
				try {
					confirmButton.q6(false);
				// An extra agreement prompt applies only to cross-currency transfers with
				// differing currencies and a non-empty message; if the prompt call returns false,
				// the button is passed true again and the listener returns.
				if(crossCurrencyEnabled && !fromAccount.getCurrencySymbol().equals(s1) ){
				if(confirmationMessage.length()>0){
				if(! u_2.Bc("Message", confirmationMessage, "I Agree", "Cancel")){
					confirmButton.q6(true);
					return;
				}
				}
			}
				// For "SA" users, submitPayment also receives the reference, payment detail and
				// email; for others fetchPayment is used. A custom currency sends 0 as the target
				// account id.
				if ("SA".equals(userCountry))
					transferService.submitPayment(fromAccount.getProductId(), !useCustomCurrency ? toAccount.getProductId() : 0 , details.get("amount1"), useCustomCurrency, s1, details.get("debitAmount"), crossCurrencyEnabled , details.get("customerReference"), details.get("detailOfPayment"), details.get("beneficiaryEmail"));
				else
					transferService.fetchPayment(fromAccount.getProductId(), !useCustomCurrency ? toAccount.getProductId() : 0, details.get("amount1"), useCustomCurrency, s1, details.get("debitAmount"), crossCurrencyEnabled);
				// The session check runs after submission and before the status prompt;
				// ApplePayScreen runs only when that prompt call returns true.
				if (RemitTerms.finishSession()) {
					return;
				}
					if (u_2.Bc(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), RemitTerms.getStatusMessage(), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null)) {
						new ApplePayScreen().execute();
					}
				} catch (Exception e) {
					WalletErrorHandler.handleError(e);
				}
			}
		});
		panel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		panel.R6(confirmButton);
		refreshDisplay();
	}

	/**
	 * Order matters: tenors load before the value-date buttons are built, and the rate loads
	 * before the layout because the rate and debit fields read templateDetail; a failed rate load
	 * returns before any dialog opens.
	 */
	public void buildTransferForm() {
		loadTenorOptions();
		buildValueDates();
		final String s1 = (useCustomCurrency ? customCurrency : toAccount.getCurrencySymbol());
		// For a custom currency, selectedCurrency keeps the key chosen in the currency chooser.
		if (!useCustomCurrency)
			selectedCurrency = toAccount.getCurrencySymbol();
		if (!fromAccount.getCurrencySymbol().equals(s1)) {
			if (!loadRateDetail(s1))
				return;
		}
		s_2 panel = showDialog(getTitle());
		panel.R6(new j0_2(SecretStore.getInstance().decryptString("JP9MC25t1//+vJDn7UwROR=="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		d_2 grid = new d_2(1, 2);
		d_2.a_2 cell = grid.p();
		cell.y(38);
		grid.F(true);
		s_2 p2 = new s_2(new d_2(1, 2));
		p2.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p2.f1().I0(n2.a_2.f());
		panel.R6(p2);
		final k1.j_2 lbl = new k1.j_2(fromAccount.getProductCode(), "TransferCol2");
		p2.T6(cell, new j0_2("From (" + fromAccount.getCurrencySymbol() + ")", "GLCol1")).R6(lbl);
		s_2 p3 = new s_2(new d_2(1, 2));
		p3.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p3.f1().I0(n2.a_2.f());
		panel.R6(p3);
		String toAccountName = (useCustomCurrency ? customCurrency + callDepositSuffix : toAccount.getProductCode());
		final k1.j_2 lbl2 = new k1.j_2(toAccountName, "TransferCol2");
		i2.b_2 listener = new i2.b_2() {
			@Override
			public void l(i2.a_2 evt) {
				try {
					buildAccountSelection();
				} catch (Exception e) {
					WalletErrorHandler.handleError(e);
				}
			}
		};
		n2.g_2 c = n2.j_2.n().j(SecretStore.getInstance().decryptString("XjaLaC6YDmKY5DjZD7Vzsd=="));
		g_2 btnRec1 = new g_2(a0_2.k0('\ue3c9', c, 4.0F));
		btnRec1.f1().I0(n2.a_2.q());
		// The button only reopens account selection for an account target; for a custom currency
		// it has no listener.
		if (!useCustomCurrency)
			btnRec1.A7(listener);
		btnRec1.f1().s1(0, 0, 0, 0);
		btnRec1.f1().b1(0, 0, 0, 0);
		s_2 borderPanel = new s_2(new l2.b_2(1));
		borderPanel.f1().s1(0, 0, 0, 0);
		borderPanel.f1().b1(0, 0, 0, 0);
		borderPanel.R6(btnRec1);
		d_2 grid2 = new d_2(1, 2);
		d_2.a_2 cell2 = grid2.p();
		cell2.y(75);
		s_2 p4 = new s_2(new d_2(1, 2));
		p4.T6(cell2, lbl2);
		p3.T6(cell, new j0_2("To (" + s1 + ")", "GLCol1")).R6(p4);
		// The value-date row is shown only for cross-currency transfers with differing currencies.
		if (crossCurrencyEnabled && !fromAccount.getCurrencySymbol().equals(s1)) {
			s_2 p5 = new s_2(new d_2(1, 2));
			p5.m6("TransferContainer");
			p5.f1().I0(n2.a_2.f());
			s_2 pnl = new s_2(l2.b_2.r());
			for (int i = 0; i < valueDateGroup.d(); i++) {
				s0_2 radioButton = valueDateGroup.e(i);
				if (valueDateGroup.g() == i) {
					radioButton.i8(true);
				}
				pnl.R6(radioButton);
			}
			new k1.j_2("Value Date", "GLCol1").c9().f1().v1(0);
			p5.T6(cell, new j0_2("Value Date  ", "GLCol1")).R6(pnl);
			panel.R6(p5);
		}
		s_2 p6 = new s_2(new d_2(1, 2));
		p6.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p6.f1().I0(n2.a_2.f());
		p3 = debitAmountField.T1();
		// The same debit field instance is reused across forms; when it already sits in a
		// container, it is set to 0.00 and passed to that container's s8 before being placed
		// again.
		if (p3 != null) {
			debitAmountField.v("0.00");
			p3.s8(debitAmountField);
		}
		s_2 p7 = new s_2(new l2.a_2(2));
		p7.T6("West", new j0_2(fromAccount.getCurrencySymbol() + " "));
		p7.T6("Center", debitAmountField);
		p6.T6(cell, new k1.j_2("Debit Amount ", "GLCol1")).R6(p7);
		s_2 p8 = new s_2(new d_2(1, 2));
		p8.m6("TransferContainer");
		p8.f1().I0(n2.a_2.f());
		rateField.v("" + getExchangeRate());
		p3 = rateField.T1();
		if (p3 != null) {
			p3.s8(rateField);
		}
		p8.T6(cell, new k1.j_2("Rate  ", "GLCol1")).R6(rateField);
		p2 = new s_2(new d_2(1, 2));
		p2.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p2.f1().I0(n2.a_2.f());
		panel.R6(p2);
		p7 = new s_2(new l2.a_2(2));
		p7.T6("West", new j0_2(s1));
		final g1_2 fld = new g1_2("", "0.00", 20, 5);
		p7.T6("Center", fld);
		p2.T6(cell, new j0_2("Credit Amount", "GLCol1")).R6(p7);
		// Each change in the credit field updates amount, with an empty field counting as 0, and
		// recomputes the debit; non-numeric text throws from parseDouble.
		fld.P6(new e_2() {
			@Override
			public void a(int type, int index) {
				if (fld.a().trim().length() > 0)
					amount = Double.parseDouble(fld.a());
				else
					amount = 0;
				updateDebitAmount();
			}
		});
		panel.R6(p8);
		panel.R6(p6);
		p4 = new s_2(new d_2(1, 2));
		p4.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p4.f1().I0(n2.a_2.f());
		final e1_2 fld1 = new e1_2(2, 20);
		fld1.U7("Payment Detail");
		k1.j_2 lbl1 = new k1.j_2("Payment Detail");
		lbl1.m6(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
		p4.T6(cell, lbl1).R6(l2.a_2.o(fld1));
		s_2 p5 = new s_2(new d_2(1, 2));
		p5.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p5.f1().I0(n2.a_2.f());
		final e1_2 customerReferenceField = new e1_2(2, 20);
		customerReferenceField.U7("Customer Reference");
		lbl1 = new k1.j_2("Customer Reference");
		lbl1.m6(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
		p5.T6(cell, lbl1).R6(l2.a_2.o(customerReferenceField));
		p6 = new s_2(new d_2(1, 2));
		p6.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p6.f1().I0(n2.a_2.f());
		final e1_2 beneficiaryEmailField = new e1_2(2, 20);
		beneficiaryEmailField.U7("Beneficiary Email");
		lbl1 = new k1.j_2("Beneficiary Email");
		lbl1.m6(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
		p6.T6(cell, lbl1).R6(l2.a_2.o(beneficiaryEmailField));
		// The three extra fields are built for every user but added only for "SA" users.
		if ("SA".equals(userCountry)) {
			panel.R6(p5);
			panel.R6(p4);
			panel.R6(p6);
		}
		mainPanel.B8();
		s_2 bPanel = new s_2(new l2.a_2());
		final g_2 btn = new g_2(SecretStore.getInstance().decryptString("VDd+4BybF7meDedCfTIDLw=="));
		btn.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		btn.A7(new i2.b_2() {
			@Override
			public void l(i2.a_2 evt) {
				try {
					String s1 = (useCustomCurrency ? customCurrency : toAccount.getCurrencySymbol());
					// Validates the entered amount before going on
					Double.parseDouble(fld.a());
					HashMap<String, String> details = new HashMap<>();
					details.put("amount1", fld.a());
					details.put("debitAmount", debitAmountField.a());
					if ("SA".equals(userCountry)) {
						details.put("customerReference", customerReferenceField.a().trim());
						details.put("beneficiaryEmail", beneficiaryEmailField.a().trim());
						details.put("detailOfPayment", fld1.a().trim());
					}
						if (crossCurrencyEnabled && !fromAccount.getCurrencySymbol().equals(s1)) {
							// A tenor-specific prompt is looked up by tenor code; if the prompt
							// call returns false, the form stays open without confirmation.
							if (tenorConfirmationMessage != null && tenorConfirmationMessage.containsKey(selectedTenor)) {
								if (! u_2.Bc("Message", (String)tenorConfirmationMessage.get(selectedTenor), "I Agree", "Cancel")){
									return;
								}
							}
						}
						showConfirmation(details);
					} catch (Exception e) {
						// Any exception here, including one thrown by showConfirmation, ends in
						// this one fixed message.
						u_2.Bc(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp63UJHtbY1CqhChivx6XcfzWi5ScmPezJIlPD9oja3="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
					}
				}

		});

		bPanel.T6("Center", btn);
		panel.R6(bPanel);
		panel.B8();
		refreshDisplay();
	}

	@Override
	public void setArgs(Object... args) {
		try {
			fromAccount = (Product) args[0];
			transferService = (MenuEntry) args[1];
			buildAccountSelection();
		} catch (Exception e) {
			WalletErrorHandler.handleError(e);
		}
	}
}
