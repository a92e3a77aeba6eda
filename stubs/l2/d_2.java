package l2;

import com.codename1.ui.layouts.GridLayout;

/** Stand-in for com.codename1.ui.layouts.GridLayout. */
public class d_2 extends GridLayout {
    public d_2(int columns) {
        super(columns);
    }

    public d_2(int rows, int columns) {
        super(rows, columns);
    }
}
