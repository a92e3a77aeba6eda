/*
 * Runs a multi-screen password recovery in which a username check picks one of two paths, and both
 * paths end at a new-password form. If the server returns security questions, the user enters an
 * OTP, answers validationCount of those questions, and the server verifies the answers. Otherwise
 * the user proves an email and account (and a branch when several accounts match), enters an OTP
 * and picks questionCount new questions, whose answers travel with the reset request. setArgs must
 * run first because it loads both counts, and checkUsername fills questionMap for the later
 * question screen. Several server calls run inside AppRuntime.runAsync, and an isTerminalState
 * check after a call stops the flow at that point.
 */
package app.screens;

import ui.AmountField;
import ui.Button;
import ui.FormRow;
import ui.Dialogs;
import ui.AppRuntime;
import ui.ButtonFactory;
import ui.Icon;
import ui.ImageView;
import ui.Panel;
import ui.Spacer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.BaseDialog;
import app.core.SecretStore;
import app.core.SelectionPanel;

import validation.LengthValidator;
import validation.NumberRangeValidator;
import validation.RequiredValidator;
import validation.FormValidator;

import layouts.BorderLayout;
import layouts.GridLayout;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;

import app.api.ApiClient;

public class  ForgotNameFlow extends BaseDialog {
	/**
	 * Question keys mapped to display names from the username check; showSecurityQuestionsForm
	 * presets its selectors in this map's key order.
	 */
	private LinkedHashMap<String, String> questionMap;
	private String username;
	/**
	 * Number of new questions the user sets up on the email and account path; loaded in setArgs.
	 */
	private int questionCount;
	/**
	 * Number of returned questions the user must answer on the question path; loaded in setArgs.
	 */
	private int validationCount;

	@Override
	public String getTitle() {
		return "Forgot Name";
	}

	@Override
	public ImageView getLayout() {
		return null;
	}

	@Override
	public void setArgs(Object... args) {
		Panel panel = createPanel(false);
		
		int userCountry = app.core.RemitTerms.codeToId((String) storage.SessionStore.getInstance().get("userCountry"));
		Map result = ApiClient.getInstance().requestRegisterConfig(
				userCountry);
		LinkedHashMap branchList = (LinkedHashMap) result.get("branchList");
		int numberOfDigits = Integer.parseInt(result.get("accountLength")
				.toString());
		// The counts are parsed as doubles and truncated, so a value such as "3.0" gives 3;
		// accountLength, by contrast, must be a plain integer string.
		questionCount = (int) Double.parseDouble(result.get("questionCount")
				.toString());
		validationCount = (int) Double.parseDouble(result.get(
				"validationCount").toString());

		AmountField title = new AmountField("", "User Name",
				20, 0);
		final components.Contact contactComponent = new components.Contact(
				title.getWidget().getId());
		contactComponent.setImage(ButtonFactory.getInstance().createIcon(
				contactComponent.getBody().getIcon(), 0));
		title.setProperty(SecretStore.getInstance().decryptString("XQ98LeSb7oB+H7A8jnaXZy=="), Boolean.TRUE);
		title.setInputType(524288);
		FormValidator formValidator = new FormValidator();
		formValidator.addField(title, new RequiredValidator(
				"^[:alnum:]+\\.*[:alnum:]+$", "Invalid username"));
		// The field's action runs the username check with the country resolved above.
		title.addActionListener(event -> checkUsername(formValidator, title,
				userCountry, event));
		panel.add(new FormRow("Forgot Password", "heading5"))
				.add(new FormRow("", "newLine"))
				.add(new FormRow("", "newLine"))
				.add(new FormRow("User Name", "heading7")).add(title);
		
		// Six single-digit fields in one row; the row is not added to the panel
		Icon one = new AmountField("", "",
				3, 2);
		one.getStyle().setAlignment(4);
		Icon two = new AmountField("", "",
				3, 2);
		two.getStyle().setAlignment(4);
		Icon three = new AmountField("", "",
				3, 2);
		three.getStyle().setAlignment(4);
		Icon four = new AmountField("", "",
				3, 2);
		four.getStyle().setAlignment(4);
		Icon five = new AmountField("", "",
				3, 2);
		five.getStyle().setAlignment(4);
		Icon six = new AmountField("", "",
				3, 2);
		six.getStyle().setAlignment(4);
		Panel p = new Panel(
				new GridLayout(1, 6));
		p.add(one);
		p.add(two);
		p.add(three);
		p.add(four);
		p.add(five);
		p.add(six);
		
		
		refreshDisplay();
	}

