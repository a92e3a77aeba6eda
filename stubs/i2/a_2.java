package i2;

/** Stand-in for com.codename1.ui.events.ActionEvent (obfuscated members; wraps the event CN1 fired). */
public class a_2 extends ActionEvent {
    protected a_2(com.codename1.ui.events.ActionEvent event) {
        super(event);
    }

    /** The alias for the given real event (the event itself when it already is one). */
    public static a_2 of(com.codename1.ui.events.ActionEvent event) {
        return event == null || event instanceof a_2 ? (a_2) event : new a_2(event);
    }

    /** consume() */
    public void a() {
        event.consume();
    }

    /** getComponent() */
    public com.codename1.ui.Component b() {
        return event.getComponent();
    }

    /** getX() */
    public int f() {
        return event.getX();
    }

    /** getY() */
    public int g() {
        return event.getY();
    }
}
