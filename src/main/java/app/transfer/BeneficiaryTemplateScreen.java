/*
 * Drives the dialogs that let a user list, create and delete saved beneficiary templates for
 * several transfer types, talking to the server through ApiClient.sendSecureRequest with request
 * keys held in fields. setArgs stores the Product and shows the template type list. Picking a type
 * opens an OtpPage, and its success callback schedules a ScreenRetry that fetches the saved
 * beneficiaries of that type; these are shown with a search command and a delete button, or, when
 * none exist, the flow goes straight to that type's entry form. Each form caches its server lookup
 * lists in fields and, on submit, builds display, request and required-label maps that
 * saveBeneficiaryTemplate validates, sends and turns into a confirmation page. That page's confirm
 * button resends the same request map with a different action value, and the IBAN and ShapID paths
 * add their own server checks before that point.
 */
package app.transfer;

import app.api.ApiClient;
import app.api.Product;

import util.async.ExtendedCallback;
import util.async.ResultCallback;

import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import core.Styles;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;

import grid.GridSpec;

import layouts.BorderLayout;
import layouts.BorderLayouts;
import layouts.LayoutWrapper;

import resources.AppResources;
import resources.ComponentStyle;

import app.screens.ApplePayScreen;
import app.screens.OtpPage;
import screens.ScreenRetry;

import ui.AmountField;
import ui.Button;
import ui.Dialogs;
import ui.FontIcon;
import ui.FormRow;
import ui.Icon;
import ui.InputField;
import ui.LayoutConstraints;
import ui.Panel;
import ui.RadioButton;
import ui.RequestHandler;
import ui.SwipePanel;
import ui.ToggleGroup;

import util.Log2;
import util.SessionStore;

import validation.FormValidator;
import validation.RequiredValidator;

