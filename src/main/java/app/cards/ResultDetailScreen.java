/*
 * Requests details for a key from primaryArg, shows each returned record as labelled read-only
 * rows, then builds inputs and buttons from the returned configuration list. execute starts the
 * first load. A record's submit button re-enters loadDetailData with new arguments, and so does
 * fetchDetailsForItem, which code outside the class reaches through forwardFetch; each load draws
 * a fresh dialog. Text typed into the configured inputs is gathered in one map per load, and every
 * configured action button of that load receives this map.
 */
package app.cards;

import app.core.ArgDialog;
import app.core.RemitTerms;

import com.calrovio.hmobile.json.main.AppStrings;

import g2.b0_2;
import g2.g1_2;
import g2.g_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;
import g2.v_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import i2.a_2;
import i2.e_2;

import k1.j_2;

import l2.b_2;

/**
 * Detail screen: requests the details for a key, shows every returned record
 * as read-only rows and adds the inputs and buttons described by the returned
 * configuration.
 */
public class ResultDetailScreen extends ArgDialog {

	/**
	 * Parent panel for showDialogWithParent; taken from v_2.h0().S() at construction and taken
	 * again whenever a load uses the menu key that execute passes.
	 */
	private b0_2 listSource;

    public ResultDetailScreen() {
        this.listSource = v_2.h0().S();
    }

    /** Reloads the details with the row's stored value and the entered field values. */
    private void fetchDetailsForItem(final String entryKey, final String menuKey, HashMap row,
                                     HashMap fieldValues,
                                     a_2 evt) {
      // The row's value under a fixed key is passed as the amount argument; the event is not used.
      loadDetailData(entryKey, menuKey, (String) row.get(app.core.SecretStore.getInstance().decryptString("ECQQ4tjy2BVufDCI40Ls0B==")), fieldValues);
    }

    /**
     * Runs the detail request and renders the returned records, followed by
     * the input fields and buttons listed in the returned configuration.
     */
    @SuppressWarnings("unchecked")
    private void loadDetailData(String entryKey, String menuKey, String amount, HashMap fieldArray) {
        if (app.core.SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY==").equals(menuKey)) {
            this.listSource = v_2.h0().S();
        }

        Map result = primaryArg.fetchDetails(
			secondaryArg.getProductId(),
                entryKey, menuKey, amount, fieldArray);

        // When finishSession reports true, the load stops before any dialog is built.
        if (RemitTerms.finishSession()) return;

        if (amount != null && (amount.toLowerCase()).equals(app.core.SecretStore.getInstance().decryptString("aU0H+D+9xR9UBiq0vr8see=="))) {
			// For one particular amount value a dialog is shown first; when it returns true, the
			// current panel's Eb is called and nothing is rendered.
			if (u_2.Bc(app.core.SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), app.core.SecretStore.getInstance().decryptString("Kylgg5UFX0nUjiPamsysQLLiWumqFFpdhOVhAApllU2cHYOYJ6HKn6Bw3vxzQsmH"), app.core.SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null)) {
                currentPanel.Eb();
                return;
            }
        }

        List rawFieldList = (List) result.get(app.core.SecretStore.getInstance().decryptString("dfEqpdLgwruZ+oskbK1UiA=="));
        // A missing value yields the text "null", because concatenating a null Double with a
        // string does not throw.
        String currentAmount = (Double) result.get(app.core.SecretStore.getInstance().decryptString("NwRR6Q2IfVwNWOsPbJPteX==")) + "";
        List configList = (List) result.get(app.core.SecretStore.getInstance().decryptString("suGuIjb/MajSfMje8Tl+/l=="));

        // The first configuration entry decides whether records get their own submit button; an
        // empty list throws here, before any dialog is shown.
        HashMap config = (HashMap) configList.get(0);

        s_2 me = showDialogWithParent(primaryArg.getName(), new b_2(2), listSource);

        // The dialog is already shown at this point, so an empty result shows the alert over a
        // dialog that has a title and no rows.
        if (rawFieldList.isEmpty()) {
            u_2.Bc(AppStrings.alertTitle, AppStrings.noDataMessage, AppStrings.okText, null);
            return;
        }

        // Numbers the record headings from 1: with three records they end in # 1, # 2 and # 3.
        int entryCounter = 1;
        String rateKey = "";

        if (((String) config.get(app.core.SecretStore.getInstance().decryptString("H9D46VD7TuxZnr53JwtKDC==")))
                .toLowerCase().equals(app.core.SecretStore.getInstance().decryptString("KWdbPZMpmkf60+KCXdbU7q=="))) {
          rateKey = ((String) config.get(app.core.SecretStore.getInstance().decryptString("ECQQ4tjy2BVufDCI40Ls0B=="))).toLowerCase();
        }

