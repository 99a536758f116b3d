/*
 * Lets the user build a list of selected apps by tapping a four-column grid of installed apps, and
 * remove apps by tapping a horizontal strip of the selected ones. The selected list is read from
 * the selected-app database when the activity is constructed. Each click handler first writes to
 * that database, then refills selectedAppList in place from it, then tells selectedAppAdapter to
 * redraw. The installed grid only shows the list held by InstalledAppManager and is never changed
 * here.
 */
package com.rallalio.supervise.ui.whitelist;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.supervise.R;
import com.rallalio.supervise.bean.AppInfo;
import com.rallalio.supervise.bean.InstalledAppManager;
import com.rallalio.supervise.bean.dao.SelectedAppDatabaseManager;
import com.rallalio.supervise.utils.AppUtil;

import java.io.Serializable;
import java.util.List;

public class WhiteListActivity extends AppCompatActivity {
    private TextView img_close;
    /**
     * Loaded once at construction, before onCreate. After that it is only cleared and refilled,
     * never reassigned, so it stays the same object that initView hands to selectedAppAdapter.
     */
    private List<AppInfo> selectedAppList = SelectedAppDatabaseManager.getInstance().getAppDatabase().selectedAppDao().getSelectedApp();
    private SelectedAppAdapter selectedAppAdapter;
    private RecyclerView selectedAppRecycle;
    private InstalledAPPAdapter installedAPPAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_white_list);
        Log.e("mxyang", selectedAppList.hashCode()+"-----");
        // initView must run first, because initListener attaches listeners to the adapters and the
        // close view that initView creates.
        initView();
        initListener();
    }

    /**
     * Scans the list comparing package names with equals, so an app counts as selected when any
     * stored row has the same package name. An empty list gives false.
     */
    private boolean isAppIsSelected(String packName) {
        for (int i = 0; i < selectedAppList.size(); i++) {
            if (selectedAppList.get(i).packageName.equals(packName)) return true;
        }
        return false;
    }

    private void initListener() {
        installedAPPAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String packName = ((AppInfo)adapter.getData().get(position)).packageName;
                Log.e("mxyang", packName);
                // Tapping an app that is already in the list inserts nothing, so no duplicate rows
                // appear; the strip still scrolls and redraws below.
                if(!isAppIsSelected(packName)){
                    SelectedAppDatabaseManager.getInstance().getAppDatabase().selectedAppDao().insertSelectedApp((AppInfo)adapter.getData().get(position));

                    // Reloaded rather than appending the tapped AppInfo, whose uid stays 0: the
                    // delete below matches rows by the uid the database gave them.
                    selectedAppList.clear();
                    selectedAppList.addAll(SelectedAppDatabaseManager.getInstance().getAppDatabase().selectedAppDao().getSelectedApp());
                }
                // Shows the end of the strip; for example, with 5 selected apps it scrolls to
                // position 4.
                selectedAppRecycle.scrollToPosition(selectedAppList.size()-1);
                selectedAppAdapter.notifyDataSetChanged();
            }
        });

        selectedAppAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SelectedAppDatabaseManager.getInstance().getAppDatabase().selectedAppDao().deleteSelectedApp((AppInfo)adapter.getData().get(position));

                // Reloads rather than removing by position, so the strip matches the database
                // contents after the delete.
                List<AppInfo> newSelectedAppList = SelectedAppDatabaseManager.getInstance().getAppDatabase().selectedAppDao().getSelectedApp();
                selectedAppList.clear();
                selectedAppList.addAll(newSelectedAppList);
                selectedAppAdapter.notifyDataSetChanged();
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        img_close = findViewById(R.id.img_close);
        RecyclerView installedAppRecycle = findViewById(R.id.installedAppRecycle);
        selectedAppRecycle = findViewById(R.id.selectedAppRecycle);

        installedAppRecycle.setLayoutManager(new GridLayoutManager(this, 4));
        installedAPPAdapter = new InstalledAPPAdapter(R.layout.dialog_white_list_item, InstalledAppManager.getInstalledManagerInstance().getAppInfoList());
        installedAppRecycle.setAdapter(installedAPPAdapter);

        selectedAppRecycle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Makes a fling in the horizontal strip settle with one item centered.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(selectedAppRecycle);
        selectedAppAdapter = new SelectedAppAdapter(R.layout.dialog_white_list_selected_item, selectedAppList);
        selectedAppRecycle.setAdapter(selectedAppAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Hands the current selection back to the caller under the "selectedApp" extra with RESULT_OK,
     * then closes.
     */
    private void onFinish(){
        Intent intent = new Intent();
        intent.putExtra("selectedApp",(Serializable)selectedAppList);
        setResult(RESULT_OK,intent);
        finish();
    }


    /**
     * Inner rather than static, so convert can use WhiteListActivity.this as the context for the
     * icon lookup.
     */
    class SelectedAppAdapter extends  BaseQuickAdapter<AppInfo, BaseViewHolder>{

        public SelectedAppAdapter(int layoutResId, @Nullable List<AppInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppInfo item) {
            try{
                // Looks the icon up by package name on every bind. getAppIcon returns null for a
                // package that is not installed, which clears the image instead of throwing.
                Drawable iconDrawable = AppUtil.getAppIcon(WhiteListActivity.this,item.packageName);
                helper.setImageDrawable(R.id.appIcon, iconDrawable);
            }catch (Exception e){

            }
        }
    }

    /**
     * Binds the icon and label already loaded into each AppInfo, so no package lookups happen
     * while the grid scrolls.
     */
    static class InstalledAPPAdapter extends  BaseQuickAdapter<AppInfo, BaseViewHolder>{

        public InstalledAPPAdapter(int layoutResId, @Nullable List<AppInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppInfo item) {
            helper.setImageDrawable(R.id.appIcon, item.appIcon);
            helper.setText(R.id.appName,item.appName);
        }
    }
}
