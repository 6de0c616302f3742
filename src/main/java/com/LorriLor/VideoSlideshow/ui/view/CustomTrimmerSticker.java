/*
 * Shows a list of LocalImage items in a horizontally scrolling RecyclerView backed by a
 * StickerImageAdapter. Every constructor leads into initView, which inflates the layout and
 * connects the adapter to the shared localImages list. setLocalImages later refills that same list
 * and tells the adapter to redraw.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.makemyvideo.videoshowsliding.editvideo.R;

import app.editor.adapter.StickerImageAdapter;

import java.util.ArrayList;

/**
 * Subclass of LinearLayout that shows local images in a horizontal list.
 */
public class CustomTrimmerSticker extends LinearLayout {
    public StickerImageAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * The adapter receives this exact list object in initView, so updates must change its contents
     * in place. Assigning a new list here would leave the adapter showing the old one.
     */
    public ArrayList<LocalImage> localImages = new ArrayList<>();

    public CustomTrimmerSticker(Context context) {
        this(context, null);
    }

    public CustomTrimmerSticker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTrimmerSticker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // The view is inflated with attachToRoot false and then added by hand, so the layout's
        // root becomes one child of this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_trimmer_sticker, this, false);
        this.addView(view);
        recyclerView = view.findViewById(R.id.recyclerImage);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new StickerImageAdapter(context, localImages);
        recyclerView.setAdapter(adapter);
    }

    public void setLocalImages(ArrayList<LocalImage> rawLocalImages) {
        // A null argument leaves the current images untouched. Otherwise the list is emptied,
        // refilled in order, and the whole adapter is refreshed.
        if (localImages != null && rawLocalImages != null) {
            localImages.clear();
            localImages.addAll(rawLocalImages);
            adapter.notifyDataSetChanged();
        }
    }
}