	private void checkUsername(FormValidator formValidator,
			final AmountField title, int userCountry, ActionEvent ev) {
		AppRuntime.getInstance().runAsync(() -> 
			 {
				// A username that fails the pattern is cleared with no server call.
				if (!formValidator.isValid()) {
					title.clear();
				} else {
					Map forgotResponse = ApiClient.getInstance()
							.requestRegisterLoginForgot(title.getText().trim(),
									userCountry);
					if (ApiClient.getInstance().isTerminalState()) {
						title.clear();
						return;
					}
					// Only the exact string "true" counts as valid; the response is expected to
					// carry both valid and questionList.
					String isValid = forgotResponse.get("valid").toString();
					if (!"true".equals(isValid)) {
						Dialogs.showMessage(
								"Message", "Invalid Username!");
						title.clear();
						return;
					}
					LinkedHashMap pemainderQuestions = (LinkedHashMap) forgotResponse
							.get("questionList");
					username = title.getText();
					// A non-empty question list sends the user to the OTP form with flow true,
					// which leads on to answering those questions; an empty list leads to the
					// email and account form.
					if (pemainderQuestions.size() > 0) {
						questionMap = pemainderQuestions;
						showOtpForm(true);
					} else {
						showResetPasswordForm(title.getText());
					}
				}
			}
		);
	}

	/**
	 * Reloads the register config for the branch options and the digit count; for example,
	 * accountLength "4" gives the hint "Last 4 Digits".
	 */
	private void showResetPasswordForm(String userName) {
		Panel panel = createPanel(false);
		int userCountry = app.core.RemitTerms.codeToId((String) storage.SessionStore.getInstance().get("userCountry"));
		Map result = ApiClient.getInstance().requestRegisterConfig(
				userCountry);
		LinkedHashMap branchList = (LinkedHashMap) result.get("branchList");
		int numberOfDigits = Integer.parseInt(result.get("accountLength")
				.toString());
		final AmountField email = new AmountField("", "E-Mail", 20, 1);
		email.setInputType(1);
		// Email is not auto-corrected. Branch stays disabled until several accounts match, and the OTP
		// field stays disabled until verifyAccount reports that one was sent.
		email.setAutoCorrect(false);
		final AmountField account = new AmountField("", "Last "
				+ numberOfDigits + " Digits", 20, 2);
		final SelectionPanel branch = new SelectionPanel("Branch");
		branch.setOptions(branchList);
		branch.setEnabled(false);
		final FormValidator formValidator = new FormValidator();
		formValidator.addField(email, RequiredValidator.create());
		formValidator.addField(account, new NumberRangeValidator(false, 1, 9999999,
				"Invalid account number!"));
		final AmountField otp = new AmountField("", "123456",
				20, 2);
		otp.setEnabled(false);

		FormValidator otpValidator = new FormValidator();
		otpValidator.addField(otp, new LengthValidator(6, "Invalid OTP length"));
		// Every edit rechecks the length, so the OTP is submitted as soon as it has six
		// characters, with no button; flow false leads to setting up new questions.
		otp.addDataChangedListener((keyCode, nativeCode) -> {
			if (otpValidator.isValid()) {
				verifyOtp(otp, false);
			}
		});

		// The account field's action goes through ScreenActionHandler, while a branch choice
		// reruns the account check with the selected branch keys.
		account.addActionListener(new ScreenActionHandler(this, formValidator,
				userCountry, branchList, email, account, branch, otp));
		branch.addListener(event -> runQuestionOtpAsync(formValidator, branch,
				userCountry, branchList, email, account, otp, event));
		panel.add(new FormRow("Forgot Password", "heading5"))
				.add(new FormRow("", "newLine"))
				.add(new FormRow("", "newLine"))
				.add(new FormRow("Email", "heading7")).add(email)
				.add(new FormRow("Account Number", "heading7")).add(account)
				.add(branch).add(new FormRow("", "newLine"))
				.add(new FormRow("", "newLine"))
				.add(new FormRow("OTP", "heading7")).add(otp);
		refreshDisplay();
	}

