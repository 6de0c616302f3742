/*
 * Shows gray swatches from the gray_color string array and reports the tapped one, working the
 * same way as ColorAdapter. The strings are read once in the constructor. Each bound row's image
 * gets the parsed color as its background, and a tap parses the string at the holder's adapter
 * position again before calling the listener.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.makemyvideo.videoshowsliding.editvideo.R;

public class GrayAdapter extends RecyclerView.Adapter{

    public Context context;
    public String[] colors;
    /**
     * Typed as ColorAdapter.ColorListener, so a single listener object can be given to both
     * adapters.
     */
    public ColorAdapter.ColorListener listener;

    public void setListener(ColorAdapter.ColorListener listener) {
        this.listener = listener;
    }

    public GrayAdapter(Context context) {
        this.context = context;
        colors = context.getResources().getStringArray(R.array.gray_color);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GrayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_color,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GrayViewHolder)holder).imageView.setBackgroundColor(Color.parseColor(colors[position]));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
    private class GrayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final ImageView imageView;
        public GrayViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgColor);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps before setListener, or after it is set to null, are ignored.
            if(listener != null) {
                int color = Color.parseColor(colors[getAdapterPosition()]);
                listener.onColorSelected(color);
            }
        }
    }

    public interface GrayListener {

    }
}
