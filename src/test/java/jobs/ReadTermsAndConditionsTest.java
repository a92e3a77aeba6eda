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
 * J-16.7: the side menu's terms and conditions show the bank's terms page for the chosen country, to read only (no
 * accept button). The desktop port here has no JavaFX (nor CEF), so the page is not drawn; the test checks the
 * address the app gives the browser component.
 */
public class ReadTermsAndConditionsTest {
    @Test
    public void theCountrysTermsAreShownToRead() throws Exception {
        BankServer bank = start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        tap(menuItem(text("ibP4n/BBlLl10EC9HszsfHifRjJZqEsUCv72L1BYnFg=")));
        BrowserComponent page = find("the terms", BrowserComponent.class, b -> true);
        assertEquals(bank.getUrl() + text("auQIs7ptU7kbxOPSldbrmg==") + text("GyNtCd9Q6f4ChMrajuWRkO=="), onEdt(page::getURL));
        assertEquals(0, findAll(Button.class, b -> text("+xwWdZgTs41TuYnDV7SJpq==").equals(b.getText())).size());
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
