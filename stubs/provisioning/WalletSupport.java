/** Stand-in for the Apple Wallet in-app provisioning facade over digitalwallet.DigitalWalletAccess (the app's own missing class). */
package provisioning;

import com.codename1.system.NativeLookup;

import digitalwallet.DigitalWalletAccess;
import ui.Button;
import ui.ProvisionPanel;

public class WalletSupport {
    public WalletSupport() {
    }

    private static DigitalWalletAccess access() {
        return NativeLookup.create(DigitalWalletAccess.class);
    }

    public static boolean isEnabled() {
        DigitalWalletAccess access = access();
        return access != null && access.isSupported();
    }

    public static boolean isRegistered(String panReferenceId) {
        return isEnabled() && access().isCardRegistered(panReferenceId);
    }

    /**
     * The wallet's add button for one card.
     */
    public ProvisionPanel createProvisionPanel(String cardName, String lastDigits, String cardType, int cardNumber,
            String panReferenceId) {
        Button add = new Button("Add to Apple Wallet");
        add.addActionListener(e -> access().addCard(cardName, lastDigits, cardType, cardNumber, panReferenceId));
        return new ProvisionPanel(add);
    }

    /**
     * The wallet's add button with no card bound; cards are added from their own panels.
     */
    public ProvisionPanel createPanel() {
        return new ProvisionPanel(new Button("Add to Apple Wallet"));
    }
}
