/*
 * Builds a dialog that lists the pending card-to-wallet OTP requests fetched from the server, with
 * one tappable entry per request, and passes the chosen request to the out-of-band authorization
 * flow. setArgs opens the panel, sends a request that names the service and method, and adds a
 * WalletPanel for each returned request. Each entry's action calls submitOtpRequest. That method
 * copies the OTP, wallet, card and time into one map, which all entries share, and hands it to
 * OobAuthController.showAuthorization. The queue flag read from args is passed into that map as a
 * string.
 */
package app.screens;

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

public class AddCardOtpTask extends ArgDialog 
{
	/**
	 * Decrypted once per instance; these serve as the map keys under which serviceName and
	 * methodName are sent in the request.
	 */
	private final String serviceKey = SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E==") ;
	private final String methodKey = SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep==") ;
	private final String serviceName = "VISAOOBAuthentication" ;
	private final String methodName = "getEnhancedOTPPendingRequest" ;
	
	@Override
	public String getTitle() 
	{
		return "Card Verification Code";
	}	

	@Override
	public ImageView getLayout() 
	{
		return BaseDialog.getContext().getImage("icon_Online_Authorization.png" ).scaled(75, 75);
	}	

	/**
	 * hashMap1 is the server's request entry and is only read; hashMap is the output map that is
	 * filled and handed to the controller.
	 */
	private static void submitOtpRequest(HashMap hashMap1, WalletPanel walletPanel, HashMap hashMap, boolean isQueue, ActionEvent actionEvent)
	{
		Map<String, String> displayFields = new LinkedHashMap<String, String>();
		String otp = (String)hashMap1.get("otpValue") ;
		String walletName = (String)hashMap1.get("wallet") ;
		String cardNo = (String)hashMap1.get("pan") ;
		// The first title holds requestedAt after its fractional part has been cut off in setArgs.
		displayFields.put("Date & Time", walletPanel.getFirstTitle());
		displayFields.put("Message", "Please use following OTP to add your card to wallet. OTP expires in 10 minutes");
		displayFields.put("Wallet Name", walletName) ;
		displayFields.put("Card Number", cardNo) ;
		Map<String, String> transactionFields = new LinkedHashMap<String, String>();
		transactionFields.put("Command", "HBZOnlineOOBAuthentication") ;
		transactionFields.put("Action", "updateRequestStatus") ;
		hashMap.put("messageSubType", "VTSEnchancedOTP") ;
		hashMap.put("displayFields", displayFields) ;
		hashMap.put("transactionFields", transactionFields) ;
		hashMap.put("Otp", otp) ;
		hashMap.put("alreadyLoggedIn", true) ;
		// Stored as the text "true" or "false", while alreadyLoggedIn above is a Boolean.
		hashMap.put("isQueue", String.valueOf(isQueue)) ;
		OobAuthController oobAuthController = new OobAuthController() ;
		oobAuthController.showAuthorization(hashMap) ;
	}


	// args[0]: request list, args[1]: optional queue flag (defaults to true)
	@Override
	public void setArgs(Object... args)
	{
		Panel panel = showDialog(SecretStore.getInstance().decryptString("rhz5Oyfl75oFt+QQrA3Tii544rUBLLscHPUfZRmbIhS="));		
		
		FormRow row1 = new FormRow("OTP for adding the card to wallet" , SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")); 
		panel.addComponent(row1);

		// If the response carries enhancedOTPRequest, that list replaces this argument before any
		// entries are built.
		List<HashMap> oobRequests = (List<HashMap>)args[0] ;
		boolean isQueue = true;
		// A missing or null second argument leaves the default of true; a non-Boolean value throws
		// ClassCastException on the cast.
		if(args.length > 1)
		{
			Object queueValue = args[1];
			if(queueValue != null)
				isQueue = ((Boolean) queueValue).booleanValue() ;
		}

		HashMap hashMap1 = new HashMap();
		HashMap hashMap2 = new HashMap();
		hashMap2.put(serviceKey,serviceName) ;
		hashMap2.put(methodKey,methodName) ;
		// The request map pairs the decrypted keys with the service and method names.
		Map responseMap = ApiClient.getInstance().sendSecureRequest(hashMap2);
		if(responseMap != null && responseMap.containsKey("enhancedOTPRequest"))
		{
			
			oobRequests = (List<HashMap>)responseMap.get("enhancedOTPRequest") ;

			if(oobRequests!=null && oobRequests.size()>0) 
			{
				// get each transaction from response
				for(HashMap hashMap :oobRequests)
				{
					String requestTime = (String)hashMap.get("requestedAt");
					// Drops everything from the first dot on, so "10:15:30.123" becomes
					// "10:15:30"; values without a dot pass through unchanged.
					if(requestTime != null && requestTime.contains("."))
						requestTime = requestTime.substring(0,requestTime.indexOf("."));
						
				    WalletPanel walletPanel = new WalletPanel();
				    walletPanel.setHeaderTitle("Message");
				    // Calls toString on the wallet value, so an entry without "wallet" throws
				    // NullPointerException.
				    walletPanel.setHeaderText("Wallet: "+hashMap.get("wallet").toString());
				    walletPanel.setFirstTitle(requestTime);
				    walletPanel.setFirstText("Requested At: "+walletPanel.getFirstTitle());
				    walletPanel.setSideLayout(false);
		            panel.addComponent(walletPanel);
		            
					// empty rows as spacing below the entry
					row1 = new FormRow("");
					panel.addComponent(row1);
					row1 = new FormRow("");
					panel.addComponent(row1);
					row1 = new FormRow("");
					panel.addComponent(row1);
					row1 = new FormRow("");
					panel.addComponent(row1);
					row1 = new FormRow("");
					panel.addComponent(row1);
					
					// isQueue is assigned conditionally, so it is not effectively final and cannot
					// be captured by the lambda; this copy can.
					boolean isQueue1 = isQueue ;
					walletPanel.addItem((ActionEvent actionEvent) -> 
					{
						submitOtpRequest(hashMap, walletPanel, hashMap1, isQueue1,actionEvent);
					});
				}
			}
		}

		// Runs whether or not any entries were added, including when the response is null.
		refreshDisplay();

	}
}