	private void showOtpForm(final boolean flow) {
		Panel panel = createPanel(false);
		final AmountField otp = new AmountField("", "123456",
				20, 2);
		// Enabled at once because this screen has no account step before it; flow is passed on to
		// verifyOtp to pick the next screen.
		otp.setEnabled(true);

		final FormValidator formValidator = new FormValidator();
		formValidator.addField(otp, new LengthValidator(6, "Invalid OTP length"));
	
		otp.addDataChangedListener((keyCode, nativeCode) -> {
			if (formValidator.isValid()) {
				verifyOtp(otp, flow);
			}
		});
		panel.add(new FormRow("Forgot Password", "heading5"))
				.add(new FormRow("", "newLine"))
				.add(new FormRow("", "newLine"))
				.add(new FormRow("OTP", "heading7")).add(otp);

		refreshDisplay();
	}

	private void runQuestionOtpAsync(FormValidator formValidator,
			SelectionPanel branch, int userCountry, LinkedHashMap branchList,
			AmountField email, AmountField account, AmountField otp,
			ActionEvent event) {
		AppRuntime.getInstance().runAsync(() -> {
			// Runs only when the email and account pass validation and a branch is picked, and the
			// branch selector is enabled only after a multi-account result.
			if (formValidator.isValid() && branch.hasSelection()) {
				verifyAccount(userCountry, branch.getSelectedKeys(),
						branchList, email, account, branch, otp);
			}
		});
		
	}

	private void runOtpAsync(FormValidator formValidator, int userCountry,
			LinkedHashMap branchList, AmountField email, AmountField account,
			SelectionPanel branch, AmountField otp, ActionEvent event) {
		AppRuntime.getInstance().runAsync(() -> {
			if (formValidator.isValid()) {
				// Sends an empty branch key, which is the case before any branch has been chosen.
				verifyAccount(userCountry, "", branchList, email, account,
						branch, otp);
			}
		});
	}

	private void verifyAccount(int userCountry, String selectedKeys,
			LinkedHashMap branchList, AmountField email, AmountField account,
			SelectionPanel branch, AmountField otp) {
		// A blank email or account returns silently, as does a null server result.
		if (email.getText().length() == 0 || account.getText().length() == 0) {
			return;
		}
		Map result = ApiClient.getInstance().validateEmailAccount(email.getText(),
				Integer.valueOf(account.getText()), userCountry, selectedKeys);
		if (result == null) {
			return;
		}
		// The outcome is chosen by count: 0 reports not found, 2 or more enables the branch
		// selector, and for exactly 1 a valid of "false" reports failed verification while any
		// other value reports the OTP as sent and unlocks the OTP field.
		int accountCount = (int) Double.parseDouble(result.get("accountsCount")
				.toString());
		if (accountCount == 0) {
			Dialogs.showDialog(
					"Message",
					"Unable to find account with the entered details! Please check.",
					"Ok", null);
		} else if (accountCount > 1) {
			// Several accounts match, so the branch must be chosen
			branch.setEnabled(true);
		} else if ("false".equals(result.get("valid"))) {
			Dialogs.showDialog(
					"Message", "Unable to verify the email & account!", "Ok", null);
		} else {
			Dialogs.showDialog(
					"Message",
					"An OTP has been sent to the registered GSM Number", "Ok",
					null);
			otp.setEnabled(true);
		}
	}

