/*
 * Turns an action callback into a call to the screen's static login and registration method. It
 * passes the screen, the source button and three amount fields stored at construction.
 */
package app.screens;

import g2.AmountField;
import g2.Button;

import i2.ActionEvent;
import i2.ActionListener;

/** Forwards the event, together with the captured components, to the owner's static handler. */
public final class ResumeBridge implements ActionListener {
    public final LoginRegistrationScreen owner;
    public final Button source;
    public final AmountField first;
    public final AmountField second;
    public final AmountField third;

    public ResumeBridge(LoginRegistrationScreen owner,
            Button source,
            AmountField first,
            AmountField second,
            AmountField third) {
        this.owner = owner;
        this.source = source;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onAction(ActionEvent e) {
        // Each component is cast to its ui type on every event, so one of another runtime type
        // throws ClassCastException here, not in the constructor.
        LoginRegistrationScreen.forwardRegisterLogin(owner, (ui.Button) source, (ui.AmountField) first, (ui.AmountField) second, (ui.AmountField) third, e);
    }
}
