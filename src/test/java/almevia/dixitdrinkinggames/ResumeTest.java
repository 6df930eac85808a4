/*
 * Robolectric tests of saving and resuming a game. One plays until at least two aces and five
 * cards are dealt, pauses, then resumes from the hub. One resumes from a hand-written seed. One
 * checks that Deck.load rebuilds the order Deck.mix wrote, at the given position.
 */
package almevia.dixitdrinkinggames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import almevia.dixitdrinkinggames.activity.GameActivity;
import almevia.dixitdrinkinggames.activity.HubActivity;
import almevia.dixitdrinkinggames.entity.Deck;
import almevia.dixitdrinkinggames.surfaceView.MainGamePanelSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    @Test
    public void resumeGoesOnWhereTheGameWasLeft() {
        HubActivity hub = Screens.startHub();
        ActivityController<GameActivity> game = Screens.open(hub, R.id.btn_play, GameActivity.class);
        MainGamePanelSurfaceView view = Screens.panel(game.get());
        List<String> dealt = new ArrayList<>();
        int aces = 0;
        // The loop stops only once two aces and five cards are dealt, so the resumed game has lit
        // slots to carry over.
        while (aces < 2 || dealt.size() < 5) {
            if (!dealt.isEmpty()) {
                Screens.touchCard(view);
            }
            dealt.add(GameTest.card(Screens.frame(view)));
            aces += GameTest.isAce(dealt.get(dealt.size() - 1)) ? 1 : 0;
        }
        // Pausing finishes the game screen, and its result goes back to the hub before resume is
        // clicked.
        game.pause();
        assertTrue(game.get().isFinishing());
        Screens.returnResult(hub, game.get());

        view = Screens.panel(Screens.open(hub, R.id.btn_resume, GameActivity.class).get());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(hub);
        List<String> order = Arrays.asList(prefs.getString("gameResumeSeed", "").split(","));
        // The saved seed must begin with the cards already dealt, in deal order.
        assertEquals(dealt, order.subList(0, dealt.size()));
        // At most six more deals are checked before the deck could run out; with 5 dealt, left
        // runs from 46 down to 41 and each frame must show order[51 - left].
        for (int left = 51 - dealt.size(); left > Math.max(0, 45 - dealt.size()); left--) {
            String frame = Screens.frame(view);
            assertEquals(order.get(51 - left), GameTest.card(frame));
            assertTrue(frame, frame.contains("Remaining: " + left + " cards"));
            aces = GameTest.checkDealt(frame, aces);
            Screens.touchCard(view);
        }
    }

    @Test
    public void anAceDealtByTheLoadIsCounted() {
        HubActivity hub = Screens.startHub();
        PreferenceManager.getDefaultSharedPreferences(hub).edit().putString("gameResumeSeed", Screens.seedEndingWith("1co", "1t"))
                .putInt("gameResumeActual", 1).putBoolean("gameResumeAsCo", true).commit();
        String frame = Screens.frame(Screens.panel(Screens.open(hub, R.id.btn_resume, GameActivity.class).get()));
        assertEquals("1t", GameTest.card(frame));
        assertTrue(frame, frame.contains("drawable/asco at"));
        GameTest.checkAce(frame, 2);
    }

    @Test
    public void loadRestoresTheOrderThatMixWrote() {
        Context context = RuntimeEnvironment.getApplication();
        Deck mixed = new Deck(context, true, 1080, 1920);
        mixed.fill();
        mixed.mix();
        Deck loaded = new Deck(context, true, 1080, 1920);
        loaded.fill();
        // Loading at 40 of 52 puts the shown card at index 12, that is 52 - 40, and leaves a count
        // of 39.
        loaded.load(mixed.getSeed(), 40);
        for (int i = 0; i < 52; i++) {
            assertEquals(mixed.getDeckList().get(i).getName(), loaded.getDeckList().get(i).getName());
        }
        assertEquals(mixed.getDeckList().get(12).getName(), loaded.getCard().getName());
        assertEquals(39, loaded.getCount());
    }
}
