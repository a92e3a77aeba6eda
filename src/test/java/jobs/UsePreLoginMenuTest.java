package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * J-6.1: before login the side menu offers the chosen country's entries (recovery, registration, notifications,
 * contacts, map, service information, country, FAQ, terms); choosing another country there makes the information
 * entries show that country's details.
 */
public class UsePreLoginMenuTest {
    @Test
    public void theMenuOffersTheCountrysEntriesAndChangesTheCountry() throws Exception {
        start();
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        Button country = menuItem(text("o8SZUtvQdXN6a6pcWyRmpQ=="));
        List<String> entries = onEdt(() -> {
            List<String> texts = new ArrayList<String>();
            collectSideCommands(current(), texts);
            return texts;
        });
        assertEquals(Arrays.asList(" ", "", text("VY8IGP4PhyTNI9hlhovS+A=="), text("d8hrjJhwsFbtx/G99Nk8Tw=="),
                text("f5l0rnLzxFbmLbXc6q/56A=="), "Forgot Username", "Forgot Password", "Register Login", "Notifications",
                text("b/iK3Y42RfEe+ImZZ01V6w=="), text("KyDjFWJvoeT5mao55Pe2mQ=="), text("q4mBbCieM0ttPMO2/lHZBw=="),
                text("o8SZUtvQdXN6a6pcWyRmpQ=="), text("vxYQIp7QEAPVBA8Fjf7zhg=="),
                text("ibP4n/BBlLl10EC9HszsfHifRjJZqEsUCv72L1BYnFg=")), entries);

        tap(country);
        tap(button(text("K4KVDo9Niq5LBcEETwBWpS==")));
        button(text("qyfkNIeEpF0AVfqK4RK0nT=="));
        tap(menuItem(text("b/iK3Y42RfEe+ImZZ01V6w==")));
        await("the new country's contacts", () -> shows(text("HnyZoxyUaVE35XdOvILYsx==") + "+254 00 000 000"));
    }

}
