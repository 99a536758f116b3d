/*
 * Consent dialog fragment. The caller sets the content and a listener before showing it.
 * onCreateView puts the content into a title-less window with a transparent background, and each
 * button calls the listener and then dismisses the dialog. onStart sizes the window to 85% of the
 * screen width, and onDestroyView releases the binding.
 */
package com.rallalio.supervise.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rallalio.supervise.databinding.MyDialogBinding;

/**
 * Consent dialog on my_dialog: a message whose links can be tapped, and cancel / agree buttons.
 * It cannot be closed by touching outside or pressing back; only the two buttons close it.
 */
public class CoustermDialog extends DialogFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private MyDialogBinding binding;
    private CharSequence showContent;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void cancleClick();

        void sureClick();
    }

    /**
     * Read only in onCreateView, so content set after the view exists is not shown.
     */
    public void setShowContent(CharSequence content) {
        showContent = content;
    }

    /**
     * Must be set before either button can be tapped, because both click handlers call it with no
     * null check.
     */
    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The transparent background leaves only the inflated layout's own background visible
        // around the content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding = MyDialogBinding.inflate(inflater, container, false);
        binding.tvContent.setText(showContent);
        // Lets the ClickableSpans in the content receive taps.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.cancleClick();
                // The listener runs first. dismissAllowingStateLoss then closes the dialog without
                // the exception dismiss would throw once the host's state has been saved.
                dismissAllowingStateLoss();
            }
        });
        binding.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.sureClick();
                dismissAllowingStateLoss();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Example: on a screen 1080 pixels wide, (int) (1080 * 0.85) gives 918 pixels, and the
            // height wraps the content.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            //宽度为屏幕宽度的0.85倍
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
