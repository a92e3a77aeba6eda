/*
 * Implements SpayApi by passing each call and its argument straight to one SamsungWalletImpl and
 * returning that result unchanged. The blocking, the shared state and the error handling all live
 * in SamsungWalletImpl.
 */
package com.wallet.SamsungWallet;

import wallet.SpayApi;

/**
 * Native stub for the interface {@code wallet.SpayApi}.
 *
 * <p>
 * Forwards every call to a {@code SamsungWalletImpl} instance.
 * </p>
 */
public class SamsungWalletNativeStub implements SpayApi {
    private SamsungWalletImpl impl;

    /**
     * Building the stub also builds SamsungWalletImpl, whose constructor creates the Samsung Pay
     * managers from the current activity, so construction depends on the activity available at
     * that moment.
     */
    public SamsungWalletNativeStub() {
        impl = new SamsungWalletImpl();
    }
    @Override
    public void addCard(java.lang.String arg1) {
        impl.addCard(arg1);
        return;
    }
    @Override
    public java.lang.String getDeviceId() {
        return impl.getDeviceId();
    }
    @Override
    public int getSpayReadyStatusCode() {
        return impl.getSpayReadyStatusCode();
    }
    @Override
    public int getSpayStatus() {
        return impl.getSpayStatus();
    }
    @Override
    public java.lang.String getWalletId() {
        return impl.getWalletId();
    }
    @Override
    public java.lang.String handleSpayStatus(int arg1) {
        return impl.handleSpayStatus(arg1);
    }
    @Override
    public boolean isCardAlreadyAdded(java.lang.String arg1) {
        return impl.isCardAlreadyAdded(arg1);
    }
    @Override
    public boolean isSupported() {
        return impl.isSupported();
    }
}
