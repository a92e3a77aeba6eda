package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.SelectionPanel;
import app.screens.TutorialsScreen;

import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.Display;

import java.io.File;

import org.junit.Test;

import server.BankServer;

/**
 * J-16.10: the tutorials list the bank's tutorials by category; the one chosen opens in the system browser.
 * The side menu offers them only when the stored country is the plain "AE", which no country key is here (the
 * keys are hidden constants, kept as their own text): the test opens the screen from the accounts home as that
 * entry does.
 */
public class WatchTutorialTest {
    @Test
    public void aChosenTutorialOpensInTheBrowser() throws Exception {
        BankServer bank = home(text("j7wDSrNYH/i0vqLcUqRFZP=="));
        File opened = recordingBrowser();
        Display.getInstance().callSerially(() -> new TutorialsScreen().execute());
        SelectionPanel category = find("the category", SelectionPanel.class,
                p -> onEdt(() -> firstOf(p, com.codename1.ui.Label.class)).getText().equals("Getting started"));
        MultiButton list = onEdt(() -> firstOf(category, MultiButton.class));
        tap(onEdt(() -> (Button) list.getLeadComponent()));
        MultiButton tutorial = find("the tutorial", MultiButton.class, m -> "Logging in".equals(m.getTextLine1()));
        tap(onEdt(() -> (Button) tutorial.getLeadComponent()));
        assertEquals(bank.getUrl() + "tutorial_login.html", await("the browser", () -> read(opened)));
    }
}
