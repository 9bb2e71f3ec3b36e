// Stand-in for the channel SDK's account manager (a sign-in service, not rebuilt): the sign-in
// signs in a local guest with a fresh token and posts the login message; logout clears it.
package com.huluxia.sdk.login;

import android.content.Context;
import android.util.Log;

import com.huluxia.sdk.SdkEvent;
import com.huluxia.sdk.framework.base.notification.EventNotifyCenter;

import java.util.UUID;

public class AccountMgr {
    private static final AccountMgr INSTANCE = new AccountMgr();
    private final String deviceCode = UUID.randomUUID().toString();
    private HlxToken token;

    public static class HlxToken {
        public long uid;
        public String key;
        public String device_code;
    }

    public static AccountMgr getInstance() {
        return INSTANCE;
    }

    public HlxToken getToken() {
        return token;
    }

    public void goToLoginActivity(Context context, boolean fromGame) {
        HlxToken guest = new HlxToken();
        guest.uid = deviceCode.hashCode() & 0x7fffffffL;
        guest.key = UUID.randomUUID().toString();
        guest.device_code = deviceCode;
        token = guest;
        Log.i("AccountMgr", "guest signed in: uid=" + guest.uid);
        EventNotifyCenter.notifyEvent(SdkEvent.class, SdkEvent.ON_LOGIN, new LoginCode(true), true);
    }

    public void logout() {
        token = null;
        Log.i("AccountMgr", "logout");
        EventNotifyCenter.notifyEvent(SdkEvent.class, SdkEvent.ON_LOGOUT);
    }

    public void requestUserVerifyInfo() {
        Log.i("AccountMgr", "requestUserVerifyInfo uid=" + (token == null ? null : token.uid));
    }
}
