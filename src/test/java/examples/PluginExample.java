/*
 * Runs the plugin's whole flow once: init, login, pay, role upload and logout, then onDestory.
 * Along the way it prints the login data and the login extras.
 */
package examples;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.privevia.sdk.PriveViaPlugin;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the aggregator's part under Robolectric, with the channel config in src/test/resources/channel_config.json;
 * the stand-ins' log lines show what reaches the game and the channel's server.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sends every Log line to standard output so the SDK's responses appear between the
        // printed values; the setting is static and outlasts this test.
        ShadowLog.stream = System.out;
        PriveViaPlugin plugin = new PriveViaPlugin();
        plugin.initApplication(RuntimeEnvironment.getApplication());
        plugin.initActivity(activity);
        plugin.login(activity);
        // Idling runs the messages the SDK posted to the main looper; without it the login message
        // would not have run before getLoginData is called.
        shadowOf(getMainLooper()).idle();
        System.out.println("getLoginData: " + plugin.getLoginData());
        plugin.pay(new JSONObject("{product_name: '60 gems', amount: '6.00', notify_url: 'https://localhost/notify',"
                + " order: 'A1001', extend: 'server=1'}"));
        shadowOf(getMainLooper()).idle();
        // Map.of is usable here because no value is null.
        plugin.uploadRole(Map.of("role_id", "r1", "role_name", "Hero", "level", "12"));
        System.out.println("getLoginExt: " + plugin.getLoginExt());
        plugin.logout();
        shadowOf(getMainLooper()).idle();
        plugin.onDestory(activity);
    }
}
