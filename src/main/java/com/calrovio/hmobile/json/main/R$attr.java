/*
 * Integer resource identifier of one style attribute; the private constructor prevents instances.
 */
package com.calrovio.hmobile.json.main;

public final class R$attr {
    public static int cn1Style = 2130903121;

    private R$attr() {
    }
}
