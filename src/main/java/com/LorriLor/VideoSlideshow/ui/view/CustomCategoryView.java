/*
 * Builds the editor's bottom panel: a horizontal category strip above one of four panels (themes,
 * duration, music, transitions). When a category is chosen, the view either swaps the visible
 * panel or hands the choice to the CategoryChangeListener. The theme list always starts with a
 * None entry and a default entry. The rest of it is filled from the local database or from the
 * network. A remote config version check races a TaskExecutor job that loads local themes if the
 * check has not answered yet. The hosting Context must be a VideoMakerActivity.
 * setOnChangeCategoryListener must be called before any click, because the click handlers use
 * categoryListener without a null check.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;
import common.util.MainThreadPoster;
import common.util.Preferences;

import com.LorriLor.VideoSlideshow.BaseActivity;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;
import com.LorriLor.VideoSlideshow.ui.activity.VideoMakerActivity;
import com.privoza.networklibs.core.network.RestClient;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.editor.adapter.CategoryAdapter;
import app.editor.adapter.ThemeAdapter;
import app.video.editor.ui.view.DismissClickListener;
import app.video.editor.ui.view.LocalThemesTask;
import app.video.editor.ui.view.OnlineThemesCallback;
import app.video.editor.ui.view.ThemeLoadTask;
import app.video.editor.database.DatabaseHelper;
import app.config.AppConfig;
import editor.slideshow.app.config.AppIdProvider;
import app.slideshow.base.listener.CategoryChangeListener;
import app.video.editor.listener.TransitionListener;
import app.slideshow.editor.model.CategoryItem;
import app.video.editor.api.ThemeApiService;
import app.slideshow.editor.util.ResourceHelper;
import editor.remote.config.RemoteConfigHelper;
import editor.remote.config.ConfigKeys;
import editor.remote.config.TaskExecutor;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for its own category strip, theme list, duration detail view, transition
 * view and click targets, so every user action in the panel is routed through this instance.
 */
