/*
 * Robolectric tests of the app's languages. One picks each language in the options screen, follows
 * the hub's restart and checks the hub's play button, the game's remaining-cards text and the card
 * title. The other reads the strings.xml files from disk and compares string names across folders.
 */
package almevia.dixitdrinkinggames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import almevia.dixitdrinkinggames.activity.GameActivity;
import almevia.dixitdrinkinggames.activity.HubActivity;
import almevia.dixitdrinkinggames.activity.OptionActivity;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void theHubRestartsInTheChosenLanguage() {
        // Each row holds the option button, the hub's play label and the first frame's
        // remaining-cards text in that language.
        Object[][] choices = {
                {R.id.btn_french, "Jouer", "Reste : 51 cartes"},
                {R.id.btn_italian, "Gioca", "Rimangono: 51 carte"},
                {R.id.btn_spannish, "Jugar", "Quedan: 51 cartas"},
                {R.id.btn_english, "Play", "Remaining: 51 cards"}};
        HubActivity hub = Screens.startHub();
        for (Object[] choice : choices) {
            OptionActivity option = Screens.open(hub, R.id.btn_option, OptionActivity.class).get();
            // The French button keeps this label in every chosen language.
            assertEquals("Français", ((Button) option.findViewById(R.id.btn_french)).getText().toString());
            option.findViewById((Integer) choice[0]).performClick();
            assertTrue(option.isFinishing());
            Screens.returnResult(hub, option);
            // Choosing a language finishes the hub, and the test builds the new hub from the
            // intent it started.
            assertTrue(hub.isFinishing());
            hub = Robolectric.buildActivity(HubActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
            assertEquals(choice[1], ((Button) hub.findViewById(R.id.btn_play)).getText().toString());

            GameActivity game = Screens.open(hub, R.id.btn_play, GameActivity.class).get();
            String frame = Screens.frame(Screens.panel(game));
            assertTrue(frame, frame.contains((String) choice[2]));
            // Stripping the suit leaves the rank, for example 3t gives 3, and the title_3 string
            // in the chosen language must appear in the frame.
            String rank = GameTest.card(frame).replaceAll("(t|co|p|ca)$", "");
            int title = game.getResources().getIdentifier("title_" + rank, "string", game.getPackageName());
            assertTrue(frame, frame.contains(game.getString(title) + "\n"));
        }
    }

    private static Set<String> names(String folder, boolean translatableOnly) throws Exception {
        // The path is relative to the working directory, so it resolves only from the folder that
        // holds src/main/res.
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res", folder, "strings.xml")), StandardCharsets.UTF_8);
        Set<String> names = new TreeSet<>();
        for (Matcher m = Pattern.compile("<string name=\"(\\w+)\"( translatable=\"false\")?").matcher(xml); m.find(); ) {
            // Names marked translatable="false" are dropped only when translatableOnly is true;
            // translated folders keep every name.
            if (m.group(2) == null || !translatableOnly) {
                names.add(m.group(1));
            }
        }
        return names;
    }

    @Test
    public void everyStringIsTranslated() throws Exception {
        Set<String> names = names("values", true);
        for (String language : new String[] {"fr", "it", "es"}) {
            // Each translation must define exactly the default translatable names, with none
            // missing and none extra.
            assertEquals(language, names, names("values-" + language, false));
        }
    }
}
