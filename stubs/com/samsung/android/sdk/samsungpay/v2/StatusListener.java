/** Stand-in for com.samsung.android.sdk.samsungpay.v2.StatusListener (Samsung Pay SDK, under the app's shrunk member names). */
package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

public interface StatusListener {
    /** onFail(int errorCode, Bundle errorData) */
    void a(int errorCode, Bundle errorData);

    /** onSuccess(int status, Bundle bundle) */
    void b(int status, Bundle bundle);
}
