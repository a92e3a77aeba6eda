/*
 * Receives the Samsung wallet outcome for one provisioning attempt started by
 * CardsPage.provisionSamsungWallet. Either callback closes the popup supplied at construction,
 * shows a result message and runs an ApplePayScreen created in the constructor. On success the
 * Samsung button is hidden only when the helper reports the card as registered under its last
 * digits.
 */
package app.cards;

import app.core.BaseDialog;
import app.screens.ApplePayScreen;

import ui.Button;
import ui.Dialogs;

import provisioning.WalletHelper;

import wallet.SpayCallbacks;

class WalletProvisionCallback implements SpayCallbacks.Listener {
    final CardsPage outer;
    final Dialogs dialog;
    final WalletHelper helper;
    final String lastDigits;
    final Button button;
    BaseDialog listPage;

    WalletProvisionCallback(CardsPage _outer_, Dialogs _dialog_, WalletHelper _helper_, String _lastDigits_, Button _button_) {
        outer = _outer_; dialog = _dialog_; helper = _helper_; lastDigits = _lastDigits_; button = _button_;
        listPage = new ApplePayScreen();
    }

    @Override
    public void onReady() {
        dialog.close();
        Dialogs.showMessage("Success",
                "Congratulations! Your card has been added to the Samsung Wallet!", "OK", null);
        if(helper.isRegistered(lastDigits)) {
            button.setVisible(false);
        }
        listPage.execute();
    }

    @Override
    public void onMessage(String msg) {
        dialog.close();
        Dialogs.showMessage("Failed",
                "Sorry! Your card could not be added to the Samsung Wallet! Please try again",
                "OK", null);
        listPage.execute();
    }
}
