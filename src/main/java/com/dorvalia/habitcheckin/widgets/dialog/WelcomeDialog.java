/*
 * Shows a welcome dialog, which the user cannot dismiss without a button, containing a notice, a
 * consent line with two linked titles, a checkbox and two buttons, and reports the choice through
 * a callback. newInstance stores the listener. onCreateView inflates the layout, initViews finds
 * the views and wires the buttons, and initData fills the two text views. Agreeing depends on the
 * checkbox: if it is unchecked, a toast is shown and the listener is not reached. Refusing reaches
 * the listener whenever one is set, and neither button closes the dialog itself.
 */
package com.dorvalia.habitcheckin.widgets.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseDialogFragment;
import com.dorvalia.habitcheckin.utils.StringUtil;

public class WelcomeDialog extends BaseDialogFragment {

    private static final String TAG = "WelcomeDialog";

    private View mRoot;
    private RelativeLayout mRlContainer;
    private TextView mTvContent;
    private TextView mTvNotice;
    private CheckBox mCheckBox;
    private Button mBtnRefuse;
    private Button mBtnAgree;

    /**
     * Set only through newInstance. While it is null, refusing does nothing and agreeing can do no
     * more than show the checkbox toast.
     */
    private ButtonClickListener mBtnListener;

    public static WelcomeDialog newInstance(ButtonClickListener listener) {
        WelcomeDialog dialog = new WelcomeDialog();
        dialog.setButtonClickListener(listener);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.dialog_welcome, container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With cancelable turned off, back presses and outside taps cannot close the dialog.
        setCancelable(false);
        // The size is 278 by 440 dp, converted to pixels. It is applied on resume because the
        // dialog window exists by then.
        getDialog().getWindow().setLayout(SizeUtils.dp2px(278), SizeUtils.dp2px(440));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews(View v) {
        mRlContainer = v.findViewById(R.id.rl_rv_container);
        mTvContent = v.findViewById(R.id.tv_dw_content);
        mTvNotice = v.findViewById(R.id.tv_dw_notice);
        mCheckBox = v.findViewById(R.id.cb_dw);
        mBtnRefuse = v.findViewById(R.id.btn_dw_refuse);
        mBtnAgree = v.findViewById(R.id.btn_dw_agree);

        // Single debouncing drops rapid repeat taps, so a quick double tap does not fire the
        // callback twice.
        ClickUtils.applySingleDebouncing(mBtnRefuse, view -> {
            if (mBtnListener != null) {
                mBtnListener.onClickNegative(WelcomeDialog.this);
            }
        });
        ClickUtils.applySingleDebouncing(mBtnAgree, view -> {
            // The box is read at the moment of the tap. For example, if it is unchecked the toast
            // is shown and the method returns; if it is checked, onClickPositive is called.
            if (!mCheckBox.isChecked()) {
                ToastUtils.showShort("请勾选已经阅读相关协议");
                return;
            }
            if (mBtnListener != null) {
                mBtnListener.onClickPositive(WelcomeDialog.this);
            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    private void initData() {
        String notice = getContext().getString(R.string.welcome_dialog_notice);
        mTvContent.setText(notice);
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getString(R.string.welcome_dialog_notice1));
        SpannableStringBuilder protocol = new SpannableStringBuilder("《用户协议》");
        // The span runs from index 0 to 6, which covers the whole six-character title. The
        // exclusive flags stop the joiner appended next from extending it.
        protocol.setSpan(new StringUtil.NoUnderLineSpan(getActivity(), "https://legal.example/docs/privacy_files/xmb/baidu/protocol.html", "《用户协议》"), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(protocol);
        builder.append("及");
        SpannableStringBuilder privacy = new SpannableStringBuilder("《隐私声明》");
        privacy.setSpan(new StringUtil.NoUnderLineSpan(getActivity(), "https://legal.example/docs/privacy_files/xmb/baidu/privacy.html", "《隐私声明》"), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(privacy);
        mTvNotice.setText(builder);
        // LinkMovementMethod makes the clickable spans in the consent line respond to taps.
        mTvNotice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Because this setter is private, outside code can only supply the listener through
     * newInstance.
     */
    private void setButtonClickListener(ButtonClickListener listener) {
        mBtnListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface ButtonClickListener {
        void onClickPositive(WelcomeDialog dialog);

        void onClickNegative(WelcomeDialog dialog);
    }
}
