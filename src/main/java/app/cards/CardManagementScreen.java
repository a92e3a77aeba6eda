/*
 * Lets the user pick one issued card and a new status for it, then sends that change to the
 * server. execute fetches the card list and the status options for the product in secondaryArg. It
 * builds a card selection panel, a status selection panel and a submit button, and leaves the
 * status panel and the button disabled. Picking a card opens an OTP check through OtpPage unless
 * the session is already OTP-verified, and success enables the controls. The submit button posts
 * the chosen card id and status key through postCardAction, and confirming the result dialog goes
 * back to the previous panel.
 */
package app.cards;

import com.calrovio.hmobile.json.main.AppStrings;

import app.api.ApiClient;
import app.api.Product;
import app.api.Session;
import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.screens.OtpPage;

import ui.Button;
import ui.Dialogs;
import ui.FormRow;
import ui.Panel;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;

import util.async.ExtendedCallback;
import util.async.ResultCallback;

import logging.Log2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for changing the status of issued cards.
 *
 */
public class CardManagementScreen extends ArgDialog {

    /**
     * Created in execute and shared with the selection and OTP callbacks; both fields are null
     * until execute builds them.
     */
    private SelectionPanel statusList;
    private Button actionButton;
    /**
     * Command value sent with both the list request and the status-change request.
     */
    private final String manageCommand = "ManageCard";
    /**
     * Map key for a card's id, used to read ids from the list response and to send the chosen id
     * in the status change.
     */
    private final String cardIdKey = SecretStore.getInstance().decryptString("Z45uj665MSE2PMaeDeiaNE==");
    
    /**
     * Toggles the status list and the submit button together; execute starts them disabled and the
     * OTP callbacks switch them.
     */
    private void setControlsEnabled(boolean enable) {
        statusList.setEnabled(enable);
        actionButton.setEnabled(enable);
    }

    /**
     * Called back by OtpPage on success: marks the shared Session as OTP-verified so later card
     * picks skip the OTP page, then enables the controls.
     */
    private void onSuccess(Object context) {
        setControlsEnabled(true);
        Session.getInstance().setOtpVerified(true);
        refreshDisplay();
    }

    /**
     * On OTP failure the controls stay disabled, so no status change can be submitted.
     */
    private void onFailure(Object context, Throwable t, int errorCode, String errorMessage) {
        setControlsEnabled(false);
        refreshDisplay();
    }

    /**
     * Listener for the card list; it gates the status controls behind OTP verification.
     */
    private void processSelectedCard(SelectionPanel cards, ActionEvent e) {

        // A null, empty or whitespace-only selection key means no card is chosen, so a message is
        // shown and nothing else happens.
        if (cards.getSelectedKeys() == null || cards.getSelectedKeys().trim().length() <= 0) {
            Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
                    "Please select a valid card!",
                    SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
            return;
        }
        // Once the session is verified no new OTP round starts; the controls are simply enabled.
        if(Session.getInstance().isOtpVerified()) {
            setControlsEnabled(true);
            return;
        }

        ResultCallback callback = response -> CardManagementScreen.this.onSuccess(response);
        ExtendedCallback errorCallback = (response, t, errorCode, errorMessage) -> CardManagementScreen.this.onFailure(response, t, errorCode, errorMessage);
        // The OTP request is made with the first account stored in the session.
        Product product = (Product) Session.getInstance().getAccounts().get(0);

        // A null first account is logged together with the session's account count at level 2.
        if (product == null) {
        	Log2.log(SecretStore.getInstance().decryptString("YWDaDngQuIZXT7oIyBRTcF==") + Session.getInstance().getAccounts().size(), 2);
        }

        // The selected key is the card id set in execute and must parse as an int; for example,
        // key " 17 " gives position 17, while a non-numeric key throws NumberFormatException.
        final int position = Integer.parseInt((cards.getSelectedKeys()).trim()) ;

        // OtpPage reports back through onSuccess or onFailure with its response.
        new OtpPage().openWithPosition(product, callback, errorCallback, 124, position);
    }

    /**
     * Fetches the issued cards and the available status options for an account.
     * @param accNum Account number card has been issued against.
     * @return list of card data
     */
    public Map fetchCardList(int accNum) {
        // Builds the "list" request; the stored token ties it to the current session, and both
        // requests in this class send 71 as the web option number.
        HashMap params = new HashMap();
        params.put("Command", manageCommand);
        params.put("Session", Session.getInstance().getStoredToken());
        params.put("action", "list");
        params.put("accountid", String.valueOf(accNum));
        params.put("weboptionnumber", String.valueOf(71));
        params.put("Continue", Boolean.TRUE);

        // Returns the raw response map; execute treats null as a failed request.
        return ApiClient.getInstance().sendSecureRequest(params);
    }

