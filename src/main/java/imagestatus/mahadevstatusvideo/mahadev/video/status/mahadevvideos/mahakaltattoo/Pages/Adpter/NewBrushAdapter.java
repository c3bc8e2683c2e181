/*
 * Shows brush images from a list of URI strings and reports taps to an optional listener. Each
 * holder handles its own clicks and forwards them with the adapter position. The owner must call
 * setClickListener to react; until then, taps are ignored.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.util.ArrayList;
import java.util.List;

public class NewBrushAdapter extends RecyclerView.Adapter<NewBrushAdapter.MyViewHolder> {
    private EffectItemClickListener clickListener;
    private Context mContext;
    private List<String> filters_res = new ArrayList<>();

    public NewBrushAdapter(Activity activity, ArrayList<String> arrayList) {
        this.mContext = activity;
        // Keeps the caller's list itself, so later changes to it show once the owner notifies the
        // adapter.
        this.filters_res = arrayList;
    }

    public void setClickListener(EffectItemClickListener effectItemClickListener) {
        this.clickListener = effectItemClickListener;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_brush, viewGroup, false));
    }

    public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {
        String string = this.filters_res.get(position);
        System.out.println("emoji_path......................" + string);
        try {
            // Clears any image left from the recycled holder's previous row; Glide then shows the
            // launcher icon as a placeholder until the new image loads.
            myViewHolder.iv_main_gallery.setImageResource(0);
            myViewHolder.iv_main_gallery.setImageBitmap(null);
            Debug.e("Brush ADP", ":::" + this.filters_res.get(position));
            Glide.with(this.mContext).load(Uri.parse(this.filters_res.get(position))).placeholder(R.mipmap.ic_launcher).into(myViewHolder.iv_main_gallery);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public int getItemCount() {
        return this.filters_res.size();
    }

    /**
     * Receives the tapped view and its adapter position.
     */
    public interface EffectItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_main_gallery;

        public MyViewHolder(View view) {
            super(view);
            this.iv_main_gallery = view.findViewById(R.id.iv_main_gallery);
            view.setTag(view);
            // The row and its image register the same handler. A tap on the image arrives with the
            // image view, and other taps arrive with the row view.
            view.setOnClickListener(this);
            this.iv_main_gallery.setOnClickListener(this);
        }

        public void onClick(View view) {
            if (NewBrushAdapter.this.clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has no
                // current position, for example during a pending layout update, and that value is
                // passed on unchanged.
                NewBrushAdapter.this.clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
