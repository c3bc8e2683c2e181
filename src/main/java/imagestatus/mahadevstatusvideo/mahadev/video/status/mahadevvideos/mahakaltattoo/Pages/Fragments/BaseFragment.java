/*
 * Base class for this package's fragments, with small helpers that show a short toast and look up
 * a color resource, both through the activity the fragment is attached to.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Fragments;

import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BaseFragment extends Fragment {

    protected FragmentActivity getLifecycleActivity(){
        return getActivity();
    }

    protected void showToast(String message){
        Toast.makeText(getLifecycleActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected int getColorWrapper(int id){
        return ContextCompat.getColor(getLifecycleActivity(), id);
    }

}
