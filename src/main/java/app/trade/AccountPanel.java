/*
 * Builds a chain of account screens on ArgDialog. execute checks an account-activity response,
 * then stops, shows the server's dormancy message, or lists portfolio rows wired to
 * DetailListener; its close button opens buildSelectionPanel, where an account key and a page key
 * are chosen. submitSelection hands these to buildInfoDialog, whose form validateAndSubmit checks
 * before showDetails calls submitBeneficiary and wires a SubmitListener. Each ApiClient call is
 * followed by RemitTerms.finishSession(), and a true result ends that step before the response is
 * read. The constructor fills displayNames and the limit maps once through loadSettings.
 */
package app.trade;

import app.api.ApiClient;
import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;

import g2.g1_2;
import g2.s0_2;
import g2.s_2;
import g2.u_2;

import l2.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Relies on members inherited from ArgDialog: secondaryArg supplies the product id sent with
 * several requests, and showDialog, getTitle and refreshDisplay are used by each screen builder
 * here.
 */
public class AccountPanel extends ArgDialog {

    /**
     * Lower limit per account id, parsed from the statement response in loadSettings.
     */
    private HashMap<String, Integer> minLimits;
    /**
     * Upper limit per account id; showDetails unboxes the entry for its account id and sends it
     * with submitBeneficiary, so that id must have been loaded here.
     */
    private HashMap<String, Integer> maxLimits;
    /**
     * Static, so all instances share it; each constructor puts the same decrypted key again, which
     * replaces the value rather than adding an entry. It feeds the page selectors and the title
     * lookup in showDetails.
     */
    public static LinkedHashMap<String, String> pageTitles = new LinkedHashMap<>();
    /**
     * Insertion order keeps the blank " " placeholder first and the accounts in response order;
     * each account id maps to itself.
     */
    private LinkedHashMap<String, String> displayNames;
    private ApiClient dataService = ApiClient.getInstance();
    /**
     * Decrypted once when the class is initialized and passed as the last argument of every
     * ApiClient request made here.
     */
    private static final String sessionToken = SecretStore.getInstance().decryptString("lgY1Kjf+OJfa83xF++VGyd==");

    /**
     * The page entry is registered before loadSettings runs, and loadSettings makes a server call,
     * so constructing a panel already contacts the service.
     */
    public AccountPanel() {
        pageTitles.put(
                SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF=="),
                SecretStore.getInstance().decryptString("7sfsUvO+6VasTG6ks2k2bIg1oLMCPH/Rlf1bAsUbiq4=")
        );
        // If the session ends during this call, displayNames holds only the placeholder and the
        // limit maps stay empty.
        loadSettings();
    }

    /**
     * Static entry point that forwards to showInfoDialog; the event argument is ignored.
     */
    public static void showInfo(AccountPanel panel, String title, String subtitle, String message, String detail, String footer, i2.a_2 event) {
        panel.showInfoDialog(title, subtitle, message, detail, footer, event);
    }

    /**
     * Handler for execute's close button; the event is ignored and the selection screen is
     * rebuilt.
     */
    private void refreshSelection(i2.a_2 event) {
        buildSelectionPanel();
    }

    /**
     * Maps title to accountId, subtitle to title, message to selectedKey, detail to note and
     * footer to limit; false preselects radio2, the option that makes validateAndSubmit enforce
     * the limit.
     */
    private void showInfoDialog(String title, String subtitle, String message, String detail, String footer, i2.a_2 event) {
        buildInfoDialog(title, subtitle, message, detail, footer, false);
    }

