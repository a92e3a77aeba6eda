/*
 * Drives a chain of dialogs for paying a bill from a product account. setArgs either takes a given
 * Product or lists the available products, and the chosen one is stored in the shared account
 * field before showOptions runs. Option IDs 184 and 56 on that account decide which menu entries
 * appear. The 184 entry leads through showBillers, payBill and showReceipt, which submits an
 * amount with item.queryAttributes. The 56 entry leads to showSavedPayees, which submits through
 * ServiceOption.reportItem. Each step opens a fresh dialog with showDialog, adds rows and ends
 * with refreshDisplay, and exceptions from click handlers go to WalletErrorHandler.
 */
package app.screens;

import com.calrovio.hmobile.json.main.AppStrings;

import g2.AmountField;
import g2.AppRuntime;
import g2.Button;
import g2.Dialogs;
import g2.FormRow;
import g2.ImageView;
import g2.Panel;
import g2.RequestHandler;

import i2.ActionEvent;
import i2.ActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import k1.FieldLabel;

import app.core.BaseDialog;
import app.core.HomeMenu;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.core.RemitTerms;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;

import app.api.ServiceOption;
import app.api.Category;
import app.api.Product;
import app.api.ProductAttributes;
import app.api.Session;

public class BillPaymentScreen extends BaseDialog {

    /**
     * Request handler taken from the runtime singleton when the screen is built. Its process()
     * runs after a confirmed bill payment, after a reported payee payment, and when the biller
     * list is empty.
     */
    private final RequestHandler host = AppRuntime.getInstance().getRequestHandler();

    /**
     * Set by setArgs or by a tap in showAccounts. showOptions, payBill and showSavedPayees
     * dereference it without a null check, so one of those two must run first.
     */
    private Product account = null;

