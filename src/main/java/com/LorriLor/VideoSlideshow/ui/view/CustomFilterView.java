/*
 * A compound view that inflates a layout with two horizontal RecyclerViews, one listing filter
 * names read from a string array and one listing local images, plus a label showing the photo
 * count. The filter list is filled during construction with its first entry selected. Images
 * arrive later through setLocalImages, which also marks the first one selected. Click handlers are
 * passed straight through to the two adapters.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.makemyvideo.videoshowsliding.editvideo.R;

import slideshow.app.core.listener.FilterClickListener;
import slideshow.app.core.listener.ImageClickListener;
import app.video.editor.data.FilterItem;
import app.editor.adapter.FilterAdapter;
import app.editor.adapter.ImageAdapter;

import java.util.ArrayList;

public class CustomFilterView extends LinearLayout {

    private RecyclerView filterList, imageList;
    private FilterAdapter filterAdapter;
    private ImageAdapter imageAdapter;
    private TextView photoCountText;
    /**
     * These lists are handed to the adapters at construction and later changed in place, each
     * change followed by notifyDataSetChanged.
     */
    private ArrayList<FilterItem> filterItems = new ArrayList<>();
    private ArrayList<LocalImage> imageItems = new ArrayList<>();

    public CustomFilterView(Context context) {
        this(context, null);
    }

    public CustomFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with attachToRoot false and then added explicitly, so its layout params are
        // generated for this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_filter_view, this, false);
        addView(view);

        filterList = view.findViewById(R.id.recyclerFilter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(linearLayoutManager);

        filterAdapter = new FilterAdapter(context, filterItems);
        filterList.setAdapter(filterAdapter);

        imageList = view.findViewById(R.id.recyclerImage);
        LinearLayoutManager imageLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        imageList.setLayoutManager(imageLayoutManager);

        imageAdapter = new ImageAdapter(context, imageItems);
        imageList.setAdapter(imageAdapter);

        loadFilters();

        photoCountText = view.findViewById(R.id.tvNumberPhoto);
    }

    /** Fills the filter list from resources and selects the first entry. */
    private void loadFilters() {
        String[] textFilters = getContext().getResources().getStringArray(R.array.array_text_filter);

        for (int i = 0; i < textFilters.length; i++) {
            FilterItem item = new FilterItem(textFilters[i], false);

            // Only index 0 starts selected; every other filter is created unselected.
            if (i == 0) {
                item.setSelected(true);
            }
            filterItems.add(item);
        }
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * position must be a valid index into the filter list.
     */
    public void selectFilter(int position) {
        // Scrolls after selecting, so the newly selected filter is brought on screen.
        filterAdapter.selectItem(position);
        filterList.scrollToPosition(position);
    }

    public void setLocalImages(ArrayList<LocalImage> localImages) {
        // Replaces the whole image list rather than appending to it.
        imageItems.clear();
        imageItems.addAll(localImages);
        // localImages must not be empty, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        imageItems.get(0).setSelected(true);
        imageAdapter.notifyDataSetChanged();
    }

    public void setNumberPhoto(int number) {
        // The count is formatted into a string resource, so the wording comes from resources and
        // only the number comes from the caller.
        photoCountText.setText(getContext().getString(R.string.text_filter_total_photos, number));
    }

    public void setOnClickItemFilter(FilterClickListener listener) {
        filterAdapter.setListener(listener);
    }

    public void setOnClickItemImage(ImageClickListener listener) {
        imageAdapter.setListener(listener);
    }
}
