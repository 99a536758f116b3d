/*
 * Shows a vertical list of per-app usage entries with a back button. onCreate binds the views
 * before loading data, because initData needs the RecyclerView that initView looks up. The data
 * comes from the shared UseTimeDataManager instance and is refreshed once, when the activity is
 * created. Nothing reloads it while the screen stays open.
 */
package com.rallalio.supervise.ui.notifications.appuse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.supervise.R;
import com.rallalio.supervise.getappusageinfo.PackageInfo;
import com.rallalio.supervise.getappusageinfo.UseTimeDataManager;

import java.util.ArrayList;

public class AppUseTimeActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private AppUseTimeAdapter appUseTimeAdapter;
    private ImageView img_back;
    private UseTimeDataManager mUseTimeDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_use_time);
        initView();
        initData();
    }

    private void initData() {
        // refreshData(0, 0) has to run before the ordered list is read, so the adapter gets the
        // rows from this refresh and not from an earlier one.
        mUseTimeDataManager = UseTimeDataManager.getInstance(this);
        mUseTimeDataManager.refreshData(0,0);
        ArrayList<PackageInfo> appUseTimeBeans = mUseTimeDataManager.getmPackageInfoListOrderByTime();
        appUseTimeAdapter = new AppUseTimeAdapter(R.layout.app_use_time_item, appUseTimeBeans,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(appUseTimeAdapter);
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycleView);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