import widgets.FieldLabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class BeneficiaryTemplateScreen extends ArgDialog {
	/**
	 * The static keys and type codes below are decrypted once when the class loads; the code only
	 * compares and sends them. validationTaskKey is the last argument handed to OtpPage in
	 * startTemplateValidation.
	 */
	private final static String validationTaskKey = SecretStore.getInstance().decryptString("YKQ4vaBykIHsaYfQoqLFjy==");

	/**
	 * These type codes drive triggerTemplateFlow's dispatch and validateTemplateFields's per-type
	 * rules. payShapType, payShapNameType and ibanTransferType are instead compared with the
	 * session type in showLocalTransferForm and validateTemplateFields. The plain literals "24",
	 * "45" and "77" used elsewhere are further type codes handled the same way.
	 */
	private final static String localTransferType = SecretStore.getInstance().decryptString("qxiSscKCh+khuYyhl0ZwQa==");
	private final static String internationalTransferType = SecretStore.getInstance().decryptString("m1/9N0oUGlfQx2GH7KaAJc==");
	private final static String beneficiaryBankTransferType = SecretStore.getInstance().decryptString("IwR8TMiYxZ8DNkg9KFOZFf==");
	private final static String localTemplateLabel = SecretStore.getInstance().decryptString("ft7M5XbSDn4ZIeJFrVmP1z==");
	private final static String fasterPaymentType = SecretStore.getInstance().decryptString("xR37q8YEVytma4kLsegiWQ==");
	private final static String ibanTransferType = SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF==");
	private final static String payShapType = SecretStore.getInstance().decryptString("GGeKhWNKdg3BLVbpfChRin==");
	private final static String payShapNameType = SecretStore.getInstance().decryptString("auQIs7ptU7kbxOPSldbrmg==");
	/**
	 * Lookup lists for the forms. Each is filled from a server response the first time its form
	 * opens and reused afterwards. A list counts as loaded only when it is non-null and non-empty,
	 * so an empty list from the server causes a new request every time that form opens.
	 * institutionMap feeds the institution selector of the IBAN account form.
	 */
	private LinkedHashMap<String, String> institutionMap;
	/**
	 * Maps each type code to its display name and is loaded once in showTemplateTypes. The submit
	 * methods read it for the "Template Type" confirmation row, so they depend on
	 * showTemplateTypes having run first.
	 */
	private HashMap<String, String> templateTypeMap;
	private LinkedHashMap<String, String> fasterPaymentAccountTypes;
	private LinkedHashMap<String, String> ukGbpChapsAccountTypes;
	/**
	 * Server-supplied text that the two bank-list forms use as both the hint and the heading of
	 * the reference field. It is sent trimmed under referenceKey on submit and is set only when
	 * those forms fetch their lists.
	 */
	private String referenceValue;
	/**
	 * Results of a successful ShapID check in applyShapIdValidation. submitShapTransfer sends both
	 * names unmasked and masks the FICA name only in its confirmation row.
	 */
	private String shapFicaName;
	private String shapKnownAsName;
	private String bankId;
	/**
	 * Product passed to setArgs. Its getProductId() value goes out under timestampKey in several
	 * requests, so every server call that uses it needs setArgs to have run first.
	 */
	private Product transactionService;
	/**
	 * accountTypes and bankMap are shared by showUkGbpChapsForm and showInternationalForm.
	 * Whichever form opens first fills them, and the other then skips its own request, which also
	 * leaves sortCodeRequired and referenceValue as the first form set them.
	 */
	private LinkedHashMap<String, String> accountTypes;
	private LinkedHashMap<String, String> accountTypeMap;
	private LinkedHashMap<String, String> bankMap;
	private LinkedHashMap<String, String> localTemplateTypes;
	/**
	 * Filled by showPayShapForm. applyShapIdValidation also reads it to find the display text of
	 * the bank id returned by the server.
	 */
	private LinkedHashMap<String, String> payShapBankList;
	private LinkedHashMap<String, String> localAccountTypes;
	private LinkedHashMap<String, String> ibanAccountTypes;

	/**
	 * Request keys and action values for each instance, decrypted from SecretStore during
	 * construction. secondaryAccountKey and sortCodeInputKey come from the same encrypted literal,
	 * so they name the same request entry.
	 */
	private final String tokenKey = SecretStore.getInstance().decryptString("f7xAXJrkzcjgPPrpQjgW6ez0XAp7sWm05UcPlct84XY=");
	private final String timestampKey = SecretStore.getInstance().decryptString("AcJN9RA/4pjLRTAQaXUziq==");
	private final String templateTypeKey = SecretStore.getInstance().decryptString("Cly/zqZA3B9K/IyctoAyEi==");
	private final String countKey = SecretStore.getInstance().decryptString("dKMq664RhsFgMusWD/lInS3de57XjLuRVxV7zvhds0v=");
	private final String templateNameKey = SecretStore.getInstance().decryptString("X95fYMpKt3Uo13mRqmNn9d==");
	private final String accountNumberKey = SecretStore.getInstance().decryptString("ZkYtgsDcrEATXAyHf3zCzH4N2bxnJtCWTQXvOEM7oZz=");
	private final String beneficiaryNameKey = SecretStore.getInstance().decryptString("Ks0zTPZlaFL8Sv0tE5nW6p==");
	private final String accountTypeKey = SecretStore.getInstance().decryptString("+qQLBuQa/7jFDF4ad7utlI==");
	private final String accountTitleKey = SecretStore.getInstance().decryptString("Kycq7fg+LblwHDDqxShP05r6ADiMpMjSqagm0Q7G96x=");
	private final String bankKey = SecretStore.getInstance().decryptString("eaIgdnghRJC4jocggGzyUqlF2Ky0f48LcXaJSehuB98=");
	private final String addressKey = SecretStore.getInstance().decryptString("8PSNgt73ESFpinYaAkxX3V/tc7IEZtqz9zzqzMGICqR=");
	private final String sortCodeKey = SecretStore.getInstance().decryptString("yxeeujyLj7p4tI49OxKgiR==");
	private final String bankNameKey = SecretStore.getInstance().decryptString("tdKkATbxOUDK1fH6avkUOq==");
	private final String ibanLabelKey = SecretStore.getInstance().decryptString("MnvRAjdd5biLtYLtXToXNGn2fVZZHiTpBxBvZAyzkEl=");
	private final String secondaryAccountKey = SecretStore.getInstance().decryptString("Gs2M3lSf+zFspxHZhUaGjl==");
	private final String titleKey = SecretStore.getInstance().decryptString("+vLfK9t8O8YuH4+flLWIAXbGPrBZT4HwafKqnap/uNr=");
	private final String institutionNameKey = SecretStore.getInstance().decryptString("MncDCbda1yqUzPUdFUbATQhQi8Zzp+IKUmpG7Ie36hX=");
	private final String nameOfInstitutionKey = SecretStore.getInstance().decryptString("MnzLVgvi1qnHqCWiFViSNHdeUfZIYQX7WftJTC+FT5q=");
	private final String validationMessageKey = SecretStore.getInstance().decryptString("Tp8H3lTzFqX62gfxflDrNs==");
	private final String referenceKey = SecretStore.getInstance().decryptString("lnJaAdDyb9xTEu+lN+jLtw==");
	private final String descriptionKey = SecretStore.getInstance().decryptString("iusZD80L2A6EEbv43e2gLR==");
	private final String customerReferenceKey = SecretStore.getInstance().decryptString("v2b+qhlsQyH16qifTO0BigvHKjtwUMf0y1qHhEaoja2=");
	private final String paymentDetailsKey = SecretStore.getInstance().decryptString("CpvzmEQCBcHFJbwcjHCV+g==");
	private final String referenceNoKey = SecretStore.getInstance().decryptString("R8WPlpa/b1a0dOVHLWxWBs==");
	private final String bankAccountKey = SecretStore.getInstance().decryptString("IKjAzu0uPX6EJpLdhKXGQC==");
	private final String templateCategoryKey = SecretStore.getInstance().decryptString("3LW8HffBFFU4xrcs588+mg==");
	private final String recipientKey = SecretStore.getInstance().decryptString("HN0BEGDD70BFMiwBqsA6ItUAABcN/XRpr1nkwn+WM/I=");
	private final String sortCodeInputKey = SecretStore.getInstance().decryptString("Gs2M3lSf+zFspxHZhUaGjl==");
	private final String purposeKey = SecretStore.getInstance().decryptString("13swEysyJOcs7mQRvfXCcbogeAohmnw2Jt9qs/tH6bw=");
	private final String paymentPurposeKey = SecretStore.getInstance().decryptString("NPucSlylCNzl6eM1N6UucZC92nF0H39zdOi/OJuubln=");
	private final String transactionIdKey = SecretStore.getInstance().decryptString("2flHbuUHb8xZ+FiGK5HOLI==");
	private final String actionKey = SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep==");
	private final String tokenParamKey = SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E==");
	private final String ownerKey = SecretStore.getInstance().decryptString("iWEQvU91lJ/6h/Okuzv39D==");
	private final String operationKey = SecretStore.getInstance().decryptString("cR9+hXbspdiPF+Kte6iubJ==");
	private final String validationActionKey = SecretStore.getInstance().decryptString("LrQMO83BX39Pxn5rUJzchT==");
	private final String templateActionKey = SecretStore.getInstance().decryptString("GowrNDgHCgY4fFtJEYM0mcIHKv7bGr+rOOXAMG2szv1=");
	private final String exportAction = SecretStore.getInstance().decryptString("gHW+jZAclHqP33/fM8tEki==");
	private final String actionValue = SecretStore.getInstance().decryptString("RAKeri3TxtAhHToDi9Vj2c==");
	/**
	 * Plain-text request keys and action names that the constructor assigns. The ShapID, PayShap
	 * and IBAN requests use them directly as map keys or action values.
	 */
	private final String knownAsName;
	private final String beneficiaryFicaName;
	private final String beneficiaryShapLabel;
	private final String beneficiaryBankId;
	private final String shapIdFlag;
	/**
	 * Sent under shapIdFlag. It changes to "true" once a verified ShapID template is submitted and
	 * is never set back, so later PayShap submits from the same screen also send "true".
	 */
	private String isShapId = "false";
	/**
	 * Set by applyShapIdValidation. submitShapTransfer refuses a ShapID submit while this is
	 * false. A response without a "verification" key leaves the earlier value in place.
	 */
	private boolean shapVerified = false;
	private final String shapId;
	private final String validateShapId;
	private final String fasterPayment;
	private final String ukGbpChaps;
	private final String validate_Iban;
	private final String confirmIbanValidation;
	private final String cancelIbanValidation;
	private final String iban;
	/**
	 * Read from the server in the bank-list forms. When true, the address field gets a different
	 * heading, becomes required, and is left out of the confirmation rows.
	 */
	private boolean sortCodeRequired = false;
	/**
	 * Turns on the extra space and special-character rules in validateTemplateFields. Only
	 * showUkGbpChapsForm sets it, and only when the response carries "SpaceValidationNeeded";
	 * otherwise it keeps its earlier value.
	 */
	private boolean strictValidation = false;
	/**
	 * Sent unchanged under customerReferenceKey by submitLocalTransfer, which also lists it as a
	 * required entry.
	 */
	private String bankDetailsLabel = SecretStore.getInstance().decryptString("GNMUDjBksNgsoas6gfz6YZ==");
	/**
	 * Parsed from the template type response and sent as countKey by showLocalTemplateForm and
	 * showPayShapForm. It stays 0 until showTemplateTypes has fetched.
	 */
	private int documentCount = 0;
	/**
	 * Holds the server's "EnableIBANValidation" text. The empty default sends submitLocalTransfer
	 * down the plain save path until showLocalTemplateForm has read "true", in any case.
	 */
	String ibanValidationFlag = "";

	/**
	 * Only assigns the plain request keys; nothing is shown until setArgs is called.
	 */
	public BeneficiaryTemplateScreen() {
		super();
		this.knownAsName = "KnownAsName";
		this.beneficiaryFicaName = "BeneficiaryFICAName";
		this.beneficiaryShapLabel = "BeneficiaryShapIDorShapName";
		this.beneficiaryBankId = "BeneficiaryBankId";
		this.shapIdFlag = "IsShapId";
		this.shapId = "shapId";
		this.validateShapId = "validateBeneficiaryShapId";
		this.fasterPayment = "FasterPaymentAccountType";
		this.ukGbpChaps = "UKGBPChapsPaymentAccountType";
		this.validate_Iban = "validateBeneficiaryIBAN";
		this.confirmIbanValidation = "confirmIBANValidation";
		this.cancelIbanValidation = "cancelIBANValidation";
		this.iban = "IBAN";
	}

	/**
	 * Error callback for the OtpPage step. It does nothing, so a failed validation leaves the
	 * template type list on screen.
	 */
	private static void ignoreValidationError(Object result, Throwable error, int code, String message) {}

	/**
	 * Row tap handler from showTemplateTypes. Only the success callback moves on, through
	 * onValidationSuccess and a delayed ScreenRetry, to routeTemplateSelection for this type. The
	 * event argument is not used.
	 */
	private void startTemplateValidation(String templateType, RequestHandler form, ActionEvent event) {
		ResultCallback onSuccess = result -> onValidationSuccess(templateType, form, result);
		ExtendedCallback onError = (result, error, code, message) -> ignoreValidationError(result, error, code, message);
		new OtpPage().setArgs(this.transactionService, null, onSuccess, onError, validationTaskKey);
	}

	/**
	 * Submit handler of showChapsPaymentForm. It builds the three maps that
	 * saveBeneficiaryTemplate expects: display label to text, in the order the rows appear;
	 * request key to value; and request key to the caption named in the missing-value dialog. The
	 * institution name goes out under purposeKey and the account type key under the plain
	 * "UKGBPChapsPaymentAccountType" key. Type "77" has no type-specific rules in
	 * validateTemplateFields, so only the required-value and quote checks apply.
	 */
	private void submitUkGbpChapsTemplate(SelectionPanel accountTypeList, AmountField templateNameField, AmountField accountNumberField, AmountField beneficiaryNameField, AmountField sortCodeField, AmountField institutionField, ActionEvent event) {
		LinkedHashMap<String, String> displayValues = new LinkedHashMap<>();
		HashMap<String, Object> requestValues = new HashMap<>();
		LinkedHashMap<String, String> requiredLabels = new LinkedHashMap<>();
		accountTypeList.getSelectedKeys();
		displayValues.put("Template Type", this.templateTypeMap.get("77"));
		displayValues.put("Template Name", templateNameField.getText().trim());
		displayValues.put("Beneficiary Account Number", accountNumberField.getText().trim());
		displayValues.put("Beneficiary Name", beneficiaryNameField.getText().trim());
		displayValues.put("Sort Code", sortCodeField.getText().trim());
		// The institution row appears on the confirmation page only when something was typed. The
		// request always carries the trimmed text, even when it is empty.
		if (institutionField.getText().trim().length() > 0) {
			displayValues.put("Name of Beneficiary Institution", institutionField.getText().trim());
		}
		requestValues.put(templateNameKey, templateNameField.getText().trim());
		requestValues.put(ukGbpChaps, accountTypeList.getSelectedKeys());
		requestValues.put(accountNumberKey, accountNumberField.getText().trim());
		requestValues.put(beneficiaryNameKey, beneficiaryNameField.getText().trim());
		requestValues.put(sortCodeKey, sortCodeField.getText().trim());
		requestValues.put(purposeKey, institutionField.getText().trim());
		requestValues.put(templateTypeKey, "77");
		requiredLabels.put(templateTypeKey, "Template Type");
		requiredLabels.put(templateNameKey, "Template Name");
		requiredLabels.put(ukGbpChaps, "Account Type");
		requiredLabels.put(accountNumberKey, "Beneficiary Account Number");
		requiredLabels.put(beneficiaryNameKey, "Beneficiary Name");
		requiredLabels.put(sortCodeKey, "Sort Code");
		saveBeneficiaryTemplate(displayValues, requestValues, requiredLabels);
	}

	/**
	 * Static entry that forwards to the private submitShapTransfer on the given screen, so code
	 * that holds only a screen reference can run the PayShap submit.
	 */
	public static void submitPayShapTemplate(BeneficiaryTemplateScreen screen, AmountField templateNameField, AmountField beneficiaryNameField, AmountField shapIdField, AmountField accountField, AmountField referenceField, AmountField paymentDetailsField, SelectionPanel bankList, ActionEvent event) {
		screen.submitShapTransfer(templateNameField, beneficiaryNameField, shapIdField, accountField, referenceField, paymentDetailsField, bankList, event);
	}

	// Replaces every character strictly between start and end with '*'
	private static void maskRange(char[] chars, int start, int end) {
		// Example: start 0 and end 3 mask indices 1 and 2, so "John" becomes "J**n". A span where
		// end - start is 1 or less is left untouched.
		if (end - start > 1) {
			for (int index = start + 1; index < end; index++) {
				chars[index] = '*';
			}
		}
	}

	/**
	 * Locks a field and paints it a fixed background colour; enableField is the exact reverse. The
	 * PayShap listeners use this pair so that only one of account number and ShapID can be typed
	 * at a time.
	 */
	private void disableField(AmountField field) {
		field.setEditable(false);
		field.getStyle().setBgColor(0xd3d3d3);
		field.repaint();
	}

	private void enableField(AmountField field) {
		field.setEditable(true);
		field.getStyle().setBgColor(0xffffff);
		field.repaint();
	}

	/**
	 * Central save step shared by every submit path. It stops at the first failed check, stamps
	 * the product id, token and exportAction into the caller's request map, and sends it. Server
	 * values are then merged back into both maps and a confirmation page is built from the display
	 * map. The page's confirm button hands the same, now enriched, request map to deleteTemplate
	 * for a second request.
	 */
	private void saveBeneficiaryTemplate(LinkedHashMap<String, String> displayValues, HashMap<String, Object> requestValues, LinkedHashMap<String, String> requiredLabels) {
		if (!validateTemplateFields(requestValues, requiredLabels)) {
			return;
		}
		// The map is changed in place, so the same object later carries these entries into
		// deleteTemplate. Callers must not reuse it for another template.
		requestValues.put(timestampKey, this.transactionService.getProductId());
		requestValues.put(tokenParamKey, tokenKey);
		requestValues.put(actionKey, exportAction);
		Map<?, ?> response = ApiClient.getInstance().sendSecureRequest(requestValues);
		// When RemitTerms.finishSession() returns true, the method stops before reading the
		// response. The save, delete and IBAN steps all follow their sends with this check.
		if (RemitTerms.finishSession()) {
			return;
		}
		Log2.log(SecretStore.getInstance().decryptString("Owku7rIai/aD80CkuIIqbh=="), 4);
		// This display key is the same encrypted literal the submit methods use for the account
		// row. The LinkedHashMap re-put therefore replaces the typed value with the server's value
		// in its original row position instead of adding a new row.
		if (response != null && response.get(accountNumberKey) != null) {
			Log2.log(SecretStore.getInstance().decryptString("8oru8dHRNL2OK3oD2jvtfG==") + response.get(accountNumberKey), 4);
			requestValues.put(accountNumberKey, response.get(accountNumberKey));
			displayValues.put(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), response.get(accountNumberKey).toString().trim());
		}
		// An IBAN returned by the server is stored under the plain "BeneficiaryIBAN" key in both
		// maps. Because it is a new display key, it becomes the last confirmation row.
		if (response != null && response.get("BeneficiaryIBAN") != null) {
			Log2.log(SecretStore.getInstance().decryptString("8oru8dHRNL2OK3oD2jvtfG==") + response.get("BeneficiaryIBAN"), 4);
			requestValues.put("BeneficiaryIBAN", response.get("BeneficiaryIBAN"));
			displayValues.put("BeneficiaryIBAN", response.get("BeneficiaryIBAN").toString().trim());
		}
		String copResult;
		// COPResult and RefID are copied into the request so the confirm step resends them. A
		// result containing "AC01" ends the flow with a message and no confirmation page. Without
		// a COPResult, copResult is "" and the name-check section is skipped.
		if (response != null && response.get("COPResult") != null) {
			Log2.log("COP Result" + response.get("COPResult"), 4);
			requestValues.put("COPResult", response.get("COPResult"));
			requestValues.put("RefID", response.get("RefID"));
			copResult = response.get("COPResult").toString().trim();
			if (copResult.contains("AC01")) {
				Dialogs.show("Message", "The account details provided by you does not exist. \n The beneficiary will not be saved.", "Ok", null);
				return;
			}
		} else {
			copResult = "";
		}
		// The confirmation page lists the display map in insertion order, so row order follows the
		// put order in whichever submit method built the map.
		Panel panel = showDialog(SecretStore.getInstance().decryptString("rhz5Oyfl75oFt+QQrA3Tii544rUBLLscHPUfZRmbIhS="));
		panel.add(new FormRow(SecretStore.getInstance().decryptString("rhz5Oyfl75oFt+QQrA3Tii544rUBLLscHPUfZRmbIhS="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		for (String key : displayValues.keySet()) {
			panel.add(RemitTerms.createInfoField(key, displayValues.get(key)));
		}
		if (response != null && response.get("COPResult") != null) {
			WalletPanel resultPanel = new WalletPanel();
			resultPanel.setName(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
			resultPanel.setMainViewType("Name Check Result");
			resultPanel.setHeaderTitle(SecretStore.getInstance().decryptString("wr5JT9MRsUQ4RfKC0DmSvr2MJ3wfo4UoNoT96nBUQMS="));
			panel.add(resultPanel);
			// Text for the name-check box. It stays "Complete Match" when the result contains that
			// phrase anywhere. Otherwise it is chosen from "Result: Partial Match", "Result: No
			// Match" or the error text.
			String resultText = "Complete Match";
			if (!copResult.contains("Complete Match")) {
				if (copResult.contains("Result: Partial Match")) {
					StringTokenizer tokenizer = new StringTokenizer(copResult, "\n");
					int countTokens = tokenizer.countTokens();
					if (countTokens == 5) {
						String[] lines = new String[countTokens];
						for (int index = 0; index < countTokens; index++) {
							lines[index] = tokenizer.nextToken();
						}
						resultText = "Partial Match \n" + lines[3] + "\n" + lines[4];
					} else {
						resultText = "";
					}
				} else if (copResult.contains("Result: No Match")) {
					resultText = "No Match";
					// "SCNS" anywhere in the result adds the note that the receiving bank does not
					// support name checks.
					if (copResult.contains("SCNS")) {
						resultText += "\nThe beneficiary bank does not support Name Check Service therefore details cannot be verified.";
					}
				} else {
					resultText = "Error Occured during verification";
				}
			}
			FieldLabel resultLabel = new FieldLabel(resultText, SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
			resultLabel.getStyle().setAlignment(1);
			resultLabel.getStyle().setBgColor(0xffffff);
			// The colour and the warning dialog depend on which "Result: ..." phrase the result
			// contains. Any other result gets the same colour and warning text as "No Match".
			if (copResult.contains("Result: Complete Match")) {
				resultLabel.getLabel().getStyle().setForeground(40301, true);
				Dialogs.show("Warning", "If you are paying someone you have met online, this could be a scam. Criminals regularly use social media networks and dating websites to scam people, often building up a friendship over months. \nCriminals may also pretend to be people you know such as friends or family or they pretend to be your bank,  well-known businesses, or even the police. \nIf you have been contacted unexpectedly, or the contact was from a number, account or an email address you  do not recognise this could suggest a scam. \nIf you have been asked to send money immediately or told it is an emergency this could also suggest a scam. \nIf the payment you are making is in any way unexpected or unusual, or you are in any doubt, stop and cancel the payment now and carry out further checks.", "Ok", null);
			} else if (copResult.contains("Result: Partial Match")) {
				resultLabel.getLabel().getStyle().setForeground(16760576, true);
				Dialogs.show("Warning", "The name you provided cannot be verified, but the name check returned the recommendation (please refer to the recommended name) \nIf you want to add the beneficiary with the recommendation please re-start the process with the correct details of the beneficiary as per the name recommended. \nCriminals may also pretend to be people you know such as friends or family or they pretend to be your bank,  well-known businesses, or even the police. \nIf you have been contacted unexpectedly, or the contact was from a number, account or an email address you  do not recognise this could suggest a scam. \nIf you have been asked to send money immediately or told it is an emergency this could also suggest a scam. \nIf the payment you are making is in any way unexpected or unusual, or you are in any doubt, stop and cancel the payment now and carry out further checks.", "Ok", null);
			} else if (copResult.contains("Result: No Match")) {
				resultLabel.getLabel().getStyle().setForeground(16711680, true);
				Dialogs.show("Warning", "We could not confirm the account detail you have provided. We advise you to get in touch with the person or business you are trying to make payment to and make sure that you have the name as it appears on the account. \nYou may be adding a beneficiary where the name does not match. Please note that if you make a payment to this unverified beneficiary then we are unlikely to recover your money if this is a scam. \nIf you are unsure or in any doubt, then stop and do not add the beneficiary and carry out the further checks.", "Ok", null);
			} else {
				resultLabel.getLabel().getStyle().setForeground(16711680, true);
				Dialogs.show("Warning", "We could not confirm the account detail you have provided. We advise you to get in touch with the person or business you are trying to make payment to and make sure that you have the name as it appears on the account. \nYou may be adding a beneficiary where the name does not match. Please note that if you make a payment to this unverified beneficiary then we are unlikely to recover your money if this is a scam. \nIf you are unsure or in any doubt, then stop and do not add the beneficiary and carry out the further checks.", "Ok", null);
			}
			// The label is wrapped in an opaque container with the same background, so it sits as
			// one block below the listed rows.
			resultLabel.getStyle().setPadding(0, 0, 1, 0);
			Panel resultContainer = new Panel(new BorderLayouts(2));
			resultContainer.setName(SecretStore.getInstance().decryptString("GWv+iVzV8LdY/uTN40A9wO=="));
			resultContainer.getStyle().setBgTransparency(255);
			resultContainer.getStyle().setBgColor(0xffffff, true);
			resultContainer.getStyle().setPadding(0, 0, 1, 0);
			resultContainer.add(resultLabel);
			panel.add(resultContainer);
		}
		// Confirm sends the enriched request map again through deleteTemplate, which replaces only
		// the action value. This method adds no other button to the page.
		Button confirmButton = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
		confirmButton.setOnAction(event -> deleteTemplate(requestValues, event));
		confirmButton.setName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		panel.add(confirmButton);
		refreshDisplay();
	}

	/**
	 * Dispatches a type code to its entry form. internationalTransferType opens
	 * showUkGbpChapsForm, the bank-list form submitted by submitInternationalTransfer, and "77"
	 * opens showChapsPaymentForm. Any unknown code, including null, falls back to the local
	 * transfer form because every equals test fails.
	 */
	private void triggerTemplateFlow(String templateType) {
		if (localTransferType.equals(templateType)) {
			showLocalTransferForm();
		} else if (internationalTransferType.equals(templateType)) {
			showUkGbpChapsForm();
		} else if (beneficiaryBankTransferType.equals(templateType)) {
			showIbanAccountForm();
		} else if (localTemplateLabel.equals(templateType)) {
			showLocalTemplateForm();
		} else if (fasterPaymentType.equals(templateType)) {
			showFasterPaymentForm();
		} else if ("24".equals(templateType)) {
			showInternationalForm();
		} else if ("45".equals(templateType)) {
			showPayShapForm();
		} else if ("77".equals(templateType)) {
			showChapsPaymentForm();
		} else {
			showLocalTransferForm();
		}
	}

	/**
	 * Entry form for the localTemplateLabel type. It loads the template list and the account type
	 * list together, re-requesting both if either is empty. The same response may also update
	 * ibanValidationFlag. Submit goes to submitLocalTransfer.
	 */
	private void showLocalTemplateForm() {
		HashMap<String, Object> request = new HashMap<>();
		request.put(tokenParamKey, tokenKey);
		request.put(actionKey, templateActionKey);
		request.put(templateTypeKey, localTemplateLabel);
		// countKey carries documentCount, which is only set after showTemplateTypes has loaded, so
		// this form relies on being reached through the type list.
		request.put(countKey, this.documentCount);
		if (this.localTemplateTypes == null) {
			this.localTemplateTypes = new LinkedHashMap<>();
		}
		if (this.localAccountTypes == null) {
			this.localAccountTypes = new LinkedHashMap<>();
		}
		if (this.localTemplateTypes.size() <= 0 || this.localAccountTypes.size() <= 0) {
			Map<?, ?> response = ApiClient.getInstance().sendSecureRequest(request);
			this.localTemplateTypes = (LinkedHashMap<String, String>) response.get(SecretStore.getInstance().decryptString("O8zCmC4/xlOrcVy2/C1Abqrbjitb7ahNCQ2ax8RalkJ="));
			this.localAccountTypes = (LinkedHashMap<String, String>) response.get(SecretStore.getInstance().decryptString("8Bu3VWm60c2TcrPzi+4KKVHQlJubWbiqaAPqdsFa1XH="));
			// The flag is overwritten only when the key is present, so a later response without it
			// keeps the previous setting.
			if (response.containsKey("EnableIBANValidation")) {
				this.ibanValidationFlag = (String) response.get("EnableIBANValidation");
			}
		}
		Panel panel = showDialog(SecretStore.getInstance().decryptString("UrHZu75D/L1YNOeEHK9ICb/mSqHbc2UDnDA44B+xQmQ="));
		panel.add(new FormRow(SecretStore.getInstance().decryptString("UrHZu75D/L1YNOeEHK9ICb/mSqHbc2UDnDA44B+xQmQ="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		Panel spacer = new Panel(new BorderLayouts(2));
		spacer.setPadded(true);
		AmountField templateNameField = new AmountField("", SecretStore.getInstance().decryptString("Taauu+Om7mPCRYzSdQJfV9iH+lHtxPcIsuewXnGLCVC="), 40, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("DSdlVG7VQgghzotdn+JxCg=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(templateNameField);
		AmountField accountField = new AmountField("", SecretStore.getInstance().decryptString("bJ79p3qSEyDAtL0kZH/6vjDQS8wU+l3LMw2fnb490e6="), 35, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("bRsTYsf9RbOSXLlvgsdBnbMkI3BI7jVWJOt6QuEOPp8="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(accountField);
		AmountField beneficiaryNameField = new AmountField("", SecretStore.getInstance().decryptString("xTQ6mt73XxDjcVg7oLjDDre4sLJnG7oiw4Al2cKG7QC="), 70, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("+nZVw1TwAeVUc4Fz3Pol7iwGbDy5Am506ADJ7B87+A0="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(beneficiaryNameField);
		AmountField addressField = new AmountField("", SecretStore.getInstance().decryptString("7aAx2molKlof3Ma3UJpSlNC/5tQdC6Q5Y+LkI8DG45C="), 100, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(addressField);
		// The keys from the template list and the account type list are sent as accountTypeKey and
		// secondaryAccountKey, and their display values go to the confirmation rows.
		SelectionPanel templateList = new SelectionPanel(SecretStore.getInstance().decryptString("MNe9eZFkp02uraeWpi0h3qf2WtIjUb+1rFDnv6cvJdV="));
		templateList.setOptions(this.localTemplateTypes);
		panel.add(templateList);
		SelectionPanel accountTypeList = new SelectionPanel(SecretStore.getInstance().decryptString("3yKlP8RpWdlGNQ/L0B7hQO3ISOUktT4OHKuzbHVMUvm="));
		accountTypeList.setOptions(this.localAccountTypes);
		panel.add(accountTypeList);
		Button submitButton = new Button(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		panel.add(submitButton);
		submitButton.setOnAction(event -> this.submitLocalTransfer(templateNameField, accountField, beneficiaryNameField, addressField, templateList, accountTypeList, event));
		refreshDisplay();
	}

	/**
	 * Entry form for fasterPaymentType. The account type list is fetched only while the cache is
	 * empty. It is reset to an empty map if the response lacks "FasterPaymentAccountTypeList", so
	 * setOptions never receives null. Submit goes to showFasterPayment, whose checks require an
	 * 8-digit account number and a 6-digit sort code.
	 */
	private void showFasterPaymentForm() {
		HashMap<String, Object> request = new HashMap<>();
		request.put(tokenParamKey, this.tokenKey);
		request.put(actionKey, this.templateActionKey);
		request.put(templateTypeKey, fasterPaymentType);
		if (this.fasterPaymentAccountTypes == null) {
			this.fasterPaymentAccountTypes = new LinkedHashMap<>();
		}
		if (this.fasterPaymentAccountTypes.size() <= 0) {
			// The response's other entries are ignored; only the account type list is kept.
			this.fasterPaymentAccountTypes = (LinkedHashMap<String, String>) ApiClient.getInstance().sendSecureRequest(request).get("FasterPaymentAccountTypeList");
		}
		if (this.fasterPaymentAccountTypes == null) {
			this.fasterPaymentAccountTypes = new LinkedHashMap<>();
		}
		Panel panel = this.showDialog(SecretStore.getInstance().decryptString("Zsy8TWboEJimqwnKCB4KVQvyfyo6zIQ63sXDFNMRYvw="));
		panel.add(new FormRow(SecretStore.getInstance().decryptString("Zsy8TWboEJimqwnKCB4KVQvyfyo6zIQ63sXDFNMRYvw="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		Panel spacer = new Panel(new BorderLayouts(2));
		spacer.setPadded(true);
		AmountField templateNameField = new AmountField("", SecretStore.getInstance().decryptString("Taauu+Om7mPCRYzSdQJfV9iH+lHtxPcIsuewXnGLCVC="), 40, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("DSdlVG7VQgghzotdn+JxCg=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(templateNameField);
		SelectionPanel accountTypeList = new SelectionPanel(SecretStore.getInstance().decryptString("zzDiOXmEHqElEeRCHCArlg=="));
		accountTypeList.setOptions(this.fasterPaymentAccountTypes);
		panel.add(accountTypeList);
		AmountField accountField = new AmountField("", SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), 8, 2);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("+ZUWkLjja8g1+LmEM0kK2wvLRAWGHI6LpRwoxEUKMvd="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(accountField);
		AmountField beneficiaryNameField = new AmountField("", SecretStore.getInstance().decryptString("qt6mQKrpj4Ho7b1VMRm99Zf+ohGk/GnF5UmyUhdz+Wu="), 50, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("+nZVw1TwAeVUc4Fz3Pol7iwGbDy5Am506ADJ7B87+A0="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(beneficiaryNameField);
		AmountField sortCodeField = new AmountField("", "Sort Code", 8, 2);
		panel.add(new FormRow("", "newLine"))
		.add(new FormRow("* Sort Code", "heading7"))
		.add(sortCodeField);
		AmountField institutionField = new AmountField("", "Name of Beneficiary Institution", 100, 0);
		panel.add(new FormRow("", "newLine"))
		.add(new FormRow("Name of Beneficiary Institution", "heading7"))
		.add(institutionField);
		// Read-only text block above the submit button. setInputEnabled(false) keeps it from being
		// edited, and its text is replaced right after construction.
		InputField verificationNotice = new InputField("A Verification Check is about to happen");
		verificationNotice.setInputEnabled(false);
		verificationNotice.getStyle().setBgTransparency(255);
		verificationNotice.getStyle().setFgColor(40301, true);
		verificationNotice.getStyle().setFont(LayoutConstraints.of(0, 0, 0).real());
		verificationNotice.getStyle().setAlignment(1);
		verificationNotice.setText("We work for others banks to confirm that the payee details are genuine. Please ensure that the name entered above is exactly what's registered to the account number. Any variation found could signal a scam and you may lose your money. Please recheck before you confirm");
		panel.add(verificationNotice);
		Button submitButton = new Button(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		panel.add(submitButton);
		submitButton.setOnAction(event -> this.showFasterPayment(templateNameField, accountField, beneficiaryNameField, sortCodeField, institutionField, accountTypeList, event));
		this.refreshDisplay();
	}

	/**
	 * Bank-list form opened for internationalTransferType. One request fills accountTypes,
	 * bankMap, sortCodeRequired, strictValidation and referenceValue. The request is skipped while
	 * both lists are non-empty, including when showInternationalForm filled them. Submit goes to
	 * submitInternationalTransfer.
	 */
	private void showUkGbpChapsForm() {
		HashMap<String, Object> request = new HashMap<>();
		request.put(tokenParamKey, tokenKey);
		request.put(actionKey, templateActionKey);
		request.put(templateTypeKey, internationalTransferType);
		if (accountTypes == null) {
			accountTypes = new LinkedHashMap<>();
		}
		if (this.bankMap == null) {
			this.bankMap = new LinkedHashMap<>();
		}
		if (accountTypes.size() <= 0 || this.bankMap.size() <= 0) {
			Map<?, ?> response = ApiClient.getInstance().sendSecureRequest(request);
			accountTypes = (LinkedHashMap<String, String>) response.get(SecretStore.getInstance().decryptString("LZfCTI50RzMimCCxFRClux=="));
			this.bankMap = (LinkedHashMap<String, String>) response.get(SecretStore.getInstance().decryptString("Gkr50B1S+84Sr7RdF4L9ge=="));
			Log2.log(response.get(SecretStore.getInstance().decryptString("hWVDRRO0jQPp9TQSaMdgwFndlp7ugNrl5lNKvvantkj=")).toString(), 2);
			// Only the text "true", in any case, turns the flag on; any other value turns it off.
			sortCodeRequired = response.get(SecretStore.getInstance().decryptString("hWVDRRO0jQPp9TQSaMdgwFndlp7ugNrl5lNKvvantkj=")).toString().equalsIgnoreCase("true");
			Object spaceValidation = response.get("SpaceValidationNeeded");
			if (spaceValidation != null) {
				strictValidation = spaceValidation.toString().equalsIgnoreCase("true");
			}
			referenceValue = (String) response.get(referenceKey);
		}
		Panel panel = this.showDialog(SecretStore.getInstance().decryptString("opAz33/AkZnNK2MkICt9iFXrIFeKFHApeSUJ1noa64F="));
		panel.add(new FormRow(SecretStore.getInstance().decryptString("opAz33/AkZnNK2MkICt9iFXrIFeKFHApeSUJ1noa64F="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		Panel spacer = new Panel(new BorderLayouts(2));
		spacer.setPadded(true);
		AmountField templateNameField = new AmountField("", SecretStore.getInstance().decryptString("Taauu+Om7mPCRYzSdQJfV9iH+lHtxPcIsuewXnGLCVC="), 40, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("DSdlVG7VQgghzotdn+JxCg=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(templateNameField);
		AmountField accountField = new AmountField("", SecretStore.getInstance().decryptString("wIpPW08ms+vRfkmx2y0ywMzqkbZyjllMb6rzfYmMC+ZA29DRFGOxckeGVeGxbyI+Q5E+Uq0eSplDOUJBrfCOJc=="), 50, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("bRvFIpn2LdUTRGaytshUqvf1de0nh8hVoz+vNbo07NvDHQ4jwI3aW89Rn4dw+GrY"), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(accountField);
		AmountField beneficiaryNameField = new AmountField("", SecretStore.getInstance().decryptString("xTQ6mt73XxDjcVg7oLjDDre4sLJnG7oiw4Al2cKG7QC="), 50, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("+nZVw1TwAeVUc4Fz3Pol7iwGbDy5Am506ADJ7B87+A0="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(beneficiaryNameField);
		SelectionPanel bankList = new SelectionPanel(SecretStore.getInstance().decryptString("B/eroUwr+IwLvyJ3dKxDkx9BH59e9WmB1EByLkqhQE8="));
		bankList.setOptions(this.bankMap);
		panel.add(bankList);
		SelectionPanel accountTypeList = new SelectionPanel(SecretStore.getInstance().decryptString("fJk1VNzZYZv8ZbvNiGzfkK5dhTUK7FdE1AZc6yaxSNh="));
		accountTypeList.setOptions(accountTypes);
		panel.add(accountTypeList);
		AmountField addressField = new AmountField("", SecretStore.getInstance().decryptString("7aAx2molKlof3Ma3UJpSlNC/5tQdC6Q5Y+LkI8DG45C="), 110, 0);
		// The same field is added either way; only its heading changes with sortCodeRequired. The
		// submit method also uses that flag to decide whether the address is required.
		if (this.sortCodeRequired) {
			panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
			.add(new FormRow(SecretStore.getInstance().decryptString("Eq0ZUZw29i9LA1h3DEYiH6od5g2c5sMUXHwabS5vGDY="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
			.add(addressField);
		} else {
			panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
			.add(new FormRow(SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
			.add(addressField);
		}
		AmountField sortCodeField = new AmountField("", SecretStore.getInstance().decryptString("jhAM0tB83wF17ri/znTb0pFNdd5v807vO/n1wqYvEVZ5UrmwEMOvyAvBPJmwSkZU"), 25, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("Jb1RFZmSq3mezGLr6OQKToxMv5uGnKEr8TnhvzHnDSTDPWhgOeHfoq2LVqdJhqpS"), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(sortCodeField);
		// Hint and heading both come from referenceValue, so they follow whichever response last
		// filled the shared lists.
		AmountField referenceField = new AmountField("", referenceValue, 25, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(referenceValue, SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(referenceField);
		AmountField purposeField = new AmountField("", SecretStore.getInstance().decryptString("5ya4fEMVmf9vNJ25/LQkYTjQoEoDqK6wNeDAZk1Xdkp5VIZ/s5OK0Ne0I0YBczBe"), 100, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("9zMhVhc2EeTDajkniZQJe0SU89lJQ8PLhtEp45OquCxKco603ODdo6ff+/IbjWPk"), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(purposeField);
		AmountField paymentDetailsField = new AmountField("", SecretStore.getInstance().decryptString("Et+Hfe4mcd/f7oI59xr92riEuSzq82SXmOF79U7Vxwv2GdfCbLIY3PoA+9mz+jrp"), 25, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("tHb8Y9o/Ytpf8PHSbhIJbcRj1nrTprtJp9/sKRHHAcJRTq7CddsUMiDnn9bO6u4g"), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(paymentDetailsField);
		AmountField purposeDescriptionField = new AmountField("", SecretStore.getInstance().decryptString("5ya4bISUzd9hJS97/DJdFPhdrXerwXMvUI1+9Vl2puPsKa2YgT2Ha+Al+pMwyaMx"), 100, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("5ya4bISUzd9hJS97/DJdFPhdrXerwXMvUI1+9Vl2puPsKa2YgT2Ha+Al+pMwyaMx"), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(purposeDescriptionField);
		Button submitButton = new Button(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		panel.add(submitButton);
		submitButton.setOnAction(event -> this.submitInternationalTransfer(templateNameField, accountField, beneficiaryNameField, bankList, accountTypeList, addressField, sortCodeField, referenceField, purposeField, paymentDetailsField, purposeDescriptionField, event));
		refreshDisplay();
	}

	/**
	 * Form for localTransferType, shaped by the session's type: the account field hint depends on
	 * it, and an IBAN session can offer a radio choice between account and IBAN. The account type
	 * list is fetched once. HideIBAN from that response decides whether the radio choice appears,
	 * and any opening that uses the cached list treats HideIBAN as true. Submit goes to
	 * showBeneficiaryDetails with the session type and the account radio button.
	 */
	private void showLocalTransferForm() {
		// The session type is compared with equalsIgnoreCase below without a null guard, so the
		// session must hold a value before this form opens.
		String sessionType = (String) SessionStore.current().get(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
		HashMap<String, Object> request = new HashMap<>();
		request.put(tokenParamKey, tokenKey);
		request.put(actionKey, this.templateActionKey);
		request.put(timestampKey, this.transactionService.getProductId());
		request.put(templateTypeKey, localTransferType);
		if (this.accountTypeMap == null) {
			this.accountTypeMap = new LinkedHashMap<>();
		}
		boolean hideIban;
		if (this.accountTypeMap.size() <= 0) {
			Map<?, ?> response = ApiClient.getInstance().sendSecureRequest(request);
			this.accountTypeMap = (LinkedHashMap<String, String>) response.get(SecretStore.getInstance().decryptString("LZfCTI50RzMimCCxFRClux=="));
			if (response.get("HideIBAN") != null) {
				hideIban = Boolean.parseBoolean(response.get("HideIBAN").toString());
			} else {
				hideIban = true;
			}
		} else {
			hideIban = true;
		}
		Panel panel = this.showDialog(SecretStore.getInstance().decryptString("rhz5Oyfl75oFt+QQrA3Tii544rUBLLscHPUfZRmbIhS="));
		panel.add(new FormRow(SecretStore.getInstance().decryptString("rhz5Oyfl75oFt+QQrA3Tii544rUBLLscHPUfZRmbIhS="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		Panel spacer = new Panel(new BorderLayouts(2));
		spacer.setPadded(true);
		AmountField templateNameField = new AmountField("", SecretStore.getInstance().decryptString("Taauu+Om7mPCRYzSdQJfV9iH+lHtxPcIsuewXnGLCVC="), 40, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("DSdlVG7VQgghzotdn+JxCg=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(templateNameField);
		String accountHint = SecretStore.getInstance().decryptString("KMHwouynvOW4cPwAxYqRaAx0x91ksQ8vR/n4jkfHiRD7sJMlTOY1EcPu1vKd1Yfm");
		// A session type equal to payShapType (ignoring case) gets one hint and payShapNameType
		// gets another. Any other type keeps the default hint from the line above.
		if (sessionType.equalsIgnoreCase(payShapType)) {
			accountHint = SecretStore.getInstance().decryptString("ib34MEHPgbIWirFVI7J1+ik65glr52yEkzJvWoBG8GV=");
		} else if (sessionType.equalsIgnoreCase(payShapNameType)) {
			accountHint = SecretStore.getInstance().decryptString("/9jbfGTggtW08jFW8+9/7a==");
		}
		AmountField accountField = new AmountField("", accountHint, 40, 0);
		// The radio button is created in every case because the submit handler takes it, but its
		// selection is read only in an IBAN session.
		ToggleGroup choiceGroup = new ToggleGroup();
		RadioButton accountChoice = RadioButton.create("Beneficiary Account", choiceGroup);
		if (sessionType.equalsIgnoreCase(ibanTransferType)) {
			GridSpec grid = new GridSpec(1, 2);
			GridSpec.Column column = grid.column();
			column.setWidth(50);
			Panel choicePanel = new Panel(grid);
			// The account choice starts selected. When the choice row is hidden, the submit
			// therefore sends "Account" and the value is checked as a numeric account number.
			accountChoice.setSelected(true);
			accountChoice.setName(SecretStore.getInstance().decryptString("Yo28VC1aQSITa1mjKN1nhW=="));
			String defaultHint = accountHint;
			// defaultHint is an effectively final copy, so the lambda can restore the
			// session-based hint after a switch back from IBAN mode.
			accountChoice.setOnAction(event -> routeBeneficiaryAccount(accountField, defaultHint, panel, event));
			RadioButton ibanChoice = RadioButton.create("Beneficiary IBAN", choiceGroup);
			ibanChoice.setName(SecretStore.getInstance().decryptString("Yo28VC1aQSITa1mjKN1nhW=="));
			ibanChoice.setOnAction(event -> routeIbanValue(accountField, panel, event));
			choicePanel.addAt(column, accountChoice);
			choicePanel.addAt(column, ibanChoice);
			// With the choice hidden, a plain heading row replaces the radio buttons and the field
			// stays in account mode.
			if (!hideIban) {
				panel.add(choicePanel);
			} else {
				panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
				.add(new FormRow(SecretStore.getInstance().decryptString("+ZCQqQtcu5j5+SwSM8aK2kUhk2dhvhDJdCgS6d0VbHy=")));
			}
			panel.add(accountField);
		} else {
			panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
			.add(new FormRow(SecretStore.getInstance().decryptString("+ZCQqQtcu5j5+SwSM8aK2kUhk2dhvhDJdCgS6d0VbHy="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
			.add(accountField);
		}
		AmountField beneficiaryNameField = new AmountField("", SecretStore.getInstance().decryptString("xTQ6mt73XxDjcVg7oLjDDre4sLJnG7oiw4Al2cKG7QC="), 50, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("+nZVw1TwAeVUc4Fz3Pol7iwGbDy5Am506ADJ7B87+A0="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(beneficiaryNameField);
		SelectionPanel accountTypeList = new SelectionPanel(SecretStore.getInstance().decryptString("w9m4uDJ6SYfEkFoWbuKWZRm8q+FarsyNcagpljWFPMiAJHmyiZppTxj11WxlLe/K"));
		accountTypeList.setOptions(this.accountTypeMap);
		panel.add(accountTypeList);
		Button submitButton = new Button(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		panel.add(submitButton);
		submitButton.setOnAction(event -> this.showBeneficiaryDetails(templateNameField, accountField, beneficiaryNameField, accountTypeList, sessionType, accountChoice, event));
		refreshDisplay();
	}

	/**
	 * Form for type "24". It is built like showUkGbpChapsForm but titled "Local Transfer Template"
	 * and submitted through submitInternationalForm. It shares the accountTypes and bankMap cache
	 * with that method. Unlike that method, it never reads SpaceValidationNeeded, so
	 * strictValidation keeps whatever value an earlier call left.
	 */
	private void showInternationalForm() {
		HashMap<String, Object> request = new HashMap<>();
		request.put(tokenParamKey, tokenKey);
		request.put(actionKey, templateActionKey);
		request.put(templateTypeKey, "24");
		if (accountTypes == null) {
			accountTypes = new LinkedHashMap<>();
		}
		if (this.bankMap == null) {
			this.bankMap = new LinkedHashMap<>();
		}
		if (accountTypes.size() <= 0 || this.bankMap.size() <= 0) {
			Map<?, ?> response = ApiClient.getInstance().sendSecureRequest(request);
			accountTypes = (LinkedHashMap<String, String>) response.get(SecretStore.getInstance().decryptString("LZfCTI50RzMimCCxFRClux=="));
			this.bankMap = (LinkedHashMap<String, String>) response.get(SecretStore.getInstance().decryptString("Gkr50B1S+84Sr7RdF4L9ge=="));
			Log2.log(response.get(SecretStore.getInstance().decryptString("hWVDRRO0jQPp9TQSaMdgwFndlp7ugNrl5lNKvvantkj=")).toString(), 2);
			sortCodeRequired = response.get(SecretStore.getInstance().decryptString("hWVDRRO0jQPp9TQSaMdgwFndlp7ugNrl5lNKvvantkj=")).toString().equalsIgnoreCase("true");
			// referenceValue is refreshed only when the lists are refetched.
			referenceValue = (String) response.get(referenceKey);
		}
		Panel panel = this.showDialog("Local Transfer Template");
		panel.add(new FormRow("Local Transfer Template", SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		Panel spacer = new Panel(new BorderLayouts(2));
		spacer.setPadded(true);
		AmountField templateNameField = new AmountField("", SecretStore.getInstance().decryptString("Taauu+Om7mPCRYzSdQJfV9iH+lHtxPcIsuewXnGLCVC="), 40, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("DSdlVG7VQgghzotdn+JxCg=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(templateNameField);
		AmountField accountField = new AmountField("", SecretStore.getInstance().decryptString("wIpPW08ms+vRfkmx2y0ywMzqkbZyjllMb6rzfYmMC+ZA29DRFGOxckeGVeGxbyI+Q5E+Uq0eSplDOUJBrfCOJc=="), 50, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("bRvFIpn2LdUTRGaytshUqvf1de0nh8hVoz+vNbo07NvDHQ4jwI3aW89Rn4dw+GrY"), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(accountField);
		AmountField beneficiaryNameField = new AmountField("", SecretStore.getInstance().decryptString("xTQ6mt73XxDjcVg7oLjDDre4sLJnG7oiw4Al2cKG7QC="), 50, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("+nZVw1TwAeVUc4Fz3Pol7iwGbDy5Am506ADJ7B87+A0="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(beneficiaryNameField);
		SelectionPanel bankList = new SelectionPanel(SecretStore.getInstance().decryptString("B/eroUwr+IwLvyJ3dKxDkx9BH59e9WmB1EByLkqhQE8="));
		bankList.setOptions(this.bankMap);
		panel.add(bankList);
		SelectionPanel accountTypeList = new SelectionPanel(SecretStore.getInstance().decryptString("fJk1VNzZYZv8ZbvNiGzfkK5dhTUK7FdE1AZc6yaxSNh="));
		accountTypeList.setOptions(accountTypes);
		panel.add(accountTypeList);
		AmountField addressField = new AmountField("", SecretStore.getInstance().decryptString("7aAx2molKlof3Ma3UJpSlNC/5tQdC6Q5Y+LkI8DG45C="), 110, 0);
		if (this.sortCodeRequired) {
			panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
			.add(new FormRow(SecretStore.getInstance().decryptString("Eq0ZUZw29i9LA1h3DEYiH6od5g2c5sMUXHwabS5vGDY="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
			.add(addressField);
		} else {
			panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
			.add(new FormRow(SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
			.add(addressField);
		}
		AmountField sortCodeField = new AmountField("", SecretStore.getInstance().decryptString("jhAM0tB83wF17ri/znTb0pFNdd5v807vO/n1wqYvEVZ5UrmwEMOvyAvBPJmwSkZU"), 25, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("Jb1RFZmSq3mezGLr6OQKToxMv5uGnKEr8TnhvzHnDSTDPWhgOeHfoq2LVqdJhqpS"), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(sortCodeField);
		AmountField referenceField = new AmountField("", referenceValue, 25, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(referenceValue, SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(referenceField);
		AmountField purposeField = new AmountField("", SecretStore.getInstance().decryptString("5ya4fEMVmf9vNJ25/LQkYTjQoEoDqK6wNeDAZk1Xdkp5VIZ/s5OK0Ne0I0YBczBe"), 100, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("9zMhVhc2EeTDajkniZQJe0SU89lJQ8PLhtEp45OquCxKco603ODdo6ff+/IbjWPk"), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(purposeField);
		AmountField paymentDetailsField = new AmountField("", SecretStore.getInstance().decryptString("Et+Hfe4mcd/f7oI59xr92riEuSzq82SXmOF79U7Vxwv2GdfCbLIY3PoA+9mz+jrp"), 25, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("tHb8Y9o/Ytpf8PHSbhIJbcRj1nrTprtJp9/sKRHHAcJRTq7CddsUMiDnn9bO6u4g"), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(paymentDetailsField);
		AmountField purposeDescriptionField = new AmountField("", SecretStore.getInstance().decryptString("5ya4bISUzd9hJS97/DJdFPhdrXerwXMvUI1+9Vl2puPsKa2YgT2Ha+Al+pMwyaMx"), 100, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("5ya4bISUzd9hJS97/DJdFPhdrXerwXMvUI1+9Vl2puPsKa2YgT2Ha+Al+pMwyaMx"), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(purposeDescriptionField);
		Button submitButton = new Button(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		panel.add(submitButton);
		submitButton.setOnAction(event -> this.submitInternationalForm(templateNameField, accountField, beneficiaryNameField, bankList, accountTypeList, addressField, sortCodeField, referenceField, purposeField, paymentDetailsField, purposeDescriptionField, event));
		refreshDisplay();
	}

	/**
	 * IBAN path used by submitLocalTransfer. TEMPLATE_VALIDATED is set to "false" so
	 * validateTemplateFields runs its checks, then to "true" so the save after confirmation skips
	 * them. The request is first sent with exportAction. A second request then asks the server to
	 * check the typed account number as an IBAN, and the returned title and type are shown for the
	 * user to confirm or cancel.
	 */
	private void validateIbanAndSave(LinkedHashMap<String, String> displayValues, HashMap<String, Object> requestValues, LinkedHashMap<String, String> requiredLabels) {
		requestValues.put("TEMPLATE_VALIDATED", "false");
		if (!validateTemplateFields(requestValues, requiredLabels)) {
			return;
		}
		requestValues.put("TEMPLATE_VALIDATED", "true");
		requestValues.put(timestampKey, this.transactionService.getProductId());
		requestValues.put(tokenParamKey, tokenKey);
		requestValues.put(actionKey, exportAction);
		// The response to this first send is not read; only RemitTerms.finishSession() decides
		// whether to continue.
		ApiClient.getInstance().sendSecureRequest(requestValues);
		if (RemitTerms.finishSession()) {
			return;
		}
		SessionStore.current().get(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
		HashMap<String, Object> ibanRequest = new HashMap<>();
		ibanRequest.put(tokenParamKey, tokenKey);
		ibanRequest.put(actionKey, this.validate_Iban);
		ibanRequest.put(iban, requestValues.get(accountNumberKey));
		// The dialog opens before the IBAN request, so when the check fails the message dialog
		// appears over a details page that holds only its heading.
		Panel panel = showDialog(SecretStore.getInstance().decryptString("rhz5Oyfl75oFt+QQrA3Tii544rUBLLscHPUfZRmbIhS="));
		panel.add(new FormRow("Account Details as Per Beneficiary Bank", SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		Map<?, ?> ibanResponse = ApiClient.getInstance().sendSecureRequest(ibanRequest);
		// The details block is built only when the response holds "accountDetails" as a non-null
		// map. If the key is present with a null value, neither the details nor the error message
		// is shown.
		if (ibanResponse != null && ibanResponse.containsKey("accountDetails")) {
			String ibanResponseText = (String) ibanResponse.get("IBANResponse");
			HashMap accountDetails = (HashMap) ibanResponse.get("accountDetails");
			if (accountDetails != null) {
				String accountTitle = "";
				String accountType;
				// If "title" is missing, the catch leaves both values as "". If only "accountType"
				// is missing, the title read before it is kept.
				try {
					accountTitle = accountDetails.get("title").toString();
					accountType = accountDetails.get("accountType").toString();
				} catch (Exception error) {
					error.printStackTrace();
					accountType = "";
				}
				panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
				.add(new FormRow("Beneficiary Iban", SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
				.add((String) requestValues.get(accountNumberKey));
				panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
				.add(new FormRow("Beneficiary Account Title", SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
				// The title is shown masked; for example, "ABCDEFGHIJKL" is shown as
				// "ABCD*FGHI**L".
				panel.setValue(maskAccountNumber(accountTitle));
				panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
				.add(new FormRow(SecretStore.getInstance().decryptString("zzDiOXmEHqElEeRCHCArlg=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
				.add(accountType);
				panel.add(new FormRow("", Styles.SPACER));
				panel.add(new FormRow("", Styles.SPACER));
				Button confirmMatchButton = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
				Button cancelIbanButton = new Button(SecretStore.getInstance().decryptString("S71+82Q11oooMzFdjQfOeW=="));
				confirmMatchButton.setName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
				cancelIbanButton.setName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
				// Both buttons keep the raw "IBANResponse" text, which goes back to the server
				// together with the user's choice.
				confirmMatchButton.setOnAction(event -> this.confirmIbanMatch(ibanResponseText, requestValues, displayValues, requiredLabels, event));
				cancelIbanButton.setOnAction(event -> this.cancelIbanMatch(ibanResponseText, requestValues, event));
				panel.add(confirmMatchButton);
				panel.add(cancelIbanButton);
				refreshDisplay();
			}
		} else {
			Dialogs.show("Message", "Not able to verify IBAN details", "ok", null);
		}
	}

	/**
	 * Form for beneficiaryBankTransferType. The institution list and the IBAN account type list
	 * are fetched together when either is empty. Choosing an account type fills the title,
	 * institution code and institution name fields through fillIbanAccountFields. The account type
	 * selector is added only when its list is non-empty, and the submit handler checks the same
	 * condition before reading it.
	 */
	private void showIbanAccountForm() {
		HashMap<String, Object> request = new HashMap<>();
		request.put(tokenParamKey, tokenKey);
		request.put(actionKey, this.templateActionKey);
		request.put(templateTypeKey, beneficiaryBankTransferType);
		if (this.ibanAccountTypes == null) {
			this.ibanAccountTypes = new LinkedHashMap<>();
		}
		if (this.institutionMap == null) {
			this.institutionMap = new LinkedHashMap<>();
		}
		if (this.institutionMap.size() <= 0 || this.ibanAccountTypes.size() <= 0) {
			Map<?, ?> response = ApiClient.getInstance().sendSecureRequest(request);
			this.ibanAccountTypes = (LinkedHashMap<String, String>) response.get(SecretStore.getInstance().decryptString("dxWbXhi5PvcleX9BAALSDhUtb+jcz4zLI2x44l24Bri="));
			this.institutionMap = (LinkedHashMap<String, String>) response.get(SecretStore.getInstance().decryptString("C9np3rqlUW2FbWuuqzks4cn3bzMCwA94T+bXy0YfVaI="));
		}
		// The institution list is reset to an empty map if the response lacked it, so setOptions
		// receives a map.
		if (this.institutionMap == null) {
			this.institutionMap = new LinkedHashMap<>();
		}
		Log2.log(SecretStore.getInstance().decryptString("AUvaIwdMxnLkBoW597P0Miv7QMHFUJOiv9FW+MgegiQ=") + institutionMap.toString(), 2);
		Log2.log(SecretStore.getInstance().decryptString("pSttuQFqkyteAqHAWms5THG1+1iEK7pL/DyMCtvFtW4=") + ibanAccountTypes.toString(), 2);
		Panel panel = this.showDialog(SecretStore.getInstance().decryptString("iyciN63XDfPwro/F/r4ybZ0WOlTpJ5ahTtjtgTt0rT9="));
		panel.add(new FormRow(SecretStore.getInstance().decryptString("iyciN63XDfPwro/F/r4ybZ0WOlTpJ5ahTtjtgTt0rT9="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		Panel spacer = new Panel(new BorderLayouts(2));
		spacer.setPadded(true);
		AmountField templateNameField = new AmountField("", SecretStore.getInstance().decryptString("Taauu+Om7mPCRYzSdQJfV9iH+lHtxPcIsuewXnGLCVC="), 40, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("DSdlVG7VQgghzotdn+JxCg=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(templateNameField);
		AmountField accountField = new AmountField("", SecretStore.getInstance().decryptString("MJBG+obWxUJzqs2JERlLVXCKQkhhMShnmSZwdYcuCyr="), 20, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("+ZCQqQtcu5j5+SwSM8aK2kUhk2dhvhDJdCgS6d0VbHy="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(accountField);
		AmountField beneficiaryNameField = new AmountField("", SecretStore.getInstance().decryptString("qt6mQKrpj4Ho7b1VMRm99Zf+ohGk/GnF5UmyUhdz+Wu="), 50, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("+nZVw1TwAeVUc4Fz3Pol7iwGbDy5Am506ADJ7B87+A0="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(beneficiaryNameField);
		SelectionPanel accountTypeList = new SelectionPanel(SecretStore.getInstance().decryptString("vjxmia00s9Bfo4r81IQa20tGxILWTLqhqCfXns/ShS8="));
		AmountField titleField = new AmountField("", SecretStore.getInstance().decryptString("vjrssa29y2Jww9y22NIr40hijq+5/uXCbuokAFH6HPq="), 60, 0);
		AmountField institutionNameField = new AmountField("", SecretStore.getInstance().decryptString("6HhFwoBQJty2Nwa7I1NJfoZGNQsdcMJW6XTjLsiPHh6="), 60, 0);
		AmountField institutionCodeField = new AmountField("", SecretStore.getInstance().decryptString("6HbRnpOEQie5Opu6H7DHxvPTwlH9xYcQO7Woy4v8PK1="), 6, 0);
		AmountField descriptionField = new AmountField("", SecretStore.getInstance().decryptString("75s7Touvjec3z70e+szG0JXF+V0W6tcDhhv5k3gCvq2="), 20, 0);
		AmountField recipientField = new AmountField("", SecretStore.getInstance().decryptString("Um6Qvf6/2JnqiYRA0o826jLs51XipBZhEMgNwt+agWc="), 60, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("Um6Qvf6/2JnqiYRA0o826jLs51XipBZhEMgNwt+agWc="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(recipientField);
		SelectionPanel institutionList = new SelectionPanel(SecretStore.getInstance().decryptString("zzDiOXmEHqElEeRCHCArlg=="));
		institutionList.setOptions(this.institutionMap);
		panel.add(institutionList);
		if (this.ibanAccountTypes != null && this.ibanAccountTypes.size() > 0) {
			int index = 0;
			// Option keys are prefixed with their position and "$$$" before the stored value
			for (String key : this.ibanAccountTypes.keySet()) {
				// The map key becomes the shown value and "index$$$value" becomes the option key,
				// so two entries with equal values still get distinct keys. Example: the entry
				// ("Savings", "12:Bank X") at position 0 gives the key "0$$$12:Bank X", shown as
				// "Savings".
				accountTypeList.putOption(index + "$$$" + this.ibanAccountTypes.get(key).toString().trim(), key);
				index++;
			}
			panel.add(accountTypeList);
			accountTypeList.addListener(event -> fillIbanAccountFields(accountTypeList, titleField, institutionCodeField, institutionNameField, event));
		}
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("MNd8lFSeu45bbovCiq3m1psaURhfUL9+Z9p9QaAreYb="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(titleField);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("6HhFwoBQJty2Nwa7I1NJfoZGNQsdcMJW6XTjLsiPHh6="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(institutionNameField);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("GgpmgA7g7k8lCRQTNyXibwopL10+JzHgCgZoyVHC0Sz="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(institutionCodeField);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("75s7Touvjec3z70e+szG0JXF+V0W6tcDhhv5k3gCvq2="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(descriptionField);
		Button submitButton = new Button(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		panel.add(submitButton);
		submitButton.setOnAction(event -> this.showIbanTransferConfirmationMessage(templateNameField, accountField, beneficiaryNameField, accountTypeList, titleField, institutionCodeField, institutionNameField, descriptionField, recipientField, event));
		refreshDisplay();
	}

	/**
	 * Form for type "45". It fetches the bank list once and lays the fields out in a centre panel,
	 * with the submit button in the south. Submit is handled by a ShapSubmitListener built with
	 * this screen and the fields; the validate button calls applyShapIdValidation.
	 */
	private void showPayShapForm() {
		HashMap<String, Object> request = new HashMap<>();
		request.put(tokenParamKey, tokenKey);
		request.put(actionKey, templateActionKey);
		request.put(templateTypeKey, "45");
		request.put(countKey, this.documentCount);
		if (this.payShapBankList == null) {
			this.payShapBankList = new LinkedHashMap<>();
		}
		if (this.payShapBankList.size() <= 0) {
			// There is no null fallback here. If the response lacks "rppBankList", the cache
			// becomes null, and the next opening's null check creates an empty map and requests
			// again.
			this.payShapBankList = (LinkedHashMap<String, String>) ApiClient.getInstance().sendSecureRequest(request).get("rppBankList");
		}
		Panel panel = showDialog("PayShap Transfer Template");
		panel.setLayout(new BorderLayout());
		panel.setPadded(true);
		Panel formPanel = new Panel(BorderLayouts.vertical());
		formPanel.setPadded(true);
		AmountField templateNameField = new AmountField("", SecretStore.getInstance().decryptString("Taauu+Om7mPCRYzSdQJfV9iH+lHtxPcIsuewXnGLCVC="), 40, 0);
		formPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("DSdlVG7VQgghzotdn+JxCg=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(templateNameField);
		AmountField accountField = new AmountField("", SecretStore.getInstance().decryptString("MJBG+obWxUJzqs2JERlLVXCKQkhhMShnmSZwdYcuCyr="), 50, 2);
		formPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("MJBG+obWxUJzqs2JERlLVXCKQkhhMShnmSZwdYcuCyr="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(accountField);
		Panel shapIdPanel = new Panel(new BorderLayout());
		AmountField shapIdField = new AmountField("", "Beneficiary ShapID or Shap Name", 50, 0);
		Button validateButton = new Button(SecretStore.getInstance().decryptString("gHW+jZAclHqP33/fM8tEki=="));
		// The validate button starts disabled; updateShapFieldVisibility enables it once the
		// ShapID field has text.
		validateButton.setEnabled(false);
		shapIdPanel.addAt("Center", shapIdField);
		shapIdPanel.addAt("East", validateButton);
		LayoutConstraints baseFont = LayoutConstraints.of(0, 0, 8);
		LayoutConstraints hintFont = baseFont.derive(35.0F, 0);
		FormRow shapIdHint = new FormRow("ShapID format +27-xxxxxxxxx@BANKNAME(exclude 0 in cell number)");
		shapIdHint.getStyle().setFont(hintFont.real());
		formPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow("Beneficiary ShapID or Shap Name", SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(shapIdPanel)
		.add(shapIdHint);
		Panel shapNamePanel = new Panel(new BorderLayout());
		AmountField shapNameField = new AmountField("", "Beneficiary Shap Name", 50, 0);
		Button shapNameButton = new Button(SecretStore.getInstance().decryptString("gHW+jZAclHqP33/fM8tEki=="));
		shapNameButton.setEnabled(false);
		shapNamePanel.addAt("Center", shapNameField);
		shapNamePanel.addAt("East", shapNameButton);
		AmountField beneficiaryNameField = new AmountField("", SecretStore.getInstance().decryptString("xTQ6mt73XxDjcVg7oLjDDre4sLJnG7oiw4Al2cKG7QC="), 50, 0);
		formPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("+nZVw1TwAeVUc4Fz3Pol7iwGbDy5Am506ADJ7B87+A0="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(beneficiaryNameField);
		AmountField referenceField = new AmountField("", "Customer Reference", 50, 0);
		formPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow("Customer Reference", SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(referenceField);
		SelectionPanel bankList = new SelectionPanel("Beneficiary Bank");
		bankList.setOptions(this.payShapBankList);
		formPanel.add(bankList);
		AmountField paymentDetailsField = new AmountField("", "Payment Details", 50, 0);
		formPanel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow("Payment Details", SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(paymentDetailsField);
		panel.addAt("Center", formPanel);
		Button submitButton = new Button(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		panel.addAt("South", submitButton);
		// A successful validation fills and locks the account field and sets the bank selection
		// from the server response.
		validateButton.setOnAction(event -> this.applyShapIdValidation(shapIdField, validateButton, accountField, bankList, event));
		submitButton.setOnAction(new ShapSubmitListener(this, templateNameField, beneficiaryNameField, shapIdField, accountField, referenceField, paymentDetailsField, bankList));
		refreshDisplay();
		// These listeners keep account number and ShapID mutually exclusive: whichever field has
		// text locks the other.
		accountField.addDataChangedListener((type, index) -> this.updateAccountRowVisibility(accountField, shapIdField, shapIdPanel, type, index));
		shapIdField.addDataChangedListener((type, index) -> this.updateShapFieldVisibility(shapIdField, accountField, validateButton, shapIdPanel, type, index));
		shapNameField.addDataChangedListener((type, index) -> this.toggleFieldVisibility(shapNameField, accountField, shapIdField, shapNameButton, shapIdPanel, shapNamePanel, type, index));
	}

	/**
	 * Lists the saved beneficiaries of one template type, requested with ownerKey and the product
	 * id. When the response or its list is empty or missing, it goes straight to that type's entry
	 * form. Otherwise the entries are sorted and shown with a search command in the toolbar, and a
	 * Back button at the bottom opens the entry form.
	 */
	private void routeTemplateSelection(String templateType, RequestHandler form) {
		Panel panel = showDialogWithParent(SecretStore.getInstance().decryptString("wFnF5gLxxzugnijIpPUevppdZrSq4fWXSjcoHJSGlFq="), new BorderLayouts(2), form);
		panel.setLayout(new BorderLayout());
		Panel listPanel = new Panel(new BorderLayouts(2));
		listPanel.setPadded(true);
		new ArrayList<>();
		HashMap<String, Object> request = new HashMap<>();
		request.put(tokenParamKey, tokenKey);
		request.put(actionKey, ownerKey);
		request.put(timestampKey, this.transactionService.getProductId());
		request.put(templateTypeKey, templateType);
		Map<?, ?> response = ApiClient.getInstance().sendSecureRequest(request);
		// A null or empty response and an empty list both lead to triggerTemplateFlow, so a type
		// with no saved beneficiaries skips the list page.
		if (response != null && response.size() > 0) {
			List list = (List) response.get(SecretStore.getInstance().decryptString("gBbsNnk2Zsbf0EZ3uq4CWy=="));
			if (list != null && list.size() > 0) {
				// BeneficiaryEntry.fromList converts the raw list, and Collections.sort uses the
				// entries' natural ordering, so the rows and later search results keep that order.
				List entries = BeneficiaryEntry.fromList(list);
				Collections.sort(entries);
				for (BeneficiaryEntry entry : (List<BeneficiaryEntry>) entries) {
					WalletPanel row = new WalletPanel();
					Panel detailsPanel = new Panel(new BorderLayouts(2));
					Panel rowContent = new Panel(new BorderLayout());
					rowContent.place("South", detailsPanel);
					FieldLabel nameLabel = new FieldLabel(entry.getName());
					FieldLabel accountLabel = new FieldLabel(entry.getAccountNumber());
					FieldLabel referenceLabel = new FieldLabel(String.valueOf(entry.getReference()));
					FieldLabel bankLabel = new FieldLabel(entry.getBankName());
					row.place("Center", rowContent);
					// Entries with status 10 get one label colour and are added as plain rows. All
					// others get another colour and are wrapped in a SwipePanel with a delete
					// button from buildAccountItem. The search listener repeats this row-building
					// code twice, so a change here must be made there too.
					if (entry.getStatus() == 10) {
						nameLabel.getLabel().getStyle().setForeground(16711680, true);
						accountLabel.getLabel().getStyle().setForeground(16711680, true);
						referenceLabel.getLabel().getStyle().setForeground(16711680, true);
						bankLabel.getLabel().getStyle().setForeground(16711680, true);
					} else {
						nameLabel.getLabel().getStyle().setForeground(40301, true);
						accountLabel.getLabel().getStyle().setForeground(40301, true);
						referenceLabel.getLabel().getStyle().setForeground(40301, true);
						bankLabel.getLabel().getStyle().setForeground(40301, true);
					}
					rowContent.place("Center", nameLabel);
					detailsPanel.append(accountLabel);
					detailsPanel.append(referenceLabel);
					detailsPanel.append(bankLabel);
					nameLabel.setFontName(SecretStore.getInstance().decryptString("AdqWZQ+1Ucjq1gvJwTPiVr=="));
					accountLabel.setFontName(SecretStore.getInstance().decryptString("UomsictPA2LKntIswXTTaR=="));
					referenceLabel.setFontName(SecretStore.getInstance().decryptString("e5jd91ehu1zrWYN42b8atR=="));
					bankLabel.setFontName(SecretStore.getInstance().decryptString("TGZdppMLApCh1N6OQIxzaV=="));
					row.setSelectable(false);
					if (entry.getStatus() == 10) {
						listPanel.add(row);
					} else {
						listPanel.add(new SwipePanel(LayoutWrapper.wrap(buildAccountItem(entry, templateType)), row));
					}
				}
				// The search field becomes the toolbar title, and each tap on the search icon
				// rebuilds listPanel from the sorted entries.
				ComponentStyle searchStyle = AppResources.getInstance().getStyle(SecretStore.getInstance().decryptString("fS2pC4TzeWKLZwVoFwjX8A=="));
				AmountField searchField = new AmountField("", SecretStore.getInstance().decryptString("Riwu/PCmWwhFi8YfVi+jSR=="));
				searchField.getHintLabel().setName(SecretStore.getInstance().decryptString("fS2pC4TzeWKLZwVoFwjX8A=="));
				searchField.setName(SecretStore.getInstance().decryptString("fS2pC4TzeWKLZwVoFwjX8A=="));
				searchField.getStyle().setPadding(2, 2, 0, 0);
				searchField.getStyle().setPaddingUnit(RemitTerms.getFlagBytesOne());
				searchField.getStyle().setAlignment(1);
				getMainPanel().getToolbar().setTitleComponent(searchField);
				FontIcon searchIcon = FontIcon.create('\ue8b6', searchStyle);
				getMainPanel().getToolbar().addCommandToRightBar("", searchIcon, new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						try {
							listPanel.clear();
							// A non-empty query keeps the entries whose trimmed name contains the
							// trimmed query, matched case-sensitively. Example: the query "ann"
							// matches "Joanne" but not "ANNA". An empty query stops editing and
							// shows every entry again.
							if (searchField.getText().length() > 0) {
								for (BeneficiaryEntry entry : (List<BeneficiaryEntry>) entries) {
									if (!entry.getName().trim().contains(searchField.getText().trim())) {
										continue;
									}
									WalletPanel row = new WalletPanel();
									Panel detailsPanel = new Panel(new BorderLayouts(2));
									Panel rowContent = new Panel(new BorderLayout());
									rowContent.place("South", detailsPanel);
									FieldLabel nameLabel = new FieldLabel(entry.getName());
									FieldLabel accountLabel = new FieldLabel(entry.getAccountNumber());
									FieldLabel referenceLabel = new FieldLabel(String.valueOf(entry.getReference()));
									FieldLabel bankLabel = new FieldLabel(entry.getBankName());
									row.place("Center", rowContent);
									if (entry.getStatus() == 10) {
										nameLabel.getLabel().getStyle().setForeground(16711680, true);
										accountLabel.getLabel().getStyle().setForeground(16711680, true);
										referenceLabel.getLabel().getStyle().setForeground(16711680, true);
										bankLabel.getLabel().getStyle().setForeground(16711680, true);
									} else {
										nameLabel.getLabel().getStyle().setForeground(40301, true);
										accountLabel.getLabel().getStyle().setForeground(40301, true);
										referenceLabel.getLabel().getStyle().setForeground(40301, true);
										bankLabel.getLabel().getStyle().setForeground(40301, true);
									}
									rowContent.place("Center", nameLabel);
									detailsPanel.append(accountLabel);
									detailsPanel.append(referenceLabel);
									detailsPanel.append(bankLabel);
									nameLabel.setFontName(SecretStore.getInstance().decryptString("AdqWZQ+1Ucjq1gvJwTPiVr=="));
									accountLabel.setFontName(SecretStore.getInstance().decryptString("UomsictPA2LKntIswXTTaR=="));
									referenceLabel.setFontName(SecretStore.getInstance().decryptString("e5jd91ehu1zrWYN42b8atR=="));
									bankLabel.setFontName(SecretStore.getInstance().decryptString("TGZdppMLApCh1N6OQIxzaV=="));
									row.setSelectable(false);
									if (entry.getStatus() == 10) {
										listPanel.add(row);
									} else {
										SwipePanel swipeRow = new SwipePanel(LayoutWrapper.wrap(BeneficiaryTemplateScreen.this.buildAccountItem(entry, templateType)), row);
										listPanel.add(swipeRow);
									}
									BeneficiaryTemplateScreen.this.refreshDisplay();
								}
							} else {
								searchField.stopEditing();
								for (BeneficiaryEntry entry : (List<BeneficiaryEntry>) entries) {
									WalletPanel row = new WalletPanel();
									Panel detailsPanel = new Panel(new BorderLayouts(2));
									Panel rowContent = new Panel(new BorderLayout());
									rowContent.place("South", detailsPanel);
									FieldLabel nameLabel = new FieldLabel(entry.getName());
									FieldLabel accountLabel = new FieldLabel(entry.getAccountNumber());
									FieldLabel referenceLabel = new FieldLabel(String.valueOf(entry.getReference()));
									FieldLabel bankLabel = new FieldLabel(entry.getBankName());
									row.place("Center", rowContent);
									if (entry.getStatus() == 10) {
										nameLabel.getLabel().getStyle().setForeground(16711680, true);
										accountLabel.getLabel().getStyle().setForeground(16711680, true);
										referenceLabel.getLabel().getStyle().setForeground(16711680, true);
										bankLabel.getLabel().getStyle().setForeground(16711680, true);
									} else {
										nameLabel.getLabel().getStyle().setForeground(40301, true);
										accountLabel.getLabel().getStyle().setForeground(40301, true);
										referenceLabel.getLabel().getStyle().setForeground(40301, true);
										bankLabel.getLabel().getStyle().setForeground(40301, true);
									}
									rowContent.place("Center", nameLabel);
									detailsPanel.append(accountLabel);
									detailsPanel.append(referenceLabel);
									detailsPanel.append(bankLabel);
									nameLabel.setFontName(SecretStore.getInstance().decryptString("AdqWZQ+1Ucjq1gvJwTPiVr=="));
									accountLabel.setFontName(SecretStore.getInstance().decryptString("UomsictPA2LKntIswXTTaR=="));
									referenceLabel.setFontName(SecretStore.getInstance().decryptString("e5jd91ehu1zrWYN42b8atR=="));
									bankLabel.setFontName(SecretStore.getInstance().decryptString("TGZdppMLApCh1N6OQIxzaV=="));
									row.setSelectable(false);
									if (entry.getStatus() == 10) {
										listPanel.add(row);
									} else {
										SwipePanel swipeRow = new SwipePanel(LayoutWrapper.wrap(BeneficiaryTemplateScreen.this.buildAccountItem(entry, templateType)), row);
										listPanel.add(swipeRow);
									}
									BeneficiaryTemplateScreen.this.refreshDisplay();
								}
							}
						} catch (Exception error) {
							// Any exception while rebuilding is passed to WalletErrorHandler, and
							// listPanel keeps the rows added so far.
							WalletErrorHandler.handleError(error);
						}
					}
				});
				Button backButton = new Button(SecretStore.getInstance().decryptString("t102NSwt3vny2m3zFmkZ3a=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
				// Back opens the entry form for the same type, so a new template can be added from
				// the list.
				backButton.setOnAction(event -> this.reopenTemplateForm(templateType, event));
				panel.addAt("North", new FormRow("Manage Beneficiaries", SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
				panel.addAt("Center", listPanel);
				panel.addAt("South", backButton);
				refreshDisplay();
				return;
			}
			triggerTemplateFlow(templateType);
			return;
		}
		triggerTemplateFlow(templateType);
	}

	/**
	 * First screen after setArgs. It fetches the type map and documentCount once, then shows one
	 * row per type; tapping a row starts the OtpPage step for that type. The rows follow HashMap
	 * key order, which is not sorted by code or name.
	 */
	private void showTemplateTypes() {
		HashMap<String, Object> request = new HashMap<>();
		request.put(tokenParamKey, tokenKey);
		request.put(actionKey, this.validationActionKey);
		request.put(timestampKey, this.transactionService.getProductId());
		if (this.templateTypeMap == null) {
			this.templateTypeMap = new HashMap<>();
		}
		if (this.templateTypeMap.size() <= 0) {
			Map<?, ?> response = ApiClient.getInstance().sendSecureRequest(request);
			this.templateTypeMap = (HashMap<String, String>) response.get(SecretStore.getInstance().decryptString("PKj/pb0GKyS/ItVl9D5LGJ=="));
			// The count may arrive as a decimal string. It is parsed as a double and truncated, so
			// "3.0" gives 3 and "3.9" also gives 3.
			this.documentCount = (new Double(Double.parseDouble(response.get(this.countKey).toString()))).intValue();
		}
		Log2.log(this.templateTypeMap.toString(), 2);
		Panel panel = this.showDialog(SecretStore.getInstance().decryptString("t102NSwt3vny2m3zFmkZ3a=="));
		panel.add(new FormRow(SecretStore.getInstance().decryptString("htRW/OI8/6VR/a7EZzwVMOtsSyka7XQkvXiBSeFFOtQ="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		Panel spacer = new Panel(new BorderLayouts(2));
		spacer.setPadded(true);
		// Each row's lambda captures its own templateType, so the tap starts validation for that
		// row's type.
		for (String templateType : this.templateTypeMap.keySet()) {
			WalletPanel row = new WalletPanel();
			Panel detailsPanel = new Panel(new BorderLayouts(2));
			Panel rowContent = new Panel(new BorderLayout());
			rowContent.place("South", detailsPanel);
			FieldLabel typeLabel = new FieldLabel(this.templateTypeMap.get(templateType).trim());
			row.place("Center", rowContent);
			rowContent.place("Center", typeLabel);
			typeLabel.setName(SecretStore.getInstance().decryptString("Ak552kRnO1xHfVEjs1meIV=="));
			typeLabel.setFontName(SecretStore.getInstance().decryptString("AdqWZQ+1Ucjq1gvJwTPiVr=="));
			panel.add(row);
			// The main panel is cast to RequestHandler and passed through the OtpPage and retry
			// steps. onValidationFailure dismisses it, and routeTemplateSelection uses it as the
			// list dialog's parent.
			RequestHandler form = (RequestHandler) this.getMainPanel();
			row.addItem(event -> this.startTemplateValidation(templateType, form, event));
		}
		this.refreshDisplay();
	}

	/**
	 * Entry form for type "77". It is built like showFasterPaymentForm but puts the sort code
	 * field above the account number, keeps its own cached "UKGBPChapsPaymentAccountTypeList", and
	 * submits through submitUkGbpChapsTemplate.
	 */
	private void showChapsPaymentForm() {
		HashMap<String, Object> request = new HashMap<>();
		request.put(tokenParamKey, this.tokenKey);
		request.put(actionKey, this.templateActionKey);
		request.put(templateTypeKey, "77");
		if (this.ukGbpChapsAccountTypes == null) {
			this.ukGbpChapsAccountTypes = new LinkedHashMap<>();
		}
		if (this.ukGbpChapsAccountTypes.size() <= 0) {
			// The fallback below turns a response without the list into an empty map, so the next
			// opening requests the list again.
			this.ukGbpChapsAccountTypes = (LinkedHashMap<String, String>) ApiClient.getInstance().sendSecureRequest(request).get("UKGBPChapsPaymentAccountTypeList");
		}
		if (this.ukGbpChapsAccountTypes == null) {
			this.ukGbpChapsAccountTypes = new LinkedHashMap<>();
		}
		// The dialog title uses the same encrypted literal as the faster payment form, while the
		// heading row below is the plain text "UK GBP Chaps Payment".
		Panel panel = this.showDialog(SecretStore.getInstance().decryptString("Zsy8TWboEJimqwnKCB4KVQvyfyo6zIQ63sXDFNMRYvw="));
		panel.add(new FormRow("UK GBP Chaps Payment", SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		Panel spacer = new Panel(new BorderLayouts(2));
		spacer.setPadded(true);
		AmountField templateNameField = new AmountField("", SecretStore.getInstance().decryptString("Taauu+Om7mPCRYzSdQJfV9iH+lHtxPcIsuewXnGLCVC="), 40, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("DSdlVG7VQgghzotdn+JxCg=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(templateNameField);
		SelectionPanel accountTypeList = new SelectionPanel(SecretStore.getInstance().decryptString("zzDiOXmEHqElEeRCHCArlg=="));
		accountTypeList.setOptions(this.ukGbpChapsAccountTypes);
		panel.add(accountTypeList);
		AmountField beneficiaryNameField = new AmountField("", SecretStore.getInstance().decryptString("qt6mQKrpj4Ho7b1VMRm99Zf+ohGk/GnF5UmyUhdz+Wu="), 50, 0);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("+nZVw1TwAeVUc4Fz3Pol7iwGbDy5Am506ADJ7B87+A0="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(beneficiaryNameField);
		AmountField sortCodeField = new AmountField("", "Sort Code", 8, 2);
		panel.add(new FormRow("", "newLine"))
		.add(new FormRow("* Sort Code", "heading7"))
		.add(sortCodeField);
		AmountField accountField = new AmountField("", SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), 8, 2);
		panel.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
		.add(new FormRow(SecretStore.getInstance().decryptString("+ZUWkLjja8g1+LmEM0kK2wvLRAWGHI6LpRwoxEUKMvd="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
		.add(accountField);
		AmountField institutionField = new AmountField("", "Name of Beneficiary Institution", 100, 0);
		panel.add(new FormRow("", "newLine"))
		.add(new FormRow("Name of Beneficiary Institution", "heading7"))
		.add(institutionField);
		InputField verificationNotice = new InputField("A Verification Check is about to happen");
		verificationNotice.setInputEnabled(false);
		verificationNotice.getStyle().setBgTransparency(255);
		verificationNotice.getStyle().setFgColor(40301, true);
		verificationNotice.getStyle().setFont(LayoutConstraints.of(0, 0, 0).real());
		verificationNotice.getStyle().setAlignment(1);
		verificationNotice.setText("We work for others banks to confirm that the payee details are genuine. Please ensure that the name entered above is exactly what's registered to the account number. Any variation found could signal a scam and you may lose your money. Please recheck before you confirm");
		panel.add(verificationNotice);
		Button submitButton = new Button(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		panel.add(submitButton);
		submitButton.setOnAction(event -> this.submitUkGbpChapsTemplate(accountTypeList, templateNameField, accountField, beneficiaryNameField, sortCodeField, institutionField, event));
		this.refreshDisplay();
	}

	/**
	 * Returns true when the request may be sent, after showing at most one error dialog. A "true"
	 * TEMPLATE_VALIDATED entry skips every check. Otherwise the checks run in this order: required
	 * values, quote characters in the template name, then rules chosen by template type. Types
	 * without a branch here, such as "45" and "77", pass once the first two checks succeed.
	 */
	private boolean validateTemplateFields(HashMap<String, Object> requestValues, LinkedHashMap<String, String> requiredLabels) {
		if ((requestValues.get("TEMPLATE_VALIDATED") != null) && (((String) requestValues.get("TEMPLATE_VALIDATED")).equals("true"))) {
			return true;
		}
		// requiredLabels is a LinkedHashMap, so the first missing entry in insertion order is the
		// one reported, with its caption prefixed to a fixed message. A value that is null, or
		// blank after trimming, counts as missing.
		for (String key : requiredLabels.keySet()) {
			if ((requestValues.get(key) != null) && (requestValues.get(key).toString().trim().length() > 0)) {
				continue;
			}
			Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), (String) requiredLabels.get(key) + SecretStore.getInstance().decryptString("qIqBe6ltwczwF0jQ7iE9bwK/71anrc2tFTwkGK+sjHh="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
			return false;
		}
		// Every caller puts templateNameKey and templateTypeKey in requiredLabels, so by this
		// point both are present and non-blank.
		String templateName = requestValues.get(templateNameKey).toString();
		String templateType = requestValues.get(templateTypeKey).toString().trim();
		// A single or double quote anywhere in the template name rejects it; for example, "Mum's
		// account" fails.
		if ((templateName != null) && (templateName.contains("'") || templateName.contains("\""))) {
			Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("WLGEok0shkg9+y/hDNOQUqZJa4xfQL/hffmYQR6UiklHQwEL/HyC7alvLodSyCoJ3h1yCDS0HPCeTYPkmc0SZc=="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
			return false;
		}
		if (templateType.equalsIgnoreCase(localTransferType)) {
			String sessionType = (String) SessionStore.current().get(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
			String beneficiaryAccNum = requestValues.get(accountNumberKey).toString();
			// In an IBAN session, the check depends on the radio choice stored as
			// "BeneficiaryChoice", which showBeneficiaryDetails sets only in that session type.
			// Other sessions use the rule of digits plus hyphens.
			if (sessionType.equalsIgnoreCase(ibanTransferType)) {
				if (!validateBeneficiaryAccount(beneficiaryAccNum, requestValues.get("BeneficiaryChoice").toString())) {
					Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("IOkbUKHHUmxJo2C/AgqQC9FbdEnhYtqKdYIhTJGZKMKilvl71OB6zpcJw2r8lCV2"), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
					Log2.log(SecretStore.getInstance().decryptString("IOkbUKHHUmxJo2C/AgqQC9FbdEnhYtqKdYIhTJGZKMKilvl71OB6zpcJw2r8lCV2"), 4);
					return false;
				}
			} else if (!isNumericAccount(beneficiaryAccNum)) {
				Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("IOkbUKHHUmxJo2C/AgqQC9FbdEnhYtqKdYIhTJGZKMKilvl71OB6zpcJw2r8lCV2"), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
				Log2.log(SecretStore.getInstance().decryptString("IOkbUKHHUmxJo2C/AgqQC9FbdEnhYtqKdYIhTJGZKMKilvl71OB6zpcJw2r8lCV2"), 4);
				return false;
			}
		} else {
			// Types internationalTransferType and "24" return from this block. The name and
			// address together, plus 2, may not exceed 140 characters; the name alone may not
			// exceed 70 and the address 110. Example: a 60-character name and an 80-character
			// address give 142 and are rejected, even though each is within its own limit. With
			// strictValidation on, the name, address and purpose must contain a space, and the
			// account may not contain any character from containsSpecialChars.
			if ((templateType.equalsIgnoreCase(internationalTransferType)) || (templateType.equalsIgnoreCase("24"))) {
				if (requestValues.get(this.beneficiaryNameKey).toString().trim().length() + requestValues.get(this.addressKey).toString().trim().length() + 2 > 140) {
					Dialogs.show("Error", "Beneficiary name/Beneficiary address fields altogether must not exceed 140 characters. Current count, Beneficiary name = " + requestValues.get(this.beneficiaryNameKey).toString().trim().length() + ", Beneficiary address = " + requestValues.get(this.addressKey).toString().trim().length() + ", System Consume = 2", "Ok", null);
					return false;
				}
				if (requestValues.get(this.beneficiaryNameKey).toString().trim().length() > 70) {
					Dialogs.show("Error", "Beneficiary name must not exceed 70 characters. Current count, Beneficiary name = " + requestValues.get(this.beneficiaryNameKey).toString().trim().length(), "Ok", null);
					return false;
				}
				if (requestValues.get(this.addressKey).toString().trim().length() > 110) {
					Dialogs.show("Error", "Beneficiary address must not exceed 110 characters. Current count, Beneficiary address = " + requestValues.get(this.addressKey).toString().trim().length(), "Ok", null);
					return false;
				}
				if ((this.strictValidation) && (!requestValues.get(this.beneficiaryNameKey).toString().trim().contains(" "))) {
					Dialogs.show("Error", "Beneficiary name must contain space ", "Ok", null);
					return false;
				}
				if ((this.strictValidation) && (containsSpecialChars(requestValues.get(this.accountNumberKey).toString()))) {
					Dialogs.show("Error", "Beneficiary account must not contains space or special characters.", "Ok", null);
					return false;
				}
				if ((this.strictValidation) && (!requestValues.get(this.addressKey).toString().trim().contains(" "))) {
					Dialogs.show("Error", "Beneficiary address must contain space ", "Ok", null);
					return false;
				}
				if ((this.strictValidation) && (!requestValues.get(this.purposeKey).toString().trim().contains(" "))) {
					Dialogs.show("Error", SecretStore.getInstance().decryptString("6HhFwoBQJty2Nwa7I1NJfoZGNQsdcMJW6XTjLsiPHh6=") + " must contain space ", "Ok", null);
					return false;
				}
				// Returning here skips the final return, so no other type block runs for these two
				// types.
				return true;
			}
			// A non-empty account number and a non-empty institution code must both parse as
			// numbers. isNumeric accepts whatever Double.parseDouble accepts, so "1.5" or "1e3"
			// also pass.
			if (templateType.equalsIgnoreCase(beneficiaryBankTransferType)) {
				String accountNumber = requestValues.get(this.accountNumberKey).toString();
				String institutionCode = requestValues.get(this.nameOfInstitutionKey).toString();
				if ((accountNumber != null) && (!accountNumber.isEmpty()) && (!isNumeric(accountNumber))) {
					Log2.log(SecretStore.getInstance().decryptString("MJYP+isPsHXvif2UCWbJERWunZ3/OjtI0lE7iXIXrZgXXE4RQsJJEpJJuHDMTRDQ") + accountNumber, 4);
					Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("MJYP+isPsHXvif2UCWbJERWunZ3/OjtI0lE7iXIXrZgXXE4RQsJJEpJJuHDMTRDQ"), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
					return false;
				}
				if ((institutionCode != null) && (!institutionCode.isEmpty()) && (!isNumeric(institutionCode))) {
					Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("k8452X53TqO5mHyMLjIn7OKTjgkhScPwMQaLYMGPQ7E="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
					return false;
				}
			} else if (templateType.equalsIgnoreCase(localTemplateLabel)) {
				// For localTemplateLabel, the space and special-character rules apply only with
				// strictValidation, while the account character checks below always apply.
				if ((this.strictValidation) && (!requestValues.get(this.beneficiaryNameKey).toString().trim().contains(" "))) {
					Dialogs.show("Error", "Beneficiary name must contain space ", "Ok", null);
					return false;
				}
				if ((this.strictValidation) && (containsSpecialChars(requestValues.get(this.accountNumberKey).toString()))) {
					Dialogs.show("Error", "Beneficiary account must not contains special characters.", "Ok", null);
					return false;
				}
				if ((this.strictValidation) && (!requestValues.get(this.addressKey).toString().trim().contains(" "))) {
					Dialogs.show("Error", "Beneficiary address must contain space ", "Ok", null);
					return false;
				}
				String accountNumber = requestValues.get(accountNumberKey).toString();
				// sortCodeInputKey shares its encrypted literal with secondaryAccountKey, so the
				// sort code tested below is the account type key that submitLocalTransfer stored
				// under secondaryAccountKey.
				String sortCode = requestValues.get(sortCodeInputKey).toString();
				// A space, hyphen, slash, backslash or comma in the account number rejects it, as
				// do two further encrypted strings, whether or not strictValidation is on.
				if (accountNumber.contains(" ") || accountNumber.contains("-") || accountNumber.contains("/") || accountNumber.contains("\\") || accountNumber.contains(",") || accountNumber.contains(SecretStore.getInstance().decryptString("T24Q8DuOrJrpJ4lwkG5GlR==")) || accountNumber.contains(SecretStore.getInstance().decryptString("QPaO8QHrammJ8iGx3Ofgko=="))) {
					Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("WLGEsy7dtle4+t/iYODHOwNP31DZkVU764OeQiTOz5hhW1Tm7jk2UJE/FlUMDnkug1VhAMyXdLElUpTHpLnDhTWgPjq/1pip7NL7mum9aD6c5uyAMDGm0VRTCDqxhk7F"), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
					return false;
				}
				if (sortCode.equalsIgnoreCase(SecretStore.getInstance().decryptString("DkA6m1DfzMSQpe6rtNAIqQ==")) || sortCode.equalsIgnoreCase(SecretStore.getInstance().decryptString("OoF9H83yEcWW6V9Mtv00/o==")) || sortCode.equals(SecretStore.getInstance().decryptString("0ojdE8+q0f2/WgS466m8Uw=="))) {
					Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("1X3rBfinD6UPW3VfvejGBeMO2G5V1bottWOVQ1ZLUU/eVyjC3HscqOGcPSW7BAY9BrtwA7Y1TIvBWR9Ec1i/2bz7vsDD5zKxahJ/eI5xnZCKiqiSmT8V5RqMXjQM21btnABeebt1Blbh9wn/uPDQspIMWGfvM642iVwHw9J3w+ecR8sWGOIHtmWDRuYo1CWFwXE9rF3FFpUUFyIiHhd0Y9kUh7i6qViMDcxLGvNYI0a9dYrygfajwkUy8m8+Nj52XwH3N1wzm2qzbvJ6oXMU/ahe8Y1AHgsYfqhzen4m39h=") + SecretStore.getInstance().decryptString("qAOOjVVsZ5wehK/Z2l9AOq6n0Qz88OgsA3blIERJaAPNLxx8B9EsTRFMpb2GCmKtCaOshtSEJrApeb5I7YBPBtSUZcqnqna9AGAgK86yUGpqi2oscQQLlal044dZkBSB5G/8HQNAVCeZ/3dyCGLfapcKQmE5gpzWZfLoby80OkOx10c0sZLERvOHsZV3Tb9uzMKFUWeN29hjazP0a0cd2wD5z8Upct5uDMTG1w3mSK7fYlSsP3dVFu11faqpSDr4lVAi1tnkcF49cJVo6vX5sDA7Tmg3NCSs2cEBAJVNvd9BieiQdNai2sp8Mkfz+Xb0SQ3Si09PBj7EgmUqBRFHKYZlQfbuLKIJQF78cVGx/dB="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
					return false;
				}
				// For two specific sort code values, the account number must be exactly 16
				// characters after trimming and start with one of four encrypted prefixes, and
				// each failure has its own message.
				if (SecretStore.getInstance().decryptString("G1feDlpcjHDv09eiq+nHqc==").equals(sortCode) || SecretStore.getInstance().decryptString("umG/O5FXh0etmGy4e5sFVA==").equals(sortCode)) {
					if (accountNumber.trim().length() != 16) {
						Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("fT9EkTunGah2Q50KO0cAqpgtP1KWtau8ctXw2DPZRpgwndge9ye1QtrAx1V+Nts3HEZaQUKrLGAUi1UlldDrzqKdLjMVosbE91rDM7seHKdty67YZjtH8rX3uIoY/k1d"), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
						return false;
					}
					if (!accountNumber.startsWith(SecretStore.getInstance().decryptString("Qo6pEzxTn7o+xBQy/9iWzh==")) && !accountNumber.startsWith(SecretStore.getInstance().decryptString("87kpBSnS1hNpeVHa97pdqp==")) && !accountNumber.startsWith(SecretStore.getInstance().decryptString("sDIPFdE/tVzxYFLQbNQM4N==")) && !accountNumber.startsWith(SecretStore.getInstance().decryptString("GBVZ+PP7yrs9od+/kUZXXw=="))) {
						Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("aR5k7L7tN1xspdpX1eOJe6rl4m6wu/tYPrM2A2WngFYKhN+UkkZ57SZTE/pIVwbQRx+2zWOvsKBPT16xL5Rll5DlWni37qjApijbEFMoENq="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
						return false;
					}
				}
			} else if (templateType.equalsIgnoreCase(fasterPaymentType)) {
				// For faster payment, a non-empty account number must be numeric and 8 characters
				// long after trimming. A non-empty sort code must be numeric and 6 characters
				// long: "12-34-56" fails the numeric test, and "12345" fails the length test.
				String accountNumber = requestValues.get(accountNumberKey).toString();
				String sortCode = requestValues.get(sortCodeKey).toString();
				if ((accountNumber != null) && (!accountNumber.isEmpty())) {
					if (!isNumeric(accountNumber)) {
						Log2.log(SecretStore.getInstance().decryptString("3w2Zu44taNRe097OpPoWH+JZvRFC/VTb6UpdyBDJctDzaEaQU1oTWucl4DG0ZbTjagmsB+K9LRf+HAhihfnJmH==") + accountNumber, 4);
						Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("3w2Mn93kaNYm681CzDiBE+DHiUQQ/ITl4BqgtCYDeqJKDPUj58773Jdz/wjLnDFk"), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
						return false;
					}
					if (accountNumber.trim().length() != 8) {
						Log2.log(SecretStore.getInstance().decryptString("3w2Zn16zzDUy500ImDrBE+UYiAIF/NGw5AjvnTPKsiCiwGkHAhwOgREHl2oUHQP8kI0Wlj2dRhV28ogViqED9v==") + accountNumber, 4);
						Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("3w2Zn16zzDUy500ImDrBE+UYiAIF/NGw5AjvnTPKsiCiwGkHAhwOgREHl2oUHQP8kI0Wlj2dRhV28ogViqED9v=="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
						return false;
					}
				}
				if ((sortCode != null) && (!sortCode.isEmpty())) {
					if (!isNumeric(sortCode)) {
						Dialogs.show("Error", "Sort Code should be numeric", "Ok", null);
						return false;
					}
					if (sortCode.trim().length() != 6) {
						Dialogs.show("Error", "Sort Code should have 6 digits", "Ok", null);
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Accepts only digits and '-': "12-345" passes, while "12 345" fails and the value is logged.
	 * An empty string passes, but the required check has already rejected blank values.
	 */
	private boolean isNumericAccount(String accountNumber) {
		char character;
		for (int index = 0; index < accountNumber.length(); index++) {
			character = accountNumber.charAt(index);
			if ((character < '0') || (character > '9')) {
				if (character != '-') {
					Log2.log(SecretStore.getInstance().decryptString("KRjo3uaVjMdEAZ1A8g1kXybePD7L8gbe5ha1mdRsdOV=") + accountNumber + SecretStore.getInstance().decryptString("DZAoEZ1VThVP7wOsi2DA+hGfdtug8c9Ut094luJGyMo2OUQUfxxxBTNhAHD6F4Pe"), 4);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * A choice of "Account", in any case, means a numeric account number. Any other choice is
	 * treated as an IBAN, which is only limited to 32 characters with no character check; a
	 * 33-character value is rejected.
	 */
	private boolean validateBeneficiaryAccount(String accountNumber, String beneficiaryChoice) {
		if (beneficiaryChoice.equalsIgnoreCase("Account")) {
			return isNumericAccount(accountNumber);
		} else if (accountNumber.length() > 32) {
			Log2.logMessage("IBAN format invalid");
			return false;
		}
		return true;
	}

	/**
	 * Runs a ScreenRetry after the given delay, which is 20 when called from onValidationSuccess.
	 * Success opens routeTemplateSelection for the type, and failure dismisses the form passed
	 * along from showTemplateTypes.
	 */
	private void scheduleTemplateRetry(String templateType, RequestHandler form, int delay) {
		ResultCallback onSuccess = result -> retryBeneficiaryQuery(templateType, form, result);
		ExtendedCallback onError = (result, error, code, message) -> onValidationFailure(form, result, error, code, message);
		ScreenRetry retry = new ScreenRetry();
		retry.setDelay(delay);
		retry.run(onSuccess, onError);
	}

	/**
	 * Delete button placed beside a saved beneficiary in its SwipePanel. It asks for confirmation
	 * in delete and, on success, restarts the screen.
	 */
	private Icon buildAccountItem(BeneficiaryEntry entry, String templateType) {
		Button deleteButton = new Button(SecretStore.getInstance().decryptString("MCDC/tcA5EEmmVfy+XVagw=="));
		deleteButton.setOnAction(event -> this.delete(entry, templateType, event));
		return deleteButton;
	}

	/**
	 * Masks every character of each space-separated word except the first and last, and keeps the
	 * spaces. Example: "John Smith" becomes "J**n S***h", and words of one or two letters stay as
	 * they are. Null or empty input gives "NA"; a name of only spaces trims to "" and is returned
	 * as "".
	 */
	public static String maskFicaName(String name) {
		if ((name == null) || (name.length() == 0)) {
			return "NA";
		}
		char[] chars = name.trim().toCharArray();
		boolean inWord = false;
		int wordStart = -1;
		for (int index = 0; index < chars.length; index++) {
			if (chars[index] == ' ') {
				if (inWord) {
					// A space ends the current word, whose last character is at index - 1.
					// Repeated spaces are skipped because inWord is already false.
					maskRange(chars, wordStart, index - 1);
					inWord = false;
				}
			} else if (!inWord) {
				wordStart = index;
				inWord = true;
			}
		}
		// The last word has no trailing space, so it is closed here at the last index.
		if (inWord) {
			maskRange(chars, wordStart, chars.length - 1);
		}
		return new String(chars);
	}

	/**
	 * Masks ever-longer runs of characters with four kept characters between runs: keep 4, mask 1,
	 * keep 4, mask 2, keep 4, mask 3, and so on. Null or empty input gives "NA". Example:
	 * "1234567890123456" becomes "1234*6789**2345*".
	 */
	public static String maskAccountNumber(String accountNumber) {
		if ((accountNumber == null) || (accountNumber.length() == 0)) {
			return "NA";
		}
		char[] chars = accountNumber.trim().toCharArray();
		int remaining = 1;
		int nextMasked = 4;
		int groupSize = 1;
		for (int index = 0; index < chars.length; index++) {
			// nextMasked is the next index to mask, and remaining counts the masks still due in
			// the current run.
			if (index == nextMasked) {
				chars[index] = '*';
				remaining--;
				nextMasked++;
			}
			// When a run ends, the next run is one character longer and starts five places after
			// the last masked index, leaving four characters visible. Trace: after index 4 is
			// masked, the next run is 2 long and starts at index 9.
			if (remaining <= 0) {
				groupSize++;
				nextMasked = index + 5;
				remaining = groupSize;
			}
		}
		return new String(chars);
	}

	/**
	 * Disables only Button children placed directly in the panel; text fields and nested panels
	 * are left as they are. The PayShap listeners use it to turn off the buttons in a Shap row.
	 */
	private void disableEditors(Panel panel) {
		for (com.codename1.ui.Component component : panel) {
			if (component instanceof Button) {
				component.setEnabled(false);
			}
		}
		panel.revalidate();
	}

	/**
	 * Any text that Double.parseDouble accepts counts as numeric, including signs, decimals,
	 * exponents and "NaN". Only NumberFormatException is caught.
	 */
	private boolean isNumeric(String value) {
		try {
			Double.parseDouble(value);
			return true;
		} catch (NumberFormatException error) {
			return false;
		}
	}

	/**
	 * Success callback of the ScreenRetry; the result object is not used.
	 */
	private void retryBeneficiaryQuery(String templateType, RequestHandler form, Object result) {
		routeTemplateSelection(templateType, form);
	}

	/**
	 * Failure callback of the ScreenRetry. It closes the form that was current when the type row
	 * was tapped.
	 */
	private static void onValidationFailure(RequestHandler form, Object result, Throwable error, int code, String message) {
		form.dismiss();
	}

	/**
	 * Asks for confirmation, naming the beneficiary. Only when Dialogs.show returns true does it
	 * send operationKey, with the entry's reference under transactionIdKey. After a success
	 * message, it calls setArgs again, which redraws the template type list from the cached type
	 * map.
	 */
	private void delete(BeneficiaryEntry entry, String templateType, ActionEvent event) {
		if (Dialogs.show(SecretStore.getInstance().decryptString("eCoFcIptlo+S63mr+0R3kS=="), SecretStore.getInstance().decryptString("f1+G+uOgO23bWmdBTUHyutqu8/YMqMHUFx8O26TmmKWMHcb257FYTkAQ4XXE/6ZV") + entry.getName(), SecretStore.getInstance().decryptString("oi0JCxuHA9vOaTgmhqjZQH=="), SecretStore.getInstance().decryptString("8/ApoR/NxRMe+sJzZCmm4L=="))) {
			HashMap<String, Object> request = new HashMap<>();
			request.put(tokenParamKey, tokenKey);
			request.put(actionKey, this.operationKey);
			request.put(timestampKey, this.transactionService.getProductId());
			request.put(transactionIdKey, entry.getReference());
			request.put(templateTypeKey, templateType);
			ApiClient.getInstance().sendSecureRequest(request);
			if (RemitTerms.finishSession()) {
				return;
			}
			Dialogs.show(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), SecretStore.getInstance().decryptString("ue8JZpg4kw0GK2m0Kj4cPc==") + entry.getName() + SecretStore.getInstance().decryptString("GeqC+MGklMJ+bcSo5Ua5i7vGlfue4RyjPMfbtms4GC1="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
			setArgs(this.transactionService);
		}
	}

	/**
	 * Confirm handler of the page built by saveBeneficiaryTemplate. It replaces only the action
	 * value in the request map that was already sent, so the product id, token, form values and
	 * any server-added COPResult and RefID go out again.
	 */
	private void deleteTemplate(HashMap<String, Object> requestValues, ActionEvent event) {
		requestValues.put(actionKey, this.actionValue);
		ApiClient.getInstance().sendSecureRequest(requestValues);
		if (RemitTerms.finishSession()) {
			return;
		}
		// The return value of Dialogs.show decides whether the next screen from app.screens is
		// created and executed.
		if (Dialogs.show(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), RemitTerms.getStatusMessage(), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null)) {
			new ApplePayScreen().execute();
		}
	}

	/**
	 * Submit handler of showLocalTemplateForm. Besides the field values, it sends a fixed category
	 * value under templateCategoryKey and bankDetailsLabel under customerReferenceKey; only the
	 * latter is required. An account number that starts with "AE" in any case, with
	 * ibanValidationFlag "true" in any case, goes through validateIbanAndSave. Everything else
	 * goes straight to saveBeneficiaryTemplate. Example: "ae0012" with the flag "TRUE" takes the
	 * IBAN path.
	 */
	private void submitLocalTransfer(AmountField templateNameField, AmountField accountField, AmountField beneficiaryNameField, AmountField addressField, SelectionPanel templateList, SelectionPanel accountTypeList, ActionEvent event) {
		LinkedHashMap<String, String> displayValues = new LinkedHashMap<>();
		HashMap<String, Object> requestValues = new HashMap<>();
		LinkedHashMap<String, String> requiredLabels = new LinkedHashMap<>();
		displayValues.put(SecretStore.getInstance().decryptString("cmaNRNbKjPIl91OyLcRddn=="), templateTypeMap.get(localTemplateLabel));
		displayValues.put(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), templateNameField.getText().trim());
		displayValues.put(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), accountField.getText().trim());
		displayValues.put(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), beneficiaryNameField.getText().trim());
		if (addressField.getText().trim().length() > 0) {
			displayValues.put(SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="), addressField.getText().trim());
		}
		displayValues.put(SecretStore.getInstance().decryptString("vjxmia00s9Bfo4r81IQa20tGxILWTLqhqCfXns/ShS8="), templateList.getSelectedValues());
		requestValues.put(templateCategoryKey, SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY=="));
		displayValues.put(SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="), accountTypeList.getSelectedValues());
		requestValues.put(templateTypeKey, localTemplateLabel);
		requestValues.put(templateNameKey, templateNameField.getText().trim());
		requestValues.put(accountNumberKey, accountField.getText().trim());
		requestValues.put(beneficiaryNameKey, beneficiaryNameField.getText().trim());
		requestValues.put(addressKey, addressField.getText().trim());
		// The template list's key goes out under accountTypeKey and the account type list's key
		// under secondaryAccountKey. validateTemplateFields reads the latter as its sort code for
		// this type.
		requestValues.put(accountTypeKey, templateList.getSelectedKeys());
		requestValues.put(secondaryAccountKey, accountTypeList.getSelectedKeys());
		requestValues.put(customerReferenceKey, bankDetailsLabel);
		requiredLabels.put(templateTypeKey, SecretStore.getInstance().decryptString("cmaNRNbKjPIl91OyLcRddn=="));
		requiredLabels.put(templateNameKey, SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="));
		requiredLabels.put(accountNumberKey, SecretStore.getInstance().decryptString("bJ79p3qSEyDAtL0kZH/6vjDQS8wU+l3LMw2fnb490e6="));
		requiredLabels.put(beneficiaryNameKey, SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="));
		requiredLabels.put(accountTypeKey, SecretStore.getInstance().decryptString("vjxmia00s9Bfo4r81IQa20tGxILWTLqhqCfXns/ShS8="));
		requiredLabels.put(secondaryAccountKey, SecretStore.getInstance().decryptString("X/WrjkrjelpkH/dkObgX3R6pjniOIAqDVIQ41EBF94c="));
		requiredLabels.put(customerReferenceKey, SecretStore.getInstance().decryptString("JlnhftkFNlMkkJkvbxzAxlrEUNWS5IPiqtbaxbscYis="));
		if (accountField.getText().trim().toUpperCase().startsWith("AE") && "true".equalsIgnoreCase(ibanValidationFlag)) {
			validateIbanAndSave(displayValues, requestValues, requiredLabels);
		} else {
			saveBeneficiaryTemplate(displayValues, requestValues, requiredLabels);
		}
	}

	/**
	 * Submit handler of showFasterPaymentForm. It mirrors submitUkGbpChapsTemplate but uses
	 * fasterPaymentType and the plain "FasterPaymentAccountType" key. Unlike type "77", this type
	 * is held to the 8-digit account and 6-digit sort code checks.
	 */
	private void showFasterPayment(AmountField templateNameField, AmountField accountField, AmountField beneficiaryNameField, AmountField sortCodeField, AmountField institutionField, SelectionPanel accountTypeList, ActionEvent event) {
		LinkedHashMap<String, String> displayValues = new LinkedHashMap<>();
		HashMap<String, Object> requestValues = new HashMap<>();
		LinkedHashMap<String, String> requiredLabels = new LinkedHashMap<>();
		displayValues.put("Template Type", templateTypeMap.get(fasterPaymentType));
		displayValues.put("Template Name", templateNameField.getText().trim());
		displayValues.put("Beneficiary Account Number", accountField.getText().trim());
		displayValues.put("Beneficiary Name", beneficiaryNameField.getText().trim());
		displayValues.put("Sort Code", sortCodeField.getText().trim());
		if (institutionField.getText().trim().length() > 0) {
			displayValues.put("Name of Beneficiary Institution", institutionField.getText().trim());
		}
		requestValues.put(templateNameKey, templateNameField.getText().trim());
		requestValues.put(fasterPayment, accountTypeList.getSelectedKeys());
		requestValues.put(accountNumberKey, accountField.getText().trim());
		requestValues.put(beneficiaryNameKey, beneficiaryNameField.getText().trim());
		requestValues.put(sortCodeKey, sortCodeField.getText().trim());
		requestValues.put(purposeKey, institutionField.getText().trim());
		requestValues.put(templateTypeKey, fasterPaymentType);
		requiredLabels.put(templateTypeKey, "Template Type");
		requiredLabels.put(templateNameKey, "Template Name");
		requiredLabels.put(fasterPayment, "Account Type");
		requiredLabels.put(accountNumberKey, "Beneficiary Account Number");
		requiredLabels.put(beneficiaryNameKey, "Beneficiary Name");
		requiredLabels.put(sortCodeKey, "Sort Code");
		saveBeneficiaryTemplate(displayValues, requestValues, requiredLabels);
	}

	/**
	 * Submit handler for the form opened by showUkGbpChapsForm, sent as internationalTransferType.
	 * The address row is shown only when sortCodeRequired is false, and the address becomes
	 * required only when it is true. The reference field's text goes out under bankNameKey, while
	 * referenceValue, the server-supplied caption, goes out under referenceKey.
	 */
	private void submitInternationalTransfer(AmountField templateNameField, AmountField accountField, AmountField beneficiaryNameField, SelectionPanel bankList, SelectionPanel accountTypeList, AmountField addressField, AmountField sortCodeField, AmountField referenceField, AmountField purposeField, AmountField paymentDetailsField, AmountField purposeDescriptionField, ActionEvent event) {
		LinkedHashMap<String, String> displayValues = new LinkedHashMap<>();
		HashMap<String, Object> requestValues = new HashMap<>();
		LinkedHashMap<String, String> requiredLabels = new LinkedHashMap<>();
		displayValues.put(SecretStore.getInstance().decryptString("cmaNRNbKjPIl91OyLcRddn=="), templateTypeMap.get(internationalTransferType));
		displayValues.put(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), templateNameField.getText().trim());
		displayValues.put(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), accountField.getText().trim());
		displayValues.put(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), beneficiaryNameField.getText().trim());
		displayValues.put(SecretStore.getInstance().decryptString("hmjhDsPj/nBKHtPGXHqvgrPWuTL4QBHTZdiWQvTG82n="), bankList.getSelectedValues());
		displayValues.put(SecretStore.getInstance().decryptString("rOcSLFNdGm1RlUiYGqo0zjlhJ7odHMCWdMqHL8ElJcV="), accountTypeList.getSelectedValues());
		if (!sortCodeRequired && addressField.getText().trim().length() > 0) {
			displayValues.put(SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="), addressField.getText().trim());
		}
		if (sortCodeField.getText().trim().length() > 0) {
			displayValues.put(SecretStore.getInstance().decryptString("79qgXrmsNkgZpzOZJE2tBd=="), sortCodeField.getText().trim());
		}
		if (referenceField.getText().trim().length() > 0) {
			displayValues.put(SecretStore.getInstance().decryptString("CmmsFG7awMU0cbmq0LjwATRLmr59PQt/hQ6LQPT5kkR="), referenceField.getText().trim());
		}
		displayValues.put(SecretStore.getInstance().decryptString("Jb7WHYpMg0hsnFYx8YQJT7avB++iKWHVeGDivtMmrGf="), purposeField.getText().trim());
		if (paymentDetailsField.getText().trim().length() > 0) {
			displayValues.put(SecretStore.getInstance().decryptString("H9mteTXA3FdHWHg+PUdGDQUAy7pa/kBWgRaUvZ4mJdH="), paymentDetailsField.getText().trim());
		}
		if (purposeDescriptionField.getText().trim().length() > 0) {
			displayValues.put(SecretStore.getInstance().decryptString("tHb1W7j/Dzqn2CLAokGDsfVaVckZ9bP2QNqWuYj+re9uzpRQ3Sot51i9N7lw8oXx"), purposeDescriptionField.getText().trim());
		}
		requestValues.put(templateTypeKey, internationalTransferType);
		requestValues.put(templateNameKey, templateNameField.getText().trim());
		requestValues.put(accountNumberKey, accountField.getText().trim());
		requestValues.put(beneficiaryNameKey, beneficiaryNameField.getText().trim());
		requestValues.put(bankKey, bankList.getSelectedKeys());
		// The account type is sent as its shown text rather than its key.
		requestValues.put(accountTitleKey, accountTypeList.getSelectedValues().trim());
		requestValues.put(addressKey, addressField.getText().trim());
		requestValues.put(sortCodeKey, sortCodeField.getText().trim());
		requestValues.put(bankNameKey, referenceField.getText().trim());
		requestValues.put(purposeKey, purposeField.getText().trim());
		requestValues.put(paymentDetailsKey, paymentDetailsField.getText().trim());
		requestValues.put(paymentPurposeKey, purposeDescriptionField.getText().trim());
		requestValues.put(referenceKey, referenceValue.trim());
		requiredLabels.put(templateTypeKey, SecretStore.getInstance().decryptString("cmaNRNbKjPIl91OyLcRddn=="));
		requiredLabels.put(templateNameKey, SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="));
		requiredLabels.put(accountNumberKey, SecretStore.getInstance().decryptString("wIpRD47fd+xQkweb5r6dhQOK1x0o2aY2jbi6OY1dg9AxhJ7YT5VrpIlFPEm/gcB5"));
		requiredLabels.put(beneficiaryNameKey, SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="));
		requiredLabels.put(bankKey, SecretStore.getInstance().decryptString("sfdcYUyFlkuc+JKpRQYes5wFzEDTfQ3WCGiAAU7HJqR="));
		requiredLabels.put(accountTitleKey, SecretStore.getInstance().decryptString("tP/A5jdAOGVjHk3MKRVi5I6LLyd9Dz57M2nEUCYkoLe="));
		if (this.sortCodeRequired) {
			requiredLabels.put(addressKey, SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="));
		}
		requiredLabels.put(purposeKey, SecretStore.getInstance().decryptString("5ya4fEMVmf9vNJ25/LQkYTjQoEoDqK6wNeDAZk1Xdkp5VIZ/s5OK0Ne0I0YBczBe"));
		this.saveBeneficiaryTemplate(displayValues, requestValues, requiredLabels);
	}

	/**
	 * Clearing the text on a mode switch keeps a value typed for one mode from being submitted
	 * under the other. The hint goes back to the session-based default.
	 */
	private static void routeBeneficiaryAccount(AmountField accountField, String hint, Panel panel, ActionEvent event) {
		accountField.setText("");
		accountField.setHint(hint);
		panel.revalidate();
	}

	/**
	 * Same reset for IBAN mode, with a sample IBAN as the hint.
	 */
	private static void routeIbanValue(AmountField accountField, Panel panel, ActionEvent event) {
		accountField.setText("");
		accountField.setHint("Eg : AE123456789012345678901");
		panel.revalidate();
	}

	/**
	 * Submit handler of showLocalTransferForm. In an IBAN session, it records the radio choice as
	 * "Account" or "Iban" under "BeneficiaryChoice", which validateTemplateFields needs in that
	 * session; other sessions send no choice. The account type goes out as its shown text.
	 */
	private void showBeneficiaryDetails(AmountField templateNameField, AmountField accountField, AmountField beneficiaryNameField, SelectionPanel accountTypeList, String sessionType, RadioButton accountChoice, ActionEvent event) {
		LinkedHashMap<String, String> displayValues = new LinkedHashMap<>();
		HashMap<String, Object> requestValues = new HashMap<>();
		LinkedHashMap<String, String> requiredLabels = new LinkedHashMap<>();
		displayValues.put(SecretStore.getInstance().decryptString("cmaNRNbKjPIl91OyLcRddn=="), templateTypeMap.get(localTransferType));
		displayValues.put(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), templateNameField.getText().trim());
		displayValues.put(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), accountField.getText().trim());
		displayValues.put(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), beneficiaryNameField.getText().trim());
		displayValues.put(SecretStore.getInstance().decryptString("rOcSLFNdGm1RlUiYGqo0zjlhJ7odHMCWdMqHL8ElJcV="), accountTypeList.getSelectedValues());
		requestValues.put(templateNameKey, templateNameField.getText().trim());
		requestValues.put(accountNumberKey, accountField.getText().trim());
		requestValues.put(beneficiaryNameKey, beneficiaryNameField.getText().trim());
		requestValues.put(accountTitleKey, accountTypeList.getSelectedValues().trim());
		Log2.log(SecretStore.getInstance().decryptString("7xlSFgMRM2HlsZBCCptNfP==") + accountTypeList.getSelectedKeys() + ", " + accountTypeList.getSelectedValues(), 2);
		requestValues.put(templateTypeKey, localTransferType);
		if (sessionType.equalsIgnoreCase(ibanTransferType)) {
			if (accountChoice.isSelected()) {
				requestValues.put("BeneficiaryChoice", "Account");
			} else {
				requestValues.put("BeneficiaryChoice", "Iban");
			}
		}
		requiredLabels.put(templateTypeKey, SecretStore.getInstance().decryptString("cmaNRNbKjPIl91OyLcRddn=="));
		requiredLabels.put(templateNameKey, SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="));
		requiredLabels.put(accountNumberKey, SecretStore.getInstance().decryptString("MJBG+obWxUJzqs2JERlLVXCKQkhhMShnmSZwdYcuCyr="));
		requiredLabels.put(beneficiaryNameKey, SecretStore.getInstance().decryptString("qt6mQKrpj4Ho7b1VMRm99Zf+ohGk/GnF5UmyUhdz+Wu="));
		requiredLabels.put(accountTitleKey, SecretStore.getInstance().decryptString("rOcSLFNdGm1RlUiYGqo0zjlhJ7odHMCWdMqHL8ElJcV="));
		saveBeneficiaryTemplate(displayValues, requestValues, requiredLabels);
	}

	/**
	 * Submit handler of showInternationalForm. It is identical to submitInternationalTransfer
	 * except that the type code and the display-name lookup use "24", so the two must be changed
	 * together to stay alike.
	 */
	private void submitInternationalForm(AmountField templateNameField, AmountField accountField, AmountField beneficiaryNameField, SelectionPanel bankList, SelectionPanel accountTypeList, AmountField addressField, AmountField sortCodeField, AmountField referenceField, AmountField purposeField, AmountField paymentDetailsField, AmountField purposeDescriptionField, ActionEvent event) {
		LinkedHashMap<String, String> displayValues = new LinkedHashMap<>();
		HashMap<String, Object> requestValues = new HashMap<>();
		LinkedHashMap<String, String> requiredLabels = new LinkedHashMap<>();
		displayValues.put(SecretStore.getInstance().decryptString("cmaNRNbKjPIl91OyLcRddn=="), templateTypeMap.get("24"));
		displayValues.put(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), templateNameField.getText().trim());
		displayValues.put(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), accountField.getText().trim());
		displayValues.put(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), beneficiaryNameField.getText().trim());
		displayValues.put(SecretStore.getInstance().decryptString("hmjhDsPj/nBKHtPGXHqvgrPWuTL4QBHTZdiWQvTG82n="), bankList.getSelectedValues());
		displayValues.put(SecretStore.getInstance().decryptString("rOcSLFNdGm1RlUiYGqo0zjlhJ7odHMCWdMqHL8ElJcV="), accountTypeList.getSelectedValues());
		if (!sortCodeRequired && addressField.getText().trim().length() > 0) {
			displayValues.put(SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="), addressField.getText().trim());
		}
		if (sortCodeField.getText().trim().length() > 0) {
			displayValues.put(SecretStore.getInstance().decryptString("79qgXrmsNkgZpzOZJE2tBd=="), sortCodeField.getText().trim());
		}
		if (referenceField.getText().trim().length() > 0) {
			displayValues.put(SecretStore.getInstance().decryptString("CmmsFG7awMU0cbmq0LjwATRLmr59PQt/hQ6LQPT5kkR="), referenceField.getText().trim());
		}
		displayValues.put(SecretStore.getInstance().decryptString("Jb7WHYpMg0hsnFYx8YQJT7avB++iKWHVeGDivtMmrGf="), purposeField.getText().trim());
		if (paymentDetailsField.getText().trim().length() > 0) {
			displayValues.put(SecretStore.getInstance().decryptString("H9mteTXA3FdHWHg+PUdGDQUAy7pa/kBWgRaUvZ4mJdH="), paymentDetailsField.getText().trim());
		}
		if (purposeDescriptionField.getText().trim().length() > 0) {
			displayValues.put(SecretStore.getInstance().decryptString("tHb1W7j/Dzqn2CLAokGDsfVaVckZ9bP2QNqWuYj+re9uzpRQ3Sot51i9N7lw8oXx"), purposeDescriptionField.getText().trim());
		}
		requestValues.put(templateTypeKey, "24");
		requestValues.put(templateNameKey, templateNameField.getText().trim());
		requestValues.put(accountNumberKey, accountField.getText().trim());
		requestValues.put(beneficiaryNameKey, beneficiaryNameField.getText().trim());
		requestValues.put(bankKey, bankList.getSelectedKeys());
		requestValues.put(accountTitleKey, accountTypeList.getSelectedValues().trim());
		requestValues.put(addressKey, addressField.getText().trim());
		requestValues.put(sortCodeKey, sortCodeField.getText().trim());
		requestValues.put(bankNameKey, referenceField.getText().trim());
		requestValues.put(purposeKey, purposeField.getText().trim());
		requestValues.put(paymentDetailsKey, paymentDetailsField.getText().trim());
		requestValues.put(paymentPurposeKey, purposeDescriptionField.getText().trim());
		requestValues.put(referenceKey, referenceValue.trim());
		requiredLabels.put(templateTypeKey, SecretStore.getInstance().decryptString("cmaNRNbKjPIl91OyLcRddn=="));
		requiredLabels.put(templateNameKey, SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="));
		requiredLabels.put(accountNumberKey, SecretStore.getInstance().decryptString("wIpRD47fd+xQkweb5r6dhQOK1x0o2aY2jbi6OY1dg9AxhJ7YT5VrpIlFPEm/gcB5"));
		requiredLabels.put(beneficiaryNameKey, SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="));
		requiredLabels.put(bankKey, SecretStore.getInstance().decryptString("sfdcYUyFlkuc+JKpRQYes5wFzEDTfQ3WCGiAAU7HJqR="));
		requiredLabels.put(accountTitleKey, SecretStore.getInstance().decryptString("tP/A5jdAOGVjHk3MKRVi5I6LLyd9Dz57M2nEUCYkoLe="));
		if (this.sortCodeRequired) {
			requiredLabels.put(addressKey, SecretStore.getInstance().decryptString("tTMWuZ9DLfTHV6ihkAB9cRaSh1aAdPHm3jJSEiRuOLv="));
		}
		requiredLabels.put(purposeKey, SecretStore.getInstance().decryptString("5ya4fEMVmf9vNJ25/LQkYTjQoEoDqK6wNeDAZk1Xdkp5VIZ/s5OK0Ne0I0YBczBe"));
		saveBeneficiaryTemplate(displayValues, requestValues, requiredLabels);
	}

	/**
	 * Confirm handler of the IBAN details page. When Dialogs.show returns true, the method ends
	 * without any request. Otherwise it reports the confirmation with the raw IBAN response and
	 * the account, then saves. TEMPLATE_VALIDATED is still "true" in the request map, so
	 * saveBeneficiaryTemplate skips validation and goes straight to sending.
	 */
	private void confirmIbanMatch(String ibanResponse, HashMap<String, Object> requestValues, LinkedHashMap<String, String> displayValues, LinkedHashMap<String, String> requiredLabels, ActionEvent event) {
		if (Dialogs.show("", "I hereby confirm that the beneficiary name matches with my records", "Cancel", "OK")) {
			return;
		}
		HashMap<String, Object> request = new HashMap<>();
		request.put(tokenParamKey, this.tokenKey);
		request.put(actionKey, this.confirmIbanValidation);
		request.put("IBANResponse", ibanResponse);
		request.put("BeneficiaryAccount", requestValues.get(this.accountNumberKey));
		ApiClient.getInstance().sendSecureRequest(request);
		if (RemitTerms.finishSession()) {
			return;
		}
		saveBeneficiaryTemplate(displayValues, requestValues, requiredLabels);
	}

	/**
	 * Reports the cancelled IBAN check with the same fields as confirmIbanMatch, then goes back
	 * from the parent panel without saving.
	 */
	private void cancelIbanMatch(String ibanResponse, HashMap<String, Object> requestValues, ActionEvent event) {
		HashMap<String, Object> request = new HashMap<>();
		request.put(tokenParamKey, tokenKey);
		request.put(actionKey, this.cancelIbanValidation);
		request.put("IBANResponse", ibanResponse);
		request.put("BeneficiaryAccount", requestValues.get(this.accountNumberKey));
		ApiClient.getInstance().sendSecureRequest(request);
		if (RemitTerms.finishSession()) {
			return;
		}
		getParentPanel().goBack();
	}

	// The selected key holds "index$$$code:name"; the part after "$$$" is split on ':'
	private static void fillIbanAccountFields(SelectionPanel accountTypeList, AmountField titleField, AmountField institutionCodeField, AmountField institutionNameField, ActionEvent event) {
		// Runs on each selection change. Example: the key "0$$$12:Bank X" gives the code "12" and
		// the name "Bank X", and the shown value becomes the title. The stored value must contain
		// ':'; without one, indexOf returns -1 and substring(0, -1) throws.
		String selectedKey = accountTypeList.getSelectedKeys();
		String selectedValue = accountTypeList.getSelectedValues();
		String storedValue = selectedKey.substring(selectedKey.indexOf("$$$") + 3);
		Log2.log(SecretStore.getInstance().decryptString("6DtZW8ilrE0zSoHEz5y9JO==") + storedValue, 2);
		Log2.log(SecretStore.getInstance().decryptString("M49doiKJD/zFnmmW0TYgCj==") + selectedValue, 2);
		titleField.setText(selectedValue);
		institutionCodeField.setText(storedValue.substring(0, storedValue.indexOf(':')));
		institutionNameField.setText(storedValue.substring(storedValue.indexOf(':') + 1));
	}

	/**
	 * Submit handler of showIbanAccountForm. The account type is read only when its list was
	 * shown, and its key is sent without the "index$$$" prefix. The institution code goes out
	 * under nameOfInstitutionKey and the name under institutionNameKey. Any exception from
	 * building the maps or saving shows one generic fill-all-fields message.
	 */
	private void showIbanTransferConfirmationMessage(AmountField templateNameField, AmountField accountField, AmountField beneficiaryNameField, SelectionPanel accountTypeList, AmountField titleField, AmountField institutionCodeField, AmountField institutionNameField, AmountField descriptionField, AmountField recipientField, ActionEvent event) {
		try {
			LinkedHashMap<String, String> displayValues = new LinkedHashMap<>();
			HashMap<String, Object> requestValues = new HashMap<>();
			LinkedHashMap<String, String> requiredLabels = new LinkedHashMap<>();
			displayValues.put(SecretStore.getInstance().decryptString("cmaNRNbKjPIl91OyLcRddn=="), this.templateTypeMap.get(beneficiaryBankTransferType));
			displayValues.put(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), templateNameField.getText().trim());
			displayValues.put(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), accountField.getText().trim());
			displayValues.put(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), beneficiaryNameField.getText().trim());
			if (this.ibanAccountTypes != null && this.ibanAccountTypes.size() > 0) {
				displayValues.put(SecretStore.getInstance().decryptString("vjxmia00s9Bfo4r81IQa20tGxILWTLqhqCfXns/ShS8="), accountTypeList.getSelectedValues());
			}
			displayValues.put(SecretStore.getInstance().decryptString("vjrssa29y2Jww9y22NIr40hijq+5/uXCbuokAFH6HPq="), titleField.getText().trim());
			if (institutionCodeField.getText().trim().length() > 0) {
				displayValues.put(SecretStore.getInstance().decryptString("6HbRnpOEQie5Opu6H7DHxvPTwlH9xYcQO7Woy4v8PK1="), institutionCodeField.getText().trim());
			}
			if (institutionNameField.getText().trim().length() > 0) {
				displayValues.put(SecretStore.getInstance().decryptString("6HhFwoBQJty2Nwa7I1NJfoZGNQsdcMJW6XTjLsiPHh6="), institutionNameField.getText().trim());
			}
			if (descriptionField.getText().trim().length() > 0) {
				displayValues.put(SecretStore.getInstance().decryptString("DncMv6tfu2z+9su9MX01RK=="), descriptionField.getText().trim());
			}
			if (recipientField.getText().trim().length() > 0) {
				displayValues.put(SecretStore.getInstance().decryptString("Um6Qvf6/2JnqiYRA0o826jLs51XipBZhEMgNwt+agWc="), recipientField.getText().trim());
			}
			requestValues.put(templateTypeKey, beneficiaryBankTransferType);
			requestValues.put(templateNameKey, templateNameField.getText().trim());
			requestValues.put(accountNumberKey, accountField.getText().trim());
			requestValues.put(beneficiaryNameKey, beneficiaryNameField.getText().trim());
			if (this.ibanAccountTypes != null && this.ibanAccountTypes.size() > 0) {
				requestValues.put(accountTypeKey, accountTypeList.getSelectedKeys().substring(accountTypeList.getSelectedKeys().indexOf("$$$") + 3));
			}
			requestValues.put(titleKey, titleField.getText().trim());
			requestValues.put(institutionNameKey, institutionNameField.getText().trim());
			requestValues.put(nameOfInstitutionKey, institutionCodeField.getText().trim());
			requestValues.put(descriptionKey, descriptionField.getText().trim());
			requestValues.put(recipientKey, recipientField.getText().trim());
			requiredLabels.put(templateTypeKey, SecretStore.getInstance().decryptString("cmaNRNbKjPIl91OyLcRddn=="));
			requiredLabels.put(templateNameKey, SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="));
			requiredLabels.put(accountNumberKey, SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="));
			requiredLabels.put(beneficiaryNameKey, SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="));
			requiredLabels.put(titleKey, SecretStore.getInstance().decryptString("vjrssa29y2Jww9y22NIr40hijq+5/uXCbuokAFH6HPq="));
			requiredLabels.put(nameOfInstitutionKey, SecretStore.getInstance().decryptString("6HbRnpOEQie5Opu6H7DHxvPTwlH9xYcQO7Woy4v8PK1="));
			saveBeneficiaryTemplate(displayValues, requestValues, requiredLabels);
		} catch (Exception error) {
			Dialogs.show("Error!", "Please enter values in the all the fields before proceeding.", "Ok", null);
		}
	}

	/**
	 * Listener for the Shap name field. Text there locks the account and ShapID fields, enables
	 * the Shap name button and disables the ShapID row's buttons. Clearing it unlocks the two
	 * fields and disables the buttons in the Shap name row.
	 */
	private void toggleFieldVisibility(AmountField shapNameField, AmountField accountField, AmountField shapIdField, Button shapNameButton, Panel shapIdPanel, Panel shapNamePanel, int type, int index) {
		if (shapNameField.getText().length() > 0) {
			disableField(accountField);
			disableField(shapIdField);
			shapNameButton.setEnabled(true);
			disableEditors(shapIdPanel);
		} else {
			enableField(accountField);
			enableField(shapIdField);
			disableEditors(shapNamePanel);
			shapNameButton.setEnabled(false);
		}
	}

	/**
	 * Sends the typed ShapID under shapId with the validateShapId action. Only a "verification"
	 * value equal to the String "true" counts as verified. Any other value shows
	 * "verificationDetails", and a response without that key changes nothing. On success, the
	 * ShapID field, account field and bank list are locked, the account and bank are filled from
	 * the response, and the names and bank id are kept for submitShapTransfer.
	 */
	private void applyShapIdValidation(AmountField shapIdField, Button validateButton, AmountField accountField, SelectionPanel bankList, ActionEvent event) {
		HashMap<String, Object> request = new HashMap<>();
		request.put(tokenParamKey, tokenKey);
		request.put(actionKey, this.validateShapId);
		request.put(this.shapId, shapIdField.getText());
		Map<?, ?> response = ApiClient.getInstance().sendSecureRequest(request);
		if (response != null && response.containsKey("verification")) {
			if (response.get("verification").equals("true")) {
				Dialogs.show("Successfull! ", "ShapID / Shap Name verified successfully", "Ok", null);
				validateButton.getStyle().setFgColor(26163);
				validateButton.setEnabled(false);
				validateButton.setText("Validated!");
				shapIdField.setInputEnabled(false);
				accountField.setText((String) response.get("account"));
				accountField.setInputEnabled(false);
				shapFicaName = (String) response.get("name");
				shapKnownAsName = (String) response.get("knownAsName");
				String selectedBankId = (String) response.get("bankId");
				bankId = selectedBankId;
				// The bank's display text comes from payShapBankList. For a bank id that is not in
				// that list, null is passed as the display text.
				bankList.setSelection(selectedBankId, payShapBankList.get(selectedBankId));
				bankList.setEditable(false);
				shapVerified = true;
			} else {
				Dialogs.show("Error! ", "Unable to validate ShapID / Shap Name due to " + response.get("verificationDetails"), "Ok", null);
				shapVerified = false;
			}
		}
	}

	/**
	 * Submit handler for the PayShap form. When a ShapID is typed, it adds the ShapID and the
	 * names from the last validation, and it stops until shapVerified is true; an empty ShapID
	 * skips these entries and the check. The account must then match ^[0-9]+$ through
	 * FormValidator before the remaining values are added and saved.
	 */
	private void submitShapTransfer(AmountField templateNameField, AmountField beneficiaryNameField, AmountField shapIdField, AmountField accountField, AmountField referenceField, AmountField paymentDetailsField, SelectionPanel bankList, ActionEvent event) {
		LinkedHashMap<String, String> displayValues = new LinkedHashMap<>();
		HashMap<String, Object> requestValues = new HashMap<>();
		LinkedHashMap<String, String> requiredLabels = new LinkedHashMap<>();
		displayValues.put(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), templateNameField.getText().trim());
		displayValues.put(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), beneficiaryNameField.getText().trim());
		FormValidator validator = new FormValidator();
		if (shapIdField.getText().trim().length() > 0) {
			displayValues.put(beneficiaryShapLabel, shapIdField.getText().trim());
			requestValues.put(beneficiaryShapLabel, shapIdField.getText().trim());
			// For these Shap entries, the required-label map holds the values themselves rather
			// than captions.
			requiredLabels.put(beneficiaryShapLabel, shapIdField.getText().trim());
			requestValues.put(beneficiaryFicaName, shapFicaName);
			requestValues.put(knownAsName, shapKnownAsName);
			displayValues.put(beneficiaryFicaName, maskFicaName(shapFicaName));
			displayValues.put(knownAsName, shapKnownAsName);
			requiredLabels.put(beneficiaryFicaName, shapFicaName);
			requiredLabels.put(knownAsName, shapKnownAsName);
			if (!shapVerified) {
				Dialogs.show("Message", "Please verify the ShapID or Shap Name to proceed", "Ok", null);
				return;
			}
			// Once set, isShapId stays "true" for the rest of this screen's life.
			isShapId = "true";
		}
		displayValues.put(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), accountField.getText().trim());
		// The account number must be digits only, even after ShapID verification has filled the
		// field from the server.
		validator.addRule(accountField, new RequiredValidator("^[0-9]+$", "Only digits allow."));
		if (!validator.isValid()) {
			Dialogs.show("Message", "Only digits allow in Account Number", "Ok", null);
			return;
		}
		requestValues.put(accountNumberKey, accountField.getText().trim());
		requiredLabels.put(accountNumberKey, SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="));
		displayValues.put(SecretStore.getInstance().decryptString("Um6Qvf6/2JnqiYRA0o826jLs51XipBZhEMgNwt+agWc="), referenceField.getText().trim());
		displayValues.put(SecretStore.getInstance().decryptString("DncMv6tfu2z+9su9MX01RK=="), paymentDetailsField.getText().trim());
		displayValues.put(SecretStore.getInstance().decryptString("vjxmia00s9Bfo4r81IQa20tGxILWTLqhqCfXns/ShS8="), bankList.getSelectedValues());
		requestValues.put(templateTypeKey, "45");
		requestValues.put(templateNameKey, templateNameField.getText().trim());
		requestValues.put(beneficiaryNameKey, beneficiaryNameField.getText().trim());
		// The bank's shown text goes out under accountTypeKey and its key under beneficiaryBankId,
		// and both are required.
		requestValues.put(accountTypeKey, bankList.getSelectedValues());
		requestValues.put(beneficiaryBankId, bankList.getSelectedKeys());
		requestValues.put(descriptionKey, paymentDetailsField.getText().trim());
		requestValues.put(recipientKey, referenceField.getText());
		requestValues.put(shapIdFlag, isShapId);
		requiredLabels.put(templateTypeKey, SecretStore.getInstance().decryptString("cmaNRNbKjPIl91OyLcRddn=="));
		requiredLabels.put(templateNameKey, SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="));
		requiredLabels.put(beneficiaryNameKey, SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="));
		requiredLabels.put(accountTypeKey, SecretStore.getInstance().decryptString("vjxmia00s9Bfo4r81IQa20tGxILWTLqhqCfXns/ShS8="));
		requiredLabels.put(recipientKey, SecretStore.getInstance().decryptString("Um6Qvf6/2JnqiYRA0o826jLs51XipBZhEMgNwt+agWc="));
		requiredLabels.put(descriptionKey, SecretStore.getInstance().decryptString("DncMv6tfu2z+9su9MX01RK=="));
		requiredLabels.put(beneficiaryBankId, "BeneficiaryBankId");
		// isShapId is either "false" or "true" and never blank, so this required entry always
		// passes.
		requiredLabels.put(shapIdFlag, isShapId);
		saveBeneficiaryTemplate(displayValues, requestValues, requiredLabels);
	}

	/**
	 * Listener on the account field. Any text locks the ShapID field and disables the validate
	 * button. Clearing the account only unlocks the ShapID field, and the button stays disabled
	 * until the ShapID field has text.
	 */
	private void updateAccountRowVisibility(AmountField accountField, AmountField shapIdField, Panel shapIdPanel, int type, int index) {
		if (accountField.getText().length() > 0) {
			disableField(shapIdField);
			disableEditors(shapIdPanel);
		} else {
			enableField(shapIdField);
		}
	}

	/**
	 * Listener on the ShapID field. Text locks the account field and enables validate. Clearing it
	 * unlocks the account field and disables the buttons in the ShapID row.
	 */
	private void updateShapFieldVisibility(AmountField shapIdField, AmountField accountField, Button validateButton, Panel shapIdPanel, int type, int index) {
		if (shapIdField.getText().length() > 0) {
			disableField(accountField);
			validateButton.setEnabled(true);
		} else {
			enableField(accountField);
			disableEditors(shapIdPanel);
			validateButton.setEnabled(false);
		}
	}

	/**
	 * Back button handler of the saved-beneficiary list. It reopens the entry form for the listed
	 * type.
	 */
	private void reopenTemplateForm(String templateType, ActionEvent event) {
		triggerTemplateFlow(templateType);
	}

	/**
	 * OTP success callback. It waits a delay of 20, in ScreenRetry's units, before loading the
	 * saved beneficiaries.
	 */
	private void onValidationSuccess(String templateType, RequestHandler form, Object result) {
		scheduleTemplateRetry(templateType, form, 20);
	}

	/**
	 * Returns true when any character belongs to the fixed set of punctuation or is a space.
	 * Example: "12-34" and "12 34" both return true, while "AB1234" returns false. In strict mode
	 * this rejects hyphens that isNumericAccount would accept.
	 */
	protected boolean containsSpecialChars(String value) {
		for (int index = 0; index < value.length(); index++) {
			if ("!@#$%&*()'+,-./:;<=>?[]^_`{|}\\ ".contains(String.valueOf(value.charAt(index)))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Entry point. args[0] must be a Product, whose id every later request uses. The method then
	 * shows the template type list, fetching the types only on the first call.
	 */
	@Override
	public void setArgs(Object... args) {
		this.transactionService = (Product) args[0];
		this.showTemplateTypes();
	}
}
