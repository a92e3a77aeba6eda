/** Stand-in for com.wallet.impl.InternalDigitalWalletStub (generated native stub; here the host wallet). */
package com.wallet.impl;

public class InternalDigitalWalletStub extends digitalwallet.DigitalWalletAccessImpl {
}
