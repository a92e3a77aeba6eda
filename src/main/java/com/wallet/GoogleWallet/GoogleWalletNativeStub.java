/*
 * Adapts GoogleWalletImpl to the GoogleWalletApi interface by handing each call, with its
 * arguments unchanged, to one impl instance created with the stub, and returning its result as is.
 * No state, checks or ordering is added here, so any call order or argument rule is the one
 * GoogleWalletImpl enforces.
 */
package com.wallet.GoogleWallet;

import googlewallet.GoogleWalletApi;
import googlewallet.GoogleWalletImpl;

/**
 * Native stub for the interface {@code googlewallet.GoogleWalletApi}.
 *
 * <p>
 * Forwards every call to a {@code GoogleWalletImpl} instance.
 * </p>
 */
public class GoogleWalletNativeStub implements GoogleWalletApi {
    private GoogleWalletImpl impl;

    /**
     * The wrapped instance is built eagerly, so any exception from GoogleWalletImpl's constructor
     * surfaces when the stub itself is created.
     */
    public GoogleWalletNativeStub() {
        impl = new GoogleWalletImpl();
    }
    public void createActiveWallet() {
        impl.createActiveWallet();
        return;
    }
    @Override
    public java.lang.String getActiveWalletId() {
        return impl.getActiveWalletId();
    }
    @Override
    public java.lang.String getStableHardwareId() {
        return impl.getStableHardwareId();
    }
    @Override
    public boolean isCardAlreadyAdded(java.lang.String arg1, int arg2) {
        return impl.isCardAlreadyAdded(arg1, arg2);
    }
    @Override
    public boolean isGoogleWalletInstalled() {
        return impl.isGoogleWalletInstalled();
    }
    @Override
    public boolean isSupported() {
        return impl.isSupported();
    }
    public void startManualProvisioning() {
        impl.startManualProvisioning();
        return;
    }
    @Override
    public void startPushProvisioning(java.lang.String arg1, java.lang.String arg2, int arg3, int arg4, java.lang.String arg5, java.lang.String arg6, java.lang.String arg7, java.lang.String arg8, java.lang.String arg9, java.lang.String arg10, java.lang.String arg11, java.lang.String arg12) {
        impl.startPushProvisioning(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12);
        return;
    }
}
