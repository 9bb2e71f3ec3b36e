/*
 * Both dialogs share one activity. Each run prints the title, the content and both button labels,
 * then the clicked button's label and whether the dialog is still showing.
 */
package examples;

import android.app.Activity;
import android.text.SpannableString;
import android.widget.TextView;

import com.ktbbaabb.hlx.R;

import org.cocos2dx.cpp.xieyi.FXAlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opens the consent dialog in both modes under Robolectric, clicks a button and prints what it reports. */
@RunWith(RobolectricTestRunner.class)
public class DialogExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Agree mode with the ok button, which reports true; the second call uses withdraw mode
        // and the other button, which reports false.
        open(activity, true, R.id.fx_btn_realname_ok);
        open(activity, false, R.id.fx_btn_realname_next);
    }

    private void open(Activity activity, boolean isAgree, int button) {
        FXAlertDialog dialog = new FXAlertDialog(activity, new SpannableString("请阅读《用户协议》"), isAgree);
        dialog.setListener(result -> System.out.println("onResult(" + result + ")"));
        dialog.show();
        for (int id : new int[] {R.id.fx_id_real_tip, R.id.fx_tv_new_rule, R.id.fx_btn_realname_ok, R.id.fx_btn_realname_next}) {
            // Each view is cast to TextView, so each id must name a TextView, or a Button, which
            // extends it, in the dialog's layout.
            System.out.print(((TextView) dialog.findViewById(id)).getText() + " | ");
        }
        System.out.println("click: " + ((TextView) dialog.findViewById(button)).getText());
        dialog.findViewById(button).performClick();
        System.out.println("showing: " + dialog.isShowing());
    }
}
