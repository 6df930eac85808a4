package almevia.dixitdrinkinggames.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import almevia.dixitdrinkinggames.R;
import almevia.dixitdrinkinggames.fragment.GameFragment;

/**
 * Hosts GameFragment with a banner ad under it. finish() always reports RESULT_OK to the caller.
 */
public class GameActivity extends FragmentActivity {

    private static final String TAG = GameActivity.class.getSimpleName();

    private LinearLayout adslayout;

    // Current fragment in activity
    private Fragment f_game;

    // FragmentManager to get fragment and transaction
    private FragmentManager fragmentManager;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity);


        f_game = new GameFragment();

        fragmentManager = getFragmentManager();

        //now replace the current shown fragment
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.game_frame, f_game);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.addToBackStack(null);
        ft.commit();

        // Create an ad.
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);

        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        adslayout = (LinearLayout) findViewById(R.id.adsLayout);
        // The banner is built in code and needs an adsLayout container in game_activity. It has no
        // height until an ad loads.
        adslayout.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Load the adView with the ad request.
        adView.loadAd(adRequest);

        Log.d(TAG, "View added");

    }

    protected void onResume() {
        super.onResume();

    }

    protected void onPause() {
        // On pause the fragment gets onStop, not onPause, before the activity pauses.
        f_game.onStop();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "destroying...");
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "stopping...");
        super.onStop();
    }

    @Override
    public void finish() {
        // This RESULT_OK is what lets HubActivity dismiss its loading dialog for request code 1.
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        super.finish();

    }
}
