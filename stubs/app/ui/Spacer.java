package app.ui;

/** Stand-in for com.codename1.ui.CheckBox. */
public class Spacer extends com.codename1.ui.CheckBox implements ui.Icon {
}
