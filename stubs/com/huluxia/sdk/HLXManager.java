// Stand-in for the channel SDK's entry point (a sign-in and billing service, not rebuilt): init only
// logs the application and the SdkConfig that it was started with.
package com.huluxia.sdk;

import android.app.Application;
import android.util.Log;

public class HLXManager {
    private static final HLXManager INSTANCE = new HLXManager();

    public static HLXManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        SdkConfig config = SdkConfig.getInstance();
        Log.i("HLXManager", "init " + application.getPackageName() + " apkId=" + config.apkId
                + " activity=" + config.activityName + " " + config.oriention);
    }
}
