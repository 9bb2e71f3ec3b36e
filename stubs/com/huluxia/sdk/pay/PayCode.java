// Stand-in for the channel SDK's pay result (a billing service, not rebuilt).
package com.huluxia.sdk.pay;

public class PayCode {
    private final boolean succ;

    public PayCode(boolean succ) {
        this.succ = succ;
    }

    public boolean isSucc() {
        return succ;
    }
}
