/*
 * Shows a bottom sheet with an hour wheel (0 to 23) and a minute wheel (0 to 59) for picking how
 * long a screen lock should run, and starts ScreenLockActivity when the execute button is tapped.
 * onCreateView styles the window and binds views through initView, then onViewCreated fills the
 * wheels in initData and attaches listeners in initListener; that order matters because initData
 * and initListener use the wheel fields that initView assigns. Every selection, including the
 * defaults of 0 hours and 1 minute, is written to SPUtils at once, so the stored duration already
 * matches the wheels when execute is tapped. Each change also recomputes the end-time label
 * through selectIsOver.
 */
package com.rallalio.supervise.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.rallalio.supervise.R;
import com.rallalio.supervise.ui.screenlock.ScreenLockActivity;
import com.rallalio.supervise.utils.SPUtils;
import com.rallalio.supervise.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ExecuteDialog extends DialogFragment {
    private WheelView ourWheelView;
    private WheelView miniteWheelView;
    private List<String> our,minute;
    private TextView tvEndTime;
    private TextView tvExecute;
    /**
     * Both defaults equal the labels initData selects (index 0 of the hour list and index 1 of the
     * minute list), matching the wheel positions set in initView.
     */
    private String selectedOurs="0小时";
    private String selectedMinute="1分钟";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is made untitled, transparent, full width and anchored to the bottom with a
        // 0.3 dim, so the inflated layout draws the whole sheet.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_execute_layout, container, false);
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

    private void initData() {
        our=new ArrayList<>();
        for (int i=0;i<24;i++){
            our.add(i+"小时");
        }
        // Index 0 is "0小时" and index 1 is "1分钟", so the starting duration is one minute and never
        // zero.
        selectedOurs=our.get(0);
        minute=new ArrayList<>();
        for (int i=0;i<60;i++){
            minute.add(i+"分钟");
        }
        selectedMinute=minute.get(1);
        ourWheelView.setAdapter(new ArrayWheelAdapter(our));
        miniteWheelView.setAdapter(new ArrayWheelAdapter(minute));
        // The defaults are persisted before any wheel moves, so tapping execute without touching
        // the wheels still leaves a stored duration of 0 hours and 1 minute.
        SPUtils.setTimeOurs(requireActivity(), TimeUtil.getDigitFromString(selectedOurs));
        SPUtils.setMinute(requireActivity(), TimeUtil.getDigitFromString(selectedMinute));
        selectIsOver();
    }

    private void initListener() {
        ourWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index from the wheel selects the label from the same list that backs the
                // adapter, so it is always in range 0 to 23 here and 0 to 59 below.
                selectedOurs=our.get(index);
                SPUtils.setTimeOurs(requireActivity(), TimeUtil.getDigitFromString(selectedOurs));
                selectIsOver();
            }
        });
        miniteWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedMinute=minute.get(index);
                SPUtils.setMinute(requireActivity(), TimeUtil.getDigitFromString(selectedMinute));
                selectIsOver();
            }
        });
        tvExecute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is passed in the Intent; the chosen duration reaches the lock screen
                // only through the values already saved in SPUtils.
                startActivity(new Intent(getActivity(), ScreenLockActivity.class));
                dismiss();
            }
        });
    }

    private void selectIsOver() {
        // The end time is the current time plus the chosen offset in milliseconds. For example, 1
        // hour and 30 minutes gives 3,600,000 + 1,800,000 = 5,400,000 ms; the largest choice, 23
        // hours 59 minutes, adds 86,340,000 ms, well inside the long range.
        long curTime=System.currentTimeMillis();
        // The string taken from each label is parsed with Long.parseLong, so it must be plain
        // digits or parsing throws NumberFormatException.
        long minuteTime=Long.parseLong(TimeUtil.getDigitFromString(selectedMinute));
        long h=Long.parseLong(TimeUtil.getDigitFromString(selectedOurs));
        long cTime=curTime+h*3600*1000+minuteTime*60*1000;
        tvEndTime.setText("结束时间:"+TimeUtil.stampToDate(cTime));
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
        tvExecute=view.findViewById(R.id.tvExecute);
        // Hour index 0 and minute index 1 mirror the defaults initData stores, so the wheels and
        // the saved values start out in agreement.
        ourWheelView.setCurrentItem(0);
        miniteWheelView.setCurrentItem(1);
        tvEndTime=view.findViewById(R.id.endTime);
        // Until initData runs, the label shows the present time. initData and every wheel move
        // then rewrite it through selectIsOver.
        tvEndTime.setText("结束时间:"+TimeUtil.stampToDate(System.currentTimeMillis()));
    }
}