        for (final Iterator fields = rawFieldList.iterator(); fields.hasNext(); ) {
            HashMap row = (HashMap) fields.next();
            me.R6(new j_2(primaryArg.getName() + " # " + (entryCounter++), app.core.SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));

            String rate = "";
            for (Iterator it = row.keySet().iterator(); it.hasNext(); ) {
				String fieldKey = (String) it.next();
                String value = ((String) row.get(fieldKey));

                me.R6(RemitTerms.createInfoField(RemitTerms.splitCamelCase(fieldKey), value));

                // Keeps the last matching value, compared case-insensitively; rate stays empty
                // when no field name matches.
                if (rateKey.equals(fieldKey.toLowerCase())) rate = value;
            }

            if (((String) config.get(app.core.SecretStore.getInstance().decryptString("H9D46VD7TuxZnr53JwtKDC==")))
                    .toLowerCase().equals(app.core.SecretStore.getInstance().decryptString("KWdbPZMpmkf60+KCXdbU7q=="))) {
				g_2 fetchDetailsBtn = new g_2(AppStrings.submitText);
                fetchDetailsBtn.m6(app.core.SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
                // Copied into a new final local for each record, so each button's lambda keeps its
                // own record's rate.
                String selectedRate = rate;
                // reloadDetail passes this rate as the entry key and currentAmount as the menu
                // key.
                fetchDetailsBtn.A7(evt -> reloadDetail(selectedRate, currentAmount, evt));
                me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
                me.R6(fetchDetailsBtn);
            }
            me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        }

        // Shared by every input and button built below; a button added in this loop sends whatever
        // has been typed into any input so far.
        final HashMap details = new HashMap();

        for (Iterator conf = configList.iterator(); conf.hasNext(); ) {
            HashMap field = (HashMap) conf.next();

            if (((String) field.get(app.core.SecretStore.getInstance().decryptString("H9D46VD7TuxZnr53JwtKDC=="))).equalsIgnoreCase(app.core.SecretStore.getInstance().decryptString("otMjp+UXre0oSp8enDwlVO=="))) {
                final g1_2 amountInput = new g1_2("", (String) field.get(app.core.SecretStore.getInstance().decryptString("lgfxr9gTxPFYVs35jKPa9j==")), 20, 0);

                amountInput.P6(new e_2() {
                    @Override
                    public void a(int param1, int param2) {
                        // Stores the input's full current text on each call, replacing the earlier
                        // value under the same field key.
                        details.put((String) field.get(app.core.SecretStore.getInstance().decryptString("ECQQ4tjy2BVufDCI40Ls0B==")), amountInput.a());
                    }
                });
                me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
                me.R6(amountInput);
                me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
            } else if (((String) field.get(app.core.SecretStore.getInstance().decryptString("H9D46VD7TuxZnr53JwtKDC==")))
                    .equalsIgnoreCase(app.core.SecretStore.getInstance().decryptString("w3n1xYp1c1HorWy97TaLRL=="))) {
				g_2 finishBtn = new g_2((String) field.get(app.core.SecretStore.getInstance().decryptString("lgfxr9gTxPFYVs35jKPa9j==")));
                finishBtn.m6(app.core.SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
                // The listener receives the shared details map itself, so it sees edits made after
                // the button was built.
                finishBtn.A7(new DetailActionListener(this, entryKey, currentAmount, field, details));
                me.R6(new j0_2("", app.core.SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
				me.R6(finishBtn);
            }
        }

        refreshDisplay();
    }

    /**
     * Static entry point to the private fetchDetailsForItem on the given screen instance.
     */
    public static void forwardFetch(ResultDetailScreen screen, String entryKey, String menuKey, HashMap row, HashMap fieldValues, a_2 evt) {
        screen.fetchDetailsForItem(entryKey, menuKey, row, fieldValues, evt);
    }

    /** Record button reload — delegates to {@link #loadDetailData}. */
    private void reloadDetail(String entryKey, String detailId, a_2 evt) {
        // Amount and field values are both null, so the check for the particular amount value is
        // skipped on this path.
        loadDetailData(entryKey, detailId, null, null);
    }

    @Override
    public void execute() {
        // The first load has no entry key and uses the menu key that also makes loadDetailData
        // take listSource again.
        this.loadDetailData(null, app.core.SecretStore.getInstance().decryptString("mWuz0ZUYBfHSCHXSxZ8TVY=="), null, null);
    }
}
