// Stand-in for the channel SDK's notification framework (not served by any registry): a Handler
// on the looper of the thread that creates it, whose @MessageHandler methods receive messages.
package com.huluxia.sdk.framework.base.notification;

import android.os.Handler;

public class CallbackHandler extends Handler {
}
