package app.ui;

import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.Component (supertype of every component alias). */
public interface Icon extends g2.o_2 {
    Style getStyle();
}
