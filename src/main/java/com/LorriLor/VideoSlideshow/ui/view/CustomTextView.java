/*
 * Builds the text-editing panel for the text screen. It inflates one layout and sets up horizontal
 * lists for tabs and fonts, a three-column animation grid, colour and gray palettes, and clickable
 * alignment, style and shadow controls. Each user choice is passed to one TextEditListener set
 * through setOnChangeCustomTextListener, and each forward is skipped while that listener is null.
 * Tab picks come back through onPhotoChosen, which hides the sub-panels and shows the chosen one.
 * Fonts come from the font assets and the storage font folder, gathered by tasks posted to
 * MainThreadPoster that reach this panel's lists through the static accessors.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.listener.ActionListener;
import common.util.AppUtils;
import common.util.MainThreadPoster;

import com.LorriLor.VideoSlideshow.model.TextFont;
import com.LorriLor.VideoSlideshow.ui.activity.TextActivity;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.config.AppConfig;
import app.editor.core.listener.TextEditListener;
import app.slideshow.editor.model.PhotoItem;
import app.slideshow.editor.model.TextAnimation;
import app.editor.adapter.ColorAdapter;
import app.editor.adapter.FontAdapter;
import app.editor.adapter.GrayAdapter;
import app.editor.adapter.TextAnimationAdapter;
import app.editor.adapter.TextPhotoAdapter;
import app.ui.view.CustomTextViewListener;
import app.ui.view.FontLoadTask;
import app.ui.view.FontScanTask;
import app.ui.view.GridSpacingDecoration;
import app.slideshow.editor.util.ResourceHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CustomTextView extends LinearLayout implements TextPhotoAdapter.OnPhotoChosenListener, TextAnimationAdapter.OnTextAnimationChosenListener, FontAdapter.FontSelectListener, ColorAdapter.ColorListener, GrayAdapter.GrayListener, TextEditListener, View.OnClickListener, ActionListener {

    /**
     * Indexed by the position of each name in the animation string array, so that array may hold
     * at most these nine entries; the entry at index 0 starts selected.
     */
    public static final ResourceHelper.AnimationType[] ANIMATION_TYPES = {ResourceHelper.AnimationType.NONE, ResourceHelper.AnimationType.FADE, ResourceHelper.AnimationType.GROW
        , ResourceHelper.AnimationType.FLIP_V, ResourceHelper.AnimationType.FLIP_H, ResourceHelper.AnimationType.PHUONG1, ResourceHelper.AnimationType.PHUONG2, ResourceHelper.AnimationType.PHUONG3, ResourceHelper.AnimationType.PHUONG4};
    /**
     * Indexed by the position of each name in the category string array, which therefore may hold
     * at most these five entries.
     */
    public static final ResourceHelper.StyleTab[] STYLE_TABS = {ResourceHelper.StyleTab.NONE, ResourceHelper.StyleTab.ANIMATION, ResourceHelper.StyleTab.FONT
        , ResourceHelper.StyleTab.FONT_STYLE, ResourceHelper.StyleTab.COLOR};

    public RecyclerView recyclerCategory;
    public RecyclerView recyclerTransition;
    public RecyclerView recyclerFont;
    public RecyclerView recyclerColor;
    public RecyclerView recyclerGrayColor;
    public LinearLayout layoutAlignLeft;
    public LinearLayout layoutAlignCenter;
    public LinearLayout layoutAlignRight;
    public RelativeLayout clickAlignLeft;
    public RelativeLayout clickAlignCenter;
    public RelativeLayout clickAlignRight;
    public LinearLayout layoutShadowSubtract;
    public LinearLayout layoutShadowAdd;
    public LinearLayout layoutStyleRegular;
    public LinearLayout layoutStyleBold;
    public LinearLayout layoutStyleItalic;
    public LinearLayout layoutStyleUnderline;
    public LinearLayout layoutStyleStrike;
    public LinearLayout layoutStyleBoldItalic;
    public RelativeLayout clickStyleRegular;
    public RelativeLayout clickStyleBold;
    public RelativeLayout clickStyleItalic;
    public RelativeLayout clickStyleUnderline;
    public RelativeLayout clickStyleStrike;
    public RelativeLayout clickStyleBoldItalic;
    public TextView tvShadowNumber;
    public ImageView ivAlignLeft;
    public ImageView ivAlignCenter;
    public ImageView ivAlignRight;
    public ImageView ivStyleRegular;
    public ImageView ivStyleBold;
    public ImageView ivStyleItalic;
    public ImageView ivStyleUnderline;
    public ImageView ivStyleStrike;
    public ImageView ivStyleBoldItalic;
    public ImageView ivShadowSubtract;
    public ImageView ivShadowAdd;
    public LinearLayout layoutChooseText;
    public LinearLayout layoutAddText;
    public LinearLayout layoutFontText;
    public LinearLayout layoutTextFx;
    public LinearLayout layoutTextStyle;
    public LinearLayout layoutColor;

    public TextPhotoAdapter categoryAdapter;
    public TextAnimationAdapter animationAdapter;
    public FontAdapter fontAdapter;
    public ColorAdapter colorAdapter;
    public GrayAdapter grayColorAdapter;

    /**
     * These lists are the same objects handed to the adapters' constructors in initViews, so the
     * code fills them in place and then notifies the adapter.
     */
    public List<PhotoItem> categories = new ArrayList<>();
    public List<TextAnimation> animations = new ArrayList<>();
    public List<TextFont> fonts = new ArrayList<>();

    /**
     * Filled as a side effect of getFontFromAssets with the raw entry names of the font asset
     * folder.
     */
    public String[] fontNames;
    /**
     * Receives each edit this panel reports; it may stay null, and every forward checks for that.
     */
    public TextEditListener listener;
    public TextActivity activity;
    public View tabStrip;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a TextActivity or this cast throws ClassCastException; the activity
        // is later used to list the font assets.
        this.activity = (TextActivity) context;
        initViews(context);
    }

    // Accessors used by the font helper tasks and the layout listener
    public static LinearLayout accessFontTextLayout(CustomTextView view) {
        return view.layoutFontText;
    }

    public static RecyclerView accessFontRecycler(CustomTextView view) {
        return view.recyclerFont;
    }

    public static FontAdapter accessFontAdapter(CustomTextView view) {
        return view.fontAdapter;
    }

    /**
     * These accessors reach the private gathering methods; each call rescans its source and builds
     * a new list.
     */
    public static List accessFontFromAssets(CustomTextView view) {
        return view.getFontFromAssets();
    }

    public static List accessFonts(CustomTextView view) {
        return view.fonts;
    }

    public static List accessFontFromSdCard(CustomTextView view) {
        return view.getListFontFromSdCard();
    }

    public final void initViews(Context context) {
        // Inflated without attaching to this view, then added as the single child of this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_text_view, this, false);
        addView(view);
        recyclerCategory = view.findViewById(R.id.recyclerCategoryText);
        // The tab strip is what hides with the last text, so the add box below it stays.
        tabStrip = recyclerCategory;
        recyclerFont = view.findViewById(R.id.recyclerFont);
        layoutTextFx = view.findViewById(R.id.rl_text_fx);
        layoutTextStyle = view.findViewById(R.id.ll_text_style);
        ivAlignLeft = view.findViewById(R.id.iv_align_left);
        ivAlignCenter = view.findViewById(R.id.iv_align_center);
        ivAlignRight = view.findViewById(R.id.iv_align_right);
        layoutAlignLeft = view.findViewById(R.id.layout_iv_align_left);
        layoutAlignCenter = view.findViewById(R.id.layout_iv_align_center);
        layoutAlignRight = view.findViewById(R.id.layout_iv_align_right);
        clickAlignLeft = view.findViewById(R.id.layout_iv_align_left_click);
        clickAlignCenter = view.findViewById(R.id.layout_iv_align_center_click);
        clickAlignRight = view.findViewById(R.id.layout_iv_align_right_click);
        ivStyleRegular = view.findViewById(R.id.iv_style_regular);
        ivStyleBold = view.findViewById(R.id.iv_style_bold);
        ivStyleItalic = view.findViewById(R.id.iv_style_italic);
        ivStyleUnderline = view.findViewById(R.id.iv_style_underline);
        ivStyleStrike = view.findViewById(R.id.iv_style_strike);
        ivStyleBoldItalic = view.findViewById(R.id.iv_style_bold_italic);
        layoutStyleRegular = view.findViewById(R.id.layout_iv_style_regular);
        layoutStyleBold = view.findViewById(R.id.layout_iv_style_bold);
        layoutStyleItalic = view.findViewById(R.id.layout_iv_style_italic);
        layoutStyleUnderline = view.findViewById(R.id.layout_iv_style_underline);
        layoutStyleStrike = view.findViewById(R.id.layout_iv_style_strike);
        layoutStyleBoldItalic = view.findViewById(R.id.layout_iv_style_bold_italic);
        clickStyleRegular = view.findViewById(R.id.layout_iv_style_regular_click);
        clickStyleBold = view.findViewById(R.id.layout_iv_style_bold_click);
        clickStyleItalic = view.findViewById(R.id.layout_iv_style_italic_click);
        clickStyleUnderline = view.findViewById(R.id.layout_iv_style_underline_click);
        clickStyleStrike = view.findViewById(R.id.layout_iv_style_strike_click);
        clickStyleBoldItalic = view.findViewById(R.id.layout_iv_style_bold_italic_click);
        // Each style button reports to onClick, which tells them apart by view id.
        clickStyleRegular.setOnClickListener(this);
        clickStyleBold.setOnClickListener(this);
        clickStyleItalic.setOnClickListener(this);
        clickStyleUnderline.setOnClickListener(this);
        clickStyleStrike.setOnClickListener(this);
        clickStyleBoldItalic.setOnClickListener(this);
        ivShadowAdd = view.findViewById(R.id.iv_shadow_add);
        ivShadowSubtract = view.findViewById(R.id.iv_shadow_subtract);
        layoutShadowAdd = view.findViewById(R.id.ll_shadow_add);
        layoutShadowSubtract = view.findViewById(R.id.ll_shadow_subtract);
        tvShadowNumber = view.findViewById(R.id.tv_shadow_number);
        layoutChooseText = view.findViewById(R.id.ll_choose_text);
        layoutAddText = view.findViewById(R.id.ll_add_text);
        layoutColor = view.findViewById(R.id.ll_color);
        layoutFontText = view.findViewById(R.id.rl_font_text);
        recyclerTransition = view.findViewById(R.id.recyclerTransition);
        recyclerColor = view.findViewById(R.id.recyclerColor);
        recyclerGrayColor = view.findViewById(R.id.recyclerGrayColor);

        // The tab list scrolls horizontally; its items are the categories that initCategories
        // fills later.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerCategory.setLayoutManager(layoutManager);
        categoryAdapter = new TextPhotoAdapter(context, categories);
        recyclerCategory.setAdapter(categoryAdapter);
        categoryAdapter.setListener(this);

        clickAlignLeft.setOnClickListener(this);
        clickAlignCenter.setOnClickListener(this);
        clickAlignRight.setOnClickListener(this);

        // The animation choices are laid out three to a row, and the spacing decoration is given
        // the same column count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(3, 20, true);
        recyclerTransition.setLayoutManager(gridLayoutManager);
        animationAdapter = new TextAnimationAdapter(context, animations);
        recyclerTransition.setAdapter(animationAdapter);
        animationAdapter.setListener(this);
        recyclerTransition.addItemDecoration(itemDecoration);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerFont.setLayoutManager(linearLayoutManager);
        fontAdapter = new FontAdapter(context, fonts);
        recyclerFont.setAdapter(fontAdapter);
        fontAdapter.setListener(this);

        // The listener gets this panel and runs on every global layout pass of the font area, not
        // only the first.
        layoutFontText.getViewTreeObserver().addOnGlobalLayoutListener(new CustomTextViewListener(this,context));

        colorAdapter = new ColorAdapter(context);
        recyclerColor.setAdapter(colorAdapter);
        colorAdapter.setListener(this);

        grayColorAdapter = new GrayAdapter(context);
        recyclerGrayColor.setAdapter(grayColorAdapter);
        grayColorAdapter.setListener(this);

        // These run last because initCategories and initAnimations notify adapters created above,
        // and needFontReload checks that fontAdapter already exists.
        initCategories();
        initAnimations();
        loadFontsIfNeeded();

        setupShadowListeners();
    }


    @Override
    public void onColorSelected(int color) {
        if (listener != null) listener.onTextColorChanged(color);
    }

    /** Brings the colour at this palette position into view. */
    public void setColorIndex(int index) {
        recyclerColor.scrollToPosition(index);
    }

    /** Resets the panel's values and returns to the first tab once no text is left. */
    public void clearText() {
        setShadowText(0);
        // This only scrolls the palette; it neither picks a colour nor tells the listener.
        setColorIndex(0);
        hideEditor();
    }

    /** Returns to the first tab when no text is selected. */
    public void hideEditor() {
        hideAllLayouts();
        layoutChooseText.setVisibility(VISIBLE);
    }

    /** Reloads the font list after the font store has added packs. */
    public void refreshFonts() {
        // A load happens only when needFontReload finds a different total; added packs that leave
        // the count unchanged do not trigger one.
        loadFontsIfNeeded();
    }

    public void clearAnimationSelection() {
        animationAdapter.clearSelection();
    }

    public void selectAnimation(int index) {
        // Selection state lives in the adapter; this panel only delegates to it.
        animationAdapter.selectAnimation(index);
    }

    @Override
    public void onBindTextPhoto(int stylePos) {
        // Passes the tab adapter's bind callback on with the same position.
        if (listener != null)
            listener.onBindTextPhoto(stylePos);
    }

    @Override
    public void onPhotoChosen(int stylePos) {
        // Everything is hidden first so only the chosen tab's views show. A position outside 0 to
        // 4 leaves the panel blank, and position 1 shows both colour palettes and the font list
        // together.
        hideAllLayouts();
        switch (stylePos) {
            case 0:
                layoutChooseText.setVisibility(VISIBLE);
                break;
            case 1:
                layoutColor.setVisibility(VISIBLE);
                recyclerColor.setVisibility(VISIBLE);
                recyclerGrayColor.setVisibility(VISIBLE);
                recyclerFont.setVisibility(VISIBLE);
                layoutFontText.setVisibility(VISIBLE);
                break;
            case 2:
                recyclerTransition.setVisibility(VISIBLE);
                break;
            case 3:
                layoutTextStyle.setVisibility(VISIBLE);
                break;
            case 4:
                layoutTextFx.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Called before any tab content is shown, so views from the previous tab do not stay on
     * screen.
     */
    public void hideAllLayouts() {
        layoutChooseText.setVisibility(GONE);
        recyclerTransition.setVisibility(GONE);
        recyclerFont.setVisibility(GONE);
        recyclerColor.setVisibility(GONE);
        layoutFontText.setVisibility(GONE);
        layoutTextFx.setVisibility(GONE);
        layoutTextStyle.setVisibility(GONE);
        layoutColor.setVisibility(GONE);
    }

    @Override
    public void onAnimationChosen(int position) {
        if (listener != null)
            listener.onAnimationChosen(position);
    }

    @Override
    public void onOpenFonts() {
    }

    /**
     * The number is shown as given. The 0 to 10 bounds apply only to the add and subtract buttons.
     */
    public void setShadowText(int number) {
        tvShadowNumber.setText(String.valueOf(number));
    }

    @Override
    public void onFontSelected(int position, TextFont font) {
        if (listener != null) {
            listener.onFontSelected(position, font);
        }
    }

    @Override
    public void onMoreClick() {
        // The font adapter's more button is passed on as a request to open fonts.
        if (listener != null)
            listener.onOpenFonts();
    }

    public void scanFonts() {
        // The shared list is emptied at once, before the posted FontScanTask runs; basicFonts
        // starts empty and is handed to that task.
        fonts.clear();

        final List<TextFont> basicFonts = new ArrayList<>();
        MainThreadPoster.getInstance().post(new FontScanTask(this,basicFonts));
    }

    public void setOnChangeCustomTextListener(TextEditListener listener) {
        // Replaces any earlier listener; passing null stops all forwards.
        this.listener = listener;
    }

    @Override
    public void onShadowChanged(int sizeShadow) {
        if (listener != null) {
            listener.onShadowChanged(sizeShadow);
        }
    }

    @Override
    public void onAlignChanged(int align) {
        if (listener != null) {
            listener.onAlignChanged(align);
        }
    }

    @Override
    public void onStyleChanged(int style) {
        if (listener != null) {
            listener.onStyleChanged(style);
        }
    }

    @Override
    public void onViewTouched(View view, MotionEvent event) {
        int value;
        // The cases match the ids of layoutShadowSubtract and layoutShadowAdd, which
        // setupShadowListeners registers with this panel; any other view is ignored.
        switch (view.getId()) {
            case R.id.ll_shadow_subtract:
                // The shown text must parse as an integer, as setShadowText writes it. Example:
                // shown 0 gives -1, the display stays at 0, and the listener still receives -1.
                value = Integer.parseInt(tvShadowNumber.getText().toString()) - 1;
                if (value >= 0) {
                    tvShadowNumber.setText(String.valueOf(value));
                }
                if (listener != null) {
                    listener.onShadowChanged(-1);
                }
                break;
            case R.id.ll_shadow_add:
                value = Integer.parseInt(tvShadowNumber.getText().toString()) + 1;
                // The displayed value stays at 10 or below. The listener is sent the step of +1
                // even when the display does not change, so it receives deltas rather than the
                // shown number.
                if (value <= 10) {
                    tvShadowNumber.setText(String.valueOf(value));
                }
                if (listener != null) {
                    listener.onShadowChanged(1);
                }
                break;
            default:
                break;
        }
    }

    public void initCategories() {
        // Each name gets the tab at the same index in STYLE_TABS, and only the first starts
        // selected; with five names, index 4 maps to COLOR.
        String[] texts = getResources().getStringArray(R.array.array_text_category);
        int count = 0;
        for (String text : texts) {
            PhotoItem photoItem = new PhotoItem(text);
            if (count == 0) photoItem.setSelected(true);
            photoItem.setStyleTab(STYLE_TABS[count]);
            categories.add(photoItem);
            count++;
        }
        categoryAdapter.notifyDataSetChanged();
    }

    public final void initAnimations() {
        // Each animation is created unselected and then the first is marked selected; a tenth name
        // would run past the end of ANIMATION_TYPES.
        String[] names = getResources().getStringArray(R.array.array_text_animation);
        int count = 0;
        for (String name : names) {
            TextAnimation textAnimation = new TextAnimation(name, false, ANIMATION_TYPES[count]);
            if (count == 0) textAnimation.setSelected(true);
            animations.add(textAnimation);
            count++;
        }
        animationAdapter.notifyDataSetChanged();
    }

    private List<TextFont> getFontFromAssets() {

        // Each entry of the font asset folder becomes a path of the form font/<name> inside the
        // assets. With no activity, or when listing throws, the list comes back empty.
        List<TextFont> listFontNormal = new ArrayList<>();

        try {
            if (activity != null) {
                fontNames = activity.getAssets().list("font");
                if (fontNames != null)
                    for (String fontName : fontNames) {
                        try {
                            String font = "font/" + fontName;
                            listFontNormal.add(new TextFont("Video Marker", false, font));
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return listFontNormal;
    }

    private List<TextFont> getListFontFromSdCard() {
        // Only entries one level inside each subfolder of AppConfig.fontDir are collected, by
        // absolute path; files lying directly in the folder are skipped. Example: packA/a.ttf,
        // packA/b.ttf and x.ttf give two fonts.
        List<TextFont> listTextFont = new ArrayList<>();
        File folder = new File(AppConfig.fontDir);
        if (folder.exists()) {
            // A missing, empty or unreadable folder returns the empty list before any subfolder is
            // scanned.
            if (folder.list() == null || folder.list().length == 0) {
                return listTextFont;
            }
            if (folder.listFiles() != null) {
                for (File packDir : folder.listFiles()) {
                    if (packDir.isDirectory()) {
                        if (packDir.listFiles() != null) {
                            File[] fonts = packDir.listFiles();
                            if (fonts == null) continue;

                            for (File font : fonts) {
                                try {
                                    listTextFont.add(new TextFont("Video Marker", false, font.getAbsolutePath()));
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        return listTextFont;
    }

    public final void loadFonts() {
        // The load itself runs in FontLoadTask, posted through MainThreadPoster rather than done
        // inline.
        MainThreadPoster.getInstance().post(new FontLoadTask(this));
    }

    public final void loadFontsIfNeeded() {
        if (needFontReload()) loadFonts();
    }

    // Fonts need reloading unless the loaded count matches the asset fonts plus the font folders on the sd card
    public final boolean needFontReload() {
        // With no fontAdapter the answer is always true.
        boolean needReload = true;
        if (fontAdapter != null) {
            int currentNumFonts = fonts.size();
            File folder = new File(AppConfig.fontDir);
            // This value stays in use only when listing the asset folder throws.
            int assetCount = 10;
            try {
                assetCount = activity.getAssets().list("font").length;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Example: 8 asset fonts and 3 storage fonts expect 11. A new panel holding 0 loads,
            // and one already holding 11 does not. With no fonts anywhere, an empty panel counts
            // as loaded.
            int expectedNumFonts = folder.exists() && folder.listFiles() != null
                    ? assetCount + getListFontFromSdCard().size() : assetCount;
            if (currentNumFonts == expectedNumFonts) {
                needReload = false;
            }
        }
        return needReload;
    }

    @Override
    public void onClick(View v) {
        // Alignment codes sent are left 1, center 0, right 2; afterwards only the chosen option's
        // highlight layout is visible.
        switch (v.getId()) {
            case R.id.layout_iv_align_left_click:
                layoutAlignLeft.setVisibility(VISIBLE);
                layoutAlignCenter.setVisibility(GONE);
                layoutAlignRight.setVisibility(GONE);
                if (listener != null) {
                    listener.onAlignChanged(1);
                }
                break;
            case R.id.layout_iv_align_center_click:
                layoutAlignLeft.setVisibility(GONE);
                layoutAlignCenter.setVisibility(VISIBLE);
                layoutAlignRight.setVisibility(GONE);
                if (listener != null) {
                    listener.onAlignChanged(0);
                }
                break;
            case R.id.layout_iv_align_right_click:
                layoutAlignLeft.setVisibility(GONE);
                layoutAlignCenter.setVisibility(GONE);
                layoutAlignRight.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onAlignChanged(2);
                }
                break;

            // Style codes are Typeface.NORMAL, BOLD, ITALIC and BOLD_ITALIC (0 to 3), plus 4 for
            // underline and 5 for strike. Those two lie outside Typeface's constants, so the
            // listener must tell them apart by value. Each case shows only its own highlight
            // layout.
            case R.id.layout_iv_style_regular_click:
                layoutStyleRegular.setVisibility(VISIBLE);
                layoutStyleBold.setVisibility(GONE);
                layoutStyleItalic.setVisibility(GONE);
                layoutStyleUnderline.setVisibility(GONE);
                layoutStyleStrike.setVisibility(GONE);
                layoutStyleBoldItalic.setVisibility(GONE);
                ivStyleRegular.setSelected(true);
                if (listener != null) {
                    listener.onStyleChanged(Typeface.NORMAL);
                }
                break;
            case R.id.layout_iv_style_bold_click:
                layoutStyleRegular.setVisibility(GONE);
                layoutStyleBold.setVisibility(VISIBLE);
                layoutStyleItalic.setVisibility(GONE);
                layoutStyleUnderline.setVisibility(GONE);
                layoutStyleStrike.setVisibility(GONE);
                layoutStyleBoldItalic.setVisibility(GONE);
                ivStyleBold.setSelected(true);
                if (listener != null) {
                    listener.onStyleChanged(Typeface.BOLD);
                }
                break;
            case R.id.layout_iv_style_italic_click:
                layoutStyleRegular.setVisibility(GONE);
                layoutStyleBold.setVisibility(GONE);
                layoutStyleItalic.setVisibility(VISIBLE);
                layoutStyleUnderline.setVisibility(GONE);
                layoutStyleStrike.setVisibility(GONE);
                layoutStyleBoldItalic.setVisibility(GONE);
                ivStyleItalic.setSelected(true);
                if (listener != null) {
                    listener.onStyleChanged(Typeface.ITALIC);
                }
                break;
            case R.id.layout_iv_style_underline_click:
                layoutStyleRegular.setVisibility(GONE);
                layoutStyleBold.setVisibility(GONE);
                layoutStyleItalic.setVisibility(GONE);
                layoutStyleUnderline.setVisibility(VISIBLE);
                layoutStyleStrike.setVisibility(GONE);
                layoutStyleBoldItalic.setVisibility(GONE);
                ivStyleUnderline.setSelected(true);
                if (listener != null) {
                    listener.onStyleChanged(4);
                }
                break;
            case R.id.layout_iv_style_strike_click:
                layoutStyleRegular.setVisibility(GONE);
                layoutStyleBold.setVisibility(GONE);
                layoutStyleItalic.setVisibility(GONE);
                layoutStyleUnderline.setVisibility(GONE);
                layoutStyleStrike.setVisibility(VISIBLE);
                layoutStyleBoldItalic.setVisibility(GONE);
                ivStyleStrike.setSelected(true);
                if (listener != null) {
                    listener.onStyleChanged(5);
                }
                break;
            case R.id.layout_iv_style_bold_italic_click:
                layoutStyleRegular.setVisibility(GONE);
                layoutStyleBold.setVisibility(GONE);
                layoutStyleItalic.setVisibility(GONE);
                layoutStyleUnderline.setVisibility(GONE);
                layoutStyleStrike.setVisibility(GONE);
                layoutStyleBoldItalic.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onStyleChanged(Typeface.BOLD_ITALIC);
                }
                break;
            default:
                break;

        }
    }

    public final void setupShadowListeners() {
        // Both shadow layouts get this panel as their handler, and onViewTouched tells them apart
        // by id.
        AppUtils.setClickListener(layoutShadowSubtract, this);
        AppUtils.setClickListener(layoutShadowAdd, this);
    }
}
