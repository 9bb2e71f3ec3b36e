// Stand-in for the channel SDK's login result (a sign-in service, not rebuilt).
package com.huluxia.sdk.login;

public class LoginCode {
    private final boolean succ;

    public LoginCode(boolean succ) {
        this.succ = succ;
    }

    public boolean isSucc() {
        return succ;
    }
}
