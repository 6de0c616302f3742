package com.privoza.networklibs.core.model;

/** The newest version and its notes (HTML), in Vietnamese and English. */
public class AppInfo {

    private int versionCode;
    /** "yes" makes the update forced. */
    private String forceUpdate;
    private String updateVi;
    private String updateEn;

    public int getVersionCode() {
        return versionCode;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateVi() {
        return updateVi;
    }

    public String getUpdateEn() {
        return updateEn;
    }
}
