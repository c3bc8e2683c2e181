/*
 * Shows the picture at the path passed in the "image_uri" extra and offers two actions on that
 * same path. Share hands the path to ChangeConstants.ShareImage. More effect forwards it to
 * MoreEffect under the same extra key. The back row behaves like the system back key.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.ChangeConstants;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

/**
 * Shows the picture EditerMaker just saved ("image_uri") with Share and More effect.
 */
public class ShareImage extends LocalActivity {

    String file_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_image);
        mcontext = getActivity();
        // Read once and shared by Glide and both buttons, so the picture shown is the one that is
        // shared or sent on.
        file_path = getIntent().getStringExtra("image_uri");

        ImageView img_share = findViewById(R.id.img_share);
        Glide.with(getActivity()).load(file_path).into(img_share);

        Button btn_share = findViewById(R.id.btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored path is passed to the sharing helper unchanged.
                ChangeConstants.ShareImage(getActivity(), file_path);
            }
        });

        Button btn_more_effect = findViewById(R.id.btn_more_effect);
        btn_more_effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MoreEffect.class);
                // The key matches the one read above, so the next screen gets the path under the
                // name this screen itself reads.
                intent.putExtra("image_uri", file_path);
                startActivity(intent);
            }
        });

        LinearLayout ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed, so any override of back handling also applies to
                // this row.
                onBackPressed();
            }
        });
    }
}
