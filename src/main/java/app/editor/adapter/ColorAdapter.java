/*
 * Shows a fixed list of color swatches in a RecyclerView and reports the tapped color. The
 * constructor reads the color strings from a string-array resource once. Binding paints each row's
 * image with the string at its position, and a tap parses the same string again and hands the
 * resulting int to the listener set with setListener.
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

public class ColorAdapter extends RecyclerView.Adapter{

    public Context context;
    /**
     * Entries must be in a form Color.parseColor accepts, such as "#FF0000"; an entry it cannot
     * parse throws IllegalArgumentException when its row is bound or tapped.
     */
    public String[] colors;
    public ColorListener listener;

    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    public ColorAdapter(Context context) {
        this.context = context;
        colors = context.getResources().getStringArray(R.array.array_color);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_color,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ColorViewHolder)holder).imageView.setBackgroundColor(Color.parseColor(colors[position]));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
    private class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final ImageView imageView;
        public ColorViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgColor);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Until setListener is called with a listener, taps do nothing.
            if(listener != null) {
                int color = Color.parseColor(colors[getAdapterPosition()]);
                listener.onColorSelected(color);
            }
        }
    }

    public interface ColorListener {
        void onColorSelected(int color);
    }
}
