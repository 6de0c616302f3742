package com.privoza.networklibs.core.model;

/** An app promoted in the home menu. */
public class MoreApp {

    private String packageName;

    public String getPackageName() {
        return packageName;
    }
}
