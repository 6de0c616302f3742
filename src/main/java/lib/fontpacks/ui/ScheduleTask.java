package lib.fontpacks.ui;

import com.privoza.libpackfonts.FontsManagerActivity;

/**
 * The remote-config timeout: if no answer came in time the cached list is shown.
 */
public class ScheduleTask implements Runnable {
    public final FontsManagerActivity activity;

    public ScheduleTask(FontsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!FontsManagerActivity.isConfigAnswered(activity)) {
            FontsManagerActivity.setConfigTimedOut(activity, true);
            FontsManagerActivity.loadFromCache(activity);
        }
    }
}
