/*
 * Builds a dialog that lists pending online card payment requests from the server and lets the
 * user pick one to authorize out of band. setArgs fetches the requests and adds a WalletPanel for
 * each one, showing merchant, currency with amount, and masked card number, with the stepup id
 * kept in the third title. Tapping an entry calls submitPaymentAuth, which reads those values back
 * from the panel and passes them to OobAuthController.showAuthorization. An empty list shows a
 * notice and returns early; a null response or one without oobRequests falls through to
 * refreshDisplay.
 */
package app.screens;

import ui.Dialogs;
import ui.FormRow;
import ui.ImageView;
import ui.Panel;
import com.codename1.ui.events.ActionEvent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.ArgDialog;
import app.core.BaseDialog;
import app.core.SecretStore;
import app.core.WalletPanel;

import app.api.ApiClient;

public class PaymentAuthTask extends ArgDialog 
{
	private final String serviceKey = SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E==") ;
	private final String methodKey = SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep==") ;
	private final String serviceName = "VISAOOBAuthentication" ;
	private final String methodName = "getPendingRequest" ;
	
	@Override
	public String getTitle() 
	{
		return "Authorize Card Payments";
	}	

	@Override
	public ImageView getLayout() 
	{
		return BaseDialog.getContext().getImage("icon_home.png" ).scaled(75, 75);
	}	

	/**
	 * Gets every value from the panel's getters rather than from the server entry, so the setters
	 * in setArgs decide what is submitted; the third title carries the stepup id.
	 */
	private static void submitPaymentAuth(WalletPanel walletPanel, HashMap hashMap, ActionEvent actionEvent)
	{
		Map<String, String> displayFields = new LinkedHashMap<String, String>();
		displayFields.put("Merchant Name", walletPanel.getHeaderText());
		displayFields.put("Amount", walletPanel.getFirstText());
		displayFields.put("Card Number", walletPanel.getSecondText()) ;
		Map<String, String> transactionFields = new LinkedHashMap<String, String>();
		transactionFields.put("StepupRequestId", walletPanel.getThirdTitle());
		transactionFields.put("Command", "VISAOOBAuthentication") ;
		transactionFields.put("Action", "updatePaymentRequest") ;
		hashMap.put("displayFields", displayFields) ;
		hashMap.put("transactionFields", transactionFields) ;
		// alreadyLoggedIn is stored here as the string "true".
		hashMap.put("alreadyLoggedIn", "true") ;
		OobAuthController oobAuthController = new OobAuthController() ;
		oobAuthController.showAuthorization(hashMap) ;
	}


	@Override
	public void setArgs(Object... args)
	{
		Panel panel = showDialog(SecretStore.getInstance().decryptString("rhz5Oyfl75oFt+QQrA3Tii544rUBLLscHPUfZRmbIhS="));		
		
		FormRow row1 = new FormRow("Authorize Online Card Payments" , SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")); 
		panel.addComponent(row1);

		HashMap hashMap2 = new HashMap();
		hashMap2.put(serviceKey,serviceName) ;
		hashMap2.put(methodKey,methodName) ;
		Map responseMap = ApiClient.getInstance().sendSecureRequest(hashMap2);
		if(responseMap != null && responseMap.containsKey("oobRequests"))
		{
			List<HashMap> oobRequests = (List<HashMap>) responseMap.get("oobRequests") ;
			
			// Created once per response, so every entry's action fills and passes this same map.
			HashMap hashMap = new HashMap();
			
			if(oobRequests!=null && oobRequests.size()>0) 
			{
				// get each transaction from response
				for(HashMap hashMap1 :oobRequests)
				{
				    String merchantName = (String)hashMap1.get("merchantName");
				    String maskedPan = (String)hashMap1.get("maskedPan");
				    String amount = (String)hashMap1.get("amount");
				    String currencyCode = (String)hashMap1.get("TransactionCurrency");
				    String stepupId = (String)hashMap1.get("stepupRequestId");
				    
				    WalletPanel walletPanel = new WalletPanel();
				    walletPanel.setHeaderTitle("Merchant");
				    walletPanel.setHeaderText(merchantName);
				    // Joins currency and amount with a space, for example "USD 12.50"; a missing
				    // key shows as "null".
				    walletPanel.setFirstText(currencyCode+" "+amount);
				    walletPanel.setSecondText(maskedPan);
				    walletPanel.setThirdTitle(stepupId);
				    walletPanel.setSideLayout(false);
		            panel.addComponent(walletPanel);

		            // spacing rows below the entry
		            row1 = new FormRow("          ");
					panel.addComponent(row1);
					row1 = new FormRow("");
					panel.addComponent(row1);
					row1 = new FormRow("");
					panel.addComponent(row1);
					row1 = new FormRow("");
					panel.addComponent(row1);
					row1 = new FormRow("");
					panel.addComponent(row1);
					
					walletPanel.addItem((ActionEvent actionEvent) -> 
					{
						submitPaymentAuth(walletPanel, hashMap,  actionEvent);
					});
				}
			}
			else
			{
				// Returning here skips refreshDisplay, so only the message is shown.
				Dialogs.show("Message", "There are no outstanding payment requests on your cards.", "ok", null) ;
				return;
			}
		}
		
		refreshDisplay();
	}
}
