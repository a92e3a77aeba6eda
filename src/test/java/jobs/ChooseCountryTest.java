package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.io.Storage;

import org.junit.Test;

/** J-1.1: on a fresh install the app asks for the bank's country; the choice is kept and login follows. */
public class ChooseCountryTest {
    @Test
    public void choosingACountryKeepsItAndOpensLogin() throws Exception {
        start();
        // The first screen lists the countries; the options appear after a short reveal.
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        // The login landing screen follows, with its default role button.
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        assertEquals(text("auQIs7ptU7kbxOPSldbrmg=="),
                onEdt(() -> Storage.getInstance().readObject(text("ZkRGIQANap3phgkRnzf61g=="))));
    }
}
