package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import app.core.SelectionPanel;
import app.screens.TutorialsScreen;

import com.codename1.components.MultiButton;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Display;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.prefs.Preferences;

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

    /**
     * The desktop port opens a link with the browser its preferences name; this "browser" writes down the
     * address it is given. Returns the file it writes to.
     */
    private static File recordingBrowser() throws IOException {
        File opened = File.createTempFile("opened", ".txt");
        File script = File.createTempFile("browser", ".sh");
        Files.write(script.toPath(), ("#!/bin/sh\necho \"$1\" >> '" + opened + "'\n").getBytes(StandardCharsets.UTF_8));
        script.setExecutable(true);
        Preferences.userNodeForPackage(Component.class).put("externalBrowserExe", script.getPath());
        return opened;
    }

    private static String read(File f) {
        try {
            String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
            return s.isEmpty() ? null : s;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
