/*
 * Sets up the bottom navigation, loads an optional interstitial ad, computes the past week's usage
 * statistics into static fields, and fetches the agreement links, all synchronously in onCreate.
 * On the first launch a consent dialog is shown and the installed-app list is loaded only after
 * the user agrees. On later launches the list is loaded straight away. The list is built on an IO
 * thread and handed to a singleton manager on the main thread. Back presses need a second press
 * within two seconds to exit.
 */
package com.rallalio.supervise;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.supervise.base.BaseActivity;
import com.rallalio.supervise.bean.AgreeMentResponse;
import com.rallalio.supervise.bean.AppInfo;
import com.rallalio.supervise.bean.InstalledAppManager;
import com.rallalio.supervise.dialog.CoustermDialog;
import com.rallalio.supervise.getappusageinfo.PackageInfo;
import com.rallalio.supervise.getappusageinfo.UseTimeDataManager;
import com.rallalio.supervise.net.HttpEngine;
import com.rallalio.supervise.net.observer.BaseObserver;
import com.rallalio.supervise.ui.notifications.NotificationsFragment;
import com.rallalio.supervise.utils.AdView;
import com.rallalio.supervise.utils.AppUtil;
import com.rallalio.supervise.utils.MyKeepStateNavigator;
import com.rallalio.supervise.utils.NetWorkUtil;
import com.rallalio.supervise.utils.QqUtils;
import com.rallalio.supervise.utils.SPUtils;
import com.rallalio.supervise.utils.TimeUtil;
import com.rallalio.supervise.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainActivity extends BaseActivity {

	/**
	 * Default link, replaced in getUserAgreement's onSuccess. The click spans read this field when
	 * tapped, so a tap before the response arrives opens this default.
	 */
	String agreement = "http://app.vendor.example/storage/uploads/20201023/9289983110ade1fb71f1b3149032f9f8.html";
	String privacy = "http://app.vendor.example/storage/uploads/20201023/cdae38b75049cc7a6b4fcf61af6e386a.html";
	CoustermDialog coustermDialog;
	private UseTimeDataManager mUseTimeDataManager;
	/**
	 * Static and shared. Both initUseTimeDataManagerData and initial_weekstats assign it, and
	 * initial_weekstats runs second, so its list is the one left in place.
	 */
	public static List<PackageInfo> WeekPackageInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		BottomNavigationView navView = findViewById(R.id.nav_view);
		new AppBarConfiguration.Builder(
				R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_mine)
				.build();

		NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

		//加载插屏广告
		loadAd();
		// 默认替换card,将默认的fragmentNavigator替换掉
		NavHostFragment fragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
		// The custom navigator must be registered before setGraph, because graph inflation looks
		// up each destination's navigator by name when the graph is set.
		MyKeepStateNavigator navigator = new MyKeepStateNavigator(this, fragment.getChildFragmentManager(), R.id.nav_host_fragment);
		navController.getNavigatorProvider().addNavigator(navigator);
		navController.setGraph(R.navigation.mobile_navigation);
		NavigationUI.setupWithNavController(navView, navController);
		initUseTimeDataManagerData();
		// Fills NotificationsFragment's static weekUsage and weekAverage on the main thread while
		// onCreate is running.
		initial_weekstats();
		//获取用户协议
		getUserAgreement();
		//是否首次启动
		if (SPUtils.getIsFirstOpen(this)) {
			// The installed-app load is deferred to the dialog's agree button, so nothing is read
			// before consent.
			showDialog();
		} else {
			getInstalledApp();
		}
	}

	private void getUserAgreement() {
		// Only success changes the links; onFail leaves the default links in place.
		HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
			@Override
			public void onSuccess(AgreeMentResponse res) {
				agreement = res.getUser_agreement();
				privacy = res.getPrivacy_policy();
			}

			@Override
			public void onFail(String msg) {

			}
		});
	}

	/**
	 * 隐私协议访问
	 */
	private void showDialog() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append("　本产品尊重并保护所有使用本产品的用户的个人信息及个人隐私。\n");
		builder.append("　我们承诺：");
		builder.append("我们回严格按照《网络安全法》，《信息网络传播保护条例》等保护您的个人信息。在未征得您事先许可的情况下，本产品不会将这些信息对外透漏或向第三方提供。\n");
		builder.append("　在使用本产品之前，请您阅读本产品的");

		// The lengths before and after the append bracket exactly the link text. With
		// SPAN_EXCLUSIVE_EXCLUSIVE, text appended later at the edges, such as the following "和",
		// does not join the span.
		int sp1 = builder.length();
		builder.append("《用户协议》");
		int ep1 = builder.length();
		// 点击打开用户协议
		builder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// Without a connection the page is not opened and only a toast is shown.
				if (!NetWorkUtil.currentNetConn(MainActivity.this)) {
					ToastUtils.show("请确认网络连接");
					return;
				}
				H5Activity.startH5Activity(MainActivity.this, "用户协议", agreement);
			}
		}, sp1, ep1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_FFBB33)), sp1, ep1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append("和");
		int sp = builder.length();
		builder.append("《隐私协议》");
		int ep = builder.length();
		// 点击打开隐私协议
		builder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (!NetWorkUtil.currentNetConn(MainActivity.this)) {
					ToastUtils.show("请确认网络连接");
					return;
				}
				H5Activity.startH5Activity(MainActivity.this, "隐私协议", privacy);
			}
		}, sp, ep, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_FFBB33)), sp, ep,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append("，点击“同意”表示您已同意我们按照本协议来收集，存储，使用，共享和保护您的个人信息。");
		coustermDialog = new CoustermDialog();
		coustermDialog.setShowContent(builder);
		coustermDialog.setOnClickListener(new CoustermDialog.OnClickListener() {
			@Override
			public void cancleClick() {
				// Declining closes the activity without clearing the first-open flag, so the
				// dialog appears again on the next launch.
				finish();
			}

			@Override
			public void sureClick() {
				// The flag is cleared only on agreement; the installed-app list is loaded here on
				// first open and from onCreate on later launches.
				SPUtils.setIsFirstOpen(MainActivity.this, false);
				getInstalledApp();
			}
		});
		// commitAllowingStateLoss lets the dialog be added even after state has been saved,
		// instead of throwing. In that case the dialog may not be restored.
		getSupportFragmentManager().beginTransaction().add(coustermDialog, "dialog").commitAllowingStateLoss();
	}

	private void getInstalledApp() {
		Observable.create(new ObservableOnSubscribe<List<AppInfo>>() {
			@Override
			public void subscribe(ObservableEmitter<List<AppInfo>> emitter) {
				// Emits the list once. The scan runs on the IO scheduler chosen below, not on the
				// main thread.
				emitter.onNext(AppUtil.getInstalledApp(MainActivity.this));
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<List<AppInfo>>() {
					@Override
					public void accept(List<AppInfo> appInfos) {
						// Runs on the main thread because of observeOn, replacing the singleton's
						// list with the fresh scan.
						InstalledAppManager.getInstalledManagerInstance().setAppInfoList(appInfos);
					}
				});
	}

	private void initUseTimeDataManagerData() {
		//搜索7天的数据，倒序排列
		mUseTimeDataManager = UseTimeDataManager.getInstance(this);
		mUseTimeDataManager.refreshData(7, 1);
		WeekPackageInfos = mUseTimeDataManager.getmPackageInfoListOrderByTime();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	private void loadAd() {
		// A VIP may switch the ad off on the Mine tab.
		if (SPUtils.isAdShow(this)) {
			AdView.loadDialogAd(this,(ViewGroup) getWindow().getDecorView());
		}
	}

	public void initial_weekstats() {

		mUseTimeDataManager = UseTimeDataManager.getInstance(this);
		// The average is a static field that outlives this activity, so it is reset before summing
		// again.
		NotificationsFragment.weekAverage = 0;
		for(int i=0;i<7;i++) {

			// Refreshes the manager once for each i from 0 to 6, then sums the used time of every
			// package in the resulting list.
			mUseTimeDataManager.refreshData(i,0);
			List<PackageInfo> mPackageInfos = mUseTimeDataManager.getmPackageInfoListOrderByTime();
			int sumtime = 0;
			for (int j = 0; j < mPackageInfos.size(); j++) {
				PackageInfo packageInfo = mPackageInfos.get(j);
				sumtime += packageInfo.getmUsedTime();
			}
			// Converts milliseconds to hours rounded to one decimal. For example, 5,000,000 ms
			// gives 1.388…, times 10 is 13.88, which rounds to 14, giving 1.4 hours.
			double hour = Math.round(sumtime * 1.0 / 3600000 * 10) / 10.0;
			NotificationsFragment.weekUsage[i] = hour;
			NotificationsFragment.weekAverage += NotificationsFragment.weekUsage[i];
			Log.d("sumtime", "" + sumtime);
			Log.d("hour", "" + NotificationsFragment.weekUsage[i]);
			Log.d("statsk", "" + TimeUtil.milliseconds2hms(sumtime));
		}
		// Divides the seven daily values by seven and rounds again to one decimal. For example, a
		// total of 10.0 gives 1.428…, then 14.28, which rounds to 14, giving 1.4.
		NotificationsFragment.weekAverage /= 7;
		NotificationsFragment.weekAverage = Math.round(NotificationsFragment.weekAverage * 10) / 10.0;
		mUseTimeDataManager = UseTimeDataManager.getInstance(this);
		//搜索7天的数据，倒序排列
		mUseTimeDataManager.refreshData(7, 1);
		WeekPackageInfos = mUseTimeDataManager.getmPackageInfoListOrderByTime();
	}

	/**
	 * Asks AppOpsManager whether this app's uid may read usage stats. Any exception yields false,
	 * and releases below KITKAT always yield true.
	 */
	public boolean isStatAccessPermissionSet(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				ApplicationInfo applicationInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), 0);
				AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
				int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
						applicationInfo.uid, applicationInfo.packageName);
				// Only MODE_ALLOWED counts as granted; MODE_DEFAULT and MODE_IGNORED both return
				// false.
				return (mode == AppOpsManager.MODE_ALLOWED);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Time of the last back press that showed the hint. Starting at 0 guarantees the first press
	 * only shows the hint.
	 */
	private long firstTime = 0;

	@Override
	public void onBackPressed() {
		long secondTime = System.currentTimeMillis();
		// A press more than 2000 ms after the stored time shows the hint and resets the timer;
		// otherwise the activity finishes. For example, presses at t and t+1500 exit, but a second
		// press at t+2500 shows the hint again.
		if (secondTime - firstTime > 2000) {
			Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
			firstTime = secondTime;
		} else {
			finish();
		}
	}

}
