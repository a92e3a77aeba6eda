/*
 * Builds the bill payment screens of a dialog: saved service items, the biller list with account
 * entry, OTP verification, the payment form and summary, and a paged transaction history. Each
 * screen method asks showDialog for a content panel, fills it, and ends with refreshDisplay.
 * Button listeners chain one screen to the next, passing the chosen ServiceItem, Shipment or
 * Charge along as captured lambda values rather than fields. Store calls go through the lazily
 * created ServiceRequests in billStore. After a write, RemitTerms.finishSession() decides between
 * stopping silently and showing a dialog followed by execute(). setArgs builds the entry screen.
 */
package app.cards;

import app.api.Charge;
import app.api.Product;
import app.api.ServiceItem;
import app.api.Session;
import app.api.Shipment;
import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.core.WalletPanel;
import com.codename1.ui.events.ActionEvent;
import app.events.ActionListener;
import app.layouts.BorderLayout;
import app.layouts.BorderLayouts;
import app.layouts.ScrollPaneFactory;
import app.logging.Log2;
import app.screens.OtpPage;
import app.screens.ServiceRequests;
import app.tables.GridSpec;
import app.ui.AmountField;
import app.ui.Button;
import app.ui.CheckBox;
import app.ui.CssClass;
import app.ui.Dialogs;
import app.ui.FormRow;
import app.ui.Icon;
import app.ui.IconFont;
import app.ui.ImageView;
import app.ui.ItemRow;
import app.ui.Panel;
import app.ui.SelectionCounter;
import app.widgets.AsyncLoader;
import app.widgets.FieldLabel;
import app.widgets.RecordSection;
import util.async.ExtendedCallback;
import util.async.ResultCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * BaseDialog supplies showDialog, getMainPanel, getContext, getHelper, refreshDisplay and execute,
 * which the screens below use.
 */
public class BillPaymentPage extends BaseDialog {

	/**
	 * Created on first use by getStore. confirmCustomer, payBill and loadTransactions read this
	 * field directly, so they rely on getStore having run earlier on the path that reached them;
	 * setArgs calls it before any of their buttons exist.
	 */
	private ServiceRequests billStore;
	
    /**
     * Passes the entered account details to the store and reopens the page.
     */
    private void recordAction(byte react, byte actionResult,String actionTitle,String actionIcon, String actionIconCode) {
    	// The trailing (byte) 3 is the same constant that loadTransactions passes to bundleList.
    	getStore().sendServiceRequest(react, actionResult, actionTitle, actionIcon, actionIconCode, (byte) 3);
        // A true result from finishSession skips the dialog, but unlike payBill and
        // confirmCustomer this method does not return, so execute() still runs afterwards.
        if (!RemitTerms.finishSession()) {
            Dialogs.show(
            		SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="),
                    SecretStore.getInstance().decryptString("Kylhs7KWY1wHxiYfstceZzSTBr7hE/uqDeoAdhQMRc1muvnxqwTnh7CgfgfXT15D"), 
                    SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
                    null
                    );
        }
        execute();
    }

	

    /**
     * Builds the small action button shown beside each saved item in setArgs. A tap passes the
     * captured item to confirmCustomer.
     */
    private Icon createItemPanel(final ServiceItem itemServ) {
        Button button = new Button(SecretStore.getInstance().decryptString("MCDC/tcA5EEmmVfy+XVagw=="));
        // 16711680 is the packed RGB value 0xFF0000, pure red.
        int i =16711680;
        button.getStyle().setFgColor(i);
        button.addActionListener(e -> confirmCustomer(itemServ,e));
        return button;
    }

	/**
	 * Lazy getter: the first call creates the store, and later calls return the same instance, so
	 * every screen shares one ServiceRequests.
	 */
	private ServiceRequests getStore() {
		if (billStore == null) {
			billStore = new ServiceRequests();
		}
		return billStore;
	}

    /**
     * Returns the 80x80 icon for a service code.
     * 
     * @param serviceCode the service code
     * @return the scaled icon
     */
    private ImageView iconFor(byte serviceCode) {
    	ImageView image;
        // Codes 1, 2, 3, 6, 7, 10, 11 and 12 each select a bundled image, with 10 and 11 sharing
        // one. Any other code, such as 4 or 9, falls back to the same image as code 1. Every
        // branch scales to 80x80, so rows built in setArgs and showBillList line up.
        switch (serviceCode) {
            case 1:
            	image = getContext()
            			.getImage("icon_cellulant_safaricom.png")
            			.scaled(80, 80);
            	break;
            case 2:
            	image = getContext()
            			.getImage("icon_cellulant_airtel.png")
            			.scaled(80, 80);
            	break;
            case 3:
            	image = getContext()
            			.getImage("icon_cellulant_telkom.png")
            			.scaled(80, 80);
            	break;
            case 6:
            	image = getContext()
        				.getImage("icon_cellulant_dstv.png")
        				.scaled(80, 80);
            	break;
            case 7:
            	image = getContext()
            			.getImage("icon_cellulant_gotv.png")
            			.scaled(80, 80);
            	break;
            case 10:
            case 11:
            	image = getContext()
            			.getImage("icon_cellulant_kplc.png")
            			.scaled(80, 80);
            	break;
            case 12:
            	image = getContext()
            			.getImage("icon_cellulant_ncws.png")
            			.scaled(80, 80);
            	break;
            default:
            	image = getContext()
						.getImage("icon_cellulant_safaricom.png")
						.scaled(80, 80);
            	break;
        }
        return image;
    }

