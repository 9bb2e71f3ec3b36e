/*
 * Shows FXAlertDialog in both of its modes under Robolectric and checks the texts, the link
 * handling, dismissal and which boolean each button reports. Every reported value is appended to
 * results in order, so a test can assert both value and count.
 */
package org.cocos2dx.cpp.xieyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.ktbbaabb.hlx.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FXAlertDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Boolean> results = new ArrayList<>();

    private FXAlertDialog open(boolean isAgree) {
        FXAlertDialog dialog = new FXAlertDialog(activity, new SpannableString("协议正文"), isAgree);
        dialog.setListener(results::add);
        dialog.show();
        return dialog;
    }

    private String text(FXAlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void agreementPromptReportsEachButtonAndStaysUntilClicked() {
        FXAlertDialog dialog = open(true);
        assertEquals(activity.getString(R.string.fx_title), text(dialog, R.id.fx_id_real_tip));
        assertEquals("协议正文", text(dialog, R.id.fx_tv_new_rule));
        TextView content = dialog.findViewById(R.id.fx_tv_new_rule);
        // LinkMovementMethod is what lets clickable spans in the agreement text respond to taps.
        assertTrue(content.getMovementMethod() instanceof LinkMovementMethod);
        dialog.onBackPressed();
        // Back must not close the agreement prompt; clicking a button does.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.fx_btn_realname_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(true), results);
    }

    @Test
    public void withdrawPromptRelabelsAndKeepsResultsByButton() {
        FXAlertDialog dialog = open(false);
        // In withdraw mode the title becomes "温馨提示" and the buttons are relabelled, ok to "我再想想"
        // and next to "取消授权". The result still follows the button, not its label.
        assertEquals("温馨提示", text(dialog, R.id.fx_id_real_tip));
        assertEquals("我再想想", text(dialog, R.id.fx_btn_realname_ok));
        assertEquals("取消授权", text(dialog, R.id.fx_btn_realname_next));
        dialog.findViewById(R.id.fx_btn_realname_next).performClick();
        assertEquals(List.of(false), results);
        assertFalse(dialog.isShowing());
    }
}
