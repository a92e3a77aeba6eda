/*
 * Shows a read-only alert telling the customer that payment options are disabled until renewed ID
 * documents are submitted, with an Ok button that moves on to ApplePayScreen. setArgs is the entry
 * point and builds the content through showMessage, while the static frozen flag is set separately
 * through setFrozen.
 */
package app.screens;

import ui.Button;
import ui.FormRow;
import ui.ImageView;
import ui.InputField;
import ui.LayoutConstraints;
import ui.Panel;

import com.codename1.ui.events.ActionEvent;

import app.core.BaseDialog;
import app.core.HomeMenu;

public class FrozenCustomerScreen extends BaseDialog {

	public static boolean frozen;
	
	/**
	 * The event is ignored, and a fresh ApplePayScreen is opened through execute.
	 */
	private static void returnToLogin(ActionEvent evt) {		
		new ApplePayScreen().execute();
	}
	
	public static void setFrozen(boolean frozen) {
		FrozenCustomerScreen.frozen = frozen;
	}
	
	public void showMessage() {	
		final HomeMenu menu = new HomeMenu(false, false, false, false);
		// showDialogHelper returns the content panel that every row below is added to, under a
		// HomeMenu with all four flags false.
		Panel contentPane = showDialogHelper("Frozen Customer Message", menu);
		FormRow formRow = new FormRow("Alert","heading5Red");		
		contentPane.add(formRow);
		final InputField inputField = new InputField();
		// The message is shown in a non-editable field with a fully opaque background (255 in
		// setBgTransparency), so it can be read but not changed.
		inputField.setEditable(false);
        inputField.getStyle().setFont(LayoutConstraints.create(0, 1, 0).real());
        inputField.getStyle().setBgTransparency(255);
        inputField.setText(
				"Dear Customer," + "\n" +
				"Please note that all options for performing financial transactions/payments have been disabled from your web profile as your ID document(s) on file are expired. To continue using these services without interruption, please submit your renewed ID document through the option 'Update Documents' or alternatively by visiting the nearest branch. If you have any questions or need assistance, please call 800-555-0100. Thank you for your prompt attention to this matter."
        );
		contentPane.add(inputField);
		Button okButton = new Button("Ok");
		okButton.setUiid("loginBtn");
		contentPane.add(okButton);
		refreshDisplay();
		okButton.addActionListener(evt -> returnToLogin(evt));		
	}

	@Override
	public String getTitle() {		
		return "";
	}

	@Override
	public ImageView getLayout() {		
		return null;
	}

	/**
	 * Any arguments are ignored, and each call rebuilds the whole message through showMessage.
	 */
	@Override
	public void setArgs(Object... args) {	
		showMessage();
	}

}
