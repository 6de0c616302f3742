/*
 * Fetches the update record from the server. A good answer is stored as JSON before anything is
 * shown, so the cached path has the newest record. An error status, an empty body or a failed call
 * all fall back to runLoadCachedUpdate, so the check still ends with a decision.
 */
package app.update;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.privoza.networklibs.core.model.AppUpdate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Server answer for the update record: it is cached and shown when its version is newer; without
 * an answer the cached record is used.
 */
public class CheckUpdateCallback implements Callback<AppUpdate> {
    public final AppUpdateChecker checker;

    public CheckUpdateCallback(AppUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onResponse(@NonNull Call<AppUpdate> call, @NonNull Response<AppUpdate> response) {
        AppUpdate body = response.body();
        // A non-2xx status and a 2xx status with no body are treated alike: both use the cached
        // record.
        if (!response.isSuccessful() || body == null) {
            AppUpdateChecker.runLoadCachedUpdate(checker);
            return;
        }
        AppUpdateChecker.storeAppUpdateJson(checker, new Gson().toJson(body));
        // The request is asynchronous, so the activity may be gone or finishing by now; the record
        // is still stored.
        if (AppUpdateChecker.getActivity(checker) != null && !AppUpdateChecker.getActivity(checker).isFinishing()) {
            AppUpdateChecker.showUpdateIfNewer(checker, AppUpdateChecker.getActivity(checker), body.getAppInfo());
        }
    }

    @Override
    public void onFailure(@NonNull Call<AppUpdate> call, @NonNull Throwable t) {
        AppUpdateChecker.writeDebugLog(checker, "check update failed: " + t.getMessage());
        AppUpdateChecker.runLoadCachedUpdate(checker);
    }
}
