package g2;

/** Stand-in for com.codename1.ui.Component (supertype of every component alias). */
public interface Icon extends o_2 {
    /** getAllStyles() */
    default n2.g_2 getConstraints() {
        return n2.g_2.of(component().getAllStyles());
    }
}
