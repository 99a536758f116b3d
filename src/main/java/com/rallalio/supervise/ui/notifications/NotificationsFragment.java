/*
 * Stats tab that draws a seven-day column chart and a per-app pie chart from static data filled by
 * MainActivity, and lists today's apps with their total time. init() first prompts for usage
 * access if MainActivity reports it missing. It then draws both charts and the weekly average
 * once, so they change only when the fragment is created again. Today's list, total and app count
 * come from UseTimeDataManager and are refreshed in init() and whenever the hidden tab becomes
 * visible.
 */
package com.rallalio.supervise.ui.notifications;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.rallalio.supervise.AAChartCoreLib.AAChartConfiger.AAChartView;
import com.rallalio.supervise.MainActivity;
import com.rallalio.supervise.R;
import com.rallalio.supervise.base.BaseFragment;
import com.rallalio.supervise.databinding.DialogSetPermissionBinding;
import com.rallalio.supervise.databinding.FragmentNotificationsBinding;
import com.rallalio.supervise.getappusageinfo.PackageInfo;
import com.rallalio.supervise.getappusageinfo.UseTimeDataManager;
import com.rallalio.supervise.ui.notifications.appuse.AppUseTimeActivity;
import com.rallalio.supervise.ui.notifications.appuse.AppUseTimeAdapter;
import com.rallalio.supervise.ui.notifications.appusechange.AppUseChangeActivity;
import com.rallalio.supervise.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stats tab: the week's hours per day and per app (filled by MainActivity), today's apps and total.
 */
public class NotificationsFragment extends BaseFragment<FragmentNotificationsBinding> {
    /**
     * Hours per day, index 0 = today, index 6 = six days ago.
     */
    public static double[] weekUsage = new double[7];
    /**
     * Set from outside like weekUsage and printed as a raw double, so 2.5 shows as 2.5小时.
     */
    public static double weekAverage;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because SUNDAY is 1 and SATURDAY is 7.
     */
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private UseTimeDataManager mUseTimeDataManager;
    private AppUseTimeAdapter appUseTimeAdapter;

    @Override
    protected void init() {
        // The cast requires the host to be MainActivity. The dialog only prompts, and drawing
        // continues whether or not permission is granted.
        if (!((MainActivity) requireActivity()).isStatAccessPermissionSet(requireActivity())) {
            showPermissionDialog();
        }
        showWeekGraph();
        showWeekPieGraph();
        binding.averagetime.setText(weekAverage + "小时");
        // The adapter must be created and attached before refreshToday(), which writes today's
        // list into it.
        appUseTimeAdapter = new AppUseTimeAdapter(R.layout.app_use_time_item, new ArrayList<PackageInfo>(), requireActivity());
        binding.appUseTimeRecycle.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.appUseTimeRecycle.setAdapter(appUseTimeAdapter);
        refreshToday();
        binding.tvUseTimeSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireActivity(), AppUseTimeActivity.class));
            }
        });
        binding.everyDayUerTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireActivity(), AppUseChangeActivity.class));
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshToday();
        }
    }

    /**
     * Oldest day first, today last and labelled 今天.
     */
    private void showWeekGraph() {
        String[] days = new String[7];
        double[] hours = new double[7];
        // Chart position i shows the day daysAgo = 6 - i, which reverses weekUsage's order: i = 0
        // reads weekUsage[6], the oldest day, and i = 6 reads weekUsage[0], today.
        for (int i = 0; i < 7; i++) {
            int daysAgo = 6 - i;
            Calendar calendar = Calendar.getInstance();
            // Stepping back from the current date gives that day's weekday. For example, on a
            // Wednesday, daysAgo 2 lands on Monday, DAY_OF_WEEK 2, and the label becomes 周一.
            calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);
            days[i] = daysAgo == 0 ? "今天" : WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            hours[i] = weekUsage[daysAgo];
        }
        binding.weekGraph.setChart(AAChartView.TYPE_COLUMN, days, hours);
    }

    /**
     * Each app's share of the last seven days.
     */
    private void showWeekPieGraph() {
        List<PackageInfo> packageInfos = MainActivity.WeekPackageInfos;
        // Both arrays are sized from the shared list, so it must be non-null by the time the tab
        // is built; an empty list draws an empty pie.
        String[] names = new String[packageInfos.size()];
        double[] hours = new double[packageInfos.size()];
        for (int i = 0; i < packageInfos.size(); i++) {
            names[i] = packageInfos.get(i).getmAppName();
            // Milliseconds become hours by dividing by 3,600,000, so 5,400,000 ms becomes 1.5.
            hours[i] = packageInfos.get(i).getmUsedTime() / 3600000.0;
        }
        binding.weekPiegraph.setChart(AAChartView.TYPE_PIE, names, hours);
    }

    private void refreshToday() {
        mUseTimeDataManager = UseTimeDataManager.getInstance(requireActivity());
        // The shared manager is reloaded before reading, as on the dashboard, so the total and
        // count below match the list handed to the adapter.
        mUseTimeDataManager.refreshData(0, 0);
        ArrayList<PackageInfo> todayInfos = mUseTimeDataManager.getmPackageInfoListOrderByTime();
        long sumTime = 0;
        for (PackageInfo packageInfo : todayInfos) {
            sumTime += packageInfo.getmUsedTime();
        }
        binding.tvHasUseTime.setText(TimeUtil.milliseconds2hms(sumTime));
        // Counts the entries in the returned list, so 12 apps show 12个.
        binding.tvUseCount.setText(todayInfos.size() + "个");
        appUseTimeAdapter.setList(todayInfos);
    }

    private void showPermissionDialog() {
        final Dialog dialog = new Dialog(requireActivity());
        DialogSetPermissionBinding dialogBinding = DialogSetPermissionBinding.inflate(LayoutInflater.from(requireActivity()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system usage-access settings screen, then closes the prompt.
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                dialog.dismiss();
            }
        });
        dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The width is set after show(), at 0.85 of the screen; for example, a 1080-pixel-wide
        // screen gives 918 pixels, while the height still wraps the content.
        dialog.show();
        // A share of the screen's width, as NoVipTipsDialog sizes itself.
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
