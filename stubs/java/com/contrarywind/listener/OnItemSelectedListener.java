// Stand-in for the wheel picker library (com.contrarywind / Android-PickerView, not served):
// a small working replacement holding only what this app calls.
package com.contrarywind.listener;

/**
 * Told the new index when a wheel's drag or tap settles on a different item.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