	private void verifyOtp(AmountField otp, boolean flow) {
		// The length is guarded again because the edit listeners call this directly, and the OTP
		// is trimmed before sending.
		if (otp.getText().length() == 6) {
			ApiClient.getInstance().validateOtp(otp.getText().trim());
			if (ApiClient.getInstance().isTerminalState()) {
				return;
			}
			// flow true leads to answering the existing questions, and false leads to setting up
			// new ones.
			if (flow) {
				showSecurityQuestionsForm();
			} else {
				showSetupSecurityQuestions();
			}
		}
	}

	public void showSetupSecurityQuestions(Object... objects) {
		// Fetches the choosable questions, then builds questionCount pairs of question selector
		// and answer field.
		Map values = ApiClient.getInstance().requestSecurityQuestion("ForgotPassword");
		LinkedHashMap context = (LinkedHashMap) values.get("questionList");
		Panel panel = createPanel( false);
		final List<SelectionPanel> questions = new ArrayList<SelectionPanel>();
		final List<AmountField> answers = new ArrayList<AmountField>();
		panel.add(new FormRow("Setup Security Questions", "heading5"))
				.add(new FormRow("", "newLine"))
				.add(new FormRow("", "newLine"));
		String[] array = new String[context.keySet().size()];
		context.keySet().toArray(array);
		for (int i = 0; i < questionCount; i++) {
			final SelectionPanel questionField = new SelectionPanel("Question "
					+ (i + 1));
			questionField.setOptions(context);
			// Selector i is preset to the i-th key in the map's order, so the defaults start
			// distinct; the map must hold at least questionCount keys.
			String key = array[i];
			questionField.setSelection(key, (String) context.get(key));

			final AmountField answerField = new AmountField("", "Answer "
					+ (i + 1), 20, 524288);
			panel.add(questionField).add(answerField);
			questions.add(questionField);
			answers.add(answerField);
			// Each change is checked against the other selectors so that no question is picked
			// twice.
			questionField.addListener(event -> { checkDuplicateQuestion(
					questions, questionField, event); });
		}
		final Button submit = new Button("Submit");
		submit.setStyleName("loginBtn");
		panel.add(submit);
		submit.addActionListener(event -> submitAnswers(submit,
				questions, answers, event));
		refreshDisplay();
	}

	private static void checkDuplicateQuestion(List<SelectionPanel> questions,
			SelectionPanel questionField, ActionEvent event) {
			// Compares selected keys, not display text; on a clash the changed selector is reset
			// and cleared around the error dialog, and the loop goes on through the remaining
			// selectors.
			for (SelectionPanel otherField : questions) {
				if (!otherField.equals(questionField)
						&& otherField.hasSelection()
						&& otherField.getSelectedKeys().equals(
								questionField.getSelectedKeys())) {
					questionField.reset();
					Dialogs.showDialog(
							"Error",
							"This security question is already selected! Please select another question.",
							"Ok", null);
					questionField.clear();
				}
			}
	}

	private void submitAnswers(final Button submit,
			final List<SelectionPanel> questions,
			final List<AmountField> answers, ActionEvent event) {
		// Disabled before the async work so repeated taps do not start a second validation; every
		// validation failure turns it back on.
		submit.setEnabled(false);
		AppRuntime.getInstance().runAsync(() -> validateAnswers(questions, answers, submit));
	}

	private void validateAnswers(List<SelectionPanel> questions,
			List<AmountField> answers, Button submit) {
		Map<String, String> answerList = new HashMap<String, String>();
		for (int i = 0; i < questionCount; i++) {
			SelectionPanel questionField = (SelectionPanel) questions.get(i);
			AmountField answerField = (AmountField) answers.get(i);
			// Checks run in question order and stop at the first problem; the message uses a
			// 1-based number, so index 0 is reported as Question 1.
			if (!questionField.hasSelection()) {
				Dialogs.showDialog(
						"Error", "Question " + (i + 1) + " is not selected!",
						"Ok", null);
				submit.setEnabled(true);
				return;
			}
			if (answerField.getText().trim().length() == 0) {
				Dialogs.showDialog(
						"Error",
						"Answer for Question " + (i + 1) + " can not be empty!",
						"Ok", null);
				answerField.clear();
				submit.setEnabled(true);
				return;
			}
			// Answers are keyed by question key and stored untrimmed, since trimming serves only
			// the emptiness test; nothing is sent here, because the map travels with the reset
			// request.
			answerList.put(questionField.getSelectedKeys(),
					answerField.getText());
		}
		showNewPasswordForm(answerList);
	}

