/** Stand-in for com.samsung.android.sdk.samsungpay.v2.SamsungPay (Samsung Pay SDK), as on a device without Samsung Pay. */
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;

import java.util.List;

/**
 * Samsung Pay is not on this device: its status is "not supported" because the device is no Samsung
 * device, and it has no wallet to tell about, to update or to activate.
 */
public class SamsungPay extends SpaySdk {

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        super(context, partnerInfo);
    }

    public void getSamsungPayStatus(final StatusListener listener) {
        answer(new Runnable() {
            public void run() {
                listener.b(SPAY_NOT_SUPPORTED, notSupportedReason());
            }
        });
    }

    public void getWalletInfo(List<String> keys, final StatusListener listener) {
        answer(new Runnable() {
            public void run() {
                listener.a(ERROR_DEVICE_NOT_SAMSUNG, notSupportedReason());
            }
        });
    }

    /** goToUpdatePage(): opens Samsung Pay's update page. */
    public void E() {
        throw new IllegalStateException("Samsung Pay is not installed on this device");
    }

    /** activateSamsungPay(): opens Samsung Pay's set-up. */
    public void B() {
        throw new IllegalStateException("Samsung Pay is not installed on this device");
    }
}
