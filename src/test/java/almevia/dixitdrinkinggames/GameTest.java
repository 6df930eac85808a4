/*
 * Robolectric tests of the game screen, driven through the hub's buttons and the panel's render
 * and touch methods. Screens.frame turns each frame into text, and the static helpers parse that
 * text into the dealt card's name and the number of lit ace slots. checkDealt carries an ace count
 * from one frame to the next, so it must be called in deal order. The tests cover a whole deck up
 * to the game-over dialog, a touch off the card, the render thread, a resumed last ace, replay and
 * a custom deck.
 */
package almevia.dixitdrinkinggames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import almevia.dixitdrinkinggames.activity.GameActivity;
import almevia.dixitdrinkinggames.activity.HubActivity;
import almevia.dixitdrinkinggames.surfaceView.MainGamePanelSurfaceView;
import almevia.dixitdrinkinggames.thread.MainThread;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Takes the card name from the drawable a frame draws, for example card_3t gives 3t.
     */
    private static final Pattern CARD = Pattern.compile("drawable/card_(\\w+) at");
    /**
     * Each match is one lit ace slot among the four suit drawables.
     */
    private static final Pattern LIT = Pattern.compile("drawable/as(t|co|p|ca) at");

    static String card(String frame) {
        Matcher m = CARD.matcher(frame);
        assertTrue(frame, m.find());
        return m.group(1);
    }

    static int lit(String frame) {
        int n = 0;
        for (Matcher m = LIT.matcher(frame); m.find(); ) {
            n++;
        }
        return n;
    }

    /**
     * Ace names start with rank 1, but 10co also starts with 1 and must be excluded.
     */
    static boolean isAce(String card) {
        return card.startsWith("1") && !card.startsWith("10");
    }

    /** Checks what a dealt ace shows, aces being the number of aces dealt so far. */
    static void checkAce(String frame, int aces) {
        assertEquals(frame, aces, lit(frame));
        // Before the fourth ace, the frame shows the ace title and ends with the aces still to
        // come, for example Remaining: 2 aces after the second.
        if (aces < 4) {
            assertTrue(frame, frame.contains("Ace: the cup\n"));
            assertTrue(frame, frame.endsWith("Remaining: " + (4 - aces) + " aces "));
            // The card count and the ace count give two occurrences of Remaining:, which split
            // into three pieces, so the length minus two must be 1.
            assertEquals(frame, 1, frame.split("Remaining: ").length - 2);
        } else {
            assertTrue(frame, frame.contains("Last ace!\nThe cup in the middle is full: drink it all! "));
        }
    }

    /** Checks the lit slots and, for an ace, its text; returns the number of aces dealt by now. */
    static int checkDealt(String frame, int acesBefore) {
        if (isAce(card(frame))) {
            // The count is raised before the check because the dealt ace's own slot is already lit
            // in its frame.
            checkAce(frame, ++acesBefore);
        } else {
            assertEquals(frame, acesBefore, lit(frame));
        }
        return acesBefore;
    }

    @Test
    public void playsAWholeDeckThenQuits() throws Exception {
        HubActivity hub = Screens.startHub();
        GameActivity game = Screens.open(hub, R.id.btn_play, GameActivity.class).get();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        MainGamePanelSurfaceView view = Screens.panel(game);
        SurfaceHolder holder = view.getHolder();
        view.surfaceCreated(holder);

        int aces = 0;
        // The remaining count must fall from 51 to 0, so 52 frames are read and 52 touches made,
        // and the last touch ends the game.
        for (int left = 51; left >= 0; left--) {
            String frame = Screens.frame(view);
            assertTrue(frame, frame.contains("Remaining: " + left + " cards"));
            aces = checkDealt(frame, aces);
            Screens.touchCard(view);
        }
        assertEquals(4, aces);

        AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(over.isShowing());
        assertEquals("Game over", shadowOf(over).getTitle().toString());
        // The negative button quits the game, and idling the main looper runs any posted work
        // before the result and the saved flag are checked.
        over.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(game).getBoolean("gameResume", true));
        // surfaceDestroyed runs on its own thread, so a render loop that never stops shows up as a
        // five-second timeout instead of hanging the test.
        Thread host = new Thread(() -> view.surfaceDestroyed(holder));
        host.start();
        host.join(5000);
        assertFalse("render loop still running", host.isAlive());

        // Handing the game's result to the hub must close the spinner that appeared when the game
        // opened.
        Screens.returnResult(hub, game);
        assertFalse(spinner.isShowing());
    }

    @Test
    public void aHubRecreatedDuringTheGameTakesItsResult() {
        ActivityController<HubActivity> hub = Robolectric.buildActivity(HubActivity.class).setup();
        GameActivity game = Screens.open(hub.get(), R.id.btn_play, GameActivity.class).get();
        // Recreating the hub makes the game's result reach a new hub instance, which must not
        // finish.
        hub.recreate();
        game.finish();
        Screens.returnResult(hub.get(), game);
        assertFalse(hub.get().isFinishing());
    }

    @Test
    public void touchOutsideTheCardDealsNothing() {
        GameActivity game = Screens.open(Screens.startHub(), R.id.btn_play, GameActivity.class).get();
        MainGamePanelSurfaceView view = Screens.panel(game);
        String before = Screens.frame(view);
        // A touch at 5000, 5000, far from the card, must leave the frame unchanged.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5000, 5000, 0));
        assertEquals(before, Screens.frame(view));
    }

    @Test
    public void renderLoopDrawsEachFrameUntilStopped() throws Exception {
        GameActivity game = Screens.open(Screens.startHub(), R.id.btn_play, GameActivity.class).get();
        MainGamePanelSurfaceView view = Screens.panel(game);
        Canvas canvas = new Canvas();
        CountDownLatch posted = new CountDownLatch(3);
        // The proxy holder returns the same canvas from every lockCanvas call, counts each post
        // and returns null from every other method.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("lockCanvas")) {
                        return canvas;
                    }
                    if (method.getName().equals("unlockCanvasAndPost")) {
                        posted.countDown();
                    }
                    return null;
                });
        MainThread loop = new MainThread(holder, view);
        loop.setRunning(true);
        loop.start();
        // Three posts show the loop drew at least three frames; clearing running then lets its
        // while loop exit.
        assertTrue(posted.await(10, TimeUnit.SECONDS));
        loop.setRunning(false);
        loop.join(5000);
        assertFalse(loop.isAlive());
        assertTrue(shadowOf(canvas).getDescription().contains("drawable/card_"));
    }

    @Test
    public void anAceDealtFirstLightsItsSlot() {
        HubActivity hub = Screens.startHub();
        hub.findViewById(R.id.btn_play).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        // Games are built from the same intent up to 300 times until one starts on an ace.
        for (int tries = 0; tries < 300; tries++) {
            String frame = Screens.frame(Screens.panel(Robolectric.buildActivity(GameActivity.class, intent).setup().get()));
            if (isAce(card(frame))) {
                checkAce(frame, 1);
                return;
            }
        }
        throw new AssertionError("no game began with an ace");
    }

    @Test
    public void replayDealsFreshTexts() {
        // A saved game whose last card is the fourth ace, the three others already dealt.
        HubActivity hub = Screens.startHub();
        // The seed ends with the four aces, and gameResumeActual 1 with three slot flags resumes
        // on the last card, 1t, with three aces already lit.
        PreferenceManager.getDefaultSharedPreferences(hub).edit().putString("gameResumeSeed", Screens.seedEndingWith("1co", "1p", "1ca", "1t"))
                .putInt("gameResumeActual", 1).putBoolean("gameResumeAsCo", true).putBoolean("gameResumeAsP", true)
                .putBoolean("gameResumeAsCa", true).commit();
        MainGamePanelSurfaceView view = Screens.panel(Screens.open(hub, R.id.btn_resume, GameActivity.class).get());
        String frame = Screens.frame(view);
        assertTrue(frame, frame.contains("Remaining: 0 cards"));
        checkAce(frame, 4);

        Screens.touchCard(view);
        // A touch on the last card opens the end dialog, and its positive button deals a new game
        // with 51 cards remaining.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        frame = Screens.frame(view);
        assertTrue(frame, frame.contains("Remaining: 51 cards"));
        // Replay counts from zero aces, so every ace of the new deal is checked against a fresh
        // count until 1t comes up again.
        int aces = checkDealt(frame, 0);
        while (!card(frame).equals("1t")) {
            Screens.touchCard(view);
            frame = Screens.frame(view);
            aces = checkDealt(frame, aces);
        }
    }

    @Test
    public void customGameDealsTheEditorsTexts() {
        HubActivity hub = Screens.startHub();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(hub).edit();
        // With no arguments, seedEndingWith lists all 52 names, so every card gets a custom title
        // and an empty content.
        for (String name : Screens.seedEndingWith().split(",")) {
            editor.putString(name + "_title", "Mine " + name).putString(name + "_content", "");
        }
        editor.commit();
        MainGamePanelSurfaceView view = Screens.panel(Screens.open(hub, R.id.btn_playCustom, GameActivity.class).get());
        for (int i = 0; i < 2; i++) {
            String frame = Screens.frame(view);
            String card = card(frame);
            assertTrue(frame, frame.contains("Mine " + card + "\n"));
            // A non-ace frame must end with its title and a lone space, the drawn empty content;
            // aces are exempt because ace text follows.
            assertTrue(frame, isAce(card) || frame.endsWith("Mine " + card + "\n "));
            Screens.touchCard(view);
        }
    }
}
