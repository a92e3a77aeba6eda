/*
 * Builds a transfer form, lets the user enter an amount and pick options, and then shows a
 * confirmation panel before submitting. The amount field's listener multiplies the entry by
 * getIndicativeRate and writes the rounded figure into a label beside it. The send button gathers
 * the entered values into a map keyed by RemittanceFormBase constants and passes it to
 * showConfirmation. The confirmation panel's submit button hands that same map to sendRequest.
 * Both loadScreenData and showConfirmation read fixed values from the inherited responseMap
 * through the static keys below, and both end with refreshScreen.
 */
package app.transfer;

import common.ChoicePicker;
import common.ErrorLog;
import common.NoticeBox;
import common.StringDecryptor;
import common.UiHelper;

import data.DataStore;

import g2.a0_2;
import g2.e1_2;
import g2.g1_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;
import g2.v_2;
import g2.z;

import i2.e_2;

import java.util.HashMap;

import q2.d_2;

import screens.ResultScreen;
import screens.TermsScreen;

/**
 * This class relies on inherited state: responseMap, session, screen, beneficiaryNameField,
 * nameCheckResult, rateNotified, rateText and optionsKey. It also relies on inherited helpers:
 * buildPanel, loadDetails, getIndicativeRate, getOptionMap, isValidReference, sendRequest and
 * refreshScreen.
 */
public class PaymentDetailsPage extends RemittanceFormBase {

    /**
     * These keys into responseMap are resolved once, through StringDecryptor, when the class is
     * initialised. Because decryptString runs in a static initialiser, an unchecked exception from
     * it surfaces as a class initialisation error rather than inside loadScreenData.
     */
    private static final String senderNameKey = StringDecryptor.getInstance().decryptString("mWmj1INUXvXUOAQFvM5GTQ==");
    private static final String currencyKey3 = StringDecryptor.getInstance().decryptString("OYlXIXJoYdtN6CaS7tLbmQ==");
    private static final String referenceKey = StringDecryptor.getInstance().decryptString("GBVZ+PP7yrs9od+/kUZXXw==");
    private static final String branchKey = StringDecryptor.getInstance().decryptString("4Hx9TIwd2Az1/bBeedUQ0Q==");
    private static final String accountKey = StringDecryptor.getInstance().decryptString("w3lMzEogE32xtKNHm0y8Ng==");
    private static final String sortCodeKey = StringDecryptor.getInstance().decryptString("02IFa5jZXTAUa/U3/ZLdcg==");
    private static final String payeeKey = StringDecryptor.getInstance().decryptString("c+3NIra1bEHhG0S7PlcBeg==");
    private static final String paymentTypeKey = StringDecryptor.getInstance().decryptString("nftwhnyuV6eFkb1t9iDOZA==");
    private static final String bankKey = StringDecryptor.getInstance().decryptString("wUUAe+XLMPVe4N88aw2Hbw==");
    private static final String ibanKey = StringDecryptor.getInstance().decryptString("smHdky4R/o7+9cl5nhJWNg==");
    private static final String bicKey = StringDecryptor.getInstance().decryptString("ddlooENDFegY51P6IUPZIg==");
    private static final String amountKey3 = StringDecryptor.getInstance().decryptString("2iFGquj5qVpu9XTOx5o42Q==");
    private static final String dateKey = StringDecryptor.getInstance().decryptString("1PJl1AQFHMpL/hw222A6Sw==");
    private static final String nameKey = StringDecryptor.getInstance().decryptString("bCJPjYOcnEJz3lJYpC8orQ==");
    private static final String addressKey2 = StringDecryptor.getInstance().decryptString("z7Z7X3IyfJDVISdjTlWc/g==");
    private static final String countryKey2 = StringDecryptor.getInstance().decryptString("ZxGM3s2u/ayKnN/gJdbIFQ==");
    private static final String phoneKey = StringDecryptor.getInstance().decryptString("IwM8TDjNnP2FPct1EOQQLg==");
    private static final String emailKey = StringDecryptor.getInstance().decryptString("ft2I4EfKOi6NRjJUhRbP4g==");

