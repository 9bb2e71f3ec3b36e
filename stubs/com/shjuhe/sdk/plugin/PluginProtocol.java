// Stand-in for the aggregator SDK's channel plug-in interface (not served by any registry):
// the methods that a channel plug-in overrides, called by the aggregator.
package com.shjuhe.sdk.plugin;

import android.content.Context;

import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface PluginProtocol {
    void initApplication(Context application);
    void splashAction(Context context);
    void initActivity(Context main);
    void login(Context app);
    void login(Context app, int runMode);
    boolean isLogined();
    void accountSwitch(Context app);
    void pay(JSONObject orderInfo) throws JSONException;
    void uploadRole(Map roleInfo);
    void onDestory(Context app);
    void onExit(ExitListener exitCallBack);
    HashMap<String, Object> getLoginExt();
    HashMap<String, Object> getPayExt();
    JSONObject getLoginData();
    JSONObject getPayData();
    HashMap<String, Object> getLoginResult();
    HashMap<String, Object> geyPayResult();
    void loginDataCallback(JSONObject jsonObject);
    void passPayInfo(Map map);
    void ownLogined(JSONObject jsonObject);
    void logout();
    void verifyRealName(RealNameCallBack realNameCallBack);
}
