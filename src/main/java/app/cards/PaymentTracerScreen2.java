package app.cards;

import app.api.ApiClient;
import app.api.ServiceOption;
import app.api.Product;
import app.api.Session;

import app.core.ArgDialog;
import app.core.RemitTerms;

import com.calrovio.hmobile.json.main.AppStrings;

import g2.a0_2;
import g2.c1_2;
import g2.g1_2;
import g2.g_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import i2.a_2;

import k1.j_2;

import l2.b_2;

import p2.k_2;

import w1.f_2;

/**
 * Payment tracer screen: searches entries by date range, lists the values of a
 * selected entry and offers Send Tracer Request.
 */
public class PaymentTracerScreen2 extends ArgDialog {

    /**
     * These fields are static, so all instances share them and each execute() overwrites them.
     * startTracerIfEligible uses whatever the most recent execute() stored.
     */
    private static Product profile;
    private static ServiceOption tracerOption;

    /** First argument of every list search. */
    private final String menuKey = app.core.SecretStore.getInstance().decryptString("vqd4mAsHy0aXGxrG3a9SGDyJQ8gywsDsGHDzwwiNr+W=");

    /**
     * The same map is reused on every duration request; the four keys put in fetchDurationDays
     * replace the previous values.
     */
    HashMap<String, Object> aralData = new HashMap<String, Object>();

