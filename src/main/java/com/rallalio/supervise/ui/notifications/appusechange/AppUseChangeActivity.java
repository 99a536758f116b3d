/*
 * Lists app usage entries on the change screen and closes on the back icon. It uses the same
 * shared manager and flow as AppUseTimeActivity, but refreshes with arguments 7 and 1 and binds
 * rows through AppUseChangeAdapter. onCreate finds the views first because initData needs the
 * RecyclerView.
 */
package com.rallalio.supervise.ui.notifications.appusechange;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.supervise.R;
import com.rallalio.supervise.getappusageinfo.PackageInfo;
import com.rallalio.supervise.getappusageinfo.UseTimeDataManager;

import java.util.ArrayList;

public class AppUseChangeActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ImageView img_back;


    private AppUseChangeAdapter appUseChangeAdapter;
    private UseTimeDataManager mUseTimeDataManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_use_change);
        initView();
        initData();
    }

    private void initData() {
        // The ordered list is read right after refreshData(7, 1), so the rows come from that
        // refresh and not from one made earlier through the same shared instance.
        mUseTimeDataManager = UseTimeDataManager.getInstance(this);
        mUseTimeDataManager.refreshData(7, 1);
        ArrayList<PackageInfo> appUseChangeBeans = mUseTimeDataManager.getmPackageInfoListOrderByTime();
        appUseChangeAdapter = new AppUseChangeAdapter(R.layout.app_use_change_item, appUseChangeBeans, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(appUseChangeAdapter);
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycleView);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(v -> finish());
    }
}
