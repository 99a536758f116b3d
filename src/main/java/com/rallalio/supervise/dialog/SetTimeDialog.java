/*
 * Shows a bottom sheet with two wheels, hours 0 to 23 and minutes 0 to 59, for picking a time.
 * onCreateView styles the window and binds the wheels in initView, then onViewCreated loads the
 * labels in initData and attaches listeners in initListener. That order matters because initData
 * and initListener need the wheel fields that initView assigns. A selection is kept only in
 * selectedOurs or selectedMinute and written to the log; nothing in this class saves or returns
 * it.
 */
package com.rallalio.supervise.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.rallalio.supervise.R;

import java.util.ArrayList;
import java.util.List;

public class SetTimeDialog extends DialogFragment {
    private WheelView ourWheelView;
    private WheelView miniteWheelView;
    private List<String> our,minute;
    /**
     * Both selections stay null until the user moves the matching wheel, because initData sets no
     * default and the listeners are their only writers.
     */
    private String selectedMinute;
    private String selectedOurs;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is made untitled, transparent, full width and anchored to the bottom with a
        // 0.3 dim.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.time_set_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        Window window = getDialog().getWindow();
        window.setDimAmount(0.3f);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        layoutParams.windowAnimations = R.style.bottomSheet_animation;
        getDialog().getWindow().setAttributes(layoutParams);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListener();
    }

    private void initListener() {
        ourWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index comes from the wheel backed by the same list, so it falls within 0 to
                // 23 for hours and 0 to 59 for minutes.
                selectedOurs=our.get(index);
                Log.e("devtag",selectedOurs);
            }
        });
        miniteWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedMinute=minute.get(index);
                Log.e("devtag",selectedMinute);
            }
        });
    }


    private void initData() {
        our=new ArrayList<>();
        // Labels are the number followed by a unit, for example "5小时" or "30分钟"; both lists start
        // at 0.
        for (int i=0;i<24;i++){
            our.add(i+"小时");
        }
        minute=new ArrayList<>();
        for (int i=0;i<60;i++){
            minute.add(i+"分钟");
        }
        ourWheelView.setAdapter(new ArrayWheelAdapter(our));
        miniteWheelView.setAdapter(new ArrayWheelAdapter(minute));
    }

    private void initView(View view) {
        ourWheelView=view.findViewById(R.id.ourWheelView);
        miniteWheelView=view.findViewById(R.id.miniteWheelView);
        ourWheelView.setItemsVisibleCount(5);
        miniteWheelView.setItemsVisibleCount(5);
        ourWheelView.setDividerType(WheelView.DividerType.WRAP);
        miniteWheelView.setDividerType(WheelView.DividerType.WRAP);
        ourWheelView.setTextSize(18);
        miniteWheelView.setTextSize(18);
        ourWheelView.setDividerColor(getResources().getColor(R.color.text_color_ffffff));
        miniteWheelView.setDividerColor(getResources().getColor(R.color.text_color_ffffff));
        // Index 1 on both wheels corresponds to "1小时" and "1分钟" once the lists from initData are
        // loaded.
        ourWheelView.setCurrentItem(1);
        miniteWheelView.setCurrentItem(1);
    }
}
