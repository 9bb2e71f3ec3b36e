// Stand-in for the channel SDK's server requests (a sign-in service, not rebuilt): each request is
// logged with its arguments.
package com.huluxia.sdk.login;

import android.util.Log;

public class HttpMgr {
    private static final HttpMgr INSTANCE = new HttpMgr();

    public static HttpMgr getInstance() {
        return INSTANCE;
    }

    public void getNoticeList(int start, int count) {
        Log.i("HttpMgr", "getNoticeList " + start + " " + count);
    }

    public void getMsgCount() {
        Log.i("HttpMgr", "getMsgCount");
    }

    public void submitRoleData(String roleId, String roleName, String level, String serverId, String serverName) {
        Log.i("HttpMgr", "submitRoleData " + String.join(",", roleId, roleName, level, serverId, serverName));
    }
}
