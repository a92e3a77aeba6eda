package i2;

/** Stand-in for com.codename1.ui.events.DataChangedListener (its method named a). */
public interface e_2 extends com.codename1.ui.events.DataChangedListener {
    /** dataChanged(int, int) */
    void a(int type, int index);

    @Override
    default void dataChanged(int type, int index) {
        a(type, index);
    }
}
