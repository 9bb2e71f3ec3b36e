/*
 * Shows a modal consent dialog whose body is a styled text with tappable links, plus two buttons.
 * The constructor inflates the layout, finds the views, fills in the text and wires the buttons,
 * in that order. Each button sends one boolean to the callback given through setListener and then
 * closes the dialog.
 */
package org.cocos2dx.cpp.xieyi;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ktbbaabb.hlx.R;

public class FXAlertDialog extends Dialog {
    private TextView tv_content,tv_title;
    private Button btn_ok, btn_cancel;
    private Context context;
    private SpannableString ss;
    private boolean isAgree;
    private FXCallback fxCallback;

    public void setListener(FXCallback fxCallback){
        this.fxCallback = fxCallback;
    }

    public FXAlertDialog(Context context,SpannableString ss,boolean isAgree) {
        super(context, R.style.Theme_CustomDialog);
        // The back key and outside taps cannot close the dialog, so it ends only through one of
        // the two buttons.
        setCancelable(false);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The layout must be set before initView, because findViewById only searches the current
        // content view.
        setContentView(R.layout.fx_dialog_content);
        this.context = context;
        this.ss = ss;
        this.isAgree = isAgree;
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        btn_ok = this.findViewById(R.id.fx_btn_realname_ok);
        btn_cancel = this.findViewById(R.id.fx_btn_realname_next);
        tv_content = this.findViewById(R.id.fx_tv_new_rule);
        tv_title = this.findViewById(R.id.fx_id_real_tip);
    }


    private void initData() {
        // Not the agreement prompt: relabel title and buttons for withdrawing consent
        if(!isAgree){
            tv_title.setText("温馨提示");
            btn_cancel.setText("取消授权");
            btn_ok.setText("我再想想");
        }
        tv_content.setText(ss);
        // Without LinkMovementMethod, clickable spans in ss would draw but not respond to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initEvent() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ok button reports true in both modes; only its label changes with isAgree.
                fxCallback.onResult(true);
                dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button reports false in both modes.
                fxCallback.onResult(false);
                dismiss();
            }
        });
    }
}
