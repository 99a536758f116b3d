/*
 * Keeps four lock-screen pages added in one container and swaps the visible one with hide/show as
 * the radio tabs change, so each page keeps its state. After recreation the pages are found again
 * by tag, and the selected tab is restored from whichever page is not hidden. While
 * Constact.hideKey is false, back is ignored. Leaving by home or recents puts a full-screen float
 * window over the screen, which is removed on the next onResume or on destroy. startedByLock keeps
 * activities launched from here from counting as leaving.
 */
package com.rallalio.supervise.ui.screenlock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rallalio.supervise.R;
import com.rallalio.supervise.bean.Constact;
import com.rallalio.supervise.view.basefloat.FullScreenTouchDisableFloatWindow;

/**
 * The lock screen: countdown, white noise, white-listed apps and unlock, switched by show/hide.
 * It is started with a plain intent (no extras). While the lock runs (Constact.hideKey false)
 * back does nothing, and leaving it (home, recents) puts FullScreenTouchDisableFloatWindow over
 * the screen until the user comes back. Apps and payment pages opened from here don't count as
 * leaving.
 */
public class ScreenLockActivity extends AppCompatActivity {
    /**
     * The tags are index-aligned with fragments and with the tab buttons, and initFragments uses
     * them to recover the pages after recreation, so the three orders must match.
     */
    private static final String[] TAGS = {"screen_home", "screen_music", "screen_app", "screen_lock"};

    private final Fragment[] fragments = new Fragment[4];
    private RadioButton[] tabs;
    /**
     * Index of the visible page; 0, the countdown, on a fresh start.
     */
    private int currentIndex = 0;

    private FullScreenTouchDisableFloatWindow floatWindow;
    /**
     * Set when this screen itself starts an activity (white-listed app, payment), cleared in onResume.
     */
    private boolean startedByLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_lock);
        initFragments(savedInstanceState);
        initTabs();
    }

    private void initFragments(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            // All four pages are added in one transaction and every page except currentIndex is
            // hidden, so later switches only toggle visibility.
            fragments[0] = ScreenHomeFragment.newInstance();
            fragments[1] = ScreenMusicFragment.newInstance();
            fragments[2] = ScreenAppFragment.newInstance();
            fragments[3] = ScreenLockFragment.newInstance();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                transaction.add(R.id.screenLockContainer, fragments[i], TAGS[i]);
                if (i != currentIndex) {
                    transaction.hide(fragments[i]);
                }
            }
            transaction.commit();
        } else {
            // The fragment manager has already restored the pages, so none are recreated. The page
            // left visible sets currentIndex, which initTabs then checks.
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = fragmentManager.findFragmentByTag(TAGS[i]);
                if (!fragments[i].isHidden()) {
                    currentIndex = i;
                }
            }
        }
    }

    private void initTabs() {
        RadioGroup tabGroup = findViewById(R.id.screenLockTabs);
        tabs = new RadioButton[]{
                findViewById(R.id.tabCountdown),
                findViewById(R.id.tabMusic),
                findViewById(R.id.tabApp),
                findViewById(R.id.tabUnlock)};
        // The tab is checked before the listener is attached, so restoring the selection doesn't
        // trigger switchTo.
        tabs[currentIndex].setChecked(true);
        setTabColors();
        // Maps the checked view id back to its index; an id that matches no tab is ignored.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i].getId() == checkedId) {
                    switchTo(i);
                }
            }
        });
    }

    private void switchTo(int index) {
        // Re-selecting the visible page commits no transaction.
        if (index == currentIndex) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .hide(fragments[currentIndex])
                .show(fragments[index])
                .commit();
        currentIndex = index;
        setTabColors();
    }

    private void setTabColors() {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab is opaque white, and the others use white with 0x99 alpha.
            tabs[i].setTextColor(i == currentIndex ? Color.WHITE : Color.parseColor("#99FFFFFF"));
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Activity routes startActivity through this method as well. Setting the flag here stops
        // the onUserLeaveHint that follows such a launch from covering the screen.
        super.startActivityForResult(intent, requestCode, options);
        // 白名单应用、支付页面由锁屏打开，不算离开
        startedByLock = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back clears the flag, so the next leave is judged afresh, and removes any float
        // window put up while the user was away.
        startedByLock = false;
        removeFloatWindow();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // 专注未结束时离开（主页键、最近任务），盖上全屏浮窗，点击返回锁屏
        if (!Constact.hideKey && !isFinishing() && !startedByLock && floatWindow == null) {
            // The floatWindow == null check keeps repeated leaves from stacking windows. The
            // window is built on the application context rather than on this activity.
            floatWindow = new FullScreenTouchDisableFloatWindow(getApplicationContext());
            floatWindow.create();
            floatWindow.show();
        }
    }

    @Override
    public void onBackPressed() {
        // 专注期间返回键无效
        if (Constact.hideKey) {
            // Back behaves normally only once hideKey is true; otherwise the press is swallowed.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a window still showing when the activity is destroyed while the user is away.
        removeFloatWindow();
    }

    private void removeFloatWindow() {
        if (floatWindow != null) {
            floatWindow.remove();
            floatWindow = null;
        }
    }
}
