/** Stand-in for com.samsung.android.sdk.samsungpay.v2.SpaySdk (Samsung Pay SDK). */
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's base: its status values and error codes, and the answers of a device without Samsung Pay.
 * The SDK answers on the main thread, after the call has returned.
 */
public abstract class SpaySdk {
    public static final int SPAY_NOT_SUPPORTED = 0;
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;

    public static final String EXTRA_ERROR_REASON = "errorReason";

    public static final int ERROR_DEVICE_NOT_SAMSUNG = -350;

    /**
     * The kind of partner service the app is.
     */
    public enum ServiceType {
        INAPP_PAYMENT, APP2APP, W3C, WEB_PAYMENT, MOBILEWEB_PAYMENT
    }

    protected final Context context;
    protected final PartnerInfo partnerInfo;

    protected SpaySdk(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    /**
     * The reason a device without Samsung Pay gives with its answers.
     */
    protected static Bundle notSupportedReason() {
        Bundle reason = new Bundle();
        reason.putInt(EXTRA_ERROR_REASON, ERROR_DEVICE_NOT_SAMSUNG);
        return reason;
    }

    protected static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
