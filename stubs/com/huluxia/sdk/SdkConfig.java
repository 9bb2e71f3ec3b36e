// Stand-in for the channel SDK's configuration (a sign-in and billing service, not rebuilt): chained
// setters; it keeps what HLXManager.init logs.
package com.huluxia.sdk;

public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public enum Oriention { ORIENTATION_LANDSCAPE }

    int apkId;
    String activityName;
    Oriention oriention;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public SdkConfig setApkId(int apkId) {
        this.apkId = apkId;
        return this;
    }

    public SdkConfig setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public SdkConfig setNotifyUrl(String notifyUrl) {
        return this;
    }

    public SdkConfig setFloatRightShow(boolean floatRightShow) {
        return this;
    }

    public SdkConfig setSupportLogout(boolean supportLogout) {
        return this;
    }

    public SdkConfig setForceMinorsExitGameWhenOvertime(boolean force) {
        return this;
    }

    public SdkConfig setOriention(Oriention oriention) {
        this.oriention = oriention;
        return this;
    }
}
