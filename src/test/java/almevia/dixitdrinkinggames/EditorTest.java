/*
 * Robolectric tests of the card editor and the Card entity. One opens the editor from the hub,
 * edits a card through EditCardActivity and reads the list row again after the editor resumes. One
 * writes a card into a Parcel and reads it back through ParcelableCard. One checks how
 * Card.formatContent splits text into lines.
 */
package almevia.dixitdrinkinggames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import almevia.dixitdrinkinggames.activity.EditCardActivity;
import almevia.dixitdrinkinggames.activity.EditorActivity;
import almevia.dixitdrinkinggames.entity.Card;
import almevia.dixitdrinkinggames.entity.ParcelableCard;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anEditedCardShowsItsNewTextInTheList() {
        ActivityController<EditorActivity> editor = Screens.open(Screens.startHub(), R.id.btn_edit, EditorActivity.class);
        ListView list = editor.get().findViewById(R.id.list);
        // The editor lists the whole 52-card deck, and position 2 is the card whose row is checked
        // before and after the edit.
        assertEquals(52, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Three: take", text(row, R.id.tv_row_title));
        assertEquals("Take three sips.", text(row, R.id.tv_row_content));

        // The click makes the editor ask for EditCardActivity, and the test builds that screen
        // from the intent the editor started.
        list.performItemClick(row, 2, 2);
        EditCardActivity edit = Robolectric.buildActivity(EditCardActivity.class,
                shadowOf(editor.get()).getNextStartedActivity()).setup().get();
        ImageView picture = edit.findViewById(R.id.iv_card);
        assertEquals(R.drawable.card_3t, shadowOf(((BitmapDrawable) picture.getDrawable()).getBitmap()).getCreatedFromResId());
        EditText title = edit.findViewById(R.id.et_title);
        assertEquals("Three: take", title.getText().toString());
        title.setText("Three shots");
        ((EditText) edit.findViewById(R.id.et_content)).setText("");
        edit.findViewById(R.id.btn_validEdit).performClick();
        assertTrue(edit.isFinishing());

        // The editor is paused and resumed before row 2 is read again; row 3 keeping its title
        // shows that only the clicked card changed.
        editor.pause().resume();
        row = list.getAdapter().getView(2, null, list);
        assertEquals("Three shots", text(row, R.id.tv_row_title));
        assertEquals("", text(row, R.id.tv_row_content));
        assertEquals("Four: floor", text(list.getAdapter().getView(3, null, list), R.id.tv_row_title));
    }

    @Test
    public void aCardCrossesAParcelWhole() {
        Parcel parcel = Parcel.obtain();
        new ParcelableCard(new Card("qp", R.drawable.card_qp, 550, 550, 1080, 1920, "Queen", "Ask away")).writeToParcel(parcel, 0);
        // Writing left the parcel's position at the end of the data, so it is rewound to 0 before
        // reading.
        parcel.setDataPosition(0);
        Card card = ParcelableCard.CREATOR.createFromParcel(parcel).getCard();
        assertEquals("qp", card.getName());
        assertEquals("Queen", card.getTitle());
        assertEquals("Ask away", card.getContent());
        assertEquals(R.drawable.card_qp, card.getBitmapId());
    }

    @Test
    public void contentWrapsIntoLinesUnderFiftyCharacters() {
        // 31 characters, then a 25-character word that must start the next line.
        String text = "Pick a category and say it now abcdefghijklmnopqrstuvwxy ok";
        List<String> lines = new Card().formatContent(text);
        assertEquals("Pick a category and say it now ", lines.get(0));
        assertEquals("abcdefghijklmnopqrstuvwxy ok ", lines.get(1));
        assertEquals(2, lines.size());

        // A 52-character word is not split: it takes a line of its own, and every line ends with a
        // space.
        String word = "abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz";
        assertEquals(Arrays.asList("Say ", word + " ", "now "), new Card().formatContent("Say " + word + " now"));
    }
}
