/*
 * Callback for taps on a list item, given the tapped view and the item's position.
 */
package com.rallalio.supervise.base;

import android.view.View;

public interface RecyclerOnIntemClickListener {
    void onClick(View view, int position);
}
