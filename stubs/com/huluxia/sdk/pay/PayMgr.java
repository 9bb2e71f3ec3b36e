// Stand-in for the channel SDK's pay screen (a billing service, not rebuilt): it answers unpaid,
// posting a failed pay message for the order.
package com.huluxia.sdk.pay;

import android.app.Activity;
import android.util.Log;

import com.huluxia.sdk.SdkEvent;
import com.huluxia.sdk.framework.base.notification.EventNotifyCenter;

public class PayMgr {
    private static final PayMgr INSTANCE = new PayMgr();

    public static PayMgr getInstance() {
        return INSTANCE;
    }

    public void goToPayActivity(Activity activity, OrderInfo order) {
        Log.i("PayMgr", "pay " + order.orderNo + " " + order.subject + " " + order.amount + " " + order.extraParam);
        EventNotifyCenter.notifyEvent(SdkEvent.class, SdkEvent.ON_PAY, new PayCode(false), order.orderNo);
    }
}
