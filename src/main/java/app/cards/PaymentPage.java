/*
 * Drives a multi-step payment screen: it lists payable services, takes an amount and method,
 * checks the amount against the charge's bounds, and submits through a ServiceRequests store.
 * setArgs builds the service list, and tapping a card leads to showDetail, showMethodChoices,
 * showEntryEditor or a separate bill-payment screen, then through showTransferDetails to
 * validateService. showSummary gathers positive charges, lets rows be removed, and confirms the
 * rest through showTransferList and confirmEntries. showPayees and showBeneficiaryForm register a
 * beneficiary: processBeneficiary validates, showConfirmation shows a review, and an OTP step ends
 * in sendPayment. After each server call, RemitTerms.finishSession() returning true cuts the flow
 * short.
 */
package app.cards;

import app.api.Charge;
import app.api.Product;
import app.api.ProductSummary;
import app.api.Session;
import app.api.ServiceItem;
import app.api.Shipment;

import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.core.WalletPanel;

import app.screens.Customer;
import app.screens.DewaBillPayment;
import app.screens.OtpPage;
import app.screens.ServiceRequests;

import com.calrovio.hmobile.json.main.Labels;

import ui.Alignment;
import ui.AmountField;
import ui.AppRuntime;
import ui.Button;
import ui.ButtonFactory;
import ui.CssClass;
import ui.Dialogs;
import ui.FormRow;
import ui.GridSpec;
import ui.Icon;
import ui.ImageView;
import ui.LayoutConstraints;
import ui.ListCell;
import ui.OptionButton;
import ui.Panel;
import ui.Selection;

import com.codename1.ui.events.ActionEvent;
import ui.events.ActionListener;

import ui.layout.BorderLayout;
import ui.layout.BorderLayouts;
import ui.layout.ScrollPaneFactory;

import ui.widgets.AsyncLoader;
import ui.widgets.FieldLabel;
import ui.widgets.ProgressDialog;

import util.async.ExtendedCallback;
import util.async.ResultCallback;

import util.format.Money;

