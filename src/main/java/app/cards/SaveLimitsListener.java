package app.cards;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Fixes the page and the confirmed limits at construction and forwards them with each event to
 * CardsPage.applyCardLimits, so the update button saves exactly the values shown.
 */
public final class SaveLimitsListener implements ActionListener<ActionEvent> {
    public final CardsPage page;
    public final double deposit;
    public final double withdrawal;
    public final boolean hasSuppCard;
    public final double primaryCardLimit;
    public final double suppCardLimit;
    public final String selection;
    public final boolean showAll;
    public final boolean quasiCashAllowed;

    public SaveLimitsListener(CardsPage page, double deposit, double withdrawal, boolean hasSuppCard,
                              double primaryCardLimit, double suppCardLimit, String selection, boolean showAll,
                              boolean quasiCashAllowed) {
        this.page = page;
        this.deposit = deposit;
        this.withdrawal = withdrawal;
        this.hasSuppCard = hasSuppCard;
        this.primaryCardLimit = primaryCardLimit;
        this.suppCardLimit = suppCardLimit;
        this.selection = selection;
        this.showAll = showAll;
        this.quasiCashAllowed = quasiCashAllowed;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The argument order must match applyCardLimits' parameters, with the event last.
        CardsPage.applyCardLimits(page, deposit, withdrawal, hasSuppCard, primaryCardLimit, suppCardLimit,
                selection, showAll, quasiCashAllowed, event);
    }
}
