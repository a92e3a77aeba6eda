package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.screens.SecurityTipsScreen;

import com.codename1.ui.BrowserComponent;
import com.codename1.ui.Display;

import org.junit.Test;

import server.BankServer;

/**
 * J-16.9: the security tips show the bank's security advisory page for the chosen country, at its mobile tips.
 * The side menu offers them for one country only, named by a hidden constant of another store than the stored
 * country key (both kept as their own, different texts), so the entry never shows here: the test opens the
 * screen from the login screen as that entry does. The desktop port here has no JavaFX (nor CEF), so the page
 * is not drawn; the test checks the address the app gives the browser component.
 */
public class ReadSecurityTipsTest {
    @Test
    public void theCountrysSecurityAdvisoryIsLoaded() throws Exception {
        BankServer bank = start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        Display.getInstance().callSerially(() -> new SecurityTipsScreen().execute());
        BrowserComponent page = find("the tips", BrowserComponent.class, b -> true);
        assertEquals(bank.getUrl() + text("auQIs7ptU7kbxOPSldbrmg==") + "_SecurityAdvisory.html#mobileSecurityTips",
                onEdt(page::getURL));
    }
}
