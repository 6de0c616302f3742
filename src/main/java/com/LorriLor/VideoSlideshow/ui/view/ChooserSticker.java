/*
 * A sticker picker view for EditStickerActivity: a tab strip over a ViewPager with one
 * StickerPagerFragment per sticker group, plus a done button. On inflate it sizes the tabs and
 * wires the button. It then seeds three built-in asset groups and decides where the remaining
 * groups come from. With no cached list, it requests one from the server when online. With a
 * cache, it fetches a remote-config counter, downloads again only when that counter differs from
 * the stored one, and otherwise appends the cached groups. All these paths share the stickers
 * list, which the pager adapter reads live.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import common.listener.ActionListener;
import common.util.AppUtils;
import common.util.Logger;
import common.util.Preferences;

import com.LorriLor.VideoSlideshow.ui.activity.EditStickerActivity;
import com.LorriLor.VideoSlideshow.ui.fragment.StickerPagerFragment;
import com.privoza.networklibs.core.model.Data;
import com.privoza.networklibs.core.model.ListSticker;
import com.google.gson.Gson;
import com.makemyvideo.videoshowsliding.editvideo.R;
import com.privoza.networklibs.core.network.RestClient;

import ext.app.core.ui.view.StickerListCallback;
import ext.app.core.ui.view.StickerPageListener;
import app.config.AppConfig;
import editor.slideshow.app.config.AppIdProvider;
import editor.remote.config.RemoteConfigHelper;
import editor.remote.config.ConfigKeys;
import editor.remote.config.TaskExecutor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChooserSticker extends RelativeLayout implements ActionListener, NewVideoTabIconIndicator.TabListener {

    public NewVideoTabIconIndicator tabSticker;
    public ImageView iconDone;
    public ViewPager viewPager;
    public TaskExecutor stickerLoader;
    public RemoteConfigHelper remoteConfigHelper;
    public EditStickerActivity activity;
    public OnStickerDoneListener doneListener;
    public List<ListSticker> stickers;
    public RelativeLayout layoutSticker;
    public RelativeLayout buttonDone;
    /**
     * Works with requestFinished in checkRemoteChanges so that only the first of the fetch
     * listener and the executor task acts; whichever runs second sees the other's flag and skips
     * its fallback.
     */
    public boolean requestTimedOut = false;
    public boolean requestFinished = false;
    /**
     * Last counter read from remote config. It starts at 1, which matches the default of the
     * stored RELOAD_LIST_STICKER value.
     */
    public int changeCount = 1;



    public ChooserSticker(Context context) {
        super(context);
        // Every constructor binds the child layout at once, so the fields are set before
        // onFinishInflate uses them.
        initView(context);
    }

    public ChooserSticker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChooserSticker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Static accessors and forwarders that reach the list, counter, tab refresh and Preferences
     * writes through a ChooserSticker reference; getStickers returns the live list.
     */
    public static List getStickers(ChooserSticker chooser) {
        return chooser.stickers;
    }

    public static int getChangeCount(ChooserSticker chooser) {
        return chooser.changeCount;
    }

    public static void showTabs(ChooserSticker chooser) {
        chooser.showStickerTabs();
    }

    public static void saveCache(ChooserSticker chooser, String data) {
        chooser.saveStickerCache(data);
    }

    public static void saveCachedCount(ChooserSticker chooser, int count) {
        chooser.saveLastCachedCount(count);
    }

    /**
     * Counter stored at the last sticker request, or 1 when nothing was saved.
     */
    private int getLastCached() {
        return Preferences.getInt("RELOAD_LIST_STICKER", 1);
    }
    private String getListStickerFromCached() {
        return Preferences.getString("SHARE_CACHE_STICKER_NEW", "");
    }

    /**
     * Gets the list of tab titles
     *
     * @return The list of tab titles
     */
    private List<String> getStickerTabIcon() {
        // Returns group names, not URLs. Each group with a non-empty name adds its name once, in
        // list order, whether it is an asset group or a server group.
        List<String> title = new ArrayList<>();
        String tabIconUrl;
        for (ListSticker listSticker : stickers) {
            if (listSticker.isAssetFile()) {
                String path = listSticker.getName();
                if (!TextUtils.isEmpty(path)) {
                    if (path.equals("ARTWORK")) {
                        tabIconUrl = AppConfig.ARTWORK_ICON_PATH;
                    } else {
                        tabIconUrl = "file:///android_asset/stickers/Sticker_Icon/%s";
                    }
                    tabIconUrl = String.format(Locale.getDefault(), tabIconUrl, listSticker.getName());
                    title.add(listSticker.getName());
                }
            } else {
                if (!TextUtils.isEmpty(listSticker.getName())) {
                    tabIconUrl = RestClient.getServerUrl() + "App/VideoEditor/Stickers/Sticker_Tab_Icon/" + listSticker.getName();
                    title.add(listSticker.getName());
                }
            }
        }
        return title;
    }

    public final void loadStickersFromCacheOrNetwork() {
        // Only reached with the built-in groups already in stickers, so cached groups are appended
        // after Alphabet, Progress and Time. An empty cache here falls back to a request when
        // online, or to tabs for what the list already holds when offline.
        String data = Preferences.getString("SHARE_CACHE_STICKER_NEW", "");
        if (TextUtils.isEmpty(data)) {
            boolean isNetworkConnected = AppUtils.isNetworkAvailable(activity);
            if (isNetworkConnected) {
                requestStickerList();
            } else {
                showStickerTabs();
            }
        } else {
            Logger.log("ChooserSticker", "LOAD [STICKERS] FROM CACHED");
            // The cache holds the JSON of a Data object. Gson parses it, so a malformed string
            // throws here.
            Data cachedData = new Gson().fromJson(data, Data.class);
            stickers.addAll(cachedData.getListStickers());
            showStickerTabs();
        }
    }

    public final void loadDefaultStickers() {
        // Replaces any previous list with three local asset groups marked ARTWORK, so these pages
        // exist before any network or cache result arrives.
        stickers = new ArrayList<>();
        ListSticker alphabet = new ListSticker("Alphabet", "Alphabet", "icon_Alphabet.png", 35, "ARTWORK");
        alphabet.setAssetFile(true);
        ListSticker progress = new ListSticker("Progress", "Progress", "icon_Progress.png", 35, "ARTWORK");
        progress.setAssetFile(true);
        ListSticker time = new ListSticker("Time", "Time", "icon_Time.png", 24, "ARTWORK");
        time.setAssetFile(true);

        stickers.add(alphabet);
        stickers.add(progress);
        stickers.add(time);
        // Checking the cache after seeding means showStickerTabs always has the defaults to show,
        // even offline.
        checkStickerCache();

    }

    public final void checkStickerCache() {
        if (TextUtils.isEmpty(getListStickerFromCached())) {
            final boolean isNetworkConnected = AppUtils.isNetworkAvailable(activity);
            if (isNetworkConnected) {
                // Resets the stored counter to 1 before the first download, which matches
                // changeCount's initial value.
                saveLastCachedCount(1);
                requestStickerList();
            } else {
                showStickerTabs();
            }
        }else {
            checkRemoteChanges();
        }
    }

    public void setupPageListener() {
        viewPager.addOnPageChangeListener(new StickerPageListener(this));
    }

    public final void requestStickerList() {
        // The request carries the device info, and StickerListCallback, built with this view,
        // handles the reply.
        activity.getApiService().getListSticker("App/VideoEditor/Stickers/VideoMaker_Example_Stickers.php", activity.getDeviceInfo())
                .enqueue(new StickerListCallback(this));
    }

    public final void resizeTabs() {
        int realScreenHeight = AppUtils.getDisplayMetrics().heightPixels;
        int height = 90;
        // Scales a 90-pixel design height from a 1280-pixel-tall layout to this screen. A 1920 px
        // screen gives 1920*90/1280 = 135, and a 2340 px screen gives 164 after integer
        // truncation. Multiplying first keeps the precision that dividing first would lose.
        int layoutHeight = realScreenHeight * height / 1280;
        LayoutParams params = (LayoutParams) tabSticker.getLayoutParams();
        params.height = layoutHeight;
        tabSticker.setLayoutParams(params);
        buttonDone.getLayoutParams().width = layoutHeight;
        buttonDone.getLayoutParams().height = layoutHeight;
    }

    /**
     * Reads stickers live on every call, so changes to the list reach the pager when
     * showStickerTabs sets a new adapter. Each page is a StickerPagerFragment for one ListSticker
     * and is titled with its name.
     */
    private class StickerPagerAdapter extends FragmentPagerAdapter {

        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return StickerPagerFragment.newInstance((ListSticker) ChooserSticker.getStickers(ChooserSticker.this).get(position));
        }

        @Override
        public int getCount() {
            return ChooserSticker.getStickers(ChooserSticker.this).size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ((ListSticker) ChooserSticker.getStickers(ChooserSticker.this).get(position)).getName();
        }
    }


    public final void showStickerTabs() {
        // Does nothing for a null or empty list. Otherwise each call builds a new adapter,
        // reconnects the tab strip, sets its listener and icons, shows it and adds another page
        // listener.
        if (stickers != null && !stickers.isEmpty()) {
            StickerPagerAdapter adapter = new StickerPagerAdapter(activity.getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            tabSticker.setViewPager(viewPager);
            tabSticker.setListener(this);
            tabSticker.setTabUrls(getStickerTabIcon());
            tabSticker.setVisibility(View.VISIBLE);
            tabSticker.rebuildTabs();
            setupPageListener();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Sizing and the click listener are set before setupViewPager starts loading, which
        // offline can rebuild the tabs right away.
        resizeTabs();
        setupButtons();
        setupViewPager();
    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onTabUnselected(int position) {

    }

    public void setDoneChooseSticker(OnStickerDoneListener listener) {
        doneListener = listener;
    }

    public final void saveStickerCache(String data) {
        Preferences.putString("SHARE_CACHE_STICKER_NEW", data);
    }

    /**
     * Sets up the {@link ViewPager}
     */
    public final void setupViewPager()
    {
        viewPager.setOffscreenPageLimit(3);
        loadDefaultStickers();
    }

    public final void setupButtons() {
        AppUtils.setClickListener(buttonDone, this);
    }

    public final void saveLastCachedCount(int count) {
        Preferences.putInt("RELOAD_LIST_STICKER", count);
    }


    /**
     * Done button touch listener
     */
    @Override
    public void onViewTouched(View view, MotionEvent event) {
        // Only the done button's id counts, and nothing happens until a listener has been set with
        // setDoneChooseSticker.
        if (view.getId() == R.id.linear_sticker_done) {
            if (doneListener != null) {
                doneListener.onDone();
            }
        }
    }

    public final void initView(Context context) {
        // The context must be an EditStickerActivity or this cast throws. The activity supplies
        // the API service, device info, fragment manager and lifecycle scope for the fetch
        // listener.
        activity = (EditStickerActivity) context;
        View view = inflate(context, R.layout.layout_sticker_screen_tab, null);
        stickerLoader = TaskExecutor.getInstance();
        remoteConfigHelper = RemoteConfigHelper.getInstance(activity);
        // ButterKnife fills the fields from the inflated child through ChooserSticker_ViewBinding,
        // before the child is added to this layout.
        ButterKnife.bind(this, view);
        addView(view);
    }

    public final void checkRemoteChanges() {
        requestTimedOut = false;
        requestFinished = false;
        int cachedCount = getLastCached();
        Logger.log("ChooserSticker", "KEY: VIDEO_MAKER_REQUEST_LIST_STICKER");
        Logger.log("ChooserSticker", "LAST CHANGED: " + cachedCount);
        FirebaseRemoteConfig remoteConfig = remoteConfigHelper.fetchConfig(false, AppIdProvider.getAppId());
        // The listener is registered against the activity, so it is dropped if the activity stops
        // first.
        remoteConfig.fetch(ConfigKeys.CACHE_EXPIRATION)
                .addOnCompleteListener(activity, (OnCompleteListener<Void>) task -> {
                    if (!requestTimedOut) {
                        requestFinished = true;
                        remoteConfig.activate();
                        if (task.isSuccessful()) {
                            // Example: a stored 1 and a remote 2 download the list again, while 2
                            // and 2 read the cache. A failed fetch also reads the cache.
                            changeCount = (int) remoteConfig.getLong("VIDEO_MAKER_REQUEST_LIST_STICKER");
                            Logger.log("ChooserSticker", "TIMES CHANGED: " + changeCount);
                            if (changeCount != cachedCount) {
                                Logger.log("ChooserSticker", ">> REQUEST NEW...");
                                // Need request
                                requestStickerList();
                            } else {
                                loadStickersFromCacheOrNetwork();
                            }
                        } else {
                            Logger.log("ChooserSticker", "Task UNSUCCESSFUL: ");
                            loadStickersFromCacheOrNetwork();
                        }
                    }
                });

        // The fallback task: if it sees the fetch has not finished, it marks the request as timed
        // out and loads from the cache. If the fetch has already finished, it only resets the
        // flag.
        stickerLoader.execute(() -> {
            if (!requestFinished) {
                requestTimedOut = true;
                Logger.log("ChooserSticker", "TIMES OUT");
                loadStickersFromCacheOrNetwork();
            } else {
                requestTimedOut = false;
            }
        });
    }

    /**
     * On Done Choose Sticker Listener.
     */
    public interface OnStickerDoneListener
    {
        void onDone();
    }
}
