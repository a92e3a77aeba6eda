package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.BrowserComponent;

import org.junit.Test;

/**
 * J-16.4: the side menu's branch map shows the embedded map of the chosen country. The desktop port here has no
 * JavaFX (nor CEF), so the browser component stays an empty placeholder and the page is not drawn; the test checks
 * the address the app gives it.
 */
public class FindBranchesOnAMapTest {
    @Test
    public void theMapOfTheChosenCountryIsLoaded() throws Exception {
        start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        tap(menuItem(text("KyDjFWJvoeT5mao55Pe2mQ==")));
        BrowserComponent map = find("the map", BrowserComponent.class, b -> true);
        assertEquals("https://maps.google.com/maps/ms?msa=0&msid=MAP_OWNER_ID.MAP_ID_1&ie=UTF8&t=m"
                + "&ll=53.238921,-0.834961&spn=5.261532,10.964355&z=6&output=embed", onEdt(map::getURL));
    }

}
