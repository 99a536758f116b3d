// Stand-in for the LDialog library (com.liys.dialoglib, not served): a plain Dialog whose content
// is inflated from a layout, with window gravity and click listeners set by view id.
package com.liys.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LDialog extends Dialog {

    public interface DialogOnClickListener {
        void onClick(View v, LDialog dialog);
    }

    protected LDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }

    public static LDialog newInstance(Context context, int layoutId) {
        return new LDialog(context, layoutId);
    }

    /** Finds a view of the content layout by id. */
    public View getView(int id) {
        return findViewById(id);
    }

    /** A bottom sheet spans the screen's width, as the project's own bottom sheets do. */
    public LDialog setGravity(int gravity) {
        getWindow().setGravity(gravity);
        if (gravity == Gravity.BOTTOM) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    /** Each view with one of the ids reports its clicks to the listener, with this dialog. */
    public LDialog setOnClickListener(final DialogOnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(v, LDialog.this));
            }
        }
        return this;
    }
}
