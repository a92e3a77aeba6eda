/*
 * Holds the values captured when an action listener is created and, when the event fires through
 * l, passes them with the event to the static ForgotNameFlow.processOtpCheck. session, onSuccess,
 * onFailure and onCancel are stored under broader types and cast on every call. They must
 * therefore really be a FormValidator and AmountField instances, or the call throws
 * ClassCastException.
 */
package app.screens;

import g2.g1_2;

import i2.a_2;
import i2.b_2;

import java.util.LinkedHashMap;

import app.core.SelectionPanel;

import s2.f_2;

/** Action listener that passes the event and its captured arguments on to
 *  {@link ForgotNameFlow#processOtpCheck}. */
public final class ScreenActionHandler implements b_2 {
    public final ForgotNameFlow owner;
    public final f_2 session;
    public final int requestCode;
    public final LinkedHashMap extras;
    public final g1_2 onSuccess;
    public final g1_2 onFailure;
    public final SelectionPanel logger;
    public final g1_2 onCancel;

    public ScreenActionHandler(ForgotNameFlow owner,
                              f_2 session,
                              int requestCode,
                              LinkedHashMap extras,
                              g1_2 onSuccess,
                              g1_2 onFailure,
                              SelectionPanel logger,
                              g1_2 onCancel) {
        this.owner = owner;
        this.session = session;
        this.requestCode = requestCode;
        this.extras = extras;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.logger = logger;
        this.onCancel = onCancel;
    }

    @Override
    public final void l(a_2 event) {
        ForgotNameFlow.processOtpCheck(owner, (validation.FormValidator) session, requestCode,
                extras, (ui.AmountField) onSuccess, (ui.AmountField) onFailure, logger, (ui.AmountField) onCancel, event);
    }
}
