/** Host stand-in for a phone's wallet app (Google, Samsung or Apple Wallet): absent or present, its ids and its cards. */
package wallet;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import com.codename1.io.Preferences;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;

/**
 * The wallet is present when the system property hmobile.wallet.&lt;key&gt; is "present", else absent.
 * A present wallet keeps its ids and the cards added to it in the framework's Preferences, as the app
 * would on the phone. Adding a card asks the user to confirm; no payment is ever made.
 */
public final class HostWallet {
    private final String name;
    private final String key;

    public HostWallet(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public boolean isPresent() {
        return "present".equals(System.getProperty("hmobile.wallet." + key));
    }

    /**
     * The wallet (account) id, made on first use; null while absent.
     */
    public String getWalletId() {
        return isPresent() ? id("walletId") : null;
    }

    /**
     * The device id the wallet gives, made on first use; null while absent.
     */
    public String getDeviceId() {
        return isPresent() ? id("deviceId") : null;
    }

    public boolean hasCard(String card) {
        return isPresent() && cards().contains(card);
    }

    /**
     * Asks the user to add the card and, if confirmed, keeps it; then runs done with true or false.
     */
    public void addCard(String description, String card, java.util.function.Consumer<Boolean> done) {
        Display.getInstance().callSerially(() -> {
            boolean added = isPresent() && Dialog.show(name, "Add " + description + " to " + name + "?", "Add", "Cancel");
            if (added) {
                List<String> cards = cards();
                if (!cards.contains(card)) {
                    cards.add(card);
                    Preferences.set(prefix() + "cards", String.join(",", cards));
                }
            }
            done.accept(added);
        });
    }

    /**
     * Tells the card network (the bank's stand-in server at hmobile.server) that this wallet added the card of
     * the opaque payment card, as the network then tells the issuer of the new token.
     */
    public void reportAdded(String opc) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("hmobile.server") + "network/tokenAdded")
                    .openConnection();
            http.setRequestMethod("POST");
            http.setRequestProperty("Token-Requestor", name);
            http.setDoOutput(true);
            http.getOutputStream().write(opc.getBytes(StandardCharsets.UTF_8));
            http.getResponseCode();
            http.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String id(String which) {
        String value = Preferences.get(prefix() + which, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            Preferences.set(prefix() + which, value);
        }
        return value;
    }

    private List<String> cards() {
        String stored = Preferences.get(prefix() + "cards", "");
        return stored.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(stored.split(",")));
    }

    private String prefix() {
        return "hostWallet." + key + ".";
    }
}
