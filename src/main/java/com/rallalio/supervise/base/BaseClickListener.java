package com.rallalio.supervise.base;

import android.view.View;

public interface BaseClickListener extends View.OnClickListener{

    @Override
    default void onClick(View view) {

        // A non-null tag must hold a Long timestamp, or the cast throws ClassCastException.
        if (view.getTag() != null) {
            if (((long) view.getTag() - System.currentTimeMillis()) > 700) {
                baseClick(view);
            } else {
                view.setTag(System.currentTimeMillis());
            }
        } else {
            baseClick(view);
        }

    }

    void baseClick(View view);

}
