package ui;

/** Stand-in for com.codename1.ui.Component (supertype of every component alias). */
public interface Component extends g2.o_2 {
    /** Component.getStyle() */
    com.codename1.ui.plaf.Style getStyle();
}
