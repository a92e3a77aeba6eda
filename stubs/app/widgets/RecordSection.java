package app.widgets;

/** Stand-in for com.codename1.components.Accordion. */
public class RecordSection extends com.codename1.components.Accordion implements g2.ContainerNames<RecordSection>,
        ui.Icon {
}
