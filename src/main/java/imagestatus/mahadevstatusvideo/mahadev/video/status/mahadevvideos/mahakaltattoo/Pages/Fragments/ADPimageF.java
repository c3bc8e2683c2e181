/*
 * Adapter for the saved-images grid, using the same item layout as the other image adapters but
 * with the download button hidden. Each image is loaded by Glide, center-cropped. Taps go to
 * SavedImageList's static CliclItems as the bound position in text plus a code for the tapped
 * view: 1 for the image, 2 for share, 4 for delete. addAll replaces the list wholesale, and
 * getList hands out a copy for the fragment to work from.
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

public class ADPimageF extends RecyclerView.Adapter<ADPimageF.MyView>{
    private Context mContext;
    private String TAG = "ADPimageF";
    /**
     * Private and changed only by addAll. addAll copies its argument in, and getList copies the
     * list out, so no outside code holds a live reference to it.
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


    public ADPimageF(Context mContext) {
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

        // Download is hidden on every bind, leaving share and delete as the cell's buttons.
        holder.ll_download.setVisibility(View.GONE);

        // Loaded center-cropped so the cell is filled regardless of the image's shape.
        Glide.with(mContext).load(list.get(position)).centerCrop().into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SavedImageList.CliclItems(position+"",1);
            }
        });
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedImageList.CliclItems(position+"",2);
            }
        });
        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedImageList.CliclItems(position+"",3);
            }
        });
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 4 appears only in this adapter; the other two image adapters hide delete
                // and send only codes 1 to 3.
                SavedImageList.CliclItems(position+"",4);
            }
        });



    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears first, so the argument becomes the whole content; passing an empty list leaves an
     * empty grid.
     */
    public void addAll(ArrayList<String> imagePaths) {
        list.clear();
        list.addAll(imagePaths);
        notifyDataSetChanged();
    }

    /**
     * A copy of the paths this adapter shows, in their order. It stays as it was while a rescan
     * refills the fragment's list on its worker thread.
     */
    public ArrayList<String> getList() {
        return new ArrayList<>(list);
    }
}
