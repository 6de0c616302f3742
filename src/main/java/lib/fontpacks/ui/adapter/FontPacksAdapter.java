/*
 * A RecyclerView adapter over a shared list of FontPacks; each row shows the zip name and the font
 * count, and a tap passes the pack and its position to OnPackClickListener. removeItem finds a
 * pack by MD5, removes it with an animation, and when the list becomes empty it schedules the
 * empty view after itemAnimDelay. setEmptyView and setItemAnimDelay need to be called before any
 * removal; with no empty view set, nothing appears when the list empties.
 */
package lib.fontpacks.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makemyvideo.videoshowsliding.editvideo.R;
import com.privoza.networklibs.core.model.FontPacks;

import lib.fontpacks.ui.listener.OnPackClickListener;

import java.util.List;

/**
 * The font packs not yet installed. An installed pack is removed; when none is left the empty view
 * shows once the removal animation has run. displayMode -1 (offline) shows the rows dimmed.
 */
public class FontPacksAdapter extends RecyclerView.Adapter<FontPacksAdapter.Holder> {
    public final Context context;
    public final List<FontPacks> packs;
    public final OnPackClickListener listener;
    public final int displayMode;
    public LinearLayout emptyView;
    public long itemAnimDelay;

    public FontPacksAdapter(Context context, List<FontPacks> packs, OnPackClickListener listener, int displayMode) {
        this.context = context;
        this.packs = packs;
        this.listener = listener;
        this.displayMode = displayMode;
    }

    public void setEmptyView(LinearLayout emptyView) {
        this.emptyView = emptyView;
    }

    public void setItemAnimDelay(long delay) {
        itemAnimDelay = delay;
    }

    /**
     * Only the first pack with a matching MD5 is removed, and an unknown MD5 removes nothing. The
     * empty check runs either way, so calling this on an already empty list posts the empty view
     * again.
     */
    public void removeItem(String md5) {
        for (int i = 0; i < packs.size(); i++) {
            if (packs.get(i).getMd5Code().equals(md5)) {
                packs.remove(i);
                // notifyItemRemoved is used instead of a full refresh so the row animates out;
                // e.g. removing index 2 of 5 moves the two later rows up by one.
                notifyItemRemoved(i);
                break;
            }
        }
        if (packs.isEmpty() && emptyView != null) {
            // Delayed by itemAnimDelay so the empty view shows after the removal animation; a
            // delay of 0 simply posts it to the view's queue.
            emptyView.postDelayed(() -> emptyView.setVisibility(View.VISIBLE), itemAnimDelay);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_font_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FontPacks pack = packs.get(position);
        holder.name.setText(pack.getNameZip());
        holder.count.setText(String.valueOf(pack.getTotalFonts()));
        // displayMode -1 dims every row to half opacity and any other value shows rows at full
        // opacity; taps stay active either way.
        holder.itemView.setAlpha(displayMode == -1 ? 0.5f : 1f);
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView count;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_font_pack_name);
            count = itemView.findViewById(R.id.txt_font_pack_count);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // The position is read when the tap happens, so it matches packs after earlier
                // removals; taps that report NO_POSITION are ignored.
                if (position != RecyclerView.NO_POSITION) listener.onPackClicked(packs.get(position), position);
            });
        }
    }
}
