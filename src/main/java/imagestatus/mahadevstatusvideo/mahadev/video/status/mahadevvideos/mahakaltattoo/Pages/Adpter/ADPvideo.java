/*
 * Lists status videos from thumbnail paths given to addAll, setting up a list-style JCVideoPlayer
 * for each row with its thumbnail shown until playback. Each video address is derived from the
 * thumbnail path. The share and download buttons pass that address, with an action code, to the
 * static MahadevSatus.StartDownloand.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.MahadevSatus;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.util.ArrayList;
import java.util.List;

public class ADPvideo extends RecyclerView.Adapter<ADPvideo.MyView> {

    private String TAG = "ADPvideo";
    private Context mContext;
    private List<String> list = new ArrayList<>();

    public class MyView extends RecyclerView.ViewHolder {

        public LinearLayout ll_main, ll_share, ll_download, ll_delete;
        private LinearLayout nativeAdContainer;
        public JCVideoPlayerStandard jcVideoPlayerStandard;
        private NativeAd nativeAd;

        public MyView(View view) {
            super(view);
            ll_main = view.findViewById(R.id.ll_main);
            ll_share = view.findViewById(R.id.ll_share);
            ll_download = view.findViewById(R.id.ll_download);
            ll_delete = view.findViewById(R.id.ll_delete);
            jcVideoPlayerStandard = view.findViewById(R.id.videoplayer);
            nativeAdContainer = view.findViewById(R.id.native_ad_container);


        }
    }


    public ADPvideo(Context c) {
        mContext = c;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_videoview, parent, false);

        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {

        // Delete is hidden on every bind, since this list offers only share and download.
        holder.ll_delete.setVisibility(View.GONE);

        // Maps the bundled asset thumbnail prefix to the remote video base path and every "jpg" to
        // "mp4", so ".../android_asset/thumb/om.jpg" becomes the base path plus "om.mp4". A path
        // without that prefix keeps its start but still gets the extension swap.
        String vpath = list.get(position).replace("file:///android_asset/thumb/","http://videos.example/Status/Videos/Final/Mahadev/").replace("jpg","mp4");

        // The empty string is the player's title argument.
        holder.jcVideoPlayerStandard.setUp(
                vpath, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST,
                ""
        );



            // The thumbnail loads from the original path, not the rewritten video address.
            Glide.with(mContext)
                    .load(list.get(position))
                    .centerCrop().into(holder.jcVideoPlayerStandard.thumbImageView);


        // Each lambda captures the vpath computed for this binding; share sends code "2" and
        // download sends "3".
        holder.ll_share.setOnClickListener(v -> {
            MahadevSatus.StartDownloand(position+"","2",vpath);
        });
        holder.ll_download.setOnClickListener(v -> {
          MahadevSatus.StartDownloand(position+"","3",vpath);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(ArrayList<String> data) {
        // Clearing before adding makes this replace the contents rather than extend them.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }
}
