package g2;

import com.codename1.ui.Command;
import com.codename1.ui.Image;
import com.codename1.ui.events.ActionEvent;

/** Stand-in for com.codename1.ui.Command (its actionPerformed named onAction, handed the event alias). */
public class CssClass extends Command {
    public CssClass(String command) {
        super(command);
    }

    public CssClass(String command, Image icon) {
        super(command, icon);
    }

    /** putClientProperty(String, Object) */
    public void putProperty(String key, Object value) {
        putClientProperty(key, value);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        onAction(i2.a_2.of(evt));
    }

    /** actionPerformed(ActionEvent) */
    public void onAction(i2.ActionEvent evt) {
        super.actionPerformed(evt);
    }
}
