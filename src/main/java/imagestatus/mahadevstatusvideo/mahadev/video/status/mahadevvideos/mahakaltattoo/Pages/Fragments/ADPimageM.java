/*
 * Adapter for the image grid of the ImageMahadev screen. It is built on the item layout shared
 * with the other image adapters, with the delete button hidden. Each URL or path is drawn by Glide
 * with a center crop. Taps call ImageMahadev's static CliclItems with the row position as text and
 * 1 for the image, 2 for share or 3 for download. addAll swaps in a new list in one step.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.util.ArrayList;
import java.util.List;

public class ADPimageM extends RecyclerView.Adapter<ADPimageM.MyView>{
    private Context mContext;
    private String TAG = "ADPimageM";
    /**
     * Holds the shown paths in display order; getItemCount reports its size and onBindViewHolder
     * indexes into it.
     */
    private List<String> list = new ArrayList<>();
    public class MyView extends RecyclerView.ViewHolder {
        public ImageView img;public LinearLayout ll_main;
        public LinearLayout ll_share,ll_download,ll_delete;

        public MyView(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            ll_main = view.findViewById(R.id.ll_main);
            ll_share = view.findViewById(R.id.ll_share);
            ll_download = view.findViewById(R.id.ll_download);
            ll_delete = view.findViewById(R.id.ll_delete);

        }
    }


    public ADPimageM(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_imges, parent, false);

        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {

        // Every bound cell loses its delete button, since this grid only opens, shares or
        // downloads.
        holder.ll_delete.setVisibility(View.GONE);

        Glide.with(mContext).load(list.get(position)).centerCrop().into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Row 7, for example, arrives at ImageMahadev as ("7", 1).
                ImageMahadev.CliclItems(position+"",1);
            }
        });
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageMahadev.CliclItems(position+"",2);
            }
        });
        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageMahadev.CliclItems(position+"",3);
            }
        });


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clear, add, then notify: the grid always mirrors exactly the last list passed in, never a
     * merge of two.
     */
    public void addAll(ArrayList<String> imagePaths) {
        list.clear();
        list.addAll(imagePaths);
        notifyDataSetChanged();
    }
}
