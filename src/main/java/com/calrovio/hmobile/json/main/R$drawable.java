/*
 * Integer resource identifiers for three drawables; the private constructor prevents instances.
 */
package com.calrovio.hmobile.json.main;

public final class R$drawable {
    public static int ic_launcher = 2131165293;
    public static int ic_stat_notify = 2131165296;
    public static int icon = 2131165297;

    private R$drawable() {
    }
}
