/*
 * Builds and runs a money-transfer form. loadScreenData lays out the entry screen from values in
 * the inherited responseMap, which it reads through keys that SecretStore decrypts once when the
 * class loads. Listeners on the amount and type fields recompute the converted amount and turn the
 * first toggle option on or off through isWithinLimit. A TAX transfer first asks for an invoice
 * number and checks it through ApiClient. The submit button validates the inputs, gathers them in
 * a separate map and passes that map to submitTransfer, whose confirmation page calls sendRequest.
 * The flags submitEnabled, firstLoad and fieldsEnabled, set during layout, decide which
 * beneficiary values become editable, which summary rows appear and whether templateNo is sent.
 */
package app.transfer;

import app.api.ApiClient;
import app.api.Session;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;
import app.screens.ApplePayScreen;

import com.calrovio.hmobile.json.main.AppStrings;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;
import com.codename1.ui.events.DataChangedListener;

import layouts.BorderLayout;
import layouts.BorderLayouts;

import styles.AppResources;
import styles.Alignment;
import styles.Contact;

import table.GridSpec;

import ui.AmountField;
import ui.AppRuntime;
import ui.Button;
import ui.ButtonFactory;
import ui.CssClass;
import ui.Dialogs;
import ui.Frame;
import ui.FormRow;
import ui.InputField;
import ui.Panel;
import ui.Spacer;
import ui.ToggleGroup;
import ui.ToggleItem;

import util.async.AsciiEncoder;

import widgets.FieldLabel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Inherits responseMap, session, currentTransaction, mainPanel, the validated, submitEnabled,
 * firstLoad, fieldsEnabled, optionsLoaded and rateNotified flags, and helpers such as showDialog,
 * refreshDisplay and sendRequest from RemittanceFormBase. This class only fills the form in and
 * routes its values.
 */
public class TransferPanel extends RemittanceFormBase {

	/**
	 * Each constant is a lookup key into responseMap or into the submit map. It is decrypted once
	 * in the static initializer, so SecretStore must be usable when the class first loads.
	 */
	private static final String sourceAccountKey = SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY==");
	private static final String ownerNameKey = SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH==");
	private static final String amountKey2 = SecretStore.getInstance().decryptString("GBVZ+PP7yrs9od+/kUZXXw==");
	private static final String invoiceNumberKey = SecretStore.getInstance().decryptString("4Ho2MGnn2Id1/eMfndTD9R==");
	private static final String beneficiaryNameKey = SecretStore.getInstance().decryptString("w3pVaLsbW63elFLAv2y3Mj==");
	private static final String beneficiaryAddressKey = SecretStore.getInstance().decryptString("02MPk3uZPALXs/M5/ETmew==");
	private static final String purposeKey2 = SecretStore.getInstance().decryptString("7brhZmjCmR5uppQP6ecvxB==");
	private static final String templateKey = SecretStore.getInstance().decryptString("WqL/pGBXL74VL096rXtkgN==");
	private static final String chargeTypeKey = SecretStore.getInstance().decryptString("smYngu6E/o1+7rl3phUYRx==");
	private static final String narrationKey = SecretStore.getInstance().decryptString("1xDyr+yih16RMT6jRDM7KL==");
	private static final String referenceKey = SecretStore.getInstance().decryptString("ISZuQCG32tDuDzy7bJl++CzTM2+WEq00dYLn3ExDlCi=");
	private static final String chargeFlagKey = SecretStore.getInstance().decryptString("sbrqoy/kpM+b/m890iK7xw==");
	/**
	 * Key for the transfer limit that isWithinLimit compares the entered amount against.
	 */
	private static final String limitKey = SecretStore.getInstance().decryptString("JBN3cX/lcRVBxp5xBhL3WsjBwOMds0uw2mAd8ng7QzU=");
	/**
	 * Key for the comma-separated list of charge types that isChargeTypeAllowed accepts.
	 */
	private static final String allowedChargeTypesKey = SecretStore.getInstance().decryptString("6O+bpHGPqtDinGS4gp5ele==");
	private static final String valueDateKey2 = SecretStore.getInstance().decryptString("g8xafhXEayoG7Vp819uqbD==");

	/**
	 * Returns true only when all three checks pass: the stored flag matches the expected constant,
	 * the amount does not exceed the limit, and the charge type is in the allowed list. The
	 * listeners use it to decide whether option1 may stay checked, and the submit handler checks
	 * it again.
	 */
	private boolean isWithinLimit(double amount, String transactionType) {

		// Uses 10000.00 as the limit when responseMap has no limit entry. A present but
		// non-numeric value makes Double.valueOf throw, and the exception reaches the caller.
		double value = responseMap.get(limitKey) != null ? Double.valueOf(responseMap.get(limitKey)) : 10000.00;

		// The starting result depends only on the stored flag value. A missing flag compares
		// unequal and gives false, so the later checks can only keep the result false or turn it
		// false.
		boolean flag = SecretStore.getInstance().decryptString("oi0JCxuHA9vOaTgmhqjZQH==")
				.equals(responseMap.get(chargeFlagKey)) ? true : false;

		// Strict comparison, so an amount equal to the limit passes. With a limit of 5000, an
		// amount of 5000 keeps the flag and 5000.01 clears it.
		if (amount > value) {
			flag = false;
		}

		if (!isChargeTypeAllowed(transactionType)) {
			flag = false;
		}

		return flag;
	}

	/**
	 * Treats a transfer as a tax payment only when the type is exactly "TAX" and characters 4 to 6
	 * of the invoice number are "873" or "868". For "ABCD873XY", substring(4, 7) is "873", so the
	 * result is true.
	 */
	private boolean isTaxTransfer(String transactionType, String invoiceNumber) {
		boolean taxBool = false;

		// Because of short-circuit evaluation, the substring calls run only for type TAX. In that
		// case invoiceNumber must be non-null and at least seven characters long, or substring
		// throws.
		if (transactionType.equals("TAX")
				&& (invoiceNumber.substring(4, 7).equals("873") || invoiceNumber.substring(4, 7).equals("868"))) {
			taxBool = true;
		}

		return taxBool;
	}

