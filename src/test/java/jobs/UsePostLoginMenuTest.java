package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.Button;
import com.codename1.ui.Label;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
        Label question = find("the security question", Label.class, l -> ANSWERS.containsKey(l.getText()));
        type(field("Answer "), ANSWERS.get(onEdt(question::getText)));
        tap(button("Submit"));
        await("the accounts home", () -> showsPart("Last login: "));
    }

    private static final Map<String, String> ANSWERS = new HashMap<String, String>();
    static {
        ANSWERS.put("What is the name of your first school?", "Al Noor");
        ANSWERS.put("In which city were you born?", "London");
        ANSWERS.put("What is your favourite colour?", "Blue");
    }

}
