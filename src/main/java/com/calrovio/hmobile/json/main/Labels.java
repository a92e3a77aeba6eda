package com.calrovio.hmobile.json.main;

/**
 * Button texts shared by the payment steps.
 */
public final class Labels {
    /**
     * The button that moves to the next step (PaymentPage2 writes the same text for that step).
     */
    public static final String NEXT = "Next";

    private Labels() {
    }
}
