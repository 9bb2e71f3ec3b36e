// Stand-in for the aggregator SDK's real-name callback (not served by any registry); the plug-in calls none of it.
package com.shjuhe.sdk.callback;

public interface RealNameCallBack {
}
