/*
 * Runs a two-step payment flow for the dialog's product. execute offers the two transaction types:
 * the self-payment side lists entries fetched by Loader, and the third-party side takes a typed
 * 12-character number. Picking a list entry, or pressing Next with an accepted number, calls
 * showAmountStep. That step validates the entered amount and passes a map of amount, number and
 * type to submitTransfer, whose confirm button opens OtpPage; the OtpPage callback sends the
 * request through ApiClient. Loader.run writes minAmount, maxAmount, currency and maxDecimals, and
 * showAmountStep and submitTransfer read them later.
 */
package app.cards;

import com.calrovio.hmobile.json.main.AppStrings;

import app.api.ApiClient;
import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;
import app.screens.ApplePayScreen;
import app.screens.OtpPage;
import g2.g1_2;
import g2.g_2;
import g2.j0_2;
import g2.o_2;
import g2.s_2;
import g2.u_2;
import k1.j_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Relies on showDialog, refreshDisplay, getTitle, mainPanel and secondaryArg from ArgDialog;
 * secondaryArg supplies the product id for both the beneficiary request and the payment request.
 */
public class PaymentPage2 extends ArgDialog {
    /**
     * The two private keys are decrypted once, when the class loads, and are used only as the
     * parameter names in handleResult's request map.
     */
    private static final String mobileKey = SecretStore.getInstance().decryptString("urxeRfsNeVaMOfRuVM3Z9X==");
    private static final String amountKey = SecretStore.getInstance().decryptString("yMPmmlruapLNjKRtkKYj+g==");
    /**
     * serviceName is passed to requestBeneficiary, and serviceId is passed to both
     * requestBeneficiary and sendCustomRequest.
     */
    static final String serviceName = SecretStore.getInstance().decryptString("FYCOl3yQuPH4GCp0uaUD/c==");
    final String serviceId = SecretStore.getInstance().decryptString("1RyWjCD/4tLbTZAL1Kag+r==");
    /**
     * These start at 0 and the empty string and change only when Loader.run takes its non-empty
     * branch; the self-payment range check and the currency labels read whatever values are
     * current.
     */
    double minAmount = 0, maxAmount = 0;
    String currency = "";
    int maxDecimals = 0;
    ApiClient client = ApiClient.getInstance();
    /**
     * These two labels are also the exact strings compared in updatePanelsForType and
     * showAmountStep, so renaming one means changing every comparison too.
     */
    private ArrayList<String> transactionTypes = new ArrayList<>();
    public PaymentPage2() {
        transactionTypes.add("Self Payment");
        transactionTypes.add("ThirdParty Payment");
    }

