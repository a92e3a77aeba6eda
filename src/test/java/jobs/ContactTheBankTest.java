package jobs;

import static testsupport.AppDriver.*;

import org.junit.Test;

/** J-16.3: before logging in, the side menu's contact entry shows the bank's phone, e-mail and sales contacts for the chosen country. */
public class ContactTheBankTest {
    @Test
    public void theContactsOfTheChosenCountryAreShown() throws Exception {
        start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        tap(menuItem(text("b/iK3Y42RfEe+ImZZ01V6w==")));
        await("the country's contacts", () -> shows(text("HnyZoxyUaVE35XdOvILYsx==") + "+44 (0) 20 0000 0000")
                && shows(text("s23ECirZ+J3lU0kJkCCSMw==") + text("H0sFTNDZNgX8pce3O6rmrL+s+slXXGXEs5v3bgkZbHB="))
                && shows(text("sDb1s9GE12wm742fk03kxr==") + text("r0tsOEqtFNawJFvkX3uUvQwEbfIarhusFGueQI0myILs9rKLjLBCm7gcDj/fvzEj")));
    }

}
