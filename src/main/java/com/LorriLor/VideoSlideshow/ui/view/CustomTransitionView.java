/*
 * Builds, in its constructor, a horizontal RecyclerView with one row for each TransitionType
 * value, labelled from the enum name and with only RANDOM marked as selected. The adapter calls
 * back this view through the editor package's TransitionListener, and onTransitionChosen forwards
 * the chosen type to the video-editor package's TransitionListener set by the caller. The two
 * interfaces share a simple name but are different types.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.editor.adapter.TransitionAdapter;
import app.slideshow.editor.model.TransitionItem;
import app.slideshow.editor.util.ResourceHelper;
import app.video.editor.listener.TransitionListener;

/**
 * The editor's transition panel: one row per transition type, RANDOM selected at the start.
 */
public class CustomTransitionView extends LinearLayout implements app.slideshow.editor.listener.TransitionListener {

    /**
     * This is the imported video-editor listener, not the editor-package interface this class
     * implements.
     */
    private TransitionListener listener;

    public CustomTransitionView(Context context) {
        this(context, null);
    }

    public CustomTransitionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTransitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RecyclerView recycler = new RecyclerView(context);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        List<TransitionItem> items = new ArrayList<>();
        for (ResourceHelper.TransitionType type : ResourceHelper.TransitionType.values()) {
            // The first letter is kept and the rest is lowercased, so "RANDOM" becomes "Random".
            String name = type.name().charAt(0) + type.name().substring(1).toLowerCase();
            TransitionItem item = new TransitionItem(name, type);
            item.setSelected(type == ResourceHelper.TransitionType.RANDOM);
            items.add(item);
        }
        TransitionAdapter adapter = new TransitionAdapter(context, items);
        adapter.setListener(this);
        recycler.setAdapter(adapter);
        // The list fills the panel's width and takes its own content height.
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnClickItemTransitionListener(TransitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTransitionChosen(ResourceHelper.TransitionType type) {
        // With no listener set, a choice is dropped.
        if (listener != null) listener.onClickItemTransition(type);
    }
}
