/*
 * Fetches a statement for the dialog's product and lays it out in three regions. One
 * sendActionWithMap call with the product id returns a map that must hold the reference, header
 * and item list. The top region gets a heading, the centre gets a k1.a_2 list with one entry per
 * row (name, date and amount, plus a title line), and the bottom gets a footer built from header
 * and reference. The header value appears both in the footer and in every row title.
 */
package app.cards;

import app.api.ApiClient;
import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import g2.j0_2;
import g2.s_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StatementPage extends ArgDialog {
    /**
     * Every key is decrypted once at class load. The response map and each row map must hold a
     * value for every key read below, or toString or trim throws NullPointerException.
     */
    private static final String apiPath = SecretStore.getInstance().decryptString("DCVydneIudRCUgeadnG+7Vd9A5asC0JV6cmH7QzUPwf=");
    private static final String apiAction = SecretStore.getInstance().decryptString("0kwHU12PxuOOgKkPk1wpQv==");
    private static final String referenceKey = SecretStore.getInstance().decryptString("nIt0J9eHTMXbaI9q/IBc4c3W1n0nrY9bFRSxQxrvNq0=");
    private static final String nameKey = SecretStore.getInstance().decryptString("Eer30RmJrvLTgoFp6a1ZVO==");
    private static final String numberKey = SecretStore.getInstance().decryptString("srX1XWS5fzmqgVSJpt6P5J==");
    private static final String amountKey = SecretStore.getInstance().decryptString("krHFnMf+eJMHmIJU+z1Eqx==");
    private static final String dateKey = SecretStore.getInstance().decryptString("zDqCkZm8b1F9epjmwnTwuWbNCmajccgwXNUDzR7Dqqp=");
    private static final String descriptionKey = SecretStore.getInstance().decryptString("peKxbG3anQ+AXkabhQMbkg4zEHC1F0YYnv+zPvE3RXq=");
    private static final String itemsKey = SecretStore.getInstance().decryptString("UCAeNQlQX8b7mlxp4n2YlZ==");
    private static final String headerKey = SecretStore.getInstance().decryptString("HAramzDAgCZmAjzDNWv/qA==");

    @Override
    public void execute() {
        HashMap<String, Object> args = new HashMap<>();
        // The product id is sent as a String, whatever its type on secondaryArg.
        args.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), String.valueOf(secondaryArg.getProductId()));
        // The request runs before showDialog, so the dialog is built only after the response
        // arrives.
        Map dataMap = ApiClient.getInstance().sendActionWithMap(apiPath, apiAction, args);
        s_2 mainPanel = showDialog(secondaryArg.getName());
        mainPanel.N8(new l2.a_2());
        s_2 top = new s_2(l2.b_2.r());
        s_2 bottom = new s_2(l2.b_2.r());
        String reference = dataMap.get(referenceKey).toString();
        String header = dataMap.get(headerKey).toString();
        bottom.R6(new j0_2(SecretStore.getInstance().decryptString("i5G5HS53kUtvV9NjQoUZIn/OKrGKm4RcupOm/w+hoa7=") + header + " " + reference, SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        top.R6(new j0_2(SecretStore.getInstance().decryptString("jtS4G0iN80v0dLKsrLXMvJaG9Yqj8zr5bes6BS6AQbX="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
        // A missing item list leaves data null and makes iterator throw; an empty list leaves the
        // centre list with no rows.
        List data = (List) dataMap.get(itemsKey);
        k1.a_2 lp = new k1.a_2();
        lp.i9(false);
        lp.j9(SecretStore.getInstance().decryptString("SxgZtxVtVlq0xTJ8nvFi2D=="));
        Iterator rows = data.iterator();

        while (rows.hasNext()) {
            HashMap m = (HashMap) rows.next();
            // Each row value is cast to String and trimmed; a non-String value throws
            // ClassCastException.
            String number = ((String) m.get(numberKey)).trim();
            String name = ((String) m.get(nameKey)).trim();
            String amount = ((String) m.get(amountKey)).trim();
            String date = ((String) m.get(dateKey)).trim();
            String description = ((String) m.get(descriptionKey)).trim();
            s_2 topL = new s_2(new l2.b_2(2));
            topL.R6(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("nOQSppo1tAJnKP5jHiYorJqRC3Er3XPDmROK+pqGj/2="), name, 30));
            topL.R6(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("rcNJBiMizWi4W2DgYj8q75V+j0/ML+jlZ7bPUNsiQBl="), date, 30));
            // amount is already a String, so String.valueOf returns the same text.
            topL.R6(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString("4gB+BBgAUX30YjBe1AFNgG=="), String.valueOf(amount), 30));
            topL.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                    .R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                    .R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

            // Each row's title joins the statement header, the row's description and its number,
            // using the decrypted strings as separators.
            s_2 bt = l2.a_2.m(new j0_2(SecretStore.getInstance().decryptString("z9/glLkqLO+/AQLYkg18Vb==") + header + " - " + description + SecretStore.getInstance().decryptString("w+yxdTTegCRYd6v4On4nob==") + number));
            bt.T6("East", new j0_2("", SecretStore.getInstance().decryptString("CGbZdHbK/poHCzw7duQvfV==")));
            lp.f9(bt, topL);
        }

        // The regions are placed only after every row has been added to lp, and refreshDisplay
        // follows last.
        mainPanel.w("North", top);
        mainPanel.w("Center", lp);
        mainPanel.w("South", bottom);
        refreshDisplay();
    }
}
