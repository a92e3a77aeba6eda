/*
 * Builds a money-transfer form inside a dialog panel and then shows a read-only summary before the
 * request is sent. loadScreenData lays out the rows: product code, today's date with a details
 * icon and a reload icon, indicative rate, entered amount, and a converted amount that is
 * recomputed on every edit. It also adds an optional tracking checkbox row, a date checkbox and
 * two text inputs. The save button validates the input, collects the values into a HashMap and
 * hands it to showSummary, which lists them beside entries read from the inherited responseMap and
 * adds a submit button that calls sendRequest. responseMap, session, debugMode, rateNotified,
 * rateText and mainPanel are inherited from RemittanceFormBase and must be populated before these
 * methods run.
 */
package app.transfer;

import app.api.Session;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;
import app.screens.ApplePayScreen;

import widgets.AmountField;
import widgets.Button;
import widgets.ButtonFactory;
import widgets.DialogAction;
import widgets.Dialogs;
import widgets.FormRow;
import app.ui.InputField;
import widgets.Panel;
import widgets.Spacer;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;
import com.codename1.ui.events.DataChangedListener;

import labels.FieldLabel;

import layouts.BorderLayout;
import layouts.BorderLayouts;

import styles.Alignment;
import styles.AppResources;
import styles.Contact;

import pickers.CheckBox;

import grids.GridSpec;

import formats.DateFormatter2;

import java.util.HashMap;

/**
 * Form screen that collects the transfer details and shows a summary before sending the request.
 */
public class ReportPanel extends RemittanceFormBase {

	/**
	 * Keys into responseMap for the seven detail entries that both buildFields and showSummary
	 * list; each key is decrypted once, when the class loads, through SecretStore.
	 */
	private static final String firstKey = SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY==");
	private static final String thirdKey = SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH==");
	private static final String secondKey = SecretStore.getInstance().decryptString("ezxeEtHa+5tFIiLtcjYHyS==");
	private static final String fourthKey = SecretStore.getInstance().decryptString("Qo6pEzxTn7o+xBQy/9iWzh==");
	private static final String fifthKey = SecretStore.getInstance().decryptString("87kpBSnS1hNpeVHa97pdqp==");
	private static final String sixthKey = SecretStore.getInstance().decryptString("sDIPFdE/tVzxYFLQbNQM4N==");
	private static final String spareKey = SecretStore.getInstance().decryptString("02MPk3uZPALXs/M5/ETmew==");

	/**
	 * Keys under which the save handler stores the formatted date, the tracking flag and the
	 * second text input in the map passed to showSummary and then to sendRequest.
	 */
	public static final String sessionKey = SecretStore.getInstance().decryptString("p9p9QfDq+13pF0DOc2Op5k==");
	public static final String trackingFlagKey = SecretStore.getInstance().decryptString("L6IASA+zP1GIGHklGy3qil==");
	public static final String descriptionKey = SecretStore.getInstance().decryptString("R8Eb6qKu1u9Of1BqEqFnPdhTD7rlGF2WDXzqdjrHsp0=");
	/**
	 * Unlike the three keys above, this one is only used to read an entry from responseMap, as the
	 * seventh detail row.
	 */
	public static final String seventhKey = SecretStore.getInstance().decryptString("33fMmCo2HbxY6qy3iKqh1zSa9BP/V06nld5nCuiCUPD=");

