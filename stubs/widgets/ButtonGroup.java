package widgets;

/** Stand-in for com.codename1.ui.ButtonGroup. */
public class ButtonGroup extends com.codename1.ui.ButtonGroup {
}
