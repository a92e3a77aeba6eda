package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.BrowserComponent;

import org.junit.Test;

import server.BankServer;

/**
 * J-16.5: the side menu's service information shows the bank's page for the chosen country, from the server's page
 * address (-Dhmobile.server). The desktop port here has no JavaFX (nor CEF), so the page is not drawn; the test
 * checks the address the app gives the browser component.
 */
public class ReadServiceInformationTest {
    @Test
    public void theCountrysServicePageIsLoadedFromTheBank() throws Exception {
        BankServer bank = start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        tap(menuItem(text("q4mBbCieM0ttPMO2/lHZBw==")));
        BrowserComponent page = find("the page", BrowserComponent.class, b -> true);
        assertEquals(bank.getUrl() + text("auQIs7ptU7kbxOPSldbrmg==") + text("eZD6oME9u725bt+XGFdGro=="), onEdt(page::getURL));
    }

}
