/*
 * Feeds a RecyclerView with filter preview rows: each ThumbnailItem gives its bitmap to the row's
 * image view and its filterName to the text view. The adapter owns its list and fills it only
 * through addAll, which clears it first. Item count and positions therefore always match the last
 * list passed in.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.utils.ThumbnailItem;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists filter thumbnails with their names. Taps are read by the screen from the RecyclerView,
 * with adapter positions matching the order given to addAll.
 */
public class AdpInsta extends RecyclerView.Adapter<AdpInsta.MyView> {

    private Context mContext;
    /**
     * Starts empty and is never null, so getItemCount returns 0 until addAll runs.
     */
    private List<ThumbnailItem> list = new ArrayList<>();

    public class MyView extends RecyclerView.ViewHolder {

        public ImageView img_thumb;
        public TextView txt_filter_name;

        public MyView(View view) {
            super(view);
            img_thumb = view.findViewById(R.id.img_thumb);
            txt_filter_name = view.findViewById(R.id.txt_filter_name);
        }
    }

    public AdpInsta(Context c) {
        mContext = c;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_insta, parent, false);

        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {
        // Both values are read from the item at the same position, so each preview stays paired
        // with its own filter name.
        holder.img_thumb.setImageBitmap(list.get(position).image);
        holder.txt_filter_name.setText(list.get(position).filterName);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the contents rather than appending.
     */
    public void addAll(List<ThumbnailItem> data) {
        list.clear();
        list.addAll(data);
        // Every visible row is rebound, since the new list may differ at any position.
        notifyDataSetChanged();
    }
}
