package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.BrowserComponent;
import com.codename1.ui.Button;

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

}
