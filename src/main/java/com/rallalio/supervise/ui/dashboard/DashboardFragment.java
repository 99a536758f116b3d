/*
 * Shows today's total foreground time across all apps and opens ExecuteDialog from the lock image.
 * The total is recomputed on resume and each time the hidden tab is shown again. Each time,
 * UseTimeDataManager is refreshed and the used time of every package it returns is summed.
 */
package com.rallalio.supervise.ui.dashboard;

import android.view.View;

import com.rallalio.supervise.base.BaseFragment;
import com.rallalio.supervise.databinding.FragmentDashboardBinding;
import com.rallalio.supervise.dialog.ExecuteDialog;
import com.rallalio.supervise.getappusageinfo.PackageInfo;
import com.rallalio.supervise.getappusageinfo.UseTimeDataManager;
import com.rallalio.supervise.utils.TimeUtil;

import java.util.List;

/**
 * Lock tab: today's total phone use and the lock button that starts a focus session.
 */
public class DashboardFragment extends BaseFragment<FragmentDashboardBinding> {

    @Override
    protected void init() {
        binding.imgLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child fragment manager ties the dialog to this fragment rather than to the
                // activity.
                new ExecuteDialog().show(getChildFragmentManager(), "ExecuteDialog");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showTodayUseTime();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tabs are shown and hidden rather than recreated.
        if (!hidden) {
            showTodayUseTime();
        }
    }

    /**
     * Sums today's foreground time of every app.
     */
    private void showTodayUseTime() {
        UseTimeDataManager useTimeDataManager = UseTimeDataManager.getInstance(requireActivity());
        // The shared manager is reloaded before each read, so the list read next comes from this
        // refresh.
        useTimeDataManager.refreshData(0, 0);
        List<PackageInfo> packageInfos = useTimeDataManager.getmPackageInfoListOrderByTime();
        // The sum is in milliseconds, and an empty list leaves it at 0; for example, apps used for
        // 600000 and 1200000 ms give 1800000 ms, half an hour.
        long sumTime = 0;
        for (PackageInfo packageInfo : packageInfos) {
            sumTime += packageInfo.getmUsedTime();
        }
        binding.tvHasUseTime.setText(TimeUtil.milliseconds2hms(sumTime));
    }
}
