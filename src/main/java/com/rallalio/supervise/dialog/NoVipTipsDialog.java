/*
 * Shows a centered prompt with a message and a cancel and a confirm button, which tells the user a
 * VIP membership is needed. Callers set the texts, the content gravity, the dialog type and a
 * DialogClickListener before the dialog is shown, because initView reads them only once, while
 * onCreateView runs. onStart then widens the window to three quarters of the screen width. Each
 * button reports to the listener and then closes the dialog.
 */
package com.rallalio.supervise.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rallalio.supervise.R;
import com.rallalio.supervise.dialog.callback.DialogClickListener;
import com.rallalio.supervise.utils.SPUtils;

public class NoVipTipsDialog extends DialogFragment {
    private TextView sureButton;
    private TextView cancelButton;
    private TextView tvContent;
    /**
     * Receives both button taps; it must be set before a button can be pressed, because the click
     * handlers call it without a null check.
     */
    private DialogClickListener dialogClickListener;

    private String leftText;
    private String rightText;
    private String content;
    /**
     * Passed straight to TextView.setGravity; if the setter is never called it stays 0, which is
     * Gravity.NO_GRAVITY.
     */
    private int contentGrivity;
    /**
     * Compared with "useOnce" only when SPUtils.isUseOnce is true; in that case it must not be
     * null, because equals is called on it.
     */
    private String dialogType;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_no_vip_tips, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        Window window = getDialog().getWindow();
        window.setDimAmount(0.3f);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // WRAP_CONTENT is only the starting width; onStart replaces it with a fixed pixel width
        // once the window exists.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.windowAnimations = R.style.bottomSheet_animation;
        getDialog().getWindow().setAttributes(layoutParams);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //设置为屏幕的宽度的0.75倍
            int width = (int) (dm.widthPixels * 0.75);
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener){
        this.dialogClickListener=dialogClickListener;
    }

    private void initView(View view) {
        cancelButton=view.findViewById(R.id.cancelButton);
        sureButton=view.findViewById(R.id.sureButton);
        tvContent=view.findViewById(R.id.content);
        // When the single trial has been used and the type is "useOnce", only the confirm button
        // stays visible and a fixed message replaces the text. A non-empty content set by the
        // caller still overrides that message, because it is applied below.
        if(SPUtils.isUseOnce(requireActivity())&&dialogType.equals("useOnce")){
            cancelButton.setVisibility(View.GONE);
            tvContent.setText("一次机会已试用完,请开通VIP进入锁屏！！！");
        }
        else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        // Empty or null texts leave the strings from the layout in place.
        if(!TextUtils.isEmpty(leftText))
            cancelButton.setText(leftText);
        if(!TextUtils.isEmpty(rightText))
            sureButton.setText(rightText);
        if(!TextUtils.isEmpty(content))
            tvContent.setText(content);
        tvContent.setGravity(contentGrivity);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickListener.onLeftIsClick();
                // dismissAllowingStateLoss lets the dialog close even if the host has already
                // saved its state; the listener has already run by this point.
                dismissAllowingStateLoss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickListener.onRightIsClick();
                dismissAllowingStateLoss();
            }
        });

    }

    public void setLeftText(String text){
        leftText=text;
    }
    public void setRightText(String text){
        rightText=text;
    }
    public void setContentMsg(String text){
        content=text;
    }
    public void setContentGrivity(int grivity){
        contentGrivity=grivity;
    }
    public void setDialogType(String type){
        dialogType=type;
    }
}
