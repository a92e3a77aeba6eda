/*
 * Builds and drives a transfer entry form whose values come from the inherited server response map
 * and the session. loadScreenData lays out rows for the entered amount and its converted value,
 * purpose, charge selection, an optional rate option, the beneficiary address and terms
 * acceptance, and attaches listeners to them. The submit button checks input in a fixed order,
 * collects a values map, calls the base class's saveRequest and fetchData, and passes the map to
 * showConfirmation, whose button sends the request. buildSummary and computeCharges supply the
 * details dialog opened from the transaction row. countryCode is set by loadScreenData, the charge
 * selector writes chargeType, and computeCharges reads both, so loadScreenData must run first.
 */
package app.transfer;

import com.calrovio.hmobile.json.main.AppStrings;

import ui.AmountField;
import ui.Button;
import ui.ButtonFactory;
import ui.CssClass;
import ui.Dialogs;
import ui.FormRow;
import ui.Frame;
import ui.Panel;
import ui.Spacer;
import ui.TextBox;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;
import com.codename1.ui.events.DataChangedListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import app.Session;

import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;

import layouts.BorderLayout;
import layouts.BorderLayouts;

import app.screens.ApplePayScreen;

import style.Alignment;
import style.AppResources;
import style.Font;

import table.GridSpec;

import core.Logger;
import core.SessionStore;

import widgets.InputField;

/**
 * Form page built on RemittanceFormBase, relying on its inherited responseMap, session, form,
 * currentTransaction, key constants and the fetchData, saveRequest and sendRequest calls.
 */
public class TransferFormPage extends RemittanceFormBase {
	/**
	 * Set from a response flag in loadScreenData; when true, one more row with a checkable Spacer
	 * is added to the form.
	 */
	private boolean                  extraSectionEnabled = false;
	/**
	 * Starts as "Beneficiary" and is overwritten by the charge selector's listener; computeCharges
	 * adds the extra sender charge only when it equals "Sender".
	 */
	private String                   chargeType = "Beneficiary";
	/**
	 * Read from the session in loadScreenData; "AE" turns on the extra charge, value date and
	 * routing rows.
	 */
	private String                   countryCode;

	/**
	 * Every response-map key below is decrypted once, when the class initializes, and the result
	 * is reused for each lookup.
	 */
	private static final String referenceKey  = SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY==");
	private static final String beneficiaryNameKey  = SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH==");
	private static final String chargeAmountKey  = SecretStore.getInstance().decryptString("GBVZ+PP7yrs9od+/kUZXXw==");

	private static final String remarksKey  = SecretStore.getInstance().decryptString("4Ho2MGnn2Id1/eMfndTD9R==");
	private static final String senderNameKey  = SecretStore.getInstance().decryptString("w3pVaLsbW63elFLAv2y3Mj==");
	private static final String senderAddressKey  = SecretStore.getInstance().decryptString("02MPk3uZPALXs/M5/ETmew==");

	private static final String beneficiaryAddressKey  = SecretStore.getInstance().decryptString("c+9CCkt1lJGeJ1B2LkmRma==");
	private static final String chargeTypeKey  = SecretStore.getInstance().decryptString("nfpvjztnE0fXnv5s0ePJDS==");
	private static final String bankNameKey  = SecretStore.getInstance().decryptString("wUDVt+AEFQYt6J67gh7Upg==");
	private static final String bankCodeKey  = SecretStore.getInstance().decryptString("smYngu6E/o1+7rl3phUYRx==");
	private static final String accountNumberKey  = SecretStore.getInstance().decryptString("ddlooENDFegY51P6IUPZIg==");
	private static final String currencyKey2  = SecretStore.getInstance().decryptString("2iMOrqx9lPwk0CQUh1i67Z==");

	
	private static final String routingKey  = SecretStore.getInstance().decryptString("1PCc3NNCETbE/vx772T5Sc==");

	private static final String intermediaryNameKey  = SecretStore.getInstance().decryptString("bCSPvNWofUTz2lXOcH5ggL==");
	private static final String intermediaryBankKey  = SecretStore.getInstance().decryptString("z7P0N0BwhJJGYSftXwGf/i==");
	private static final String intermediaryCodeKey  = SecretStore.getInstance().decryptString("ZxFO0u9b/gjLfO/eJnjLYI==");

	private static final String purposeKey3  = SecretStore.getInstance().decryptString("IwR8TMiYxZ8DNkg9KFOZFf==");
	private static final String intermediaryAccountKey  = SecretStore.getInstance().decryptString("ft7M5XbSDn4ZIeJFrVmP1z==");
	
