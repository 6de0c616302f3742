package app.update;

/**
 * Timeout side of the update check: when remote config has not answered yet, the cached update
 * record decides, and a late answer is then dropped.
 */
public class FallbackCheckRunnable implements Runnable {
    public final AppUpdateChecker checker;

    public FallbackCheckRunnable(AppUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        if (!AppUpdateChecker.isFirebaseCheckDone(checker)) {
            AppUpdateChecker.setFirebaseCheckFailed(checker, true);
            AppUpdateChecker.writeInfoLog(checker, "remote config timed out: cached update");
            AppUpdateChecker.runLoadCachedUpdate(checker);
        } else {
            AppUpdateChecker.setFirebaseCheckFailed(checker, false);
        }
    }
}
