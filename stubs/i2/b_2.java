package i2;

/** Stand-in for com.codename1.ui.events.ActionListener (its method named l; CN1's events reach it wrapped). */
public interface b_2 extends events.ActionListener<com.codename1.ui.events.ActionEvent> {
    /** actionPerformed(ActionEvent) */
    void l(a_2 e);

    @Override
    default void actionPerformed(com.codename1.ui.events.ActionEvent e) {
        l(a_2.of(e));
    }
}
