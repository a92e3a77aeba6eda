package com.calrovio.hmobile.json.main;

/**
 * Keys of the secrets the fingerprint scanner keeps.
 */
public final class PromptType {
    /**
     * The account under which PinSetupDialog stores the biometric password (AppStrings.valueW).
     */
    public static final String accountKey = AppStrings.valueW;

    private PromptType() {
    }
}
