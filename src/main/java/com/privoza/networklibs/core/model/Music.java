/*
 * Holds one track as Gson parses it from the server's JSON, plus three flags for the list. Gson
 * skips transient fields, so download, loading and select are false after every parse and the list
 * sets them afterwards. Name, fileName, url and duration have only getters.
 */
package com.privoza.networklibs.core.model;

/** An online track. download, loading and select are the list's state, not sent by the server. */
public class Music {

    private String name;
    private String fileName;
    private String url;
    /** Seconds. */
    private int duration;

    /**
     * Reset to false whenever a fresh list is parsed.
     */
    private transient boolean download;
    private transient boolean loading;
    private transient boolean select;

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
