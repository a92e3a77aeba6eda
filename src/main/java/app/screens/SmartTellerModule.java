/*
 * Runs a multi-screen teller flow for one account: picking a debit account, choosing deposit,
 * withdrawal or request history, filling a form for an account holder or a walk-in person,
 * reviewing it, and saving it through ApiClient. setArgs or the account list sets selectedAccount,
 * and every later screen reads it, so it must be set before showServiceMenu or any form builder
 * runs. Each form fetches its options, limit and ISD prefix with retrieveSmartTeller (1 for
 * deposit, 2 for withdrawal), checks its input on submit, builds a request map and passes it to
 * showConfirmation, which calls saveSmartTeller. In the deposit forms, validateDenominations fills
 * the shared denominations field that the submit handler then puts into the request, so validation
 * has to run before the map is built.
 */
package app.screens;

import app.api.ApiClient;
import app.api.Product;
import app.api.Session;
import app.core.BaseDialog;
import app.core.HomeMenu;
import app.core.RemitTerms;
import app.core.SelectionPanel;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;

import com.calrovio.hmobile.json.main.AppStrings;

import com.codename1.components.InfiniteScrollAdapter;
import com.codename1.components.SpanLabel;

import com.codename1.io.Storage;

import com.codename1.l10n.DateFormat;

import com.codename1.ui.BrowserComponent;
import com.codename1.ui.Button;
import com.codename1.ui.CheckBox;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Image;
import com.codename1.ui.Label;
import com.codename1.ui.TextField;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.events.DataChangedListener;

import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;

import com.codename1.ui.plaf.Border;

import com.codename1.ui.spinner.Picker;

import com.codename1.ui.table.TableLayout;

