package app.cards;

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

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import i2.a_2;

import k1.j_2;

import l2.b_2;

import p2.k_2;

import w1.f_2;

/**
 * Search screen: the user picks a date range, the returned entries are listed
 * and can be filtered from the toolbar, and selecting an entry lists the
 * values returned for its key.
 */
public class CaseSearchScreen extends ArgDialog {

    /** First argument of every list search. */
    private final String menuKey = app.core.SecretStore.getInstance().decryptString("vqd4mAsHy0aXGxrG3a9SGDyJQ8gywsDsGHDzwwiNr+W=");

    /** Shows the two date pickers and the button that starts the search. */
    @Override
    public void execute() {
        // The two date pickers and the button below are built fresh on every call, so each run
        // starts with no dates chosen.
        s_2 me = showDialog(primaryArg.getName());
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
        // The handler reads both pickers when the button is pressed, so the dates picked at that
        // moment are searched, not the ones present when the screen was built.
        btnFinish.A7(evt -> onDateRangeChosen(dateA, dateB, evt));

        me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));

        me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
        me.R6(btnFinish);
        refreshDisplay();
    }

    /**
     * Lists the values returned for the given key, or shows the no-data
     * message when nothing was returned.
     */
    private void loadSearchResults(String searchTerm) {
        s_2 me = showDialog(getTitle());

        Map result = primaryArg.searchEntries(menuKey, secondaryArg.getProductId(), searchTerm);

        // When this returns true, the method stops before reading result, so no rows or alert are
        // shown.
        if (RemitTerms.finishSession()) return;

        List items = (List) result.get(app.core.SecretStore.getInstance().decryptString("DBcZfYFQtOokfPvquYskZQ=="));
        // A missing list and an empty list are treated alike, and both show the no-data alert.
        if (items == null || items.isEmpty()) {
            u_2.Bc(AppStrings.alertTitle, AppStrings.noDataMessage, AppStrings.okText, null);
            return;
        }

        me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
        me.R6(new j0_2(secondaryArg.getProductCode(), app.core.SecretStore.getInstance().decryptString("M9w2/K9OKE89GR8ePWCCDR==")));
        me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));

        // Every element must be a String; any other type throws ClassCastException partway through
        // the list.
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            s_2 panel = new s_2(new b_2(2));
            panel.m6(app.core.SecretStore.getInstance().decryptString("GWv+vTaL9KpJ/gQH11I6lG=="));
            panel.f1().I0(n2.a_2.f());
            String value = (String) it.next();
            panel.R6(new j_2(value));

            me.R6(panel);
        }

        refreshDisplay();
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

        // The search field is created before the request, so it is not tied to whether data comes
        // back.
        Map result = primaryArg.searchEntriesByDate(menuKey, secondaryArg.getProductId(), dateA, dateB);

        if (RemitTerms.finishSession()) return;

        List items = (List) result.get(app.core.SecretStore.getInstance().decryptString("2dpJiLN3m4PrpMMXDf7dvA=="));
        if (items == null || items.isEmpty()) {
            u_2.Bc(AppStrings.alertTitle, AppStrings.noDataMessage, AppStrings.okText, null);
            return;
        }

        // items is also captured by the toolbar handler below, so later filtering reuses this list
        // and never repeats the date request.
        addFilteredEntries(me, search.a(), items);

        getMainPanel().oa().x9("", searchIcon, evt -> onSearchSubmitted(me, search, items, evt));
        refreshDisplay();
    }

    /** Rebuilds the list with the current search text. */
    private void onSearchSubmitted(s_2 me, g1_2 search, List items, a_2 evt) {
        // The rebuild works only from the captured items; nothing is fetched again.
        me.r8();
        addFilteredEntries(me, search.a(), items);
    }

    /** Handler for a row's select button — delegates to {@link #loadSearchResults}. */
    private void reloadByKey(String key, a_2 evt) {
        loadSearchResults(key);
    }

    /** @see #searchByDates */
    private void onDateRangeChosen(k_2 dateA, k_2 dateB, a_2 evt) {
        // Both dates are formatted with the same pattern, so the range bounds always share one
        // format.
        w1.a_2 df = new f_2(app.core.SecretStore.getInstance().decryptString("FdHf+IGM396Q/V9AaL+iGp=="));
        searchByDates(df.c(dateA.B8()), df.c(dateB.B8()));
    }

    /**
     * Adds one selectable row per field value of the result rows. When the
     * search text is longer than one character, values that don't contain it
     * (case-insensitive) are skipped.
     *
     * @param panel active dialog panel to append rows to
     * @param search local search text
     * @param source result rows, a list of field maps
     */
    private void addFilteredEntries(s_2 panel, String search, List source) {
        panel.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
        panel.R6(new j0_2(secondaryArg.getProductCode(), app.core.SecretStore.getInstance().decryptString("M9w2/K9OKE89GR8ePWCCDR==")));
        panel.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));

        for (Iterator fields = source.iterator(); fields.hasNext(); ) {
            // Each row must be a HashMap of String keys to String values, or the casts throw
            // ClassCastException.
            HashMap row = (HashMap) fields.next();

            // HashMap iteration order is unspecified, so values within one row may come out in any
            // order.
            for (Iterator keys = row.keySet().iterator(); keys.hasNext(); ) {
                String key = (String) keys.next();
                String value = (String) row.get(key);

                try {
                    // Filtering applies only when the trimmed text has two or more characters. For
                    // example, " ab " becomes "ab" and keeps "Cab", while "a" keeps everything. A
                    // null text or value throws here, the exception is ignored, and the row is
                    // still added.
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
                // The button passes the field's key, not its value, to loadSearchResults.
                select.A7(evt -> reloadByKey(key, evt));

                info.O8(select);
                panel.R6(new c1_2(select, info));
            }
        }
    }
}