    /**
     * keys holds the account choice and other holds the page choice.
     */
    private void submitSelection(SelectionPanel keys, SelectionPanel other, i2.a_2 event) {
        String accountId;
        // Null, empty and whitespace-only selections are rejected; the " " placeholder preselected
        // in buildSelectionPanel trims to length 0, so submitting without picking an account lands
        // here.
        if (keys.getSelectedKeys() == null || keys.getSelectedKeys().trim().length() <= 0) {
            u_2.Bc(
                    SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
                    SecretStore.getInstance().decryptString("IfWg/Ki2og61OjVhGxo5E0GpsT+n7MJjXfvTTUYS/LA="),
                    SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
                    null
            );
        } else {
            // The same decrypted string is passed as both note and limit, so validateAndSubmit
            // later parses it with Double.parseDouble as the amount cap.
            accountId = SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY==");
            // Argument order: selected account key as accountId, empty title, page key as
            // selectedKey, then note, limit, and true to preselect radio1.
            buildInfoDialog(keys.getSelectedKeys(), "", other.getSelectedKeys(), accountId, accountId, true);
        }
    }

    /**
     * Sends the ten strings with the product id, the constant 2, a decrypted fixed argument and
     * the session token, then reports one numeric field of the response.
     */
    private void processPayment(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth, String tenth, i2.a_2 event) {
        Map response = dataService.requestExchangeRates(first, second, third, secondaryArg.getProductId(), 2, fourth, fifth, sixth, seventh, eighth, SecretStore.getInstance().decryptString("c541/NzPmwH02armpCHJmx=="), ninth, tenth, sessionToken);
        if (RemitTerms.finishSession()) {
            return;
        }
        // The same response field is read twice, once here as text and once below as a number; a
        // missing field makes toString throw a NullPointerException.
        v1.o_2.k(response.get(SecretStore.getInstance().decryptString("BJNLEMjbYwx8KYwOB3GK4ey7dzj7xEPnFMP/Fnl0PW3=")).toString(), 2);
        // The text is parsed as a double and the cast truncates toward zero, so "12.9" gives 12
        // and "-3.7" gives -3; non-numeric text throws NumberFormatException.
        int remaining = (int) Double.parseDouble(response.get(SecretStore.getInstance().decryptString("BJNLEMjbYwx8KYwOB3GK4ey7dzj7xEPnFMP/Fnl0PW3=")).toString());
        u_2.Bc(
                SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="),
                SecretStore.getInstance().decryptString("Kylbw8FKS0lJpuCpjhuzYDOKiVCOaN75YShEDS2iSl3q+tHjtq65Yt2QzcdyC51E") + remaining,
                SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
                null
        );
        currentPanel.Eb();
    }

    /**
     * Handler wired to radio4 in buildInfoDialog; it receives otherPanel, the extra label, the
     * extra amount field and the outer panel.
     */
    private static void layoutForm(s_2 form, g2.j0_2 row, g1_2 amount, s_2 buttons, i2.a_2 event) {
        form.r8();
        form.R6(row).R6(amount);
        amount.v("");
        buttons.B8();
    }

    /**
     * Handler wired to radio3, the default choice; it gets otherPanel and the outer panel but
     * neither of the extra widgets.
     */
    private static void clearPanel(s_2 panel, s_2 buttons, i2.a_2 event) {
        panel.r8();
        buttons.B8();
    }

    /**
     * Runs on buildInfoDialog's submit button; option is radio2 and limit is the string passed
     * down from submitSelection or showInfo.
     */
    private void validateAndSubmit(g1_2 amount, String limit, s0_2 option, String accountId, String title, SelectionPanel selection, String note, g2.h_2 group, g2.h_2 group2, g1_2 extra, s0_2 extraOption, i2.a_2 event) {
        // A blank or whitespace-only amount shows a message and stops before any parsing.
        if (amount.a().trim().length() == 0) {
            u_2.Bc(
                    SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
                    SecretStore.getInstance().decryptString("GSPo6fniYl+JsKnoUm9a8B/svHF6mTCCos5tB3bZSPAp432aqvDfAY6uIrS40HmS"),
                    SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
                    null
            );
            return;
        }
        // The trimmed text is parsed, so " 750 " becomes 750.0; letters throw
        // NumberFormatException because only blankness was checked.
        Double amountValue = Double.parseDouble(amount.a().trim());
        // limit is parsed on every submit, even when option is not selected, so a non-numeric
        // limit fails here either way.
        Double limitValue = Double.parseDouble(limit);
        // The limit only applies while the given option is selected
        if (option.P7() && amountValue.doubleValue() > limitValue.doubleValue()) {
            // With limit "500" and amount "750" and radio2 selected, this message is shown; with
            // radio1 selected the same amount goes on to showDetails.
            u_2.Bc(
                    SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
                    SecretStore.getInstance().decryptString("+WgAcC9BhryQFXTUUfLBVHklibc+ap9InNxTPamJXpQ6Fx6akMvOBWLiATJwbnFEternRANYuC9cq6ngqFnSCC=="),
                    SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
                    null
            );
        } else {
            // The untrimmed amount text is passed on, so " 750 " reaches showDetails with its
            // spaces; a blank extra field is replaced by a decrypted default.
            showDetails(accountId, title, selection.getSelectedKeys(), note, amount.a(), group.e(group.g()).a(), group2.e(group2.g()).a(), "".equals(extra.a().trim()) ? SecretStore.getInstance().decryptString("c541/NzPmwH02armpCHJmx==") : extra.a().trim(), extraOption.a());
        }
    }

