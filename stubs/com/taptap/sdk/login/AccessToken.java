/*
 * Stand-in for the TapTap SDK (sign-in and event service), which no registry here serves: it
 * keeps what it is given so that the app's calls can run and be seen.
 */
package com.taptap.sdk.login;

public class AccessToken {
    private final String kid;
    private final String macKey;
    private final String tokenType;
    private final String macAlgorithm;

    public AccessToken(String kid, String macKey, String tokenType, String macAlgorithm) {
        this.kid = kid;
        this.macKey = macKey;
        this.tokenType = tokenType;
        this.macAlgorithm = macAlgorithm;
    }

    public String getKid() {
        return kid;
    }

    public String getMacKey() {
        return macKey;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getMacAlgorithm() {
        return macAlgorithm;
    }
}
