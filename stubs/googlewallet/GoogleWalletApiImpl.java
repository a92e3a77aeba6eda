/** Host stand-in for com.wallet.GoogleWallet.GoogleWalletNativeImpl under the name NativeLookup finds by itself. */
package googlewallet;

public class GoogleWalletApiImpl extends com.wallet.GoogleWallet.GoogleWalletNativeStub {
}
