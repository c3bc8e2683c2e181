package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Utils;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pages over the "imagepager" list (web addresses for tabtype 1, saved files for
 * tabtype 2), starting at "currentPos". Saved files can be deleted from here.
 */
public class ImageListPager extends LocalActivity {

    ArrayList<String> imageList;
    int tabtype;
    ViewPager viewPager;
    ImagePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_list_pager);
        mcontext = getActivity();

        // The screens put the list as a Serializable ArrayList; it is copied because pages are
        // removed from it on delete.
        imageList = new ArrayList<>((ArrayList<String>) getIntent().getSerializableExtra("imagepager"));
        int currentPos = getIntent().getIntExtra("currentPos", 0);
        tabtype = getIntent().getIntExtra("tabtype", 1);

        viewPager = findViewById(R.id.pager);
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPos);

        LinearLayout ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Button btn_delete = findViewById(R.id.btn_delete);
        btn_delete.setVisibility(tabtype == 2 ? View.VISIBLE : View.GONE);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteImage(viewPager.getCurrentItem());
            }
        });
    }

    /**
     * Deletes the shown file and drops its page. The saved-images list rescans on its next resume
     * because of REFRESH_FOLDER_LIST; with no pages left this screen closes.
     */
    private void DeleteImage(int position) {
        File fdelete = new File(imageList.get(position));
        if (fdelete.delete()) {
            Toast.makeText(getActivity(), "Successfully Deleted.", Toast.LENGTH_SHORT).show();
            Utils.refreshdeleteGallery(getActivity(), fdelete);
            Utils.setPref(getActivity(), "REFRESH_FOLDER_LIST", 1);
            imageList.remove(position);
            adapter.notifyDataSetChanged();
            if (imageList.isEmpty()) {
                finish();
            }
        } else {
            Toast.makeText(getActivity(), "Something Went Wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getActivity());
            Glide.with(getActivity()).load(imageList.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are rebuilt after a delete, so none keeps showing a removed file.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
