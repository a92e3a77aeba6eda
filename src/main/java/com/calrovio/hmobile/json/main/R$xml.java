/*
 * Integer resource identifier of one XML resource; the private constructor prevents instances.
 */
package com.calrovio.hmobile.json.main;

public final class R$xml {
    public static int file_paths = 2131820546;

    private R$xml() {
    }
}
