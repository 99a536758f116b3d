/*
 * Callback for long presses on a list item, given the pressed view and the item's position.
 */
package com.rallalio.supervise.base;

import android.view.View;

public interface RecyclerOnIntemLongClickListener {
    void onLongClick(View view, int position);
}
