package com.privoza.networklibs.core.model;

/** The server's update record, read by AppUpdateChecker. */
public class AppUpdate {

    private AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