import com.codename1.util.FailureCallback;
import com.codename1.util.SuccessCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class SmartTellerModule extends BaseDialog {
	
	/**
	 * Display names indexed by PersonType ordinal: SIGNATORY shows "Account Holder" and WALKIN
	 * shows "Third Party". The array order must therefore follow the enum order.
	 */
	private String[] personTypeLabels = {
		"Account Holder",
		"Third Party"
	};

	/**
	 * The form that is current when this module is constructed; fetchTellerRequests casts it to
	 * widgets.RequestHandler and uses it as the parent of the request list.
	 */
	private final Form session = Display.getInstance().getCurrent();
	/**
	 * The account every screen works on. It is null until setArgs receives a Product or the user
	 * taps one in showDebitAccountSelection, and the form builders dereference it without a check.
	 */
	private Product selectedAccount = null;
	/**
	 * Denomination counts from the last validateDenominations call, keyed by face value in double
	 * form (for example "100.0") with counts as strings. The deposit submit handlers put this map
	 * into the request as "Denomination".
	 */
	LinkedHashMap<String, String> denominations;
	
	private ApiClient accountService = ApiClient.getInstance();
	
	/**
	 * Formats a date as two-digit day, short month name and four-digit year; used for the DOB
	 * value sent in walk-in requests.
	 */
	private String formatDate(Date date) {
		return new SimpleDateFormat("dd MMM yyyy").format(date);
	}
	
	/**
	 * Builds a constraint that gives a cell 42% of the row width. The layout it comes from is
	 * thrown away; only the constraint is used, when the "I Agree" label is added.
	 */
	private TableLayout.Constraint newFormStyle() {
		TableLayout formPanelLayout = new TableLayout(1, 2);
		TableLayout.Constraint constraints = formPanelLayout.createConstraint();
		constraints.setWidthPercentage(42);
		formPanelLayout.setGrowHorizontally(true);
		return constraints;
	}
	
	/**
	 * Success callback handed on in setArgs. It opens the service menu and prints any exception
	 * instead of passing it up to the caller.
	 */
	private void showServiceMenuOnError(Object resp) {
		try {
			showServiceMenu();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Failure callback handed on in setArgs; its body is empty, so a failure leaves the current
	 * screen as it is.
	 */
	private static void ignoreFailure(Object resp, Throwable error, int action, String value) {
		
	}
	
	/**
	 * Formats both picker dates with the pattern dd-MMM-yyyy and opens the request list for that
	 * range; the event argument is not read.
	 */
	private void loadRequestsForRange(Picker fromDateField, Picker toDateField, ActionEvent evt) {
		DateFormat fmt = new com.codename1.l10n.SimpleDateFormat("dd-MMM-yyyy");
		String fromDate = fmt.format(fromDateField.getDate());
		String toDate = fmt.format(toDateField.getDate());
		fetchTellerRequests(fromDate, toDate);
	}
	
	/**
	 * Returns the typed total minus the sum of face value times count over the container's text
	 * fields whose name parses as a number. Example: total "500" with fields named "100" holding 3
	 * and "50" holding 2 gives 500 − 400 = 100. A blank or unparseable total returns 0.
	 */
	private double remainingAmount(Container container, String totalAmountText) {
		int len = totalAmountText.trim().length();
		double total = 0;
		if (len > 0) {
			double requestedAmount;
			try {
				requestedAmount = Double.parseDouble(totalAmountText);
			} catch (NumberFormatException e) {
				return 0;
			}
			// The form builders store each denomination field's face value as its component name,
			// which is how this loop finds and prices them. Fields with an empty or non-integer
			// count throw inside the try and are skipped.
			List<Component> kids = container.getChildrenAsList(true);
			for (Component kid : kids) {
				if (kid instanceof TextField) {
					if (kid.getName() != null) {
						try {
							double denom = Double.parseDouble(kid.getName());
							int denomCount = Integer.parseInt(((TextField) kid).getText());
							total += (denom * denomCount);
						} catch (NumberFormatException e) {}
					}
				}
			}
			// A negative result means the counts exceed the total; the listeners use this to
			// reject the last edit.
			return requestedAmount - total;
		}
		return 0;
	}
	
	/**
	 * Lists every available product as a tappable panel. Tapping one stores it as selectedAccount
	 * and opens the service menu for it.
	 */
	private void showDebitAccountSelection() {
		Container p = showDialogHelper("Debit Account Selection", new HomeMenu(true, false, false, true));
		p.add(new Label("Select Your Debit Account", "heading5"));
		for (Product product : Product.getAvailableProducts()) {
			final WalletPanel walletPanel = RemitTerms.createTextField(product.getDescription(), product.getFormattedPrice());
			walletPanel.addItem(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						// The loop variable is captured, so each panel's listener keeps its own
						// product.
						selectedAccount = product;
						showServiceMenu();
					} catch (Exception e) {
						WalletErrorHandler.handleError(e);
					}
				}
			});
			p.add(walletPanel);
		}
		refreshDisplay();
	}
	/*
	 * Starts the deposit process.
	 */
	private void startDeposit(final PersonType personType) throws Exception {
		showDialog("Smart Teller");
		// A signatory goes to the account-holder form with a person chooser; WALKIN goes to the
		// form that collects names, birth date and ID.
		if(personType.ordinal() == PersonType.SIGNATORY.ordinal()) {
			buildSignatoryDepositForm(personType);
		} else {
			buildWalkInDepositForm(personType);
		}
	}
	/*
	 * Initializes the signatory form
	 */
	private void buildSignatoryDepositForm(final PersonType personType) throws Exception{
		// gc holds the 42% constraint for the terms row, and rowConstraints gives each
		// denomination label 70% of its row.
		TableLayout.Constraint gc = newFormStyle();
		TableLayout rowLayout = new TableLayout(1, 2);
		TableLayout.Constraint rowConstraints = rowLayout.createConstraint();
		rowConstraints.setWidthPercentage(70);
		rowLayout.setGrowHorizontally(true);
	
		Label[] spacer = new Label[2];
		for (int i = 0 ; i<2; i++)
			spacer[i] = new Label("", "newLine");
		
		Container p = showDialog("Smart Teller");
		p.add(new Label("Selected Account", "heading7"));
		final WalletPanel selectedAccountPanel = new WalletPanel();
		selectedAccountPanel.setUIID("MultiNoList");
		selectedAccountPanel.setHeaderText(selectedAccount.getProductCode());
		selectedAccountPanel.setHeaderTitle("accountLine2NoList");
		p.add(selectedAccountPanel);
		p.add(spacer[0]);
		
		// Transaction type 1 asks for deposit data. The response supplies the CRMPersons,
		// TransactionLimit, DefaultISDCode and Denomination entries read below.
		Map<String, Object> response = accountService.retrieveSmartTeller(selectedAccount.getProductId(), 1);
		final LinkedHashMap<String, String> crmPersons = (LinkedHashMap<String, String>)response.get("CRMPersons");
		// transaction limit
		final String trLimit = response.get("TransactionLimit").toString();
		// A blank limit becomes 0, so on submit any positive amount is then rejected as over the
		// limit.
		final double transactionLimit = trLimit != null && trLimit.trim().length() > 0 ? Double.parseDouble(trLimit) : 0;
		
		final SelectionPanel selectionPanel = new SelectionPanel();
		selectionPanel.setHeadingText("Select Person");
		selectionPanel.setOptions(crmPersons);
		p.add(selectionPanel);
		
		// Only the first value of the returned map is used. It becomes the prefix shown in the
		// label and is placed before the mobile number on submit.
		final String defaultISDCode = 
				((HashMap<String, String>)response.get("DefaultISDCode")).values().toArray()[0].toString();
		p.add(new Label("Mobile Number ("+defaultISDCode+")", "heading7"));
		// Constraint 2 is Codename One's numeric input; the amount field below uses 5, which is
		// decimal input.
		final TextField mobileNumberField = new TextField("", "Mobile Number", 20, 2);
		p.add(mobileNumberField);
		
		p.add(new Label("Amount", "heading7"));
		final TextField depositAmountField = new TextField("", "0.0", 20, 5);
		p.add(depositAmountField);
		final LinkedHashMap<String, String> deno = 
				(LinkedHashMap<String, String>)response.get("Denomination");
		final Container denominationPanelContainer = new Container(new TableLayout(1, 2));
		denominationPanelContainer.setUIID("TransferContainer");
		denominationPanelContainer.getAllStyles().setBorder(Border.createEmpty());
		p.add(denominationPanelContainer);
		final Label amountLeftLabel = new Label("");
		final Container denominationPanel = denominationPanelContainer;
		final Label amountLeftLabelFinal = amountLeftLabel;
		final TextField amountField = depositAmountField;
		// Recomputes the amount left whenever the total changes, and clears the total if it falls
		// below the denominations already entered. Example: counts worth 400 and a total edited to
		// 300 give −100, so the total is emptied and the label then reads 0.0, because a blank
		// total yields 0.
		depositAmountField.addDataChangedListener(new DataChangedListener() {

			@Override
			public void dataChanged(int type, int index) {
				double remainingAmount = remainingAmount(denominationPanel, amountField.getText());
				if(remainingAmount < 0) {
					Dialog.show("Error",
							"Sum of denomination amounts exceeds Total Amount", "OK", null);
					amountField.setText("");
					remainingAmount = remainingAmount(denominationPanel, amountField.getText());
				}
				amountLeftLabelFinal.setText("" + remainingAmount);
			}
		});
		// One row per denomination from the response, in the map's insertion order.
		for (String key : deno.keySet()) {
			double denominationValue = Double.parseDouble(key);
			final Container denominationPanelFinal = denominationPanel;
			final Double denominationValueFinal = denominationValue;
			// Whole face values are shown without decimals, so key "100" shows as "100", while
			// "0.5" has intValue 0 and shows as "0.5".
			String denominationLabel = (denominationValueFinal.intValue() > 0 ?
					("" + denominationValueFinal.intValue()) :
					("" + denominationValueFinal)) + "";
			final TextField denominationField = new TextField("", "0", 5, 2);
			final TextField denominationFieldFinal = denominationField;
			final TextField amountFieldFinal = depositAmountField;
			// Rejects a count typed before any total, then recomputes the amount left. If this
			// count pushes the sum past the total, only this field is cleared. Example: total 150
			// with 100 × 2 gives −50, so this field is emptied and the label shows 150.0.
			DataChangedListener sl1 = new DataChangedListener() {
				public void dataChanged(int type, int index) {
					int len1 = denominationFieldFinal.getText().trim().length();
					int len2 = amountFieldFinal.getText().trim().length();
					if (len1 > 0 && len2 <= 0) {
						denominationFieldFinal.setText("");
						Dialog.show("Error",	"Sum of denomination amounts exceeds Total Amount", "OK", null);
						return;
					}
					double remainingAmount = remainingAmount(denominationPanelFinal, amountFieldFinal.getText());
					if(remainingAmount < 0) {
						Dialog.show("Error",	"Sum of denomination amounts exceeds Total Amount", "OK", null);
						denominationFieldFinal.setText("");
						remainingAmount = remainingAmount(denominationPanelFinal, amountFieldFinal.getText());
					}
					amountLeftLabelFinal.setText("" + remainingAmount);
				}
			};
			denominationField.addDataChangedListener(sl1);
			
			// The response value for each key is shown in parentheses next to the face value.
			Label row = new Label(denominationLabel + " ("+deno.get(key)+")", "GLCol1");
			denominationPanelFinal.add(rowConstraints, row).add(denominationField);
			// The name is the face value that remainingAmount and validateDenominations parse; a
			// field without it is left out of both sums.
			denominationField.setName(key);
			denominationField.putClientProperty("Denomination", key);
		}
		
		Label amountLeft = new Label("Amount Left ");
		// The amount-left row comes after all denomination rows, and its label is the one the
		// listeners above update.
		denominationPanel.add(rowConstraints, amountLeft).add(amountLeftLabel);
		
		final Button submit = new Button(AppStrings.submitLabel);
		submit.setUIID("loginBtn");
		
		final Container termsAndConditionsPanel = new Container(new TableLayout(1, 2));
		termsAndConditionsPanel.setUIID("TransferContainer");
		termsAndConditionsPanel.getAllStyles().setBorder(Border.createEmpty());
		p.add(termsAndConditionsPanel);
		
		// BoxLayout axis 2 is Codename One's Y_AXIS, so the checkbox sits above the terms link.
		final Container termsPanel = new Container(new BoxLayout(2));
		termsPanel.getAllStyles().setAlignment(Component.LEFT);
		final CheckBox terms = new CheckBox();
		terms.getAllStyles().setPadding(2,2,0,0);
		terms.getAllStyles().setMargin(0,0,0,0);
		termsPanel.add(terms);
		
		final Button tAndCButton = new Button("Terms & Conditions");
		tAndCButton.getAllStyles().setBorder(Border.getEmpty());
		// Text decoration 1 underlines the button text so it reads as a link.
		tAndCButton.getAllStyles().setTextDecoration(1);
		tAndCButton.getAllStyles().setPadding(2,2,0,0);
		tAndCButton.getAllStyles().setMargin(0,0,0,0);
		// Opens the terms page as its own dialog, with JavaScript off. The URL is
		// AppStrings.urlWithBase, then the stored userCountry value, then "_SmartTeller_TC.html".
		tAndCButton.addActionListener(new ActionListener(){
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				Container termsAndConditionsPanel = showDialog("Terms & Conditions");
				termsAndConditionsPanel.setLayout(new BorderLayout(0));
				BrowserComponent browser = new BrowserComponent();
				browser.setProperty("JavaScriptEnabled", false);
				String cC = (String)Storage.getInstance().readObject("userCountry");
				browser.setURL(AppStrings.urlWithBase+cC+"_SmartTeller_TC.html");  
				termsAndConditionsPanel.add("Center", browser);
				refreshDisplay();
			}
			
		});
		
		termsPanel.add(tAndCButton);
		SpanLabel agreeLabel = new SpanLabel("I Agree", "GLCol1");
		agreeLabel.setUIID("GLCol1");
		termsAndConditionsPanel.add(gc, agreeLabel).add(termsPanel);
		
		// Checks run in a fixed order, and the first failure shows a dialog and stops: a person is
		// selected, the amount parses and is within the limit, the denominations add up, the
		// mobile parses as a number, and the terms box is ticked.
		submit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {					
					if(!selectionPanel.hasSelection()) {
						Dialog.show("Error", "Please select valid person!", "OK", null);
						return;
					}
					double amount = 0.0;
					try {
						amount = Double.parseDouble(depositAmountField.getText());
						if(amount>transactionLimit){
							Dialog.show("Warning", "Amount entered exceeds the maximum limit "+transactionLimit+"!","Ok",null);
							return ;
						}
					} catch(Exception e) {
						Dialog.show("Error", "Please enter valid amount!", "Ok", null);
						return;
					}
					
					// Besides checking, this call rebuilds the denominations field that goes into
					// the request below, so it must stay before the map is built. The amount was
					// already parsed above, so its own parse succeeds here.
					boolean correctDenominations = validateDenominations(denominationPanel, depositAmountField.getText());
					if(!correctDenominations) {
						Dialog.show("Error", "Please provide valid denominations!", "OK", null);
						return;
					}
					
					try {
						// Only whether the text parses matters here; the trimmed text is what gets
						// sent.
						Double.parseDouble(mobileNumberField.getText());
					} catch(Exception e) {
						Dialog.show("Error", "Please enter valid mobile!", "Ok", null);
						return;
					}
					
					if(!terms.isSelected()){
						Dialog.show("Error", "Please check terms & conditions", "Ok", null);
						return;
					}
					HashMap reqData = new HashMap();
					reqData.put("Account", selectedAccountPanel.getHeaderText());
					reqData.put("PersonID", selectionPanel.getSelectedValue());
					reqData.put("PersonName", selectionPanel.getSelectedText());
					String mobile = mobileNumberField.getText().trim();
					// A single leading zero is dropped before the ISD prefix is added, so "0123"
					// is sent as the prefix followed by "123".
					if(mobile.indexOf("0")==0){
						mobile = mobile.substring(1);
					}
					reqData.put("MobileNumber", defaultISDCode + mobile);
					reqData.put("Amount", depositAmountField.getText());
					// The person type is sent as the enum ordinal (0 for SIGNATORY), and
					// TransactionType "1" marks a deposit.
					reqData.put("PersonType", "" + personType.ordinal());
					reqData.put("TransactionType", "1");
					reqData.put("Denomination", denominations);
					
					// Nothing is saved yet; showConfirmation shows this map and calls the service
					// only when the user confirms.
					showConfirmation(reqData, personType, 1);
				} catch (Exception e) {
					WalletErrorHandler.handleError(e);
				}
			}
		});
		
		p.add(spacer[1]);
		p.add(submit);
		refreshDisplay();
	}
	/*
	 * Initializes the Walk-in form
	 */
	private void buildWalkInDepositForm(final PersonType personType) throws Exception {
		TableLayout.Constraint gc = newFormStyle();
		TableLayout rowLayout = new TableLayout(1, 2);
		TableLayout.Constraint rowConstraints = rowLayout.createConstraint();
		rowConstraints.setWidthPercentage(70);
		rowLayout.setGrowHorizontally(true);
		// The walk-in deposit form repeats the signatory layout, but adds name, birth date and ID
		// fields and drops the person chooser.
		Container p = showDialog("Smart Teller");
	
		Label[] spacer = new Label[4];
		for (int i = 0 ; i<4; i++){
			spacer[i] = new Label("", "newLine");
		}
		p.add(spacer[0]);
		p.add(spacer[1]);
		
		p.add(new Label("Selected Account", "heading7"));
		
		final WalletPanel selectedAccountPanel = new WalletPanel();
		selectedAccountPanel.setUIID("MultiNoList");
		selectedAccountPanel.setHeaderText(selectedAccount.getProductCode());
		selectedAccountPanel.setHeaderTitle("accountLine2NoList");
		p.add(selectedAccountPanel);
		p.add(spacer[2]);
		
		// Input constraint 0 accepts any text, unlike the numeric fields further down.
		final TextField firstNameField = new TextField("", "First Name(s) ",20, 0);
		p.add(firstNameField);
		final TextField midNameField = new TextField("", "Middle Name",20, 0);
		p.add(midNameField);
		final TextField lastNameField = new TextField("", "Last Name",20, 0);
		p.add(lastNameField);
		p.add(spacer[3]);
		
		p.add(new Label("Date Of Birth", "heading7"));
		final Picker dobField = new Picker();
		dobField.setType(Display.PICKER_TYPE_DATE);
		// The birth date picker starts at a fixed past default, so the future-date check on submit
		// passes unless the user picks a later date.
		dobField.setDate(new SimpleDateFormat("dd/MM/yyyy").parse("01/01/1900"));
		p.add(dobField);
		
		// Same call with type 1 as the signatory form. Here the IDType, DefaultISDCode,
		// Denomination and TransactionLimit entries are read.
		Map<String, Object> response = accountService.retrieveSmartTeller(selectedAccount.getProductId(), 1);
		
		// The selection panel shows these entries; on submit both the chosen text and the chosen
		// value are sent.
		final LinkedHashMap<String, String> idTypes = (LinkedHashMap<String, String>)response.get("IDType");
		final SelectionPanel idTypeSelectionPanel = new SelectionPanel();
		idTypeSelectionPanel.setHeadingText("Select ID Type");
		idTypeSelectionPanel.setOptions(idTypes);
		p.add(idTypeSelectionPanel);
		
		final TextField idField = new TextField("", "ID",20, 0);
		p.add(idField);
		
		final String defaultISDCode = 
				((HashMap<String, String>)response.get("DefaultISDCode")).values().toArray()[0].toString();
		p.add(new Label("Mobile Number ("+defaultISDCode+")", "heading7"));
		final TextField mobileNumberField = new TextField("", "Mobile Number", 20, 2);
		p.add(mobileNumberField);
		
		p.add(new Label("Amount", "heading7"));
		final TextField depositAmountField = new TextField("", "0.0", 20, 5);
		p.add(depositAmountField);
		p.add(new Label("Denominations", "heading7"));
		final LinkedHashMap<String, String> deno = 
				(LinkedHashMap<String, String>)response.get("Denomination");
		final String trLimit = response.get("TransactionLimit").toString();
		final double transactionLimit = trLimit != null && trLimit.trim().length() > 0 ? Double.parseDouble(trLimit) : 0;
		
		final Container denominationPanelContainer = new Container(new TableLayout(1, 2));
		denominationPanelContainer.setUIID("TransferContainer");
		denominationPanelContainer.getAllStyles().setBorder(Border.createEmpty());
		p.add(denominationPanelContainer);
		final Label amountLeftLabel = new Label("");
		final Container denominationPanel = denominationPanelContainer;
		final Label amountLeftLabelFinal = amountLeftLabel;
		final TextField amountField = depositAmountField;
		// Same recalculation as in the signatory form: a total below the denominations already
		// entered is cleared, and the label shows the new remainder.
		depositAmountField.addDataChangedListener(new DataChangedListener() {

			@Override
			public void dataChanged(int type, int index) {
				double remainingAmount = remainingAmount(denominationPanel, amountField.getText());
				if(remainingAmount < 0) {
					Dialog.show("Error",
							"Sum of denomination amounts exceeds Total Amount", "OK", null);
					amountField.setText("");
					remainingAmount = remainingAmount(denominationPanel, amountField.getText());
				}
				amountLeftLabelFinal.setText("" + remainingAmount);
			}
		});
		// Each denomination becomes a labelled count field, named by its key so the sum helpers
		// can read its face value.
		for (String key : deno.keySet()) {
			Double denominationValue = Double.parseDouble(key);
			final Container denominationPanelFinal = denominationPanel;
			final Double denominationValueFinal = denominationValue;
			String denominationLabel = (denominationValueFinal.intValue() > 0 ?
					("" + denominationValueFinal.intValue()) :
					("" + denominationValueFinal)) + "";
			final TextField denominationField = new TextField("", "0", 5, 2);
			final TextField denominationFieldFinal = denominationField;
			// A count typed with no total is cleared; a count that pushes the sum past the total
			// is cleared and the remainder is recomputed.
			DataChangedListener sl1 = new DataChangedListener() {
				public void dataChanged(int type, int index) {
					int len1 = denominationFieldFinal.getText().trim().length();
					int len2 = amountField.getText().trim().length();
					if (len1 > 0 && len2 <= 0) {
						denominationFieldFinal.setText("");
						Dialog.show("Error",	"Sum of denomination amounts exceeds Total Amount", "OK", null);
						return;
					}
					double remainingAmount = remainingAmount(denominationPanelFinal, amountField.getText());
					if(remainingAmount < 0) {
						Dialog.show("Error",	"Sum of denomination amounts exceeds Total Amount", "OK", null);
						denominationFieldFinal.setText("");
						remainingAmount = remainingAmount(denominationPanelFinal, amountField.getText());
					}
					amountLeftLabelFinal.setText("" + remainingAmount);
				}
			};
			denominationField.addDataChangedListener(sl1);
			
			Label row = new Label(denominationLabel + " ("+deno.get(key)+")", "GLCol1");
			denominationPanelFinal.add(rowConstraints, row).add(denominationField);
			denominationField.setName(key);
			denominationField.putClientProperty("Denomination", key);
		}
		
		final Button submit = new Button(AppStrings.submitLabel);
		Label amountLeft = new Label("Amount Left ");
		// The amount-left row is added after the loop so it always stays last in the denominations
		// panel.
		denominationPanel.add(rowConstraints, amountLeft).add(amountLeftLabel);
		
		submit.setUIID("loginBtn");
		
		final Container termsAndConditionsPanel = new Container(new TableLayout(1, 2));
		termsAndConditionsPanel.setUIID("TransferContainer");
		termsAndConditionsPanel.getAllStyles().setBorder(Border.createEmpty());
		p.add(termsAndConditionsPanel);
		
		final Container termsPanel = new Container(new BoxLayout(2));
		termsPanel.getAllStyles().setAlignment(Component.LEFT);
		final CheckBox terms = new CheckBox();
		terms.getAllStyles().setPadding(2,2,0,0);
		terms.getAllStyles().setMargin(0,0,0,0);
		termsPanel.add(terms);
		
		final Button tAndCButton = new Button("Terms & Conditions");
		tAndCButton.getAllStyles().setBorder(Border.getEmpty());
		tAndCButton.getAllStyles().setTextDecoration(1);
		tAndCButton.getAllStyles().setPadding(2,2,0,0);
		tAndCButton.getAllStyles().setMargin(0,0,0,0);
		tAndCButton.addActionListener(new ActionListener(){
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				Container termsAndConditionsPanel = showDialog("Terms & Conditions");
				termsAndConditionsPanel.setLayout(new BorderLayout(0));
				BrowserComponent browser = new BrowserComponent();
				browser.setProperty("JavaScriptEnabled", false);
				String cC = (String)Storage.getInstance().readObject("userCountry");
				browser.setURL(AppStrings.urlWithBase+cC+"_SmartTeller_TC.html");  
				termsAndConditionsPanel.add("Center", browser);
				refreshDisplay();
			}
			
		});
		
		termsPanel.add(tAndCButton);
		SpanLabel agreeLabel = new SpanLabel("I Agree", "GLCol1");
		agreeLabel.setUIID("GLCol1");
		termsAndConditionsPanel.add(gc, agreeLabel).add(termsPanel);
		
		// Walk-in checks in order: ID type chosen; birth date not in the future; first name, last
		// name, ID and mobile not blank (middle name may be empty); amount within the limit;
		// denominations add up; mobile parses as a long integer; terms ticked.
		submit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {					
					if(!idTypeSelectionPanel.hasSelection()) {
						Dialog.show("Error", "Please select valid ID type!", "OK", null);
						return;
					}
					
					Date currDate = new Date();
					// The difference is negative only when the chosen birth date is later than the
					// current time.
					if(currDate.getTime()-dobField.getDate().getTime()<0.0){
						Dialog.show("Error", "Please select a valid date of birth.", "Ok", null);
						return;
					}
					
					if(firstNameField.getText().trim().length()<1 || lastNameField.getText().trim().length()<1 ||
							idField.getText().trim().length()<1 || mobileNumberField.getText().trim().length()<1){
						Dialog.show("Error", "Please fill the details.", "Ok", null);
						return;
					}
					

					double amount = 0.0;
					try {
						amount = Double.parseDouble(depositAmountField.getText());
						if(amount>transactionLimit){
							Dialog.show("Warning", "Amount entered exceeds the maximum limit "+transactionLimit+"!","Ok",null);
							return ;
						}
					} catch(Exception e) {
						Dialog.show("Error", "Please enter valid amount!", "Ok", null);
						return;
					}
					
					boolean correctDenominations = validateDenominations(denominationPanel, depositAmountField.getText());
					if(!correctDenominations) {
						Dialog.show("Error", "Please provide valid denominations!", "OK", null);
						return;
					}
					
					try {
						// Long parsing rejects decimal points and surrounding spaces, unlike the
						// Double parsing used for the mobile on the other forms.
						Long.parseLong(mobileNumberField.getText());
					} catch(Exception e) {
						Dialog.show("Error", "Please enter valid mobile!", "Ok", null);
						return;
					}
					
					if(!terms.isSelected()){
						Dialog.show("Error", "Please check terms & conditions", "Ok", null);
						return;
					}
					
					HashMap reqData = new HashMap();
					reqData.put("Account", selectedAccountPanel.getHeaderText());
					reqData.put("FirstName", firstNameField.getText());
					reqData.put("MiddleName", midNameField.getText());
					reqData.put("LastName", lastNameField.getText());
					// The birth date is sent in formatDate's form; the ID type is sent both as its
					// display text and as its selected value.
					reqData.put("DOB", formatDate(dobField.getDate()));
					reqData.put("IDType", idTypeSelectionPanel.getSelectedText());
					reqData.put("IDTypeValue", idTypeSelectionPanel.getSelectedValue());
					reqData.put("ID", idField.getText());
					String mobile = mobileNumberField.getText().trim();
					if(mobile.indexOf("0")==0){
						mobile = mobile.substring(1);
					}
					reqData.put("MobileNumber", defaultISDCode + mobile);
					reqData.put("Amount", depositAmountField.getText());
					reqData.put("PersonType", "" + personType.ordinal());
					reqData.put("TransactionType", "1");
					// The denominations map here is the one just rebuilt by validateDenominations
					// during this submit.
					reqData.put("Denomination", denominations);
					
					showConfirmation(reqData, personType, 1);
				} catch (Exception e) {
					WalletErrorHandler.handleError(e);
				}
			}
		});
		
		p.add(new Label("", "newLine"));
		p.add(submit);
		refreshDisplay();
	}
	/*
	 * views the specified request details
	 */
	private void showRequestDetails(LinkedHashMap<String, String> requestDetail) {
		// The dialog opens before the empty check; a null or empty map then shows the no-records
		// message and returns.
		Container p = showDialog(getTitle());
		String denomination = "";
		if (requestDetail == null || requestDetail.isEmpty()) {
			Dialog.show(AppStrings.messageTitle, AppStrings.noRecordsMessage, AppStrings.okLabel, null);
			return;
		}
		
		// Every field except Denomination becomes a labelled info row, with the key split from
		// camel case to make the label.
		for(String field : requestDetail.keySet()) {
			String value = requestDetail.get(field);
			if(field.equalsIgnoreCase("Denomination")) {
				denomination = value;
			} else {
				String label = RemitTerms.splitCamelCase(field);
				WalletPanel fld = RemitTerms.createInfoField(label, value);
				p.add(fld);
			}
		}
		
		// The denomination text is read as comma-separated value:count pairs, so "100:3,50:2"
		// gives the rows "100 (3)" and "50 (2)".
		if(denomination.length() > 0) {
			StringTokenizer denoTokens = new StringTokenizer(denomination, ",");
			int count = denoTokens.countTokens();
			String[] denoValueCount = new String[count];
			p.add(new Label("Denominations", "heading5"));
			for(int i = 0; i < count; i++) {
				denoValueCount[i] = denoTokens.nextToken();
			}
			
			for(int i = 0; i<denoValueCount.length; i++) {
				String denoData = denoValueCount[i];
				StringTokenizer dataTokens = new StringTokenizer(denoData, ":");
				int cnt = dataTokens.countTokens();
				String[] data = new String[cnt];
				for(int j = 0; j < cnt; j++) {
					data[j] = dataTokens.nextToken();
				}
				p.add(new Label(data[0] + " (" + data[1] + ")", "GLCol1"));
			}
		}
		
		refreshDisplay();
	}
	/*
	 * loads the requests for the specified range
	 */
	private void fetchTellerRequests(final String fromDate, final String toDate) {
		// Rows are added through Codename One's InfiniteScrollAdapter, which runs the runnable
		// below each time it needs a batch.
		final Container p = showDialogWithParent(getTitle(), new BoxLayout(2), (widgets.RequestHandler) session);
		
		// The fields inside this runnable keep their values across the adapter's calls, so
		// numbering and the loaded flag carry from one batch to the next.
		final Runnable runnable = new Runnable() {
			
			private boolean showContent = true;
			
			private int pageCount = 1;
			
			boolean loaded = false;
			
			int requestIndex = 1;
			
			private void showDetails(final LinkedHashMap details, final String id, final ActionEvent evt) {
				if(details.get(id) != null) {
					showRequestDetails((LinkedHashMap<String, String>)details.get(id));
				}
			}
			
			public void run() {
				// loaded is false only on the first call and true on every later one; it is passed
				// to viewSmartTeller with the same product and date range each time.
				final Map response = accountService.viewSmartTeller(selectedAccount.getProductId(), fromDate, toDate, 0, loaded);
				
				loaded = true;
				final LinkedHashMap requestList = (LinkedHashMap)response.get("RequestList");
				final LinkedHashMap requestDetails = (LinkedHashMap)response.get("RequestDetail");
				
				// When finishSession reports true, the batch stops and no rows are added.
				if(RemitTerms.finishSession()) return;
				final Container[] container;
				Iterator possibleConfirmations = requestList.keySet().iterator();
				// An empty first batch shows the no-records dialog and returns to the parent panel
				// when one is set.
				if(pageCount==1 && requestList.isEmpty()){
					showContent = false;
					String message = AppStrings.noRecordsMessage;
					final Container textPanel = new Container(new BoxLayout(2));
					Label row = new Label(message,"heading5");
					textPanel.add(row);
					Dialog.show(AppStrings.messageTitle, message, AppStrings.okLabel, null);
					if(parentPanel!=null){
						parentPanel.showBack();
					}
					return;
				}
				
				container = new Container[requestList.size()];
				showContent = false;
				int idx = 0;
				while(possibleConfirmations.hasNext()) {
					LinkedHashMap<String, String> individualReport;
					Label fieldLabel;
					// Each request starts with its map key as its id. A field named requestid, in
					// any case, replaces that id, and the details button appears only when the id
					// is not blank.
					String req = (String)possibleConfirmations.next();
					individualReport = (LinkedHashMap<String, String>)requestList.get(req);
					container[idx] = new Container(new BoxLayout(2));
					// requestIndex keeps counting across batches, so numbering continues on later
					// pages.
					fieldLabel = new Label("Teller Transaction Request # " + (requestIndex++), "heading5");
					container[idx].add(fieldLabel);
					for(String field : individualReport.keySet()) {
						String label = field;
						String value = individualReport.get(field);
						label = RemitTerms.splitCamelCase(label);
						WalletPanel fld = RemitTerms.createInfoField(label, value);
						container[idx].add(fld);
						showContent = true;
						if(field.equalsIgnoreCase("requestid")) {
							req = value;
						}
					}
					
					if(req != null && req.trim().length() > 0) {
						Button btn = new Button("Show Details  : " + req);
						btn.setUIID("loginBtn");
						final String requestp = req;
						// showDetails looks up requestDetails by this id and opens the detail view
						// only when an entry exists.
						btn.addActionListener(evt -> showDetails(requestDetails, requestp, evt));
						container[idx].add(new Label("", "newLine"));
						container[idx].add(btn);
					}
					container[idx].add(new Label("", "newLine"));
					container[idx].add(new Label("", "newLine"));
					idx++;
				}
				pageCount++;
				if(pageCount==1){
					showContent = false;
				}
				// showContent ends true when any request in this batch had at least one field. The
				// adapter treats true as "more rows may follow", so it will run the runnable
				// again.
				InfiniteScrollAdapter.addMoreComponents(p, container,showContent);
			}
		};

		// The third argument asks the adapter to load the first batch right away instead of
		// waiting for a scroll.
		InfiniteScrollAdapter.createInfiniteScroll(p, runnable, true);
		refreshDisplay();
	}
	
	private void showServiceMenu() throws Exception  {
		// The menu opens only when the account carries option 309, the same id that setArgs passes
		// to OtpPage.
		if(!(selectedAccount.hasOptionId(309) )){
			Dialog.show("Message","Options are not available yet.","Ok",null);
			return ;
		}
		
		Container p = showDialog(getTitle());
		p.add(new Label("Select Service", "heading5"));
		WalletPanel depositPanel = new WalletPanel();
		depositPanel.setHeaderText("Deposit");
		depositPanel.setHeaderTitle("accountLine2");
		p.add(depositPanel);
		
		// Each menu item routes any exception from the next screen to WalletErrorHandler, so a
		// failing screen does not escape the listener.
		depositPanel.addItem(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					showDepositorTypes();
				} catch (Exception e) {
					WalletErrorHandler.handleError(e);
				}
			}
		});
		
		WalletPanel withDrawlPanel = new WalletPanel();
		withDrawlPanel.setHeaderText("Withdrawal");
		withDrawlPanel.setHeaderTitle("accountLine2");
		p.add(withDrawlPanel);
		
		withDrawlPanel.addItem(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					showWithdrawalTypes();
				} catch (Exception e) {
					WalletErrorHandler.handleError(e);
				}
			}
		});
		
		WalletPanel viewRequestsPanel = new WalletPanel();
		viewRequestsPanel.setHeaderText("View Requests");
		viewRequestsPanel.setHeaderTitle("accountLine2");
		p.add(viewRequestsPanel);
		
		viewRequestsPanel.addItem(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					showRequestPeriod();
				} catch (Exception e) {
					WalletErrorHandler.handleError(e);
				}
			}
		});
		refreshDisplay();
	}
	/*
	 * Starts the Withdrawal process
	 */
	private void startWithdrawal(final PersonType personType) throws Exception{
		showDialog("Smart Teller");
		// Same person-type dispatch as startDeposit, leading to the two withdrawal forms.
		if(personType.ordinal() == PersonType.SIGNATORY.ordinal()) {
			buildSignatoryWithdrawalForm(personType);
		} else {
			buildWalkInWithdrawalForm(personType);
		}
	}
	/*
	 * Initializes the signatory withdrawal form
	 */
	private void buildSignatoryWithdrawalForm(final PersonType personType)throws Exception {
		// The signatory withdrawal form has no denomination panel; otherwise its layout matches
		// the signatory deposit form.
		TableLayout.Constraint gc = newFormStyle();
	
		Label[] spacer = new Label[2];
		for (int i = 0 ; i<2; i++){
			spacer[i] = new Label("", "newLine");
		}
		
		Container p = showDialog("Smart Teller");
		p.add(new Label("Selected Debit Account", "heading7"));
		final WalletPanel selectedAccountPanel = new WalletPanel();
		selectedAccountPanel.setUIID("MultiNoList");
		selectedAccountPanel.setHeaderText(selectedAccount.getProductCode());
		selectedAccountPanel.setHeaderTitle("accountLine2NoList");
		p.add(selectedAccountPanel);
		p.add(spacer[0]);
		
		// Type 2 asks for withdrawal data; only the CRMPersons, DefaultISDCode and
		// TransactionLimit entries are read.
		Map<String, Object> response = accountService.retrieveSmartTeller(selectedAccount.getProductId(), 2);
		final LinkedHashMap<String, String> crmPersons = (LinkedHashMap<String, String>)response.get("CRMPersons");
		
		final SelectionPanel selectionPanel = new SelectionPanel();
		selectionPanel.setHeadingText("Select Person");
		selectionPanel.setOptions(crmPersons);
		p.add(selectionPanel);
		
		final String defaultISDCode = 
				((HashMap<String, String>)response.get("DefaultISDCode")).values().toArray()[0].toString();
		p.add(new Label("Mobile Number ("+defaultISDCode+")", "heading7"));
		final TextField mobileNumberField = new TextField("", "Mobile Number", 20, 2);
		p.add(mobileNumberField);
		
		
		p.add(new Label("Amount", "heading7"));
		final TextField depositAmountField = new TextField("", "0.0", 20, 5);
		p.add(depositAmountField);
		
		final Container termsAndConditionsPanel = new Container(new TableLayout(1, 2));
		termsAndConditionsPanel.setUIID("TransferContainer");
		termsAndConditionsPanel.getAllStyles().setBorder(Border.createEmpty());
		p.add(termsAndConditionsPanel);
		
		final Container termsPanel = new Container(new BoxLayout(2));
		termsPanel.getAllStyles().setAlignment(Component.LEFT);
		final CheckBox terms = new CheckBox();
		terms.getAllStyles().setPadding(2,2,0,0);
		terms.getAllStyles().setMargin(0,0,0,0);
		termsPanel.add(terms);
		
		final Button tAndCButton = new Button("Terms & Conditions");
		tAndCButton.getAllStyles().setBorder(Border.getEmpty());
		tAndCButton.getAllStyles().setTextDecoration(1);
		tAndCButton.getAllStyles().setPadding(2,2,0,0);
		tAndCButton.getAllStyles().setMargin(0,0,0,0);
		tAndCButton.addActionListener(new ActionListener(){
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				Container termsAndConditionsPanel = showDialog("Terms & Conditions");
				termsAndConditionsPanel.setLayout(new BorderLayout(0));
				BrowserComponent browser = new BrowserComponent();
				browser.setProperty("JavaScriptEnabled", false);
				String cC = (String)Storage.getInstance().readObject("userCountry");
				browser.setURL(AppStrings.urlWithBase+cC+"_SmartTeller_TC.html");  
				termsAndConditionsPanel.add("Center", browser);
				refreshDisplay();
			}
			
		});
		
		termsPanel.add(tAndCButton);

		SpanLabel agreeLabel = new SpanLabel("I Agree", "GLCol1");
		agreeLabel.setUIID("GLCol1");
		termsAndConditionsPanel.add(gc, agreeLabel).add(termsPanel);
		
		final Button submit = new Button(AppStrings.submitLabel);
		submit.setUIID("loginBtn");
		
		final String trLimit = response.get("TransactionLimit").toString();
		final double transactionLimit = trLimit != null && trLimit.trim().length() > 0 ? Double.parseDouble(trLimit) : 0;
		
		// Same checks as the signatory deposit, minus the denomination step. The request therefore
		// carries no Denomination entry, and showConfirmation skips that section for type 2.
		submit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {					
					if(!selectionPanel.hasSelection()) {
						Dialog.show("Error", "Please select valid person!", "OK", null);
						return;
					}
					
					double amount = 0.0;
					try {
						amount = Double.parseDouble(depositAmountField.getText());
						if(amount>transactionLimit){
							Dialog.show("Warning", "Amount entered exceeds the maximum limit "+transactionLimit+"!","Ok",null);
							return ;
						}
					} catch(Exception e) {
						Dialog.show("Error", "Please enter valid amount!", "Ok", null);
						return;
					}
					
					try {
						Double.parseDouble(mobileNumberField.getText());
					} catch(Exception e) {
						Dialog.show("Error", "Please enter valid mobile!", "Ok", null);
						return;
					}
					
					if(!terms.isSelected()){
						Dialog.show("Error", "Please check terms & conditions", "Ok", null);
						return;
					}
					
					HashMap reqData = new HashMap();
					reqData.put("Account", selectedAccountPanel.getHeaderText());
					reqData.put("PersonID", selectionPanel.getSelectedValue());
					reqData.put("PersonName", selectionPanel.getSelectedText());
					String mobile = mobileNumberField.getText().trim();
					if(mobile.indexOf("0")==0){
						mobile = mobile.substring(1);
					}
					reqData.put("MobileNumber", defaultISDCode + mobile);
					reqData.put("Amount", depositAmountField.getText());
					reqData.put("PersonType", "" + personType.ordinal());
					// TransactionType "2" marks a withdrawal and matches the txnType passed to
					// showConfirmation.
					reqData.put("TransactionType", "2");
					
					showConfirmation(reqData, personType, 2);
				} catch (Exception e) {
					WalletErrorHandler.handleError(e);
				}
			}
		});
		
		p.add(spacer[1]);
		p.add(submit);
		refreshDisplay();
	}
	/*
	 * Initializes the walk-in withdrawal form
	 */
	private void buildWalkInWithdrawalForm(final PersonType personType) throws Exception {
		// The walk-in withdrawal form mirrors the walk-in deposit form without denominations and
		// fetches its data with type 2.
		TableLayout.Constraint gc = newFormStyle();
		
		Label[] spacer = new Label[5];
		for (int i = 0 ; i<5; i++){
			spacer[i] = new Label("", "newLine");
		}
		
		Container p = showDialog("Smart Teller");
		p.add(spacer[0]);
		p.add(spacer[1]);
		p.add(new Label("Selected Debit Account", "heading7"));
		final WalletPanel selectedAccountPanel = new WalletPanel();
		selectedAccountPanel.setUIID("MultiNoList");
		selectedAccountPanel.setHeaderText(selectedAccount.getProductCode());
		selectedAccountPanel.setHeaderTitle("accountLine2NoList");
		p.add(selectedAccountPanel);
		p.add(spacer[2]);
		
		final TextField firstNameField = new TextField("", "First Name ", 20, 0);
		p.add(firstNameField);
		final TextField midNameField = new TextField("", "Middle Name", 20, 0);
		p.add(midNameField);
		final TextField lastNameField = new TextField("", "Last Name", 20, 0);
		p.add(lastNameField);
		p.add(spacer[3]);
		p.add(new Label("Date Of Birth", "heading7"));
		final Picker dobField = new Picker();
		dobField.setType(Display.PICKER_TYPE_DATE);
		dobField.setDate(new SimpleDateFormat("dd/MM/yyyy").parse("01/01/1900"));
		p.add(dobField);
		
		Map<String, Object> response = accountService.retrieveSmartTeller(selectedAccount.getProductId(), 2);
		
		final LinkedHashMap<String, String> idTypes = (LinkedHashMap<String, String>)response.get("IDType");
		final SelectionPanel idTypeSelectionPanel = new SelectionPanel();
		idTypeSelectionPanel.setHeadingText("Select ID Type");
		idTypeSelectionPanel.setOptions(idTypes);
		p.add(idTypeSelectionPanel);
		
		final TextField idField = new TextField("", "ID",20, 0);
		p.add(idField);
		
		final String defaultISDCode = 
				((HashMap<String, String>)response.get("DefaultISDCode")).values().toArray()[0].toString();
		p.add(new Label("Mobile Number ("+defaultISDCode+")", "heading7"));
		final TextField mobileNumberField = new TextField("", "Mobile Number", 20, 2);
		p.add(mobileNumberField);
		
		p.add(new Label("Amount", "heading7"));
		final TextField depositAmountField = new TextField("", "0.0", 20, 5);
		p.add(depositAmountField);
		
		final Button submit = new Button(AppStrings.submitLabel);
		submit.setUIID("loginBtn");
		
		final String trLimit = response.get("TransactionLimit").toString();
		final double transactionLimit = trLimit != null && trLimit.trim().length() > 0 ? Double.parseDouble(trLimit) : 0;
		
		final Container termsAndConditionsPanel = new Container(new TableLayout(1, 2));
		termsAndConditionsPanel.setUIID("TransferContainer");
		termsAndConditionsPanel.getAllStyles().setBorder(Border.createEmpty());
		p.add(termsAndConditionsPanel);
		
		final Container termsPanel = new Container(new BoxLayout(2));
		termsPanel.getAllStyles().setAlignment(Component.LEFT);
		final CheckBox terms = new CheckBox();
		terms.getAllStyles().setPadding(2,2,0,0);
		terms.getAllStyles().setMargin(0,0,0,0);
		termsPanel.add(terms);
		
		final Button tAndCButton = new Button("Terms & Conditions");
		tAndCButton.getAllStyles().setBorder(Border.getEmpty());
		tAndCButton.getAllStyles().setTextDecoration(1);
		tAndCButton.getAllStyles().setPadding(2,2,0,0);
		tAndCButton.getAllStyles().setMargin(0,0,0,0);
		tAndCButton.addActionListener(new ActionListener(){
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				Container termsAndConditionsPanel = showDialog("Terms & Conditions");
				termsAndConditionsPanel.setLayout(new BorderLayout(0));
				BrowserComponent browser = new BrowserComponent();
				browser.setProperty("JavaScriptEnabled", false);
				String cC = (String)Storage.getInstance().readObject("userCountry");
				browser.setURL(AppStrings.urlWithBase+cC+"_SmartTeller_TC.html");  
				termsAndConditionsPanel.add("Center", browser);
				refreshDisplay();
			}
			
		});
		
		termsPanel.add(tAndCButton);

		SpanLabel agreeLabel = new SpanLabel("I Agree", "GLCol1");
		agreeLabel.setUIID("GLCol1");
		termsAndConditionsPanel.add(gc, agreeLabel).add(termsPanel);
		
		// Same checks as the walk-in deposit minus denominations, and here the mobile is checked
		// with Double parsing.
		submit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {					
					if(!idTypeSelectionPanel.hasSelection()) {
						Dialog.show("Error", "Please select valid ID type!", "OK", null);
						return;
					}
					
					Date currDate = new Date();
					if(currDate.getTime()-dobField.getDate().getTime()<0.0){
						Dialog.show("Error", "Please select a valid date of birth.", "Ok", null);
						return;
					}
					
					if(firstNameField.getText().trim().length()<1 || lastNameField.getText().trim().length()<1 ||
							idField.getText().trim().length()<1 || mobileNumberField.getText().trim().length()<1){
						Dialog.show("Error", "Please fill the details.", "Ok", null);
						return;
					}
					

					double amount = 0.0;
					try {
						amount = Double.parseDouble(depositAmountField.getText());
						if(amount>transactionLimit){
							Dialog.show("Warning", "Amount entered exceeds the maximum limit "+transactionLimit+"!","Ok",null);
							return ;
						}
					} catch(Exception e) {
						Dialog.show("Error", "Please enter valid amount!", "Ok", null);
						return;
					}
					
					try {
						Double.parseDouble(mobileNumberField.getText());
					} catch(Exception e) {
						Dialog.show("Error", "Please enter valid mobile!", "Ok", null);
						return;
					}
					
					if(!terms.isSelected()){
						Dialog.show("Error", "Please check terms & conditions", "Ok", null);
						return;
					}
					
					HashMap reqData = new HashMap();
					reqData.put("Account", selectedAccountPanel.getHeaderText());
					reqData.put("FirstName", firstNameField.getText());
					reqData.put("MiddleName", midNameField.getText());
					reqData.put("LastName", lastNameField.getText());
					reqData.put("DOB", formatDate(dobField.getDate()));
					reqData.put("IDType", idTypeSelectionPanel.getSelectedText());
					reqData.put("IDTypeValue", idTypeSelectionPanel.getSelectedValue());
					reqData.put("ID", idField.getText());
					String mobile = mobileNumberField.getText().trim();
					if(mobile.indexOf("0")==0){
						mobile = mobile.substring(1);
					}
					reqData.put("MobileNumber", defaultISDCode + mobile);
					reqData.put("Amount", depositAmountField.getText());
					reqData.put("PersonType", "" + personType.ordinal());
					reqData.put("TransactionType", "2");
					
					showConfirmation(reqData, personType, 2);
				} catch (Exception e) {
					WalletErrorHandler.handleError(e);
				}
			}
		});
		
		p.add(spacer[4]);
		p.add(submit);
		refreshDisplay();
		
	}
	/*
	 * Validates the denominations.
	 */
	private boolean validateDenominations(final Container panel, final String s) {
		// Sums face value × count over the panel's named numeric fields and returns true only when
		// the sum equals the amount exactly. It also replaces the shared denominations map with
		// the counts it read. Example: amount "500" with 100 × 3 and 50 × 4 gives 500 and true,
		// stored as "100.0"→"3" and "50.0"→"4"; empty fields are left out of the map.
		boolean res = true;
		// The submit handlers parse this same text before calling, so this parse does not throw on
		// their path.
		double totalAmount = Double.parseDouble(s);
		denominations = new LinkedHashMap<String, String>();
		List<Component> kids = panel.getChildrenAsList(true);
		double total = 0;
		for (Component kid : kids) {
			if (kid instanceof TextField) {
				if (kid.getName() != null) {
					try {
						double denomination = Double.parseDouble(kid.getName());
						int denominationCount = Integer.parseInt(((TextField) kid).getText());
						total += (denomination * denominationCount);
						denominations.put(denomination + "", denominationCount + "");
					} catch(NumberFormatException e) {}
				}
			}
		}

		// The totals are compared as doubles with no tolerance.
		if (total != totalAmount)
			res = false;
		return res;
	}
	/*
	 * Views the confirmation screen.
	 */
	protected void showConfirmation(HashMap<String, Object> reqData, final PersonType PT, final int txnType)
			throws Exception {
		// Walk-in requests show the identity fields and signatory requests show the person name;
		// each shown key must be present in reqData or toString throws.
		Container p = showDialog("Teller Confirmation");
		p.add(new Label("Review details", "heading5"));
		p.add(RemitTerms.createInfoField("Account", reqData.get("Account").toString()));
		
		if(PT.ordinal() == PersonType.WALKIN.ordinal()) {
			p.add(RemitTerms.createInfoField("First Name", reqData.get("FirstName").toString()));
			p.add(RemitTerms.createInfoField("Middle Name", reqData.get("MiddleName").toString()));
			p.add(RemitTerms.createInfoField("Last Name", reqData.get("LastName").toString()));
			p.add(RemitTerms.createInfoField("Date Of Birth", reqData.get("DOB").toString()));
			p.add(RemitTerms.createInfoField("ID Type", reqData.get("IDType").toString()));
			p.add(RemitTerms.createInfoField("ID", reqData.get("ID").toString()));
		} else {
			p.add(RemitTerms.createInfoField("Person Name", reqData.get("PersonName").toString()));
		}
		p.add(RemitTerms.createInfoField("Mobile Number", reqData.get("MobileNumber").toString()));
		p.add(RemitTerms.createInfoField("Amount", reqData.get("Amount").toString()));
		
		// Only deposits list denominations, and a type 1 request must carry the Denomination map
		// or the loop throws.
		if(txnType == 1) {
			LinkedHashMap<String, String> denominations = 
					(LinkedHashMap<String, String>)reqData.get("Denomination");
			p.add(new Label("Denominations", "heading5"));
			for(String denomination : denominations.keySet()) {
				Label row = new Label(denomination.trim() + " (" + denominations.get(denomination) + ")", "GLCol1");
				p.add(row);
			}
		}
		
		final Button confirmButton = new Button("Confirm");
		confirmButton.setUIID("loginBtn");
		confirmButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// The button is disabled before the service call so a second tap cannot send
					// the same request; it is re-enabled only if the call throws.
					confirmButton.setEnabled(false);
					
					Map<String, Object> response = 
					accountService.saveSmartTeller(selectedAccount.getProductId(), reqData);
					
					// When finishSession reports true, no message is shown.
					if(RemitTerms.finishSession()) return;
					
					// A response without Message shows an empty message dialog.
					String message = response.containsKey("Message") ? response.get("Message").toString() : "";
					
					// Pressing OK in the result dialog moves on to ApplePayScreen.
					if(Dialog.show("Message", message, "OK", null)){
						new ApplePayScreen().execute();
					}
					
				} catch (Exception e) {
					confirmButton.setEnabled(true);
					WalletErrorHandler.handleError(e);
				}
			}
		});
		
		p.add(new Label("", "newLine"));
		p.add(confirmButton);
		refreshDisplay();
	}
	/*
	 * returns the title
	 */
	@Override
	public String getTitle() {
		// Used as the dialog title by the service menu, the detail view and the request list.
		return "Smart Teller";
	}
	/*
	 * returns the module icon
	 */
	@Override
	public Image getLayout() {
		return getContext().getImage("icon_billpayment.png");
	}
	/*
	 * Shows all the depositor types available.
	 */
	public void showDepositorTypes() throws Exception {
		Container panel = showDialog("Teller Deposit");
		Session.getInstance();
		panel.add(new Label("Select Depositor Type", "heading5"));
		
		// One tappable panel per PersonType constant, each starting the deposit form for that
		// type.
		for (final PersonType personType : PersonType.values()){
			WalletPanel personPanel = new WalletPanel();
			// valueOf on the constant's own name returns the same constant, so the label comes
			// from that constant's ordinal.
			personPanel.setHeaderText(String.valueOf(personTypeLabels[PersonType.valueOf(personType.toString()).ordinal()]));
			personPanel.setHeaderTitle("accountLine2");
			panel.add(personPanel);
			
			personPanel.addItem(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					
					try {
						startDeposit(personType);
					} catch (Exception e) {
						WalletErrorHandler.handleError(e);
					}
				}
			});
		}
		
		refreshDisplay();
	}
	/*
	 * Loads the request period such as from & to date.
	 */
	public void showRequestPeriod() throws Exception{
		Container p = showDialog("Smart Teller");
		Session.getInstance();
		
		p.add(new Label("Select Period", "heading5"));
		p.add(new Label("", "newLine"));
		p.add(new Label("", "newLine"));
		
		Picker fromDateField = new Picker();
		fromDateField.setType(Display.PICKER_TYPE_DATE);
		p.add(new Label("From Date", "heading7"));
		p.add(fromDateField);
		p.add(new Label("", "newLine"));
		
		Picker toDateField = new Picker();
		toDateField.setType(Display.PICKER_TYPE_DATE);
		p.add(new Label("To Date", "heading7"));
		p.add(toDateField);
		
		final Button submit = new Button(AppStrings.submitLabel);
		submit.setUIID("loginBtn");
		// The picker dates are read only when Submit is pressed, so the range is whatever is
		// chosen at that moment.
		submit.addActionListener(evt -> loadRequestsForRange(fromDateField, toDateField, evt));
		
		p.add(new Label("", "newLine"));
		p.add(new Label("", "newLine"));
		p.add(submit);
		refreshDisplay();
	}
	
	/*
	 * Shows all the collecting person types available.
	 */
	public void showWithdrawalTypes() throws Exception {
		Container panel = showDialog("Smart Teller");
		Session.getInstance();
		panel.add(new Label("Select Collecting Person Type", "heading5"));
		
		// Same per-type panels as showDepositorTypes, but each starts the withdrawal form.
		for (final PersonType personType : PersonType.values()){
			WalletPanel personPanel = new WalletPanel();
			personPanel.setHeaderText(String.valueOf(personTypeLabels[PersonType.valueOf(personType.toString()).ordinal()]));
			personPanel.setHeaderTitle("accountLine2");
			panel.add(personPanel);
			
			personPanel.addItem(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						startWithdrawal(personType);
					} catch (Exception e) {
						WalletErrorHandler.handleError(e);
					}
				}
			});
		}
		
		refreshDisplay();
	}
	/*
	 * Sets the arguments to Module. With a Product the account is verified first,
	 * without one the debit account selection is shown.
	 */
	@Override
	public void setArgs(Object... args) {
		try {
			// Exactly one non-null argument is taken as the Product; an argument of another type
			// raises a ClassCastException, which the catch passes to WalletErrorHandler. Any other
			// argument count shows the account list.
			if (args.length == 1 && args[0] != null) {
				selectedAccount = (Product)args[0];
				util.async.n_2 onSuccess = (resp) -> showServiceMenuOnError(resp);
				util.async.i_2 onFailure = (resp, thr, action, value) -> ignoreFailure(resp, thr, action, value);
				// The account, both callbacks and option id 309 are passed to OtpPage. This branch
				// does not open the menu itself; the success callback opens it.
				new OtpPage().setArgs(selectedAccount, null, onSuccess, onFailure, 309);
			} else {
				showDebitAccountSelection();
			}			
		} catch(Exception e) {
			WalletErrorHandler.handleError(e);
		}
	}
	/*
	 * Type of person making the teller transaction
	 */
	private enum PersonType {SIGNATORY, WALKIN};
}
