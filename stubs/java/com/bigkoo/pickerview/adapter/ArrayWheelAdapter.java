// Stand-in for the wheel picker library (com.bigkoo.pickerview / Android-PickerView, not served):
// a small working replacement holding only what this app calls.
package com.bigkoo.pickerview.adapter;

import java.util.List;

/**
 * Supplies a wheel's items from a list; each item is shown by its toString().
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }
}
