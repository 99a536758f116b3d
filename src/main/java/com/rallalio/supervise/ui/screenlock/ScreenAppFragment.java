/*
 * Shows the apps stored as selected in the local database as a horizontal row of icons and names,
 * and opens an app when its item is tapped. The list is read from the DAO once, while the view is
 * created, and handed straight to the inner adapter. A tap takes the package name from the clicked
 * AppInfo and asks the package manager for that package's launch intent. Icons are loaded per row
 * through AppUtil, and a row whose icon can't be loaded keeps only its name.
 */
package com.rallalio.supervise.ui.screenlock;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.supervise.R;
import com.rallalio.supervise.bean.AppInfo;
import com.rallalio.supervise.bean.dao.SelectedAppDatabaseManager;
import com.rallalio.supervise.utils.AppUtil;

import java.util.List;

public class ScreenAppFragment extends Fragment {
    private RecyclerView recyclerView;

    public static ScreenAppFragment newInstance() {
        ScreenAppFragment fragment = new ScreenAppFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_screen_app, container, false);
        initView(root);
        return root;
    }

    private void initView(View root) {
        recyclerView = root.findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The DAO query runs synchronously on the thread that creates the view, and the adapter
        // receives that result, so the row shows the selection as it stood when the view was
        // built.
        ScreenSelectedAppAdapter adapter = new ScreenSelectedAppAdapter(R.layout.screen_app_selected_item, SelectedAppDatabaseManager.getInstance().getAppDatabase().selectedAppDao().getSelectedApp());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast is needed because the listener receives the adapter with wildcard
                // types. An empty or null package name skips launching altogether.
                AppInfo appInfo = (AppInfo) adapter.getData().get(position);
                String packageName = appInfo.packageName;
                if (!TextUtils.isEmpty(packageName)) {
                    launchApp(packageName);
                }
            }
        });
    }

    /**
     * Any exception from getting the package manager, resolving the launch intent or starting the
     * activity is only logged, so the tap then has no visible effect.
     */
    private void launchApp(String pg) {
        PackageManager mPm;
        try {
            mPm = requireActivity().getPackageManager();
            Intent intent = mPm.getLaunchIntentForPackage(pg);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("ScreenAppFragment", e.toString());
        }
    }

    /**
     * It is an inner class so that convert can use the fragment's requireActivity() when loading
     * icons through AppUtil.
     */
    private class ScreenSelectedAppAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

        public ScreenSelectedAppAdapter(int layoutResId, List<AppInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AppInfo item) {
            try {
                holder.setImageDrawable(R.id.appIcon, AppUtil.getAppIcon(requireActivity(), item.packageName));
            } catch (Exception e) {
                // icon stays unset when the app can't be resolved
            }
            holder.setText(R.id.appName, item.appName);
        }
    }

}