	@Override
	protected void loadScreenData() throws Exception {
		// The panel returned by showDialog is the container that receives every row built below,
		// so it must exist before any row is added.
		this.showMessage(getTitle());
		Panel p1 = showDialog(getTitle());
		FormRow fr2 = new FormRow(SecretStore.getInstance().decryptString("F8iLuyLhicqxf27/UwJurf=="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
		p1.add(fr2);

		// Only the cell c2 is used from this spec; every labelled row below is placed into c2,
		// while each row panel gets its own fresh GridSpec(1, 2).
		GridSpec gs2 = new GridSpec(1, 2);
		GridSpec.Cell c2 = gs2.cell();
		c2.setSpan(38);
		gs2.setFill(true);
		Panel p2_2col = new Panel(new GridSpec(1, 2));
		p2_2col.setCssClass(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p2_2col.getStyle().setBorder(Alignment.leading());
		p1.add(p2_2col);
		// The value shown is the session's product code, the same value showSummary lists first in
		// its summary.
		FieldLabel p2NameField = new FieldLabel(session.getProductCode(), SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));// add user's name
		p2_2col.place(c2, new FormRow(SecretStore.getInstance().decryptString("zlz79DxfVYizZDJ4iywxww=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
				.add(p2NameField);

		Panel p3_2col = new Panel(new GridSpec(1, 2));
		p3_2col.setCssClass(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p3_2col.getStyle().setBorder(Alignment.leading());
		p1.add(p3_2col);
		// This label receives today's date as its argument further down, once the icon buttons
		// have been built.
		FieldLabel p3Label1 = new FieldLabel(SecretStore.getInstance().decryptString("cqjO1UdnfQ+k9/XaFGWNn7mXdPcBdZPk1g4nsFIfake="), SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));

		// Rebuilds the whole screen through buildScreen; any failure is passed to
		// WalletErrorHandler instead of escaping the listener.
		ActionListener reloadListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					buildScreen();
				} catch (Exception ex) {
					WalletErrorHandler.handleError(ex);
				}
			}
		};

		// Icon buttons: one shows the details dialog, the other reloads the screen
		final Contact iconContact =  AppResources.getInstance().getString(SecretStore.getInstance().decryptString("XjaLaC6YDmKY5DjZD7Vzsd=="));
		// Both icon buttons share iconContact and size 4.0, and their margin and padding are
		// zeroed so they sit tightly together in flowPanel.
		Button addButton = new Button(ButtonFactory.createIcon('\ue8f4', iconContact, 4.0F));
		addButton.getStyle().setBorder(Alignment.center());
		addButton.getStyle().setMargin(0, 0, 0, 0);
		addButton.getStyle().setPadding(0, 0, 0, 0);
		Button refreshButton = new Button(ButtonFactory.createIcon('\ue3c9', iconContact, 4.0F));
		refreshButton.getStyle().setBorder(Alignment.center());
		refreshButton.addActionListener(reloadListener);
		refreshButton.getStyle().setMargin(0, 0, 0, 0);
		refreshButton.getStyle().setPadding(0, 0, 0, 0);

		Panel flowPanel = new Panel(new BorderLayouts(1));
		flowPanel.getStyle().setMargin(0, 0, 0, 0);
		flowPanel.getStyle().setPadding(0, 0, 0, 0);
		p3Label1.setArgs(DateUtils.today());
		// Opens a message dialog titled with at most the first 18 characters of the current
		// transaction's label (a 25-character label is cut to 18), with buildFields as its body
		// and a single dismiss action.
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					Dialogs.showMessage(RemitTerms.substringSafe(currentTransaction.getLabel(), 0, 18), buildFields(),
							new DialogAction(SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ==")));
				} catch (Exception ex) {
					WalletErrorHandler.handleError(ex);
				}
			}
		});
		flowPanel.add(addButton);
		flowPanel.add(refreshButton);
		// The date label goes into cTmp2 with span 75, and flowPanel holding both icons is added
		// after it in p3, which becomes the value beside the date row's label.
		GridSpec gsTmp2 = new GridSpec(1, 2);
		GridSpec.Cell cTmp2 = gsTmp2.cell();
		cTmp2.setSpan(75);
		Panel p3 = new Panel(new GridSpec(1, 2));
		p3.place(cTmp2, p3Label1).add(flowPanel);
		p3_2col.place(c2, new FormRow(SecretStore.getInstance().decryptString("5ltXkNqbfieT0kfnjf8Y+F=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
				.add(p3);

		// Revalidated after its nested panels are added so their sizes are taken into account.
		p3_2col.revalidate();

		Panel p1_2col = new Panel(new GridSpec(1, 2));
		p1_2col.setCssClass(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p1_2col.getStyle().setBorder(Alignment.leading());
		p1.add(p1_2col);
		// The rate text is read once, when the screen is built, followed by a space; it is not
		// refreshed when the amount changes.
		p1_2col.place(c2, new FormRow(SecretStore.getInstance().decryptString("LzoI0mm/iEbC2S4+emRe5f=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
				.add(new FormRow(this.getIndicativeRate() + " "));

		Panel p1_2colb = new Panel(new GridSpec(1, 2));
		p1_2colb.setCssClass(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p1_2colb.getStyle().setBorder(Alignment.leading());
		// Placeholder of ten spaces for the converted amount; the amount listener restores the
		// same text whenever it cannot compute a value.
		final FormRow rateCtrl = new FormRow("          ");
		p1_2colb.place(c2, new FormRow(SecretStore.getInstance().decryptString("ekH3ycwb0pHJdpB3J0vyPs=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
				.add(rateCtrl);

		Panel p1_2colc = new Panel(new GridSpec(1, 2));
		p1_2colc.setCssClass(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p1_2colc.getStyle().setBorder(Alignment.leading());
		// p1_2colc is added to p1 here, but p1_2colb only further down, so the entered-amount row
		// appears above the converted-amount row despite being created later.
		p1.add(p1_2colc);

		// Amount in customer currency
		Panel p11_2col = new Panel(new BorderLayout(2));
		// The session currency symbol sits to the left of the amount field, which takes the
		// centre.
		p11_2col.place("West", new FormRow(session.getCurrencySymbol()));

		final AmountField receiveAmount = new AmountField("", SecretStore.getInstance().decryptString("WyeQB4blKAtk/+YJtwhTvd=="),20,5);

		p11_2col.place("Center", receiveAmount);
		p1_2colc.place(c2, new FormRow(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
				.add(p11_2col);

		// Recalculates the converted amount whenever the entered amount changes
		receiveAmount.addDataChangedListener(new DataChangedListener() {
			@Override
			public void dataChanged(int width, int height) {
				try {
					// Multiplies the indicative rate by the entered text and passes the product to
					// roundTo with the integer parsed from responseMap's optionsKey entry; for
					// example, rate 3.5 and text "100" give 350.0 before rounding. Text such as ""
					// or "12a", or a missing optionsKey entry, makes a parse call throw, and the
					// catch blanks the field.
					double transferAmount  = RemitTerms.roundTo(getIndicativeRate() * Double.parseDouble(receiveAmount.getText()), Integer.parseInt(responseMap.get(RemittanceFormBase.optionsKey)));
					rateCtrl.setText(transferAmount + "");
				} catch (Exception e) {
					rateCtrl.setText("          ");
				}

				// Runs on every change, including the failure path, so the new text width is laid
				// out.
				mainPanel.revalidate();
			}
		});

		p1.add(p1_2colb);
		Spacer cb = new Spacer();
		// The tracking row is added only outside debugMode; cb is created outside the block
		// because the save handler refers to it, though it reads cb only when debugMode is false.
		if (!debugMode) {
			Panel p6_2col = new Panel(new GridSpec(1, 2));
			p6_2col.setCssClass(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
			p6_2col.getStyle().setBorder(Alignment.leading());
			p1.add(p6_2col);
			Panel flowPanel2 = new Panel(new BorderLayout(2));
			FieldLabel trackingNameField = new FieldLabel(SecretStore.getInstance().decryptString("hnGqlBKGrBEhc7n7zIUtryIlbWPz4Auan0b/9ZGKomq="));
			flowPanel2.place("West", cb);
			flowPanel2.place("Center", trackingNameField);
			p6_2col.place(c2, new FieldLabel(SecretStore.getInstance().decryptString("sWUMbghmfP1V8MqwmG0K7l=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
					.add(flowPanel2);
		}
		Panel p7_2col2 = new Panel(new GridSpec(1, 2));
		p7_2col2.setCssClass(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p7_2col2.getStyle().setBorder(Alignment.leading());
		p1.add(p7_2col2);
		// Starts with value 1; the save handler formats rtc.getValue() with DateFormatter2 and
		// stores the result under sessionKey.
		final CheckBox rtc = new CheckBox();
		rtc.setValue(1);
		p7_2col2.place(c2, new FieldLabel(SecretStore.getInstance().decryptString("9TUyvP2p18u0aPJeywxraC=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
				.add(BorderLayout.wrap(rtc));
		//
		Panel p13 = new Panel(new GridSpec(1, 2));
		p13.setCssClass(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p13.getStyle().setBorder(Alignment.leading());
		p1.add(p13);
		// This input is checked by validatePurpose and stored under purposeKey; the second input
		// below is stored under descriptionKey without any check.
		final InputField infoPackage = new InputField(2, 20);
		infoPackage.setPlaceholder(SecretStore.getInstance().decryptString("FTQ9id6WUpzjx+Ik598ehV=="));
		p13.place(c2, new FieldLabel(SecretStore.getInstance().decryptString("x4wTiufUpxtQgrE5fq0U6KHrEbIxRxVNxhiuO2lM3V5="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
				.add(BorderLayout.wrap(infoPackage));
		//
		Panel p14 = new Panel(new GridSpec(1, 2));
		p14.setCssClass(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		p14.getStyle().setBorder(Alignment.leading());
		p1.add(p14);
		final InputField infoPackage2 = new InputField(2, 20);
		infoPackage2.setPlaceholder(SecretStore.getInstance().decryptString("FTQ9id6WUpzjx+Ik598ehV=="));
		p14.place(c2, new FieldLabel(SecretStore.getInstance().decryptString("Um6Qvf6/2JnqiYRA0o826jLs51XipBZhEMgNwt+agWc="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")))
				.add(BorderLayout.wrap(infoPackage2));

		// Revalidated once all input rows exist, before the save button is appended.
		mainPanel.revalidate();
		Panel saveBtnLayout = new Panel(new BorderLayout());
		final Button saveBtn = new Button(SecretStore.getInstance().decryptString("VDd+4BybF7meDedCfTIDLw=="));
		saveBtn.setName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		saveBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// The date is formatted first, then validatePurpose can end the handler
					// silently, then parseDouble throws on a non-numeric amount, which leads to
					// the catch's dialog; the map is built only after both checks pass.
					String sessionValue = new DateFormatter2(SecretStore.getInstance().decryptString("FdGt+PCJ191L/F0UwR+kFm==")).format(rtc.getValue());
					if (!validatePurpose(infoPackage.getText()))
						return;

					// throws when the entered amount is not a number
					Double.parseDouble(receiveAmount.getText());
					HashMap<String, String> map = new HashMap<String, String>();
					// addressKey receives the converted amount from rateCtrl (ten spaces if the
					// listener failed) and beneficiaryKey the entered amount; showSummary reads
					// both back under the same keys.
					map.put(RemittanceFormBase.addressKey, rateCtrl.getText());
					map.put(RemittanceFormBase.beneficiaryKey, receiveAmount.getText());
					map.put(RemittanceFormBase.purposeKey, infoPackage.getText());
					map.put(descriptionKey, infoPackage2.getText());
					map.put(sessionKey, sessionValue);
					// In debugMode the literal key "sendAsRTC" gets "true"; otherwise
					// trackingFlagKey gets the checkbox state as "true" or "false", never both.
					if (debugMode) {
						map.put("sendAsRTC", String.valueOf(debugMode));
					} else {
						map.put(trackingFlagKey, cb.isChecked() ? "true" : "false");
					}
					showSummary(map);
				} catch (Exception e1) {
					// Any exception here, including the amount parse failure, shows a confirm
					// dialog with fixed texts and no follow-up action, and the summary is not
					// shown.
					Dialogs.confirm(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp63UJHtbY1CqhChivx6XcfzWi5ScmPezJIlPD9oja3="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);

				}
			}

		});

		saveBtnLayout.place("Center", saveBtn);
		p1.add(saveBtnLayout);
		p1.revalidate();

		// Called after all rows and the save button are in place so the finished form is
		// displayed.
		refreshDisplay();
	}

	/**
	 * Creates a new panel on each call with seven info rows from responseMap; a key absent from
	 * the map yields null, which is passed straight to createInfoField.
	 */
	protected Panel buildFields() throws Exception {
		Panel resultSummary = new Panel(new BorderLayouts(2));
		resultSummary.setVisible(true);
		resultSummary.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), responseMap.get(firstKey)));
		resultSummary.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), responseMap.get(secondKey)));
		resultSummary.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), responseMap.get(thirdKey)));
		resultSummary.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("vjxmia00s9Bfo4r81IQa20tGxILWTLqhqCfXns/ShS8="), responseMap.get(fourthKey)));
		resultSummary.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("6HhFwoBQJty2Nwa7I1NJfoZGNQsdcMJW6XTjLsiPHh6="), responseMap.get(fifthKey)));
		resultSummary.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("6HuRinPMBjq2Imv1F1JWuS4ksA7vaBnKtiU1AVq9/Am="), responseMap.get(sixthKey)));
		resultSummary.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("zAIl2hmuCxxNzoZSsXYl9JRcw7ZQ7qr3DMs88e5Dvb2="), responseMap.get(seventhKey)));
		return resultSummary;
	}

	/**
	 * Opens a second dialog listing the product code, the seven responseMap details, one more
	 * responseMap entry and then the values collected in map.
	 */
	protected void showSummary(final HashMap<String, String> map) {
		Panel saveForm = showDialog(SecretStore.getInstance().decryptString("2Q9pGmnAXUz7JAvM1W2Hryss0OA+M+BdkwkopIJmy44="));
		saveForm.add(new FormRow(SecretStore.getInstance().decryptString("Wbf9Qo7FUVJcZ2IRh+lKKJ5qP1TNQ3UbjdWsrF0ia3Z="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));

		saveForm.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("1pdOvo0BO9WYNuy41jubgm=="), session.getProductCode()));
		saveForm.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("xZEYMR1f4AT0YmdJAqAyEM=="), responseMap.get(firstKey)));
		saveForm.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("dZCmlBSOziP2U/1DUh7qdiKHdMoAejn/QHfF23PxD10="), responseMap.get(secondKey)));
		saveForm.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), responseMap.get(thirdKey)));
		saveForm.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("vjxmia00s9Bfo4r81IQa20tGxILWTLqhqCfXns/ShS8="), responseMap.get(fourthKey)));
		saveForm.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("6HhFwoBQJty2Nwa7I1NJfoZGNQsdcMJW6XTjLsiPHh6="), responseMap.get(fifthKey)));
		saveForm.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("6HuRinPMBjq2Imv1F1JWuS4ksA7vaBnKtiU1AVq9/Am="), responseMap.get(sixthKey)));
		saveForm.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("zAIl2hmuCxxNzoZSsXYl9JRcw7ZQ7qr3DMs88e5Dvb2="), responseMap.get(seventhKey)));
		saveForm.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("uSBHtDVYFdvw7eIf/1OT6g=="), responseMap.get(SecretStore.getInstance().decryptString("embLPmhS3Os2GLE4SWpTOc=="))));
		// Both amount rows append a space and the session currency symbol, so an entered "100" is
		// shown as "100 " followed by the symbol.
		saveForm.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("qNqUqBd4+YH98X0FArfSoQ=="), map.get(RemittanceFormBase.beneficiaryKey) + " " + session.getCurrencySymbol()));
		saveForm.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("ZzvTqd/Bc/5dPdoNNtGHJO=="), map.get(RemittanceFormBase.addressKey) + " " + session.getCurrencySymbol()));
		saveForm.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("x4wTiufUpxtQgrE5fq0U6KHrEbIxRxVNxhiuO2lM3V5="), map.get(RemittanceFormBase.purposeKey)));
		saveForm.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("Um6Qvf6/2JnqiYRA0o826jLs51XipBZhEMgNwt+agWc="), map.get(descriptionKey)));
		saveForm.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("9TUyvP2p18u0aPJeywxraC=="), map.get(sessionKey)));
		// Mirrors the save handler, which stores trackingFlagKey only when debugMode is false.
		if (!debugMode)
			saveForm.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("sWUMbghmfP1V8MqwmG0K7l=="), map.get(trackingFlagKey)));

		// When a rate notice is pending, rateText is shown in a WalletPanel framed by two empty
		// spacer rows.
		if (rateNotified) {
			WalletPanel walletPanel = new WalletPanel();
			walletPanel.setCssClass(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
			walletPanel.setFirstText(rateText);
			walletPanel.setFirstTitle(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
			saveForm.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
			saveForm.add(walletPanel);
			saveForm.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		}

		Button submit = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
		submit.setName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		submit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Disabling the button before sendRequest keeps repeated taps from sending the
					// same map again; nothing in this handler enables it again, even after an
					// exception.
					submit.setEnabled(false);
					sendRequest(map);
					// When finishSession returns true the flow ends here; otherwise a confirm
					// dialog shows the API status message, and confirming opens the next screen
					// through execute().
					if (RemitTerms.finishSession())
						return;
					if (Dialogs.confirm(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), Session.getInstance().getApi().getStatusMessage(), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null)) {
						new ApplePayScreen().execute();
					}
				} catch (Exception ex) {
					WalletErrorHandler.handleError(ex);
				}
			}

		});

		// A spacer row separates the summary from the submit button, and refreshDisplay then shows
		// the completed dialog.
		saveForm.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		saveForm.add(submit);
		refreshDisplay();
	}
}