    /** Keeps the screen arguments and shows the two date pickers. */
    @Override
    public void execute() {
        profile = secondaryArg;
        // tracerOption is assigned primaryArg here, and that is the value passed to
        // PaymentTracerScreen.
        s_2 me = showDialog((tracerOption = primaryArg).getName());
        me.R6(new j0_2(primaryArg.getName(), app.core.SecretStore.getInstance().decryptString("M9w2/K9OKE89GR8ePWCCDR==")));
        me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
        me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
        k_2 dateA = new k_2();
        dateA.S8(1);
        me.R6(new j0_2(app.core.SecretStore.getInstance().decryptString("PdUiQJ56Q286CUQNxmgTrS=="), app.core.SecretStore.getInstance().decryptString("FzQpwIJK3w6QKwFFB0RRWf==")));
        me.R6(dateA);
        me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));

        k_2 dateB = new k_2();
        dateB.S8(1);
        me.R6(new j0_2(app.core.SecretStore.getInstance().decryptString("mD5SJOLVsoWj6aOgeSLhIE=="), app.core.SecretStore.getInstance().decryptString("FzQpwIJK3w6QKwFFB0RRWf==")));
        me.R6(dateB);
        g_2 btnFinish = new g_2(AppStrings.submitText);
        btnFinish.m6(app.core.SecretStore.getInstance().decryptString("D2efFA1+yrl0vvdU+3IHqL=="));
        btnFinish.A7(evt -> onDateRangeChosen(dateA, dateB, evt));

        me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
        me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
        me.R6(btnFinish);
        refreshDisplay();
    }

    /**
     * Lists the values returned for the given key and adds the
     * "Send Tracer Request" button.
     */
    private void showTracerOptions(String searchKey, String label) {
        s_2 me = showDialog(getTitle());

        g_2 btnSend = new g_2("Send Tracer Request");
        btnSend.m6(app.core.SecretStore.getInstance().decryptString("D2efFA1+yrl0vvdU+3IHqL=="));
        me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
        me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
        // The handler is attached before the request, but the button is only added after the items
        // check, so with no data it never appears.
        btnSend.A7(evt -> startTracerIfEligible(label, searchKey, evt));

        Map result = primaryArg.searchEntries(this.menuKey, secondaryArg.getProductId(), searchKey);

        if (RemitTerms.finishSession()) return;

        List items = (List) result.get(app.core.SecretStore.getInstance().decryptString("DBcZfYFQtOokfPvquYskZQ=="));
        if (items == null || items.isEmpty()) {
            u_2.Bc(AppStrings.alertTitle, AppStrings.noDataMessage, AppStrings.okText, null);
            return;
        }

        me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
        me.R6(new j0_2(secondaryArg.getProductCode(), app.core.SecretStore.getInstance().decryptString("M9w2/K9OKE89GR8ePWCCDR==")));
        me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            s_2 panel = new s_2(new b_2(2));
            panel.m6(app.core.SecretStore.getInstance().decryptString("GWv+vTaL9KpJ/gQH11I6lG=="));
            panel.f1().I0(n2.a_2.f());
            String value = (String) it.next();
            panel.R6(new j_2(value));
            me.R6(panel);
        }
        me.R6(btnSend);
        me.S8(true);

        refreshDisplay();
    }

    /**
     * Opens the tracer screen only when more than two days have passed since
     * the sent date; otherwise shows a message.
     */
    private void startTracerIfEligible(String sentDate, String searchKey, a_2 evt) {
        try {
            Long days = fetchDurationDays(sentDate);
            // -1 is the value fetchDurationDays returns when no response came back.
            if (days < 0) {
                u_2.Bc(AppStrings.alertTitle, "Unable to get duration. Please try after sometime", AppStrings.okText, null);
                return;
            }
            // At least three days are required: 2 shows this message and 3 continues.
            if (days <= 2) {
                u_2.Bc(AppStrings.alertTitle, "Tracer request can be initiated only after 2 days from the payment released date.", AppStrings.okText, null);
                return;
            }
            // This runs before the screen opens. A non-numeric part of the product code throws
            // here, and the catch below rethrows it, so PaymentTracerScreen is not opened.
            parseReleaseDateParts();
            new PaymentTracerScreen(searchKey, tracerOption, profile, (g2.b0_2) currentPanel).execute();
        } catch (Exception ex) {
            // Every failure, including parse and missing-field errors from fetchDurationDays,
            // leaves as an unchecked RuntimeException.
            throw new RuntimeException(ex);
        }
    }

    /** Parses the dash-separated parts of the profile code as numbers; the result is not kept. */
    public void parseReleaseDateParts() {
        List sourst = new ArrayList();
        // "12-34" gives the parts 12 and 34, and an empty code gives no parts. A null code throws
        // NullPointerException.
        StringTokenizer st = new StringTokenizer(profile.getProductCode(), "-");
        while (st.hasMoreTokens()) {
            sourst.add(st.nextToken());
        }
        String[] sourceArray = new String[sourst.size()];
        sourst.toArray(sourceArray);
        int[] dateFormat = new int[sourceArray.length];
        for (int i = 0; i < sourceArray.length; i++) {
            // A part that is not an integer throws NumberFormatException.
            dateFormat[i] = Integer.parseInt(sourceArray[i]);
        }
    }

    /** @see #searchByDates */
    private void onDateRangeChosen(k_2 dateA, k_2 dateB, a_2 evt) {
        w1.a_2 df = new f_2(app.core.SecretStore.getInstance().decryptString("FdHf+IGM396Q/V9AaL+iGp=="));
        searchByDates(df.c(dateA.B8()), df.c(dateB.B8()));
    }

    /**
     * Lists the entries returned for a date range and adds a toolbar search
     * field that filters them.
     */
    private void searchByDates(String dateA, String dateB) {
        s_2 me = showDialog(getTitle());
        n2.g_2 searchStyle = n2.j_2.n().j(app.core.SecretStore.getInstance().decryptString("fS5cO3HxpSMXCjXbAqoD5I=="));
        g1_2 search = new g1_2("", app.core.SecretStore.getInstance().decryptString("5QBbxIkoZskcq4S4PuQjfw=="));
        search.h7().m6(app.core.SecretStore.getInstance().decryptString("fS5cO3HxpSMXCjXbAqoD5I=="));
        search.m6(app.core.SecretStore.getInstance().decryptString("fS5cO3HxpSMXCjXbAqoD5I=="));
        search.f1().s1(2, 2, 0, 0);
        search.f1().C1(RemitTerms.getFlagBytesTwo());
        search.f1().j0(1);
        getMainPanel().oa().qa(search);
        a0_2 searchIcon = a0_2.j0('\ue8b6', searchStyle);

        Map result = primaryArg.searchEntriesByDate(menuKey, secondaryArg.getProductId(), dateA, dateB);

        if (RemitTerms.finishSession()) return;

        List items = (List) result.get(app.core.SecretStore.getInstance().decryptString("2dpJiLN3m4PrpMMXDf7dvA=="));
        if (items == null || items.isEmpty()) {
            u_2.Bc(AppStrings.alertTitle, AppStrings.noDataMessage, AppStrings.okText, null);
            return;
        }

        addFilteredEntries(me, search.a(), items);

        getMainPanel().oa().x9("", searchIcon, evt -> onResultSelected(me, search, items, evt));
        refreshDisplay();
    }

    /** Rebuilds the list with the current search text. */
    private void onResultSelected(s_2 me, g1_2 search, List items, a_2 evt) {
        me.r8();
        addFilteredEntries(me, search.a(), items);
    }

    /** Handler for a row's select button — shows the tracer options for that row. */
    private void sendRequestForKey(HashMap row, String searchKey, a_2 evt) {
        // The label is the last word of the clicked value and is later used as sentDate. For
        // example, "abc def" gives "def".
        showTracerOptions(searchKey, lastToken((String) row.get(searchKey)));
    }

    /** Returns the last space-separated token of the given text. */
    public static String lastToken(String source) {
        List sourst = new ArrayList();
        StringTokenizer st = new StringTokenizer(source, " ");
        while (st.hasMoreTokens()) {
            sourst.add(st.nextToken());
        }
        String[] sourceArray = new String[sourst.size()];
        sourst.toArray(sourceArray);
        // An empty or all-space source has no token and gives "". A null source throws
        // NullPointerException.
        return sourceArray.length == 0 ? "" : sourceArray[sourceArray.length - 1];
    }

    /**
     * Adds one selectable row per field value of the result rows. When the
     * search text is longer than one character, values that don't contain it
     * (case-insensitive) are skipped.
     */
    private void addFilteredEntries(s_2 panel, String search, List source) {
        panel.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
        panel.R6(new j0_2(secondaryArg.getProductCode(), app.core.SecretStore.getInstance().decryptString("M9w2/K9OKE89GR8ePWCCDR==")));
        panel.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));

        for (Iterator fields = source.iterator(); fields.hasNext(); ) {
            HashMap row = (HashMap) fields.next();
            for (Iterator keys = row.keySet().iterator(); keys.hasNext(); ) {
                String key = (String) keys.next();
                String value = (String) row.get(key);

                try {
                    if (search.trim().length() > 1 && value.trim().toLowerCase().indexOf(search.trim().toLowerCase()) <= -1) {
                        continue;
                    }
                } catch (Exception ignore) {
                }

                s_2 info = new s_2(new b_2(2));
                info.m6(app.core.SecretStore.getInstance().decryptString("GWv+vTaL9KpJ/gQH11I6lG=="));
                info.f1().I0(n2.a_2.f());

                info.R6(new j_2(value, app.core.SecretStore.getInstance().decryptString("VOvta/ROrt3Z6y+9ZSiJHl==")));
                g_2 select = new g_2(app.core.SecretStore.getInstance().decryptString("Qxe1aOoMb1dL2aJB9WsOOB=="));
                select.q6(false);
                select.A7(evt -> sendRequestForKey(row, key, evt));

                info.O8(select);
                panel.R6(new c1_2(select, info));
            }
        }
    }

    /**
     * Asks the backend for the number of days between the given sent date and
     * today; returns -1 when no response was received.
     */
    private long fetchDurationDays(String sentDate) throws Exception {
        Date today = new Date();
        f_2 df = new f_2("yyyy-MM-dd");
        // Both dates are sent wrapped in double quotes, so x becomes "x". sentDate is not
        // reformatted.
        String todayStr = "\"" + df.c(today) + "\"";
        String sentDateStr = "\"" + sentDate + "\"";
        aralData.put(app.core.SecretStore.getInstance().decryptString("BNtGnWzIE4CkOGgvsvv++K=="), "PaymentTracerRequest");
        aralData.put(app.core.SecretStore.getInstance().decryptString("VDCkrtz2d7RVqonK+S4uJv=="), "getDuration");
        aralData.put("todayDate", todayStr);
        aralData.put("sentDate", sentDateStr);
        Map map = queryService(aralData);
        if (map == null || map.isEmpty()) {
            // The caller treats a negative result as "duration unavailable".
            return Long.parseLong("-1");
        }
        // A missing "Duration" map makes the next get throw NullPointerException, and a
        // non-numeric noOfDays throws NumberFormatException. The return value of finishSession is
        // not checked here.
        HashMap noofDay = (HashMap) map.get("Duration");
        RemitTerms.finishSession();

        return Long.parseLong((String) noofDay.get("noOfDays"));

    }

    /**
     * Sends the given request fields together with the stored session token;
     * returns null when the response is empty.
     */
    private Map queryService(HashMap<String, Object> aralData) {
        HashMap requestData = new HashMap();
        // The token goes in first, so an aralData entry under the same key would replace it in
        // putAll.
        requestData.put(app.core.SecretStore.getInstance().decryptString("PZWLokJ7PE5VrhBeuPt6Aj=="), Session.getInstance().getStoredToken());
        requestData.putAll(aralData);
        ApiClient service = ApiClient.getInstance();
        Map resp = service.sendSecureRequest(requestData);
        // An empty response is returned as null, and fetchDurationDays handles null and empty
        // alike.
        return (resp == null || resp.size() <= 0) ? null : resp;
    }
}
