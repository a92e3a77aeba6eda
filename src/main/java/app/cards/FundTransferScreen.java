/*
 * Lets the user pick two dates, then lists the fund transfer requests the server returns for them,
 * adding an action button to requests in one status. execute builds two CheckBox inputs and a
 * submit button. transferBetween formats both inputs' dates with one pattern and hands them to
 * loadTransferStatus, which fetches the status list inside AsyncLoader and builds one panel per
 * request. A request whose status field matches a set value and that has a reference code gets a
 * button that calls submitTransfer, which sends the action for that code and lists the returned
 * fields. The same command string is used for both the fetch and the action.
 */
package app.cards;

import com.calrovio.hmobile.json.main.AppStrings;

import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletPanel;

import ui.Button;
import ui.Dialogs;
import ui.FormRow;
import ui.Icon;
import ui.Panel;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;

import loading.AsyncLoader;

import layouts.BorderLayouts;

import inputs.CheckBox;

import formatting.DateFormatter;
import formatting.DateFormatter2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FundTransferScreen extends ArgDialog {

	/**
	 * Command sent with both the status fetch and the per-request action.
	 */
	private final String command = SecretStore.getInstance().decryptString("i3HcLrkpO/d/XVZFuadvHExsTEkz4bHaraq8cDdaVjK=");
	
	/**
	 * Reads the date from each input and formats both with the same pattern before loading.
	 */
	private void transferBetween(final CheckBox sourceAccount, final CheckBox destAccount, final ActionEvent e) {
		 
	    DateFormatter local = new DateFormatter2(SecretStore.getInstance().decryptString("FdGt+PCJ191L/F0UwR+kFm=="));
	    loadTransferStatus(local.format(sourceAccount.getDate()), local.format(destAccount.getDate()));
	}
	
	/**
	 * Opens a new dialog, sends the action with the reference code and a fixed second value, and
	 * shows each returned field as a labelled row.
	 */
	private void submitTransfer(String acctNum, String refNum) {
		final Panel scr = showDialog(getTitle());        
		Map data = primaryArg.sendAction(command, secondaryArg.getProductId(), acctNum, refNum);
        // Stops when the session is finishing, before any data is read.
        if(RemitTerms.finishSession()){
            return;
        }
        HashMap datList = (HashMap)data.get(SecretStore.getInstance().decryptString("dfEqpdLgwruZ+oskbK1UiA=="));
        
        // A missing or empty result map only shows a no-data message.
        if(datList == null || datList.isEmpty()) {
        	Dialogs.show(AppStrings.errorTitle, AppStrings.noDataMessage, 
        			AppStrings.okLabel, null);
        } else {
        	@SuppressWarnings("rawtypes")
			Set set = datList.keySet();
            String value;
            // Labels come from RemitTerms.splitCamelCase on each key; row order follows the
            // HashMap key set and is not fixed.
            for (Object obj : set) {
            	value = (String)datList.get(obj);
                scr.addComponent(RemitTerms.createInfoField(RemitTerms.splitCamelCase((String)obj), value));
            }
            // force a re-layout
            refreshDisplay();
        }		
	}
	
	private void loadTransferStatus(final String sourceAccount, final String destAccount) {
		// The list is loaded into a child of currentPanel, so the no-data path can return through
		// parentPanel.
		final Panel ex = showDialogWithParent(getTitle(), new BorderLayouts(2), currentPanel);
        // AsyncLoader runs this Runnable; its fields keep their values between runs if the loader
        // calls it again.
        AsyncLoader.load(ex, new Runnable() {
        	// Passed to fetchStatus before being set, so only the first fetch sends false.
        	private boolean retrieved;
        	// Counts finished renders; the no-data handling applies only while it is 1.
        	private int runCount = 1;
        	// Running number shown in each request heading; it is never reset, so numbering
        	// continues across runs.
        	private int count = 1;
        	
        	@SuppressWarnings({ "unused", "unchecked", "rawtypes" })
			public void run(){
        		Map data = primaryArg.fetchStatus(command, secondaryArg.getProductId(), sourceAccount, destAccount, retrieved);
        		retrieved = true;
                if(RemitTerms.finishSession()){
                    return;
                }
                List transStats = (List)data.get(SecretStore.getInstance().decryptString("dfEqpdLgwruZ+oskbK1UiA=="));                                       
                // On the first run an empty or missing list shows a message and goes back to the
                // parent panel.
                if(runCount == 1 && (transStats == null || transStats.isEmpty())) {
            		Panel serverEx = new Panel(new BorderLayouts(2));                    
                    serverEx.addComponent(new FormRow(AppStrings.noDataMessage, SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
                    Dialogs.show(AppStrings.errorTitle, AppStrings.noDataMessage, 
                    		AppStrings.okLabel, null);
                    if(parentPanel != null){
                        parentPanel.goBack();
                    }                    
                } else {
                	// On later runs a missing list is treated as empty, which gives zero panels.
                	if (transStats == null) {
                		transStats = Collections.EMPTY_LIST;
                	}
                	Panel[] transferPanels = new Panel[transStats.size()];
            		HashMap resultMap;
            		boolean fieldAdded = false;
            		boolean showAction;
            		String refCode;
            		
            		//Iterate by fund transfer request
                	int j = 0;
                	// Builds one panel per request, indexed by j in the list's order.
                	for (Object result : transStats) {
                		resultMap = (HashMap) result;
                		@SuppressWarnings("unused")
            			Icon[] updatePanel = new Icon[transStats.size()];            			
            			transferPanels[j] = new Panel(new BorderLayouts(2));
            			transferPanels[j].addComponent(new FormRow(
                        		"Fund Transfer Status # " + (count++), 
                        		SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
            			showAction = false;
            			refCode = null;
            			
            			Set entrySet = resultMap.keySet();
        		        String value;
        		        String key;
        		        
        		        // The status field itself is not shown; every other field becomes a
        		        // labelled row, and the value under the reference key is kept as refCode.
        		        for (Object entry : entrySet) {
	        		        key = (String)entry;
	        		        value = (String)resultMap.get(key);
	        		        
	        		        // The action is offered only when the status field holds the matching
	        		        // value, compared ignoring case.
	        		        if(key.equalsIgnoreCase(SecretStore.getInstance().decryptString("tuHG/0WuVsAjjEl6GaWhjU==")) && 
	        		        		value.equalsIgnoreCase(SecretStore.getInstance().decryptString("4u08Vqt1MGZAtpa2LAONHg=="))) {
	        		        			showAction = true; 
	        		        }
	        		        if (!key.equalsIgnoreCase(SecretStore.getInstance().decryptString("tuHG/0WuVsAjjEl6GaWhjU=="))) { 		        
	        		            WalletPanel pa = RemitTerms.createInfoField(RemitTerms.splitCamelCase(key), value);
	        		            transferPanels[j].addComponent(pa);
	        		            fieldAdded = true;
	        		            
	        		            if (key.equalsIgnoreCase(SecretStore.getInstance().decryptString("vh76R4fDl+sLu5FiunCtVj=="))) {
	        		            	refCode = value;
	        		            }
	        		        }
        		        }
    		    		
        		        // Both conditions are required; for example, a matching status with no
        		        // reference field gets no button.
        		        if(showAction && refCode != null) {
    		    			// Copied into a final local so the anonymous listener can read it.
    		    			final String c_refCode = refCode;
			    			Button btn = new Button(SecretStore.getInstance().decryptString("xfqL+JLKoe+2RuImnosXBU==") + " : " + refCode);
	    					btn.setStyleId(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
	    					btn.addActionListener(new ActionListener() {
	    					    public void actionPerformed(ActionEvent e) {
	    					    	submitTransfer(c_refCode, SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY=="));
	    				        }
	    					});
	    					
	    					transferPanels[j].addComponent(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
	    					transferPanels[j].addComponent(btn);    	    			
        		        }                		          
                		showAction = false;
                		
                		transferPanels[j].addComponent(new FormRow(
        		        		"", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
                		transferPanels[j].addComponent(new FormRow(
                		        "", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
                		j++;
                	}
                    runCount++;
                    // fieldAdded is true if any panel got a field row; all panels are handed to
                    // AsyncLoader together.
                    AsyncLoader.showPanels(ex, transferPanels, fieldAdded);
                }
            }
        }, true);
        // force a re-layout
        refreshDisplay();	        
	}
	
	@Override
	public void execute() {
		// Builds the date form; the submit button starts loadTransferStatus through
		// transferBetween.
		final Panel scr = showDialogWithParent(primaryArg.getName(), new BorderLayouts(2), currentPanel);
		scr.addComponent(new FormRow(primaryArg.getName(), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		scr.addComponent(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		scr.addComponent(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		
		final CheckBox sourceAccount = new CheckBox();
		// Input mode 1 is set on both inputs, and each input's date is read on submit.
		sourceAccount.setInputMode(1);
		scr.addComponent(new FormRow(SecretStore.getInstance().decryptString("PdPtFT26H917MCEQppfXsB=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
		scr.addComponent(sourceAccount);
		
		scr.addComponent(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		
		final CheckBox destAccount = new CheckBox();
		destAccount.setInputMode(1);
		scr.addComponent(new FormRow(SecretStore.getInstance().decryptString("mD8IWLRWxuKb5lJavOMaQG=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
		scr.addComponent(destAccount);
		
		Button btn = new Button(AppStrings.submitLabel);
		btn.setStyleId(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		btn.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	transferBetween(sourceAccount, destAccount, e);
		    }
		});
		
		scr.addComponent(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		scr.addComponent(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		scr.addComponent(btn);
		
		refreshDisplay();		
	}
}