    /**
     * Consumer numbers of the services 1 to 3 must start with the 254 country code.
     * 
     * @param serviceCode the service code
     * @param consumerNumber the consumer number 
     * @return boolean
     */
    private boolean isKenyanNumber(int serviceCode,String consumerNumber) {
    	// Returns false only when the code is 1, 2 or 3 and the trimmed number does not start with
    	// "254" (case-insensitive); any other code returns true. For example, (2, "0712345678")
    	// gives false, (2, " 254712345678") gives true, and (6, "0712") gives true.
    	// Short-circuiting means trim is reached, and a null number would throw, only for codes 1
    	// to 3.
    	return (serviceCode == 1 || serviceCode == 2 || serviceCode == 3) && !consumerNumber.trim().regionMatches(true, 0, "254", 0, 3) ? false : true;
    }

    /**
     * Asks for confirmation, then removes the saved service item.
     * 
     * @param serviceItem the serviceItem object
     * @param event the event
     */
    private void confirmCustomer(final ServiceItem serviceItem, ActionEvent event) {
        // Removal happens only when Dialogs.show returns true for the two-button prompt; the
        // item's name is appended to the prompt text.
        if (Dialogs.show(
        		SecretStore.getInstance().decryptString("eCoFcIptlo+S63mr+0R3kS=="), 
        		SecretStore.getInstance().decryptString("f1+Y+rCeN42aTzkILAGrithe+pVOR7er+DzTxkQwxYRuMWeBRqIfS1wJg9spMDSi") + serviceItem.getName(),
        		SecretStore.getInstance().decryptString("oi0JCxuHA9vOaTgmhqjZQH=="), 
        		SecretStore.getInstance().decryptString("8/ApoR/NxRMe+sJzZCmm4L==")
        		)) {
            // Uses billStore directly; setArgs has already created it through getStore before this
            // button could be tapped.
            billStore.contactDetails(serviceItem);
            // When the session finishes, the method returns without the result dialog or
            // execute().
            if (RemitTerms.finishSession()) {
                return;
            }
            Dialogs.show(
            		SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), 
            		SecretStore.getInstance().decryptString("RO3xAGf4nhWe9fdekLqlBf==") + serviceItem.getName() + SecretStore.getInstance().decryptString("GeqC+MGklMJ+bcSo5Ua5i7vGlfue4RyjPMfbtms4GC1="),
            		SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), 
            		null
            		);
            // Runs only after the result dialog, so the page is rebuilt once the removal message
            // has been shown.
            execute();
        }
    }

    /**
     * Target of the footer button in setArgs; it replaces the current screen with the biller list.
     */
    private void onReload(ActionEvent lv) {
        showBillList();
    }

    /**
     * The OTP success callback in verifyAccount lands here. It records the shipment type as react,
     * 0 as actionResult, amount as the title, an empty icon and detail as the icon code; the
     * callback data is not used.
     */
    private void onVerifyFailed(final Shipment shipment, String amount, String detail, Object data) {
        recordAction(shipment.getType(), (byte) 0, amount, "", detail);
    }

    private static void ignoreError(Object event, Throwable t, int ret, String message) {

    }

    
    
    /**
     * Opens the OTP page for the first account; once it succeeds the
     * entered details are recorded.
     * 
     * @param shipment the biller
     * @param amount passed on as the title of the record
     * @param detail passed on as the icon code of the record
     * @param event the event
     */
    private void verifyAccount(final Shipment shipment, final String amount, String detail, final ActionEvent event) {
        // showVerifyForm passes the consumer number as amount and the account code as detail, so
        // the recorded title is the consumer number and the icon code is the account code.
        ResultCallback onPayersSuccess = data -> onVerifyFailed(shipment, amount, detail, data);
        
		ExtendedCallback onPayersFailed = (data, error, code, message) -> ignoreError(data, error, code, message);
		

        // get(0) throws if the session has no accounts. A null first entry is only logged at level
        // 2 along with the list size before OtpPage.open is called.
        Product accountData = (Product) Session.getInstance().getAccounts().get(0);
        if (accountData == null) {
            Log2.log(
            		SecretStore.getInstance().decryptString("YWDaDngQuIZXT7oIyBRTcF==") + Session.getInstance().getAccounts().size(), 
            		2
            		);
        }
        new OtpPage().open( accountData, onPayersSuccess, onPayersFailed);
    }

    /**
     * Checks both fields of the biller form before showing the verification form.
     */
    private void validateForm(AmountField toCodeFi, AmountField toNumFi, final Shipment shipment, ActionEvent event) {
        // Each required field is checked trimmed, so spaces alone count as empty. The method
        // returns only when Dialogs.show returns true; on false it goes on to the next check.
        if (toCodeFi.getText() == null || toCodeFi.getText().trim().length() == 0) {
            if (Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), 
            		SecretStore.getInstance().decryptString("kb4TGfAW8ZPlEtGJbMC/mhTS9xAVW3sko9skgxGIKwj/7kpLcTo9wW8UZRewYV9Z"), 
            		SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), 
            		null
            		))
                return;
        }
        if (toNumFi.getText() == null || toNumFi.getText().trim().length() == 0) {
            if (Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), 
            		SecretStore.getInstance().decryptString("kb4NVkTW3VPcJoOUhNS/pw4+YaAwLVs0yYHggPVYY2ICyCvL3x5SLhT5TmQEB+QW"),
            		SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), 
            		null
            		))
                return;
        }
        // The shipment type serves as the service code, so only billers of type 1 to 3 need the
        // 254 prefix on the consumer number.
        if (isKenyanNumber(shipment.getType(), toNumFi.getText())) {
            showVerifyForm(shipment, toCodeFi.getText(), toNumFi.getText());
        } else {
            Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), 
            		"Please enter consumer number with country code. Eg. 254123456789",
            		SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), 
            		null
            		);
        }
    }

	
	/**
	 * Double.valueOf and Integer.valueOf throw NumberFormatException on non-numeric text;
	 * confirmPayment only ensures that both texts are non-empty.
	 */
	private void payBill(Charge charge,String amount, String paymentCode,String paymentDetail, ActionEvent event) {
		billStore.makePayment(charge.getPaymentMethod(), Double.valueOf(amount), Integer.valueOf(paymentCode), paymentDetail);
		// A finished session ends here, with no dialog and no execute().
		if (RemitTerms.finishSession()) {
            return;
        }
        Dialogs.show(
        		SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), 
        		SecretStore.getInstance().decryptString("Kylhs7KWY1wHxiYfstceZzSTBr7hE/uqDeoAdhQMRc1muvnxqwTnh7CgfgfXT15D"),
        		SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
        		null
        		);
        execute();
	}

	/**
	 * Validates the payment form and shows the payment summary.
	 * 
	 * @param amnt
	 *            the amount field
	 * @param detFi
	 *            the payment detail field
	 * @param billable
	 *            the billable object
	 * @param payCodes
	 *            the payment mode selection panel
	 * @param evt
	 *            the event
	 * 
	 */
	private void confirmPayment(final AmountField amnt, AmountField detFi, final Charge billable,
			SelectionPanel payCodes, ActionEvent evt) {
		// Required fields are checked first so Double.valueOf below never sees null or empty text,
		// though non-numeric text such as "12a" would still throw. Each check shows its own
		// message, so only one problem is reported per tap.
		if (!hasRequiredFields(amnt.getText(), detFi.getText())) {
			return;
		}
		if (!isAmountInRange(Double.valueOf(amnt.getText()), billable)) {
			return;
		}
		// The key of the selected payment-mode option, not its display text, is what
		// showPaymentSummary later uses to look up extras.
		showPaymentSummary(billable, amnt.getText(), detFi.getText(), payCodes.getSelectedKey());
	}

	/**
	 * results is a one-element array shared with the loader lambda in showBills. results[0] is the
	 * cursor sent to bundleList, and the loop overwrites it, so the next load starts where this
	 * page ended.
	 */
	private void loadTransactions(int[] results) {
		RecordSection section = new RecordSection();
		section.setAutoClose(false);
		section.setHeaderUIID(SecretStore.getInstance().decryptString("CXP0LZRnMUJs04H1y/7o8o/C7MHZeI1PA2qu63ndOhE="));
		// The unchecked cast trusts the store's map. A missing list under that key would throw at
		// isEmpty.
		List<Map<String, Object>> result = (List<Map<String, Object>>) billStore.bundleList(results[0], (byte) 3)
				.get(SecretStore.getInstance().decryptString("hyCj9svrUBEBvuCX5pDDXy=="));
		// An empty page adds no items and passes false to addItems, while a filled page passes
		// true.
		if (result.isEmpty()) {
			AsyncLoader.addItems(getMainPanel().getContentPane(), new Icon[0], false);
			return;
		}
		// Each record becomes one expandable entry: a grid header holding the id, a two-field
		// line, the colored status and one more field, plus a body of label/value rows built by
		// buildTransferPanel.
		List<Panel> renderedItems = new ArrayList<Panel>();
		for (Map<String, Object> r : result) {
			Panel mainx = new Panel(BorderLayouts.vertical());
			// Optional rows appear only when their key is present; the second one also needs a
			// non-blank value.
			if (r.containsKey("serviceTypeDesc")) {
				mainx.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("fj2q+44yo2hiT8+F2a2ESW=="), r.get("serviceTypeDesc").toString(), 40));
			}
			if (r.containsKey(SecretStore.getInstance().decryptString("bkJ8fS7Fhzq3zerVy9wfvfnpcZLzGhbMARQsmGBcdnQ=")) && r.get(SecretStore.getInstance().decryptString("bkJ8fS7Fhzq3zerVy9wfvfnpcZLzGhbMARQsmGBcdnQ=")).toString().trim().length() > 0) {
				mainx.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("PVeojbtTWUVPWtr68qahz4VKlod2tXMdYW7insE08f9="), r.get(SecretStore.getInstance().decryptString("bkJ8fS7Fhzq3zerVy9wfvfnpcZLzGhbMARQsmGBcdnQ=")).toString(), 40));
			}
			if (r.containsKey("consumerNumber")) {
				mainx.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("T2z0xvS9Mw9YSGpso+f/IS=="), r.get("consumerNumber").toString(), 40));
			}
			
			if (r.containsKey("cellulantRequestStatusDesc")) {
				mainx.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("eUGT7oPAThDJCAsbh5GUep=="), r.get("cellulantRequestStatusDesc").toString(), 40));
			}
			
			// The value is parsed as a double and truncated for display, so "1500.75" shows as
			// "1500". A missing key here throws on toString.
			mainx.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("eWex/jS8nXCG/SosNF9+qV=="), "" + Double.valueOf(r.get(SecretStore.getInstance().decryptString("rWjv1igfREJmifsO2Hx6Yd==")).toString()).intValue(), 40));
			
			mainx.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("OeDVNQOtCLwCdVYa7THkKU=="), r.get(SecretStore.getInstance().decryptString("CmggKGDOlPDjxRfLumLvkA==")).toString(), 40));
			GridSpec spec = new GridSpec(2, 2);
			Panel header = new Panel(spec);
			GridSpec.Cell cell = spec.createCell();
			cell.setWidthPercent(65);
			cell.setHorizontalAlign(4);
			String srId = r.get(SecretStore.getInstance().decryptString("/Fg9S5WBrkNqiTqPTwesZytvt870sRN3nj+rsInNNAU=")).toString();
			header.place(cell,new FormRow(srId));
			FormRow listItem1 = new FormRow(r.get(SecretStore.getInstance().decryptString("yMPmmlruapLNjKRtkKYj+g==")).toString() + " " + r.get(SecretStore.getInstance().decryptString("HAramzDAgCZmAjzDNWv/qA==")).toString(), SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
			listItem1.getStyle().setAlignment(3);
			header.add(listItem1);
			FormRow listItem2 = new FormRow(r.get(SecretStore.getInstance().decryptString("0IzlouwCVFjue3p/elXgVA==")).toString());
			String status = r.get(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw==")).toString().trim();
			// Three known status values get distinct text colors, with 16711680 being red
			// (0xFF0000). Any other status keeps the default style.
			if (SecretStore.getInstance().decryptString("u9HeBhq3iEhWkkav4yw59P==").equals(status)) {
				listItem2.getStyle().setFgColor(40301);
			}
			if (SecretStore.getInstance().decryptString("lLH+ArodEGDg6o7jdCBPNVFatDVwboWFnqr05L7zEt4=").equals(status)) {
				listItem2.getStyle().setFgColor(16770560);
			}
			if (SecretStore.getInstance().decryptString("pqA2YGZpMf3pbAEOWB/gYp==").equals(status)) {
				listItem2.getStyle().setFgColor(16711680);
			}
			header.place(cell,listItem2);
			FormRow listItem3 = new FormRow(r.get(SecretStore.getInstance().decryptString("srX1XWS5fzmqgVSJpt6P5J==")).toString(), SecretStore.getInstance().decryptString("wr5JT9MRsUQ4RfKC0DmSvr2MJ3wfo4UoNoT96nBUQMS="));
			listItem3.getStyle().setAlignment(3);
			header.add(listItem3);
			section.addContent(header, mainx);
			// The same numeric field shown above becomes the cursor. After the loop it holds the
			// last record's value; records with 120.0 then 118.0 leave 118.
			results[0] = Double.valueOf(r.get(SecretStore.getInstance().decryptString("rWjv1igfREJmifsO2Hx6Yd==")).toString()).intValue();
		}

		// All records of a page go in as a single section component.
		Icon icons[] = { section };
		AsyncLoader.addItems(getMainPanel().getContentPane(), icons, true);

		
	}

    /**
     * Pull-to-refresh target: rebuilds the history from the 9999999 starting cursor instead of
     * continuing from the last page.
     */
    private void refreshAfterPayment() {
        showBills(9999999);
    }

    /**
     * Opens the account form for the selected biller.
     *
     * @param shipmentObj the shipment object of type Shipment
     * @param event the event
     */
    private void showDetails(final Shipment shipmentObj, ActionEvent event) {
        showBillForm(shipmentObj);
    }

    /**
     * The function <code>showVerifyForm</code> <br>
     * Display the account verification form
     *
     * @param shipmentObj the shipmentObj of type Shipment
     * @param code the code
     * @param consumerNum the consumerNum
     */
    private void showVerifyForm(final Shipment shipmentObj, String code, String consumerNum) {
        // Parameter order matters here: the consumer number goes into verifyAccount's amount slot
        // and the account code into its detail slot, and they are recorded that way later.
        Button confirm = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        confirm.addActionListener(e -> verifyAccount(shipmentObj, consumerNum, code, e));
        // showDialog returns the panel for the new screen, and its layout is replaced with
        // BorderLayout so that North, Center and South can be placed.
        Panel mainx = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        mainx.setLayout(new BorderLayout());
        
        FormRow label = new FormRow(SecretStore.getInstance().decryptString("45ohllR3gnWZK5yyMWadew=="),SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
        mainx.place("North", label);
        Panel panel = new Panel(BorderLayouts.vertical());
        panel.setScrollableY(true);
        panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("htW9nobViUQk6sHEhV7keB=="), code, 40));
        panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("fj2q+44yo2hiT8+F2a2ESW=="), shipmentObj.getTitle(), 40));
        panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("T2z0xvS9Mw9YSGpso+f/IS=="), consumerNum, 40));
        mainx.place("Center", panel);
        mainx.place("South", confirm);
        refreshDisplay();
    }

	/**
	 * The function <code>showBillForm</code> <br>
	 * Displays the account entry form for a biller
	 *
	 * @param shipmentObj
	 *            the shipmentObj object of type Shipment
	 */
	private void showBillForm(final Shipment shipmentObj) {
		// Only the labels, the two fields and the Next button are added to the panel.
		Panel mainx = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
		AmountField toCodeFi = new AmountField("", SecretStore.getInstance().decryptString("htW9nobViUQk6sHEhV7keB=="), 20, 0);
		GridSpec spec = new GridSpec(2, 2);
		GridSpec.Cell cell = spec.createCell();
		cell.setWidthPercent(50);
		// The hint text of the consumer-number field comes from the biller's code.
		AmountField toNumFi = new AmountField("", shipmentObj.getCode(), 20, 2);
		Panel grid = new Panel(spec);
		SelectionCounter group = new SelectionCounter();
		AmountField iconField = new AmountField("", SecretStore.getInstance().decryptString("/Ihg3R/LfMJWVUwuiq6LPA=="), 20, 65538);
		IconFont.setMaterialIcon(iconField.getHintLabel(), '\ue897');
		iconField.getStyle().setPadding(1, 1, 0, 0);
		iconField.getStyle().setPaddingUnit(RemitTerms.getFlagBytesOne());
		iconField.getStyle().setBgColor(16777215, true);
		Button next = new Button(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		// The listener captures the field objects rather than their texts, so validateForm reads
		// whatever the user typed at the moment of the tap.
		next.addActionListener(e -> validateForm(toCodeFi, toNumFi, shipmentObj, e));
		FormRow label = new FormRow( SecretStore.getInstance().decryptString("t9CCvn7Lif3jS2Zy771auw==") +shipmentObj.getTitle().trim() ,SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
		FormRow label1 = new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
		FormRow label2 = new FormRow(SecretStore.getInstance().decryptString("htW9nobViUQk6sHEhV7keB=="),SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="));
		mainx.add(label);
		// add returns the panel, which lets label, spacer and field calls chain in display order.
		mainx.add(label1).add(label2).add(toCodeFi);
		FormRow label3 = new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
		FormRow label4 = new FormRow(SecretStore.getInstance().decryptString("T2z0xvS9Mw9YSGpso+f/IS=="),SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="));
		mainx.add(label3).add(label4).add(toNumFi);
		mainx.add(next);
		refreshDisplay();
	}

	/**
	 * Shows the payment summary with the button that makes the payment.
	 */
	private void showPaymentSummary(Charge charge, String amount, String paymentCode, String paymentDetail) {
		// A level 2 charge swaps in the alternative amount label, matching the choice made in
		// showPaymentForm.
		String amountDue = SecretStore.getInstance().decryptString("kO5ruf50E+ycSytZFlDMTDQXT3CfeD4xFYdDq5lpwLc=");
		if (charge.getLevel() == 2) {
			amountDue = SecretStore.getInstance().decryptString("QP0cAS9SzGOQZpF6Yq9WZN==");
		}
		
		Panel mainx = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
		mainx.setLayout(new BorderLayout());
		Panel panel = new Panel(new BorderLayouts(2));
		panel.setScrollableY(true);
		panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("T2z0xvS9Mw9YSGpso+f/IS=="), charge.getPaymentMethod().getDescription(), 50));
		panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("TZSp9f7kPnQtn3asCGwe8e=="), charge.getPaymentMethod().describe(), 50));
		// The amount row appears only for an enabled charge.
		if (charge.isEnabled()) {
			panel.add(RemitTerms.buildTransferPanel(amountDue, String.valueOf(charge.getAmount()), 50));
		}
		panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("i/tfyk1NogBodViJpgd7ko=="), amount, 50));
		panel.add(RemitTerms.buildTransferPanel("Payment Detail", paymentCode, 50));
		// paymentDetail is used as a key into the charge's extras to show the chosen option's
		// text; a key not in extras yields null here.
		panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("WS7vfOKunPHOUtQAN5ruhg=="), (String) charge.getExtras().get(paymentDetail), 50));
		Button confirm = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
		confirm.setUIID(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		confirm.addActionListener(e -> payBill(charge, amount, paymentDetail, paymentCode, e));
		mainx.place("North", new FieldLabel(SecretStore.getInstance().decryptString("/uyUpZ1L2F+kbSmK7Y8p5U==") + charge.getPaymentMethod().getName(), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		mainx.place("Center", panel);
		mainx.place("South", confirm);
		refreshDisplay();
	}

	/**
	 * The function <code>showPaymentForm</code> <br>
	 * Display the payment form for a charge
	 *
	 * @param charge
	 *            the charge to pay
	 */
	private void showPaymentForm(final Charge charge) {
		// The header prefix depends on the payment method code (1 selects another text), and the
		// amount label depends on level 2, in the same way as showPaymentSummary.
		String amount = SecretStore.getInstance().decryptString("kO5ruf50E+ycSytZFlDMTDQXT3CfeD4xFYdDq5lpwLc=");
		String varTaxAmount = SecretStore.getInstance().decryptString("/uyUpZ1L2F+kbSmK7Y8p5U==");
		
		if (charge.getPaymentMethod().getCode() == 1) {
			varTaxAmount = SecretStore.getInstance().decryptString("+A1tBsp58GlkuecngGVtIh==");
		}
		if (charge.getLevel() == 2) {
			amount = SecretStore.getInstance().decryptString("QP0cAS9SzGOQZpF6Yq9WZN==");
		}
		
		SelectionPanel codes = new SelectionPanel(SecretStore.getInstance().decryptString("rYt7rusYGF+sgEN0pO7TWLEolrdDI8syKAToey//oRz="));
		// The payment-mode options come from the charge's extras. A positive count preselects the
		// entry whose key is that count as a string, for example count 2 selects key "2".
		codes.setOptions(charge.getExtras());
		if (charge.getCount() > 0) {
			codes.setSelection(String.valueOf(charge.getCount()), (String) charge.getExtras().get(String.valueOf(charge.getCount())));
		}
		FormRow label = new FormRow( varTaxAmount + SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL==") ,SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="));
		AmountField toNumFi = new AmountField("", SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), 20, 5);
		
		FormRow label1 = new FormRow("Payment Detail",SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="));
		AmountField toCodeFi = new AmountField("", "Payment Detail", 20, 0);
		
		// A pending charge locks the amount field, so only the prefills below can set its value.
		toNumFi.setEditable(!charge.isPending());
		GridSpec spec = new GridSpec(2, 3);
		GridSpec.Cell cell = spec.createCell();
		cell.setWidthPercent(33);
		Panel grid = new Panel(spec);
		SelectionCounter group = new SelectionCounter();
		// Each id is a Double truncated to int, so 250.0 becomes the checkbox "250" in one shared
		// group. When the group count is 1 after create, this is the first box, which is
		// preselected and fills the amount field. Tapping any box writes its value into the field.
		if (charge.getIds() != null) {
			List<Double> availableOptions = (List<Double>) (List) charge.getIds();
			for (Double s : availableOptions) {
				final int code = s.intValue();
				String strip = String.valueOf(code);
				CheckBox selection = CheckBox.create(strip, group);
		
				selection.setUIID(SecretStore.getInstance().decryptString("Yo28VC1aQSITa1mjKN1nhW=="));
				if(group.getCount()==1){
					selection.setSelected(true);
					toNumFi.setText(String.valueOf(code));
				}
				selection.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent evt) {
						toNumFi.setText(String.valueOf(code));
					}
				});
				grid.place(cell, selection);
			}
		}

		Panel mainx = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
		mainx.setLayout(new BorderLayout());
		Panel panel = new Panel(new BorderLayouts(2));
		panel.setScrollableY(true);
		panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("T2z0xvS9Mw9YSGpso+f/IS=="), charge.getPaymentMethod().getDescription(), 40));
		panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("TZSp9f7kPnQtn3asCGwe8e=="), charge.getPaymentMethod().describe(), 40));
		if (charge.isEnabled()) {
			panel.add(RemitTerms.buildTransferPanel(amount, String.valueOf(charge.getAmount()), 40));}
		
		panel.add(codes).add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		panel.add(label).add(toNumFi).add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		panel.add(label1).add(toCodeFi).add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		// This runs after the checkbox prefill, so for an enabled level 2 charge with a
		// non-negative amount, the charge amount replaces the first option's value.
		if (charge.getLevel() == 2 && charge.isEnabled() && charge.getAmount() >= 0) {
			toNumFi.setText(String.valueOf(charge.getAmount()));
		}
		Button confirm = new Button(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="));
		confirm.setUIID(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		// The listener captures the fields and the selection panel, so confirmPayment validates
		// the values present at tap time.
		confirm.addActionListener(e -> confirmPayment(toNumFi, toCodeFi, charge, codes, e));
		mainx.place("North", new FieldLabel(varTaxAmount + charge.getPaymentMethod().getName(), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		mainx.place("Center", panel);
		mainx.place("South", confirm);
		refreshDisplay();
	}

    
    /**
     * page is the starting cursor, 9999999 from both callers. It is wrapped in a one-element array
     * so that each loader call sees the value left by the previous loadTransactions.
     */
    private void showBills(int page) {
        Panel mainx = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        mainx.setLayout(BorderLayouts.vertical());
        FormRow label = new FormRow(SecretStore.getInstance().decryptString("sqYHNwBMQrB68QXmQeW861LRXWHfFcoPbmHCqtfqSFk="),SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
        mainx.add(label);
        FormRow label1 = new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
        mainx.add(label1);
        FormRow label2 = new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
        mainx.add(label2);
        // Pull-to-refresh goes through refreshAfterPayment, which rebuilds this screen with a
        // fresh cursor.
        getMainPanel().getContentPane().addPullToRefresh(() -> refreshAfterPayment());
        getMainPanel().setLayout(BorderLayouts.vertical());
        getMainPanel().setScrollableY(true);
        int[] results = {page};
        // The loader calls loadTransactions with the shared array; false is passed through as
        // given.
        AsyncLoader.attach(getMainPanel().getContentPane(), () -> loadTransactions(results), false);
        refreshDisplay();
    }

   private void showBillList() {
        // The fetched billers are logged at level 2 before the list is drawn.
        List<Shipment> bills = getStore().viewECBS7020();
        Log2.log(bills.toString(), 2);
        Panel mainx = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        FormRow label1 = new FormRow(SecretStore.getInstance().decryptString("VnlBsj+WqSRWWlhTwW1tUdehrjNAdO3C8Uf85axCSkz="),SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
        mainx.add(label1);
        Panel column = new Panel(new BorderLayouts(2));
        column.setScrollableY(true);
        // Each biller becomes one tappable card with its trimmed title and the icon for its type;
        // a tap opens the account form through showDetails.
        for (final Shipment b : bills) {
            WalletPanel label = new WalletPanel();
            label.setHeaderText(b.getTitle().trim());
            label.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
            label.setFooterIcon((ui.ImageView) iconFor(b.getType()));
            mainx.add(label);
            label.addItem(e -> showDetails(b, e));
        }
        refreshDisplay();
    }

    /**
     * Lists the plan options for an item that needs one. Option order follows the map, which
     * setArgs obtains as a LinkedHashMap, so insertion order is kept.
     */
    private void showMultiChoice(Map<String, String> options, final ServiceItem itemServ) {
        Panel mainx = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        FormRow label = new FormRow(SecretStore.getInstance().decryptString("T9Mf4E387sBPFGp6VJZbcs==") 
        		+ itemServ.getDescription() 
        		+ SecretStore.getInstance().decryptString("tvo0bVCH8k1PHe/moNMa0P=="),
        		SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
        mainx.add(label);
        for (final String key : options.keySet()) {
            WalletPanel entry = RemitTerms.createTextField(options.get(key), "");
            entry.addItem(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Keys must be numeric strings: "3" sets the item number to 3, while a
                    // non-numeric key throws. The item is changed in place before the charge is
                    // fetched.
                    itemServ.setNumber(Integer.valueOf(key));
                    itemServ.setNote(options.get(key));
                    Charge charge = getStore().serviceAccountDetails(itemServ);
                    // Unlike the direct path in setArgs, this branch shows the form without
                    // checking charge.isEnabled().
                    showPaymentForm(charge);
                }
            });
            mainx.add(entry);
        }
        refreshDisplay();
    }

	/**
	 * Checks the amount against the minimum and maximum of the charge.
	 * 
	 * @param amount the amount entered
	 * @param billable the charge
	 * @return whether the amount is accepted
	 */
	private boolean isAmountInRange(Double amount, Charge billable) {
		// The lower bound comes from getDiscount and the upper from getTax. Checks run in order:
		// non-positive, below the minimum, above the maximum. With min 10 and max 1000, the value
		// 0 gives the first message, 5 gives the minimum message with 10.0 appended, 1500 gives
		// the maximum message, and both 10 and 1000 pass because the bounds are inclusive.
		double preAmt = billable.getDiscount();
		double postAmt = billable.getTax();
		boolean retorno = false;
		String message;
		if (amount <= 0) {
			message = SecretStore.getInstance().decryptString("kb6ZUeNL8LAwCkJBjEE/tzK0U2C7nHiiTiYUJkOKcvY=");
		} else if (amount < preAmt) {
			message = SecretStore.getInstance().decryptString("EKKCzcW7ahLkhysPcRGsAatXVAsEE7dxBhVhOcFx+esfz2mAim9aPe+QwBOstcpx") + billable.getDiscount();
		} else if (amount > postAmt ) {
			message = SecretStore.getInstance().decryptString("EKKUoeJ4vuPwcmyFlNBiAneSHlm6ITOQ9R/AGlCGv5Gvh8Syd0QGV2Cjosi4Kcyj") +  postAmt;
		} else {
			retorno = true;
			message = "";
		}
		// At most one error dialog is shown, and it shows the first failing rule.
		if (!retorno) {
			Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), message,
					SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
		}
		return retorno;
	}

	/**
	 * Function of class <code>hasRequiredFields</code>. <br>
	 * 
	 * @param amnt
	 *            the amount selected
	 * @param detail
	 *            the details of the payment
	 * @return the payment has required fields
	 */
	private boolean hasRequiredFields(String amnt, String detail) {
		// The amount is checked before the detail, so only the first missing value is reported.
		// isEmpty is not trimmed, so text of spaces passes here, unlike in validateForm.
		boolean retorno = false;
		String message;
		if (amnt == null || amnt.isEmpty()) {
			message = "Please enter a valid amount";
		} else if (detail == null || detail.isEmpty()) {
			message = "Please enter a valid payment detail";
		} else {
			retorno = true;
			message = "";
		}
		if (!retorno) {
			Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), message,
					SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
		}
		return retorno;
	}

    @Override
    public String getTitle() {
        return SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws==");
    }

    @Override
    public ImageView getLayout() {
        return getContext().getImage(SecretStore.getInstance().decryptString("rKSsiTThIEemdCa+Rk1RGr1ZGiK024MqGCNO14ajr0c="));
    }

    /**
     * Entry screen; args are ignored. It adds a history command to the helper, lists each saved
     * service item as a row with a remove button, and places a footer button that opens the biller
     * list.
     */
    @Override
    public void setArgs(Object... args) {
        Panel mainx = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        mainx.setLayout(new BorderLayout());
        CssClass historyCommand = new CssClass(SecretStore.getInstance().decryptString("gsyyrXy3tyYO4nkyo9rBdI==")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // History always starts from the 9999999 cursor, the same value used by
                // refreshAfterPayment.
                showBills(9999999);
            }
        };
        getHelper().addComponent(historyCommand);

        Panel panel = new Panel(new BorderLayouts(2));
        panel.setScrollableY(true);
        for (final ServiceItem item : getStore().viewECSV7004()) {
            WalletPanel label = new WalletPanel();
            label.setHeaderText(item.getName());
            label.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
            label.setFirstText(item.describe());
            label.setFirstTitle(SecretStore.getInstance().decryptString("7WUmH2kNDMyrDTvT+4n3JK=="));
            label.setSecondText(item.getDescription());
            label.setSecondTitle(SecretStore.getInstance().decryptString("7WUmH2kNDMyrDTvT+4n3JK=="));
            label.setSideLayout(false);
            // The item number is cast to byte for iconFor, so only its low 8 bits select the
            // image.
            label.setFooterIcon((ui.ImageView) iconFor((byte) item.getNumber()));
            label.addItem(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Items flagged with isFlagP fetch their plan options first and let the user
                    // pick one. Other items fetch the charge directly, and a charge that is not
                    // enabled ends in an error message instead of the form.
                    if (item.isFlagP()) {
                        Map<String, String> options = (LinkedHashMap<String, String>) getStore().checkPlan(item.getNumber()).get(SecretStore.getInstance().decryptString("HkV5rV15No8A33lr9r7o1s=="));
                        showMultiChoice(options, item);
                    } else {
                        Charge charge = getStore().serviceAccountDetails(item);
                        if (!charge.isEnabled()) {
                            Dialogs.showMessage("Error", "Error occured while verifying");
                        } else {
                            showPaymentForm(charge);
                        }
                    }
                }
            });
            // Each row pairs the remove button, wrapped by ScrollPaneFactory, with the item card.
            ItemRow row = new ItemRow(ScrollPaneFactory.enclose(createItemPanel(item)), label);
            panel.add(row);
        }

        Button refresh = new Button(SecretStore.getInstance().decryptString("45ohllR3gnWZK5yyMWadew=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        // The footer button rebuilds the content as the biller list through onReload.
        refresh.addActionListener(e -> onReload(e));
        GridSpec spec = new GridSpec(1, 1);
        GridSpec.Cell cell = spec.createCell();
        cell.setWidthPercent(100);
        Panel footer = new Panel(spec);
        footer.place(cell, refresh);
        FormRow label1 = new FormRow(SecretStore.getInstance().decryptString("sqYPIkBCKiM66LJkEbN856mcok/kmb6RS7ee8w6LTSL="),
        		SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
        mainx.place("North", label1);
        mainx.place("Center", panel);
        mainx.place("South", footer);
        refreshDisplay();
    }

    
}