    /**
     * Builds every section in a fixed order, mostly as labelled rows that pair a caption with a
     * value widget. Displayed values are taken from responseMap, beneficiaryNameField and
     * nameCheckResult as they stand at build time. Exceptions from the build itself propagate to
     * the caller, while each callback catches its own.
     */
    @Override
    public void loadScreenData() throws Exception {
        setTitle(getTitle());
        // The same getTitle() value feeds both setTitle and buildPanel. The returned rootPanel
        // receives every section, the disclaimer and the footer through R6, in the order written
        // here.
        s_2 rootPanel = buildPanel(getTitle());

        j0_2 subtitle = new j0_2(StringDecryptor.getInstance().decryptString("F8vRerUtaqvcl79/HjPynw=="),
                StringDecryptor.getInstance().decryptString("M9h4/O8ZMG72NH6dSUMKTA=="));
        rootPanel.R6(subtitle);

        d_2 constraintsFill = new d_2(0x01, 0x02);
        d_2.a_2 fillCons = constraintsFill.p();
        // fillCons is one constraint object reused for the caption of every labelled row on this
        // page, so the value given to y here affects all of those rows at once.
        fillCons.y(38);
        constraintsFill.F(true);

        s_2 sourcePanel = new s_2(new d_2(0x01, 0x02));
        sourcePanel.m6(StringDecryptor.getInstance().decryptString("IH2MHR3o4Ov2T5eI+geNy5dT4oCXNKaldc5zucR4iFo="));
        sourcePanel.f1().I0(n2.a_2.f());
        rootPanel.R6(sourcePanel);

        // The sender row's value widget is built from the session layout, not from responseMap.
        k1.j_2 senderValue = new k1.j_2(this.session.getLayout(), StringDecryptor.getInstance().decryptString("caVV0SQR6KKTlLeaRkHtiQ=="));
        j0_2 sourceLabel = new j0_2(StringDecryptor.getInstance().decryptString("zlz79DxfVYizZDJ4iywxww=="),
                StringDecryptor.getInstance().decryptString("qHBQItXFT6vuifwa+T8EzQ=="));
        sourcePanel.T6(fillCons, sourceLabel).R6(senderValue);

        s_2 beneficiaryPanel = new s_2(new d_2(0x01, 0x02));
        beneficiaryPanel.m6(StringDecryptor.getInstance().decryptString("IH2MHR3o4Ov2T5eI+geNy5dT4oCXNKaldc5zucR4iFo="));
        beneficiaryPanel.f1().I0(n2.a_2.f());
        rootPanel.R6(beneficiaryPanel);

        k1.j_2 recipientValue = new k1.j_2(StringDecryptor.getInstance().decryptString("cqhB9PewtL+r6/NqBXCUz5xUkYeQqLYw4u1twOZgdec="),
                StringDecryptor.getInstance().decryptString("caVV0SQR6KKTlLeaRkHtiQ=="));
        // Callback for the refresh button: it reruns loadDetails and logs any failure instead of
        // letting the exception escape the callback.
        i2.b_2 nameAction = new i2.b_2() {
            @Override
            public void l(i2.a_2 e) {
                try {
                    loadDetails();
                } catch (Exception x) {
                    ErrorLog.log(x);
                }
            }
        };
        n2.g_2 fontMarlow = n2.j_2.n().j(StringDecryptor.getInstance().decryptString("XjjEfH8XCoUL5JjTR8Fyog=="));
        // beneInfoBtn and refreshBtn get the same four styling calls; they differ only in glyph
        // and in the callback each is given.
        g2.g_2 beneInfoBtn = new g2.g_2(a0_2.k0('\ue8f4', fontMarlow, 4.0F));
        beneInfoBtn.f1().I0(n2.a_2.q());
        beneInfoBtn.f1().s1(0, 0, 0, 0);
        beneInfoBtn.f1().b1(0, 0, 0, 0);

        g2.g_2 refreshBtn = new g2.g_2(a0_2.k0('\ue3c9', fontMarlow, 4.0F));
        refreshBtn.f1().I0(n2.a_2.q());
        refreshBtn.A7(nameAction);
        refreshBtn.f1().s1(0, 0, 0, 0);
        refreshBtn.f1().b1(0, 0, 0, 0);

        s_2 headerNorth = new s_2(new l2.b_2(0x01));
        headerNorth.f1().s1(0, 0, 0, 0);
        headerNorth.f1().b1(0, 0, 0, 0);
        // recipientValue copies beneficiaryNameField's text once, at build time.
        recipientValue.v(beneficiaryNameField.a());
        beneInfoBtn.A7(new i2.b_2() {
            @Override
            public void l(i2.a_2 e) {
                try {
                    // The dialog title is the responseMap sender value passed through
                    // UiHelper.shorten with 0 and 18. The body is a fresh buildSummaryPanel made
                    // on each click, so it shows responseMap as it is at that moment.
                    u_2.sc(UiHelper.shorten(responseMap.get(senderNameKey), 0, 18), buildSummaryPanel(),
                            new g2.n_2(StringDecryptor.getInstance().decryptString("ZCVLWl4+4doRuGgV5DNWbQ==")));
                } catch (Exception x) {
                    ErrorLog.log(x);
                }
            }
        });
        headerNorth.R6(beneInfoBtn);
        headerNorth.R6(refreshBtn);

        // beneCons is a separate constraint object with 75, used only for the recipient value in
        // this row, so changing it leaves the shared fillCons untouched.
        d_2.a_2 beneCons = new d_2(0x01, 0x02).p();
        beneCons.y(75);
        s_2 beneficiaryLabelPanel = new s_2(new d_2(0x01, 0x02));
        beneficiaryLabelPanel
                .T6(beneCons, recipientValue)
                .R6(headerNorth);
        j0_2 recipientLabel = new j0_2(StringDecryptor.getInstance().decryptString("5liAaDsaqbaM8ntgqk6S+Q=="),
                StringDecryptor.getInstance().decryptString("qHBQItXFT6vuifwa+T8EzQ=="));
        beneficiaryPanel.T6(fillCons, recipientLabel).R6(beneficiaryLabelPanel);
        beneficiaryPanel.B8();

        s_2 rateParamsPanel = new s_2(new d_2(0x01, 0x02));
        rateParamsPanel.m6(StringDecryptor.getInstance().decryptString("IH2MHR3o4Ov2T5eI+geNy5dT4oCXNKaldc5zucR4iFo="));
        rateParamsPanel.f1().I0(n2.a_2.f());
        // The ten-space string is the empty state of the converted figure; the amount listener
        // restores exactly this string whenever conversion fails.
        j0_2 rateValueLabel = new j0_2("          ");

        j0_2 rateCaption = new j0_2(StringDecryptor.getInstance().decryptString("ekA3suvj1pZLxtG1B4yeCw=="),
                StringDecryptor.getInstance().decryptString("qHBQItXFT6vuifwa+T8EzQ=="));
        rateParamsPanel.T6(fillCons, rateCaption).R6(rateValueLabel);
        s_2 amountPanel = new s_2(new d_2(0x01, 0x02));
        amountPanel.m6(StringDecryptor.getInstance().decryptString("IH2MHR3o4Ov2T5eI+geNy5dT4oCXNKaldc5zucR4iFo="));
        amountPanel.f1().I0(n2.a_2.f());
        rootPanel.R6(amountPanel);

        s_2 amountBox = new s_2(new l2.a_2(0x02));
        // The currency caption is read from responseMap once at build time. showConfirmation
        // appends the same currencyKey3 value to the entered amount.
        amountBox.T6("West", new j0_2(responseMap.get(currencyKey3)));

        g1_2 amountInput = new g1_2("", StringDecryptor.getInstance().decryptString("WyoPC5zqNSwq/+HQmryKvg=="), 20, 5);
        amountBox.T6("Center", amountInput);

        j0_2 amountLabel = new j0_2(StringDecryptor.getInstance().decryptString("NfsAqOaGXUnAZVJFoLm9aA=="),
                StringDecryptor.getInstance().decryptString("qHBQItXFT6vuifwa+T8EzQ=="));
        amountPanel.T6(fillCons, amountLabel).R6(amountBox);
        // This listener on amountInput multiplies the typed text by getIndicativeRate, rounds the
        // product with the count parsed from responseMap's optionsKey entry, and writes the result
        // into rateValueLabel.
        amountInput.P6(new e_2() {
            @Override
            public void a(int i, int x) {
                try {
                    double rate = getIndicativeRate();

                    // Example: text "100" with a rate of 1.25 gives 125.0 before rounding. Empty
                    // or non-numeric text throws NumberFormatException and lands in the catch.
                    double amount = Double.parseDouble(amountInput.a()) * rate;
                    // Integer.parseInt also throws if the optionsKey entry is missing or is not an
                    // integer, which blanks the label in the same way.
                    amount = UiHelper.round(amount, Integer.parseInt(responseMap.get(optionsKey)));
                    // Concatenating with "" uses Double.toString, so a whole result shows as
                    // "125.0", not "125".
                    rateValueLabel.v(amount + "");
                } catch (Exception ex) {
                    // Any failure, including one from getIndicativeRate, resets the label instead
                    // of leaving the previous figure in place.
                    rateValueLabel.v("          ");
                }
                // screen.B8() runs after both the success branch and the failure branch.
                screen.B8();
            }
        });

        // rateParamsPanel is built before the amount section but is handed to rootPanel after it.
        rootPanel.R6(rateParamsPanel);
        s_2 filterPanel = new s_2(new d_2(0x01, 0x02));
        filterPanel.m6(StringDecryptor.getInstance().decryptString("IH2MHR3o4Ov2T5eI+geNy5dT4oCXNKaldc5zucR4iFo="));
        filterPanel.f1().I0(n2.a_2.f());
        rootPanel.R6(filterPanel);

        s_2 filterContent = new s_2(new l2.a_2(0x02));
        ChoicePicker filterCombo = new ChoicePicker("Transaction Type", false);
        // The transaction type choices come entirely from getOptionMap; the selected value is what
        // sendAction stores under transactionTypeKey.
        filterCombo.setChoices(getOptionMap());

        filterContent.T6("Center", filterCombo);
        k1.j_2 filterCaption = new k1.j_2("Transaction Type",
                StringDecryptor.getInstance().decryptString("qHBQItXFT6vuifwa+T8EzQ=="));

        filterPanel.T6(fillCons, filterCaption).R6(filterContent);
        s_2 paymentPanel = new s_2(new d_2(0x01, 0x02));
        paymentPanel.m6(StringDecryptor.getInstance().decryptString("IH2MHR3o4Ov2T5eI+geNy5dT4oCXNKaldc5zucR4iFo="));
        paymentPanel.f1().I0(n2.a_2.f());
        rootPanel.R6(paymentPanel);

        e1_2 paymentTextarea = new e1_2(0x02, 0x14);
        paymentTextarea.U7(StringDecryptor.getInstance().decryptString("FTX3va0OLnwss+Dp730qvQ=="));
        // The details textarea starts with responseMap's paymentTypeKey value. Whatever the user
        // leaves here is checked by isValidReference and then sent under purposeKey.
        paymentTextarea.v(responseMap.get(paymentTypeKey));

        k1.j_2 paymentCaption = new k1.j_2("Details of Payment",
                StringDecryptor.getInstance().decryptString("qHBQItXFT6vuifwa+T8EzQ=="));
        paymentPanel.T6(fillCons, paymentCaption).R6(l2.a_2.o(paymentTextarea));

        s_2 purposePanel = new s_2(new d_2(0x01, 0x02));
        purposePanel.m6(StringDecryptor.getInstance().decryptString("IH2MHR3o4Ov2T5eI+geNy5dT4oCXNKaldc5zucR4iFo="));
        purposePanel.f1().I0(n2.a_2.f());
        rootPanel.R6(purposePanel);

        s_2 purposeContent = new s_2(new l2.a_2(0x02));
        // The purpose picker gets two fixed choices, each using the same string as both label and
        // value. setSelected is then called with the second pair, which is the value sendAction
        // stores under purposeCodeKey unless the user changes it.
        ChoicePicker purposeCombo = new ChoicePicker(StringDecryptor.getInstance().decryptString("06RFDXQchr7qoEHmAjCG4VyLcluozidIdENxXGYg2Yc="), false);
        purposeCombo.addChoice(StringDecryptor.getInstance().decryptString("8uerODTbEJ6+uXj9gtFyaQ=="),
                StringDecryptor.getInstance().decryptString("8uerODTbEJ6+uXj9gtFyaQ=="));
        purposeCombo.addChoice(StringDecryptor.getInstance().decryptString("MUHY67JemxEn7QvLelEXoA=="),
                StringDecryptor.getInstance().decryptString("MUHY67JemxEn7QvLelEXoA=="));

        purposeCombo.setSelected(StringDecryptor.getInstance().decryptString("MUHY67JemxEn7QvLelEXoA=="),
                StringDecryptor.getInstance().decryptString("MUHY67JemxEn7QvLelEXoA=="));
        purposeContent.T6("Center", purposeCombo);

        k1.j_2 purposeCaption = new k1.j_2(
                StringDecryptor.getInstance().decryptString("egtaANgxea+jeoQrRZXpKjkO7nJUmU0hfNCIMazNr/w="),
                StringDecryptor.getInstance().decryptString("qHBQItXFT6vuifwa+T8EzQ=="));

        purposePanel.T6(fillCons, purposeCaption).R6(purposeContent);
        s_2 fraudPanel = new s_2(new d_2(0x01, 0x02));
        fraudPanel.m6(StringDecryptor.getInstance().decryptString("IH2MHR3o4Ov2T5eI+geNy5dT4oCXNKaldc5zucR4iFo="));
        fraudPanel.f1().I0(n2.a_2.f());
        rootPanel.R6(fraudPanel);

        e1_2 fraudTextarea = new e1_2(0x02, 0x14);
        // This textarea is pre-filled with the inherited nameCheckResult as it stands when the
        // page is built.
        fraudTextarea.v(nameCheckResult);
        fraudTextarea.S7(false);

        k1.j_2 fraudCaption = new k1.j_2("Name Check Result",
                StringDecryptor.getInstance().decryptString("qHBQItXFT6vuifwa+T8EzQ=="));
        fraudPanel.T6(fillCons, fraudCaption).R6(l2.a_2.o(fraudTextarea));
        s_2 nameCheckPanel = new s_2(new d_2(0x01, 0x02));
        nameCheckPanel.m6(StringDecryptor.getInstance().decryptString("IH2MHR3o4Ov2T5eI+geNy5dT4oCXNKaldc5zucR4iFo="));
        nameCheckPanel.f1().I0(n2.a_2.f());
        rootPanel.R6(nameCheckPanel);

        s_2 tokenPanel = new s_2(new l2.a_2(0x02));
        // The boolean from tokenPlaceholder.P7() gates sendAction: when it is false, an error
        // dialog is shown and showConfirmation is never reached.
        g2.l_2 tokenPlaceholder = new g2.l_2();
        tokenPanel.T6("West", tokenPlaceholder);
        g2.g_2 termsButton = new g2.g_2(StringDecryptor.getInstance().decryptString("ibP4n/BBlLl10EC9HszsfHifRjJZqEsUCv72L1BYnFg="));
        termsButton.f1().I0(n2.a_2.q());
        termsButton.f1().K1(1);

        // Opens TermsScreen with the form from v_2.h0().S() set as its previous form; a failure is
        // only logged and shows the user nothing.
        termsButton.A7(new i2.b_2() {
            @Override
            public void l(i2.a_2 e) {
                try {
                    TermsScreen step = new TermsScreen();
                    step.setPreviousForm(v_2.h0().S());
                    step.show();
                } catch (Exception ex) {
                    ErrorLog.log(ex);
                }
            }
        });
        tokenPanel.T6("Center", termsButton);
        nameCheckPanel.T6(fillCons, new k1.j_2(StringDecryptor.getInstance().decryptString("+xpOzApHm09EfWiFG1UKjg=="),
                StringDecryptor.getInstance().decryptString("qHBQItXFT6vuifwa+T8EzQ=="))).R6(tokenPanel);
        screen.B8();
        e1_2 disclaimerArea = new e1_2("Message");
        disclaimerArea.S7(false);
        disclaimerArea.f1().o0(0xFF);
        disclaimerArea.f1().P0(0x9D6D, true);
        disclaimerArea.f1().Q0(z.y(0, 0, 0));
        disclaimerArea.f1().j0(1);
        disclaimerArea.v("Please note that payments made after 2 PM UK time will be value dated the next working day. " +
                "For example, any payment made on Friday after 2 PM will be processed immediately, " +
                "meaning your account will be debited, but the payment to the beneficiary will be credited on the next working day, i.e., Monday. " +
                "For any urgent payment requests, please contact your Branch or Relationship Manager.");
        rootPanel.R6(disclaimerArea);

        s_2 footerPanel = new s_2(new l2.a_2());
        g2.g_2 sendButton = new g2.g_2(StringDecryptor.getInstance().decryptString("VDd+6DxlR9pwWjvSbPBPJg=="));
        sendButton.m6(StringDecryptor.getInstance().decryptString("D2zdBH7+zsb6grnW+3PQnA=="));

        // Send flow: the amount must parse as a double, and then sendAction validates the input
        // and builds the request map. Any exception, whether from the parse or from anything
        // sendAction calls (including showConfirmation), falls into the same catch and shows the
        // same error dialog.
        sendButton.A7(new i2.b_2() {
            @Override
            public void l(i2.a_2 e) {
                try {
                    // The parsed value is discarded; this call only rejects text such as "" or
                    // "12a" before anything else runs.
                    Double.parseDouble(amountInput.a());
                    sendAction();
                } catch (Exception ex) {
                    // invalid request
                    u_2.Bc(StringDecryptor.getInstance().decryptString("lvWNXmKWSR6oi8vOqN3tZQ=="),
                            StringDecryptor.getInstance().decryptString("Gp46HTMjiQ3ZgeIrabc4WscfHs0FwqMjwVNqSQ5idd0="),
                            StringDecryptor.getInstance().decryptString("ZCVLWl4+4doRuGgV5DNWbQ=="), null);
                }
            }

            private void sendAction() throws Exception {
                // An invalid reference stops here, before the map is built; sendAction itself
                // shows nothing in this case.
                if (!isValidReference(paymentTextarea.a())) return;

                // A new map is built on each send. Because the values are strings read at the
                // click, showConfirmation and its submit callback keep that snapshot even if the
                // form is edited afterwards.
                HashMap<String, String> reqData = new HashMap<>();
                // The converted figure goes under addressKey and the raw amount under
                // beneficiaryKey. showConfirmation reads them back by those same keys, so both
                // methods must change together. If conversion had failed, the ten-space
                // placeholder is what gets stored here.
                reqData.put(RemittanceFormBase.addressKey, rateValueLabel.a());
                reqData.put(RemittanceFormBase.beneficiaryKey, amountInput.a());
                reqData.put(RemittanceFormBase.purposeCodeKey, purposeCombo.getSelectedValue());
                reqData.put(RemittanceFormBase.transactionTypeKey, filterCombo.getSelectedValue());
                reqData.put(RemittanceFormBase.purposeKey, paymentTextarea.a());
                // The literal "Name Check Result" is also the key showConfirmation reads, so the
                // two spellings must stay identical.
                reqData.put("Name Check Result", fraudTextarea.a());

                // This check runs after the map is built but before confirmation, so a false
                // result discards the map.
                if (!tokenPlaceholder.P7()) {
                    u_2.Bc(StringDecryptor.getInstance().decryptString("lvWNXmKWSR6oi8vOqN3tZQ=="),
                            StringDecryptor.getInstance().decryptString("9wPH7W9sPyCnx8K0KIhE+rKMjTFiX5BPaMh2HkeQ25s="),
                            StringDecryptor.getInstance().decryptString("ZCVLWl4+4doRuGgV5DNWbQ=="), null);
                    return;
                }

                showConfirmation(reqData);
            }
        });

        footerPanel.T6("Center", sendButton);
        rootPanel.R6(footerPanel);
        rootPanel.B8();

        // refreshScreen runs last, once every section and the footer are in place.
        refreshScreen();
    }

