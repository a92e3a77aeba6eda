/** Stand-in for com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo (Samsung Pay SDK). */
package com.samsung.android.sdk.samsungpay.v2.card;

import android.os.Bundle;

/**
 * The card to add: its type, the token provider and the issuer's provisioning data.
 */
public class AddCardInfo {
    private final String cardType;
    private final String tokenizationProvider;
    private final Bundle cardDetail;

    public AddCardInfo(String cardType, String tokenizationProvider, Bundle cardDetail) {
        this.cardType = cardType;
        this.tokenizationProvider = tokenizationProvider;
        this.cardDetail = cardDetail;
    }
}
