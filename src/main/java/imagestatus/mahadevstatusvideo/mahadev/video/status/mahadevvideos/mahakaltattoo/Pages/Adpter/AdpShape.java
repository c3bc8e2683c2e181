/*
 * Shows shape pictures that Glide loads from the app's assets. Each string in the list is a bare
 * file name that is appended to the "shape" asset folder URI at bind time. Callers must therefore
 * pass names, not full paths. Each addAll replaces the whole list.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.util.ArrayList;

/**
 * Lists the mask shapes by their file names in the "shape" asset folder. Taps are read by the
 * screen from the RecyclerView.
 */
public class AdpShape extends RecyclerView.Adapter<AdpShape.MyView> {

    private Context mContext;
    /**
     * Holds names relative to the shape folder; an empty list shows no rows.
     */
    private ArrayList<String> list = new ArrayList<>();

    public class MyView extends RecyclerView.ViewHolder {

        public ImageView img_shape;

        public MyView(View view) {
            super(view);
            img_shape = view.findViewById(R.id.img_shape);
        }
    }

    public AdpShape(Context c) {
        mContext = c;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_shape, parent, false);

        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {
        Glide.with(mContext)
                .load("file:///android_asset/shape/" + list.get(position))
                .into(holder.img_shape);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the contents rather than appending.
     */
    public void addAll(ArrayList<String> data) {
        list.clear();
        list.addAll(data);
        // Every visible row is rebound, because the whole list may have changed.
        notifyDataSetChanged();
    }
}
