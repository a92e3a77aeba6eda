/*
 * Builds a currency exchange order dialog. execute lists the eligible source accounts. Choosing
 * one checks its currency against a server-supplied allowed list and fills a hidden target-account
 * list with matching accounts. The quote button packs side, source id, target id and entered
 * amount into a map for submitOrder2, which asks the server for a quote, shows both accounts and
 * amounts, and wires a confirm button to persistSettings. persistSettings sends the order and may
 * then open ApplePayScreen. The allowedNames list and the shared symbols list carry state between
 * these steps.
 */
package app.trade;

import widgets.AmountField;
import widgets.Button;
import widgets.ButtonGroup;
import widgets.Dialogs;
import widgets.FormRow;
import widgets.Panel;
import widgets.ToggleButton;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.api.ApiClient;
import app.api.Product;
import app.api.Session;
import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.screens.ApplePayScreen;

import layout.GridSpec;

import logging.Log2;

// trade order entry
public class TradeOrderPage extends ArgDialog {

	//config fields
    private static final  String baseSymbol = SecretStore.getInstance().decryptString("l0uIZaFtx3lL2XK6D36LeX==");
    /**
     * Together with baseSymbol, forms a pair that fillSelectedOptions treats as interchangeable: a
     * source in either currency may target accounts in both.
     */
    private static final  String quoteSymbol = SecretStore.getInstance().decryptString("AZTzhH8O4Tdaf6Mp++LTNa==");
    private static final String sourceTag= SecretStore.getInstance().decryptString("I1W204ZBiS8rG3jqJJUB9n==");

    //allowed currency list here get from server
    private List allowedNames;

    /**
     * Request keys. submitOrder2 writes both id keys and the side key in every case, and fills
     * feeKey and resultKey one from the user's amount and one from the quote, depending on side.
     */
    private final String firstIdKey= SecretStore.getInstance().decryptString("egeADJ8PpO/4T7ukcw/24k==");
    private final String secondIdKey= SecretStore.getInstance().decryptString("p8/IiOGIS50WWD8UCgcJMp==");
    private final String amountKey= SecretStore.getInstance().decryptString("LzoI0mm/iEbC2S4+emRe5f==");
    private final String feeKey= SecretStore.getInstance().decryptString("14iRvUjZBfHJF8bLtwP2uN==");
    private final String resultKey= SecretStore.getInstance().decryptString("e4JrY+vhCt9P6SxrlZz3lq==");
    private final String valueKey= SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL==");
	private final String sideKey= SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep==");
    /**
     * One service with three methods: queryMethod loads the allowed currencies, quoteMethod prices
     * the order and sendMethod places it.
     */
    private final String serviceName= SecretStore.getInstance().decryptString("qZyel5msCZjIj39f0ioXOccxJHHkH7U0O5smCmi1qJJ=");
    private final String queryMethod = SecretStore.getInstance().decryptString("qbWv+qsoJqBGYSjOqwr/TQ==");
	private final String quoteMethod = SecretStore.getInstance().decryptString("aU0H+D+9xR9UBiq0vr8see==");
    private final String sendMethod = SecretStore.getInstance().decryptString("k3RhhL8YUOSn2MGo6bjtFg==");
	private final String dataKey = SecretStore.getInstance().decryptString("LZfCTI50RzMimCCxFRClux==");

	//options for the source selection: accounts with code 10720
    private LinkedHashMap<String, String> buildOptionMap() {
        // If the session has no account list, the map stays empty and the source panel offers
        // nothing. LinkedHashMap keeps the session's account order in the panel.
        ArrayList<Product> accounts = Session.getInstance().getAccounts();
        LinkedHashMap<String, String> optionMap = new LinkedHashMap<>();

        if (accounts != null)
        for (Product account : accounts) {
			// Only accounts with this code number become sources. Keys are product ids as strings,
			// so the selected key can be parsed back with Integer.valueOf.
			if (account.getCodeNumber() == 10720) {
				optionMap.put(String.valueOf(account.getProductId()), account.getName() + " [" + account.getCurrencySymbol() + "]");
			}
        }
        return optionMap;
    }

