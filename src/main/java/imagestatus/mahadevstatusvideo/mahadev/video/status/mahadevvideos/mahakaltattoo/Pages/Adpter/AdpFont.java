/*
 * Shows a font picker in which each row draws "Abcd" in a font loaded from the app's assets. The
 * row whose FontModel is flagged as selected shows a marker. Flags are read only when a row binds,
 * so a changed selection shows after addAll or a notify call.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.util.ArrayList;

public class AdpFont extends RecyclerView.Adapter<AdpFont.MyView> {

    private Context mContext;
    private ArrayList<FontModel> list = new ArrayList<>();
    public class MyView extends RecyclerView.ViewHolder {

        public TextView txt_font_style;
        public ImageView iv_selected;

        public MyView(View view) {
            super(view);
            txt_font_style = view.findViewById(R.id.txt_font_style);
            iv_selected = view.findViewById(R.id.iv_selected);
        }
    }


    public AdpFont(Context c) {
        mContext = c;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_text, parent, false);

        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {

        try {
            holder.txt_font_style.setText("Abcd");
            // The font field is an asset-relative path; Typeface.createFromAsset throws if that
            // asset cannot be loaded as a font.
            holder.txt_font_style.setTypeface(Typeface.createFromAsset(mContext.getAssets(),list.get(position).font));
            // Both visibilities are set because a recycled row may still carry the marker from
            // another position.
            if (list.get(position).isSelected) {
                holder.iv_selected.setVisibility(View.VISIBLE);
            } else {
                holder.iv_selected.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(ArrayList<FontModel> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }
}