import util.log.Log2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaymentPage extends BaseDialog {

    /**
     * Created lazily by getStore. removeItem, validateService and runBatchTransfers read this
     * field directly, so each relies on getStore having already run on the path that reaches it;
     * setArgs calls getStore before any of those can be triggered.
     */
    private ServiceRequests store;

    /**
     * Static entry point into the private applyDeduction. Its parameters are in the same order as
     * the arguments passed to DeductAction in showSummary: dialog, row panel, detail panel, shared
     * total, charge, total button and remaining list.
     */
    public static void performDeduction(ProgressDialog pd, Panel class1, Panel class2, double[] total, Charge trn, Button totalLbl, List entries, ActionEvent event) {
        applyDeduction(pd, class1, class2, total, trn, totalLbl, entries, event);
    }

    /**
     * Static entry point into the private processBeneficiary on a given page. Its argument order
     * matches the PaymentActionListener built in showBeneficiaryForm: page, alias field, number
     * field, payee, option group, purpose field.
     */
    public static void performBeneficiary(PaymentPage page, AmountField aliasField, AmountField myField, Shipment tx, Selection selection, AmountField purposeField, ActionEvent event) {
        page.processBeneficiary(aliasField, myField, tx, selection, purposeField, event);
    }

    /**
     * Runs only when the first confirm dialog returns true. The service is then handed to
     * store.contactDetails. If finishSession reports true, the method returns without the notice
     * and without goBack. The second dialog's return value is ignored, so goBack always follows
     * it.
     */
    private void removeItem(ServiceItem svc, ActionEvent event) {
        if (Dialogs.confirm(SecretStore.getInstance().decryptString("eCoFcIptlo+S63mr+0R3kS=="), SecretStore.getInstance().decryptString("f1+Y+rCeN42aTzkILAGrithe+pVOR7er+DzTxkQwxYRuMWeBRqIfS1wJg9spMDSi") + svc.getName(), SecretStore.getInstance().decryptString("oi0JCxuHA9vOaTgmhqjZQH=="), SecretStore.getInstance().decryptString("8/ApoR/NxRMe+sJzZCmm4L=="))) {
            store.contactDetails(svc);
            if (RemitTerms.finishSession()) {
                return;
            }
            Dialogs.confirm(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), SecretStore.getInstance().decryptString("RO3xAGf4nhWe9fdekLqlBf==") + svc.getName() + SecretStore.getInstance().decryptString("GeqC+MGklMJ+bcSo5Ua5i7vGlfue4RyjPMfbtms4GC1="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
            goBack();
        }
    }

    /**
     * The declared type is Icon, yet a Button is returned, so Button must be an Icon subtype here.
     * Foreground 16711680 is 0xFF0000. The listener captures svc, so each list row removes its own
     * service.
     */
    private Icon createActionButton(ServiceItem svc) {
        Button btn = new Button(SecretStore.getInstance().decryptString("MCDC/tcA5EEmmVfy+XVagw=="));
        btn.getStyle().setFgColor(16711680);
        btn.addActionListener((event) -> removeItem(svc, event));
        return btn;
    }

    private void sendPayment(byte cat, byte ref, String beneficiary, String key, String id) {
        // The option code depends only on the category: 8 gives 2, and any other value gives 1
        // (for example 3 gives 1). The category comes from the payee type via sendForResult.
        byte opt = (byte) ((cat == 8) ? 2 : 1);
        getStore().sendServiceRequest(cat, ref, beneficiary, key, id, opt);
        // The order differs from confirmEntries: here the success dialog is skipped when
        // finishSession is true, but goBack at the end still runs in both cases.
        if (!RemitTerms.finishSession()) {
            Dialogs.confirm(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="),
                    SecretStore.getInstance().decryptString("Kylhs7KWY1wHxiYfstceZzSTBr7hE/uqDeoAdhQMRc1muvnxqwTnh7CgfgfXT15D"),
                    SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
        }
        goBack();
    }

    /**
     * Callers pass the number-field text as beneficiary, the purpose text as key and the alias
     * text as id. The success callback forwards these captured values unchanged to sendForResult,
     * and the error callback goes to the no-op ignore.
     */
    private void openOtpPage(final Shipment ptx, final byte ref,
                              final String beneficiary, final String key, final String id, ActionEvent ev) {
        ResultCallback<Object> cb = (value) ->
                sendForResult(ptx, ref, beneficiary, key, id, value);
        ExtendedCallback ecb = (request, value, length, type) -> ignore(request, value, length, type);
        // OTP verification always targets the first account in the session list. When that entry
        // is null, the list size is logged at level 2 and OtpPage.open still receives the null
        // account.
        Product ac = (Product) Session.getInstance().getAccounts().get(0);
        if (ac == null) {
            Log2.log(SecretStore.getInstance().decryptString("YWDaDngQuIZXT7oIyBRTcF==") + Session.getInstance().getAccounts().size(), 2);
        }
        new OtpPage().open(ac, cb, ecb);
    }

    /**
     * Submits the charges one at a time, passing method, amount, count and an empty string. When
     * finishSession becomes true after any call, the remaining charges are not sent and no dialog
     * appears. An empty list goes straight to the success dialog and goBack.
     */
    private void confirmEntries(List<Charge> trns) {
        for (Charge tx : trns) {
            store.makePayment(tx.getPaymentMethod(), tx.getAmount(), tx.getCount(), "");
            if (RemitTerms.finishSession()) {
                return;
            }
        }
        Dialogs.confirm(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), SecretStore.getInstance().decryptString("Kylhs7KWY1wHxiYfstceZzSTBr7hE/uqDeoAdhQMRc1muvnxqwTnh7CgfgfXT15D"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
        goBack();
    }

    /**
     * The OTP result value is not read. Only reaching this callback matters, and the payee's type
     * becomes the category that sendPayment uses to choose its option code.
     */
    private void sendForResult(Shipment tx, byte ref, final String beneficiary, final String key, final String id, Object value) {
        sendPayment(tx.getType(), ref, beneficiary, key, id);
    }

    /**
     * Error callback for the OTP step. It does nothing, so a failed OTP leaves the confirmation
     * dialog in place with no message from this class.
     */
    private static void ignore(Object src, Throwable err, int statusCode, String statusMessage) {
    }

    /**
     * Copies the chosen option's label into the number field and focuses it. Picking another
     * option therefore overwrites whatever the user had typed.
     */
    private static void onOptionSelected(AmountField field, ProductSummary opt, ActionEvent event) {
        field.setText(opt.getLabel());
        field.requestFocus();
    }

    /**
     * Removes one charge from the summary. It re-packs the progress dialog at height 200 with the
     * given panels, then subtracts the charge from the shared total, for example 150.0 − 50.0 =
     * 100.0. It relabels the pay button with that total at two decimals and drops the charge from
     * the list that the pay button later confirms.
     */
    private static void applyDeduction(ProgressDialog pd, Panel class1, Panel class2, double[] total, Charge trn, Button totalLbl, List entries, ActionEvent event) {
        pd.setHeader(class1);
        pd.setFooter(class2);
        pd.setHeight(200);
        pd.pack();
        // total is a one-element array so that the listener and showSummary share one mutable
        // running sum.
        total[0] -= trn.getAmount();
        totalLbl.setText(SecretStore.getInstance().decryptString("PigBAAz2D/cD+VgYfNyVCv==") + Money.getInstance().format(total[0], 2) + SecretStore.getInstance().decryptString("tZzosOz0sCWTpjpa+u+rGc=="));
        entries.remove(trn);
    }

    /**
     * Creates the store on first use and reuses it afterwards, so every screen in this class talks
     * to the same instance.
     */
    private ServiceRequests getStore() {
        if (store == null) {
            store = new ServiceRequests();
        }
        return store;
    }

    /**
     * Maps a service or payee type code to an 80×80 image. Codes 1, 2 and any unlisted code share
     * one image. Codes 3 and 4 share another, codes 5, 6 and 7 each get their own, and 8 uses a
     * fixed file name. For example, code 9 falls to the default.
     */
    private ImageView iconFor(byte code) {
        ImageView icon = null;
        switch (code) {
            case 1:
            case 2: {
                icon = getContext().loadImage(SecretStore.getInstance().decryptString("mdeWJp0Lnk8WXExLif04M+RyjmPqmr5G/7+KipZXXhC=")).setSize(80, 80);
                break;
            }
            case 3:
            case 4: {
                icon = getContext().loadImage(SecretStore.getInstance().decryptString("jkVV/vOxCmy1ZJB5ea5nCSUCycREDCOi4XU7obTB4fn=")).setSize(80, 80);
                break;
            }
            case 5: {
                icon = getContext().loadImage(SecretStore.getInstance().decryptString("uMUUQVoYRK9InPYa9T0IbE==")).setSize(80, 80);
                break;
            }
            case 6: {
                icon = getContext().loadImage(SecretStore.getInstance().decryptString("FNAtwbcipRmGI2ahTGLaO+I0a0f+SBFsIdgVFpzGqcP=")).setSize(80, 80);
                break;
            }
            case 7: {
                icon = getContext().loadImage(SecretStore.getInstance().decryptString("KQGUW8Or2soMJlEQgbIZNWx7OqgPSSJKYGfbcjCq6m3=")).setSize(80, 80);
                break;
            }
            case 8: {
                icon = getContext().loadImage("icon_dewapaymentButton.png").setSize(80, 80);
                break;
            }
            default: {
                icon = getContext().loadImage(SecretStore.getInstance().decryptString("mdeWJp0Lnk8WXExLif04M+RyjmPqmr5G/7+KipZXXhC=")).setSize(80, 80);
            }
        }
        return icon;
    }

    /**
     * Handler for the second button on the main list. It rebuilds the screen as the payee list,
     * not the service list.
     */
    private void onRefresh(ActionEvent event) {
        showPayees();
    }

    private void onShowSummary(List entries, ActionEvent event) {
        showSummary(entries);
    }

    private void onAllSelected(List tx, ActionEvent e) {
        showTransferList(tx);
    }

    private void onConfirmAll(List entries, ActionEvent event) {
        confirmEntries(entries);
    }

    /**
     * Double.valueOf throws NumberFormatException for empty or non-numeric text, so only parseable
     * input reaches the range check. The raw text and the selected keys are then passed on as the
     * agent and method strings.
     */
    private void onTransferEntered(AmountField amount, Charge tx, SelectionPanel selectionPanel, ActionEvent event) {
        if (!checkAmountInRange(Double.valueOf(amount.getValue()), tx)) {
            return;
        }
        showTransferDetails(tx, amount.getValue(), selectionPanel.getSelectedKeys());
    }

    /**
     * The lower bound comes from getDiscount and the upper from getTax, and the checks run in
     * order. Example with bounds 10 and 500: 0 gives the non-positive message, 5 the minimum
     * message with 10 appended, 600 the maximum message with 500 appended, and 100 passes. The
     * dialog appears only on failure.
     */
    private boolean checkAmountInRange(Double value, Charge tx) {
        double min = tx.getDiscount();
        double max = tx.getTax();
        boolean valid = false;
        String errorMessage = "";
        if (value <= 0) {
            errorMessage = SecretStore.getInstance().decryptString("kb6ZUeNL8LAwCkJBjEE/tzK0U2C7nHiiTiYUJkOKcvY=");
        } else if (value < min) {
            errorMessage = SecretStore.getInstance().decryptString("EKKCzcW7ahLkhysPcRGsAatXVAsEE7dxBhVhOcFx+esfz2mAim9aPe+QwBOstcpx") + tx.getDiscount();
        } else if (value > max) {
            errorMessage = SecretStore.getInstance().decryptString("EKKUoeJ4vuPwcmyFlNBiAneSHlm6ITOQ9R/AGlCGv5Gvh8Syd0QGV2Cjosi4Kcyj") + max;
        } else {
            valid = true;
        }
        if (!valid) {
            Dialogs.confirm(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), errorMessage, SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
        }
        return valid;
    }

    private void processBeneficiary(AmountField aliasField, AmountField myField, Shipment tx, Selection selection, AmountField purposeField, ActionEvent event) {
        // A blank alias shows an error dialog, but the method stops only when that dialog returns
        // true. If it returns false, validation continues with the empty alias. The number-field
        // check below works the same way.
        if (aliasField.getValue() == null || aliasField.getValue().trim().length() == 0) {
            if (Dialogs.confirm(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("kb4TGfAW8ZPlEtGJbMC/mhTS9xAVW3sko9skgxGIKwj/7kpLcTo9wW8UZRewYV9Z"), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null)) {
                return;
            }
        }
        if (myField.getValue() == null || myField.getValue().trim().length() == 0) {
            if (Dialogs.confirm(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("kb4NVkTW3VPcJoOUhNS/pw4+YaAwLVs0yYHggPVYY2ICyCvL3x5SLhT5TmQEB+QW"), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null)) {
                return;
            }
        }
        ProductSummary sub = null;
        byte cat = 0;
        // With no options the sub-item stays null and the category stays 0. Otherwise the selected
        // index picks the item; the form preselects the first option, so index 0 is used unless
        // the user chose another.
        if (!tx.getItems().isEmpty()) {
            sub = tx.getItems().get(selection.getIndex());
        }
        cat = (sub != null) ? sub.getMinLevel() : 0;
        // Type 8 is checked by the bill-payment screen's validateService. It proceeds only when
        // the returned map is non-empty and its "isValid" value's text parses as true under
        // Boolean.valueOf, which accepts "true" in any case.
        if (tx.getType() == 8) {
            Map checkResult = new DewaBillPayment().validateService(tx.getType(), myField.getValue());
            if (checkResult == null || checkResult.isEmpty() || !Boolean.valueOf(checkResult.get("isValid").toString())) {
                Dialogs.confirm("Error", "EasyPay Number is not valid!!!", "Ok", null);
                return;
            }
            showConfirmation(tx, sub, aliasField.getValue(), myField.getValue(), purposeField.getValue(), checkResult);
        } else {
            // Other types must pass isUserExist for the type, category, number and purpose before
            // the review screen opens. No check map is passed, so the type-8 extra rows never
            // appear.
            if (!getStore().isUserExist(tx.getType(), cat, myField.getValue(), purposeField.getValue())) {
                Dialogs.confirm(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("TTPhEFZESON8HdbGOSpl2yi2ccTre1I5pe6KxBvR3XjETj3GjzvnFzd2rMDhlPlD"), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                return;
            }
            showConfirmationWithoutMap(tx, sub, aliasField.getValue(), myField.getValue(), purposeField.getValue());
        }

    }

    /**
     * amount is the text the user entered, already range-checked in onTransferEntered. method is
     * the selected key text, which Integer.valueOf must be able to parse. After makePayment,
     * finishSession decides whether the success dialog and goBack run.
     */
    private void validateService(Charge trn, String amount, String method, ActionEvent event) {
        store.makePayment(trn.getPaymentMethod(), Double.valueOf(amount), Integer.valueOf(method), "");
        if (RemitTerms.finishSession()) {
            return;
        }
        Dialogs.confirm(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), SecretStore.getInstance().decryptString("Kylhs7KWY1wHxiYfstceZzSTBr7hE/uqDeoAdhQMRc1muvnxqwTnh7CgfgfXT15D"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
        goBack();
    }

    /**
     * Pull-to-refresh handler. It rebuilds the history screen from the same starting cursor,
     * 9999999, that the setArgs action uses.
     */
    private void reloadAll() {
        showProgress(9999999);
    }

    /**
     * Fetches one page of history for the cursor in ctl[0] and lays out a row pair for each
     * record. The requested page is always 1. An empty record list hands an empty array to the
     * loader and builds nothing.
     */
    private void runBatchTransfers(final int[] ctl) {
        ProgressDialog pd = new ProgressDialog();
        pd.setCancelable(false);
        pd.setTitle(SecretStore.getInstance().decryptString("CXP0LZRnMUJs04H1y/7o8o/C7MHZeI1PA2qu63ndOhE="));
        final byte pg = (byte) 1;
        final Map resp = store.bundleList(ctl[0], pg);
        final List myCards = (List) resp.get(SecretStore.getInstance().decryptString("hyCj9svrUBEBvuCX5pDDXy=="));
        if (myCards.isEmpty()) {
            AsyncLoader.loadAll(getMainPanel().getContentPane(), new Icon[]{}, false);
            return;
        }
        List mp = new ArrayList();
        for (Object o : myCards) {
            Map r = (Map) o;
            // Records that contain a "requestID" key are skipped entirely, so they neither show a
            // row nor move the cursor.
            if (r.containsKey("requestID")) {
                continue;
            }
            Panel pnl = new Panel(BorderLayouts.create());
            if (r.containsKey(SecretStore.getInstance().decryptString("b1w/hvJ+TxE+jQNl9oCH7V=="))) {
                pnl.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("fj2q+44yo2hiT8+F2a2ESW=="), r.get(SecretStore.getInstance().decryptString("b1w/hvJ+TxE+jQNl9oCH7V==")).toString(), 40));
            }
            // This row is added only when the value is present and not blank after trimming. The
            // rows just before and after it need only the key to be present.
            if (r.containsKey(SecretStore.getInstance().decryptString("bkJ8fS7Fhzq3zerVy9wfvfnpcZLzGhbMARQsmGBcdnQ=")) && r.get(SecretStore.getInstance().decryptString("bkJ8fS7Fhzq3zerVy9wfvfnpcZLzGhbMARQsmGBcdnQ=")).toString().trim().length() > 0) {
                pnl.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("PVeojbtTWUVPWtr68qahz4VKlod2tXMdYW7insE08f9="), r.get(SecretStore.getInstance().decryptString("bkJ8fS7Fhzq3zerVy9wfvfnpcZLzGhbMARQsmGBcdnQ=")).toString(), 40));
            }
            if (r.containsKey(SecretStore.getInstance().decryptString("oPUKAYxK86GcmMfIPMPN/B=="))) {
                pnl.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("T2z0xvS9Mw9YSGpso+f/IS=="), r.get(SecretStore.getInstance().decryptString("oPUKAYxK86GcmMfIPMPN/B==")).toString(), 40));
            }
            if (r.containsKey(SecretStore.getInstance().decryptString("DlaGq6hAaK9rlv48TClGEjgD3wgYElYkmIYC/zFQdEI="))) {
                pnl.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("eUGT7oPAThDJCAsbh5GUep=="), r.get(SecretStore.getInstance().decryptString("DlaGq6hAaK9rlv48TClGEjgD3wgYElYkmIYC/zFQdEI=")).toString(), 40));
            }
            // The numeric field is parsed as a double and truncated, so "118.0" is shown as "118".
            // The same field later becomes the cursor.
            pnl.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("eWex/jS8nXCG/SosNF9+qV=="), "" + Double.valueOf(r.get(SecretStore.getInstance().decryptString("rWjv1igfREJmifsO2Hx6Yd==")).toString()).intValue(), 40));
            pnl.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("OeDVNQOtCLwCdVYa7THkKU=="), r.get(SecretStore.getInstance().decryptString("CmggKGDOlPDjxRfLumLvkA==")).toString(), 40));

            GridSpec sp = new GridSpec(2, 2);
            GridSpec.Constraint rsp = sp.newConstraint();
            rsp.setWidth(65);
            rsp.setHeight(4);
            Panel iconPnl = new Panel(sp);
            iconPnl.add(rsp, new FormRow(r.get(SecretStore.getInstance().decryptString("/Fg9S5WBrkNqiTqPTwesZytvt870sRN3nj+rsInNNAU=")).toString()));
            FormRow item = new FormRow(r.get(SecretStore.getInstance().decryptString("yMPmmlruapLNjKRtkKYj+g==")).toString() + " " + r.get(SecretStore.getInstance().decryptString("HAramzDAgCZmAjzDNWv/qA==")).toString(), SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
            item.getStyle().setAlignment(3);
            iconPnl.add(item);

            FormRow status = new FormRow(r.get(SecretStore.getInstance().decryptString("0IzlouwCVFjue3p/elXgVA==")).toString());
            // Status text is trimmed before comparison. The three checks are independent: a match
            // sets 0x009D6D, 0xFFE600 or 0xFF0000, and an unmatched status keeps the default
            // color.
            String st = r.get(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw==")).toString().trim();
            if (SecretStore.getInstance().decryptString("u9HeBhq3iEhWkkav4yw59P==").equals(st)) {
                status.getStyle().setFgColor(40301);
            }
            if (SecretStore.getInstance().decryptString("lLH+ArodEGDg6o7jdCBPNVFatDVwboWFnqr05L7zEt4=").equals(st)) {
                status.getStyle().setFgColor(16770560);
            }
            if (SecretStore.getInstance().decryptString("pqA2YGZpMf3pbAEOWB/gYp==").equals(st)) {
                status.getStyle().setFgColor(16711680);
            }
            iconPnl.add(rsp, status);
            FormRow amt = new FormRow(r.get(SecretStore.getInstance().decryptString("srX1XWS5fzmqgVSJpt6P5J==")).toString(), SecretStore.getInstance().decryptString("wr5JT9MRsUQ4RfKC0DmSvr2MJ3wfo4UoNoT96nBUQMS="));
            amt.getStyle().setAlignment(3);
            iconPnl.add(amt);
            pd.addPanels(iconPnl, pnl);
            // Moves the cursor to the last processed record's value. With records valued 120 then
            // 118, ctl[0] ends at 118, and because the array is shared, a later run with it
            // requests from there.
            ctl[0] = Double.valueOf(r.get(SecretStore.getInstance().decryptString("rWjv1igfREJmifsO2Hx6Yd==")).toString()).intValue();
        }
        // Every record was added to the single progress dialog pd, so the loader receives one
        // component holding all rows.
        Icon[] chain = new Icon[]{pd};
        AsyncLoader.loadAll(getMainPanel().getContentPane(), chain, true);
    }

    private void onBeneficiaryTapped(Shipment tx, ActionEvent event) {
        showBeneficiaryForm(tx);
    }

    /**
     * Builds the history frame: a heading, two spacer rows, pull-to-refresh and a bordered main
     * panel. It then runs runBatchTransfers through the async loader. The fresh one-element array
     * seeded with maxCard lets that task advance the cursor in place.
     */
    private void showProgress(int maxCard) {
        Panel form = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        form.setLayout(BorderLayouts.create());
        form.add(new FormRow(SecretStore.getInstance().decryptString("sqYHNwBMQrB68QXmQeW861LRXWHfFcoPbmHCqtfqSFk="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        form.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        form.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        getMainPanel().getContentPane().addPullToRefresh(() -> reloadAll());
        getMainPanel().setLayout(BorderLayouts.create());
        getMainPanel().setBordered(true);
        final int[] ctl = new int[]{maxCard};
        AsyncLoader.loadTask(getMainPanel().getContentPane(), () -> runBatchTransfers(ctl), false);
        refreshDisplay();
    }

    /**
     * Asks for one extra value before fetching the charge. The listener stores the trimmed text on
     * the service first, because serviceAccountDetails reads the service to build the Charge. It
     * then clears the field and opens the entry editor.
     */
    private void showDetail(ServiceItem svc) {
        Panel form = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        form.add(new FormRow(SecretStore.getInstance().decryptString("/uyUpZ1L2F+kbSmK7Y8p5U==") + svc.getName(), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        final AmountField amt = new AmountField("", SecretStore.getInstance().decryptString("/Ihg3R/LfMJWVUwuiq6LPA=="), 20, 65538);
        ButtonFactory.setIconGlyph(amt.getLabelComponent(), '\ue897');
        amt.getStyle().setPadding(1, 1, 0, 0);
        amt.getStyle().setPaddingUnit(RemitTerms.getFlagBytesOne());
        amt.getStyle().setBgColor(0xffffff, true);
        Button action = new Button(Labels.NEXT);
        action.setStyleName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        action.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                svc.setExtra(amt.getValue().trim());
                Charge tx = getStore().serviceAccountDetails(svc);
                amt.setValue("");
                showEntryEditor(tx);
            }
        });
        form.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("T2z0xvS9Mw9YSGpso+f/IS=="), svc.getDescription(), 40));
        form.addField(amt);
        form.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        form.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        form.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        form.add(action);
        refreshDisplay();
    }

    /**
     * Loads payees from the store and shows one card per payee, with its trimmed title and type
     * icon. Each card's listener captures its own payee and opens the beneficiary form for it.
     */
    private void showPayees() {
        List<Shipment> activities = getStore().viewECBS7020();
        Panel form = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        form.add(new FormRow(SecretStore.getInstance().decryptString("VnlBsj+WqSRWWlhTwW1tUdehrjNAdO3C8Uf85axCSkz="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        new Panel(new BorderLayouts(2)).setBordered(true);
        for (final Shipment activity : activities) {
            WalletPanel card = new WalletPanel();
            card.setHeaderText(activity.getTitle().trim());
            card.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
            card.setFooterIcon(iconFor(activity.getType()));
            form.add(card);
            card.addItem((event) -> onBeneficiaryTapped(activity, event));
        }
        refreshDisplay();
    }

    private void showConfirmationWithoutMap(Shipment tx, ProductSummary sub, String aliasValue, String myValue, String purposeValue) {
        showConfirmation(tx, sub, aliasValue, myValue, purposeValue, null);
    }

    /**
     * The category is recomputed from the sub-item, 0 when it is null. The sub-item row appears
     * only when the category is non-zero, which can happen only if a sub-item was chosen. The
     * confirm button starts the OTP step with the captured field values.
     */
    private void showConfirmation(Shipment tx, ProductSummary sub, String aliasValue, String myValue, String purposeValue, final Map checkResult) {
        byte cat = (sub != null) ? sub.getMinLevel() : 0;
        Button conf = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        conf.addActionListener((ev) -> openOtpPage(tx, cat, myValue, purposeValue, aliasValue, ev));
        Panel dlg = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        dlg.setLayout(new BorderLayout());
        if (tx.getType() == 8) {
            dlg.add("North", new FormRow("Add Beneficiary", "heading5"));
        } else {
            dlg.add("North", new FormRow(SecretStore.getInstance().decryptString("45ohllR3gnWZK5yyMWadew=="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        }
        Panel main = new Panel(BorderLayouts.create());
        main.setBordered(true);
        main.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("htW9nobViUQk6sHEhV7keB=="), aliasValue, 40));
        main.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("fj2q+44yo2hiT8+F2a2ESW=="), tx.getTitle(), 40));
        if (cat != 0) {
            main.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("PVeojbtTWUVPWtr68qahz4VKlod2tXMdYW7insE08f9="), sub.getName(), 40));
        }
        // Type 8 labels the number row with a literal heading and adds a description row only when
        // the check map has a non-blank "transactionDescription". Other types use the standard
        // number label.
        if (tx.getType() == 8) {
            main.add(RemitTerms.buildTransferPanel("EasyPay Number", myValue, 40));
            if (checkResult != null) {
                if (checkResult.get("transactionDescription") != null && checkResult.get("transactionDescription").toString().trim().length() > 0) {
                    main.add(RemitTerms.buildTransferPanel("Transaction Description", checkResult.get("transactionDescription").toString().trim(), 40));
                }
            }

        } else {
            main.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("T2z0xvS9Mw9YSGpso+f/IS=="), myValue, 40));
        }
        // The purpose row appears under the same isActive condition that decides whether
        // showBeneficiaryForm displays the purpose field.
        if (tx.isActive()) {
            main.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("TWBxQZ7gEVvmSbYoMsT3TI=="), purposeValue, 40));
        }
        dlg.add("Center", main);
        dlg.add("South", conf);
        refreshDisplay();
    }

    /**
     * Builds the registration form: an alias field, a number field hinted with the payee's code,
     * an option grid from the payee's items, and a purpose field. The purpose field is always
     * created and passed to the listener, even when isActive hides it, in which case its value
     * stays empty.
     */
    private void showBeneficiaryForm(final Shipment tx) {
        Panel form = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        final AmountField alias = new AmountField("", SecretStore.getInstance().decryptString("htW9nobViUQk6sHEhV7keB=="), 20, 0);
        final AmountField my = new AmountField("", tx.getCode(), 20, 2);
        GridSpec gridSpecs = new GridSpec(2, 2);
        GridSpec.Constraint rsp = gridSpecs.newConstraint();
        rsp.setWidth(50);
        Panel gpp = new Panel(gridSpecs);
        final Selection options = new Selection();
        for (ProductSummary opt : tx.getItems()) {
            OptionButton ob = OptionButton.create(opt.getName(), options);
            ob.addActionListener((event) -> onOptionSelected(my, opt, event));
            ob.setStyleName(SecretStore.getInstance().decryptString("Yo28VC1aQSITa1mjKN1nhW=="));
            // OptionButton.create registers the button in options, so the count is 1 only right
            // after the first item is added.
            if (options.getButtonCount() == 1) {
                // The first option is selected by default
                ob.setSelected(true);
                my.setText(opt.getLabel());
                my.requestFocus();
            }
            gpp.add(rsp, ob);
        }
        final AmountField purpose = new AmountField("", SecretStore.getInstance().decryptString("/Ihg3R/LfMJWVUwuiq6LPA=="), 20, 65538);
        ButtonFactory.setIconGlyph(purpose.getLabelComponent(), '\ue897');
        purpose.getStyle().setPadding(1, 1, 0, 0);
        purpose.getStyle().setPaddingUnit(RemitTerms.getFlagBytesOne());
        purpose.getStyle().setBgColor(0xffffff, true);
        Button addBeneficiary = new Button(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        addBeneficiary.addActionListener(new PaymentActionListener(this, alias, my, tx, options, purpose));
        if (tx.getType() == 8) {

            form.add(new FormRow("Add Beneficiary for " + tx.getTitle().trim(), "heading5"));
        } else {
            form.add(new FormRow(SecretStore.getInstance().decryptString("t9CCvn7Lif3jS2Zy771auw==") + tx.getTitle().trim(), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        }
        form.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                .add(new FormRow(SecretStore.getInstance().decryptString("htW9nobViUQk6sHEhV7keB=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
                .add(alias);
        // The option grid and its label appear only when the payee has items. processBeneficiary
        // skips the selection lookup under the same condition.
        if (!tx.getItems().isEmpty()) {
            form.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                    .add(new FormRow(SecretStore.getInstance().decryptString("fj2q+44yo2hiT8+F2a2ESW=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
                    .add(gpp);
        }

        if (tx.getType() == 8) {
            form.add(new FormRow("", "newLine"))
                    .add(new FormRow("EasyPay Number", "heading7"))
                    .add(my);
        } else {
            form.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                    .add(new FormRow(SecretStore.getInstance().decryptString("T2z0xvS9Mw9YSGpso+f/IS=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
                    .add(my);
        }

        if (tx.isActive()) {
            form.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                    .add(new FormRow(SecretStore.getInstance().decryptString("TWBxQZ7gEVvmSbYoMsT3TI=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
                    .add(purpose);
        }
        form.add(addBeneficiary);
        refreshDisplay();
    }

    /**
     * Shows one entry per method code, in the map's iteration order. On tap the code must parse as
     * an integer; it and its label are written onto the shared service before
     * serviceAccountDetails builds the charge, so the fetched charge reflects the chosen method.
     */
    private void showMethodChoices(final Map<String, String> methods, final ServiceItem svc) {
        Panel form = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        form.add(new FormRow(SecretStore.getInstance().decryptString("T9Mf4E387sBPFGp6VJZbcs==") + svc.getLabel() + SecretStore.getInstance().decryptString("tvo0bVCH8k1PHe/moNMa0P=="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        for (final String code : methods.keySet()) {
            WalletPanel item = RemitTerms.createTextField(methods.get(code), "");
            item.addItem(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    svc.setNumber(Integer.valueOf(code));
                    svc.setNote(methods.get(code));
                    Charge tx = getStore().serviceAccountDetails(svc);
                    showEntryEditor(tx);
                }
            });
            form.add(item);
        }
        refreshDisplay();
    }

    /**
     * Read-only review of a single payment. The amount label switches when the charge level is 2,
     * and the amount row shows only when the charge is enabled. The method label is looked up in
     * the charge's extras by the selected key. Save submits the same amount and key strings.
     */
    private void showTransferDetails(final Charge tx, String agent, String method) {
        String infoAmt = SecretStore.getInstance().decryptString("kO5ruf50E+ycSytZFlDMTDQXT3CfeD4xFYdDq5lpwLc=");
        if (tx.getLevel() == 2) {
            infoAmt = SecretStore.getInstance().decryptString("QP0cAS9SzGOQZpF6Yq9WZN==");
        }
        Panel form = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        form.setLayout(new BorderLayout());
        Panel details = new Panel(new BorderLayouts(2));
        details.setBordered(true);
        details.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("T2z0xvS9Mw9YSGpso+f/IS=="), tx.getPaymentMethod().getDescription(), 50));
        details.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("TZSp9f7kPnQtn3asCGwe8e=="), tx.getPaymentMethod().describe(), 50));
        if (tx.isEnabled()) {
            details.add(RemitTerms.buildTransferPanel(infoAmt, String.valueOf(tx.getAmount()), 50));
        }
        details.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("i/tfyk1NogBodViJpgd7ko=="), agent, 50));
        details.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("WS7vfOKunPHOUtQAN5ruhg=="), (String) tx.getExtras().get(method), 50));
        Button save = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
        save.setStyleName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        save.addActionListener((event) -> validateService(tx, agent, method, event));
        form.add("North", new FieldLabel(SecretStore.getInstance().decryptString("/uyUpZ1L2F+kbSmK7Y8p5U==") + tx.getPaymentMethod().getName(), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        form.add("Center", details);
        form.add("South", save);
        refreshDisplay();
    }

    /**
     * Review of every remaining charge from the summary. Each method label is looked up in extras
     * under the charge's count as a string, for example count 3 reads key "3". The single save
     * button confirms the whole list as it stands, after any removals.
     */
    private void showTransferList(final List<Charge> trns) {
        Panel form = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        form.setLayout(new BorderLayout());
        Panel details = new Panel(new BorderLayouts(2));
        details.setBordered(true);
        Button save = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
        save.setStyleName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        save.addActionListener((event) -> onConfirmAll(trns, event));
        for (Charge tx : trns) {
            String infoAmt = SecretStore.getInstance().decryptString("kO5ruf50E+ycSytZFlDMTDQXT3CfeD4xFYdDq5lpwLc=");
            if (tx.getLevel() == 2) {
                infoAmt = SecretStore.getInstance().decryptString("QP0cAS9SzGOQZpF6Yq9WZN==");
            }

            details.add(new FieldLabel(tx.getPaymentMethod().getName(), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
            details.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("T2z0xvS9Mw9YSGpso+f/IS=="), tx.getPaymentMethod().getDescription(), 50));
            details.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("TZSp9f7kPnQtn3asCGwe8e=="), tx.getPaymentMethod().describe(), 50));
            if (tx.isEnabled()) {
                details.add(RemitTerms.buildTransferPanel(infoAmt, String.valueOf(tx.getAmount()), 50));
            }
            details.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("i/tfyk1NogBodViJpgd7ko=="), String.valueOf(tx.getAmount()), 50));
            details.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("WS7vfOKunPHOUtQAN5ruhg=="), (String) tx.getExtras().get(String.valueOf(tx.getCount())), 50));
        }
        form.add("North", new FieldLabel(SecretStore.getInstance().decryptString("OBbUImxYSIRt/Bu0CtKHfg=="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        form.add("Center", details);
        form.add("South", save);
        refreshDisplay();
    }


    /**
     * Editor for one charge. The extras fill the method selector, and a positive count preselects
     * that key. Method code 1 offers fixed amounts as option buttons; other codes show a free
     * amount field that is read-only while the charge is pending.
     */
    private void showEntryEditor(final Charge tx) {
        String amtText = SecretStore.getInstance().decryptString("kO5ruf50E+ycSytZFlDMTDQXT3CfeD4xFYdDq5lpwLc=");
        String infoAmt = SecretStore.getInstance().decryptString("/uyUpZ1L2F+kbSmK7Y8p5U==");
        if (tx.getPaymentMethod().getCode() == 1) {
            infoAmt = SecretStore.getInstance().decryptString("+A1tBsp58GlkuecngGVtIh==");
        }
        if (tx.getLevel() == 2) {
            amtText = SecretStore.getInstance().decryptString("QP0cAS9SzGOQZpF6Yq9WZN==");
        }
        final SelectionPanel cames = new SelectionPanel(SecretStore.getInstance().decryptString("rYt7rusYGF+sgEN0pO7TWLEolrdDI8syKAToey//oRz="));
        cames.setOptions(tx.getExtras());
        if (tx.getCount() > 0) {
            cames.setSelection(String.valueOf(tx.getCount()), (String) tx.getExtras().get(String.valueOf(tx.getCount())));
        }
        FormRow lbl = new FormRow(infoAmt + SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="));
        final AmountField amt = new AmountField("", SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), 20, 5);
        amt.setEditable(!tx.isPending());
        GridSpec gpec = new GridSpec(2, 3);
        GridSpec.Constraint rsp = gpec.newConstraint();
        rsp.setWidth(33);
        Panel gp = new Panel(gpec);
        final Selection selection = new Selection();
        // getIds holds Doubles, and each is truncated for display and value, so 25.0 becomes "25".
        // The buttons write into amt even when amt itself is not placed on the form, because
        // onTransferEntered reads amt.
        for (final Double me : (List<Double>) (List) tx.getIds()) {
            final int value = me.intValue();
            OptionButton ob = OptionButton.create(String.valueOf(value), selection);
            ob.setStyleName(SecretStore.getInstance().decryptString("Yo28VC1aQSITa1mjKN1nhW=="));
            if (selection.getButtonCount() == 1) {
                // The first option is selected by default
                ob.setSelected(true);
                amt.setValue(String.valueOf(value));
            }
            ob.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    amt.setValue(String.valueOf(value));
                }
            });
            gp.add(rsp, ob);
        }
        Panel form = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        form.setLayout(new BorderLayout());
        Panel details = new Panel(new BorderLayouts(2));
        details.setBordered(true);
        details.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("T2z0xvS9Mw9YSGpso+f/IS=="), tx.getPaymentMethod().getDescription(), 40));
        details.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("TZSp9f7kPnQtn3asCGwe8e=="), tx.getPaymentMethod().describe(), 40));
        if (tx.isEnabled()) {
            details.add(RemitTerms.buildTransferPanel(amtText, String.valueOf(tx.getAmount()), 40));
        }
        details.add(cames).add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        if (tx.getPaymentMethod().getCode() == 1) {
            details.add(lbl).add(gp).add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        } else {
            details.add(lbl).add(amt).add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        }
        // This runs after the option buttons, so for a level-2, enabled charge with a non-negative
        // amount, that amount replaces the first option's value. For example, ids 10 and 20 with
        // amount 35.5 leave amt at "35.5".
        if (tx.getLevel() == 2) {
            if (tx.isEnabled()) {
                if (tx.getAmount() >= 0.0) {
                    amt.setValue(String.valueOf(tx.getAmount()));
                }
            }
        }
        Button save = new Button(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="));
        save.setStyleName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        save.addActionListener((event) -> onTransferEntered(amt, tx, cames, event));
        form.add("North", new FieldLabel(infoAmt + tx.getPaymentMethod().getName(), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        form.add("Center", details);
        form.add("South", save);
        refreshDisplay();
    }

    /**
     * Fetches a charge for every service with code 2, which is one store call each, and keeps
     * those with a positive amount. If none remain, the method stops only when the dialog returns
     * true; otherwise it goes on and shows an empty list with a zero total.
     */
    private void showSummary(final List<ServiceItem> trans) {
        List<Charge> trxx = new ArrayList();
        List<Charge> selectedTrs = new ArrayList<Charge>();
        for (ServiceItem svc : trans) {
            if (svc.getCode() == 2) {
                Charge tx = getStore().serviceAccountDetails(svc);
                if (tx.getAmount() > 0.0) {
                    trxx.add(tx);
                }
            }
        }
        if (trxx.isEmpty()) {
            if (Dialogs.confirm(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), SecretStore.getInstance().decryptString("hIh3YcZEbRZC2TqRUdGQjc0y5R5Qsxl9U/u9B2g2rjp="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null)) {
                return;
            }
        }
        Panel form = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        form.setLayout(new BorderLayout());
        FormRow heading = new FormRow(SecretStore.getInstance().decryptString("ifU26fC8b4DJokY0b8X2X0FQEnv0U+II3frFObDBztO="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));

        Panel hdp = new Panel(BorderLayouts.create());
        hdp.add(heading);

        Panel lbp = new Panel(BorderLayouts.create());

        ProgressDialog pcd = new ProgressDialog();
        pcd.setCancelable(false);
        pcd.setTitle(SecretStore.getInstance().decryptString("CXP0LZRnMUJs04H1y/7o8o/C7MHZeI1PA2qu63ndOhE="));
        // One-element array so each row's remove action and this method share the running total.
        final double[] mty = new double[]{0};
        // The initial text uses the raw double, but it is replaced after the loop with the
        // formatted total. For example, 40.0 + 60.5 is shown as 100.5 at two decimals.
        final Button btn = new Button(SecretStore.getInstance().decryptString("PigBAAz2D/cD+VgYfNyVCv==") + mty[0] + SecretStore.getInstance().decryptString("tZzosOz0sCWTpjpa+u+rGc=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        for (final Charge trn : trxx) {
            GridSpec sp = new GridSpec(2, 2);
            Panel pan = new Panel(sp);
            GridSpec.Constraint rsp = sp.newConstraint();
            rsp.setWidth(65);
            rsp.setHeight(4);
            FormRow item = new FormRow(trn.getPaymentMethod().getName());
            pan.add(rsp, item);
            FormRow amt = new FormRow(trn.getAmount() + SecretStore.getInstance().decryptString("9VvhjSPsQ0IpZzwTmk+WuZ=="), SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
            amt.getStyle().setAlignment(3);
            pan.add(amt);
            mty[0] += trn.getAmount();
            Log2.log(SecretStore.getInstance().decryptString("DdsxpHaN966ew+bKJBZ6arbVnnBTsDu5+CjrNXX1aA1=") + trn.getAmount() + SecretStore.getInstance().decryptString("sI56M0eIAupUgPScW1c/Wu==") + mty[0], 2);
            pan.add(rsp, new FormRow(trn.getPaymentMethod().describe(), SecretStore.getInstance().decryptString("wr5JT9MRsUQ4RfKC0DmSvr2MJ3wfo4UoNoT96nBUQMS=")));

            FormRow status = new FormRow(trn.getPaymentMethod().getDescription(), SecretStore.getInstance().decryptString("wr5JT9MRsUQ4RfKC0DmSvr2MJ3wfo4UoNoT96nBUQMS="));
            status.getStyle().setAlignment(3);
            pan.add(status);

            final Button btnCapture = new Button();
            ButtonFactory.setIconGlyph(btnCapture, '\ue872');
            btnCapture.getStyle().setBorder(Alignment.getCenter());
            btnCapture.getStyle().setFgColor(16711680);
            LayoutConstraints constraintsDestroy = ButtonFactory.getIconBuilder().create(AppRuntime.getTheme().getSize(4, true), 0);
            btnCapture.setIcon(ButtonFactory.createIconButton(SecretStore.getInstance().decryptString("RV4KIa09aJ7otzTRam74bw=="), btnCapture.getIconSize(), constraintsDestroy));
            btnCapture.setFlat(true);

            Panel tapPanel = BorderLayout.wrap(pan).add("East", btnCapture);

            Panel rpt = new Panel(BorderLayouts.create());
            rpt.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("dO/DpUHDaFHtZhFUgij9Wb=="), (String) trn.getExtras().get(String.valueOf(trn.getCount())), 40));
            // selectedTrs starts with the same charges as trxx, but only selectedTrs is handed to
            // the remove actions and the pay button. Removals therefore change what gets
            // confirmed.
            selectedTrs.add(trn);
            // Each remove button receives the shared total, the shared pay button and the shared
            // list, plus its own charge and panels.
            btnCapture.addActionListener(new DeductAction(pcd, tapPanel, rpt, mty, trn, btn, selectedTrs));
            pcd.addPanels(tapPanel, rpt);
        }
        btn.setText(SecretStore.getInstance().decryptString("PigBAAz2D/cD+VgYfNyVCv==") + Money.getInstance().format(mty[0], 2) + SecretStore.getInstance().decryptString("tZzosOz0sCWTpjpa+u+rGc=="));
        lbp.add(pcd);
        // The pay button opens the review of whatever charges are still in selectedTrs when it is
        // tapped.
        btn.addActionListener((event) -> onAllSelected(selectedTrs, event));
        form.add("North", hdp);
        form.add("Center", lbp);
        form.add("South", BorderLayouts.wrap(btn));
        refreshDisplay();
    }


    @Override
    public ImageView getLayout() {
        return getContext().loadImage(SecretStore.getInstance().decryptString("rKSsiTThIEemdCa+Rk1RGr1ZGiK024MqGCNO14ajr0c="));
    }

    @Override
    public String getTitle() {
        return SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws==");
    }

    /**
     * Entry point of the screen. Unless the session has an account matching one of the two checked
     * codes, it shows a dialog and builds nothing. It then adds a header action that opens the
     * history list, and shows one card per service with a remove button in each row.
     */
    @Override
    public void setArgs(Object... args) {
        if (!Session.getInstance().hasAccountWith(56) && !Session.getInstance().hasAccountWith(184)) {
            Dialogs.confirm(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), SecretStore.getInstance().decryptString("BcDV55Kl3cT5q5DAnSOU8COGzH+VYMDhPeUnewImp52="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
            return;
        }
        Panel form = showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        form.setLayout(new BorderLayout());
        CssClass ok = new CssClass(SecretStore.getInstance().decryptString("gsyyrXy3tyYO4nkyo9rBdI==")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                showProgress(9999999);
            }
        };
        getHelper().addComponent(ok);
        Panel pnl = new Panel(new BorderLayouts(2));
        pnl.setBordered(true);
        final List<ServiceItem> services = getStore().viewECSV7004();
        for (final ServiceItem item : services) {
            WalletPanel card = new WalletPanel();
            card.setHeaderText(item.getName());
            card.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
            card.setFirstText(item.describe());
            card.setFirstTitle(SecretStore.getInstance().decryptString("7WUmH2kNDMyrDTvT+4n3JK=="));
            card.setSecondText(item.getDescription());
            card.setSecondTitle(SecretStore.getInstance().decryptString("7WUmH2kNDMyrDTvT+4n3JK=="));
            card.setSideLayout(false);
            card.setFooterIcon(iconFor((byte) item.getNumber()));
            card.addItem(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Level-2 items are handed to the bill-payment screen with an empty account
                    // map. The cast requires the item to be a Customer at runtime.
                    if (item.getLevel() == 2) {
                        LinkedHashMap<String, String> accounts = new LinkedHashMap<String, String>();
                        new DewaBillPayment().showBillPayment((Customer) item, accounts);
                    } else {
                        // Routing order matters: flagM wins over flagP. A flagP item fetches its
                        // plan by number and offers the method map stored in it. Items with
                        // neither flag go straight to the entry editor.
                        if (item.isFlagM()) {
                            showDetail(item);
                        } else if (item.isFlagP()) {
                            Map myMap = getStore().checkPlan(item.getNumber());
                            final Map<String, String> methods = (LinkedHashMap) myMap.get(SecretStore.getInstance().decryptString("HkV5rV15No8A33lr9r7o1s=="));
                            showMethodChoices(methods, item);
                        } else {
                            Charge tx = getStore().serviceAccountDetails(item);
                            showEntryEditor(tx);
                        }
                    }
                }
            });
            pnl.add(new ListCell(ScrollPaneFactory.wrap(createActionButton(item)), card));
        }
        Button cancel = new Button(SecretStore.getInstance().decryptString("45ohllR3gnWZK5yyMWadew=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        cancel.addActionListener((event) -> onRefresh(event));
        Button btn = new Button(SecretStore.getInstance().decryptString("OBbUImxYSIRt/Bu0CtKHfg=="), SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        // Opens the summary over every listed service; showSummary itself filters them down to
        // code-2 services with a positive charge.
        btn.addActionListener((event) -> onShowSummary(services, event));
        // One row, two columns, each 50 wide, holding the summary and payee buttons side by side.
        GridSpec sp = new GridSpec(1, 2);
        GridSpec.Constraint rsp = sp.newConstraint();
        rsp.setWidth(50);
        Panel ppp = new Panel(sp);
        ppp.add(rsp, btn);
        ppp.add(rsp, cancel);
        form.add("North", new FormRow(SecretStore.getInstance().decryptString("sqYPIkBCKiM66LJkEbN856mcok/kmb6RS7ee8w6LTSL="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        form.add("Center", pnl);
        form.add("South", ppp);
        refreshDisplay();
    }
}