	/**
	 * Splits the stored list on commas and checks whether the given type is among the values. When
	 * no list is stored, every type is rejected, and isWithinLimit then always returns false.
	 */
	private boolean isChargeTypeAllowed(String type) {
		if (responseMap.get(allowedChargeTypesKey) != null) {
			return AsciiEncoder
					.splitValues(responseMap.get(TransferPanel.allowedChargeTypesKey), ',').contains(type);
		} else {
			return false;
		}
	}

	/**
	 * Treats a name as full when the trimmed text still contains a space. "Alice" fails and "Alice
	 * Brown" passes. On failure it shows a warning dialog itself, so callers only need to stop.
	 */
	private boolean validateFullName(String name) {
		if (name.trim().indexOf(' ') == -1) {
			Dialogs.showAlert("Warning", "Please enter the full name.", "Ok", null);
			return false;
		}
		return true;
	}

	private static void showBeneficiaryNameMessage() {
		Dialogs.showAlert("Message", "Kindly enter the full beneficiary name.", "Ok", null);
	}

	/**
	 * Runs the field's own validate only after the full-name check has failed and shown its alert.
	 */
	private void validateNameField(InputField nameInput) {
		if (!validateFullName(nameInput.getText())) {
			nameInput.validate();
		}
	}

	/**
	 * Defers the check through runLater so it runs after the current edit event has been handled,
	 * not while the field is still processing it.
	 */
	private void scheduleNameValidation(InputField nameInput, ActionEvent e) {
		AppRuntime.getInstance().runLater(() -> this.validateNameField(nameInput));
	}

	/**
	 * Handles the OK button of the invoice dialog. invoiceFlags[0] records that a check was made
	 * and invoiceFlags[1] whether the invoice was accepted. The submit handler blocks submission
	 * when a check was made but failed.
	 */
	private void onInvoiceVerify(AmountField invoiceInput, boolean[] invoiceFlags, AmountField amountInput,
			InputField nameInput, SelectionPanel transactionType, AmountField invoiceNumber, ActionEvent e) {
		// A blank invoice number is rejected before any remote call is made.
		if (invoiceInput.getText().trim().length() == 0) {
			Dialogs.showAlert("Error", "Kindly enter a valid invoice number!", "ok", null);
		} else {
			// The second argument is the trimmed value stored under invoiceNumberKey, passed as
			// the transactionAmount parameter of fetchInvoiceDetails.
			Map map = fetchInvoiceDetails(invoiceInput.getText(), responseMap.get(invoiceNumberKey).trim());
			String statusDescription = map.get("invoiceStatusDescription").toString();
			String acceptInvoice = map.get("acceptInvoice").toString();
			// Set before the answer is examined, so a rejected invoice still counts as checked.
			invoiceFlags[0] = true;
			// On acceptance, the invoice value replaces the entered amount. The amount, the field
			// passed as nameInput, the type selector and the invoice field are all locked, so the
			// submitted values match the verified invoice.
			if (acceptInvoice.equals("yes")) {
				amountInput.setText(map.get("invoiceValue").toString());
				amountInput.setEditable(false);
				nameInput.setText(invoiceInput.getText());
				nameInput.setEditable(false);
				transactionType.setEditable(false);
				invoiceNumber.setEditable(false);
				invoiceNumber.setText(invoiceInput.getText());
				invoiceFlags[1] = true;
				transactionType.setEditable(false);
				refreshDisplay();
			} else {
				// A rejected invoice leaves every field editable and only shows the status
				// description returned by the lookup.
				invoiceFlags[1] = false;
				Dialogs.showAlert("Message", "Status of the entered invoice is " + statusDescription
						+ " hence unable to proceed. Please get in touch with the Federal Tax Authority on 600-599994 for more information", "ok", null);
			}
		}
	}

	/**
	 * Cancel handler of the invoice dialog. It closes the dialog without touching invoiceFlags.
	 */
	private static void closeDialog(Dialogs dialogs, ActionEvent e) {
		dialogs.close();
	}

	/**
	 * Thin wrapper over ApiClient.fetchInvoiceDetail. The returned map is expected to contain
	 * invoiceStatusDescription, acceptInvoice and invoiceValue.
	 */
	private Map fetchInvoiceDetails(String invoiceNumber, String transactionAmount) {
		ApiClient apiClient = ApiClient.getInstance();
		return apiClient.fetchInvoiceDetail(invoiceNumber, transactionAmount);
	}