    /**
     * Recreating the maps discards earlier entries, so a repeat call reflects only the latest
     * response.
     */
    private void loadSettings() {
        minLimits = new HashMap();
        maxLimits = new HashMap();
        this.displayNames = new LinkedHashMap();
        // Placeholder key and label; it is never put into the limit maps.
        displayNames.put(" ", " ");
        Map response = dataService.fetchStatement(2, sessionToken);
        if (RemitTerms.finishSession()) {
            return;
        }
        v1.o_2.k(SecretStore.getInstance().decryptString("8LNkSxerg8FLW5fWkt/pmq==") + response.toString(), 2);
        // The response value must be an ArrayList of Maps, or the casts throw ClassCastException.
        Iterator iterator = ((ArrayList) response.get(SecretStore.getInstance().decryptString("iiu8r/zrCdloiXkt+t0b+K=="))).iterator();
        while (iterator.hasNext()) {
            Map entry = (Map) iterator.next();
            String accountId = entry.get(SecretStore.getInstance().decryptString("3ifMvd+t8QnZcU+/HfLYnd==")).toString().trim();
            // Both limits go through Integer.parseInt, so "1000" loads while "1000.50" throws
            // NumberFormatException and stops the loop partway.
            Integer minValue = Integer.parseInt(entry.get(SecretStore.getInstance().decryptString("5h6vTWGP+6p6xl4f8HNorC==")).toString().trim());
            Integer maxValue = Integer.parseInt(entry.get(SecretStore.getInstance().decryptString("7mwWh3RKZOiKOhWuSaIypW==")).toString().trim());
            // A repeated account id overwrites the earlier limits, and displayNames keeps its
            // first position while updating the value.
            this.minLimits.put(accountId, minValue);
            this.maxLimits.put(accountId, maxValue);
            this.displayNames.put(accountId, accountId);
        }
    }

