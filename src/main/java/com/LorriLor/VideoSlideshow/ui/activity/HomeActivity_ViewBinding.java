/*
 * Binds 26 views of HomeActivity's layout into its fields by resource id. They cover the header
 * and home buttons, the bottom home and gallery tabs, the new-sticker and new-theme lists, the ad
 * containers, the drawer with its left menu, and the ViewPager2. The constructor only assigns
 * fields and attaches no listeners, so unbind just sets the same 26 fields back to null. Create it
 * after the layout is inflated and call unbind at most once, since a second call throws because
 * target is already null.
 */
package com.LorriLor.VideoSlideshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which tests it to reject a repeated call.
     */
    public HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, when the id is absent from source
        // or the view found is not of the given class, so every id here must exist in the layout
        // with a matching type.
        target.ivSettingHeader = Utils.findRequiredViewAsType(source, R.id.iv_setting_header, "field 'ivSettingHeader'", ImageView.class);
        target.buttonVideoMaker = Utils.findRequiredViewAsType(source, R.id.linear_button_maker, "field 'buttonVideoMaker'", LinearLayout.class);
        target.ivMaker = Utils.findRequiredViewAsType(source, R.id.iv_Maker, "field 'ivMaker'", ImageView.class);
        target.imgName = Utils.findRequiredViewAsType(source, R.id.img_name, "field 'imgName'", ImageView.class);
        target.imgHomeTrimmer = Utils.findRequiredViewAsType(source, R.id.img_home_trimmer, "field 'imgHomeTrimmer'", ImageView.class);
        target.imgHomeJoiner = Utils.findRequiredViewAsType(source, R.id.img_home_joiner, "field 'imgHomeJoiner'", ImageView.class);
        target.imgHomeMp3 = Utils.findRequiredViewAsType(source, R.id.img_home_mp3, "field 'imgHomeMp3'", ImageView.class);
        target.imgHomeRateUs = Utils.findRequiredViewAsType(source, R.id.img_home_rate_us, "field 'imgHomeRateUs'", ImageView.class);
        target.imgHomeShare = Utils.findRequiredViewAsType(source, R.id.img_home_share, "field 'imgHomeShare'", ImageView.class);
        target.iconMainHome = Utils.findRequiredViewAsType(source, R.id.icon_main_home, "field 'iconMainHome'", ImageView.class);
        target.iconMainGallery = Utils.findRequiredViewAsType(source, R.id.icon_main_gallery, "field 'iconMainGallery'", ImageView.class);
        target.btnMainGallery = Utils.findRequiredViewAsType(source, R.id.btn_main_gallery, "field 'btnMainGallery'", LinearLayout.class);
        target.btnMainHome = Utils.findRequiredViewAsType(source, R.id.btn_main_home, "field 'btnMainHome'", LinearLayout.class);
        target.rclStickerNew = Utils.findRequiredViewAsType(source, R.id.recycler_sticker_new, "field 'rclStickerNew'", RecyclerView.class);
        target.rclThemeNew = Utils.findRequiredViewAsType(source, R.id.recycler_theme_new, "field 'rclThemeNew'", RecyclerView.class);
        target.tvNewSticker = Utils.findRequiredViewAsType(source, R.id.tv_new_sticker, "field 'tvNewSticker'", TextView.class);
        target.tvNewTheme = Utils.findRequiredViewAsType(source, R.id.tv_new_theme, "field 'tvNewTheme'", TextView.class);
        target.layoutAdTop = Utils.findRequiredViewAsType(source, R.id.linear_ad_menu, "field 'layoutAdTop'", LinearLayout.class);
        // DrawerLayout, RecyclerView and ViewPager2 are androidx classes, so the layout must use
        // these androidx widgets at these ids for the casts to succeed.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.layoutMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutMenuLeft, "field 'layoutMenuLeft'", LinearLayout.class);
        target.layoutAdMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutAdMenuLeft, "field 'layoutAdMenuLeft'", LinearLayout.class);
        // Here field names differ from their ids: btnBackMenuLeft sits at btnBackLeft,
        // btnStoreMenuLeft at btnHomeLeft and rootTitle at root_title_bar_left, so renaming either
        // side must keep this mapping.
        target.btnBackMenuLeft = Utils.findRequiredViewAsType(source, R.id.btnBackLeft, "field 'btnBackMenuLeft'", LinearLayout.class);
        target.rootTitle = Utils.findRequiredViewAsType(source, R.id.root_title_bar_left, "field 'rootTitle'", RelativeLayout.class);
        target.btnStoreMenuLeft = Utils.findRequiredViewAsType(source, R.id.btnHomeLeft, "field 'btnStoreMenuLeft'", TextView.class);
        target.txtAdTop = Utils.findRequiredViewAsType(source, R.id.text_ad_top, "field 'txtAdTop'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        // Copies target before clearing this.target, so the fields below can still be reset
        // through the local reference.
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the 26 fields assigned in the constructor, in the same order, leaving the
        // activity with no references to the views.
        target.ivSettingHeader = null;
        target.buttonVideoMaker = null;
        target.ivMaker = null;
        target.imgName = null;
        target.imgHomeTrimmer = null;
        target.imgHomeJoiner = null;
        target.imgHomeMp3 = null;
        target.imgHomeRateUs = null;
        target.imgHomeShare = null;
        target.iconMainHome = null;
        target.iconMainGallery = null;
        target.btnMainGallery = null;
        target.btnMainHome = null;
        target.rclStickerNew = null;
        target.rclThemeNew = null;
        target.tvNewSticker = null;
        target.tvNewTheme = null;
        target.layoutAdTop = null;
        target.mDrawerLayout = null;
        target.layoutMenuLeft = null;
        target.layoutAdMenuLeft = null;
        target.btnBackMenuLeft = null;
        target.rootTitle = null;
        target.btnStoreMenuLeft = null;
        target.txtAdTop = null;
        target.viewPager = null;
    }
}