    /**
     * Builds the panel shown in the beneficiary info dialog, creating it fresh on each call. It
     * holds responseMap values under senderNameKey, sortCodeKey, accountKey and payeeKey, then a
     * heading label, then bankKey, ibanKey and dateKey, then another heading label and
     * referenceKey.
     */
    protected s_2 buildSummaryPanel() throws Exception {
        s_2 panel = new s_2(new l2.b_2(0x02));
        panel.S8(true);

        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("xZRTUQ9n8EO4FcaBOyDxBQ=="), responseMap.get(senderNameKey)));
        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("dZHflQPWrcP0S/9MJi4iftARcRgHrug/FFeF13SjQ08="), responseMap.get(sortCodeKey)));
        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), responseMap.get(accountKey)));
        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("tTVYtE4QIoFPL3celVK7tLfDj2bHkYMj9rZCErIoIXo="), responseMap.get(payeeKey)));
        panel.R6(new j0_2(StringDecryptor.getInstance().decryptString("7fQtSFRl7s0jvcCLf5bBWFRjQweKxlD0O+96+/UpHmk="),
                StringDecryptor.getInstance().decryptString("FzJipZJF7u0PHqKZA3TTDw==")));

        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("PXFR0B4n4lhQAduEgTl+og=="), responseMap.get(bankKey)));
        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("KvykvqjgoY17JEyE+ke5pQ=="), responseMap.get(ibanKey)));
        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("Jb1KRCvPp6fooSCd4RHAW8Fipez1zOaOWENxncdCr1YobtOUXXaEqbgjfz3rsgiZ"), responseMap.get(dateKey)));
        panel.R6(new j0_2(StringDecryptor.getInstance().decryptString("3UtgvCO2XvQptC7IXGH7TA=="),
                StringDecryptor.getInstance().decryptString("FzJipZJF7u0PHqKZA3TTDw==")));
        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("La5R3IIR3QyOra9GXPbmKA=="), responseMap.get(referenceKey)));

        return panel;
    }

    /**
     * Builds a confirmation panel through buildPanel. It repeats buildSummaryPanel's rows without
     * the payeeKey row, and shows amountKey3 in the place where the summary uses ibanKey. The
     * user's entries from formData follow, and the submit button later passes that same formData
     * to sendRequest unchanged.
     */
    protected void showConfirmation(HashMap<String, String> formData) throws Exception {
        s_2 panel = buildPanel(
                StringDecryptor.getInstance().decryptString("2Q2vIrtKAOp7UAsW5L9Onnet2GT+U+WlgxfxcUUih34="));
        panel.R6(new j0_2(StringDecryptor.getInstance().decryptString("Wbe2Cm0DQQWuN6XUc+wXQW2lB0RHP2WqpbPfiO6as0M="),
                StringDecryptor.getInstance().decryptString("M9h4/O8ZMG72NH6dSUMKTA==")));

        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("xZRTUQ9n8EO4FcaBOyDxBQ=="), responseMap.get(senderNameKey)));
        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("dZHflQPWrcP0S/9MJi4iftARcRgHrug/FFeF13SjQ08="), responseMap.get(sortCodeKey)));
        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("MJYK+hsSbQHmjm7BEVkIIADQK0pdjHMML4VSakSFDCE="), responseMap.get(accountKey)));
        panel.R6(new j0_2(StringDecryptor.getInstance().decryptString("7fQtSFRl7s0jvcCLf5bBWFRjQweKxlD0O+96+/UpHmk="),
                StringDecryptor.getInstance().decryptString("FzJipZJF7u0PHqKZA3TTDw==")));

        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("PXFR0B4n4lhQAduEgTl+og=="), responseMap.get(bankKey)));
        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("KvykvqjgoY17JEyE+ke5pQ=="), responseMap.get(amountKey3)));
        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("Jb1KRCvPp6fooSCd4RHAW8Fipez1zOaOWENxncdCr1YobtOUXXaEqbgjfz3rsgiZ"), responseMap.get(dateKey)));
        panel.R6(new j0_2(StringDecryptor.getInstance().decryptString("3UtgvCO2XvQptC7IXGH7TA=="),
                StringDecryptor.getInstance().decryptString("FzJipZJF7u0PHqKZA3TTDw==")));
        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("La5R3IIR3QyOra9GXPbmKA=="), responseMap.get(referenceKey)));

        // Example: amount "100" with a responseMap currency of "X" shows "100 X". A key absent
        // from formData would render as "null", because string concatenation prints null that way.
        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("qNtLxVz1+SF62O3HRngHlQ=="), formData.get(beneficiaryKey) + " " + responseMap.get(currencyKey3)));
        // The converted figure is paired with session.getCurrency(), not with the responseMap
        // currency used for the entered amount.
        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("ZzoHoe/Ws/5sLwyJGgFTCQ=="), formData.get(addressKey) + " " + session.getCurrency()));

        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("x4rAlqbTaekQgnB9sx5B0WKdUdFfTvTZmluaZ9xV0B8="), formData.get(purposeKey)));

        panel.R6(UiHelper.infoRow("Transaction Type Code", formData.get(RemittanceFormBase.transactionTypeKey)));
        panel.R6(UiHelper.infoRow(StringDecryptor.getInstance().decryptString("egtaANgxea+jeoQrRZXpKipv8NnvAgdDtAzoLGdz21g="), formData.get(RemittanceFormBase.purposeCodeKey)));
        panel.R6(UiHelper.infoRow("Name Check Result", formData.get("Name Check Result")));

        // The rate notice appears only when the inherited rateNotified flag is set; it shows
        // rateText between two empty spacer labels.
        if (rateNotified) {
            NoticeBox rateNotice = new NoticeBox();
            rateNotice.m6(StringDecryptor.getInstance().decryptString("QpWodsNY+Y2suq0WEGK3xA=="));
            rateNotice.setContent(rateText);
            rateNotice.setCaption(StringDecryptor.getInstance().decryptString("nSKyC0VBxrnmy4DQKjaboDUjyUKYWlsdUCFik7NeH4I="));

            panel.R6(new j0_2("", StringDecryptor.getInstance().decryptString("PTqTRjySVXI1/PijUorE9A==")));
            panel.R6(rateNotice);
            panel.R6(new j0_2("", StringDecryptor.getInstance().decryptString("PTqTRjySVXI1/PijUorE9A==")));
        }

        g2.g_2 submitButton = new g2.g_2(StringDecryptor.getInstance().decryptString("5m33vnJLvu6A4Rqf8aOJQw=="));
        submitButton.m6(StringDecryptor.getInstance().decryptString("D2zdBH7+zsb6grnW+3PQnA=="));
        // Submit: sendRequest runs with the map built at send time. If UiHelper.hasError() is
        // true, the flow stops before the dialog. ResultScreen opens only when u_2.Bc returns
        // true, and any exception is logged.
        submitButton.A7(new i2.b_2() {
            @Override
            public void l(i2.a_2 e) {
                try {
                    // submitButton.q6(false) is called before the request, and none of the later
                    // branches call q6 again.
                    submitButton.q6(false);
                    sendRequest(formData);

                    if (UiHelper.hasError()) return;

                    // The dialog body comes from the settings held by DataStore, not from this
                    // page.
                    if (u_2.Bc(StringDecryptor.getInstance().decryptString("qrbC+S6pVh90FJQ3KXMBxg=="),
                            DataStore.getInstance().getSettings().getConfirmationText(),
                            StringDecryptor.getInstance().decryptString("td8fGF2GCijvJ45Uify/7w=="), null)) {
                        ResultScreen screen = new ResultScreen();
                        screen.show();
                    }
                } catch (Exception x) {
                    ErrorLog.log(x);
                }
            }
        });

        panel.R6(new j0_2("", StringDecryptor.getInstance().decryptString("PTqTRjySVXI1/PijUorE9A==")));
        panel.R6(submitButton);

        // refreshScreen runs after the submit button is in place, as at the end of loadScreenData.
        refreshScreen();
    }
}
