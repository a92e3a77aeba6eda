package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import java.io.File;

import org.junit.Test;

import server.BankServer;

/**
 * J-16.11: an IPC customer's digital card opens in the system browser: the bank's flip-card page, flagged with
 * the customer's IPC countries and IPC number. The countries are the app's hidden country keys, lower-cased, so
 * the page cannot tell them by name here.
 */
public class OpenIpcDigitalCardTest {
    @Test
    public void theCardPageOpensWithTheCustomersCountriesAndNumber() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        File opened = recordingBrowser();
        tap(menuItem("IPC Digital Card"));
        String url = await("the browser", () -> read(opened));
        assertEquals(bank.getUrl() + "flip_card/flipcard.html?&" + text("EnnoM/T+s07wy/HHv3zJPY==").toLowerCase()
                + "flag=true&" + text("MJWM1ax9ORtqMoYri7hfmG==").toLowerCase() + "flag=true&ipc=5001", url);
    }
}