	/**
	 * Taken from the "ISBeneficiaryAddressManadatory" response entry; it controls whether the
	 * address row is shown and whether the address is validated on submit.
	 */
	private boolean addressRequired=false;
	/**
	 * Total charge for the summary dialog, computed from response strings; a missing or blank
	 * entry counts as zero. Example for "AE": a base charge of "5.5" and a "SenderCharge" of "2"
	 * with chargeType "Sender" gives 7.5, while "Beneficiary" gives 5.5. For any other country
	 * only the base charge is used, so the result is 5.5.
	 */
	private double computeCharges(){
		double cout=0.00;
		String sendercharge=responseMap.get(chargeAmountKey);
		String sendchargeamount;
		// String.equals is called on the constant, so a null countryCode falls through to the else
		// branch without throwing.
		if("AE".equals(countryCode)) {
			if(sendercharge != null && sendercharge.trim().length() > 0)
				cout=cout+Double.parseDouble(sendercharge);
			
			// the sender pays the extra "SenderCharge" on top of the base charge
			if(chargeType.equals("Sender")){
				sendchargeamount=responseMap.get("SenderCharge");
				if(sendchargeamount != null && sendchargeamount.trim().length() > 0)
					cout=cout+Double.parseDouble(sendchargeamount);
			}
		}else {
			// Outside "AE" the base charge replaces the zero starting value and any sender charge
			// is ignored.
			if(sendercharge != null && sendercharge.trim().length() > 0)
				cout=Double.parseDouble(sendercharge);
		}
		return cout;
	}
	
