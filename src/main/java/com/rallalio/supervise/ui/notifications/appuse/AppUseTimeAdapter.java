/*
 * Binds each PackageInfo in the usage list to a row showing the app name, icon, formatted used
 * time and a progress bar. When no icon can be loaded, the row falls back to the launcher icon.
 */
package com.rallalio.supervise.ui.notifications.appuse;

import android.content.Context;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.supervise.R;
import com.rallalio.supervise.getappusageinfo.PackageInfo;
import com.rallalio.supervise.utils.TimeUtil;

import java.util.List;

public class AppUseTimeAdapter extends  BaseQuickAdapter<PackageInfo, BaseViewHolder> {
    /**
     * Used only for getAppIcon; the fallback drawable is taken from the adapter's own getContext()
     * instead.
     */
    private Context context;
    public AppUseTimeAdapter(int layoutResId, List<PackageInfo> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PackageInfo item) {
        holder.setText(R.id.tv_app_name,item.getmAppName());
        // A null icon and any exception thrown while fetching it both end in the launcher icon, so
        // a missing or uninstalled package still gets a picture.
        try {
            if (item.getAppIcon(context, item.getmPackageName()) != null) {
                holder.setImageDrawable(R.id.img_app_icon, item.getAppIcon(context, item.getmPackageName()));
            } else {
                holder.setImageDrawable(R.id.img_app_icon, getContext().getDrawable(R.mipmap.ic_launcher));
            }
        } catch (Exception e) {
            holder.setImageDrawable(R.id.img_app_icon, getContext().getDrawable(R.mipmap.ic_launcher));
        }
        holder.setText(R.id.tv_app_use_time, TimeUtil.milliseconds2hms(item.getmUsedTime()));
        // The value from appUseTimePercent goes to the bar unchanged, so it is read against
        // whatever maximum the layout's ProgressBar defines.
        int progress = TimeUtil.appUseTimePercent(item.getmUsedTime());
        ProgressBar progressBar = holder.getView(R.id.progress);
        progressBar.setProgress(progress);
    }

}
