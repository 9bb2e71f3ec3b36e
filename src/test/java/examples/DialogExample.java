package examples;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ktbbaabb.hlx.R;

import org.cocos2dx.cpp.xieyi.FXAlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opens the consent dialog in both modes under Robolectric, clicks its buttons and prints what they report. */
@RunWith(RobolectricTestRunner.class)
public class DialogExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpannableString text = new SpannableString("请阅读《用户协议》后选择");
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                System.out.println("link clicked: 《用户协议》");
            }
        }, 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        open(activity, text, true, R.id.fx_btn_realname_ok);
        open(activity, text, false, R.id.fx_btn_realname_next);
    }

    private void open(Activity activity, SpannableString text, boolean isAgree, int button) {
        FXAlertDialog dialog = new FXAlertDialog(activity, text, isAgree);
        dialog.setListener(result -> System.out.println("onResult(" + result + ")"));
        dialog.show();
        System.out.println("isAgree=" + isAgree + ": " + label(dialog, R.id.fx_id_real_tip) + " | "
                + label(dialog, R.id.fx_tv_new_rule) + " | [" + label(dialog, R.id.fx_btn_realname_ok)
                + "] [" + label(dialog, R.id.fx_btn_realname_next) + "]");
        TextView content = dialog.findViewById(R.id.fx_tv_new_rule);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        System.out.println("click [" + label(dialog, button) + "]");
        dialog.findViewById(button).performClick();
        System.out.println("showing after click: " + dialog.isShowing());
    }

    private String label(FXAlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
