/*
 * Home tab that opens ExecuteDialog to start a focus session and shows the white-listed apps as a
 * horizontal row of icons. The app list is read from the selected-app table and reloaded on every
 * resume and whenever the hidden tab becomes visible, so edits made in WhiteListActivity appear on
 * return. One shared listener opens WhiteListActivity from three views: the text link, its
 * surrounding layout and an add button attached as the adapter's footer.
 */
package com.rallalio.supervise.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.supervise.R;
import com.rallalio.supervise.base.BaseFragment;
import com.rallalio.supervise.bean.AppInfo;
import com.rallalio.supervise.bean.dao.SelectedAppDatabaseManager;
import com.rallalio.supervise.databinding.AddLayoutBinding;
import com.rallalio.supervise.databinding.FragmentHomeBinding;
import com.rallalio.supervise.dialog.ExecuteDialog;
import com.rallalio.supervise.ui.whitelist.WhiteListActivity;
import com.rallalio.supervise.utils.AppUtil;

import java.util.List;

/**
 * Home tab: starts a focus session and shows the white-listed apps.
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding> {

    private SuperviseAdapter superviseAdapter;

    @Override
    protected void init() {
        binding.recycleView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
        // The adapter starts with no data; refreshSelectedApp() fills it once the fragment
        // resumes.
        superviseAdapter = new SuperviseAdapter(R.layout.supervise_item, null);
        binding.recycleView.setAdapter(superviseAdapter);

        //开始专注：选择时长
        binding.tvBeginAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ExecuteDialog().show(getChildFragmentManager(), "ExecuteDialog");
            }
        });
        //白名单
        View.OnClickListener openWhiteList = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireActivity(), WhiteListActivity.class));
            }
        };
        binding.tvWhiteList.setOnClickListener(openWhiteList);
        binding.addWhiteListLayout.setOnClickListener(openWhiteList);
        // The add button ends the row of white-listed apps.
        AddLayoutBinding add = AddLayoutBinding.inflate(getLayoutInflater(), binding.recycleView, false);
        add.imgAdd.setOnClickListener(openWhiteList);
        // An index of -1 appends the footer after any existing ones. The horizontal orientation
        // matches the row's layout manager, so the button follows the last icon instead of sitting
        // below it.
        superviseAdapter.addFooterView(add.getRoot(), -1, LinearLayout.HORIZONTAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from WhiteListActivity brings this tab back, so the list is read again.
        refreshSelectedApp();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tabs are shown and hidden rather than recreated.
        if (!hidden) {
            refreshSelectedApp();
        }
    }

    private void refreshSelectedApp() {
        // The DAO returns the list directly. setList replaces the whole data set, so removed apps
        // disappear while the footer, which is not part of the data, stays in place.
        List<AppInfo> selectedApps = SelectedAppDatabaseManager.getInstance().getAppDatabase().selectedAppDao().getSelectedApp();
        superviseAdapter.setList(selectedApps);
    }

    /**
     * Shows each white-listed app's icon. The database keeps no icon, so it is looked up by
     * package name.
     */
    class SuperviseAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

        public SuperviseAdapter(int layoutResId, @Nullable List<AppInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppInfo item) {
            // The icon is looked up again on every bind, including when a recycled holder scrolls
            // back into view.
            helper.setImageDrawable(R.id.img_app_icon, AppUtil.getAppIcon(requireActivity(), item.packageName));
        }
    }
}
