/*
 * Adapts a platform login and payment SDK to the PluginProtocol interface of a channel aggregation
 * layer. initApplication configures SdkConfig from the channel configuration and starts the SDK.
 * initActivity keeps the activity and registers loginResult, whose handlers forward login, payment
 * and logout events to ChannelSdkManager or ChannelListenerContainer. login opens the SDK login
 * screen, and a later successful login caches the uid, token and device code, which getLoginData
 * returns. onDestory unregisters the handler, so initActivity has to come before login or pay and
 * before any event is expected.
 */
package com.privevia.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.huluxia.sdk.HLXManager;
import com.huluxia.sdk.SdkConfig;
import com.huluxia.sdk.SdkEvent;
import com.huluxia.sdk.framework.base.notification.CallbackHandler;
import com.huluxia.sdk.framework.base.notification.EventNotifyCenter;
import com.huluxia.sdk.login.AccountMgr;
import com.huluxia.sdk.login.HttpMgr;
import com.huluxia.sdk.login.LoginCode;
import com.huluxia.sdk.login.ui.floatview.HlxFloatManager;
import com.huluxia.sdk.pay.OrderInfo;
import com.huluxia.sdk.pay.PayCode;
import com.huluxia.sdk.pay.PayMgr;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.plugin.PluginProtocol;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PriveViaPlugin implements PluginProtocol {

    private Activity activity;
    /**
     * Created on the first successful login and destroyed on logout, so its nullness marks whether
     * that login-time setup has already run.
     */
    private HlxFloatManager mHlxFloatManager;
    // user id
    private long uid;
    // login token
    private String token;
    // device code
    private String device_code;
    // channel json
    private static JSONObject json;

    //  login, pay, logout callback
    @SuppressLint("HandlerLeak")
    private CallbackHandler loginResult = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 1025)
        public void onLogin(LoginCode code, boolean fromLoginActivity) {
            if(code.isSucc()) {
                // The first success creates the float manager. Later successes while it exists
                // refresh the notice list (offset 0, 20 items) and the message count instead.
                if (mHlxFloatManager == null) { // 悬浮按钮
                    mHlxFloatManager = new HlxFloatManager(activity);
                    mHlxFloatManager.create();
                } else {
                    HttpMgr.getInstance().getNoticeList(0, 20);
                    // 获取消息盒子数量
                    HttpMgr.getInstance().getMsgCount();
                }

                AccountMgr.HlxToken hlxToken = AccountMgr.getInstance().getToken();
                uid = hlxToken.uid;
                token = hlxToken.key;
                device_code = hlxToken.device_code;
                ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);
            } else {
                // A failure reported by the login screen itself is not forwarded; only failures
                // from elsewhere report code 2 to the channel layer.
                if (!fromLoginActivity) {
                    ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
                }
            }
        }

        @EventNotifyCenter.MessageHandler(message = 1033)
        public void onPay(PayCode code, String orderNo) {
            if(code.isSucc()) {
                // The channel layer gets code 1 or 2; the order number is not passed on.
                ChannelSdkManager.getInstance().onChannelPay(1,"pay success",null);
            } else {
                ChannelSdkManager.getInstance().onChannelPay(2,"pay failed",null);
            }
        }

        @EventNotifyCenter.MessageHandler(message = 1027)
        public void onLogOut() {
            ChannelListenerContainer.getInstance().onResult(7,null,null);
            if (mHlxFloatManager != null) {
                mHlxFloatManager.destory();
                // Clearing the field makes the next successful login create the float manager
                // again.
                mHlxFloatManager = null;
            }
        }
    };

    @Override
    public void initApplication(Context application) {

        try {
            SdkConfig.getInstance()
                    .setApkId(Integer.parseInt(Configurationer.getChannelConf().getAppid()))
                    .setActivityName(Configurationer.getChannelConf().getValue("main_activity").toString())
                    .setNotifyUrl("")
                    .setFloatRightShow(false)
                    .setSupportLogout(false)
                    .setForceMinorsExitGameWhenOvertime(true)
                    .setOriention(SdkConfig.Oriention.ORIENTATION_LANDSCAPE);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // The context must really be an Application, or this cast throws ClassCastException. The
        // configuration is set before init.
        HLXManager.getInstance().init((Application) application);
    }

    @Override
    public void splashAction(Context context) {
        // no necessary
    }

    @Override
    public void initActivity(Context main) {
        activity = (Activity)main;
        // user login and user logout callback
        EventNotifyCenter.add(SdkEvent.class, loginResult);
    }

    @Override
    public void login(Context app) {
        login(app, 0);
    }

    @Override
    public void login(Context app, int runMode) {
        AccountMgr.getInstance().goToLoginActivity(app, false);
    }

    @Override
    public boolean isLogined() {
        // This always reports logged in, whether or not onLogin has run.
        return true;
    }

    @Override
    public void accountSwitch(Context app) {
        // No SDK call is made; the channel layer is sent result code 10.
        ChannelListenerContainer.getInstance().onResult(10,"logout switch",null);
    }

    @Override
    public void pay(JSONObject orderInfo) throws JSONException {
        OrderInfo param = new OrderInfo();
        // The product name fills both subject and body. getString throws JSONException for any
        // missing key, so the payment screen opens only when all five keys are present.
        param.subject = orderInfo.getString("product_name");
        param.body = orderInfo.getString("product_name");
        param.amount = orderInfo.getString("amount");
        param.notifyUrl = orderInfo.getString("notify_url");
        param.orderNo = orderInfo.getString("order");
        param.extraParam = orderInfo.getString("extend");

        // This uses the activity stored by initActivity, so pay before initActivity passes null.
        PayMgr.getInstance().goToPayActivity(activity, param);
    }

    @Override
    public void uploadRole(Map roleInfo) {
        // Missing or empty values fall back to "0"; for example, a map without level submits level
        // "0".
        String roleId = safelyGet(roleInfo, "role_id", "0");
        String roleName = safelyGet(roleInfo, "role_name", "0");
        String level = safelyGet(roleInfo, "level", "0");
        String serverId = safelyGet(roleInfo, "server_id", "0");
        String serverName = safelyGet(roleInfo, "server_name", "0");
        HttpMgr.getInstance().submitRoleData(roleId, roleName, level, serverId, serverName);
    }

    @Override
    public void onDestory(Context app) {
        EventNotifyCenter.remove(loginResult);
    }

    @Override
    public void onExit(ExitListener exitCallBack) {
        // no necessary
    }

    @Override
    public HashMap<String, Object> getLoginExt() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("channel_sdk_version", getSdkVersion());
        return map;
    }

    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("channel_sdk_version", getSdkVersion());
        return map;
    }

    @Override
    public JSONObject getLoginData() {
        JSONObject data = new JSONObject();
        try {
            // Before any successful login, uid is 0 and token and device_code are null; with
            // org.json, a null value leaves that key out.
            data.put("uid", uid);
            data.put("token", token);
            data.put("device_code", device_code);
        }catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public JSONObject getPayData() {
        return null;
    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }

    @Override
    public HashMap<String, Object> geyPayResult() {
        return null;
    }

    @Override
    public void loginDataCallback(JSONObject jsonObject) {
        // no necessary
    }

    @Override
    public void passPayInfo(Map map) {
        // no necessary
    }

    @Override
    public void ownLogined(JSONObject jsonObject) {
        // 外部登录处理回调

    }

    @Override
    public void logout() {
        AccountMgr.getInstance().logout();
    }

    @Override
    public void verifyRealName(RealNameCallBack realNameCallBack) {
        AccountMgr.getInstance().requestUserVerifyInfo();
    }

    private String safelyGet(Map inputMap, String key, String def) {
        try {
            // String.valueOf turns a missing key's null into the text "null", which is mapped to
            // the default along with the empty string. An Integer 12 becomes "12", and any
            // exception, for example from a null map, also yields the default.
            String obj = String.valueOf(inputMap.get(key));
            return obj.equals("") || obj.equals("null") ?
                    def : obj;
        }catch (Exception e) {
            return def;
        }
    }

    private String getSdkVersion() {
        String version = "1.0.0";
        try {
            // Reads the version from the channel configuration; "1.0.0" is kept only when that
            // read throws JSONException.
            version = Configurationer.getChannelConf()
                    .getValue("channel_sdk_version").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return version;
    }
}
