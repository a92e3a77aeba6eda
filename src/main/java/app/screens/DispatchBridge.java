/*
 * Turns an action callback into a call to a static method on the transfer screen. It passes the
 * screen, a selection panel and three form components stored when the listener is built, plus the
 * event.
 */
package app.screens;

import g2.AmountField;
import g2.FormRow;
import g2.RadioButton;

import i2.ActionEvent;
import i2.ActionListener;

import app.core.SelectionPanel;

/** Forwards the event, together with the captured components, to the owner's static handler. */
public final class DispatchBridge implements ActionListener {
    /**
     * Fields are final, so every event forwards the same captured components.
     */
    public final SaxoFundTransfer owner;
    public final SelectionPanel context;
    public final AmountField first;
    public final RadioButton second;
    public final FormRow third;

    public DispatchBridge(SaxoFundTransfer owner,
            SelectionPanel context,
            AmountField first,
            RadioButton second,
            FormRow third) {
        this.owner = owner;
        this.context = context;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onAction(ActionEvent e) {
        SaxoFundTransfer.dispatchDeferred(owner, context, first, second, third, e);
    }
}
