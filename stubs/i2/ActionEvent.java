package i2;

/** Stand-in for com.codename1.ui.events.ActionEvent: wraps the event CN1 fired and hands its members on to it. */
public class ActionEvent extends com.codename1.ui.events.ActionEvent {
    /** The event CN1 fired. */
    protected final com.codename1.ui.events.ActionEvent event;

    protected ActionEvent(com.codename1.ui.events.ActionEvent event) {
        super(event.getSource(), event.getEventType(), event.getX(), event.getY());
        this.event = event;
    }

    /** getSource(), read by the code as the pressed button with its command text. */
    @Override
    public Source getSource() {
        return new Source(event.getSource());
    }

    @Override
    public void consume() {
        event.consume();
    }

    @Override
    public boolean isConsumed() {
        return event.isConsumed();
    }

    /** The source of an event: the pressed button. */
    public static final class Source {
        private final Object source;

        Source(Object source) {
            this.source = source;
        }

        /** Button.getText(): the command the button was labelled with. */
        public String getCommand() {
            return ((com.codename1.ui.Button) source).getText();
        }
    }
}