    /**
     * Looks up the cached categories for the item's product id. With nothing cached it shows a
     * single message row. Otherwise it shows the item's locale and the account code as headers, a
     * list of category names, and a button that passes the option-56 check and then opens
     * showReceipt.
     */
    private void payBill(final ProductAttributes item) throws Exception {
        Panel p = this.showDialog(SecretStore.getInstance().decryptString("oCNA3/VcCATaFFncQxNIws=="));
        // The session cache is keyed by product id, and a null result means nothing is cached for
        // this item.
        final ArrayList<Category> categories = (ArrayList<Category>) Session.getInstance().getCache().get(item.getProductId());
        if (categories == null) {
            p.add(new FormRow(SecretStore.getInstance().decryptString("agsWi+USArQvSIwJTZZ5uWKZ58bdwGzSooo0oRdAT7B="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        } else {
            p.add(new FormRow(SecretStore.getInstance().decryptString("FoAUjOiSUPfwHEaweytDeBk0vIcf+l0QLVBedBtI55F="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
            p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
            p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
            p.add(new FormRow(SecretStore.getInstance().decryptString("g3U4DdiLax/UjGfZMu0UIGhHd5Y4p03gm/4H3rzGcJc="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
            WalletPanel wp = new WalletPanel();
            wp.setTag(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
            wp.setHeaderText(item.getLocale());
            wp.setHeaderTitle(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
            p.add(wp);
            p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
            p.add(new FormRow(SecretStore.getInstance().decryptString("TKii20RVzz81caSce5p/Y2TU7oYjnLYbEaQm+x1yJHp="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
            WalletPanel wp1 = new WalletPanel();
            wp1.setTag(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
            wp1.setHeaderText(account.getProductCode());
            wp1.setHeaderTitle(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
            p.add(wp1);

            // Keys and values are both the category name. Duplicate names therefore collapse into
            // one option, and LinkedHashMap keeps list order. For example, names A, B, A give two
            // options, A then B.
            final LinkedHashMap categoryMap = new LinkedHashMap();
            for (Category c : categories) {
                categoryMap.put(c.getName(), c.getName());
            }
            final SelectionPanel categoryPanel = new SelectionPanel();
            categoryPanel.setHeadingText(SecretStore.getInstance().decryptString("AztLX39c6qlFu70TrgCofeyMClME4fW6peu3BuIymOI="));
            categoryPanel.setOptions(categoryMap);

            p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
            p.add(categoryPanel);
            Button b = new Button(AppStrings.valueA);
            b.setTag(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
            b.setListener(new ActionListener() {

                @Override
                public void onAction(ActionEvent evt) {
                    try {
                        if (categoryPanel.hasSelection()) {
                            String selection = categoryPanel.getSelectedKeys();
                            // The selected key is a category name, so it is mapped back to a
                            // Category from the same list the options were built from.
                            Category c = Category.findByName(selection, categories);

                            // When the check with code 56 fails, the handler returns here without
                            // showing anything of its own.
                            if (!RemitTerms.isAllowed(account, 56)) {
                                return;
                            }
                            final Product p = account;
                            showReceipt(item, c, p);
                        } else {
                            // With nothing selected, only a message dialog appears and the screen
                            // stays as it is.
                            Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("maZsVgXgyI5RXm8TMB/1sG1iI/eflFU4ix0EH4oRvTFGMnJsB0WXxYNYFmkST1tL"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                        }
                    } catch (Exception ex) {
                        WalletErrorHandler.handleError(ex);
                    }
                }
            });
            p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
            p.add(b);
        }
        // Runs for both branches, so the dialog is redrawn even when it holds only the single
        // message row.
        this.refreshDisplay();
    }

    /**
     * Needs at least one of options 56 and 184 on the account. Without either, a message is shown
     * and no dialog opens. When both are present, the biller entry (184) is added before the
     * saved-payee entry (56).
     */
    private void showOptions() throws Exception {
        if (!account.hasOptionId(56) && !account.hasOptionId(184)) {
            Dialogs.showMessage(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), SecretStore.getInstance().decryptString("BcDV55Kl3cT5q5DAnSOU8COGzH+VYMDhPeUnewImp52="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
            return;
        }
        // The dialog title comes from getTitle.
        Panel p = this.showDialog(this.getTitle());
        p.add(new FormRow(SecretStore.getInstance().decryptString("3Ym+KbjsPSSGcB0tysjGpP=="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        WalletPanel wp = new WalletPanel();
        if (account.hasOptionId(184)) {
            wp.setHeaderText(SecretStore.getInstance().decryptString("B+5JoyMoWvPgUlKES3qGYJ=="));
            wp.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
            p.add(wp);
            wp.addItem(new ActionListener() {

                @Override
                public void onAction(ActionEvent evt) {
                    try {
                        showBillers();
                    } catch (Exception ex) {
                        WalletErrorHandler.handleError(ex);
                    }
                }
            });
        }
        if (account.hasOptionId(56)) {
            WalletPanel wp1 = new WalletPanel();
            wp1.setHeaderText(SecretStore.getInstance().decryptString("ah5+ikslurCgdP0JGe2/HI=="));
            wp1.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
            p.add(wp1);
            wp1.addItem(new ActionListener() {

                @Override
                public void onAction(ActionEvent evt) {
                    try {
                        showSavedPayees();
                    } catch (Exception ex) {
                        WalletErrorHandler.handleError(ex);
                    }
                }
            });
        }
        this.refreshDisplay();
    }

    /**
     * Lists every product from getAvailableProducts by description and formatted price. Tapping a
     * row stores that product in account and opens showOptions. An empty product list leaves only
     * the header row.
     */
    private void showAccounts() {
        HomeMenu homeMenu2 = new HomeMenu(true, false, false, true);
        final Panel p = this.showDialogHelper(SecretStore.getInstance().decryptString("P5geGTPvyUac/owoix8ijjMfOCY+28Egq58jA1WnGmu="), homeMenu2);
        p.add(new FormRow(SecretStore.getInstance().decryptString("LP9GAWTBJkd0emUpwfjhVtlYJzf1tGAgoyNcVU4TinU="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        // Product is a fresh final local on each pass, so each row's listener captures its own
        // product.
        for (final Iterator i = Product.getAvailableProducts().iterator(); i.hasNext();) {
            final Product product = (Product) i.next();
            WalletPanel wp = RemitTerms.createTextField(product.getDescription(), product.getFormattedPrice());
            wp.addItem(new ActionListener() {

                @Override
                public void onAction(ActionEvent evt) {
                    try {
                        account = product;
                        showOptions();
                    } catch (Exception ex) {
                        WalletErrorHandler.handleError(ex);
                    }
                }
            });
            p.add(wp);
        }
        this.refreshDisplay();
    }

    /**
     * Opens the dialog, then fetches properties for the category name. If finishSession returns
     * true after that fetch, the dialog keeps only its title. Otherwise it shows summary rows, an
     * amount field and a submit button.
     */
    private void showReceipt(final ProductAttributes item, final Category c, final Product product) throws Exception {
        Panel p = this.showDialog(SecretStore.getInstance().decryptString("HITvv7QIbEvPW1OUGZZZ6xjJRyVXH5LP4Z/E4XkroAs="));

        HashMap hm = item.queryProperties(c.getName());

        if (RemitTerms.finishSession()) {
            return;
        }

        p.add(new FormRow(SecretStore.getInstance().decryptString("Qxs7zUxQa9nS5mKJ0VyBSC=="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        p.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("fj2q+44yo2hiT8+F2a2ESW=="), item.getLocale()));
        p.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("WS7vfOKunPHOUtQAN5ruhg=="), product.getProductCode()));
        p.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("Mi2M4PzivFfU0SKogeP/Zqqs2zYBLb96Ded32VD+JS5="), product.getFormattedPrice()));
        p.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("iubu5dbFt22KGQDuBU+vng=="), String.valueOf(c.getName())));

        // Only category id 4 adds this row. It joins two properties with " --", so values X and Y
        // show as "X --Y". A missing value appears as "null", because string concatenation writes
        // null that way.
        if (c.getId() == 4) {
            p.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), (String) hm.get(SecretStore.getInstance().decryptString("Bee2GBcKvC+rAJe4omdxID==")) + " --" + (String) hm.get(SecretStore.getInstance().decryptString("s+mHJRC9MLmVHyNQYobofL=="))));
        }
        String acnob = (String) hm.get(SecretStore.getInstance().decryptString("Y9m3nYiS5wkW4+G4/ctBAk=="));
        try {
            // Both signs show the absolute value, and only the suffix differs. For example,
            // "-12.5" becomes "12.5" plus the negative suffix, and "30" becomes "30.0" plus the
            // other suffix, because double-to-string adds ".0".
            double acno = Double.parseDouble(acnob);
            if (acno < 0) {
                acnob = java.lang.Math.abs(acno) + " " + SecretStore.getInstance().decryptString("aSAjiw/XFyIl0hE1U5GmfI==");
            } else {
                acnob = java.lang.Math.abs(acno) + " " + SecretStore.getInstance().decryptString("Bb70HpBDTzv9ih6tpcKaaC==");
            }
        } catch (Exception ex) {
        }
        // If parsing threw (for example on null or non-numeric text), acnob still holds the raw
        // property value, and that raw value is shown.
        p.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("95pj3q8U1MbreGHb/MTyIv=="), acnob));
        p.add(RemitTerms.createTextField(SecretStore.getInstance().decryptString("LuZAlzeI/vR1sBL1FpJi2h=="), (String) hm.get(SecretStore.getInstance().decryptString("3NnTDVotsDFY4tFA3BxMsS=="))));
        final AmountField amount = new AmountField("", SecretStore.getInstance().decryptString("WyeQB4blKAtk/+YJtwhTvd=="), 20, 5);

        p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        p.add(new FormRow(SecretStore.getInstance().decryptString("fCHBmKnmochne9Nj9sgBlu=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
        p.add(amount);

        Button b2 = new Button(SecretStore.getInstance().decryptString("T9NUR8cMSGtscz16+QPiCT=="));
        b2.setTag(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        b2.setListener(new ActionListener() {

            @Override
            public void onAction(ActionEvent evt) {
                // Non-numeric text, zero and negative amounts all show the same error and return,
                // so only a positive number reaches queryAttributes.
                double value = 0;
                try {
                    value = Double.parseDouble(amount.getText());
                    if (value <= 0) {
                        Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp46FKHzdG5KecAibjd9Yte5bVHduasEDgmY41g7pXa="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                        return;
                    }
                } catch (Exception e) {
                    Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp46FKHzdG5KecAibjd9Yte5bVHduasEDgmY41g7pXa="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                    return;
                }

                try {
                    // The amount is sent as the parsed double, so "15" goes as 15.0.
                    item.queryAttributes(c.getName(), value, product.getProductId());

                    if (RemitTerms.finishSession()) {
                        return;
                    }
                    // host.process() runs only when showMessage returns true.
                    if (Dialogs.showMessage(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), SecretStore.getInstance().decryptString("eqipKzme/pK2oHx6OQ+T65O7FTHSQ6gwR7d+fRh7/Aqv28zt01PdCmsStYT8Poac"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null)) {
                        host.process();
                    }
                } catch (Exception ex) {
                    WalletErrorHandler.handleError(ex);
                }
            }
        });
        p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        p.add(b2);
        this.refreshDisplay();
    }

    /**
     * Queries a list for the account's product id and stops if finishSession returns true. It then
     * builds a form with the account code, the last vendor's name, an amount field and a button.
     * The button reports the code and the amount text through reportItem.
     */
    public void showSavedPayees() throws Exception {
        ServiceOption api = new ServiceOption();
        Map vendors_temp;
        // The returned map is used without a null check at the get below.
        vendors_temp = api.queryList(SecretStore.getInstance().decryptString("3zWAA4yg3e5eJ5aCkNYshO=="), account.getProductId());

        if (RemitTerms.finishSession()) {
            return;
        }

        java.util.List vendors = (List) vendors_temp.get(SecretStore.getInstance().decryptString("vvNkqojV8GnU3YA15LbNRJ=="));

        Panel p = this.showDialog(SecretStore.getInstance().decryptString("hxHoMsxRh1nhOxhUoJ2imMJDMV/YcRznDv06Wg2TStx="));
        p.add(new FormRow(SecretStore.getInstance().decryptString("Dbdg43qtik5iZZ/4rFiSmB5BO7M5cNnBcL7XZuu4L7R="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        p.add(new FormRow(SecretStore.getInstance().decryptString("TKii20RVzz81caSce5p/Y2TU7oYjnLYbEaQm+x1yJHp="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
        WalletPanel wp = new WalletPanel();
        wp.setTag(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
        wp.setHeaderText(account.getProductCode());
        wp.setHeaderTitle(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
        p.add(wp);
        p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        String selectedCode = "";
        String selectedName = "";
        SelectionPanel vendorsPanel = new SelectionPanel();
        // Each vendor map adds an option, keyed by one field and labelled by another. selectedCode
        // and selectedName are overwritten on every pass, so afterwards they hold the last
        // vendor's values, or stay "" when the list is empty.
        for (java.util.HashMap hm : (java.util.List<java.util.HashMap>) vendors) {
            vendorsPanel.putOption((String) hm.get(SecretStore.getInstance().decryptString("xAS9NUjI6AuFHL54UV74Wo==")),
                    (String) hm.get(SecretStore.getInstance().decryptString("lgfxr9gTxPFYVs35jKPa9j==")));
            selectedCode = (String) hm.get(SecretStore.getInstance().decryptString("xAS9NUjI6AuFHL54UV74Wo=="));
            selectedName = (String) hm.get(SecretStore.getInstance().decryptString("lgfxr9gTxPFYVs35jKPa9j=="));
        }
        p.add(new FormRow(SecretStore.getInstance().decryptString("T2z0xvS9Mw9YSGpso+f/IS=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
        WalletPanel wp1 = new WalletPanel();
        wp1.setTag(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
        // Codes shorter than two characters after trim(), including the empty default, show "---"
        // instead of the name. For example, " 7 " trims to "7", which has length 1, so the header
        // shows "---".
        wp1.setHeaderText(selectedCode.trim().length() < 2 ? "---" : selectedName);
        wp1.setHeaderTitle(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
        p.add(wp1);
        p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

        final AmountField amount = new AmountField("", SecretStore.getInstance().decryptString("c541/NzPmwH02armpCHJmx=="), 10, 2);
        amount.setTag(SecretStore.getInstance().decryptString("n9d+guhOWxBCfeJc0xMCJR=="));

        // The label text ends with the account's currency symbol and a closing parenthesis.
        p.add(new FieldLabel(SecretStore.getInstance().decryptString("OKQArpeLfStENLxiCnWlkoUwBzPg0NoQGjqprplIv8x=") + account.getCurrencySymbol() + ")", SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
        p.add(amount);

        Button b3 = new Button(AppStrings.valueA);
        b3.setTag(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        // Copies selectedCode into a local the anonymous listener can capture. The button sends
        // this value as it was when the form was built.
        String code = selectedCode;
        b3.setListener(new ActionListener() {

            @Override
            public void onAction(ActionEvent evt) {
                try {

                    // The check here uses code 184.
                    if (!RemitTerms.isAllowed(account, 184)) {
                        return;
                    }

                    // This only checks that the text parses, and the result is discarded. The
                    // unparsed text is what goes into the request, so values such as "-5" pass.
                    try {
                        Double.parseDouble(amount.getText());
                    } catch (Exception e) {
                        Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("D0NqGnPSzhnuxwcGc/yl99l7vSWW/2k/7ftjKirnFZt="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                        return;
                    }
                    java.util.HashMap map10 = new java.util.HashMap();
                    // The same code is stored under two different keys.
                    map10.put(SecretStore.getInstance().decryptString("FVGs4BMG1AtVCFOy8pWt5i=="), code);
                    map10.put(SecretStore.getInstance().decryptString("CctmC7y/yad/QkoukEgp4lRvO/MPtB732qnJMHeHcHY="), code);
                    map10.put(SecretStore.getInstance().decryptString("yMPmmlruapLNjKRtkKYj+g=="), amount.getText());
                    api.reportItem(SecretStore.getInstance().decryptString("3zWAA4yg3e5eJ5aCkNYshO=="), account.getProductId(), map10);

                    if (RemitTerms.finishSession()) {
                        return;
                    }

                    // Unlike showReceipt, host.process() runs here whatever the message dialog
                    // returns.
                    Dialogs.showMessage(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), SecretStore.getInstance().decryptString("Kylhs7KWY1wHxiYfstceZzSTBr7hE/uqDeoAdhQMRc1muvnxqwTnh7CgfgfXT15D"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                    host.process();
                } catch (Exception ex) {
                    WalletErrorHandler.handleError(ex);
                }
            }
        });
        p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        p.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        p.add(b3);
        this.refreshDisplay();
    }

    /**
     * Opens the biller dialog and reads the session's menu list, then returns early if
     * finishSession returns true. Each entry shows its locale and opens payBill when tapped. A
     * null or empty list shows a message and calls host.process() without refreshDisplay.
     */
    public void showBillers() throws Exception {
        Panel p = this.showDialog(SecretStore.getInstance().decryptString("FoAUjOiSUPfwHEaweytDeBk0vIcf+l0QLVBedBtI55F="));
        // Each element is cast to ProductAttributes below, so the list must hold only that type,
        // or the loop throws ClassCastException.
        final ArrayList categories = Session.getInstance().getMenus();

        if (RemitTerms.finishSession()) {
            return;
        }

        if (categories != null && categories.size() > 0) {
            p.add(new FormRow(SecretStore.getInstance().decryptString("jE/Rh0PThs9do+3QT6ggRu1jtS9M2FqwnmHAbjcoRMq="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
            for (final Iterator i = categories.iterator(); i.hasNext();) {
                final ProductAttributes item = (ProductAttributes) i.next();
                WalletPanel wp = new WalletPanel();
                wp.setHeaderText(String.valueOf(item.getLocale()));
                wp.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
                p.add(wp);
                wp.addItem(new ActionListener() {

                    @Override
                    public void onAction(ActionEvent evt) {
                        try {
                            payBill(item);
                        } catch (Exception ex) {
                            WalletErrorHandler.handleError(ex);
                        }
                    }
                });
            }
            this.refreshDisplay();
        } else {
            Dialogs.showMessage("Message", "Etisalat bill payment service is now available under the Bill Payment tab.", "OK", null);
            host.process();
        }
    }

    @Override
    public String getTitle() {
        // Also used as the title of the showOptions dialog.
        return SecretStore.getInstance().decryptString("gSjQKDKbasoELB3T+8kNve==");
    }

    @Override
    public ImageView getLayout() {
        return getContext().getImage(SecretStore.getInstance().decryptString("rKSsiTThIEemdCa+Rk1RGr1ZGiK024MqGCNO14ajr0c="));
    }

    /**
     * Exactly one non-null argument is taken as the account, and the product list is skipped. No
     * arguments, several, or a single null open showAccounts instead. A non-Product argument
     * throws ClassCastException, which goes to WalletErrorHandler.
     */
    @Override
    public void setArgs(Object... parameters) {
        try {
            if (parameters.length == 1 && parameters[0] != null) {
                account = (Product) parameters[0];
                showOptions();
            } else {
                showAccounts();
            }
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
        }
    }
}
