package app.trade;

import i2.a_2;
import i2.b_2;

/**
 * Listener of the payment confirmation button. It holds the panel and the ten values shown on the
 * confirmation, all fixed at construction, and forwards them with the event to
 * AccountPanel.applyPayment.
 */
public final class SubmitListener implements b_2 {
    public final AccountPanel panel;
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;
    public final String seventh;
    public final String eighth;
    public final String ninth;
    public final String tenth;

    public SubmitListener(AccountPanel panel, String first, String second, String third, String fourth, String fifth,
                          String sixth, String seventh, String eighth, String ninth, String tenth) {
        this.panel = panel;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
    }

    @Override
    public final void l(a_2 event) {
        // The values go out in constructor order, which is the parameter order of applyPayment.
        AccountPanel.applyPayment(panel, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, event);
    }
}
