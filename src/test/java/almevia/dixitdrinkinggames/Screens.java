package almevia.dixitdrinkinggames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import almevia.dixitdrinkinggames.activity.HubActivity;
import almevia.dixitdrinkinggames.resize.Resize;
import almevia.dixitdrinkinggames.surfaceView.MainGamePanelSurfaceView;

/** Plays Android's part: starts the screens the app asks for, touches and draws frames. */
final class Screens {

    private Screens() {
    }

    static HubActivity startHub() {
        return Robolectric.buildActivity(HubActivity.class).setup().get();
    }

    /** Clicks a button and starts the screen that it asked for, as Android would. */
    static <T extends Activity> ActivityController<T> open(Activity from, int buttonId, Class<T> type) {
        from.findViewById(buttonId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A full seed as Deck.mix writes it, the given cards last and in that order. */
    static String seedEndingWith(String... last) {
        List<String> names = new ArrayList<>();
        for (String suit : new String[] {"t", "co", "p", "ca"}) {
            for (String rank : new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "j", "q", "k"}) {
                names.add(rank + suit);
            }
        }
        names.removeAll(Arrays.asList(last));
        names.addAll(Arrays.asList(last));
        return String.join(",", names) + ",";
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnResult(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    static MainGamePanelSurfaceView panel(Activity game) {
        return (MainGamePanelSurfaceView) ((ViewGroup) game.findViewById(R.id.game_frame)).getChildAt(0);
    }

    /** What one frame draws, as Robolectric's canvas records it. */
    static String frame(MainGamePanelSurfaceView view) {
        Canvas canvas = new Canvas();
        view.render(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        StringBuilder frame = new StringBuilder(drawn.getDescription());
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            frame.append('\n').append(drawn.getDrawnTextEvent(i).text);
        }
        return frame.toString();
    }

    /** Touches the middle of the card, where Card.handleActionDown looks. */
    static void touchCard(MainGamePanelSurfaceView view) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        Resize resize = new Resize(prefs.getInt("ScreenWidth", 0), prefs.getInt("ScreenHeight", 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, resize.resizeW(550), resize.resizeH(550), 0));
    }
}