public class CustomCategoryView extends LinearLayout implements
        CategoryAdapter.OnCategoryChosenListener, View.OnClickListener, CustomDurationDetailView.DurationChangeListener,
        TransitionListener, ThemeAdapter.OnThemeClickListener {
    public RecyclerView categoryRecycler;
    public RecyclerView themeRecycler;
    public CustomProgressBar themeProgress;
    public LinearLayout durationLayout;
    public LinearLayout musicLayout;
    public CustomTransitionView transitionView;
    public LinearLayout pickImageLayout;
    public ImageView trashAddIcon,pickAudioIcon;
    public TextView songNameText;
    public SeekBar volumeSeekBar;
    public CustomDurationDetailView durationDetailView;
    public CategoryAdapter categoryAdapter;
    /**
     * Passed to CategoryAdapter in initViews and filled afterwards by loadCategories, which then
     * calls notifyDataSetChanged so the strip shows the entries.
     */
    public List<CategoryItem> categoryItems = new ArrayList<>();
    public ThemeAdapter themeAdapter;
    /**
     * After initThemes, index 0 holds the None theme (id 0) and index 1 holds the default theme
     * (id 1). onThemeClick relies on this order when it switches on position.
     */
    public List<ThemeOnline> themeItems = new ArrayList<>();

    public VideoMakerActivity activity;
    public ThemeOnline selectedTheme;
    public CategoryChangeListener categoryListener;
    public SeekBar.OnSeekBarChangeListener seekBarListener;

    /**
     * timedOut and responded are reset by each loadOnlineThemes call. Between them they decide
     * whether the remote config answer or the TaskExecutor fallback loads the theme list.
     */
    public boolean timedOut = false;
    public boolean responded = false;
    public TaskExecutor taskRunner;
    /**
     * Starts at 1, the same value getLastCachedTheme returns when nothing has been stored.
     */
    public int videoThemeVersion = 1;
    public RemoteConfigHelper remoteConfigHelper;
    /**
     * Indexed in step with R.array.array_category in loadCategories, so the string array must not
     * have more than these seven entries.
     */
    public static final ResourceHelper.CategoryType[] categories = new ResourceHelper.CategoryType[]{ResourceHelper.CategoryType.THEME,
            ResourceHelper.CategoryType.DURATION, ResourceHelper.CategoryType.MUSIC, ResourceHelper.CategoryType.STICKER, ResourceHelper.CategoryType.FILTER,
            ResourceHelper.CategoryType.SUBTITLE, ResourceHelper.CategoryType.TRANSITION};


    public CustomCategoryView(Context context) {
        this(context, null);
    }

    public CustomCategoryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCategoryView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cast throws ClassCastException when the view is inflated with any Context other than
        // a VideoMakerActivity.
        activity = (VideoMakerActivity) context;
        initViews(context);
    }

    /**
     * Static accessors that take the view as an explicit argument; each one only reads, writes or
     * calls the matching member.
     */
    public static List<ThemeOnline> getThemeItems(CustomCategoryView view) {
        return view.themeItems;
    }

    public static int getVideoThemeVersion(CustomCategoryView view) {
        return view.videoThemeVersion;
    }

    public static void accessRefreshThemeAdapter(CustomCategoryView view) {
        view.refreshThemeAdapter();
    }

    public static void accessLoadLocalThemes(CustomCategoryView view) {
        view.loadLocalThemes();
    }

    public static VideoMakerActivity getActivity(CustomCategoryView view) {
        return view.activity;
    }

    public static ThemeOnline getSelectedTheme(CustomCategoryView view) {
        return view.selectedTheme;
    }

    public static void accessSaveCachedTheme(CustomCategoryView view, int theme) {
        view.saveCachedTheme(theme);
    }

    /**
     * Returns the theme it just stored so the assignment can be used as an expression.
     */
    public static ThemeOnline setSelectedTheme(CustomCategoryView view, ThemeOnline theme) {
        view.selectedTheme = theme;
        return theme;
    }

    /**
     * init all views and set listener
     *
     * @param context context used to inflate the layout
     */
    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching to this view, then added explicitly on the next line.
        View rootView = inflater.inflate(R.layout.custom_category_view, this, false);
        addView(rootView);
        categoryRecycler = rootView.findViewById(R.id.recyclerCategory);
        themeRecycler = rootView.findViewById(R.id.recyclerTheme);
        themeProgress = rootView.findViewById(R.id.progress_load_themes);
        durationLayout = rootView.findViewById(R.id.rlDuration);
        musicLayout = rootView.findViewById(R.id.rlMusic);
        transitionView = rootView.findViewById(R.id.llTransition);
        songNameText = rootView.findViewById(R.id.tvNameSong);
        // These three lookups search this view rather than rootView. They only find their targets
        // because rootView was already added at the addView step above, so they must stay after
        // it.
        pickImageLayout = findViewById(R.id.linear_pick_image);
        trashAddIcon = findViewById(R.id.imgTrash_add);
        pickAudioIcon = findViewById(R.id.image_icon_pick_audio);
        volumeSeekBar = rootView.findViewById(R.id.progressVolume);
        durationDetailView = rootView.findViewById(R.id.duration);

        // Both touch targets route into onClick, which reports onPickAudio for either id.
        AppUtils.setClickListener(pickImageLayout, (view, event) -> onClick(view));
        AppUtils.setClickListener(trashAddIcon, (view, event) -> onClick(view));
        // seekBarListener is still null here. The real listener arrives through
        // setOnSeekBarChangeListener.
        volumeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        transitionView.setOnClickItemTransitionListener(this);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(layoutManager);
        categoryAdapter = new CategoryAdapter(context, categoryItems);
        categoryRecycler.setAdapter(categoryAdapter);

        LinearLayoutManager themeLayoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        themeRecycler.setLayoutManager(themeLayoutManager);
        themeAdapter = new ThemeAdapter(context, themeItems);
        themeRecycler.setAdapter(themeAdapter);
        themeAdapter.setListener(this);

        taskRunner = TaskExecutor.getInstance();
        remoteConfigHelper = RemoteConfigHelper.getInstance(context);

        // Shows only the theme list at start, matching the first category that loadCategories
        // marks as selected.
        hideAllPanels();
        themeRecycler.setVisibility(VISIBLE);

        loadCategories();
        durationDetailView.setOnDurationChangeListener(this);
        categoryAdapter.setListener(this);
        ImageViewCompat.setImageTintList(pickAudioIcon, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_pick_audio)));
    }

    private int getLastCachedTheme() {
        // Returns 1 when no theme version has been stored yet.
        return Preferences.getInt("RELOAD_LIST_THEME", 1);
    }

    public final void saveCachedTheme(int theme) {
        Preferences.putInt("RELOAD_LIST_THEME", theme);
    }

    public boolean isNetworkAvailable() {
        return isNetworkConnected(this.getContext());
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetwork = BaseActivity.getActiveNetworkInfo(context);
        // activeNetwork is null when the device has no active network, which counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public final void loadCategories() {
        // Pairs each label with the category type at the same index. For example, label 0 gets
        // THEME and is pre-selected, and label 6 gets TRANSITION.
        String[] types = getResources().getStringArray(R.array.array_category);
        int index = 0;
        for (String type : types) {
            CategoryItem item
                    = new CategoryItem(type, categories[index]);
            if (index == 0) {
                item.setSelected(true);
            }
            categoryItems.add(item);
            index++;
        }
        categoryAdapter.notifyDataSetChanged();
    }


    public final void hideAllPanels() {
        durationLayout.setVisibility(GONE);
        musicLayout.setVisibility(GONE);
        transitionView.setVisibility(GONE);
        themeRecycler.setVisibility(GONE);
    }

    public void setDuration(int maxDuration) {
        durationDetailView.setDuration(maxDuration);
    }

    public void setOnChangeCategoryListener(CategoryChangeListener listener) {
        categoryListener = listener;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBarListener = listener;
        volumeSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setTvSong(String song) {
        songNameText.setText(song);
    }

    public void setVolume(int percentage) {
        volumeSeekBar.setProgress(percentage);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_pick_image) {
            categoryListener.onPickAudio();
        }
        if (v.getId() == R.id.imgTrash_add) {
            categoryListener.onPickAudio();
        }
    }

    public void scrollToPosition(int position) {
        // The Handler is bound to the calling thread's looper, so this must be called from a
        // looper thread. The scroll runs 200 ms later and is skipped if the recycler is gone.
        new Handler().postDelayed(() -> {
            if (categoryRecycler != null) {
                categoryRecycler.smoothScrollToPosition(position);
            }
        }, 200);
    }


    /**
     * Builds the default theme with id 1, marked downloaded, for position 1 of the list.
     */
    public final void addDefaultTheme() {
        ThemeOnline defaultTheme = new ThemeOnline();
        defaultTheme.setName(AppConfig.DEFAULT_THEME_NAME);
        defaultTheme.setId(1);
        defaultTheme.setDownloaded(true);
        themeItems.add(defaultTheme);
    }

    /**
     * Builds the None theme with id 0, marked downloaded, for position 0 of the list.
     */
    public final void addNoneTheme() {
        ThemeOnline noneTheme = new ThemeOnline();
        noneTheme.setName(getContext().getString(R.string.theme_none));
        noneTheme.setId(0);
        noneTheme.setDownloaded(true);
        themeItems.add(noneTheme);
    }

    /**
     * Each call shows the progress bar and appends the two fixed entries. With fewer than 2
     * ThemeOnline rows stored (for example 0 or 1), it fetches online without reload when
     * connected, or shows only the fixed entries when offline. With 2 or more rows it checks the
     * remote version when connected, or loads local rows when offline.
     */
    public void initThemes() {
        setProgressVisible(true);
        addNoneTheme();
        addDefaultTheme();
        boolean noOnline = DatabaseHelper.getInstance().getAll(ThemeOnline.class).size() < 2;

        if (noOnline) {
            if (AppUtils.isNetworkAvailable(activity)) {
                fetchOnlineThemes(false);
            } else {
                refreshThemeAdapter();
            }
        } else {
            if (AppUtils.isNetworkAvailable(activity)) {
                loadOnlineThemes();
            } else {
                loadLocalThemes();
            }
        }

    }

    /**
     * Appends the rows returned for the id, 1 query after the fixed entries and refreshes the
     * adapter. It then posts a LocalThemesTask carrying the same list to the main thread.
     */
    public final void loadLocalThemes() {
        List<ThemeOnline> localThemes
                = DatabaseHelper.getInstance().query(ThemeOnline.class, "id", 1);
        themeItems.addAll(localThemes);
        refreshThemeAdapter();
        MainThreadPoster.getInstance().post(new LocalThemesTask(this, localThemes));
    }

    /**
     * Checks the remote theme version and reloads the online list when it changed;
     * falls back to the local list on failure or when the timeout runs first.
     */
    public final void loadOnlineThemes() {
        timedOut = false;
        responded = false;
        final int lastCached = getLastCachedTheme();
        // Fetches the remote config for the current app id. The listener below and the
        // TaskExecutor job further down both react to whether it answers.
        FirebaseRemoteConfig remoteConfig = remoteConfigHelper.fetchConfig(false,
                AppIdProvider.getAppId());
        remoteConfig.fetch(ConfigKeys.CACHE_EXPIRATION).addOnCompleteListener(task -> {
            // Once the fallback job has set timedOut and loaded local themes, a late answer is
            // dropped, so the list is not filled a second time.
            if (timedOut) {
                return;
            }
            responded = true;
            remoteConfig.activate();
            if (task.isSuccessful()) {
                // Compares the remote theme version with the last cached one. For example, cached
                // 1 and remote 3 triggers fetchOnlineThemes(true), while cached 3 and remote 3
                // loads the local rows instead.
                videoThemeVersion = (int) remoteConfig.getLong("ALL_REQUEST_VIDEO_THEME");
                if (videoThemeVersion != lastCached) {
                    fetchOnlineThemes(true);
                } else {
                    loadLocalThemes();
                }
            } else {
                loadLocalThemes();
            }
        });
        // When TaskExecutor runs this job, it loads local themes only if the config fetch has not
        // responded yet. Marking timedOut makes the fetch listener return early if it answers
        // later.
        taskRunner.execute(() -> {
            if (!responded) {
                timedOut = true;
                loadLocalThemes();
            } else {
                timedOut = false;
            }
        });
    }

    /**
     * Requests the theme list with the device info. The reload flag is passed on to
     * OnlineThemesCallback, which handles the response.
     */
    public final void fetchOnlineThemes(final boolean reload) {
        ThemeApiService client
                = RestClient.getInstance(ThemeApiService.class).getCustomService();

        client.getThemes(AppUtils.getDeviceInfo())
                .enqueue(new OnlineThemesCallback(this, reload));
    }

    /**
     * Hides the progress bar only when the adapter exists. If called before initViews has created
     * the adapter, the bar keeps its state.
     */
    public final void refreshThemeAdapter() {
        if (themeAdapter != null) {
            themeAdapter.notifyDataSetChanged();
            setProgressVisible(false);
        }
    }

    public final void setProgressVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the progress bar's space in the layout while it is
        // hidden.
        themeProgress.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * show dialog no network when click item theme in local of online
     */
    public void showNetworkError() {
        showMessageDialog(getContext().getString(R.string.message_network_not_available));
    }

    /**
     * Opens a title-less dialog with the given text. Its close button gets a DismissClickListener
     * for this view and the dialog.
     */
    public void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.v3_dialog_notify);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        Button btnClose = dialog.findViewById(R.id.btnClose);
        tvMessage.setText(message);
        btnClose.setOnClickListener(new DismissClickListener(CustomCategoryView.this, dialog));
        dialog.show();

    }

    /**
     * Tells the adapter which theme index to mark as selected.
     */
    public void notifyThemeItemChanged(int position) {
        themeAdapter.selectIndex(position);
    }

    /**
     * Posts a ThemeLoadTask to the main thread. The callback receives the loaded ThemeOnline.
     */
    public final void fetchThemes(MainThreadPoster.Callback<ThemeOnline> callback) {
        MainThreadPoster.getInstance().post(new ThemeLoadTask(this, callback));
    }

    public CustomTransitionView getTransitionView() {
        return transitionView;
    }

    /**
     * Forwards the chosen transition to the category listener.
     */
    @Override
    public void onClickItemTransition(ResourceHelper.TransitionType transition) {
        categoryListener.onTransitionSelected(transition);
    }

    @Override
    public void onCategoryChosen(CategoryItem item, final int position) {
        switch (item.getType()) {
            case THEME:
                hideAllPanels();
                themeRecycler.setVisibility(VISIBLE);
                break;
            case DURATION:
                hideAllPanels();
                durationLayout.setVisibility(VISIBLE);
                break;
            case MUSIC:
                hideAllPanels();
                musicLayout.setVisibility(VISIBLE);
                break;
            case STICKER:
                categoryListener.onStickerSelected();
                scrollToPosition(position);
                break;
            case FILTER:
                categoryListener.onFilterSelected();
                scrollToPosition(position);
                break;
            case SUBTITLE:
                categoryListener.onSubtitleSelected();
                scrollToPosition(position);
                break;
            case TRANSITION:
                hideAllPanels();
                transitionView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onThemeClick(final ThemeOnline theme, final int position) {
        // Position 0 is the None theme, position 1 is the default theme, and any later position is
        // a theme from the database or network.
        switch (position) {
            case 0:
                activity.showLoading();
                // Shows the loading state first, then asks the listener to load the None theme
                // after 500 ms.
                MainThreadPoster.getInstance().postDelayed(() -> categoryListener.loadTheme(theme, position), 500);
                break;
            case 1:
                activity.showProgress(activity.getString(R.string.text_loading_themes));

                // The default theme is resolved through fetchThemes, and the listener loads
                // whatever theme the callback delivers, with position 1.
                fetchThemes(response -> categoryListener.loadTheme(response, position));
                break;
            default:
                // A theme that is not downloaded opens the download dialog when online, or the
                // network error when offline. A downloaded theme is selected directly with 0L.
                // Each dialog or selection is skipped when the activity is null or finishing.
                if (!theme.isDownloaded() && isNetworkAvailable()) {
                    if (activity != null && !activity.isFinishing()) {
                        activity.showThemeDownloadDialog(theme, position);
                    }
                    break;
                } else if (!theme.isDownloaded() && !isNetworkAvailable()) {
                    showNetworkError();
                } else {
                    // Reached for a theme that is not downloaded only if the two network checks
                    // above returned different results; that case also opens the download dialog.
                    if (!theme.isDownloaded()) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.showThemeDownloadDialog(theme, position);
                        }
                    } else {
                        if (activity != null && !activity.isFinishing()) {
                            categoryListener.selectTheme(theme, 0L);
                        }
                    }
                    break;
                }
        }
    }

}
