/*
 * Lists text entries from a string array, drawn in a Hindi font, with share, copy and edit buttons
 * on each row. The taps are not handled here: each button passes the row position and an action
 * code to the static TextMahadev.CliclItems, which does the work. addAll must supply the array
 * before the list is laid out, since getItemCount reads its length.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Utils;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments.TextMahadev;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

public class ADPText extends RecyclerView.Adapter<ADPText.MyView> {

    private String TAG = "ADPText";
    private Context mContext;
    /**
     * Holds the array reference passed to addAll, not a copy of it.
     */
    private String[] list;
    public class MyView extends RecyclerView.ViewHolder {

        public TextView emohjitext;
        public LinearLayout ll_main, ll_share, ll_copy, ll_edit;


        public MyView(View view) {
            super(view);
            emohjitext = view.findViewById(R.id.emohjitext);
            ll_main = view.findViewById(R.id.ll_main);

            ll_share = view.findViewById(R.id.ll_share);
            ll_copy = view.findViewById(R.id.ll_copy);
            ll_edit = view.findViewById(R.id.ll_edit);

        }
    }


    public ADPText(Context c) {
        mContext = c;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_text, parent, false);

        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {

        // Concatenating with "" turns a null entry into the text "null" instead of throwing.
        holder.emohjitext.setText(list[position] + "");
        holder.emohjitext.setTypeface(Utils.getHINDIFont(mContext));

        holder.emohjitext.setOnClickListener(v -> {

        });

        // The position is captured when the row is bound and sent as a string; the share row sends
        // code "2", the copy row "3" and the edit row "4".
        holder.ll_share.setOnClickListener(v -> {
            TextMahadev.CliclItems(position+"","2");
        });
        holder.ll_copy.setOnClickListener(v -> {
            TextMahadev.CliclItems(position+"","3");
        });
        holder.ll_edit.setOnClickListener(v -> {
            TextMahadev.CliclItems(position+"","4");
        });


    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    public void addAll(String[] data) {
        list = data;
        notifyDataSetChanged();
    }
}
