/*
 * Exercises PriveViaPlugin against the channel SDK classes and reads its effects from log tags and
 * from the activity's content view. Each test gets a fresh activity and plugin, set up through
 * initApplication then initActivity and torn down with onDestory. SDK results arrive as messages
 * posted to the main looper, so the helpers idle it before reading logs or views. AccountMgr and
 * the other SDK managers are singletons shared across tests.
 */
package com.privevia.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.huluxia.sdk.SdkEvent;
import com.huluxia.sdk.framework.base.notification.EventNotifyCenter;
import com.huluxia.sdk.login.AccountMgr;
import com.huluxia.sdk.login.LoginCode;
import com.huluxia.sdk.pay.PayCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PriveViaPluginTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PriveViaPlugin plugin = new PriveViaPlugin();

    @Before
    public void start() {
        plugin.initApplication(RuntimeEnvironment.getApplication());
        plugin.initActivity(activity);
    }

    @After
    public void stop() {
        plugin.onDestory(activity);
        // Clearing the property sends later tests back to the default channel_config.json.
        System.clearProperty("channel_config");
    }

    private List<String> logs(String tag) {
        idle();
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private void idle() {
        // EventNotifyCenter delivers each message by posting to the handler's looper, so nothing
        // reaches the plugin until the main looper is idled.
        shadowOf(getMainLooper()).idle();
    }

    private int floatButtons() {
        idle();
        // HlxFloatManager.create adds its button with addContentView, so this child count is the
        // number of float buttons.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void loginMakesOneFloatButtonAndCachesTheToken() throws Exception {
        // HLXManager.init logs the apkId, activity name and orientation that SdkConfig held when
        // initApplication called it.
        assertTrue(logs("HLXManager").get(0).endsWith("apkId=10086 activity=org.cocos2dx.cpp.AppActivity ORIENTATION_LANDSCAPE"));
        plugin.login(activity);
        assertEquals(1, floatButtons());
        // A second login, here through the overload taking an int, must report success again but
        // add no second float button and not repeat the two HttpMgr requests.
        plugin.login(activity, 1);
        assertEquals(1, floatButtons());
        assertEquals(List.of("getNoticeList 0 20", "getMsgCount"), logs("HttpMgr"));
        assertEquals(2, logs("ChannelSdkManager").stream().filter("onChannelLogined 1 login success null"::equals).count());
        AccountMgr.HlxToken token = AccountMgr.getInstance().getToken();
        JSONObject data = plugin.getLoginData();
        assertEquals(token.key, data.getString("token"));
        assertEquals(token.uid, data.getLong("uid"));
        assertEquals(token.device_code, data.getString("device_code"));
    }

    @Test
    public void failedLoginIsReportedOnlyOutsideTheLoginActivity() {
        EventNotifyCenter.notifyEvent(SdkEvent.class, SdkEvent.ON_LOGIN, new LoginCode(false), true);
        // The two failed messages differ only in the trailing boolean, and exactly one report,
        // with code 2, may result.
        EventNotifyCenter.notifyEvent(SdkEvent.class, SdkEvent.ON_LOGIN, new LoginCode(false), false);
        assertEquals(List.of("onChannelLogined 2 login failed null"), logs("ChannelSdkManager"));
    }

    @Test
    public void payHandsTheOrderOnAndReportsItsResult() throws Exception {
        plugin.pay(new JSONObject("{product_name: 'gems', amount: '6', notify_url: 'n', order: 'A1', extend: 'e'}"));
        // goToPayActivity itself posts a failed ON_PAY for the order before this success is
        // posted, and the messages run in posting order, hence the failure line comes first.
        EventNotifyCenter.notifyEvent(SdkEvent.class, SdkEvent.ON_PAY, new PayCode(true), "A1");
        assertEquals(List.of("pay A1 gems 6 e"), logs("PayMgr"));
        assertEquals(List.of("onChannelPay 2 pay failed null", "onChannelPay 1 pay success null"), logs("ChannelSdkManager"));
        // An order without the other fields makes pay throw JSONException to the caller.
        assertThrows(JSONException.class, () -> plugin.pay(new JSONObject("{product_name: 'gems'}")));
    }

    @Test
    public void logoutReportsCode7AndRemovesTheFloatButton() {
        plugin.login(activity);
        idle();
        plugin.logout();
        plugin.accountSwitch(activity);
        // The switch report with code 10 is expected before the logout report with code 7,
        // although logout is called first.
        assertEquals(List.of("onResult 10 logout switch null", "onResult 7 null null"), logs("ChannelListenerContainer"));
        assertEquals(0, floatButtons());
    }

    @Test
    public void uploadRoleDefaultsMissingEmptyAndNullToZero() {
        // A HashMap is used because Map.of rejects null values; the server fields are left out
        // entirely.
        Map<String, Object> role = new HashMap<>();
        role.put("role_id", "r1");
        role.put("role_name", "");
        role.put("level", null);
        plugin.uploadRole(role);
        // The fields follow HttpMgr.submitRoleData: role id, role name, level, server id, server
        // name; empty, null and missing values all become "0".
        assertEquals(List.of("submitRoleData r1,0,0,0,0"), logs("HttpMgr"));
    }

    @Test
    public void channelConfigGivesVersionAndRejectsBadEntries() {
        assertEquals("3.2.1", plugin.getLoginExt().get("channel_sdk_version"));
        System.setProperty("channel_config", "bad_appid.json");
        // The new file takes effect without a new initApplication, so getPayExt looks the config
        // up on each call.
        assertEquals("1.0.0", plugin.getPayExt().get("channel_sdk_version"));
        assertThrows(NumberFormatException.class, () -> plugin.initApplication(RuntimeEnvironment.getApplication()));
        System.setProperty("channel_config", "no_activity.json");
        RuntimeException e = assertThrows(RuntimeException.class, () -> plugin.initApplication(RuntimeEnvironment.getApplication()));
        // Android's JSONException is checked, and here it arrives as the cause of a
        // RuntimeException.
        assertTrue(e.getCause() instanceof JSONException);
    }

    @Test
    public void noEventsReachThePluginAfterOnDestory() {
        plugin.onDestory(activity);
        plugin.login(activity);
        // Login still posts ON_LOGIN, yet no report may follow once onDestory has run.
        assertEquals(List.of(), logs("ChannelSdkManager"));
    }
}