	private void showNewPasswordForm(Map<String, String> answerList) {
		Panel panel = createPanel( false);
		final AmountField passwordField = new AmountField("", "Password",
				20, 65536);

		// Show-password toggle: when selected the field switches to input type 0, and when
		// unselected it returns to 65536, the type it was created with.
		final Spacer showPassword = new Spacer();
		showPassword.addActionListener(new ActionListener() {
			

			@Override
			public void actionPerformed(ActionEvent ev) {
				if (showPassword.isSelected()) {
					passwordField.setInputType(0);
				} else {
					passwordField.setInputType(65536);
				}
				// An editable field stops and restarts editing so the new input type reaches it,
				// while a disabled field only has its parent laid out again.
				if (passwordField.isEnabled()) {
					passwordField.stopEditing();
					passwordField.requestFocus();
				} else {
					passwordField.getParent().revalidate();
				}
			}
		});
		final AmountField confirmPassword = new AmountField("",
				"Confirm Password", 20, 65536);

		final Spacer showConfirmPassword = new Spacer();
		// Same toggle for the confirmation field.
		showConfirmPassword.addActionListener(new ActionListener() {
			

			@Override
			public void actionPerformed(ActionEvent ev) {
				if (showConfirmPassword.isSelected()) {
					confirmPassword.setInputType(0);
				} else {
					confirmPassword.setInputType(65536);
				}
				if (confirmPassword.isEnabled()) {
					confirmPassword.stopEditing();
					confirmPassword.requestFocus();
				} else {
					confirmPassword.getParent().revalidate();
				}
			}
		});

		Button button = new Button('\ueb8b');

		button.addActionListener(event -> showPasswordRules(event));

		// Finishing the password field enables the confirmation only if isValidPassword passes;
		// finishing the confirmation starts the reset.
		passwordField.addActionListener(event -> checkPasswordAsync(passwordField, confirmPassword, event));
		confirmPassword.addActionListener(event -> 
				resetPasswordAsync(passwordField, confirmPassword,
						answerList, event));

		// Starts disabled, so a reset can be tried only after a password has passed the strength
		// checks once.
		confirmPassword.setEnabled(false);
		Panel passwordPanel = new Panel(new BorderLayout());
		passwordPanel.addWithConstraint("Center", new FormRow(
				"Password", "heading7"));
		passwordPanel.addWithConstraint("East", button);

		panel.add(new FormRow("Reset Password", "heading5"))
				.add(new FormRow("", "newLine"))
				.add(new FormRow("", "newLine"))

				.add(passwordPanel)
				.add(passwordField)
				.add(new FormRow("Confirm Password", "heading7"))
				.add(confirmPassword);
		refreshDisplay();
	}

	/**
	 * Shows the password rules from the info button next to the Password heading.
	 */
	private static void showPasswordRules(ActionEvent event) {
		Dialogs.showDialog(
				"Message","- Password should contain at least one Capital Letter " + "\n"
								+ " - Password should contain at least one Small Letter. "
								+ "\n"
								+ " - Password should contain at least one Special character (@ # $ % ^ & + =). "
								+ "\n"
								+ " - Password length should be minimum 10 characters. "
								+ "\n" + " ", "Ok", null);
	}

	private static void checkPasswordAsync(AmountField passwordField, AmountField confirmPassword, ActionEvent event) {
		// The strength check and its dialogs run inside runAsync; a failing password is cleared
		// and the confirmation field stays as it was.
		AppRuntime.getInstance().runAsync(() -> {
			if (!ForgotNameFlow.isValidPassword(passwordField.getText())) {
				passwordField.clear();
			} else {
				confirmPassword.setEnabled(true);
			}
		});
	}

