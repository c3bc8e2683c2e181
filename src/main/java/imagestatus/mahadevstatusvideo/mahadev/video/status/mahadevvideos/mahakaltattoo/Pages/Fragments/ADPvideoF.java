/*
 * Adapter for a list of video file paths. Each row's JCVideoPlayerStandard is set up in
 * list-screen mode on its path with an empty title. Glide loads a thumbnail for the player from
 * the same path as a bitmap. The share and delete buttons call SavedVideoList's static ShareVideo
 * and DeleteVideo with the path itself rather than a position, and the download button is hidden.
 * addAll replaces the list, and getList returns a copy of it.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.util.ArrayList;
import java.util.List;

public class ADPvideoF extends RecyclerView.Adapter<ADPvideoF.MyView> {
    private Context mContext;
    private String TAG = "ADPvideoF";
    /**
     * Only addAll writes this list and getList returns a copy, so it is never exposed directly.
     */
    private List<String> list = new ArrayList<>();

    public class MyView extends RecyclerView.ViewHolder {
        public LinearLayout ll_main, ll_share, ll_download, ll_delete;
        public JCVideoPlayerStandard jcVideoPlayerStandard;


        public MyView(View view) {
            super(view);
            ll_main = view.findViewById(R.id.ll_main);
            ll_share = view.findViewById(R.id.ll_share);
            ll_download = view.findViewById(R.id.ll_download);
            ll_delete = view.findViewById(R.id.ll_delete);
            jcVideoPlayerStandard = view.findViewById(R.id.videoplayer);
        }
    }


    public ADPvideoF(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ADPvideoF.MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_videoview, parent, false);

        return new ADPvideoF.MyView(itemView);
    }

    @Override
    public void onBindViewHolder(final ADPvideoF.MyView holder, final int position) {

        // Download is hidden on every bind; each row shows only share and delete beside the
        // player.
        holder.ll_download.setVisibility(View.GONE);

        // Read once per bind; the share and delete listeners below close over this string and act
        // on the path the row showed when it was bound.
        String vpath = list.get(position);
        holder.jcVideoPlayerStandard.setUp(vpath, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");

        // asBitmap asks Glide for a single still bitmap, which is drawn into the player's own
        // thumbnail view until playback starts.
        Glide.with(mContext).asBitmap().load(list.get(position)).centerCrop().into(holder.jcVideoPlayerStandard.thumbImageView);

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedVideoList.ShareVideo(vpath);
            }
        });
        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedVideoList.DeleteVideo(vpath);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Same replace-not-append rule as the image adapters; every row is rebound afterwards.
     */
    public void addAll(ArrayList<String> videoPaths) {
        list.clear();
        list.addAll(videoPaths);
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
