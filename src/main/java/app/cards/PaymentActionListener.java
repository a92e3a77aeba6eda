/*
 * Turns an action event into a call to PaymentPage.performBeneficiary. The page, three amount
 * fields, the shipment model and the UI context are held from construction, and each event passes
 * them along unchanged.
 */
package app.cards;

import app.ui.AmountField;
import app.ui.UiContext;

import com.codename1.ui.events.ActionEvent;
import app.events.ActionListener;

import app.api.Shipment;

public final class PaymentActionListener implements ActionListener {
    public final PaymentPage page;
    public final AmountField accept;
    public final AmountField reject;
    public final Shipment model;
    public final UiContext context;
    public final AmountField view;

    public PaymentActionListener(PaymentPage page, AmountField accept, AmountField reject, Shipment model, UiContext context,
                                 AmountField view) {
        this.page = page;
        this.accept = accept;
        this.reject = reject;
        this.model = model;
        this.context = context;
        this.view = view;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Every stored field is passed on with the event; the casts to the ui types must hold at
        // runtime or a ClassCastException is thrown.
        PaymentPage.performBeneficiary(page, (ui.AmountField) accept, (ui.AmountField) reject, model, (ui.Selection) context, (ui.AmountField) view, event);
    }
}
