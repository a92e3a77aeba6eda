package app.trade;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;

/**
 * Click listener of a position row. It holds the panel and the row's values, all fixed at
 * construction, and forwards them with the event to OrderEntryPanel.handlePositionAction.
 */
public final class PositionAction implements ActionListener<ActionEvent> {
    public final OrderEntryPanel panel;
    public final String symbol;
    public final String desc;
    public final String availableBalance;
    public final String tradeBody;
    public final String limitPrice;

    public PositionAction(OrderEntryPanel panel, String symbol, String desc, String availableBalance, String tradeBody, String limitPrice) {
        this.panel = panel;
        this.symbol = symbol;
        this.desc = desc;
        this.availableBalance = availableBalance;
        this.tradeBody = tradeBody;
        this.limitPrice = limitPrice;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The values go out in constructor order, which is the parameter order of
        // handlePositionAction.
        OrderEntryPanel.handlePositionAction(panel, symbol, desc, availableBalance, tradeBody, limitPrice, event);
    }
}
