/*
 * Shows the status lines from the mahadev_status string array in a vertical list and acts on the
 * line the user picked. A touch listener stores the tapped line in static singleLine. CliclItems
 * then acts on it by type: "2" shares it as plain text when Utils reports a connection, "3" copies
 * it to the clipboard, and "4" opens TextMaker with it. Lines and context are static and set in
 * onCreateView, so that must run before CliclItems.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Debug;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Extras.Utils;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter.ADPText;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.TextMaker;
import imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.R;

public class TextMahadev extends BaseFragment {

    public static  Context context;
    static String singleLine;
    RecyclerView recyclerView;
    ADPText aDPText;
    public static String TAG;
    View ChildView;
    int rvimPosition;
    /**
     * Starts as an empty array so it is never null before onCreateView, which replaces it with the
     * resource array.
     */
    public static String Lines[] = new String[0];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_list, container, false);
        TAG = this.getClass().getName();
        context = getLifecycleActivity();
        recyclerView = v.findViewById(R.id.recycler_view);
        // Reloaded on every view creation, so it always matches the current resources.
        Lines = context.getResources().getStringArray(R.array.mahadev_status);
        SetRecyce();
        return v;
    }
    /**
     * The adapter is attached before it is filled, and notifyDataSetChanged then tells the list to
     * draw the lines. The listener is added to a freshly inflated RecyclerView, so listeners do
     * not pile up across view creations.
     */
    private void SetRecyce() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        aDPText=new ADPText(getLifecycleActivity());
        recyclerView.setAdapter(aDPText);
        aDPText.addAll(Lines);
        aDPText.notifyDataSetChanged();

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector=new GestureDetector(getLifecycleActivity(), new GestureDetector.SimpleOnGestureListener()
            {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
                // A touch over empty space gives a null child and leaves the last selection
                // unchanged.
                ChildView=Recyclerview.findChildViewUnder(motionEvent.getX(),motionEvent.getY());
                if(ChildView!=null && gestureDetector.onTouchEvent(motionEvent))
                {
                    rvimPosition = Recyclerview.getChildAdapterPosition(ChildView);
                    // CliclItems acts on the tapped text line later.
                    singleLine = Lines[rvimPosition];
                }
                // Returning false leaves the touch to the row and to scrolling.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    /**
     * type is compared with equals, so a null type throws; position is only logged. Every action
     * uses singleLine, the line from the last tap.
     */
    public static void CliclItems(String position, String type){

        Debug.e(TAG,"CLICK singleLine-------->"+singleLine);
        Debug.e(TAG,"CLICK position-------->"+position);
        Debug.e(TAG,"CLICK type-------->"+type);

        if (type.equals("1")){
            // type 1 has no action here
        }else  if (type.equals("2")){
            // Sharing text is gated on a connection check; without a connection, only a toast
            // appears.
            if (Utils.isInternetConnected(context)){
                ShareText(singleLine);
            }else {
                Toast.makeText(context, "Please Connect the Internet.", Toast.LENGTH_SHORT).show();
            }

        }else   if (type.equals("3")){
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // "lable" is the clip's description label; the copied content is singleLine.
            ClipData clip = ClipData.newPlainText("lable", singleLine);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
        }else  if (type.equals("4")){
            Intent intent = new Intent(context, TextMaker.class);
            // TextMaker receives the line under the extra key "text_lines".
            intent.putExtra("text_lines",singleLine);
            context.startActivity(intent);
        }
    }

    /**
     * ACTION_SEND with type text/plain lets the system pick a receiving app, and the line travels
     * in EXTRA_TEXT.
     */
    private static void ShareText(String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,text);
        intent.setType("text/plain");
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Detach and then attach recreates the view, so onCreateView reloads Lines and builds a new
     * list.
     */
    private void refresh() {
        getFragmentManager().beginTransaction()
                .detach(this)
                .attach(this)
                .commit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
