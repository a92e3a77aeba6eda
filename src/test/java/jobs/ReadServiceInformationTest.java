package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.BrowserComponent;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;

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

    /** Opens the side menu of the current screen and waits for its entry showing the text. */
    private static Button menuItem(String text) {
        onEdt(() -> {
            current().getToolbar().openSideMenu();
            return null;
        });
        return await("the menu entry \"" + text + "\"", () -> findIn(current(), text));
    }

    private static Button findIn(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof Button && text.equals(((Button) x).getText())) {
                return (Button) x;
            }
            if (x instanceof Container) {
                Button b = findIn((Container) x, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