	public static boolean isValidPassword(String password) {
		// Length is checked first, so a password shorter than 10 fails before any character scan.
		if (password.length() < 10) {
			Dialogs.showDialog("Message","Password is too short! Minimum password length is 10.",
					"Ok", null);
			return false;
		}
		boolean capitalLetter = false;
		boolean smallLetter = false;
		boolean number = false;
		boolean specialCharacter = false;
		char symbol;
		// Character classes use ASCII ranges: '@' < c < '[' is A to Z, '`' < c < '{' is a to z,
		// and '/' < c < ':' is 0 to 9; letters outside ASCII count for nothing.
		for (int i = 0; i < password.length(); i++) {
			symbol = password.charAt(i);
			if ((symbol > '@' && symbol < '[')) {
				capitalLetter = true;
			}
			// The capital test stands alone, but the rest form one else-if chain, so each
			// character sets at most one of small, number or special.
			if (symbol > '`' && symbol < '{') {
				smallLetter = true;
			} else if (symbol > '/' && symbol < ':') {
				number = true;
			} else if (symbol == '@' || symbol == '#' || symbol == '$'
					|| symbol == '%' || symbol == '^' || symbol == '&'
					|| symbol == '+' || symbol == '=') {
				specialCharacter = true;
			}
		}
		// Failures are reported in a fixed order, upper, lower, special, then digit, with one
		// dialog each. Example: "Abcdefghi1" has ten characters, an upper, lowers and a digit but
		// no special, so the special-character message shows.
		if (capitalLetter == false) {
			Dialogs.showDialog(
					"Message","Password must contain at least one upper case letter", "Ok",
					null);
			return false;
		}
		if (smallLetter == false) {
			Dialogs.showDialog(
					"Message","Password must contain at least one lower case letter", "Ok",
					null);
			return false;
		}
		if (specialCharacter == false) {
			Dialogs.showDialog(
					"Message","Password must contain at least one special character (@ # $ % ^ & + =)",
					"Ok", null);
			return false;
		}
		if (number == false) {
			Dialogs.showDialog(
					"Message","Password must contain at least one digit", "Ok", null);
			return false;
		}
		return true;
	}

	private void resetPasswordAsync(AmountField passwordField, AmountField confirmPassword, Map<String, String> answerList, ActionEvent event) {
		AppRuntime.getInstance().runAsync(() -> resetPassword(passwordField, confirmPassword, answerList));
	}

	private boolean passwordsMatch(String password,
			String confirmPassword) {
		// Equality is checked before strength, so a mismatch is reported even when the password is
		// also weak.
		if (!password.equals(confirmPassword)) {
			Dialogs.showDialog(
					"Message","Reentered password is not same", "Ok", null);
			return false;
		} else if (!ForgotNameFlow.isValidPassword(password)) {
			return false;
		}
		return true;
	}

	private void resetPassword(AmountField passwordField, AmountField confirmPassword, Map<String, String> answerList) {
		if (!passwordsMatch(passwordField.getText(),
				confirmPassword.getText())) {
			return;
		}
		// The password is compared untrimmed but sent trimmed; answerList is empty on the path
		// where the answers were already verified.
		ApiClient.getInstance().resetPasswordWithAnswers(
				passwordField.getText().trim(), answerList);
		if (ApiClient.getInstance().isTerminalState()) {
			return;
		}
		Dialogs.showDialog(
				"Message","Password reset successfully!", "Ok", null);
		// After the success dialog the login screen is rebuilt.
		LoginScreen loginScreen = new LoginScreen();
		loginScreen.buildMainScreen();
	}

