package app.update;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Remote config answer of the update check. A new request code asks the server for the update
 * record; an unchanged code, or a failed fetch, uses the cached record. An answer that comes after
 * the timeout is dropped.
 */
public class FirebaseCheckCallback implements OnCompleteListener<Void> {
    public final AppUpdateChecker checker;
    public final FirebaseRemoteConfig config;

    public FirebaseCheckCallback(AppUpdateChecker checker, FirebaseRemoteConfig config) {
        this.checker = checker;
        this.config = config;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (AppUpdateChecker.isFirebaseCheckFailed(checker)) return;
        AppUpdateChecker.setFirebaseCheckDone(checker, true);
        config.activate();
        if (!task.isSuccessful()) {
            AppUpdateChecker.runLoadCachedUpdate(checker);
            return;
        }
        int code = (int) config.getLong("VIDEO_MAKER_REQUEST_CHECK_UPDATE_APP");
        if (code != AppUpdateChecker.getCheckUpdateCode(checker)) {
            AppUpdateChecker.storeCheckUpdateCode(checker, code);
            AppUpdateChecker.runCheckUpdateRequest(checker);
        } else {
            AppUpdateChecker.runLoadCachedUpdate(checker);
        }
    }
}
