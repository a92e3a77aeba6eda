package i2;

/** Stand-in for com.codename1.ui.events.ActionListener (its method named onAction; CN1's events reach it wrapped). */
public interface ActionListener extends b_2 {
    /** actionPerformed(ActionEvent) */
    void onAction(ActionEvent e);

    @Override
    default void l(a_2 e) {
        onAction(e);
    }
}
