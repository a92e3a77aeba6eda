package jobs;

import static testsupport.AppDriver.*;

import org.junit.Test;

import server.BankServer;

/**
 * J-7.14: the generic detail screen (ResultDetailScreen) of a type-2 service, and of option 123 after the
 * one-time password. Cannot work here: its first detail request sends a hidden constant
 * (SS("mWji4FVADiWOITBFhC4CTM==")) as the page number, which ApiClient parses as a number; as its own text
 * it is none, so the screen ends in the app's error before anything is sent. The test covers both ways in
 * up to that step.
 */
public class OpenDetailScreenTest {
    @Test
    public void theDetailScreenStopsAtTheHiddenPageNumber() throws Exception {
        // Option 123 asks for the one-time password first; the screen then fails and the services stay.
        BankServer bank = service("Account Quote");
        type(field(text("xWarUl4z7eCYmOLwenBcalXL7GA/6ZP4FK8dZ/gO4CM=")), bank.getCode("otp"));
        tap(button("Submit"));
        await("the service error", () -> shows("Error Processing the request, Please try again later"));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));

        // A type-2 service opens the screen directly; its failure reaches the app's general error,
        // which logs the user out.
        tap(button(text("O0NkZ2Tli0nCYHmezfu6nv==")));
        account("Current Account");
        tap(button("Services"));
        row("Currency Quote");
        await("the general error", () -> shows("Something Went Wrong! Contact Support."));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
    }

}
