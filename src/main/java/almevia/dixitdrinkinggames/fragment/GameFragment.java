/*
 * Hosts the game's surface view and forwards lifecycle calls to it: onCreateView builds a new
 * MainGamePanelSurfaceView, onResume lets it reload a saved game, and onStop marks the fragment
 * stopped and calls the view's stop, which saves or clears progress and finishes the activity.
 */
package almevia.dixitdrinkinggames.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import almevia.dixitdrinkinggames.surfaceView.MainGamePanelSurfaceView;

public class GameFragment extends Fragment {

    private MainGamePanelSurfaceView view;
    private boolean stop;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new MainGamePanelSurfaceView(getActivity());
        return view;
    }

    public Boolean getStop()
    {
        return stop;
    }

    public void setStop(Boolean stop)
    {
        this.stop = stop;
    }

    @Override
    public void onResume()
    {
        // view is set in onCreateView, which the framework runs before onResume.
        view.resume();
        super.onResume();
    }

    @Override
    public void onStop()
    {
        stop = true;
        setStop(stop);
        view.stop();
        Log.d("GameFragment", "stopping in fragment...");
        super.onStop();
    }
}