	private void showSecurityQuestionsForm() {
		ArrayList<String> questionList = new ArrayList<String>();
		// Keys are copied in the map's order so that index i - 1 presets selector i.
		questionList.addAll(questionMap.keySet());
		Panel panel = createPanel( false);
		final List<SelectionPanel> questions = new ArrayList<SelectionPanel>();
		final List<AmountField> answers = new ArrayList<AmountField>();
		panel.add(new FormRow("Security Questions", "heading5"))
				.add(new FormRow("", "newLine"))
				.add(new FormRow("", "newLine"));
		// The loop runs from 1 to validationCount, so questionMap must hold at least
		// validationCount keys.
		for (int i = 1; i <= validationCount; i++) {
			SelectionPanel questionField = new SelectionPanel("Question " + i);
			questionField.setOptions(questionMap);
			questionField.setSelection(questionList.get(i - 1),
					questionMap.get(questionList.get(i - 1)));
			AmountField answerField = new AmountField("", "Answer " + i,
					20, 524288);
			panel.add(questionField).add(answerField);
			questions.add(questionField);
			answers.add(answerField);
			questionField.addListener(event -> { checkDuplicateQuestionSetup(
					questions, questionField, event); });
		}
		final Button submit = new Button("Submit");
		submit.setStyleName("loginBtn");
		panel.add(submit);
		submit.addActionListener(event -> submitSetupAnswers(submit,
						questions, answers, event));
		refreshDisplay();
	}

	/**
	 * Same duplicate check as checkDuplicateQuestion, used on the screen that answers the existing
	 * questions.
	 */
	private static void checkDuplicateQuestionSetup(List<SelectionPanel> questions,
			SelectionPanel questionField, ActionEvent event) {
			for (SelectionPanel otherField : questions) {
				if (!otherField.equals(questionField)
						&& otherField.hasSelection()
						&& otherField.getSelectedKeys().equals(
								questionField.getSelectedKeys())) {
					questionField.reset();
					Dialogs.showDialog(
							"Error",
							"This security question is already selected! Please select another question.",
							"Ok", null);
					questionField.clear();
				}
			}
	}

	/**
	 * Mirrors submitAnswers for the answering screen, disabling submit before the async
	 * validation.
	 */
	private void submitSetupAnswers(final Button submit,
			final List<SelectionPanel> questions,
			final List<AmountField> answers, ActionEvent event) {
		submit.setEnabled(false);
		AppRuntime.getInstance().runAsync(() -> validateSetupAnswers(questions, answers, submit));
	}

	private void validateSetupAnswers(List<SelectionPanel> questions,
			List<AmountField> answers, Button submit) {
		Map<String, String> answerList = new HashMap<String, String>();
		for (int i = 0; i < validationCount; i++) {
			SelectionPanel questionField = (SelectionPanel) questions.get(i);
			AmountField answerField = (AmountField) answers.get(i);
			if (!questionField.hasSelection()) {
				Dialogs.showDialog(
						"Error", "Question " + (i + 1) + " is not selected!",
						"Ok", null);
				submit.setEnabled(true);
				return;
			}
			if (answerField.getText().trim().length() == 0) {
				Dialogs.showDialog(
						"Error",
						"Answer for Question " + (i + 1) + " can not be empty!",
						"Ok", null);
				answerField.clear();
				submit.setEnabled(true);
				return;
			}
			answerList.put(questionField.getSelectedKeys(),
					answerField.getText());
		}
		// The server verifies the answers here, so the password form gets an empty map; a terminal
		// state re-enables submit for another try.
		ApiClient.getInstance().validateSecurityAnswers(answerList);
		if (!ApiClient.getInstance().isTerminalState()) {
			showNewPasswordForm(new HashMap<String, String>());
		} else {
			submit.setEnabled(true);
		}
	}

	/**
	 * Public static bridge that forwards every argument to the given instance's private
	 * runOtpAsync.
	 */
	public static void processOtpCheck(ForgotNameFlow cont, final FormValidator formValidator, final int userCountry, final LinkedHashMap branchList, final AmountField email, final AmountField account, final SelectionPanel branch, final AmountField otp, ActionEvent event) {
		cont.runOtpAsync(formValidator, userCountry, branchList, email, account,
				branch, otp, event);
	}
}