	/**
	 * Builds the whole entry screen in display order, wires every listener, and finally either
	 * opens the invoice dialog for tax transfers or refreshes the display. The order matters:
	 * later listeners capture fields created earlier in this method.
	 */
	@Override
	protected void loadScreenData() throws Exception {
		// Beneficiary-editing mode is on only when SpaceValidationNeeded is present and equals
		// "true", ignoring case. Any other value leaves the three beneficiary blocks below hidden.
		this.validated = this.responseMap.containsKey("SpaceValidationNeeded")
				&& "true".equalsIgnoreCase(this.responseMap.get("SpaceValidationNeeded"));
		Panel c;
		showMessage(getTitle());
		// p is the dialog content panel. Every row panel added to it below appears in the order it
		// is added.
		Panel p = showDialog(getTitle());

		String inst;
		p.add(new FormRow(SecretStore.getInstance().decryptString("F8iLuyLhicqxf27/UwJurf=="),
				SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		// Shared one-row, two-column grid. The constraint c1, set to width 42, is reused for the
		// label cell of every row.
		GridSpec grid = new GridSpec(1, 2);
		GridSpec.Constraint c1 = grid.newConstraint();
		c1.setWidth(42);
		grid.setWrap(true);
		ToggleItem option1 = new ToggleItem(SecretStore.getInstance().decryptString("t89gruz3+3JfDLStwz9caL=="));
		ToggleItem option2 = new ToggleItem(SecretStore.getInstance().decryptString("hORZXqtKJRY1QUcKck/lFB=="));

		// option2 starts checked. The amount and type listeners move the check to option1 only
		// while isWithinLimit holds.
		option2.setChecked(true);
		SelectionPanel transactionType = new SelectionPanel(
				SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="), false);
		Panel p2 = new Panel(new GridSpec(1, 2));
		p2.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p2.getConstraints().setAlignment(Alignment.fill());
		p.add(p2);

		FieldLabel glName = new FieldLabel(
				SecretStore.getInstance().decryptString("cqjO1UdnfQ+k9/XaFGWNn7mXdPcBdZPk1g4nsFIfake="),
				SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));
		// Without a session the product-code label keeps its initial text.
		if (this.session != null) {
			glName.setText(this.session.getProductCode());
		}

		c = p2.addCell(c1, new FormRow(SecretStore.getInstance().decryptString("zlz79DxfVYizZDJ4iywxww=="),
				SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")));
		c.add(glName);

		// Each block below adds an editable field for a stored beneficiary value that fails its
		// format check and clears the matching flag. The cleared flag later hides that value's
		// summary row, copies the edited value into both maps on submit and causes templateNo to
		// be sent.
		if (this.validated) {
			// A beneficiary name without a space is treated as incomplete, so submitEnabled is
			// cleared and nameField is offered for correction.
			if (this.responseMap.containsKey(beneficiaryNameKey)
					&& !this.responseMap.get(beneficiaryNameKey).trim().contains(" ")) {
				this.submitEnabled = false;
				Panel p0 = new Panel(new GridSpec(1, 2));
				p0.setName("TransferContainer");
				p0.getConstraints().setAlignment(Alignment.fill());

				this.nameField = new AmountField(this.responseMap.get(beneficiaryNameKey).trim(), "Beneficiary Name", 110,
						0);
				this.nameField.setText(this.responseMap.get(beneficiaryNameKey));
				FieldLabel label = new FieldLabel("Beneficiary Name", "GLCol1");
				label.setName("GLCol1");
				c = p0.addCell(c1, label);
				c.add(BorderLayout.wrap(this.nameField));
				p.add(p0);
			}
			if (this.responseMap.containsKey(invoiceNumberKey)) {
				inst = this.responseMap.get(invoiceNumberKey).trim();

			} else {
				inst = "";
			}
			// The invoice value becomes editable in addressField when it contains a special
			// character or one of two stored substrings. A missing value is checked as the empty
			// string.
			if (containsSpecialChar(inst) || inst.contains(SecretStore.getInstance().decryptString("T24Q8DuOrJrpJ4lwkG5GlR=="))
					|| inst.contains(SecretStore.getInstance().decryptString("QPaO8QHrammJ8iGx3Ofgko=="))) {
				this.firstLoad = false;

				Panel p1 = new Panel(new GridSpec(1, 2));
				p1.setName("TransferContainer");
				p1.getConstraints().setAlignment(Alignment.fill());

				this.addressField = new AmountField(this.responseMap.get(invoiceNumberKey).trim(), "Beneficiary Account",
						110, 0);
				this.addressField.setText(this.responseMap.get(invoiceNumberKey));
				FieldLabel label = new FieldLabel("Beneficiary Account", "GLCol1");
				label.setName("GLCol1");
				c = p1.addCell(c1, label);
				c.add(BorderLayout.wrap(this.addressField));
				p.add(p1);
			}
			// A beneficiary address without a space is offered for editing through
			// beneficiaryField, and fieldsEnabled is cleared.
			if (this.responseMap.containsKey(beneficiaryAddressKey)
					&& !this.responseMap.get(beneficiaryAddressKey).trim().contains(" ")) {
				this.fieldsEnabled = false;

				Panel p0 = new Panel(new GridSpec(1, 2));
				p0.setName("TransferContainer");
				p0.getConstraints().setAlignment(Alignment.fill());

				this.beneficiaryField = new AmountField(this.responseMap.get(beneficiaryAddressKey).trim(),
						"Beneficiary Address", 110, 0);
				this.beneficiaryField.setText(this.responseMap.get(beneficiaryAddressKey));
				FieldLabel label = new FieldLabel("Beneficiary Address", "GLCol1");
				label.setName("GLCol1");
				c = p0.addCell(c1, label);
				c.add(BorderLayout.wrap(this.beneficiaryField));
				p.add(p0);
			}
		}

		Panel p3 = new Panel(new GridSpec(1, 2));
		p3.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p3.getConstraints().setAlignment(Alignment.fill());
		p.add(p3);

		FieldLabel namelabel = new FieldLabel(
				SecretStore.getInstance().decryptString("cqjO1UdnfQ+k9/XaFGWNn7mXdPcBdZPk1g4nsFIfake="),
				SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));
		// Shared by the reload button. It rebuilds the whole screen through buildScreen and sends
		// any failure to WalletErrorHandler.
		ActionListener cmd = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				try {
					buildScreen();
				} catch (Exception ex) {
					WalletErrorHandler.handleError(ex);
				}
			}
		};
		AppResources res = AppResources.getInstance();
		Contact contact = res.getString(SecretStore.getInstance().decryptString("XjaLaC6YDmKY5DjZD7Vzsd=="));
		// The eye icon opens the read-only summary built by buildSummaryRequest.
		Button eye = new Button(ButtonFactory.createIcon('\ue8f4', contact, 4f));
		eye.getConstraints().setAlignment(Alignment.centered());
		eye.getConstraints().setPadding(0, 0, 0, 0);
		eye.getConstraints().setMargin(0, 0, 0, 0);

		Button reload = new Button(ButtonFactory.createIcon('\ue3c9', contact, 4f));
		reload.getConstraints().setAlignment(Alignment.centered());
		reload.addActionListener(cmd);
		reload.getConstraints().setPadding(0, 0, 0, 0);
		reload.getConstraints().setMargin(0, 0, 0, 0);

		Panel sendFlex = new Panel(new BorderLayouts(1));
		sendFlex.getConstraints().setPadding(0, 0, 0, 0);
		sendFlex.getConstraints().setMargin(0, 0, 0, 0);
		namelabel.setText(this.currentTransaction.getLabel());
		eye.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ev) {
				try {
					// The dialog title is the transaction label cut to at most 18 characters
					// through substringSafe.
					Dialogs.showPanel(RemitTerms.substringSafe(currentTransaction.getLabel(), 0, 18), buildSummaryRequest(),
							new CssClass(SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ==")));
				} catch (Exception ex) {
					WalletErrorHandler.handleError(ex);
				}
			}
		});

		sendFlex.add(eye);

		GridSpec gridSpecNamelabel = new GridSpec(1, 2);
		GridSpec.Constraint c5 = gridSpecNamelabel.newConstraint();
		Panel nP = null;
		// The transaction label cell takes 75 of the row width, and the eye button sits in the
		// remaining column.
		c5.setWidth(75);
		nP = new Panel(new GridSpec(1, 2));
		Panel nC = nP;
		c = nC.addCell(c5, namelabel);
		c.add(sendFlex);

		c = p3.addCell(c1, new FormRow(SecretStore.getInstance().decryptString("5ltXkNqbfieT0kfnjf8Y+F=="),
				SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")));
		c.add(nC);

		p3.refresh();
		Panel spaceContainer = new Panel(new GridSpec(1, 2));
		spaceContainer.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		spaceContainer.getConstraints().setAlignment(Alignment.fill());
		p.add(spaceContainer);

		// Beneficiary name field, prefilled from responseMap when a value exists. It is editable
		// only when isSingleTokenBene returns true.
		InputField inputField = new InputField("", 3, 20);
		String name1 = this.responseMap.get(beneficiaryNameKey);
		if (name1 != null)
			inputField.setText(name1);
		inputField.setEditable(isSingleTokenBene());
		spaceContainer.addCell(c1, new FieldLabel("Beneficiary name",
				SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(inputField);
		// Validated once right away so a stored name that fails validation is marked before the
		// user edits it.
		inputField.validate();
		if (isSingleTokenBene()) {
			// The prompt is deferred with runLater so it appears after the screen has been built.
			AppRuntime.getInstance().runLater(() -> showBeneficiaryNameMessage());
		}

		// Every edit schedules a full-name check, which shows a warning while the name still has
		// no space.
		inputField.addEditListener(e -> scheduleNameValidation(inputField, e));

		Panel p4 = new Panel(new GridSpec(1, 2));
		p4.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p4.getConstraints().setAlignment(Alignment.fill());
		p.add(p4);

		c = p4.addCell(c1, new FormRow(SecretStore.getInstance().decryptString("LzoI0mm/iEbC2S4+emRe5f=="),
				SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")));
		// Shows the indicative rate as text. The amount listener calls getIndicativeRate again
		// rather than reading this row.
		c.add(new FormRow(getIndicativeRate() + " "));

		Panel p5 = new Panel(new GridSpec(1, 2));
		p5.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p5.getConstraints().setAlignment(Alignment.fill());

		// Ten spaces act as the empty value. The data-changed listener restores exactly this string when
		// the calculation fails.
		FormRow ln7 = new FormRow("          ");
		c = p5.addCell(c1, new FormRow(SecretStore.getInstance().decryptString("ekH3ycwb0pHJdpB3J0vyPs=="),
				SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")));
		c.add(ln7);

		Panel p6 = new Panel(new GridSpec(1, 2));
		p6.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p6.getConstraints().setAlignment(Alignment.fill());
		p.add(p6);
		Panel p10 = new Panel(new BorderLayout(2));
		// Entered amount. Its text goes into the submit map under beneficiaryKey, and the
		// converted value shown in ln7 goes under amountKey.
		AmountField amountInput2 = new AmountField("",
				SecretStore.getInstance().decryptString("WyeQB4blKAtk/+YJtwhTvd=="), 20, 5);
		// The value stored under ownerNameKey is shown West of the amount field, and again after
		// the amount on the confirmation page.
		p10.addCell("West", new FormRow(this.responseMap.get(ownerNameKey)));
		p10.addCell("Center", amountInput2);

		c = p6.addCell(c1, new FormRow(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="),
				SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")));
		c.add(p10);

		// Recomputes the converted amount on every change and re-evaluates which toggle option is
		// allowed.
		amountInput2.addDataChangedListener(new DataChangedListener() {

			@Override
			public void dataChanged(int arg0, int arg1) {
				try {
					double value = getIndicativeRate();
					double amount = Double.parseDouble(amountInput2.getText());
					// Converted amount is rate times amount, rounded to the number of places
					// stored under optionsKey. With a rate of 3.67, an amount of 100 and 2 places,
					// ln7 shows 367.0.
					double byValue = value * amount;
					byValue = RemitTerms.roundTo(byValue, Integer.parseInt(responseMap.get(optionsKey)));
					ln7.setText("" + byValue);
					// Over the limit or with a disallowed type, option2 is forced on and option1
					// is unchecked and locked. Otherwise option1 is checked and unlocked.
					if (isWithinLimit(amount, transactionType.getSelectedKeys())) {
						option1.setChecked(true);
						option1.setEditable(true);
					} else {
						option2.setChecked(true);
						option1.setChecked(false);
						option1.setEditable(false);
					}
				} catch (Exception ex) {
					ln7.setText("          ");
				}
				mainPanel.refresh();
			}

		});

		p.add(p5);

		Panel p11 = new Panel(new GridSpec(1, 2));
		p11.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p11.getConstraints().setAlignment(Alignment.fill());
		p.add(p11);

		// Purpose or remark field. The submit handler validates it through validatePurpose and
		// sends it under purposeKey.
		InputField remarkInputField = new InputField(2, 20);
		remarkInputField.setHint(SecretStore.getInstance().decryptString("FTQ9id6WUpzjx+Ik598ehV=="));

		FieldLabel remarkInputFieldLabel = new FieldLabel(
				SecretStore.getInstance().decryptString("x4wTiufUpxtQgrE5fq0U6KHrEbIxRxVNxhiuO2lM3V5="),
				SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
		remarkInputFieldLabel.setName(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
		c = p11.addCell(c1, remarkInputFieldLabel);
		c.add(BorderLayout.wrap(remarkInputField));
		 // Prefills the remark with the value stored under valueDateKey2 when one exists.
		 if(responseMap.get(valueDateKey2) != null)
			 remarkInputField.setText(responseMap.get(valueDateKey2));

		// Charge amount read from responseMap. A missing or blank value gives 0.00, while a
		// non-numeric value makes parseDouble throw and aborts loadScreenData.
		double am = responseMap.get(amountKey2) != null && responseMap.get(amountKey2).trim().length() > 0
				? Double.parseDouble(responseMap.get(amountKey2)) : 0.00;
		FormRow ln8 = new FormRow("" + 0.00);

		Panel p12 = new Panel(new GridSpec(1, 2));
		p12.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p12.getConstraints().setAlignment(Alignment.fill());
		p.add(p12);

		Panel p14 = new Panel(new BorderLayout(2));
		// Charge-mode selector with two options whose keys and labels come from the same stored
		// constants. The second option is preselected.
		SelectionPanel ln1 = new SelectionPanel(
				SecretStore.getInstance().decryptString("06UEUPXrbi9tvBEhMdXG4VuOmcelvxvZdPMzTNZb8Wo="), false);
		ln1.putOption(SecretStore.getInstance().decryptString("8ugrQDUoUQ3+cIj7kvTdmI=="),
				SecretStore.getInstance().decryptString("8ugrQDUoUQ3+cIj7kvTdmI=="));
		ln1.putOption(SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="),
				SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="));

		ln1.setSelection(SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="),
				SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="));
		ln1.addListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				// Choosing the option keyed "Beneficiary" shows a charge of 0.0. Any other choice
				// warns about extra charges and shows the stored charge rounded to two places. For
				// example, 12.345 shows as 12.35.
				if (ln1.getSelectedKeys().equals("Beneficiary")) {
					ln8.setText("0.0");
				} else {
					Dialogs.showAlert("Warning",
							"Additional charges will be applicable for charge type `SENDER`. Selecting this charge type indicates that you confirm to bear all corresponding bank charges related to this transfer. However, the final credit amount to the beneficiary may still be subject to any charges/cost levied by the beneficiary bank based on their internal policies. Please select the charge type as `BENEFICIARY` to avoid extra charges.",
							"Ok", null);
					ln8.setText("" + RemitTerms.roundTo(am, 2));
				}
				mainPanel.refresh();
			}
		});
		p14.addCell("Center", ln1);

		c = p12.addCell(c1,
				new FieldLabel(
						SecretStore.getInstance().decryptString("eglxJKvqet+wvfVcQNQoWleH4zKAqE0ucXGUUwqMj/l="),
						SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")));
		c.add(p14);
		mainPanel.refresh();

		// Invoice number field. It is passed to onInvoiceVerify as the invoiceNumber parameter,
		// and the submit handler checks it for tax transfers.
		final AmountField amountInput = new AmountField("", "INVXXXXX", 20, 5);
		amountInput.setName(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
		// A two-element array instead of two booleans, because the lambdas and anonymous listeners
		// can change array elements but cannot reassign captured locals. Index 0 means checked and
		// index 1 means accepted.
		boolean[] invoiceFlags = { false, false };

		// Invoice number
		if (isRateEnabled()) {
			Panel p119 = new Panel(new GridSpec(1, 2));
			p119.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
			p119.getConstraints().setAlignment(Alignment.fill());

			c = p119.addCell(c1, new FormRow("Invoice Number",
					SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")));
			c.add(BorderLayout.wrap(amountInput));
			// Starts read-only. The type listener unlocks it once TAX is selected, and an accepted
			// invoice locks it again.
			amountInput.setEditable(false);

			Panel pData = null;
			Panel p115 = new Panel(new GridSpec(1, 2));
			p115.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
			p115.getConstraints().setAlignment(Alignment.fill());

			LinkedHashMap options = getOptionMap();
			transactionType.setOptions(options);
			// Preselects the stored charge type only when it is non-empty and is one of the
			// offered options. Otherwise the selector keeps its default.
			String defaultChange = responseMap.get(chargeTypeKey);
			if (defaultChange != null && !defaultChange.isEmpty() && options.containsKey(defaultChange)) {
				transactionType.setSelection(defaultChange, (String)options.get(defaultChange));
			}

			transactionType.addListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ev) {
					// Changing the type before any amount is entered skips the limit check. TAX
					// also does not unlock the invoice field in that case.
					if (amountInput2.getText() == null || amountInput2.getText().length() == 0)
						return;

					// Same limit evaluation as the amount listener, repeated so a type change
					// re-applies the limit to the current amount.
					double amount = Double.parseDouble(amountInput2.getText());
					if (isWithinLimit(amount, transactionType.getSelectedKeys())) {
						option1.setChecked(true);
						option1.setEditable(true);
					} else {
						option2.setChecked(true);
						option1.setChecked(false);
						option1.setEditable(false);
					}

					if (transactionType.getSelectedKeys().equals("TAX")) {
						amountInput.setEditable(true);
					}
				}
			});
			Button typeLinkButton = new Button(SecretStore.getInstance().decryptString("oFaNrkDiuTpcD+/n6u9t8z=="));
			typeLinkButton.setName(SecretStore.getInstance().decryptString("xkeWsBA4rFvVD8PE6Ew2nL=="));
			typeLinkButton.getConstraints().setGridX(0);
			typeLinkButton.getConstraints().setWeightX(0.5f);
			typeLinkButton.getConstraints().setGridWidth(1);
			typeLinkButton.getConstraints().setWeightY(0.5f);

			FieldLabel address = new FieldLabel(
					SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="),
					SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
			address.getLabel().getConstraints().setGridY(0);

			pData = new Panel(new BorderLayout());
			pData.addAt("West", new FormRow("", SecretStore.getInstance().decryptString("19BxSCE3gceImFUWpn8CZv==")));
			pData.addAt("Center", typeLinkButton);

			// Opens a dialog holding a Frame whose title is AppStrings.urlWithBase plus a stored
			// suffix, with one stored property set to false.
			typeLinkButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ev) {
					try {
						Panel cont = showDialog(SecretStore.getInstance().decryptString("X/ZkaighupzfE/rkCsiA3E4o7Qhepp5SHVl2RR9Bj9D="));
						cont.setLayout(new BorderLayout(0));
						Frame frame = new Frame();
						frame.setProperty(SecretStore.getInstance().decryptString("qkinGaKijVC09PqzmVlZSaquGaKHJuMQT+sGw9TnWxR="), Boolean.FALSE);
						frame.setTitle(AppStrings.urlWithBase + SecretStore.getInstance().decryptString("lmxqYgSmhgJfQ8yRSKAZ+exucH6el6r/aVwZcdla09O="));
						cont.addCell("Center", frame);
						refreshDisplay();
					} catch (Exception ex) {
						WalletErrorHandler.handleError(ex);
					}
				}
			});

			c = p115.addCell(c1, BorderLayouts.pair(address, pData));
			c.add(transactionType);

			p.add(p115);
			p.add(p119);
		}

		Panel p16 = new Panel(new GridSpec(1, 2));
		p16.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p16.getConstraints().setAlignment(Alignment.fill());

		Button optionLinkButton = new Button(SecretStore.getInstance().decryptString("qT2rgBagHwIqGAzWh4/fHh=="));
		optionLinkButton.setName(SecretStore.getInstance().decryptString("xkeWsBA4rFvVD8PE6Ew2nL=="));
		optionLinkButton.getConstraints().setGridX(0);
		optionLinkButton.getConstraints().setWeightX(0.5f);
		optionLinkButton.getConstraints().setGridWidth(1);
		optionLinkButton.getConstraints().setWeightY(0.5f);
		// Same dialog pattern as the type info link, but the Frame title is a single stored
		// constant.
		optionLinkButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				try {
					Panel cont = showDialog(SecretStore.getInstance().decryptString("E6uUWAE3w5PL1ebs/nzc00ig23OzIQwQ0tAuoI+KzTe="));
					cont.setLayout(new BorderLayout(0));
					Frame frame = new Frame();
					frame.setProperty(SecretStore.getInstance().decryptString("qkinGaKijVC09PqzmVlZSaquGaKHJuMQT+sGw9TnWxR="), Boolean.FALSE);
					frame.setTitle(SecretStore.getInstance().decryptString("j5ncF2++Dzz0yRdhTDJPnJVFlsx3k5Nqxf7u61wX23J2eQwPeax4Xsx0b1IyaJI9"));
					cont.addCell("Center", frame);

					refreshDisplay();
				} catch (Exception ex) {
					WalletErrorHandler.handleError(ex);
				}
			}
		});

		// Groups option1 and option2. The listeners above still check one item and uncheck the
		// other explicitly.
		new ToggleGroup(option1, option2);
		Panel panelToggle = new Panel(BorderLayouts.empty());
		panelToggle.add(option2).add(option1);

		FieldLabel addressNew = new FieldLabel(
				SecretStore.getInstance().decryptString("E6oGCXW5j7RU5rao/tlj19c4Y/EbB2D4T/cualbh9O1="),
				SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
		addressNew.getLabel().getConstraints().setGridY(0);

		final Panel pDataNew = new Panel(new BorderLayout());
		pDataNew.addAt("West", new FormRow("", SecretStore.getInstance().decryptString("19BxSCE3gceImFUWpn8CZv==")));
		pDataNew.addAt("Center", optionLinkButton);

		c = p16.addCell(c1, BorderLayouts.pair(addressNew, pDataNew));
		c.add(panelToggle);

		Panel panelTerms = new Panel(new GridSpec(1, 2));
		panelTerms.setName("TransferContainer");
		panelTerms.getConstraints().setAlignment(Alignment.fill());
		p.add(panelTerms);

		Panel panelTermsLayout = new Panel(new BorderLayouts(2));
		panelTermsLayout.getConstraints().setGridWidth(1);

		// The submit handler reads spacer.isSelected() as the terms confirmation.
		Spacer spacer = new Spacer();
		spacer.getConstraints().setPadding(2, 2, 0, 0);
		spacer.getConstraints().setMargin(0, 0, 0, 0);
		panelTermsLayout.add(spacer);

		final Button termsButton = new Button("Terms & Conditions");
		termsButton.getConstraints().setAlignment(Alignment.centered());
		termsButton.getConstraints().setCursor(1);
		termsButton.getConstraints().setPadding(2, 2, 0, 0);
		termsButton.getConstraints().setMargin(0, 0, 0, 0);
		
		termsButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				// Shows the terms page from RemitTerms.buildTermsPageAlt in a dialog.
				Dialogs.showPanel("Terms & Conditions", RemitTerms.buildTermsPageAlt(), new CssClass("Ok"));
			}
		});

		panelTermsLayout.add(termsButton);

		FieldLabel termsCheckBoxLabel = new FieldLabel("I Agree", "GLCol1");
		termsCheckBoxLabel.setName("GLCol1");
		c = panelTerms.addCell(c1, termsCheckBoxLabel);
		c.add(panelTermsLayout);
		mainPanel.refresh();

		Panel p17 = new Panel(new BorderLayout());
		Button b7 = new Button(SecretStore.getInstance().decryptString("VDd+4BybF7meDedCfTIDLw=="));
		b7.setName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));

		// Submit handler. It stops at the first failing check, builds a fresh map of entered
		// values and hands it to submitTransfer. Any exception is printed and replaced by a
		// generic alert.
		b7.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					// Name and purpose are validated first, so their alerts come before any tax or
					// limit message.
					if(!validateFullName(inputField.getText())) {
						inputField.validate();
						return;
					}
					if(!validatePurpose(remarkInputField.getText())) return;
					// For tax transfers, an empty invoice field means no tax template was used. A
					// check that ran but was rejected also blocks submission, while an unchecked
					// invoice does not.
					if (isTaxTransfer(transactionType.getSelectedKeys(), responseMap.get(invoiceNumberKey))) {
					if(amountInput.getText() == null || amountInput.getText().trim().length() == 0) {
						Dialogs.showAlert("Error", "Kindly create a new template with transaction type \"Tax\" to send tax payments!", "Ok", null);
						return;
					}
					if (invoiceFlags[0] && !invoiceFlags[1]) {
						Dialogs.showError("Error", "Invoice number is not valid, kindly enter the correct invoice number!");
						return;
					}
					}
					// This local map shadows the inherited field, so puts on it go only to the
					// request. TransferPanel.this.responseMap is used where the stored values must
					// change as well.
					HashMap<String, String> responseMap = new HashMap<String, String>();
					responseMap.put(TransferPanel.amountKey, ln7.getText());
					responseMap.put(TransferPanel.beneficiaryKey, amountInput2.getText());
					responseMap.put(TransferPanel.chargeModeKey, ln1.getSelectedKeys());
					responseMap.put(TransferPanel.purposeKey, remarkInputField.getText());
					// The reference defaults to the same stored constant as option2's label. It is
					// replaced below with option1's constant when option1 is selected.
					responseMap.put(TransferPanel.referenceKey, SecretStore.getInstance().decryptString("hORZXqtKJRY1QUcKck/lFB=="));

					// Always carries the typed beneficiary name. submitTransfer shows it only when
					// isSingleTokenBene returns true.
					responseMap.put("updatedBeneficiaryName", inputField.getText());
					if (validated) {

						// validateBeneficiary runs before any edited value is copied, so a
						// rejected beneficiary leaves both maps unchanged.
						if (!validateBeneficiary(false, validated)) {
							return;
						}
						 // templateNo is sent when any beneficiary value was made editable here.
						 if(!firstLoad || !fieldsEnabled || !optionsLoaded || !submitEnabled)
							 responseMap.put("templateNo", "" + currentTransaction.getCode());
						 // Each edited beneficiary value is trimmed and written to both maps. The
						 // stored map feeds the confirmation page, and the local map feeds the
						 // request.
						 if(!submitEnabled){
							 TransferPanel.this.responseMap.put(TransferPanel.beneficiaryNameKey, nameField.getText().trim());
							 responseMap.put(TransferPanel.beneficiaryNameKey, nameField.getText().trim());
						 }

						 if(!fieldsEnabled) {
							 TransferPanel.this.responseMap.put(TransferPanel.beneficiaryAddressKey, beneficiaryField.getText().trim());
							 responseMap.put(TransferPanel.beneficiaryAddressKey, beneficiaryField.getText().trim());
						 }
						 if(!firstLoad) {
							 TransferPanel.this.responseMap.put(TransferPanel.invoiceNumberKey, addressField.getText().trim());
							 responseMap.put(TransferPanel.invoiceNumberKey, addressField.getText().trim());
						 }
					}
					if (isRateEnabled()) {
						// Parses the entered amount again. An empty or invalid amount throws here
						// and ends in the generic error alert.
						double amount = Double.parseDouble(amountInput2.getText());
						if (transactionType.getSelectedKeys() != null && transactionType.getSelectedKeys().trim().length() > 0) {
							if (option1.isSelected()) {
								// The limit is checked again at submit time, because option1 may
								// still be selected after the stored values changed.
								if (!isWithinLimit(amount, transactionType.getSelectedKeys())) {
									Dialogs.showAlert(
											SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
											SecretStore.getInstance().decryptString("j/hp8vPa66Zu6p8jcsdCQyMmhHYknNgRmlVHvcUQrq5ROqo4eCQGpP4pnwKLyN+5GwhNMvuZb9R9hZCUh3nXcTH22c3XPXJJkh0713fNQwU="),
											SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
									return;
								}
								responseMap.put(TransferPanel.referenceKey, SecretStore.getInstance().decryptString("t89gruz3+3JfDLStwz9caL=="));
							}
							// The terms check applies only on this branch, so with a charge type
							// chosen, submission also requires spacer to be selected.
							// chargeTypeKey is added only after it passes.
							if (!spacer.isSelected()) {
								Dialogs.showAlert("Error", "Please check terms & conditions", "Ok", null);
								return;
							}

							else {
								responseMap.put(TransferPanel.chargeTypeKey, transactionType.getSelectedKeys());
							}

						} else {
							// With rate mode on, a missing charge type stops submission with a
							// stored error message.
							Dialogs.showAlert(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
									SecretStore.getInstance().decryptString("IfNt/Nh1un59SnDrMjn9Q/CqUa/OhANaBRF7wOiqo5BHQORWkjp1Dup5xponErTJ"),
									SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
							return;
						}
					}

					submitTransfer(responseMap);
				}

				catch (Exception ex) {
					ex.printStackTrace();
					Dialogs.showAlert(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
							SecretStore.getInstance().decryptString("Gp63UJHtbY1CqhChivx6XcfzWi5ScmPezJIlPD9oja3="),
							SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
				}

			}

		});
		p17.addCell("Center", b7);
		p.add(p17);
		
		p.refresh();

		// Uses the charge type preselected during layout. A tax transfer opens the invoice dialog
		// now, and every other transfer just refreshes the display.
		if (isTaxTransfer(transactionType.getSelectedKeys(), responseMap.get(invoiceNumberKey))) {
			final AmountField myfield = new AmountField("", "INVXXXXX", 20, 5);
			final Button myok = new Button("Ok");
			myok.setName("loginBtn");
			final Button mycancel = new Button("Cancel");
			mycancel.setName("loginBtn");
			myok.addActionListener(
					e -> this.onInvoiceVerify(myfield, invoiceFlags, amountInput2, remarkInputField, transactionType, amountInput, e));

			GridSpec mygrid = new GridSpec(1, 2);
			GridSpec.Constraint myc1 = mygrid.newConstraint();
			// The OK and Cancel buttons each take half of the dialog's bottom row.
			myc1.setWidth(50);
			final Dialogs dialog = new Dialogs("Enter Invoice Number", BorderLayout.centered());
			dialog.addAt("Center", myfield);
			Panel q = new Panel(mygrid);
			Panel q1 = q;
			q1.addAt(myc1, myok);
			q1.addAt(myc1, mycancel);

			dialog.addAt("South", q);

			mycancel.addActionListener(e -> closeDialog(dialog, e));
			dialog.show();
		} else {
			refreshDisplay();
		}
	} // end of loadScreenData()

	/**
	 * Read-only summary shown by the eye button, built from the stored responseMap. The
	 * beneficiary name, invoice and address rows appear only while their flags are still true, so
	 * values being edited on the form are left out.
	 */
	protected Panel buildSummaryRequest() throws Exception {
		Panel panel = new Panel(new BorderLayouts(2));
		panel.setOpaque(true);
		panel.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), responseMap.get(sourceAccountKey)));
		if (submitEnabled)
			panel.add(RemitTerms.createInfoField(
					SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), responseMap.get(beneficiaryNameKey)));
		if(firstLoad)
			panel.add(RemitTerms.createInfoField(
					SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), responseMap.get(invoiceNumberKey)));
		if (fieldsEnabled)
			panel.add(RemitTerms.createInfoField(
					SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="), responseMap.get(beneficiaryAddressKey)));

		panel.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("vjxmia00s9Bfo4r81IQa20tGxILWTLqhqCfXns/ShS8="), responseMap.get(purposeKey2)));
		panel.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("uSBHtDVYFdvw7eIf/1OT6g=="), responseMap.get(amountKey)));

		panel.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("La0S0DTA6UhIhs7MAAtbVZ=="), responseMap.get(amountKey2)));

		panel.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="), responseMap.get(valueDateKey2)));

		panel.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("JlnhftkFNlMkkJkvbxzAxlrEUNWS5IPiqtbaxbscYis="), responseMap.get(narrationKey)));
		// Value Date is read under the literal key "ValueDate", not through one of the decrypted
		// keys.
		panel.add(RemitTerms.createInfoField("Value Date", this.responseMap.get("ValueDate")));
		return panel;
	}

	/**
	 * Confirmation page. The parameter, which shadows the field, holds the values entered on the
	 * form, and this.responseMap holds the stored transfer data. Each row reads from whichever map
	 * owns its value.
	 */
	protected void submitTransfer(HashMap<String, String> responseMap) throws Exception {
		Panel p = showDialog(SecretStore.getInstance().decryptString("2Q9pGmnAXUz7JAvM1W2Hryss0OA+M+BdkwkopIJmy44="));
		p.add(new FormRow(SecretStore.getInstance().decryptString("Wbf9Qo7FUVJcZ2IRh+lKKJ5qP1TNQ3UbjdWsrF0ia3Z="),
				SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		p.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("1pdOvo0BO9WYNuy41jubgm=="), session.getProductCode()));
		p.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), this.responseMap.get(sourceAccountKey)));
		// Single-token beneficiaries show the name typed on the form, and all others show the
		// stored name. submitEnabled edits already reach the stored map through the submit
		// handler.
		if(isSingleTokenBene())
			p.add(RemitTerms.createInfoField(
					SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), responseMap.get("updatedBeneficiaryName")));
		else
			p.add(RemitTerms.createInfoField(
					SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), this.responseMap.get(beneficiaryNameKey)));
		p.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), this.responseMap.get(invoiceNumberKey)));
		p.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="), this.responseMap.get(beneficiaryAddressKey)));
		p.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("vjxmia00s9Bfo4r81IQa20tGxILWTLqhqCfXns/ShS8="), this.responseMap.get(purposeKey2)));
		// Entered amount followed by the value stored under ownerNameKey, matching the two parts
		// of the amount row on the form.
		p.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("qNqUqBd4+YH98X0FArfSoQ=="), responseMap.get(RemittanceFormBase.beneficiaryKey) + " " + this.responseMap.get(ownerNameKey)));
		p.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("uSBHtDVYFdvw7eIf/1OT6g=="), this.responseMap.get(RemittanceFormBase.amountKey)));
		p.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("La0S0DTA6UhIhs7MAAtbVZ=="), this.responseMap.get(amountKey2)));
		// The converted amount, with the session currency symbol added.
		p.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("ZzvTqd/Bc/5dPdoNNtGHJO=="), responseMap.get(RemittanceFormBase.amountKey) + " " + session.getCurrencySymbol()));
		p.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("x4wTiufUpxtQgrE5fq0U6KHrEbIxRxVNxhiuO2lM3V5="), responseMap.get(purposeKey)));
		p.add(RemitTerms.createInfoField(
				SecretStore.getInstance().decryptString("egixJCfpez+wrbXtYBZpGpdh2InhLmxYwOycSTxp48w="), responseMap.get(RemittanceFormBase.chargeModeKey)));
		p.add(RemitTerms.createInfoField("Value Date", this.responseMap.get("ValueDate")));
		// The charge-type and reference rows appear only in rate mode, because only that branch of
		// the submit handler puts chargeTypeKey and the option1 reference.
		if (isRateEnabled()) {
			FieldLabel l = new FieldLabel(
					SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="));
			l.setName(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
			l.setStyleName(SecretStore.getInstance().decryptString("wr5JT9MRsUQ4RfKC0DmSvr2MJ3wfo4UoNoT96nBUQMS="));
			// Maps the submitted charge-type key back to its display label through getOptionMap.
			FieldLabel p2 = new FieldLabel(getOptionMap()
					.get(responseMap.get(chargeTypeKey)));
			p2.setName(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
			p2.setStyleName(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
			p.add(l).add(p2);
			p.add(RemitTerms.createInfoField(
					SecretStore.getInstance().decryptString("E6oGCXW5j7RU5rao/tlj19c4Y/EbB2D4T/cualbh9O1="), responseMap.get(referenceKey)));
		}
		// When rateNotified is set, rateText is shown in a WalletPanel between two stored text
		// rows.
		if (rateNotified) {
			WalletPanel w = new WalletPanel();
			w.setName(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
			w.setFirstText(rateText);
			w.setFirstTitle(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
			p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
			p.add(w);
			p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		}

		final Button b = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
		b.setName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		b.getConstraints().setInset(2, 4);
		b.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				try {
					// Disabled before sendRequest so the request is sent only once, even if the
					// user taps again. The button is not re-enabled, including after a failure.
					b.setEnabled(false);
					sendRequest(responseMap);
					// When finishSession returns true, the flow stops here without the status
					// alert.
					if(RemitTerms.finishSession()) return;
					
					// Shows the API status message. If showAlert returns true, ApplePayScreen is
					// opened next.
					if (Dialogs.showAlert(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), Session.getInstance().getApi().getStatusMessage(),
							SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null)) {
						new ApplePayScreen().execute();
						
					}
				}

				catch (Exception ex) {
					WalletErrorHandler.handleError(ex);
				}

			}

		});

		p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		p.add(b);
		refreshDisplay();
	}
}
