package m2;

import com.codename1.ui.events.SelectionListener;

/** Stand-in for com.codename1.ui.list.DefaultListModel. */
public class b_2<T> extends com.codename1.ui.list.DefaultListModel<T> {
    @SafeVarargs
    public b_2(T... items) {
        super(items);
    }

    /** addSelectionListener(SelectionListener). */
    public void e(SelectionListener l) {
        addSelectionListener(l);
    }
}
