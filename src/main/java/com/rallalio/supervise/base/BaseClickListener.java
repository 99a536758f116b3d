/*
 * Wraps a view click listener so that repeated clicks are dropped. The view's tag stores the time
 * of the last click, and baseClick runs only when more than 700 ms have passed since then.
 */
package com.rallalio.supervise.base;

import android.view.View;

public interface BaseClickListener extends View.OnClickListener{

    @Override
    default void onClick(View view) {

        if (view.getTag() != null) {
            // Every click resets the stored time, whether or not it is passed on, so steady taps
            // under 700 ms apart keep being dropped. For taps at 0, 500 and 1000 ms, only the
            // first runs, because each gap is 500 ms. The tag must be free for this use, since it
            // is cast to a long.
            if ((System.currentTimeMillis() - (long) view.getTag()) > 700) {
                view.setTag(System.currentTimeMillis());
                baseClick(view);
            } else {
                view.setTag(System.currentTimeMillis());
            }
        } else {
            view.setTag(System.currentTimeMillis());
            baseClick(view);
        }

    }

    void baseClick(View view);

}
