/*
 * Process-wide holder of one installed-app list. The eager singleton is created when the class
 * loads. setAppInfoList replaces the list reference, and getAppInfoList returns that same list
 * object, not a copy.
 */
package com.rallalio.supervise.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the installed-app list loaded at start-up, for the white-list screen.
 */
public class InstalledAppManager {

    private static final InstalledAppManager instance = new InstalledAppManager();

    private List<AppInfo> appInfoList = new ArrayList<>();

    private InstalledAppManager() {
    }

    public static InstalledAppManager getInstalledManagerInstance() {
        return instance;
    }

    public void setAppInfoList(List<AppInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public List<AppInfo> getAppInfoList() {
        return appInfoList;
    }
}
