// Stand-in for the channel SDK's float button (a sign-in service, not rebuilt): create shows a plain
// placeholder button on the activity, destory removes it.
package com.huluxia.sdk.login.ui.floatview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class HlxFloatManager {
    private final Activity activity;
    private Button button;

    public HlxFloatManager(Activity activity) {
        this.activity = activity;
    }

    public void create() {
        button = new Button(activity);
        button.setText("HLX");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.rgb(0, 150, 80));
        activity.addContentView(button, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void destory() {
        ((ViewGroup) button.getParent()).removeView(button);
    }
}
