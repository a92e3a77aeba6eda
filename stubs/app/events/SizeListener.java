package app.events;

/** Stand-in for com.codename1.ui.events.DataChangedListener (its method named onSizeChanged). */
public interface SizeListener extends com.codename1.ui.events.DataChangedListener {
    /** dataChanged(int, int) */
    void onSizeChanged(int type, int index);

    @Override
    default void dataChanged(int type, int index) {
        onSizeChanged(type, index);
    }
}
