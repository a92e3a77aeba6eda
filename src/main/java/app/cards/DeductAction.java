package app.cards;

import java.util.List;

import app.api.Charge;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import ui.Button;
import ui.Panel;
import ui.widgets.ProgressDialog;

/**
 * Fixes the summary dialog, the charge's two panels, the shared running total, the charge, the
 * total button and the shared list of charges at construction, and forwards them with each event
 * to PaymentPage.performDeduction, which takes the charge out of the batch.
 */
public final class DeductAction implements ActionListener<ActionEvent> {
    public final ProgressDialog dialog;
    public final Panel header;
    public final Panel footer;
    public final double[] total;
    public final Charge charge;
    public final Button totalButton;
    public final List entries;

    public DeductAction(ProgressDialog dialog, Panel header, Panel footer, double[] total, Charge charge,
                        Button totalButton, List entries) {
        this.dialog = dialog;
        this.header = header;
        this.footer = footer;
        this.total = total;
        this.charge = charge;
        this.totalButton = totalButton;
        this.entries = entries;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The argument order must match performDeduction's parameters, with the event last.
        PaymentPage.performDeduction(dialog, header, footer, total, charge, totalButton, entries, event);
    }
}
