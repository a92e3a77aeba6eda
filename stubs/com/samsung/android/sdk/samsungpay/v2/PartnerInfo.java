/** Stand-in for com.samsung.android.sdk.samsungpay.v2.PartnerInfo (Samsung Pay SDK). */
package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

/**
 * The partner's service id and its service type and API level.
 */
public class PartnerInfo {
    private final String serviceId;
    private final Bundle data;

    public PartnerInfo(String serviceId, Bundle data) {
        this.serviceId = serviceId;
        this.data = data;
    }
}
