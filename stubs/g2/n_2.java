package g2;

import com.codename1.ui.Command;
import com.codename1.ui.events.ActionEvent;

/** Stand-in for com.codename1.ui.Command (its actionPerformed named l, handed the event alias). */
public class n_2 extends Command implements i2.b_2 {
    public n_2(String command) {
        super(command);
    }

    /** getCommandName() */
    public String c() {
        return getCommandName();
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        l(i2.a_2.of(evt));
    }

    /** actionPerformed(ActionEvent) */
    @Override
    public void l(i2.a_2 evt) {
        super.actionPerformed(evt);
    }
}
