/** Stand-in for com.samsung.android.sdk.samsungpay.v2.card.Card (Samsung Pay SDK). */
package com.samsung.android.sdk.samsungpay.v2.card;

import android.os.Bundle;

/**
 * A card in Samsung Pay: its id, status and details (last digits and others).
 */
public class Card {
    private final String cardId;
    private final String cardStatus;
    private final Bundle cardInfo;

    public Card(String cardId, String cardStatus, Bundle cardInfo) {
        this.cardId = cardId;
        this.cardStatus = cardStatus;
        this.cardInfo = cardInfo;
    }

    @Override
    public String toString() {
        return "Card{cardId=" + cardId + ", cardStatus=" + cardStatus + ", cardInfo=" + cardInfo + "}";
    }
}
