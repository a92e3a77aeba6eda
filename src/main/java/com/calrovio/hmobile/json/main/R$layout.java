/*
 * Integer resource identifier of the main layout; the private constructor prevents instances.
 */
package com.calrovio.hmobile.json.main;

public final class R$layout {
    public static int main = 2131427357;

    private R$layout() {
    }
}
