/*
 * Shows a bottom sheet in which the user picks installed apps for a whitelist. A four-column grid
 * lists the apps held by the InstalledAppManager singleton, and tapping one appends it to
 * selectedAppList. That list is the same object given to the horizontal strip of selected icons.
 * initView builds both adapters before initListener attaches the click handler, and onCreateView
 * calls them in that order. Selections live only in this dialog's list.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.supervise.R;
import com.rallalio.supervise.bean.AppInfo;
import com.rallalio.supervise.bean.InstalledAppManager;

import java.util.ArrayList;
import java.util.List;

public class WhiteListDialog extends DialogFragment {
    private InstalledAPPAdapter installedAPPAdapter;
    private SelectedAppAdapter selectedAppAdapter;
    /**
     * Shared with selectedAppAdapter as its backing list, so adding to it changes the strip's data
     * directly; it holds no duplicates because every add is guarded by contains.
     */
    private List<AppInfo> selectedAppList=new ArrayList<>();
    private RecyclerView selectedAppRecycle;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is made untitled, transparent, full width and anchored to the bottom with a
        // 0.3 dim.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_white_list, container, false);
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
        initListener();
        return view;
    }

    private void initListener() {
        installedAPPAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an app that is already selected adds nothing, but the strip still
                // scrolls to its last item and refreshes.
                if(!selectedAppList.contains(adapter.getData().get(position))){
                    selectedAppList.add((AppInfo) adapter.getData().get(position));
                }
                // The index is never negative here: either an app was just added or the tapped app
                // is already in the list, so the size is at least 1.
                selectedAppRecycle.scrollToPosition(selectedAppList.size()-1);
                // The refresh is passed the same list object the adapter already holds, and
                // notifyDataSetChanged redraws every row afterward.
                selectedAppAdapter.setDiffNewData(selectedAppList);
                selectedAppAdapter.notifyDataSetChanged();
                Log.e("devtag",""+selectedAppList.size());
            }
        });
    }

    private void initView(View view) {
        RecyclerView installedAppRecycle=view.findViewById(R.id.installedAppRecycle);
        selectedAppRecycle=view.findViewById(R.id.selectedAppRecycle);
        installedAppRecycle.setLayoutManager(new GridLayoutManager(requireActivity(),4));
        // The grid shows the singleton's list directly, so it reflects whatever
        // InstalledAppManager holds when the dialog is created.
        installedAPPAdapter=new InstalledAPPAdapter(R.layout.dialog_white_list_item, InstalledAppManager.getInstalledManagerInstance().getAppInfoList());
        installedAppRecycle.setAdapter(installedAPPAdapter);

        selectedAppRecycle.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL,false));
        // LinearSnapHelper makes a fling on the horizontal strip settle with one icon centered.
        SnapHelper snapHelper =new LinearSnapHelper();
        snapHelper.attachToRecyclerView(selectedAppRecycle);
        selectedAppAdapter=new SelectedAppAdapter(R.layout.dialog_white_list_selected_item,selectedAppList);
        selectedAppRecycle.setAdapter(selectedAppAdapter);
    }

    /**
     * Binds each installed app's icon and name into one grid cell.
     */
    static class InstalledAPPAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {
        public InstalledAPPAdapter(int layoutResId, @Nullable List<AppInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, AppInfo appInfo) {
            baseViewHolder.setImageDrawable(R.id.appIcon,appInfo.appIcon);
            baseViewHolder.setText(R.id.appName,appInfo.appName);
        }
    }

    /**
     * Binds only the icon, since the selected strip shows no app names.
     */
    static class SelectedAppAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {
        public SelectedAppAdapter(int layoutResId, @Nullable List<AppInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, AppInfo appInfo) {
            baseViewHolder.setImageDrawable(R.id.appIcon,appInfo.appIcon);
        }
    }
}