    //fill quote currency list
    private void fillSelectedOptions(SelectionPanel firstPanel, List symbols, SelectionPanel secondPanel, ActionEvent event) {
		ArrayList<Product> accounts = Session.getInstance().getAccounts();
		Product fakeProduct = new Product();
		// The account is found through List.indexOf with a Product carrying only the selected id,
		// so the match goes through Product.equals. If nothing matches, indexOf gives -1 and get
		// throws.
		fakeProduct.setProductId(Integer.valueOf(firstPanel.getSelectedKeys()));
		Product firtProduct = accounts.get(accounts.indexOf(fakeProduct));
		//fill the symbols based on the first panel selection here
		if(!allowedNames.contains(firtProduct.getCurrencySymbol())){
			// A disallowed source currency shows this dialog and returns before anything is
			// cleared, so the target panel keeps the options of the previous selection.
			Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("873MT+RhgdqA+TTUdKudnrmZeNX3uPBOHo3f5NOcCqB="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
			return;
		}
		// symbols is the list created in execute and shared with this listener. Clearing it and
		// the target options makes each selection rebuild from scratch.
		symbols.clear();
		secondPanel.setOptions(new LinkedHashMap<>());
		// Example: a source in baseSymbol or quoteSymbol, case ignored, gives symbols [baseSymbol,
		// quoteSymbol]. Any other currency gives only its own symbol, so only same-currency
		// targets appear.
		if(firtProduct.getCurrencySymbol().equalsIgnoreCase(baseSymbol)||firtProduct.getCurrencySymbol().equalsIgnoreCase(quoteSymbol)){
			symbols.add(baseSymbol);
			symbols.add(quoteSymbol);
		}else {
			symbols.add(firtProduct.getCurrencySymbol());
		}

		for (Product account : accounts) {
			// Targets are accounts with one of these seven code numbers. Unlike the
			// equalsIgnoreCase test above, the symbols.contains check is case-sensitive.
			if (account.getCodeNumber() == 20430 ||account.getCodeNumber() == 20311 ||account.getCodeNumber() == 20610 ||account.getCodeNumber() == 20318 ||account.getCodeNumber() == 20613 ||account.getCodeNumber() == 20620 ||account.getCodeNumber() == 20490) {
				if(symbols.contains(account.getCurrencySymbol())){
					// The target panel starts hidden in execute and is shown once the first match
					// is added. Nothing here hides it again.
					if(!secondPanel.isVisible()){
						secondPanel.setVisible(true);
					}
					secondPanel.addOption(String.valueOf(account.getProductId()), account.getName() + " [" + account.getCurrencySymbol() + "]");
				}
			}
		}
	}
	
	//radio button behavior
    private static void applyPrimaryAction(SelectionPanel secondPanel, FormRow formRow, ActionEvent ignored) {
        // The buy toggle calls this to put back the texts the target panel and amount row were
        // created with. Selected options are left untouched.
        secondPanel.setLabel(SecretStore.getInstance().decryptString("rYt7rusYGF+sgEN0pO7TWLEolrdDI8syKAToey//oRz="));
		formRow.setText(SecretStore.getInstance().decryptString("2QvPyGIsAJuGLvIn35ar+g=="));
    }
	
	//radio button behavior
    private static void applySecondaryAction(SelectionPanel secondPanel, FormRow amountRow, ActionEvent ignored) {
        // Sell-side texts. The row text is the same label submitOrder2 puts on the second amount
        // row of the confirmation.
        secondPanel.setLabel(SecretStore.getInstance().decryptString("2mNgU7bSQNeFzVfPd4hpuf16foXhowduVOHiWWDKoHJ="));
		amountRow.setText(SecretStore.getInstance().decryptString("ZzvTqd/Bc/5dPdoNNtGHJO=="));
    }

	//place the order		
    private void persistSettings(HashMap param, ActionEvent ignored) {
		// param is the map the quote request used, now holding both amounts. The send call's
		// return is not read; only RemitTerms.finishSession decides whether to stop here.
		ApiClient.getInstance().sendActionWithMap(serviceName, sendMethod, param);
		if(RemitTerms.finishSession()) {
			return;
		}
		// The status dialog's return decides whether ApplePayScreen opens. A false return ends the
		// flow.
		boolean success= Dialogs.show(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), RemitTerms.getStatusMessage(), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
		if(success){
			new ApplePayScreen().execute();
		}
    }

	//get all allowed currencies
	private void loadAllowedNames() {
		try {
			//get all allowed currency
			if (allowedNames == null) {
				allowedNames = new ArrayList();
			}
			if (allowedNames.size() <= 0) {
				HashMap param = new HashMap();
				Map resp = ApiClient.getInstance().sendActionWithMap(serviceName, queryMethod, param);
				// The allowed names are the values of the map under dataKey; its keys are only
				// logged. A missing response or entry throws into the catch below. That leaves
				// allowedNames empty, so fillSelectedOptions rejects every source.
				HashMap datas = (HashMap) resp.get(dataKey);
				Log2.log(SecretStore.getInstance().decryptString("OBxtap7UjRrahwWUuZ2ymw==") + datas.toString(),2);
				Set<String> keys = datas.keySet();
				for (String key : keys) {
					Log2.log(SecretStore.getInstance().decryptString("EP+CZTtbvJXJMI2lf2shHc==") + key + "::" + (String) datas.get(key),2);
				}
				allowedNames = new ArrayList<>(datas.values());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log2.log(ex.getMessage(),2);
		}
	}

	//request a quote and show it for confirmation
    private void submitOrder2(HashMap<String, String> source) throws Exception {
        // Opens a second dialog. If the session check after the quote request ends the flow, this
        // dialog keeps only its header row.
        Panel formPanel = showDialog(SecretStore.getInstance().decryptString("H0qklKf0Senw5NkIHRzPLX=="));
        formPanel.add(new FormRow(SecretStore.getInstance().decryptString("Wbf9Qo7FUVJcZ2IRh+lKKJ5qP1TNQ3UbjdWsrF0ia3Z="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));

        //获取currency symbol
        ArrayList<Product> accounts = Session.getInstance().getAccounts();
        Product fakeProduct = new Product();
        // These key strings match the ones execute's quote listener uses for the source and target
        // ids. A missing or non-numeric id throws, and that listener reports it.
        fakeProduct.setProductId(Integer.valueOf(source.get(SecretStore.getInstance().decryptString("oCsUWUoaMSlIkYx6tlnXOC=="))));
		Product source_product = accounts.get(accounts.indexOf(fakeProduct));
		fakeProduct.setProductId(Integer.valueOf(source.get(SecretStore.getInstance().decryptString("UqV87/rlcGOH8yZ+fnKkpm=="))));
		Product target_product = accounts.get(accounts.indexOf(fakeProduct));

		// sell drops to 0 only when the side value equals the buy toggle's text, case ignored. Any
		// other value is treated as a sell.
		int sell = 1;
		if(source.get(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep==")).equalsIgnoreCase(SecretStore.getInstance().decryptString("Bb70HpBDTzv9ih6tpcKaaC=="))){
			sell =0;
		}
		HashMap tca = new HashMap();
		tca.put(sideKey, sell);
        // Example: selling 100 from account A into B sends first=A, second=B, fee=100. Buying with
        // 100 from A into B sends first=B, second=A, result=100.
        if(sell==1){//S
			tca.put(firstIdKey, source_product.getProductId());
			tca.put(secondIdKey, target_product.getProductId());
			tca.put(feeKey, source.get(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL==")));
		}else{
			tca.put(firstIdKey, target_product.getProductId());
			tca.put(secondIdKey, source_product.getProductId());
			tca.put(resultKey, source.get(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL==")));
		}
		Map tcaReturnMap = ApiClient.getInstance().sendActionWithMap(serviceName, quoteMethod, tca);

		if(RemitTerms.finishSession()) {
			return;
		}
		// The quote response must carry valueKey and amountKey. A missing entry or non-numeric
		// text throws out to the listener's error dialog.
		double value=Double.parseDouble(tcaReturnMap.get(valueKey).toString());
		double result=Double.parseDouble(tcaReturnMap.get(amountKey).toString());
		Log2.log(SecretStore.getInstance().decryptString("JDb7mubdPYIlZLrnanigFA==")+value,2);
		Log2.log(SecretStore.getInstance().decryptString("sKDFN77ZlFY8DOU/cZ5bse==")+result,2);
		// The quoted value fills the slot the user's amount did not, so the map sent on confirm
		// holds both feeKey and resultKey.
		if(sell==1) {
			tca.put(resultKey, value);
		}else {
			tca.put(feeKey, value);
		}

		// answer refers to tca itself, so the confirm button sends the map built above.
		HashMap answer=tca;
		if(sell==1) {
			// Rows follow the request's key layout in both branches: first-id account, feeKey
			// amount, quoted amount, second-id account, resultKey amount.
			formPanel.add(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("WS7vfOKunPHOUtQAN5ruhg=="), source_product.getName() + " [" + source_product.getCurrencySymbol() + "]"));
			formPanel.add(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("ZzvTqd/Bc/5dPdoNNtGHJO=="), source.get(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="))));
			formPanel.add(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("LzoI0mm/iEbC2S4+emRe5f=="), String.valueOf(result)));
			formPanel.add(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("OzdIZQLrNJv1FBTd2BW68S=="), target_product.getName() + " [" + target_product.getCurrencySymbol() + "]"));
			formPanel.add(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("2QvPyGIsAJuGLvIn35ar+g=="), String.valueOf(value)));
		}else {
			formPanel.add(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("WS7vfOKunPHOUtQAN5ruhg=="), target_product.getName() + " [" + target_product.getCurrencySymbol() + "]"));
			formPanel.add(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("ZzvTqd/Bc/5dPdoNNtGHJO=="),  String.valueOf(value)));
			formPanel.add(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("LzoI0mm/iEbC2S4+emRe5f=="), String.valueOf(result)));
			formPanel.add(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("OzdIZQLrNJv1FBTd2BW68S=="), source_product.getName() + " [" + source_product.getCurrencySymbol() + "]"));
			formPanel.add(RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString("2QvPyGIsAJuGLvIn35ar+g=="), source.get(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="))));
		}

        Button testSubmit = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
		final TradeOrderPage ordPage = this;
        // The lambda runs persistSettings on this page with the completed map.
        testSubmit.addActionListener(e -> ordPage.persistSettings(answer, e));
        testSubmit.setStyleName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        formPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        formPanel.add(testSubmit);
        refreshDisplay();
    }

    @Override
    public void execute() {	

		// Loaded before any panel exists so the selection listener can check against it.
		loadAllowedNames();
        // Shared with fillSelectedOptions through the listener below and rebuilt on each source
        // selection.
        List symbols = new java.util.ArrayList();
		//create selection
        LinkedHashMap<String, String> optionMap = buildOptionMap();
        Panel formPanel = showDialog(getTitle());
        // Target-account panel. It stays hidden until fillSelectedOptions adds a match, and its
        // selected key becomes the target id.
        SelectionPanel first = new SelectionPanel(SecretStore.getInstance().decryptString("rYt7rusYGF+sgEN0pO7TWLEolrdDI8syKAToey//oRz="));
		first.setVisible(false);

        //create second panel
        SelectionPanel second = new SelectionPanel(SecretStore.getInstance().decryptString("7/3c6TF1OD6pUybThmE4BCSlO018LB1CNR92t9BKKwH="));
        second.setOptions(optionMap);

		//if currencies were selected, make the selection visible
        second.addSelectionListener(e -> fillSelectedOptions(second, symbols, first, e));
		FormRow secondSellRow = new FormRow(SecretStore.getInstance().decryptString("2QvPyGIsAJuGLvIn35ar+g=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="));

        AmountField amountField = new AmountField("", SecretStore.getInstance().decryptString("WyeQB4blKAtk/+YJtwhTvd=="), 20, 5);
        // One row of two cells. Both toggles are placed with the same 50 percent column.
        GridSpec gridSpec = new GridSpec(1,2);
        GridSpec.Column gridColumn = gridSpec.createColumn();
        gridColumn.setWidthPercent(50);
        Panel radioPanel = new Panel(gridSpec);
        ButtonGroup sideGroup = new ButtonGroup();

        ToggleButton buyButton = ToggleButton.create(SecretStore.getInstance().decryptString("Bb70HpBDTzv9ih6tpcKaaC=="), sideGroup);
        // Buy starts selected, matching the initial texts that applyPrimaryAction puts back.
        buyButton.setSelected(true);
        buyButton.setStyleName(SecretStore.getInstance().decryptString("Yo28VC1aQSITa1mjKN1nhW=="));
		buyButton.addActionListener(e -> applyPrimaryAction(first, secondSellRow, e));

        ToggleButton sellButton = ToggleButton.create(SecretStore.getInstance().decryptString("aSAjiw/XFyIl0hE1U5GmfI=="), sideGroup);
        sellButton.setStyleName(SecretStore.getInstance().decryptString("Yo28VC1aQSITa1mjKN1nhW=="));
        sellButton.addActionListener(e -> applySecondaryAction(first, secondSellRow, e));

        radioPanel.addWithConstraint(gridColumn, buyButton);
        radioPanel.addWithConstraint(gridColumn, sellButton);

        Button quoteButton = new Button(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="));
        quoteButton.setStyleName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        quoteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ctx) {
                try {
                    HashMap<String, String> formFieldMap = new HashMap();
					// The side value is the selected toggle's text, which submitOrder2 compares
					// with the buy text.
					if(sellButton.isSelected()){
						formFieldMap.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="),SecretStore.getInstance().decryptString("aSAjiw/XFyIl0hE1U5GmfI=="));
					}else{
						formFieldMap.put(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="),SecretStore.getInstance().decryptString("Bb70HpBDTzv9ih6tpcKaaC=="));
					}
					formFieldMap.put(SecretStore.getInstance().decryptString("oCsUWUoaMSlIkYx6tlnXOC=="), second.getSelectedKeys());
					formFieldMap.put(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), amountField.getText());
					formFieldMap.put(SecretStore.getInstance().decryptString("UqV87/rlcGOH8yZ+fnKkpm=="), first.getSelectedKeys());
					// Any exception from the lookups, parsing or requests in submitOrder2 lands in
					// the catch below as a generic error dialog.
					submitOrder2(formFieldMap);
                } catch (Exception ex) {
                    Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp63UJHtbY1CqhChivx6XcfzWi5ScmPezJIlPD9oja3="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="),null);
                }
            }
        });

        // Order on screen: source panel, side toggles, amount label row, amount field, blank row,
        // target panel, quote button.
        formPanel.add(second);
        formPanel.add(radioPanel);
        formPanel.add(secondSellRow)
                .add(amountField)
                .add(new FormRow("",SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        formPanel.add(first);
        formPanel.add(quoteButton);
        refreshDisplay();
    }
}
