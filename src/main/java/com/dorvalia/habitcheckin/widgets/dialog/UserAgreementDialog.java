/*
 * Shows a fixed-size dialog that the user cannot dismiss without a button, whose text joins two
 * string resources around two linked titles, and reports the user's choice through a callback.
 * newInstance stores the listener before the fragment is shown. onCreateView inflates the layout,
 * then initViews looks up the views that initData fills and wires. onResume sizes the window each
 * time the dialog becomes visible. Both buttons only forward to the listener, passing this dialog,
 * so closing the dialog is left to the listener.
 */
package com.dorvalia.habitcheckin.widgets.dialog;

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
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseDialogFragment;
import com.dorvalia.habitcheckin.utils.StringUtil;

public class UserAgreementDialog extends BaseDialogFragment {
    private static final String TAG = "UserAgreementDialog";

    private View mRoot;
    private TextView mTvContent;
    private Button mBtnConfirm;
    private Button mBtnCancel;

    /**
     * Set through newInstance or setListener. While it is null, both buttons do nothing when
     * tapped.
     */
    private BtnClickListener mListener;

    public static UserAgreementDialog newInstance(BtnClickListener listener) {
        UserAgreementDialog dialog = new UserAgreementDialog();
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.dialog_user_agreement, container, false);
        // initViews must run before initData, because initData dereferences the views that
        // initViews assigns.
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With cancelable turned off, back presses and outside taps cannot close the dialog, so
        // the user has to pick one of the two buttons.
        setCancelable(false);
        // The dialog window is available once the dialog has been created, so the size is applied
        // here: 280 by 440 dp, converted to pixels for the current screen density.
        getDialog().getWindow().setLayout(SizeUtils.dp2px(280), SizeUtils.dp2px(440));
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews(View view) {
        mTvContent = view.findViewById(R.id.tv_dua_content);
        mBtnConfirm = view.findViewById(R.id.btn_dua_confirm);
        mBtnCancel = view.findViewById(R.id.btn_dua_cancel);
    }

    private void initData() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getString(R.string.agreement_dialog1));
        SpannableStringBuilder protocol = new SpannableStringBuilder("《用户协议》");
        // The span runs from index 0 to 6, which covers all six characters of the bracketed title.
        // The exclusive flags keep text appended next to it from joining the span.
        protocol.setSpan(new StringUtil.NoUnderLineSpan(getActivity(), "https://legal.example/docs/privacy_files/xmb/baidu/protocol.html", "《用户协议》"), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(protocol);
        builder.append("和");
        SpannableStringBuilder privacy = new SpannableStringBuilder("《隐私声明》");
        privacy.setSpan(new StringUtil.NoUnderLineSpan(getActivity(), "https://legal.example/docs/privacy_files/xmb/baidu/privacy.html", "《隐私声明》"), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(privacy);
        builder.append(getResources().getString(R.string.agreement_dialog2));
        mTvContent.setText(builder);
        // Without LinkMovementMethod, clickable spans in the text would not respond to taps.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The dialog itself is passed so the listener can dismiss it or act on it.
                    mListener.onClickAgree(UserAgreementDialog.this);
                }
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickDisagree(UserAgreementDialog.this);
                }
            }
        });
    }

    public void setListener(BtnClickListener listener) {
        mListener = listener;
    }

    public interface BtnClickListener {
        void onClickAgree(UserAgreementDialog dialog);
        void onClickDisagree(UserAgreementDialog dialog);
    }
}
