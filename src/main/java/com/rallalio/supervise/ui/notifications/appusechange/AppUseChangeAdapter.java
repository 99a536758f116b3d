/*
 * Binds each PackageInfo to a row with the app name, icon and used time formatted by
 * milliseconds2hms; unlike the usage-time rows, it has no progress bar.
 */
package com.rallalio.supervise.ui.notifications.appusechange;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.supervise.R;
import com.rallalio.supervise.getappusageinfo.PackageInfo;
import com.rallalio.supervise.utils.TimeUtil;

import java.util.List;

public class AppUseChangeAdapter extends BaseQuickAdapter<PackageInfo, BaseViewHolder> {
    private Context context;

    public AppUseChangeAdapter(int layoutResId, List<PackageInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PackageInfo item) {
        holder.setText(R.id.tv_app_name, item.getmAppName());
        // The icon is set straight from getAppIcon, with no null check, catch or launcher-icon
        // fallback.
        holder.setImageDrawable(R.id.img_app_icon, item.getAppIcon(context,item.getmPackageName()));
        holder.setText(R.id.tv_app_use_time, TimeUtil.milliseconds2hms(item.getmUsedTime()));
    }

}
