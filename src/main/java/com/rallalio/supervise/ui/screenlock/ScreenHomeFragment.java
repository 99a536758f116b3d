/*
 * Runs the lock-screen countdown. It reads a saved hour and minute duration, converts it to
 * milliseconds, starts TimeProgressView counting down and shows each remaining-time string as it
 * ticks. It also shows a label running from the current clock time to the computed end time,
 * marked as today or tomorrow. Constact.hideKey is set to false when the view is made and set to
 * true when the countdown finishes, just before the host activity is closed.
 */
package com.rallalio.supervise.ui.screenlock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rallalio.supervise.R;
import com.rallalio.supervise.bean.Constact;
import com.rallalio.supervise.utils.SPUtils;
import com.rallalio.supervise.view.OnFinishListener;
import com.rallalio.supervise.view.TimeProgressView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenHomeFragment extends Fragment {
    private TimeProgressView timeProgressView;
    private TextView startTimeAndEndTime;
    private TextView tvTime;

    public static ScreenHomeFragment newInstance() {
        ScreenHomeFragment fragment = new ScreenHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_screen_home, container, false);
        initView(root);
        Constact.hideKey = false;
        return root;
    }

    private void initView(View root) {
        timeProgressView = root.findViewById(R.id.progress);
        startTimeAndEndTime = root.findViewById(R.id.startTimeAndEndTime);
        tvTime = root.findViewById(R.id.time);
        timeProgressView.setPaintColor("#33000000");
        String hour = SPUtils.getTimeOurs(requireActivity());
        String minute = SPUtils.getMinute(requireActivity());
        long longTime;
        // Empty strings count as zero. For example, hour "2" and minute "30" give 2*3600000 +
        // 30*60000 = 9000000 ms, minute "15" alone gives 900000 ms, and neither one set gives 0.
        if (TextUtils.isEmpty(hour) || TextUtils.isEmpty(minute)) {
            if (TextUtils.isEmpty(hour)) {
                longTime = TextUtils.isEmpty(minute) ? 0L : Long.parseLong(minute) * 60 * 1000;
            } else {
                if (TextUtils.isEmpty(minute)) {
                    longTime = ((Long.parseLong(hour)) * 60) * 60 * 1000;
                } else {
                    longTime = 0L;
                }
            }
        } else {
            longTime = (Long.parseLong(hour)) * 60 * 60 * 1000 + Long.parseLong(minute) * 60 * 1000;
        }
        // The listener is the only link back to the UI: each tick's string goes into tvTime, and
        // when the countdown ends, hideKey is set and the host activity is closed.
        timeProgressView.startDownTime(longTime, new OnFinishListener() {
            @Override
            public void onFinish() {
                Constact.hideKey = true;
                requireActivity().finish();
            }

            @Override
            public void onProgress(String time) {
                tvTime.setText(time);
            }
        });
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String time = simpleDateFormat.format(new Date());
        String[] startTime = time.split(":");
        // The end time is the current HH:mm plus the saved offsets, with minutes carried into
        // hours once. For example, 23:50 plus 1 h 20 min gives 24:70, which becomes 25:10 and is
        // shown below as tomorrow 01:10.
        int endTimeHour = Integer.parseInt(startTime[0]) + (TextUtils.isEmpty(hour) ? 0 : Integer.parseInt(hour));
        int endTimeMinute = Integer.parseInt(startTime[1]) + (TextUtils.isEmpty(minute) ? 0 : Integer.parseInt(minute));
        if (endTimeMinute >= 60) {
            endTimeHour = endTimeHour + 1;
            endTimeMinute = endTimeMinute - 60;
        }
        // Minutes and hours below 10 are zero-padded by hand so the label keeps the HH:mm shape.
        String endTimeMinuteTxt;
        if (endTimeMinute < 10) {
            endTimeMinuteTxt = "0" + endTimeMinute;
        } else {
            endTimeMinuteTxt = "" + endTimeMinute;
        }
        String endTimePattern = "";
        if (endTimeHour < 24) {
            if (endTimeHour > 9) {
                endTimePattern = "今天" + endTimeHour + ":" + endTimeMinuteTxt;
            } else {
                endTimePattern = "今天0" + endTimeHour + ":" + endTimeMinuteTxt;
            }
        } else {
            // Hours of 24 or more go into the tomorrow label after subtracting 24.
            int endTimeHourTomorrow = endTimeHour - 24;
            if (endTimeHourTomorrow > 9) {
                endTimePattern = "明天" + endTimeHourTomorrow + ":" + endTimeMinuteTxt;
            } else {
                endTimePattern = "明天0" + endTimeHourTomorrow + ":" + endTimeMinuteTxt;
            }
        }
        startTimeAndEndTime.setText("今天" + simpleDateFormat.format(new Date()) + "————" + endTimePattern);
    }
}