    private void buildSelectionPanel() {
        s_2 panel = showDialog(getTitle());
        SelectionPanel selection = new SelectionPanel(
                SecretStore.getInstance().decryptString("X/7O4O60WYFL1Rim32tNYv=="));
        selection.setOptions(this.displayNames);
        // Starts on the placeholder so submitSelection's blank check forces a real choice.
        selection.setSelection(" ", " ");
        SelectionPanel pages = new SelectionPanel(
                SecretStore.getInstance().decryptString("5ruD7XvT4NppIgW+RnApPM=="));
        pages.setOptions(pageTitles);
        // Preselects the page key registered by the constructor, which is therefore present in
        // pageTitles.
        pages.setSelection(
                SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF=="),
                pageTitles.get(SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF==")));
        g2.g_2 button = new g2.g_2(
                SecretStore.getInstance().decryptString("Riwu/PCmWwhFi8YfVi+jSR=="));
        button.m6(
                SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        AccountPanel self = this;
        // Both SelectionPanels go to submitSelection, which reads their selected keys at click
        // time rather than now.
        button.A7(event -> self.submitSelection(selection, pages, event));
        String spacerStyle = SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==");
        panel.R6(new g2.j0_2("", spacerStyle)).R6(new g2.j0_2(SecretStore.getInstance().decryptString("3MkTRq2UE7ZvDzGypsNrDD=="),
                SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="))).R6(new g2.j0_2("", spacerStyle));
        panel.R6(selection);
        panel.R6(pages);
        panel.R6(new g2.j0_2("", spacerStyle)).R6(new g2.j0_2("", spacerStyle)).R6(new g2.j0_2("", spacerStyle));
        panel.R6(button);
        // Called after all components are added.
        refreshDisplay();
    }

    /**
     * accountId must be a key loaded by loadSettings: maxLimits.get returns null for anything else
     * and intValue then throws a NullPointerException, which is why the " " placeholder is blocked
     * earlier.
     */
    private void showDetails(String accountId, String title, String selectedKey, String note, String amount, String group1Value, String group2Value, String extraValue, String extraOptionValue) {
        s_2 panel = showDialog(getTitle());
        panel.N8(new l2.a_2());
        int maxValue = this.maxLimits.get(accountId).intValue();
        // The fixed arguments 0 and 2 and the account's upper limit go with the account id.
        Map response = dataService.submitBeneficiary(accountId,
                SecretStore.getInstance().decryptString("F9C4wGwHkS6ykqDowSnBil=="), 0, 2,
                maxValue, sessionToken);
        if (RemitTerms.finishSession()) {
            return;
        }
        // The response must hold a Map under this key with a status field, or toString throws.
        Map transaction = (Map) response.get(SecretStore.getInstance().decryptString("zEVZH+Aq582o/0fSwIHn8M=="));
        String status = transaction.get(SecretStore.getInstance().decryptString("kKnxBoXwXUGA+x9EWtzlLV==")).toString()
                .trim();
        // A status equal to this decrypted constant shows a message and calls currentPanel.Eb
        // instead of building the summary.
        if (SecretStore.getInstance().decryptString("6aSwuCCaThYbgt7ets68kb==").equals(status)) {
            u_2.Bc(
                    SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
                    SecretStore.getInstance()
                            .decryptString("sMYLaWFRoY/2wY11nwWNnAD/VKkc3x+B5UvYj1rWK3FQOMIkUOmun+eLbk8Q20eDQ0s81qYBTrwb0ifo5Qw2/VkP1uBsol6c31JlAAg9bNk="),
                    SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
                    null);
            currentPanel.Eb();
        } else {
            g2.g_2 closeButton = new g2.g_2(
                    SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
            closeButton.m6(
                    SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
            s_2 content = new s_2(new l2.b_2(
                    2));
            content.S8(true);
            // pageTitles.get returns null when selectedKey is not a registered page key.
            content.R6(RemitTerms.buildAmountPanelDefault(
                    SecretStore.getInstance().decryptString("GAIL7P7jtzfx3fcMdf+q7r=="),
                    pageTitles.get(selectedKey)));
            content.R6(RemitTerms.buildAmountPanelDefault(
                    SecretStore.getInstance().decryptString("m/V/RmbRhQHiRR+hs2YkbX=="), amount));
            content.R6(RemitTerms.buildAmountPanelDefault(
                    SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), group1Value));
            content.R6(RemitTerms.buildAmountPanelDefault(
                    SecretStore.getInstance().decryptString("Y+1m6BcJVnBlOl6wrXpVkc=="), group2Value));
            // The compared constant is the same string radio4 is built with in buildInfoDialog,
            // and extraValue comes from the field only radio4's handler lays out, so the extra row
            // is added just in that case.
            if (SecretStore.getInstance().decryptString("SLO/3cJRdPFiPKdSdI+27K==").equals(group2Value)) {
                content.R6(RemitTerms.buildAmountPanelDefault(
                        SecretStore.getInstance().decryptString("SLO/3cJRdPFiPKdSdI+27K=="), extraValue));
            }
            content.R6(RemitTerms.buildAmountPanelDefault(
                    SecretStore.getInstance().decryptString("6AeM5ARt86cn1NPHxDLutT=="), extraOptionValue));
            content.R6(new g2.j0_2(SecretStore.getInstance().decryptString("/fS1gvxsD7N8c3CUKzEqXH=="),
                    SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
            content.R6(RemitTerms.buildAmountPanelDefault(
                    SecretStore.getInstance().decryptString("uJsoe2nS5/jGovxVM/Etqj=="), status));
            content.R6(RemitTerms.buildAmountPanelDefault(
                    SecretStore.getInstance().decryptString("pVGqNHbqRmUTlnd4kN5krF=="),
                    transaction.get(SecretStore.getInstance().decryptString("2ed4AeDf1wr8G6MoPbIkph==")).toString().trim()));
            content.R6(RemitTerms.buildAmountPanelDefault(
                    SecretStore.getInstance().decryptString("pjS+oMOe8vXoIVDAUQHClL=="),
                    transaction.get(SecretStore.getInstance().decryptString("jna8JQzFW5B3c4cVJBqF0l==")).toString().trim()));
            // Concatenates the same decrypted prefix with the account id as the header in
            // buildInfoDialog.
            panel.T6("North", new k1.j_2(
                    SecretStore.getInstance().decryptString("FLCRyYsFZSOiHEjIZ2T/zj==") + accountId,
                    SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
            panel.T6("Center", content);
            panel.T6("South", closeButton);
            // SubmitListener's argument order differs from this method's parameter order (group
            // values before amount and note), so keep both in step when changing either.
            closeButton.A7(
                    new SubmitListener(this, accountId, title,
                            selectedKey, group1Value,
                            group2Value, extraOptionValue, amount, note, extraValue, status));
            refreshDisplay();
        }
    }

    /**
     * Fetches the outstanding value first and returns before showDialog if the session has ended;
     * the form then gets an amount field, two radio pairs, the extra panel and a toggle.
     */
    private void buildInfoDialog(String accountId, String title, String selectedKey, String note, String limit, boolean selectFirstOption) {
        Map data = dataService.requestOutstanding(
                2, selectedKey, secondaryArg.getProductId(), sessionToken);
        if (RemitTerms.finishSession()) {
            return;
        }
        s_2 panel = showDialog(getTitle());
        panel.N8(new l2.b_2(2));
        SelectionPanel selection = new SelectionPanel(
                SecretStore.getInstance().decryptString("5ruD7XvT4NppIgW+RnApPM=="));
        selection.setOptions(pageTitles);
        selection.setSelection(selectedKey,
                pageTitles.get(selectedKey));
        g1_2 mAmt = new g1_2("",
                SecretStore.getInstance().decryptString("m/V/RmbRhQHiRR+hs2YkbX=="), 20, 2);
        s0_2 radio1 = new s0_2(
                SecretStore.getInstance().decryptString("wl1XLGxXB0A/4r+bENorNK=="));
        s0_2 radio2 = new s0_2(
                SecretStore.getInstance().decryptString("spRpCed0BTykgio+dx55Wi=="));
        // group1 holds radio1 and radio2; its selection becomes the first group value passed to
        // showDetails.
        g2.h_2 group1 = new g2.h_2(radio1, radio2);
        s0_2 radio3 = new s0_2(
                SecretStore.getInstance().decryptString("GAIL7P7jtzfx3fcMdf+q7r=="));
        s0_2 radio4 = new s0_2(
                SecretStore.getInstance().decryptString("SLO/3cJRdPFiPKdSdI+27K=="));
        // group2 holds radio3 and radio4; radio4 also triggers the extra amount field.
        g2.h_2 group2 = new g2.h_2(radio3, radio4);
        g2.j0_2 mOtherBank = new g2.j0_2(SecretStore.getInstance().decryptString("xnZ1NTtp0wmkFsXckAMJ9a=="),
                SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="));
        g1_2 mOtherAmt = new g1_2("",
                SecretStore.getInstance().decryptString("xnZ1NTtp0wmkFsXckAMJ9a=="), 20, 5);
        // Filled with the extra label and field only while radio4 is selected
        s_2 otherPanel = new s_2(new l2.b_2(
                2));
        s_2 optionPanel = s_2.B7(new l2.b_2(
                2), new g2.j0_2(
                        SecretStore.getInstance().decryptString("Y+1m6BcJVnBlOl6wrXpVkc=="),
                        SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")),
                s_2.A7(new d_2(1,
                        3), radio3,
                                radio4),
                otherPanel);
        s0_2 mToggle = new s0_2(
                SecretStore.getInstance().decryptString("Z+KCMDbhQSENL9o/iMJbrg=="));
        g2.g_2 submitButton = new g2.g_2(
                SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="));
        submitButton.m6(
                SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        // true (from submitSelection) picks radio1, which skips the limit check; false (from
        // showInfo) picks radio2, which enforces it.
        if (selectFirstOption) {
            radio1.i8(true);
        } else {
            radio2.i8(true);
        }
        // radio3 starts selected, so otherPanel begins empty until radio4 is chosen.
        radio3.i8(true);
        // mToggle starts selected; on submit its a() value becomes showDetails' last argument.
        mToggle.i8(true);
        mToggle.t5(false);
        s0_2 mainOtherRadio = radio3;
        g2.g_2 submitBtn = submitButton;
        String spacerStyle = SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==");
        s_2 formPanel = s_2.B7(new l2.b_2(
                2));
        formPanel.R6(selection).R6(new g2.j0_2("", spacerStyle));
        formPanel.R6(new g2.j0_2(
                SecretStore.getInstance().decryptString("m/V/RmbRhQHiRR+hs2YkbX=="),
                SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="))).R6(mAmt).R6(new g2.j0_2("", spacerStyle));
        formPanel.R6(new g2.j0_2(
                SecretStore.getInstance().decryptString("ZNavVuczO9WiAXz1uw2dvP=="),
                SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi=="))).R6(s_2.A7(
                        new d_2(1,
                                2),
                        radio1, radio2))
                .R6(new g2.j0_2("", spacerStyle));
        formPanel.R6(optionPanel).R6(new g2.j0_2("", spacerStyle));
        formPanel.R6(new g2.j0_2(
                SecretStore.getInstance().decryptString("6AeM5ARt86cn1NPHxDLutT=="),
                SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")))
                .R6(mToggle).R6(new g2.j0_2("", spacerStyle));
        formPanel.R6(submitBtn);
        s_2 mainPanel = formPanel;
        panel.R6(new g2.j0_2("", spacerStyle));
        panel.R6(new k1.j_2(
                SecretStore.getInstance().decryptString("FLCRyYsFZSOiHEjIZ2T/zj==") + accountId,
                SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        panel.R6(new g2.j0_2("", spacerStyle));
        // data must contain this key; its trimmed value is appended to a decrypted caption.
        panel.R6(new g2.j0_2(
                SecretStore.getInstance().decryptString("+SXibJ3S31LGO4+Nc6QSFAYE7pK3vk6HtRk+0hvoXRJ=")
                + data
                .get(SecretStore.getInstance().decryptString("/xg9UbYJea5doL7qEdKrgY==")).toString().trim(),
                SecretStore.getInstance().decryptString("7WUmH2kNDMyrDTvT+4n3JK==")));
        panel.R6(mainPanel);
        // radio4 fills otherPanel and radio3 (mainOtherRadio) clears it; both handlers also
        // receive the outer panel.
        radio4.A7(event -> layoutForm(otherPanel, mOtherBank, mOtherAmt, panel, event));
        mainOtherRadio.A7(event -> clearPanel(otherPanel, panel, event));
        // The handler reads the widgets at click time; radio2 is passed as the option that makes
        // limit apply.
        submitBtn.A7(event -> validateAndSubmit(mAmt, limit, radio2, accountId, title, selection, note,
                group1, group2, mOtherAmt, mToggle, event));
        refreshDisplay();
    }

    /**
     * Static entry point forwarding all ten strings to processPayment; the event argument is
     * ignored.
     */
    public static void applyPayment(AccountPanel panel, String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth, String tenth, i2.a_2 event) {
        panel.processPayment(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, event);
    }

    @Override
    public void execute() {
        s_2 panel = showDialog(getTitle());
        panel.N8(new l2.a_2());
        ApiClient dataService = this.dataService;
        // The product id from secondaryArg is sent as the session id argument.
        int sessionId = secondaryArg.getProductId();
        String useSessionToken = sessionToken;
        Map response = dataService.requestAccountActivity(2, sessionId, useSessionToken);
        if (RemitTerms.finishSession()) {
            return;
        }
        String valid = SecretStore.getInstance().decryptString("jHx5reu9dTs0nOuHzCweNm==");
        // Calling equals on the constant means a missing response field compares false instead of
        // throwing, so it is handled like any other mismatch.
        boolean isEqual = valid.equals(response.get(SecretStore.getInstance().decryptString("U7ONHIF+pAyS2n8AJ4YLcL==")));
        if (!isEqual) {
            u_2.Bc(
                SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
                SecretStore.getInstance()
                    .decryptString("elt2AmRGsTIJ8suP5IthkQh+ZpDprCewuyEkFpKyIaLlpvHoss/v+hHBt9wrLOYRETijVKtIH1Kw5GwcOFMYnsUndRyhm5U2t+ZthSVPJHQ="),
                SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
                null
            );
            currentPanel.Eb();
        } else {
            // A dormant account only gets the server's message
            Object dormancyFlag = response.get("hasDormancy");
            // The flag counts only when present and equal to "1" ignoring case; any other value,
            // or none, continues to the portfolio, and a set flag needs dormancyMessage to exist.
            if (dormancyFlag != null && "1".equalsIgnoreCase(dormancyFlag.toString())) {
                u_2.Bc("Error", response.get("dormancyMessage").toString(), "OK", null);
            } else {
                // A second request, made only for accounts that passed both checks.
                Map portfolio = this.dataService.requestPortfolio(2, secondaryArg.getProductId(), useSessionToken);
                if (RemitTerms.finishSession()) {
                    return;
                }
                g2.g_2 closeButton = new g2.g_2(SecretStore.getInstance().decryptString("wl1XLGxXB0A/4r+bENorNK=="));
                closeButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
                AccountPanel self = this;
                // Close leads to refreshSelection, which opens the account selection screen.
                closeButton.A7(event -> self.refreshSelection(event));
                s_2 header = new s_2(new l2.b_2(2));
                String spacerStyle = SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==");
                header.R6(new g2.j0_2("", spacerStyle)).R6(new g2.j0_2(SecretStore.getInstance().decryptString("px0C0Z4L1N7vARcewKcnVlZ7K25aPpjxeS6qBwVaAXn="),
                        SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="))).R6(new g2.j0_2("", spacerStyle));
                s_2 list = new s_2(new l2.b_2(2));
                list.S8(true);
                // Each portfolio entry becomes one row; an empty list yields only the header and
                // the close button.
                Iterator iterator = ((ArrayList) portfolio.get(SecretStore.getInstance().decryptString("D8GyoIIZJcImPJWVk1TUxG=="))).iterator();
                while (iterator.hasNext()) {
                    final Map entry = (Map) iterator.next();
                    // This is the key loadSettings reads as the account id, stored here as title.
                    String title = entry.get(SecretStore.getInstance().decryptString("3ifMvd+t8QnZcU+/HfLYnd==")).toString().trim();
                    String accountId = entry.get(SecretStore.getInstance().decryptString("774+SBOaBvGznKsON412lZ==")).toString().trim();
                    String group1Value = entry.get(SecretStore.getInstance().decryptString("h9sR8WQNrHwPlmUnVNRU3n==")).toString().trim();
                    String group2Value = entry.get(SecretStore.getInstance().decryptString("4mBemfyofDwHhfhwy1mJXdMwqEJSwaD39DNTGwNvx3P=")).toString().trim();
                    String amount = entry.get(SecretStore.getInstance().decryptString("qVmGTyLKv4e/KxTGWh0B/4vMW4PoADWQb0x8Q4DWK2E=")).toString().trim();
                    w1.d_2 mF = w1.d_2.f();
                    // The absolute value is formatted, so an amount of -1234.5 shows the same
                    // digits as 1234.5.
                    String formattedAmount = mF.b(Math.abs(Double.parseDouble(amount)), 2);
                    Double change = Double.parseDouble(entry.get(SecretStore.getInstance().decryptString("12HPcD7Quqw2/nza0AuAHN==")).toString().trim());
                    // change is turned back into a string and reparsed, which yields the same
                    // double, before its absolute value is formatted.
                    String formattedChange = mF.b(Math.abs(Double.parseDouble("" + change)), 2);
                    // Positive changes get a leading plus sign and their own style
                    g2.o_2 changeLabel = change.doubleValue() <= 0.0d ? new g2.j0_2("" + formattedChange, SecretStore.getInstance().decryptString("PaiWxIcXDuDVPs/PaUo5cs==")) : new g2.j0_2("+" + formattedChange, SecretStore.getInstance().decryptString("rUIS/u1LFiAmq/y1YS1DFEy+U4WUkeNJbji124XmvcR="));
                    changeLabel.f1().j0(3);
                    g2.g_2 detailBtn = new g2.g_2(SecretStore.getInstance().decryptString("uM/xufcEdv4wrQUpvXKlUu=="));
                    g2.g_2 finalDetailBtn = detailBtn;
                    // Each row gets its own DetailListener holding that entry's values, captured
                    // now.
                    finalDetailBtn.A7(new DetailListener(this, title, accountId, group1Value, group2Value, amount));
                    g2.o_2 amountLabel = new g2.j0_2(formattedAmount);
                    amountLabel.f1().j0(3);
                    g2.a0_2 icon = g2.a0_2.j0('\ue315', n2.j_2.n().j(SecretStore.getInstance().decryptString("2zIf+PFvhGZTXVnSv6KMIn==")));
                    g2.g_2 iconBtn = new g2.g_2("", icon);
                    iconBtn.m6(SecretStore.getInstance().decryptString("LpRlE5VtAyHDXdRJpdE37W=="));
                    iconBtn.f1().j0(3);
                    g2.j0_2 nameLabel = new g2.j0_2(entry.get(SecretStore.getInstance().decryptString("ECQQ4tjy2BVufDCI40Ls0B==")).toString().trim());
                    s_2 row = new s_2(new l2.b_2(
                            2));
                    // The row holds the name beside the icon button, then eight labels: four
                    // decrypted captions, each followed by title, amount, a further entry field or
                    // the change.
                    row.R6(s_2.A7(new d_2(1, 2), nameLabel, iconBtn));
                    row.R6(s_2.B7(new d_2(2,
                            4),
                            new g2.j0_2(SecretStore.getInstance().decryptString("LA1n1MlpiMXRDdszrX1eFq==")), new g2.j0_2(title), new g2.j0_2(SecretStore.getInstance().decryptString("IJms/z14HvjLA/PX658HOE==")), amountLabel,
                            new g2.j0_2(SecretStore.getInstance().decryptString("rLlZ/cqZpeS3GR+kKOu3Sf==")),
                            new g2.j0_2(entry.get(SecretStore.getInstance().decryptString("FPRlxVGnCXq3UKA7AG/2Mt==")).toString().trim()),
                            new g2.j0_2(SecretStore.getInstance().decryptString("mHRaGQ+8DnBfk+TMKa6rLi==")),
                            changeLabel));
                    // Tapping anywhere on the row acts like the detail button
                    row.O8(finalDetailBtn);
                    row.f1().I0(n2.a_2.f());
                    list.R6(row);
                }
                // Header, list and close button are placed only after every entry has been parsed,
                // so a bad entry stops the screen before anything is placed.
                panel.T6("North", header);
                panel.T6("Center", list);
                panel.T6("South", closeButton);
                refreshDisplay();
            }
        }
    }

}
