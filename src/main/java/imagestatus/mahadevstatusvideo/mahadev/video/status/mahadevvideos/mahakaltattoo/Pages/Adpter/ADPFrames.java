/*
 * Shows a grid of frame or font previews built from a list of location strings. The type passed to
 * the constructor picks one mode for every row. A row binds either as a text sample drawn with a
 * font file or as an image loaded through Glide. addAll replaces the whole list and redraws.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.util.ArrayList;
import java.util.List;

public class ADPFrames extends RecyclerView.Adapter<ADPFrames.MyView> {

    private Context mContext;
    private List<String> list = new ArrayList<>();
    /**
     * Compared against ".ttf" on each bind; any other value, including this default empty string,
     * selects image mode.
     */
    private String type = "";
    public class MyView extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView txt_text;
        public CardView cardview;

        public MyView(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            txt_text = view.findViewById(R.id.txt_text);
            cardview = view.findViewById(R.id.cardview);
        }
    }


    public ADPFrames(Context c, String type) {
        mContext = c;
        this.type = type;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frames_item, parent, false);

        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {

        // Both branches set both visibilities because holders are recycled and may come from a row
        // last bound in the other mode.
        if (type.equals(".ttf")) {
            String replace = list.get(position).replace("file://", "");
            holder.cardview.setVisibility(View.GONE);
            holder.txt_text.setVisibility(View.VISIBLE);

            try {

                holder.txt_text.setTypeface(Typeface.createFromFile(replace));

            } catch (Exception e) {
                Log.e("@@@", "" + e.getMessage());
                e.printStackTrace();
            }
        } else {

            holder.cardview.setVisibility(View.VISIBLE);
            holder.txt_text.setVisibility(View.GONE);

            Glide.with(mContext)
                    .load(list.get(position))
                    .placeholder(R.drawable.bg_frame_broder)
                    .into(holder.img);

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(ArrayList<String> data) {
        // Clearing first makes a repeated call replace the contents rather than append to them.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }
}