    // Shows the panel that belongs to the selected transaction type and hides the other one
    private static void updatePanelsForType(SelectionPanel someSelectionController, s_2 panel, s_2 selfPayment, s_2 thirdPartyPayment, i2.a_2 ev) {
        if (someSelectionController.getSelectedKeys().trim().equals("Self Payment")) {
            try {
                if (!panel.s7(selfPayment)) {
                    if(panel.s7(thirdPartyPayment)){
                        panel.s8(thirdPartyPayment);
                    }
                    panel.R6(selfPayment);
                    panel.B8();
                }
            } catch (Exception e) {
                // Checked exceptions are rewrapped as RuntimeException so they can leave the
                // listener, whose method declares none.
                throw new RuntimeException(e);
            }
        } else if (someSelectionController.getSelectedKeys().trim().equals("ThirdParty Payment")) {
            try {
                if (!panel.s7(thirdPartyPayment)) {
                    if(panel.s7(selfPayment)){
                        panel.s8(selfPayment);
                    }
                    panel.R6(thirdPartyPayment);
                    panel.B8();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * tran must hold the amount entry, the number entry and "TransactionType", as filled in by
     * showAmountStep. The amount field is shown as currency, a space, then the amount, so currency
     * "ABC" with amount "250" reads "ABC 250".
     */
    private void submitTransfer(HashMap<String, String> tran) throws Exception {
        s_2 panel = showDialog(SecretStore.getInstance().decryptString("2Q9pGmnAXUz7JAvM1W2Hryss0OA+M+BdkwkopIJmy44="));
        panel.R6(new j0_2(SecretStore.getInstance().decryptString("Wbf9Qo7FUVJcZ2IRh+lKKJ5qP1TNQ3UbjdWsrF0ia3Z="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        panel.R6(RemitTerms.createInfoField("Transaction Type", tran.get("TransactionType")));
        panel.R6(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("OZ2OlOzo1SngacgPm+5n0i=="), tran.get(SecretStore.getInstance().decryptString("++BTfH1yUlILCUdypKNVsX=="))));
        panel.R6(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("qNqUqBd4+YH98X0FArfSoQ=="), currency + " " + tran.get(SecretStore.getInstance().decryptString("jO+9RGBclDPteiROV1SZJN=="))));
        g_2 confirmButton = new g_2(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
        confirmButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        // The payment request is sent only from handleResult. This listener never calls it
        // directly; it hands it to OtpPage.open as the callback.
        confirmButton.A7(new i2.b_2() {
            // The obj argument is ignored. The request carries the number, the amount and the type
            // copied from tran. After sendCustomRequest, a true finishSession ends here; otherwise
            // the status message is shown, and ApplePayScreen runs only when that dialog call
            // returns true. Any exception is rethrown unchecked.
            private void handleResult(HashMap tran, Object obj) {
                try {
                    HashMap parmatoSend = new HashMap<>();
                    // These decrypted lookup keys are the same strings showAmountStep uses to fill
                    // tran, so both places must change together.
                    parmatoSend.put(PaymentPage2.mobileKey, tran.get(SecretStore.getInstance().decryptString("++BTfH1yUlILCUdypKNVsX==")));
                    parmatoSend.put(PaymentPage2.amountKey, tran.get(SecretStore.getInstance().decryptString("jO+9RGBclDPteiROV1SZJN==")));
                    parmatoSend.put("TransactionType", tran.get("TransactionType"));
                    client.sendCustomRequest(serviceId, secondaryArg.getProductId(), parmatoSend);
                    if (RemitTerms.finishSession()) return;
                    boolean c = u_2.Bc(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), RemitTerms.getStatusMessage(), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                    if (c == true) {
                        ApplePayScreen cardPage = new ApplePayScreen();
                        cardPage.execute();
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // The body is empty, so errors reported through onError produce no message or log.
            private static void ignoreError(Object arg, Throwable th, int x, String message) {

            }

            @Override
            public void l(i2.a_2 event) {
                try {
                    // The lambda captures submitTransfer's tran parameter, so the confirmed values
                    // are the ones sent even if the amount screen is shown again.
                    t2.n_2 callback = obj -> handleResult(tran, obj);

                    t2.i_2 onError = (argment, exception, errorCode, errorMessage) -> ignoreError(argment, exception, errorCode, errorMessage);
                    OtpPage otpPage = new OtpPage();
                    otpPage.open(secondaryArg, callback, onError);

                } catch (Exception e) {
                    // Only exceptions thrown while building or opening OtpPage reach this handler;
                    // failures inside handleResult are rethrown from the callback instead.
                    WalletErrorHandler.handleError(e);
                    return;
                }
            }
        });
        panel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        panel.R6(confirmButton);
        refreshDisplay();
    }

    /**
     * The token argument is not used. The Loader is bound to this container and transaction type
     * and is handed to k1.e_2.c as a Runnable; its run method later supplies the items for the
     * same container.
     */
    protected void loadTypeData(s_2 container, String transactionType, String token) throws Exception {
        Loader loader = new Loader(this, transactionType, container);
        k1.e_2.c(container, loader, true);
    }

    /**
     * transnumber is either a list entry's full text or the trimmed number typed on the
     * third-party side. transactionType is compared below to choose which amount range applies.
     */
    protected void showAmountStep(String transnumber, String transactionType) throws Exception {        
        s_2 panel = showDialog(getTitle());
        panel.R6(new j0_2(SecretStore.getInstance().decryptString("Gi8b7mIQTo0iOlUJ26RPCGpzwAhv/sqClgqIuGe3bvG="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));

        q2.d_2 grid = new q2.d_2(1, 2);
        // The same c is reused as the first argument of T6 for both Panel1 and Panel2.
        q2.d_2.a_2 c = grid.p();
        c.y(38);
        grid.F(true);

        s_2 Panel1 = new s_2(new q2.d_2(1, 2));
        Panel1.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        Panel1.f1().I0(n2.a_2.f());
        panel.R6(Panel1);
        j_2 from = new j_2(transnumber, SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));

        s_2 p = Panel1.T6(c, new j0_2(SecretStore.getInstance().decryptString("OZ2OlOzo1SngacgPm+5n0i=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")));
        p.R6(from);

        s_2 Panel2 = new s_2(new q2.d_2(1, 2));
        Panel2.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        Panel2.f1().I0(n2.a_2.f());
        panel.R6(Panel2);

        s_2 amountRow = new s_2(new l2.a_2(2));
        j0_2 l = new j0_2(currency);
        amountRow.T6("West", l);
        g1_2 amount = new g1_2("", SecretStore.getInstance().decryptString("WyeQB4blKAtk/+YJtwhTvd=="), 20, 5);
        amountRow.T6("Center", amount);

        p = Panel2.T6(c, new j0_2(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI==")));
        p.R6(amountRow);
        mainPanel.B8();
        s_2 next = new s_2(new l2.a_2());
        g_2 nextButton = new g_2(SecretStore.getInstance().decryptString("VDd+4BybF7meDedCfTIDLw=="));
        nextButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        // Checks run in this order: parse, sign/NaN, range, decimal places, transaction type. The
        // first check that fails shows its message and returns, so a bad amount never reaches
        // submitTransfer.
        nextButton.A7(new i2.b_2() {
            @Override
            public void l(i2.a_2 event) {
                try {
                    // Text that does not parse, such as "12abc", throws NumberFormatException,
                    // which the catch below turns into the generic error dialog.
                    double amt = Double.parseDouble(amount.a());
                    // Zero, negative and not-a-number amounts are rejected before either range check.
                    if (amt <= 0 || Double.isNaN(amt)) {
                        u_2.Bc(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp46FKHzdG5KecAibjd9Yte5bVHduasEDgmY41g7pXa="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                        return;
                    }

                    // Every type other than "ThirdParty Payment" is checked against the range
                    // Loader read from the server; the bounds are inclusive, so amounts equal to
                    // minAmount or maxAmount pass.
                    if(!transactionType.equals("ThirdParty Payment")){
                        if (amt < minAmount || amt > maxAmount) {

                            u_2.Bc(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("OteMnnUvIPqEyizuIdMSyFq3cqlmtWEj00XzaTFGGtS=") + minAmount + SecretStore.getInstance().decryptString("Rh95PbUyU4DW0GEGhKnfjI==") + maxAmount + " " + currency, SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                            return;
                        }
                    }
                    else{
                        // Third-party payments use these fixed inclusive bounds instead of the
                        // loaded ones: 99.5 and 150000.01 are rejected, while 100 and 150000 pass.
                        double min=100,max = 150000;
                        if(amt<min || amt > max){
                            u_2.Bc(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("OteMnnUvIPqEyizuIdMSyFq3cqlmtWEj00XzaTFGGtS=") + "100" + SecretStore.getInstance().decryptString("Rh95PbUyU4DW0GEGhKnfjI==") + "150000" + " " + currency, SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                            return;
                        }
                    }

                    // Decimal places are counted after the first '.' of the trimmed text. With
                    // maxDecimals 2, "10.505" gives 6 - 3 = 3 places and is rejected, while "10.5"
                    // gives 1 and passes. "10." counts 0 and passes.
                    String amountStr = amount.a().trim();
                    if (amountStr.indexOf('.') != -1) {
                        if (amountStr.length() - (amountStr.indexOf('.') + 1) > maxDecimals) {
                            u_2.Bc(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("RIURKeyF2Vn35MAdU04Eq/Cz03zlb97Q5Y+NGYODi9f=") + maxDecimals + SecretStore.getInstance().decryptString("C9KugWK4Ji0pcqNsf/bIaJ=="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                            return;
                        }

                    }
                    if(transactionType!=null && !transactionType.isEmpty()) {

                        HashMap<String, String> tran = new HashMap<>();
                        // The map stores amount.a() as typed, not the trimmed amountStr checked
                        // above.
                        tran.put(SecretStore.getInstance().decryptString("jO+9RGBclDPteiROV1SZJN=="), amount.a());
                        // The number is stored under the key that submitTransfer displays and
                        // handleResult sends as the mobile value.
                        tran.put(SecretStore.getInstance().decryptString("++BTfH1yUlILCUdypKNVsX=="), transnumber);
                        tran.put("TransactionType",transactionType);
                        submitTransfer(tran);
                    }
                    else{

                        u_2.yc(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), "Please select valid transaction type");
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                    u_2.Bc(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp63UJHtbY1CqhChivx6XcfzWi5ScmPezJIlPD9oja3="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                }
            }
        });
        next.T6("Center", nextButton);
        panel.R6(next);
        panel.B8();
        refreshDisplay();
    }

    @Override
    public void execute() {
        s_2 panel = showDialog(getTitle());        
        panel.R6(new j0_2(SecretStore.getInstance().decryptString("Gi8b7mIQTo0iOlUJ26RPCGpzwAhv/sqClgqIuGe3bvG="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        panel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        panel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        try {
            SelectionPanel someSelectionController = new SelectionPanel();
            s_2 thirdPartyPayment = new s_2(new l2.b_2(2));
            s_2 selfPayment = new s_2(new l2.b_2(2));

            g1_2 destNumber = new g1_2("254", "Enter mobile number 254XXXXXXXXX", 12, 2);
            s_2 next = new s_2(new l2.a_2());
            g_2 nextButton = new g_2("Next");
            nextButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
            // The constructor always adds two entries and nothing else changes the list, so this
            // branch is not taken as the code stands; if it were, the return would also skip
            // refreshDisplay.
            if(transactionTypes.isEmpty()){
                u_2.Bc("Message", "Some error occurred! contact support.", "OK", null);
                return;
            }

            panel.R6(new j0_2("Select Transaction Type", SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
            for(String i: transactionTypes){

                // Each label is passed as both of the first two arguments, and getSelectedKeys is
                // later compared against those same label strings.
                someSelectionController.addSelection(i, i, false);
            }
            someSelectionController.addListener(e -> updatePanelsForType(someSelectionController, panel, selfPayment, thirdPartyPayment, e));
            panel.R6(someSelectionController);
            selfPayment.R6(new j0_2(SecretStore.getInstance().decryptString("RbHIby7Bt6abH1uzXe6TEp=="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
            // Loading for the self-payment list starts here with an empty token, before the user
            // has chosen a type.
            loadTypeData(selfPayment, "Self Payment", "");
            nextButton.A7(new i2.b_2() {
                @Override
                public void l(i2.a_2 event) {
                    try {
                        // The currently selected key is passed on as the transaction type. A
                        // rejected number shows the error dialog, while exceptions are only
                        // printed.
                        String dn = destNumber.a().trim();
                        if (!dn.isEmpty() && fetchDeviceDetails(dn)) {
                            showAmountStep(dn, someSelectionController.getSelectedKeys().trim());
                            return;
                        }
                        u_2.Bc("Error", "Please enter valid mobile number", "ok", null);
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
            });
            next.T6("Center", nextButton);
            thirdPartyPayment.R6(destNumber);
            thirdPartyPayment.R6(next);
        } catch (Exception e) {

            System.out.println(e.getMessage());
            WalletErrorHandler.handleError(e);

        }
        refreshDisplay();
    }

    // Accepts only 12-digit numbers that start with 254
    Boolean fetchDeviceDetails(String address) {
        if (!address.isEmpty() && address.length()==12) {
            char[] charArray = (address.toCharArray());
            if (charArray[0] == '2' && charArray[1] == '5' && charArray[2] == '4') {
                return true;
            }
        }
        return false;

    }

    // Loads the beneficiary list into the container page by page
    class Loader implements Runnable {

        final PaymentPage2 outer;
        final String transactionType;
        final s_2 panel;
        private boolean morePages;
        private int pageIndex;

        Loader(PaymentPage2 aThis, String transactionType, s_2 container) {
            outer = aThis;
            this.transactionType = transactionType;
            panel = container;
            morePages = false;
            pageIndex = 1;
        }

        @Override
        public void run() {
            // The request carries no page number, so every run sends the same arguments; pageIndex
            // only decides whether an empty list counts as "no records".
            Map r = outer.client.requestBeneficiary(outer.serviceId, outer.secondaryArg.getProductId(), serviceName);

            ArrayList destDetails = (ArrayList) r.get(SecretStore.getInstance().decryptString("H5CITidMgZRoBqfhaCKUMN=="));

            // Returning here also skips the pageIndex increment and the k1.e_2.a call, so the
            // container gets no items from this run.
            if (RemitTerms.finishSession()) return;
            o_2[] items;

            // On an empty first page, only the no-records item is produced, and the four amount
            // fields keep their earlier values (0 and "" if nothing has loaded yet). On later
            // pages, an empty list takes the else branch with zero items.
            if (pageIndex == 1 && (destDetails == null || destDetails.isEmpty())) {
                morePages = false;
                items = new o_2[]{new j0_2(AppStrings.noRecordsText)};
            } else {
                // All four response keys must be present: a missing one makes toString throw, and
                // run has no catch. A non-numeric value throws NumberFormatException from the
                // parse.
                outer.minAmount = Double.parseDouble(r.get(SecretStore.getInstance().decryptString("Pcbyugv1Il4I4EWSCrnxaK==")).toString());
                outer.maxAmount = Double.parseDouble(r.get(SecretStore.getInstance().decryptString("1S+4W8TvVdOzSqTJ4zv4Tk==")).toString());
                outer.currency = r.get(SecretStore.getInstance().decryptString("mbJK82nPLLVtdKjAZb2udc==")).toString();
                outer.maxDecimals = Integer.parseInt(r.get(SecretStore.getInstance().decryptString("I8Q7XOYLiWYsDDWGeuwkyiOak/4DNeSvgWgScH4kpnl=")).toString());
                if (destDetails == null)
                    destDetails = new ArrayList();
                // Each list element is cast to String, so any element of another type throws
                // ClassCastException.
                items = new o_2[destDetails.size()];
                morePages = false;
                int r1 = 0;
                Iterator destDetails1 = destDetails.iterator();
                while (destDetails1.hasNext()) {
                    String address = (String) destDetails1.next();
                    WalletPanel item = new WalletPanel();

                    // Entries longer than 45 characters are split: characters 0–44 form the
                    // header and the rest forms the second line. A 50-character entry gives a
                    // 45-character header and 5 trailing characters.
                    if (address.length() > 45) {
                        item.setHeaderText(address.substring(0, 45));
                        item.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
                        item.setFirstText(address.substring(45, address.length()));
                        item.setFirstTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
                    } else {
                        item.setHeaderText(address);
                        item.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
                    }
                    items[r1++] = item;
                    // The flag turns true once 20 items have been added: 19 entries leave it
                    // false, while 20 or 25 entries set it.
                    if (r1 >= 20) {
                        morePages = true;
                    }

                    // The click handler receives the full address, not the header text cut at 45
                    // characters, together with this loader's transaction type.
                    item.addItem(new ItemClick(this, address));
                }
            }
            pageIndex++;
            k1.e_2.a(panel, items, morePages);

        }

        /**
         * Opens the amount step for one list entry, using the captured address and the transaction
         * type of the Loader that built it.
         */
        class ItemClick implements i2.b_2 {
            final String address;
            final Loader loader;

            ItemClick(Loader loader, String clickedAddress) {
                this.loader = loader;
                address = clickedAddress;
            }

            @Override
            public void l(i2.a_2 event) {
                try {
                    outer.showAmountStep(address, loader.transactionType);
                } catch (Exception e) {
                    WalletErrorHandler.handleError(e);
                    return;
                }
            }


        }

    }
}
