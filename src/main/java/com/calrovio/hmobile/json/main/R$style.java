/*
 * Integer resource identifiers for two styles; the private constructor prevents instances.
 */
package com.calrovio.hmobile.json.main;

public final class R$style {
    public static int CN1_EditText_Style = 2131689633;
    public static int CustomTheme = 2131689634;

    private R$style() {
    }
}
