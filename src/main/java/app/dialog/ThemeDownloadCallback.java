/*
 * Handles the end of a theme download started from DialogDownLoadThemeMenu. On success it updates
 * the dialog text only while the host activity is alive. It always extracts the archive into the
 * theme directory, marks the dialog paid with its downloaded flag false, updates the theme's
 * files, flags the theme itself as downloaded and saves it. On failure it resets the progress
 * display when the host is alive, and always sets the dialog's downloaded flag true and paid
 * false.
 */
package app.dialog;

import java.io.File;

import android.view.View;

import com.LorriLor.VideoSlideshow.dialog.DialogDownLoadThemeMenu;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.config.AppConfig;
import app.video.core.util.theme.ThemeFileNamer;
import app.data.file.FileUtil;
import app.download.DownloadCallback;
import app.download.DownloadError;

public class ThemeDownloadCallback implements DownloadCallback {

    public final DialogDownLoadThemeMenu dialog;
    public final String themeId;

    public ThemeDownloadCallback(DialogDownLoadThemeMenu dialog, String themeId) {
        this.dialog = dialog;
        this.themeId = themeId;
    }

    @Override
    public void onDownloadComplete() {
        if (dialog.getActivity() != null && !dialog.getActivity().isFinishing()) {
            dialog.tvDoneDialogTheme.setVisibility(View.VISIBLE);
            dialog.tvDoneDialogTheme.setText(dialog.getString(R.string.dialog_text_download_pkg_done));
            dialog.txtTitleDownload.setText(dialog.getString(R.string.text_download_success));

        }
        FileUtil.unzip(AppConfig.downloadDir + File.separator + themeId, AppConfig.THEME_DIR);
        DialogDownLoadThemeMenu.setPaid(dialog, true);
        DialogDownLoadThemeMenu.setDownloaded(dialog, false);
        ThemeFileNamer.updateFiles(DialogDownLoadThemeMenu.getTheme(dialog));

        // The theme is flagged downloaded before saveTheme, so the saved theme carries that flag;
        // the dialog-level downloaded flag set above moves the other way.
        DialogDownLoadThemeMenu.getTheme(dialog).setDownloaded(true);
        ThemeFileNamer.saveTheme(DialogDownLoadThemeMenu.getTheme(dialog));

    }

    @Override
    public void onDownloadError(DownloadError error) {
        if (dialog.getActivity() != null && !dialog.getActivity().isFinishing()) {
            dialog.tvDoneDialogTheme.setVisibility(View.VISIBLE);

            dialog.tvPercentDialogTheme.setText(dialog.getString(R.string.text_zero_percent));
            dialog.progressPercentDialogTheme.setProgress(0);
            dialog.txtTitleDownload.setText(dialog.getString(R.string.text_check_connection));
            dialog.tvDoneDialogTheme.setText(dialog.getString(R.string.text_retry_download_pkg));
        }
        DialogDownLoadThemeMenu.setDownloaded(dialog, true);
        DialogDownLoadThemeMenu.setPaid(dialog, false);
    }
}
