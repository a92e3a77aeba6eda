/** Stand-in for com.samsung.android.sdk.samsungpay.v2.card.CardManager (Samsung Pay SDK), as on a device without Samsung Pay. */
package com.samsung.android.sdk.samsungpay.v2.card;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

/**
 * Samsung Pay is not on this device, so it lists no card and adds none: both calls fail with "not a
 * Samsung device". No card is ever added and nothing is ever paid.
 */
public class CardManager extends SpaySdk {

    public CardManager(Context context, PartnerInfo partnerInfo) {
        super(context, partnerInfo);
    }

    public void getAllCards(Bundle cardFilter, final GetCardListener listener) {
        answer(new Runnable() {
            public void run() {
                listener.onFail(ERROR_DEVICE_NOT_SAMSUNG, notSupportedReason());
            }
        });
    }

    public void addCard(AddCardInfo addCardInfo, final AddCardListener listener) {
        answer(new Runnable() {
            public void run() {
                listener.onFail(ERROR_DEVICE_NOT_SAMSUNG, notSupportedReason());
            }
        });
    }
}
