/*
 * Binds a list of image URL strings to RecyclerView rows, where a null entry stands for a loading
 * spinner row. The constructor adds a scroll listener that fires OnLoadMoreListener when the last
 * visible item comes within visibleThreshold of the end. It then latches isLoading until setLoaded
 * is called. Taps on an item's image, share or download area pass the row position and an action
 * code to StatusList.CliclItemsStatus. The RecyclerView must already have a LinearLayoutManager,
 * or a subclass such as GridLayoutManager, when the adapter is constructed.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.WAdp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as given, not copied; StatusList adds to and removes from this same list and then
     * notifies the adapter.
     */
    private ArrayList<String> list;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Activity activity;
    /**
     * Example: with 12 items and last visible position 7, 12 <= 7 + 5 holds, so load-more fires.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Latch that stops repeated load-more calls while a page is pending; only setLoaded clears it.
     */
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;

    public StatusAdapter(RecyclerView recyclerView, ArrayList<String> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        // Read once here, so setting a different layout manager later leaves the listener reading
        // the old one, and a manager that is not a LinearLayoutManager fails this cast.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Runs on every scroll step, so the check below is evaluated many times per fling;
                // isLoading keeps it to one callback per page.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so the trigger stays off until
                    // setLoaded is called.
                    isLoading = true;
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the spinner layout; all other entries are image rows.
        return list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_imges, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            // The delete area is hidden on every image row this adapter binds.
            userViewHolder.ll_delete.setVisibility(View.GONE);
            // String.replace swaps every occurrence of "_o" for "_t"; a string with no "_o" loads
            // unchanged. Null entries never reach here because they bind a LoadingViewHolder.
            String imgPath = list.get(position).replace("_o", "_t");
            // The launcher icon shows while Glide loads and center-crops the image.
            Glide.with(activity).load(imgPath).centerCrop().placeholder(R.mipmap.ic_launcher).into(userViewHolder.img);
            userViewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Action code 1 opens the pager. The position travels as a string and is
                    // parsed back with Integer.parseInt in LoadActivityStatus.
                    StatusList.CliclItemsStatus(position + "", 1);
                }
            });
            userViewHolder.ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 2 downloads the image and then shares the saved file.
                    StatusList.CliclItemsStatus(position + "", 2);
                }
            });
            userViewHolder.ll_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 3 downloads the image and only reports completion.
                    StatusList.CliclItemsStatus(position + "", 3);
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Indeterminate mode makes the bar spin without a progress value.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Must be called after new items are added, or no further load-more callback fires.
     */
    public void setLoaded() {
        isLoading = false;
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_delete, ll_share, ll_download;
        public ImageView img;

        public UserViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            ll_delete = view.findViewById(R.id.ll_delete);
            ll_share = view.findViewById(R.id.ll_share);
            ll_download = view.findViewById(R.id.ll_download);

        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }


}