    /**
     * Sends the selected status change for a card.
     * @param accountNumber account number card was issued against
     * @param cardData contains information about option selected by user, card id, etc...
     * @return response data to indicate success or failure of action, or null if the request failed.
     */
    public Map postCardAction(int accountNumber, Map cardData) {
        // Same base parameters as the list request but with keys and an action value taken from
        // SecretStore.
        HashMap params = new HashMap();
        params.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), manageCommand);
        params.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
        params.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("4huddirqTDxkWM4E++CAnG=="));
        params.put(SecretStore.getInstance().decryptString("bvHvYE7U22Hdw3JQCUR0md=="), String.valueOf(accountNumber));
        params.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), Boolean.TRUE);
        params.put("weboptionnumber", String.valueOf(71));
        // cardData is merged last, so its entries replace any base parameter with the same key.
        params.putAll(cardData);

        // A false result from submitCheckCommand gives null; otherwise the reply is read from
        // ApiClient's stored response map, which is why this check comes first.
        if (!ApiClient.getInstance().submitCheckCommand(params)) {
            return null;
        }

        return ApiClient.getInstance().getResponseMap();
    }
    
    @Override
    public void execute() {
    
        // The product id in secondaryArg is sent as the account id of the list request.
        Map data = fetchCardList(secondaryArg.getProductId());
        // If RemitTerms.finishSession() reports true, the screen stops before showing anything.
        if(RemitTerms.finishSession()){
            return;
        }
        if (data == null) {
            Dialogs.show(AppStrings.errorTitle, AppStrings.errorMessage, AppStrings.okLabel, null);
            return;
        }

       // Both lists are read from the response under keys from SecretStore, and each entry is cast
       // to HashMap.
       List issuedCards = (List)data.get(SecretStore.getInstance().decryptString("/CypQeF73jID/GfGtDMa+j=="));
       List cardStatusOptions = (List)data.get(SecretStore.getInstance().decryptString("YbyerdrRKb4zWNCI3Y1Vci=="));
      
        // If either list is empty there is nothing to act on, so only a no-data message is shown.
        if(issuedCards.isEmpty() || cardStatusOptions.isEmpty()) {
            Dialogs.show(AppStrings.errorTitle, AppStrings.noDataMessage,
                     AppStrings.okLabel, null);
        } else {

            // Perform layout to display information about issued cards and status options
            final Panel scr = showDialog(primaryArg.getName());

            final SelectionPanel cardList = new SelectionPanel();

            // Each card becomes a selection whose key is its id and whose label is read under a
            // second key; that key is later parsed as the OTP position and sent as the card id.
            for(Object obj : issuedCards) {
                HashMap card = (HashMap)obj;
                String cardNumber = (String)card.get(SecretStore.getInstance().decryptString("lgfxr9gTxPFYVs35jKPa9j=="));
                cardList.addSelection((String)card.get(cardIdKey), cardNumber, false);
            }

            cardList.setHeadingText("Select VISA Card");
            cardList.addListener(e -> CardManagementScreen.this.processSelectedCard(cardList, e));
            scr.addComponent(cardList);

            // Each status option maps a key, sent as the new status, to a label read with the same
            // label key as the cards.
            statusList = new SelectionPanel();

            for(Object obj : cardStatusOptions) {
                HashMap status = (HashMap)obj;
                statusList.putOption((String)status.get(SecretStore.getInstance().decryptString("3pGvfvrhmgnr7EqjFUUQJA==")), (String)status.get(SecretStore.getInstance().decryptString("lgfxr9gTxPFYVs35jKPa9j==")));
            }
            
            statusList.setHeadingText(SecretStore.getInstance().decryptString("22aJaaQHcWPVFloAcr0iXj=="));
            scr.addComponent(statusList);

            actionButton = new Button(AppStrings.submitLabel);
            actionButton.setStyleId(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
            // Submit handler: it checks both selections, blocks a change to the status the card
            // already has, then posts the change.
            actionButton.addActionListener(new ActionListener() {
		         public void actionPerformed(ActionEvent e) {
		              	if (cardList.getSelectedKeys() != null &&
		              			CardManagementScreen.this.statusList.getSelectedKeys() != null) {
			              	// A card label containing "Active" with status key "0", or containing
			              	// "Suspend" with key "10", is rejected with a message before any
			              	// request is sent.
			              	if (cardList.getSelectedValues().contains("Active") && 
			              			CardManagementScreen.this.statusList.getSelectedKeys().equals("0")) {
			              		Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
			                             "Selected card is already active!",
			                             SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
			              	} else if (cardList.getSelectedValues().contains("Suspend") &&
			              			CardManagementScreen.this.statusList.getSelectedKeys().equals("10")) {
			              		Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
			                             "Selected card is already suspended!",
			                             SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
			              	} else {
			              		// Only the card id and the chosen status key go into cardData;
			              		// postCardAction adds the session and command parameters.
			              		HashMap cardData = new HashMap();
			        	        cardData.put(cardIdKey, cardList.getSelectedKeys());
			        	        cardData.put(SecretStore.getInstance().decryptString("3pGvfvrhmgnr7EqjFUUQJA=="), CardManagementScreen.this.statusList.getSelectedKeys());
			        	        Map data = postCardAction(secondaryArg.getProductId(), cardData);
			        	        if(RemitTerms.finishSession()){
			        	            return;
			        	        }
			        	        if (data == null) {
			        	            Dialogs.show(AppStrings.errorTitle, AppStrings.errorMessage,
			        	                    AppStrings.okLabel, null);
			        	            return;
			        	        }
			        	        // once the result dialog is confirmed, return from the current panel
			        	        if(Dialogs.show(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), data.get("Message").toString(),
			                            SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null)){
			        	            currentPanel.goBack();
			        	        }
			              	}
		              	} else {
		              		// Shown when either selection key is null.
		              		Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
		                            SecretStore.getInstance().decryptString("maZeXbHueM6FGe2GAA/0cRJw8eE7vIYPjTp24LwqX3l8w7MfHTMNrbYGJAMKPQzc"),
		                            SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
		              	}
		           	}
            	});

            // An empty row gives spacing before the button.
            scr.addComponent(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
            scr.addComponent(actionButton);
            // The controls stay disabled until a card is chosen and OTP passes, or the session is
            // already verified.
            setControlsEnabled(false);
            // force a re-layout
            refreshDisplay();
        }
    }

}
