package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * J-6.2: the side menu of the logged-in screens offers the customer's services; its home entry runs the
 * post-login checks again (login country, a security question) and reloads the accounts home.
 */
public class UsePostLoginMenuTest {
    @Test
    public void theHomeEntryRunsTheLoginChecksAndReloadsTheAccounts() throws Exception {
        home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        tap(menuItem(text("rQHgB1uO5d/Qwqf9WrVxik==")));
        Button homeEntry = menuItem(text("VRO6Msh9zDeMfE9wSKlwfw=="));
        List<String> entries = onEdt(() -> {
            List<String> texts = new ArrayList<String>();
            collectSideCommands(current(), texts);
            return texts;
        });
        // The customer's own entries come first and last; the home modules (J-6.3) lie between.
        assertEquals(Arrays.asList(" ", text("VRO6Msh9zDeMfE9wSKlwfw=="), text("02/MR9L2CzbSgoak3dAc/w=="),
                "Authorize Card Payments"), entries.subList(0, 4));
        assertEquals(Arrays.asList("Notifications", "Card Verification Code", "Disable device from Authenticator",
                text("t2D7/ifXe/+6kq3mAb/Lgw=="), text("zEhcOo1zk0dWFfiUG3cPoQ==")),
                entries.subList(entries.size() - 5, entries.size()));

        tap(homeEntry);
        await("the login country", () -> shows("You are logged in from United Arab Emirates"));
        tap(button("ok"));
        answerSecurityQuestion();
        await("the accounts home", () -> showsPart("Last login: "));
    }
}
