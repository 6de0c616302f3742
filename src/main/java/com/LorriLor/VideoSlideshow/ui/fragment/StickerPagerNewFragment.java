/*
 * Shows one sticker pack as a four-column RecyclerView grid of thumbnails. The adapter's list
 * holds the same pack object once per image, so its size equals the pack's getTotalImage. The list
 * and adapter are rebuilt on every onCreateView, even when the cached view tree is reused, so
 * entries never pile up when the view is re-created.
 */
package com.LorriLor.VideoSlideshow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.LorriLor.VideoSlideshow.ui.adapter.sticker.ListStickerNewThumbAdapter;
import com.privoza.networklibs.core.model.ListSticker;
import com.makemyvideo.videoshowsliding.editvideo.R;

import java.util.ArrayList;
import java.util.List;

public class StickerPagerNewFragment extends Fragment {
    public RecyclerView recyclerStickerNew;
    public ListStickerNewThumbAdapter thumbAdapter;
    public List<ListSticker> stickers;
    /**
     * Inflated and bound only once; later onCreateView calls return this same tree.
     */
    public View rootView;
    public ListSticker sticker;

    public StickerPagerNewFragment() {
    }

    /**
     * The pack is also kept in the arguments Bundle, so an instance the system re-creates through
     * the no-argument constructor gets it back in onCreate.
     */
    public static StickerPagerNewFragment newInstance(ListSticker sticker) {
        StickerPagerNewFragment fragment = new StickerPagerNewFragment();
        fragment.sticker = sticker;
        Bundle args = new Bundle();
        args.putParcelable("sticker", sticker);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            sticker = getArguments().getParcelable("sticker");
        }
    }

    public final void setupRecycler() {
        // A new empty list is created on each call, and the adapter gets this very list, which
        // addStickerItems then fills.
        stickers = new ArrayList<>();
        thumbAdapter = new ListStickerNewThumbAdapter(getActivity(), stickers);
        recyclerStickerNew.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerStickerNew.setAdapter(thumbAdapter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_sticker_pager_new, container, false);
            ButterKnife.bind(this, rootView);
        }

        // Runs outside the rootView check, so every onCreateView starts from an empty list.
        setupRecycler();
        addStickerItems();
        return rootView;
    }

    // One thumbnail entry per image of the sticker pack.
    public final void addStickerItems() {
        if(sticker != null) {
            // A pack with 12 images gives 12 entries, three rows of four; a total of 0 or less
            // adds nothing.
            for(int i = 0; i < sticker.getTotalImage(); ++i) {
                stickers.add(sticker);
            }

            // Needed because the items are added after the adapter was set on the RecyclerView.
            thumbAdapter.notifyDataSetChanged();
        }

    }
}
