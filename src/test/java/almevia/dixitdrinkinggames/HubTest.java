/*
 * Robolectric test that each hub button opens the screen its click asks for, and that setting up
 * the hub has stored a positive screen width and height.
 */
package almevia.dixitdrinkinggames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import almevia.dixitdrinkinggames.activity.EditorActivity;
import almevia.dixitdrinkinggames.activity.GameActivity;
import almevia.dixitdrinkinggames.activity.HubActivity;
import almevia.dixitdrinkinggames.activity.OptionActivity;

@RunWith(RobolectricTestRunner.class)
public class HubTest {

    @Test
    public void eachMenuButtonOpensItsScreen() {
        HubActivity hub = Screens.startHub();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(hub);
        assertTrue(prefs.getInt("ScreenWidth", 0) > 0 && prefs.getInt("ScreenHeight", 0) > 0);

        // Play, custom play and resume all open GameActivity; each one must draw a card and place
        // an AdView first in its ads layout.
        for (int button : new int[] {R.id.btn_play, R.id.btn_playCustom, R.id.btn_resume}) {
            GameActivity game = Screens.open(hub, button, GameActivity.class).get();
            assertTrue(Screens.frame(Screens.panel(game)).contains("drawable/card_"));
            assertTrue(((ViewGroup) game.findViewById(R.id.adsLayout)).getChildAt(0) instanceof AdView);
        }
        // The editor must list all 52 cards, and the options screen must show the Spanish button.
        EditorActivity editor = Screens.open(hub, R.id.btn_edit, EditorActivity.class).get();
        assertEquals(52, ((ListView) editor.findViewById(R.id.list)).getAdapter().getCount());
        OptionActivity option = Screens.open(hub, R.id.btn_option, OptionActivity.class).get();
        assertTrue(option.findViewById(R.id.btn_spannish).isShown());
    }
}