	@Override
	public void loadScreenData() throws Exception {
		// Only the exact text "true" (any case) enables the extra section; a null or different
		// value leaves it off.
		extraSectionEnabled = "true".equalsIgnoreCase(responseMap.get(SecretStore.getInstance().decryptString("JAH5AkhUcSu6tfzn+DMmQo35OJuSeKGBVnXGwo7zSMu=")));
		// Requires the session store to hold "userCountry", because toString is called on whatever
		// getValue returns.
		countryCode = SessionStore.getInstance().getValue("userCountry").toString();
		// Only "true" (any case) makes the address mandatory; a missing entry leaves
		// addressRequired false.
		addressRequired="true".equalsIgnoreCase(responseMap.get("ISBeneficiaryAddressManadatory"));
		this.setTitle(this.getTitle());
		Panel a=this.buildPanel(this.getTitle());
		
		Panel b,c;
		a.add(new FormRow(SecretStore.getInstance().decryptString("JP9MC25t1//+vJDn7UwROR=="),SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		// col1 fixes the label column at 42% width, and the same constraint is passed to addWith
		// for the first cell of each two-column row below.
		GridSpec columns1 = new GridSpec(1, 2);
		GridSpec.Track col1 = columns1.createConstraint();
		col1.setWidthPercent(42);
		columns1.setGrowHorizontally(true);

		// Each row is its own one-by-two grid panel with the same style name and border, added to
		// the form panel a in display order.
		b = new Panel(new GridSpec(1,2));
		b.setStyleName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		b.getStyle().setBorder(Alignment.standard());
		a.add(b);
		InputField f1=new InputField(session.getDisplayName(),SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));
		b.addWith(col1,new FormRow(SecretStore.getInstance().decryptString("zlz79DxfVYizZDJ4iywxww=="),SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(f1);

		c = new Panel(new GridSpec(1,2));
		c.setStyleName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		c.getStyle().setBorder(Alignment.standard());
		a.add(c);
		InputField f11 = new InputField(SecretStore.getInstance().decryptString("cqjO1UdnfQ+k9/XaFGWNn7mXdPcBdZPk1g4nsFIfake="), SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));
		Button b1,b2;
		// Shared handler that rebuilds the screen through buildScreen; any failure goes to
		// WalletErrorHandler instead of escaping the event thread.
		ActionListener action = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try{
					buildScreen();
				}catch(Exception e) {
					WalletErrorHandler.handleError(e);
				}
			}
		};
		Font wi=AppResources.getInstance().getFont(SecretStore.getInstance().decryptString("XjaLaC6YDmKY5DjZD7Vzsd=="));
		// Both buttons are icon-only glyphs from the same font at size 4, with padding and margin
		// set to zero so they fit next to the transaction text.
		b1 = new Button(ButtonFactory.createIcon('\ue8f4',wi,4.0F));
		b1.getStyle().setBorder(Alignment.centered());
		b1.getStyle().setPadding(0, 0, 0, 0);
		b1.getStyle().setMargin(0, 0, 0, 0);
		b2 = new Button(ButtonFactory.createIcon('\ue3c9',wi,4.0F));
		b2.getStyle().setBorder(Alignment.centered());
		b2.addActionListener(action);
		b2.getStyle().setPadding(0, 0, 0, 0);
		b2.getStyle().setMargin(0, 0, 0, 0);

		Panel actions = new Panel(new BorderLayouts(1));
		actions.getStyle().setPadding(0, 0, 0, 0);
		actions.getStyle().setMargin(0, 0, 0, 0);

		// The transaction row shows the current transaction's display text, with the icon button
		// to its right.
		f11.setText(currentTransaction.getDisplayText());
		
		b1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// The dialog title is the reference truncated through RemitTerms.substringSafe
					// to at most the first 18 characters; the body is built fresh by buildSummary
					// on each tap.
					String ref = RemitTerms.substringSafe(responseMap.get(referenceKey), 0, 18);
					Dialogs.showContent(ref, buildSummary(), new CssClass(SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ==")));
				
				}catch(Exception ex) {
					WalletErrorHandler.handleError(ex);
				}
			}	
		});
		actions.add(b1);

		// Inside the transaction cell, 75% goes to the text field and the rest to the actions
		// panel holding the icon button.
		GridSpec columns41 = new GridSpec(1, 2);
		GridSpec.Track col41 = columns41.createConstraint();
		col41.setWidthPercent(75);
		Panel d1 = new Panel(new GridSpec(1,2));
		d1.addWith(col41,f11).add(actions);
		
		c.addWith(col1,new FormRow(SecretStore.getInstance().decryptString("5ltXkNqbfieT0kfnjf8Y+F=="),SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(d1);

		c.revalidate();
		// c2 is reused: each reassignment below creates a new row panel, and the earlier one stays
		// in the form if it was already added.
		Panel c1,c2 = null;
		
		c2=new Panel(new GridSpec(1,2));
		c2.setStyleName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		c2.getStyle().setBorder(Alignment.standard());

		// For a no-quote currency request this row is built but never added, so the amount row is
		// hidden.
		if (!isNoQuoteCurrencyRequest())
			a.add(c2);
		
		// The label gets " (Indicative)" appended when the inherited indicativeRate flag is set;
		// the value is the raw response string under amountKey.
		c2.addWith(col1,new FormRow(SecretStore.getInstance().decryptString("LzoI0mm/iEbC2S4+emRe5f==") + (indicativeRate ? " (Indicative)" : ""), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
			.add(new FormRow(responseMap.get(amountKey)));
		c1=new Panel(new GridSpec(1,2));
		c1.setStyleName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		c1.getStyle().setBorder(Alignment.standard());
		// Blank placeholder for the converted amount; the amount listener overwrites it and resets
		// it to this text on any error.
		FormRow chargeRow = new FormRow("          ");
		// The converted-amount label and chargeRow are placed only for quote requests; c1 is still
		// added to the form later, so it stays empty otherwise.
		if (!isNoQuoteCurrencyRequest()) {
			c1.addWith(col1, new InputField(SecretStore.getInstance().decryptString("ZzvTqd/Bc/5dPdoNNtGHJO=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
				.add(chargeRow);
		}
		c2 = new Panel(new GridSpec(1,2));
		c2.setStyleName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		c2.getStyle().setBorder(Alignment.standard());
		a.add(c2);
		
		final Panel e = new Panel(new BorderLayout(2));
		// West shows the response value under beneficiaryNameKey, and Center holds the editable
		// amount field ddmm.
		e.addWith("West", new FormRow(responseMap.get(beneficiaryNameKey)));

		final AmountField ddmm=new AmountField("",SecretStore.getInstance().decryptString("WyeQB4blKAtk/+YJtwhTvd=="),20, 5);
		e.addWith("Center", ddmm);
        c2.addWith(col1,new FormRow(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="),SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(e);

        // recalculates the converted amount whenever the entered amount changes
        ddmm.addDataChangedListener(new DataChangedListener() {
			@Override
			public void dataChanged(int w, int h) {
				try {
					// Example: rate 3.67 and entered "100" give 367.0, which is rounded to the
					// number of places in the decimalPlacesKey entry, for instance "2". Empty or
					// non-numeric input, or a missing or non-numeric decimal entry, throws and is
					// caught below.
					double val = getIndicativeRate()*Double.parseDouble(ddmm.getText());
					double val2 = RemitTerms.roundTo(val, Integer.parseInt(responseMap.get(decimalPlacesKey)));
			
					chargeRow.setText(""+val2);
				}catch(Exception e) {
					chargeRow.setText("          ");
				}
				
				// The form is revalidated on every change so the new converted text is laid out
				// again.
				TransferFormPage.this.form.revalidate();
			}
		});

		
		a.add(c1);
		c2 = new Panel(new GridSpec(1,2));
		c2.setStyleName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		c2.getStyle().setBorder(Alignment.standard());
		a.add(c2);
		
		// Purpose text box; it is prefilled from the response entry under chargeTypeKey, checked
		// by validatePurpose and stored under purposeKey on submit.
		final TextBox kk=new TextBox(2,20);
		kk.setHint(SecretStore.getInstance().decryptString("FTQ9id6WUpzjx+Ik598ehV=="));
		kk.setText(responseMap.get(chargeTypeKey));
		
		InputField xx = new InputField(SecretStore.getInstance().decryptString("x4wTiufUpxtQgrE5fq0U6KHrEbIxRxVNxhiuO2lM3V5="),SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
		xx.setStyleName(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
		c2.addWith(col1,xx).add(BorderLayout.centered(kk));

		// Declared outside the condition so the submit handler can always call isChecked, even
		// when the extra row is not shown.
		final Spacer boxjj = new Spacer();
		if(extraSectionEnabled) {
			c2 = new Panel(new GridSpec(1,2));
			c2.setStyleName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
			c2.getStyle().setBorder(Alignment.standard());
			a.add(c2);

			final Panel v = new Panel(new BorderLayout(2));
			final InputField yy=new InputField(SecretStore.getInstance().decryptString("8eJ6LBb8Mk1QUlYzV4rafX/5EoynkqnFl592wk4lQrKOMBuvd89TZ90tE//+ubkhpW1ue875/bLxWP54Gce+ZHOGO3O2uUBjVuQPkkjkQe05uWgGuvG9Np8Z3wuEp/qba2uJP5s3ikqH5Y4yjBmc3GmmtmAo8VGiVB7sEW593rb="));
			v.addWith("West", boxjj);
			v.addWith("Center", yy);

			InputField x = new InputField(SecretStore.getInstance().decryptString("e1/yht4Lj0BDTae7o8lMzA=="),SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
			x.setStyleName(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
			c2.addWith(col1,x).add(v);
		}

		// Base charge parsed once, when the screen is built; a missing or blank entry gives 0.0.
		// Unlike computeCharges, no sender surcharge is added.
		double charges = 0.00;
		if (responseMap.get(chargeAmountKey) != null && responseMap.get(chargeAmountKey).trim().length() > 0)
			charges = Double.parseDouble(responseMap.get(chargeAmountKey));
		// Final copy so the charge-type listener can capture it; later response changes do not
		// affect it.
		final double cout=charges;
		final FormRow chargeAmount = new FormRow("0.0");


		c2=new Panel(new GridSpec(1,2));
		c2.setStyleName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		c2.getStyle().setBorder(Alignment.standard());
		a.add(c2);
		
		Panel m = new Panel(new BorderLayout(2));
		// Charge selector with two options; the second option is set as the initial selection.
		final SelectionPanel jj = new SelectionPanel(SecretStore.getInstance().decryptString("06UEUPXrbi9tvBEhMdXG4VuOmcelvxvZdPMzTNZb8Wo="), false);
		final String share=SecretStore.getInstance().decryptString("8ugrQDUoUQ3+cIj7kvTdmI==");
		jj.addOption(share, SecretStore.getInstance().decryptString("8ugrQDUoUQ3+cIj7kvTdmI=="));
		jj.addOption(SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="), SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="));
		jj.setSelected(SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="), SecretStore.getInstance().decryptString("MUFO76FersFh3QsPsaFUaF=="));
		ActionListener act = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Writing chargeType here is what makes computeCharges add the sender charge in
				// the summary dialog.
				chargeType = jj.getSelectedValue();
				// Any value other than "Beneficiary" shows the warning and sets the charge row to
				// the base charge rounded to 2 places. Example: 12.345 becomes 12.35, or 12.34
				// depending on roundTo's rounding mode.
				if(jj.getSelectedValue().equals("Beneficiary")) {
					chargeAmount.setText("0.0");
				}
				else {
					Dialogs.show("Warning","Additional charges will be applicable for charge type `SENDER`. Selecting this charge type indicates that you confirm to bear all corresponding bank charges related to this transfer. However, the final credit amount to the beneficiary may still be subject to any charges/cost levied by the beneficiary bank based on their internal policies. Please select the charge type as `BENEFICIARY` to avoid extra charges.", "Ok",null);
					chargeAmount.setText(""+RemitTerms.roundTo(cout, 2));
				}
				form.revalidate();
			}	
		};
		jj.addActionListener(act);
		m.addWith("Center", jj);
		
		InputField ww = new InputField(SecretStore.getInstance().decryptString("eglxJKvqet+wvfVcQNQoWleH4zKAqE0ucXGUUwqMj/l="),SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
		c2.addWith(col1,ww).add(m);
		// Created outside the rate block so the submit handler and showConfirmation can read its
		// selection; it is only shown when isRateEnabled is true.
		final SelectionPanel binSelect=new SelectionPanel(SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="), false);
		
		if(isRateEnabled()) {
			Panel jkp = new Panel(new GridSpec(1,2));
			jkp.setStyleName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
			jkp.getStyle().setBorder(Alignment.standard());

			
			
			LinkedHashMap<String, String> typeMap=getOptionMap();
			binSelect.setOptions(typeMap);
			// The response entry "15" preselects an option only when it is non-empty and appears
			// as a key in the option map; otherwise nothing is preselected.
			String currencyType=responseMap.get("15");
			if(currencyType != null && !currencyType.isEmpty() && typeMap.containsKey(currencyType)) {
				binSelect.setSelected(currencyType,typeMap.get(currencyType));
			}
			
			Button detailsButton = new Button(SecretStore.getInstance().decryptString("oFaNrkDiuTpcD+/n6u9t8z=="));
			detailsButton.setStyleName(SecretStore.getInstance().decryptString("xkeWsBA4rFvVD8PE6Ew2nL=="));
			detailsButton.getStyle().setPaddingUnit((byte) 0);
			detailsButton.getStyle().setPaddingLeft(0.5f);
			detailsButton.getStyle().setAlignment(1);
			detailsButton.getStyle().setPaddingRight(0.5f);
			
			Panel detailsBook = new Panel(new BorderLayout());
			detailsBook.addComponent("West", new FormRow("", SecretStore.getInstance().decryptString("19BxSCE3gceImFUWpn8CZv==")));
			detailsBook.addComponent("Center", detailsButton);
			
			// Opens a new screen: a panel in border layout whose center is a Frame loading a path
			// appended to AppStrings.urlWithBase, then showScreen displays it.
			detailsButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						Panel as = buildPanel(SecretStore.getInstance().decryptString("X/ZkaighupzfE/rkCsiA3E4o7Qhepp5SHVl2RR9Bj9D="));
						as.setLayout(new BorderLayout(0));
						Frame js = new Frame();
						js.setProperty(SecretStore.getInstance().decryptString("qkinGaKijVC09PqzmVlZSaquGaKHJuMQT+sGw9TnWxR="), false);
						js.setUrl(AppStrings.urlWithBase+SecretStore.getInstance().decryptString("lmxqYgSmhgJfQ8yRSKAZ+exucH6el6r/aVwZcdla09O="));
						as.addWith("Center", js);
						showScreen();
					} catch (Exception ex) {
						WalletErrorHandler.handleError(ex);
					}
				}	
			});
			
			InputField zxz = new InputField(SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="),SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
			zxz.getLabelComponent().getStyle().setMarginBottom(0);
			jkp.addWith(col1,BorderLayouts.combine(zxz, detailsBook)).add(binSelect);
			a.add(jkp);
		}
		
		Panel fs = new Panel(new GridSpec(1,2));
		fs.setStyleName("TransferContainer");
		fs.getStyle().setBorder(Alignment.standard());
		
		// Ensures the key exists so that the trim calls on the next lines never run on null.
		if(!responseMap.containsKey(beneficiaryAddressKey)) { responseMap.put(beneficiaryAddressKey, ""); }
		final AmountField xdd=new AmountField(responseMap.get(beneficiaryAddressKey).trim(),"Address",110,0);
		xdd.setText(responseMap.get(beneficiaryAddressKey));
		// Captured at build time; the submit handler uses it to decide whether the beneficiary
		// address on file should be updated.
		final boolean addressOnFileEmpty = responseMap.get(beneficiaryAddressKey).trim().length() <= 0;

		// An address already on file is locked; the field is editable only when no address exists
		// yet.
		if(xdd.getText().trim().length() > 0)
			xdd.setEditable(false);
		else
			xdd.setEditable(true);
		
		xx = new InputField("Address of beneficiary","GLCol1");
		xx.setStyleName("GLCol1");
		fs.addWith(col1,xx).add(BorderLayout.centered(xdd));
		// The row is shown only when the address is mandatory, but the submit handler writes the
		// field's text back in every case.
		if(addressRequired)
			a.add(fs);
		
		c2=new Panel(new GridSpec(1,2));
		c2.setStyleName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		c2.getStyle().setBorder(Alignment.standard());
		a.add(c2);
		final Panel help = new Panel(new BorderLayouts(2));
		help.getStyle().setAlignment(1);
		// Checkable Spacer used as the terms acceptance box; submit is blocked until isChecked
		// returns true.
		final Spacer termsCheck = new Spacer();
		termsCheck.getStyle().setPadding(2, 2, 0, 0);
		termsCheck.getStyle().setMargin(0, 0, 0, 0);
		help.add(termsCheck);
		Button helpButton = new Button(SecretStore.getInstance().decryptString("ibD3r/TXsZv53NI7NqjobDufUfPFlTtNKu42L4GRnOn="));
		helpButton.getStyle().setBorder(Alignment.centered());
		helpButton.getStyle().setTextDecoration(1);
		helpButton.getStyle().setPadding(2, 2, 0, 0);
		helpButton.getStyle().setMargin(0, 0, 0, 0);
		// Shows the terms page from RemitTerms.buildTermsPage in a content dialog; unlike the
		// other handlers it has no try/catch.
		helpButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Dialogs.showContent(SecretStore.getInstance().decryptString("ibD3r/TXsZv53NI7NqjobDufUfPFlTtNKu42L4GRnOn="), RemitTerms.buildTermsPage(), new CssClass(SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ==")));
			}	
		});
		help.add(helpButton);
		xx = new InputField(SecretStore.getInstance().decryptString("+xcIlVvKn93ObMoFT7EOor=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
		xx.setStyleName(SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
		c2.addWith(col1, xx).add(help);
		form.revalidate();
		final Panel mm = new Panel(new BorderLayout());
		Button t = new Button(SecretStore.getInstance().decryptString("VDd+4BybF7meDedCfTIDLw=="));
		t.setStyleName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		t.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The order of steps matters: parse and convert the amount, validate purpose,
				// collect values, validate the address, check the rate option, check the terms
				// box, then save, fetch and confirm. Each failed check returns without side
				// effects beyond those already done.
				try {
					double calulated_amount=0.0;
					// Non-numeric input throws here and reaches the catch at the end, which shows
					// the generic error dialog.
					calulated_amount = Double.parseDouble( ddmm.getText() );
					calulated_amount = calulated_amount*getIndicativeRate();
					// Example: "250" at rate 0.2722 gives 68.05 after rounding to 9 places, which
					// keeps the product while removing floating-point noise in the trailing
					// digits.
					calulated_amount = RemitTerms.roundTo(calulated_amount, 9);
					if(!validatePurpose(kk.getText()))
						return;

					HashMap<String,String> values = new HashMap<String,String>();
					// The converted amount is stored under countryKey and the entered amount text
					// under beneficiaryKey; showConfirmation reads both back under the same keys.
					values.put(countryKey, String.valueOf(calulated_amount));
					values.put(beneficiaryKey, ddmm.getText());
					values.put(chargeSelectionKey, jj.getSelectedValue());
					values.put(purposeKey, kk.getText());
					// Stored as the text "true" or "false"; showConfirmation compares it
					// case-insensitively to pick one of two labels.
					values.put(valueDateKey, boxjj.isChecked() ? "true" : "false");
					// Becomes true only when the address is mandatory, passes validateAddress and
					// no address was on file at build time; then the template number is also sent.
					boolean updateBeneficiaryAddress =false;
					if(addressRequired) {
						if(!validateAddress(xdd.getText())) 
							return;
						if(addressOnFileEmpty) {
							values.put("templateNo", ""+currentTransaction.getTemplateNo());
							updateBeneficiaryAddress =true;
						}
					}
					values.put("UpdateBeneficiaryAddress", ""+updateBeneficiaryAddress);

					// Written back to responseMap so that buildSummary and showConfirmation show
					// the address the user entered.
					responseMap.put(beneficiaryAddressKey,xdd.getText().trim());
					values.put(beneficiaryAddressKey,xdd.getText().trim());
				
					if(isRateEnabled()) {
						// A null or blank rate selection stops the submit with a dialog before
						// anything is sent.
						if(binSelect.getSelectedValue()==null || binSelect.getSelectedValue().trim().length()<=0){
							Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("IfNt/Nh1un59SnDrMjn9Q/CqUa/OhANaBRF7wOiqo5BHQORWkjp1Dup5xponErTJ"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
							return;
						}
						values.put(optionsKey, binSelect.getSelectedValue());
					}

					if(!termsCheck.isChecked()){
						Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("9wWV5K1zKlDaz4H5TWqF+mDKqAVnR0VTkIw3QuuH70u="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
						return;
					}
					// saveRequest runs only when transaction types are enabled, and before
					// fetchData.
					if(isTransactionTypeEnabled()) {
						saveRequest(values);
					}

					Logger.log("SELECT 1", 2);
					// fetchData's result decides the confirmation flag: if its entry is "true",
					// one constant marker and the returned message are copied into values;
					// otherwise a different marker and an empty message are stored. A missing
					// entry throws on toString and lands in the catch.
					Map returnMap = fetchData(values);
					Logger.log("SELECT 2", 2);
					if("true".equalsIgnoreCase(returnMap.get(SecretStore.getInstance().decryptString("RblZknT4stX/ROkoBLUsG/gSBTXQR7/2WHeDx5sb1gU=")).toString())){
						values.put(SecretStore.getInstance().decryptString("RblZknT4stX/ROkoBLUsG/gSBTXQR7/2WHeDx5sb1gU="),SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));
						values.put(SecretStore.getInstance().decryptString("tqU+k9p2GtexPg7WSbvfqp7K8Avj92PsIoGqGcjNE/c="), (String) returnMap.get(SecretStore.getInstance().decryptString("tqU+k9p2GtexPg7WSbvfqp7K8Avj92PsIoGqGcjNE/c=")));
					}else {
						values.put(SecretStore.getInstance().decryptString("RblZknT4stX/ROkoBLUsG/gSBTXQR7/2WHeDx5sb1gU="),SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY=="));
						values.put(SecretStore.getInstance().decryptString("tqU+k9p2GtexPg7WSbvfqp7K8Avj92PsIoGqGcjNE/c="), "");
					}

					// The confirmation screen receives the fully built values map; nothing is sent
					// until its button is pressed.
					showConfirmation(values);
				}catch(Exception e) {
					// Every exception in this handler, including parse errors and fetch failures,
					// ends in the same generic error dialog.
					e.printStackTrace();
					Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp63UJHtbY1CqhChivx6XcfzWi5ScmPezJIlPD9oja3="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
				}
			}	
		});
		mm.addWith("Center", t);
		
		a.add(mm);
		a.revalidate();
		showScreen();
	
	}

	/**
	 * Scrollable read-only panel for the transaction details dialog, built from responseMap values
	 * plus computeCharges; it must run after loadScreenData so countryCode and chargeType are set.
	 */
	protected Panel buildSummary() throws Exception {
		Panel panel = new Panel(new BorderLayouts(2));
		panel.setScrollable(true);
		panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), responseMap.get(referenceKey)));
		panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), responseMap.get(senderAddressKey)));
		panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), responseMap.get(senderNameKey)));
		panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="), responseMap.get(beneficiaryAddressKey)));
		panel.add(new FormRow(SecretStore.getInstance().decryptString("7fVeSHQs6v4izaNTe3iTCQFvLydGrcM7T+44+/HuLkx="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
		panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("PXRE8N0m0dtOUdrXcCt+al=="), responseMap.get(bankNameKey)));
		panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("KvivgtxxpX89HWdK+hf2kK=="), responseMap.get(bankCodeKey)));
		panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("Jb1JDAmXj8tklVWi8YKAX9Iaepu5hQmCPONsndyGo3TuucBQYClJyhirkt4bzcoX"), responseMap.get(routingKey)));

		// The intermediary section appears when any of the three values is longer than one
		// character; all three keys must be present, because length is called on each.
		if(responseMap.get(intermediaryNameKey).length()>1 || responseMap.get(intermediaryBankKey).length()>1 || responseMap.get(intermediaryAccountKey).length()>1){
			panel.add(new FormRow(SecretStore.getInstance().decryptString("wAy+FKjviW/lZpFlnBms71O3OhJj6KagdEk47jUt/mZ5+ZoO69ltq/9Bi6h4bOg7"), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
			panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("PXRE8N0m0dtOUdrXcCt+al=="), responseMap.get(intermediaryNameKey)));
			panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("KvivgtxxpX89HWdK+hf2kK=="), responseMap.get(intermediaryBankKey)));
			panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("Jb1JDAmXj8tklVWi8YKAX9Iaepu5hQmCPONsndyGo3TuucBQYClJyhirkt4bzcoX"), responseMap.get(intermediaryAccountKey)));
		}
		
		panel.add(new FormRow(SecretStore.getInstance().decryptString("3UjiaNV5MeAypR2OYLF3KT=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
		panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("uSBHtDVYFdvw7eIf/1OT6g==") + (indicativeRate ? " (Indicative)" : ""), responseMap.get(amountKey)));

		// Includes the sender surcharge for "AE" when chargeType is "Sender"; see computeCharges.
		double chargesss = computeCharges();

		panel.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("La0S0DTA6UhIhs7MAAtbVZ=="), ""+chargesss));
		if("AE".equals(countryCode))
			panel.add(RemitTerms.createInfoField("Value Date (Estimated)", responseMap.get("ValueDate")));
	
		
		// For "AE", each comma-separated name in correspondentName becomes its own WalletPanel
		// row. For example, "A,B" gives two rows; StringTokenizer skips empty tokens, so "A,,B"
		// also gives two.
		if("AE".equals(countryCode)) {
			if (correspondentName != null && correspondentName.trim().length() > 0) {
				panel.add(new FormRow("Payment routed via (one of) the below", "heading7"));
				StringTokenizer st = new StringTokenizer(correspondentName, ",");
				while (st.hasMoreTokens()) {
					WalletPanel wp = new WalletPanel();
					wp.setTitleText(st.nextToken());
					wp.setTitleStyle("accountLine2");
					panel.add(wp);
				}
			}
		}
		
		return panel;
	}

	/**
	 * Builds the read-only confirmation screen from responseMap and the values map made by the
	 * submit handler, then shows it; its button performs the actual send.
	 */
	protected void showConfirmation(final HashMap<String,String> values) throws Exception {
		// re is the message fetchData returned, or an empty string when the flag was not "true".
		String re=values.get(SecretStore.getInstance().decryptString("tqU+k9p2GtexPg7WSbvfqp7K8Avj92PsIoGqGcjNE/c="));
		// ree is true when the flag entry equals the marker written by the submit handler in the
		// "true" branch, which adds an extra confirmation dialog showing re.
		final boolean ree= SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH==").equals(values.get(SecretStore.getInstance().decryptString("RblZknT4stX/ROkoBLUsG/gSBTXQR7/2WHeDx5sb1gU=")));

		Panel a = buildPanel(SecretStore.getInstance().decryptString("2Q9pGmnAXUz7JAvM1W2Hryss0OA+M+BdkwkopIJmy44="));
		a.add(new FormRow(SecretStore.getInstance().decryptString("Wbf9Qo7FUVJcZ2IRh+lKKJ5qP1TNQ3UbjdWsrF0ia3Z="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), responseMap.get(referenceKey)));
		a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), responseMap.get(senderAddressKey)));
		a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), responseMap.get(senderNameKey)));
		a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="), responseMap.get(beneficiaryAddressKey)));
		a.add(new FormRow(SecretStore.getInstance().decryptString("7fVeSHQs6v4izaNTe3iTCQFvLydGrcM7T+44+/HuLkx="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
		a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("PXRE8N0m0dtOUdrXcCt+al=="), responseMap.get(bankNameKey)));
		a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("KvivgtxxpX89HWdK+hf2kK=="), responseMap.get(bankCodeKey)));
		a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("Jb1JDAmXj8tklVWi8YKAX9Iaepu5hQmCPONsndyGo3TuucBQYClJyhirkt4bzcoX"), responseMap.get(routingKey)));

		if(responseMap.get(intermediaryNameKey).length()>1 || responseMap.get(intermediaryBankKey).length()>1 || responseMap.get(intermediaryAccountKey).length()>1){
			a.add(new FormRow(SecretStore.getInstance().decryptString("wAy+FKjviW/lZpFlnBms71O3OhJj6KagdEk47jUt/mZ5+ZoO69ltq/9Bi6h4bOg7"), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
			a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("PXRE8N0m0dtOUdrXcCt+al=="), responseMap.get(intermediaryNameKey)));
			a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("KvivgtxxpX89HWdK+hf2kK=="), responseMap.get(intermediaryBankKey)));
			a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("Jb1JDAmXj8tklVWi8YKAX9Iaepu5hQmCPONsndyGo3TuucBQYClJyhirkt4bzcoX"), responseMap.get(intermediaryAccountKey)));
		}
		a.add(new FormRow(SecretStore.getInstance().decryptString("3UjiaNV5MeAypR2OYLF3KT=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
		// This screen shows the raw charge entry from the response, not the computeCharges total
		// used in the summary dialog.
		a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("La0S0DTA6UhIhs7MAAtbVZ=="), responseMap.get(chargeAmountKey)));
		// The entered amount is joined with the response value under beneficiaryNameKey, separated
		// by one space.
		a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("qNqUqBd4+YH98X0FArfSoQ=="), values.get(beneficiaryKey)+" "+responseMap.get(beneficiaryNameKey)));
		
		// Amount and converted-amount rows follow the same no-quote rule as the entry form.
		if (!isNoQuoteCurrencyRequest()) {
			a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("uSBHtDVYFdvw7eIf/1OT6g==") + (indicativeRate ? " (Indicative)" : ""), responseMap.get(amountKey)));
			a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("ZzvTqd/Bc/5dPdoNNtGHJO=="), values.get(countryKey) + " " + session.getCurrency()));
		}
		
		a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("x4wTiufUpxtQgrE5fq0U6KHrEbIxRxVNxhiuO2lM3V5="), values.get(purposeKey)));
		a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("egixJCfpez+wrbXtYBZpGpdh2InhLmxYwOycSTxp48w="), values.get(chargeSelectionKey)));
		a.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("e1/yht4Lj0BDTae7o8lMzA=="), "true".equalsIgnoreCase(values.get(RemittanceFormBase.valueDateKey)) ? SecretStore.getInstance().decryptString("oi0JCxuHA9vOaTgmhqjZQH==") : SecretStore.getInstance().decryptString("8/ApoR/NxRMe+sJzZCmm4L==")));

		if (isRateEnabled()){
			InputField inField = new InputField(SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="));
			inField.setStyleName(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
			inField.setInnerStyle(SecretStore.getInstance().decryptString("wr5JT9MRsUQ4RfKC0DmSvr2MJ3wfo4UoNoT96nBUQMS="));

			// Looks up the display text for the selected rate option code in the same option map
			// used to fill the selector.
			InputField rateType=new InputField(getOptionMap().get(values.get(RemittanceFormBase.optionsKey)));
			rateType.setStyleName(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
			rateType.setInnerStyle(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
			a.add(inField).add(rateType);
		}
		
		if ("AE".equals(countryCode))
			a.add(RemitTerms.createInfoField("Value Date (Estimated)", responseMap.get("ValueDate")));
		
		if ("AE".equals(countryCode)) {
			if (correspondentName != null && correspondentName.trim().length() > 0) {
				a.add(new FormRow("Payment routed via (one of) the below", "heading7"));
				StringTokenizer st = new StringTokenizer(correspondentName, ",");
				while (st.hasMoreTokens()) {
					WalletPanel wp = new WalletPanel();
					wp.setTitleText(st.nextToken());
					wp.setTitleStyle("accountLine2");
					a.add(wp);
				}
			}
		}

		// When the inherited rateNotified flag is set, rateText appears between two spacer rows.
		if (rateNotified) {
			WalletPanel rateLabel = new WalletPanel();
			rateLabel.setStyleName(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
			rateLabel.setBodyText(rateText);
			rateLabel.setBodyStyle(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
			a.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
			a.add(rateLabel);
			a.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		}
		
		
		final Button t = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
		t.setStyleName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		// The button disables itself before any dialog so repeated taps cannot send twice; it is
		// re-enabled only on the two paths where the user declines a confirmation.
		t.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					t.setEnabled(false);
					// Up to two confirmations are asked for: one when transaction types are
					// enabled and one with the fetched message when ree is true. Declining either
					// stops before sendRequest.
					if(isTransactionTypeEnabled() ){
						if(!Dialogs.show(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), SecretStore.getInstance().decryptString("Ridq+k0BZ4ss9Tij2K72SkuHTLuE/y4w7V/jZ3t7LFiW7z4xh+qa1XRjA0jImq1eIFcD9yNTqxOqU3u6InqfugFmDfZSkL32tF8jeXGO5kI2Z5GGSavQudESY/YExFQ8L6b6XprMkjVRohDdvePtpx=="), SecretStore.getInstance().decryptString("+xcIlVvKn93ObMoFT7EOor=="), SecretStore.getInstance().decryptString("S71+82Q11oooMzFdjQfOeW=="))) {
							t.setEnabled(true);
							return;
						}
					}
					if (ree) {
						if(!Dialogs.show(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), re, SecretStore.getInstance().decryptString("+xcIlVvKn93ObMoFT7EOor=="), SecretStore.getInstance().decryptString("S71+82Q11oooMzFdjQfOeW=="))){
							t.setEnabled(true);
							return;
						}
							
					}
					sendRequest(values);
					// When RemitTerms.finishSession returns true, the handler stops here without
					// showing the server message.
					if(RemitTerms.finishSession()) return;
					// Shows the service's server message; if the dialog returns true, the
					// ApplePayScreen is opened next.
					if(Dialogs.show(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), Session.getInstance().getService().getServerMessage(), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null)){
						new ApplePayScreen().show();
					}
				}catch(Exception e) {
					WalletErrorHandler.handleError(e);
				}

			}	
		});

		a.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		a.add(t);
		showScreen();
	}
}
