package jobs;

import static org.junit.Assert.assertEquals;
import static testsupport.AppDriver.*;

import com.codename1.ui.Component;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.prefs.Preferences;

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
