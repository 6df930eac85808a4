/*
 * Builds, shuffles and deals a deck of 52 Card objects, and can save and restore the deck's order.
 * fill creates the cards with text from string resources or, when the game is not of the normal
 * type, from per-card SharedPreferences entries that fall back to those resources. reset or mix
 * then shuffles the cards and records the order as a comma-separated list of card names in seed.
 * newCard advances the shared index nbActualCard and loads the drawn card's bitmap, and fadeIn,
 * fadeOut, isFinish, getCount and getCard all work on that current card or index. load rebuilds an
 * order from a saved seed and a count of cards left, then draws. The expected order is construct,
 * fill, then reset or load, then newCard for each draw.
 */
package almevia.dixitdrinkinggames.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;

import almevia.dixitdrinkinggames.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds mutable state that its methods share: the card list, the index of the card on show and the
 * seed string, so one instance tracks one game in progress.
 */
public class Deck {

    /**
     * Fixed deck size that getCount and load use instead of deckList.size(); it matches the 52
     * cards each branch of fill adds, and must change with them if the card set changes.
     */
    private int nbCard = 52;
    /**
     * Index into deckList of the card on show; -1 means nothing has been drawn yet, so the first
     * newCard lands on index 0. reset sets it back to -1 and load derives it from a count of cards
     * left.
     */
    private int nbActualCard = -1;
    /**
     * Created once and refilled in place: fill clears it, mix shuffles it and load overwrites its
     * slots, so the list object that getDeckList hands out stays the same one.
     */
    private List<Card> deckList = new ArrayList<>();
    /**
     * Card last dealt by newCard; it stays null until the first draw, so getCard returns null and
     * fadeIn or fadeOut throw a NullPointerException before then.
     */
    private Card actualCard;
    /**
     * Used for string resources, for the default SharedPreferences and for decoding each drawn
     * card's bitmap.
     */
    private Context context;
    /**
     * Order of the deck as card names, each followed by a comma, e.g. "3t,kp,...,"; it is null
     * until mix or load sets it, so getSeed returns null on a deck that has only been filled.
     */
    private String seed;
    /**
     * Chooses the text source in fill: true takes titles and contents straight from string
     * resources, false lets SharedPreferences entries override them card by card.
     */
    private boolean gameNormalType;
    /**
     * Passed unchanged to every Card built in fill.
     */
    private int width, height;
    private int titleSize, descriptionSize;
    /**
     * Default SharedPreferences of the context; only the false branch of fill reads it.
     */
    private SharedPreferences prefs;

    /**
     * Only stores settings and opens the preferences; the list stays empty until fill is called,
     * and with an empty list isFinish already returns true, because -1 equals size minus one.
     */
    public Deck(Context context, boolean gameNormalType, int width, int height){
        this.context = context;
        this.gameNormalType = gameNormalType;
        this.width = width;
        this.height = height;
        this.titleSize = height * 0;
        this.descriptionSize = height * 0;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Rebuilds the whole deck in a fixed, unshuffled order: four groups of thirteen cards named by
     * suffix, each group running 1 to 10, then j, q and k. Cards of the same rank in different
     * groups share the same default title and content resources, so 7t, 7co, 7p and 7ca all
     * default to title_7 and content_7. It does not touch nbActualCard, seed or actualCard, so
     * reset, mix or load must follow before drawing.
     */
    public void fill(){
        // Clearing first means that calling fill again replaces the 52 cards instead of adding a
        // second set, which would break the fixed nbCard count.
        deckList.clear();
        // Normal game type: every card uses the resource strings as they are.
        if(gameNormalType) {
            // Each Card gets its name, drawable id, the constant pair 550, 550, the screen size,
            // and its title and content. The name is what mix writes into seed and what load
            // matches against, so it must stay unique within the deck.
            deckList.add(new Card("1t", R.drawable.card_1t, 550, 550, width, height, context.getResources().getString(R.string.title_1), context.getResources().getString(R.string.content_1)));
            deckList.add(new Card("2t", R.drawable.card_2t, 550, 550, width, height, context.getResources().getString(R.string.title_2), context.getResources().getString(R.string.content_2)));
            deckList.add(new Card("3t", R.drawable.card_3t, 550, 550, width, height, context.getResources().getString(R.string.title_3), context.getResources().getString(R.string.content_3)));
            deckList.add(new Card("4t", R.drawable.card_4t, 550, 550, width, height, context.getResources().getString(R.string.title_4), context.getResources().getString(R.string.content_4)));
            deckList.add(new Card("5t", R.drawable.card_5t, 550, 550, width, height, context.getResources().getString(R.string.title_5), context.getResources().getString(R.string.content_5)));
            deckList.add(new Card("6t", R.drawable.card_6t, 550, 550, width, height, context.getResources().getString(R.string.title_6), context.getResources().getString(R.string.content_6)));
            deckList.add(new Card("7t", R.drawable.card_7t, 550, 550, width, height, context.getResources().getString(R.string.title_7), context.getResources().getString(R.string.content_7)));
            deckList.add(new Card("8t", R.drawable.card_8t, 550, 550, width, height, context.getResources().getString(R.string.title_8), context.getResources().getString(R.string.content_8)));
            deckList.add(new Card("9t", R.drawable.card_9t, 550, 550, width, height, context.getResources().getString(R.string.title_9), context.getResources().getString(R.string.content_9)));
            deckList.add(new Card("10t", R.drawable.card_10t, 550, 550, width, height, context.getResources().getString(R.string.title_10), context.getResources().getString(R.string.content_10)));
            deckList.add(new Card("jt", R.drawable.card_jt, 550, 550, width, height, context.getResources().getString(R.string.title_j), context.getResources().getString(R.string.content_j)));
            deckList.add(new Card("qt", R.drawable.card_qt, 550, 550, width, height, context.getResources().getString(R.string.title_q), context.getResources().getString(R.string.content_q)));
            deckList.add(new Card("kt", R.drawable.card_kt, 550, 550, width, height, context.getResources().getString(R.string.title_k), context.getResources().getString(R.string.content_k)));
            // Second group of thirteen, with the same rank-to-string pairing as the first group.
            deckList.add(new Card("1co", R.drawable.card_1co, 550, 550, width, height,context.getResources().getString(R.string.title_1), context.getResources().getString(R.string.content_1)));
            deckList.add(new Card("2co", R.drawable.card_2co, 550, 550, width, height,context.getResources().getString(R.string.title_2), context.getResources().getString(R.string.content_2)));
            deckList.add(new Card("3co", R.drawable.card_3co, 550, 550, width, height,context.getResources().getString(R.string.title_3), context.getResources().getString(R.string.content_3)));
            deckList.add(new Card("4co", R.drawable.card_4co, 550, 550, width, height,context.getResources().getString(R.string.title_4), context.getResources().getString(R.string.content_4)));
            deckList.add(new Card("5co", R.drawable.card_5co, 550, 550, width, height,context.getResources().getString(R.string.title_5), context.getResources().getString(R.string.content_5)));
            deckList.add(new Card("6co", R.drawable.card_6co, 550, 550, width, height,context.getResources().getString(R.string.title_6), context.getResources().getString(R.string.content_6)));
            deckList.add(new Card("7co", R.drawable.card_7co, 550, 550, width, height,context.getResources().getString(R.string.title_7), context.getResources().getString(R.string.content_7)));
            deckList.add(new Card("8co", R.drawable.card_8co, 550, 550, width, height,context.getResources().getString(R.string.title_8), context.getResources().getString(R.string.content_8)));
            deckList.add(new Card("9co", R.drawable.card_9co, 550, 550, width, height,context.getResources().getString(R.string.title_9), context.getResources().getString(R.string.content_9)));
            deckList.add(new Card("10co", R.drawable.card_10co, 550, 550, width, height,context.getResources().getString(R.string.title_10), context.getResources().getString(R.string.content_10)));
            deckList.add(new Card("jco", R.drawable.card_jco, 550, 550, width, height,context.getResources().getString(R.string.title_j), context.getResources().getString(R.string.content_j)));
            deckList.add(new Card("qco", R.drawable.card_qco, 550, 550, width, height,context.getResources().getString(R.string.title_q), context.getResources().getString(R.string.content_q)));
            deckList.add(new Card("kco", R.drawable.card_kco, 550, 550, width, height,context.getResources().getString(R.string.title_k), context.getResources().getString(R.string.content_k)));
            // Third group of thirteen, again reusing the rank strings.
            deckList.add(new Card("1p", R.drawable.card_1p, 550, 550, width, height,context.getResources().getString(R.string.title_1), context.getResources().getString(R.string.content_1)));
            deckList.add(new Card("2p", R.drawable.card_2p, 550, 550, width, height,context.getResources().getString(R.string.title_2), context.getResources().getString(R.string.content_2)));
            deckList.add(new Card("3p", R.drawable.card_3p, 550, 550, width, height,context.getResources().getString(R.string.title_3), context.getResources().getString(R.string.content_3)));
            deckList.add(new Card("4p", R.drawable.card_4p, 550, 550, width, height,context.getResources().getString(R.string.title_4), context.getResources().getString(R.string.content_4)));
            deckList.add(new Card("5p", R.drawable.card_5p, 550, 550, width, height,context.getResources().getString(R.string.title_5), context.getResources().getString(R.string.content_5)));
            deckList.add(new Card("6p", R.drawable.card_6p, 550, 550, width, height,context.getResources().getString(R.string.title_6), context.getResources().getString(R.string.content_6)));
            deckList.add(new Card("7p", R.drawable.card_7p, 550, 550, width, height,context.getResources().getString(R.string.title_7), context.getResources().getString(R.string.content_7)));
            deckList.add(new Card("8p", R.drawable.card_8p, 550, 550, width, height,context.getResources().getString(R.string.title_8), context.getResources().getString(R.string.content_8)));
            deckList.add(new Card("9p", R.drawable.card_9p, 550, 550, width, height,context.getResources().getString(R.string.title_9), context.getResources().getString(R.string.content_9)));
            deckList.add(new Card("10p", R.drawable.card_10p, 550, 550, width, height,context.getResources().getString(R.string.title_10), context.getResources().getString(R.string.content_10)));
            deckList.add(new Card("jp", R.drawable.card_jp, 550, 550, width, height,context.getResources().getString(R.string.title_j), context.getResources().getString(R.string.content_j)));
            deckList.add(new Card("qp", R.drawable.card_qp, 550, 550, width, height,context.getResources().getString(R.string.title_q), context.getResources().getString(R.string.content_q)));
            deckList.add(new Card("kp", R.drawable.card_kp, 550, 550, width, height,context.getResources().getString(R.string.title_k), context.getResources().getString(R.string.content_k)));
            // Fourth and last group; after it the list holds 4 × 13 = 52 cards, matching nbCard.
            deckList.add(new Card("1ca", R.drawable.card_1ca, 550, 550, width, height,context.getResources().getString(R.string.title_1), context.getResources().getString(R.string.content_1)));
            deckList.add(new Card("2ca", R.drawable.card_2ca, 550, 550, width, height,context.getResources().getString(R.string.title_2), context.getResources().getString(R.string.content_2)));
            deckList.add(new Card("3ca", R.drawable.card_3ca, 550, 550, width, height,context.getResources().getString(R.string.title_3), context.getResources().getString(R.string.content_3)));
            deckList.add(new Card("4ca", R.drawable.card_4ca, 550, 550, width, height,context.getResources().getString(R.string.title_4), context.getResources().getString(R.string.content_4)));
            deckList.add(new Card("5ca", R.drawable.card_5ca, 550, 550, width, height,context.getResources().getString(R.string.title_5), context.getResources().getString(R.string.content_5)));
            deckList.add(new Card("6ca", R.drawable.card_6ca, 550, 550, width, height,context.getResources().getString(R.string.title_6), context.getResources().getString(R.string.content_6)));
            deckList.add(new Card("7ca", R.drawable.card_7ca, 550, 550, width, height,context.getResources().getString(R.string.title_7), context.getResources().getString(R.string.content_7)));
            deckList.add(new Card("8ca", R.drawable.card_8ca, 550, 550, width, height,context.getResources().getString(R.string.title_8), context.getResources().getString(R.string.content_8)));
            deckList.add(new Card("9ca", R.drawable.card_9ca, 550, 550, width, height,context.getResources().getString(R.string.title_9), context.getResources().getString(R.string.content_9)));
            deckList.add(new Card("10ca", R.drawable.card_10ca, 550, 550, width, height,context.getResources().getString(R.string.title_10), context.getResources().getString(R.string.content_10)));
            deckList.add(new Card("jca", R.drawable.card_jca, 550, 550, width, height,context.getResources().getString(R.string.title_j), context.getResources().getString(R.string.content_j)));
            deckList.add(new Card("qca", R.drawable.card_qca, 550, 550, width, height,context.getResources().getString(R.string.title_q), context.getResources().getString(R.string.content_q)));
            deckList.add(new Card("kca", R.drawable.card_kca, 550, 550, width, height,context.getResources().getString(R.string.title_k), context.getResources().getString(R.string.content_k)));
        }
        else {
            // Custom texts: the preference key is the card name plus "_title" or "_content", e.g.
            // "1t_title". When nothing is stored under a key, getString returns the resource
            // string given as its default, so a deck with no saved preferences matches the normal
            // type. Keys are per card, not per rank, so 7t and 7co can carry different texts.
            deckList.add(new Card("1t", R.drawable.card_1t, 550, 550, width, height, prefs.getString("1t_title", context.getResources().getString(R.string.title_1)), prefs.getString("1t_content", context.getResources().getString(R.string.content_1))));
            deckList.add(new Card("2t", R.drawable.card_2t, 550, 550, width, height, prefs.getString("2t_title", context.getResources().getString(R.string.title_2)), prefs.getString("2t_content", context.getResources().getString(R.string.content_2))));
            deckList.add(new Card("3t", R.drawable.card_3t, 550, 550, width, height, prefs.getString("3t_title", context.getResources().getString(R.string.title_3)), prefs.getString("3t_content", context.getResources().getString(R.string.content_3))));
            deckList.add(new Card("4t", R.drawable.card_4t, 550, 550, width, height, prefs.getString("4t_title", context.getResources().getString(R.string.title_4)), prefs.getString("4t_content", context.getResources().getString(R.string.content_4))));
            deckList.add(new Card("5t", R.drawable.card_5t, 550, 550, width, height, prefs.getString("5t_title", context.getResources().getString(R.string.title_5)), prefs.getString("5t_content", context.getResources().getString(R.string.content_5))));
            deckList.add(new Card("6t", R.drawable.card_6t, 550, 550, width, height, prefs.getString("6t_title", context.getResources().getString(R.string.title_6)), prefs.getString("6t_content", context.getResources().getString(R.string.content_6))));
            deckList.add(new Card("7t", R.drawable.card_7t, 550, 550, width, height, prefs.getString("7t_title", context.getResources().getString(R.string.title_7)), prefs.getString("7t_content", context.getResources().getString(R.string.content_7))));
            deckList.add(new Card("8t", R.drawable.card_8t, 550, 550, width, height, prefs.getString("8t_title", context.getResources().getString(R.string.title_8)), prefs.getString("8t_content", context.getResources().getString(R.string.content_8))));
            deckList.add(new Card("9t", R.drawable.card_9t, 550, 550, width, height, prefs.getString("9t_title", context.getResources().getString(R.string.title_9)), prefs.getString("9t_content", context.getResources().getString(R.string.content_9))));
            deckList.add(new Card("10t", R.drawable.card_10t, 550, 550, width, height, prefs.getString("10t_title", context.getResources().getString(R.string.title_10)), prefs.getString("10t_content", context.getResources().getString(R.string.content_10))));
            deckList.add(new Card("jt", R.drawable.card_jt, 550, 550, width, height, prefs.getString("jt_title", context.getResources().getString(R.string.title_j)), prefs.getString("jt_content", context.getResources().getString(R.string.content_j))));
            deckList.add(new Card("qt", R.drawable.card_qt, 550, 550, width, height, prefs.getString("qt_title", context.getResources().getString(R.string.title_q)), prefs.getString("qt_content", context.getResources().getString(R.string.content_q))));
            deckList.add(new Card("kt", R.drawable.card_kt, 550, 550, width, height, prefs.getString("kt_title", context.getResources().getString(R.string.title_k)), prefs.getString("kt_content", context.getResources().getString(R.string.content_k))));
            // Second group; each key still uses its own card name, so no two cards share a
            // preference entry.
            deckList.add(new Card("1co", R.drawable.card_1co, 550, 550, width, height, prefs.getString("1co_title", context.getResources().getString(R.string.title_1)), prefs.getString("1co_content", context.getResources().getString(R.string.content_1))));
            deckList.add(new Card("2co", R.drawable.card_2co, 550, 550, width, height, prefs.getString("2co_title", context.getResources().getString(R.string.title_2)), prefs.getString("2co_content", context.getResources().getString(R.string.content_2))));
            deckList.add(new Card("3co", R.drawable.card_3co, 550, 550, width, height, prefs.getString("3co_title", context.getResources().getString(R.string.title_3)), prefs.getString("3co_content", context.getResources().getString(R.string.content_3))));
            deckList.add(new Card("4co", R.drawable.card_4co, 550, 550, width, height, prefs.getString("4co_title", context.getResources().getString(R.string.title_4)), prefs.getString("4co_content", context.getResources().getString(R.string.content_4))));
            deckList.add(new Card("5co", R.drawable.card_5co, 550, 550, width, height, prefs.getString("5co_title", context.getResources().getString(R.string.title_5)), prefs.getString("5co_content", context.getResources().getString(R.string.content_5))));
            deckList.add(new Card("6co", R.drawable.card_6co, 550, 550, width, height, prefs.getString("6co_title", context.getResources().getString(R.string.title_6)), prefs.getString("6co_content", context.getResources().getString(R.string.content_6))));
            deckList.add(new Card("7co", R.drawable.card_7co, 550, 550, width, height, prefs.getString("7co_title", context.getResources().getString(R.string.title_7)), prefs.getString("7co_content", context.getResources().getString(R.string.content_7))));
            deckList.add(new Card("8co", R.drawable.card_8co, 550, 550, width, height, prefs.getString("8co_title", context.getResources().getString(R.string.title_8)), prefs.getString("8co_content", context.getResources().getString(R.string.content_8))));
            deckList.add(new Card("9co", R.drawable.card_9co, 550, 550, width, height, prefs.getString("9co_title", context.getResources().getString(R.string.title_9)), prefs.getString("9co_content", context.getResources().getString(R.string.content_9))));
            deckList.add(new Card("10co", R.drawable.card_10co, 550, 550, width, height, prefs.getString("10co_title", context.getResources().getString(R.string.title_10)), prefs.getString("10co_content", context.getResources().getString(R.string.content_10))));
            deckList.add(new Card("jco", R.drawable.card_jco, 550, 550, width, height, prefs.getString("jco_title", context.getResources().getString(R.string.title_j)), prefs.getString("jco_content", context.getResources().getString(R.string.content_j))));
            deckList.add(new Card("qco", R.drawable.card_qco, 550, 550, width, height, prefs.getString("qco_title", context.getResources().getString(R.string.title_q)), prefs.getString("qco_content", context.getResources().getString(R.string.content_q))));
            deckList.add(new Card("kco", R.drawable.card_kco, 550, 550, width, height, prefs.getString("kco_title", context.getResources().getString(R.string.title_k)), prefs.getString("kco_content", context.getResources().getString(R.string.content_k))));
            // Third group, keyed the same way by card name.
            deckList.add(new Card("1p", R.drawable.card_1p, 550, 550, width, height, prefs.getString("1p_title", context.getResources().getString(R.string.title_1)), prefs.getString("1p_content", context.getResources().getString(R.string.content_1))));
            deckList.add(new Card("2p", R.drawable.card_2p, 550, 550, width, height, prefs.getString("2p_title", context.getResources().getString(R.string.title_2)), prefs.getString("2p_content", context.getResources().getString(R.string.content_2))));
            deckList.add(new Card("3p", R.drawable.card_3p, 550, 550, width, height, prefs.getString("3p_title", context.getResources().getString(R.string.title_3)), prefs.getString("3p_content", context.getResources().getString(R.string.content_3))));
            deckList.add(new Card("4p", R.drawable.card_4p, 550, 550, width, height, prefs.getString("4p_title", context.getResources().getString(R.string.title_4)), prefs.getString("4p_content", context.getResources().getString(R.string.content_4))));
            deckList.add(new Card("5p", R.drawable.card_5p, 550, 550, width, height, prefs.getString("5p_title", context.getResources().getString(R.string.title_5)), prefs.getString("5p_content", context.getResources().getString(R.string.content_5))));
            deckList.add(new Card("6p", R.drawable.card_6p, 550, 550, width, height, prefs.getString("6p_title", context.getResources().getString(R.string.title_6)), prefs.getString("6p_content", context.getResources().getString(R.string.content_6))));
            deckList.add(new Card("7p", R.drawable.card_7p, 550, 550, width, height, prefs.getString("7p_title", context.getResources().getString(R.string.title_7)), prefs.getString("7p_content", context.getResources().getString(R.string.content_7))));
            deckList.add(new Card("8p", R.drawable.card_8p, 550, 550, width, height, prefs.getString("8p_title", context.getResources().getString(R.string.title_8)), prefs.getString("8p_content", context.getResources().getString(R.string.content_8))));
            deckList.add(new Card("9p", R.drawable.card_9p, 550, 550, width, height, prefs.getString("9p_title", context.getResources().getString(R.string.title_9)), prefs.getString("9p_content", context.getResources().getString(R.string.content_9))));
            deckList.add(new Card("10p", R.drawable.card_10p, 550, 550, width, height, prefs.getString("10p_title", context.getResources().getString(R.string.title_10)), prefs.getString("10p_content", context.getResources().getString(R.string.content_10))));
            deckList.add(new Card("jp", R.drawable.card_jp, 550, 550, width, height, prefs.getString("jp_title", context.getResources().getString(R.string.title_j)), prefs.getString("jp_content", context.getResources().getString(R.string.content_j))));
            deckList.add(new Card("qp", R.drawable.card_qp, 550, 550, width, height, prefs.getString("qp_title", context.getResources().getString(R.string.title_q)), prefs.getString("qp_content", context.getResources().getString(R.string.content_q))));
            deckList.add(new Card("kp", R.drawable.card_kp, 550, 550, width, height, prefs.getString("kp_title", context.getResources().getString(R.string.title_k)), prefs.getString("kp_content", context.getResources().getString(R.string.content_k))));
            // Fourth group, which completes the 52 cards.
            deckList.add(new Card("1ca", R.drawable.card_1ca, 550, 550, width, height, prefs.getString("1ca_title", context.getResources().getString(R.string.title_1)), prefs.getString("1ca_content", context.getResources().getString(R.string.content_1))));
            deckList.add(new Card("2ca", R.drawable.card_2ca, 550, 550, width, height, prefs.getString("2ca_title", context.getResources().getString(R.string.title_2)), prefs.getString("2ca_content", context.getResources().getString(R.string.content_2))));
            deckList.add(new Card("3ca", R.drawable.card_3ca, 550, 550, width, height, prefs.getString("3ca_title", context.getResources().getString(R.string.title_3)), prefs.getString("3ca_content", context.getResources().getString(R.string.content_3))));
            deckList.add(new Card("4ca", R.drawable.card_4ca, 550, 550, width, height, prefs.getString("4ca_title", context.getResources().getString(R.string.title_4)), prefs.getString("4ca_content", context.getResources().getString(R.string.content_4))));
            deckList.add(new Card("5ca", R.drawable.card_5ca, 550, 550, width, height, prefs.getString("5ca_title", context.getResources().getString(R.string.title_5)), prefs.getString("5ca_content", context.getResources().getString(R.string.content_5))));
            deckList.add(new Card("6ca", R.drawable.card_6ca, 550, 550, width, height, prefs.getString("6ca_title", context.getResources().getString(R.string.title_6)), prefs.getString("6ca_content", context.getResources().getString(R.string.content_6))));
            deckList.add(new Card("7ca", R.drawable.card_7ca, 550, 550, width, height, prefs.getString("7ca_title", context.getResources().getString(R.string.title_7)), prefs.getString("7ca_content", context.getResources().getString(R.string.content_7))));
            deckList.add(new Card("8ca", R.drawable.card_8ca, 550, 550, width, height, prefs.getString("8ca_title", context.getResources().getString(R.string.title_8)), prefs.getString("8ca_content", context.getResources().getString(R.string.content_8))));
            deckList.add(new Card("9ca", R.drawable.card_9ca, 550, 550, width, height, prefs.getString("9ca_title", context.getResources().getString(R.string.title_9)), prefs.getString("9ca_content", context.getResources().getString(R.string.content_9))));
            deckList.add(new Card("10ca", R.drawable.card_10ca, 550, 550, width, height, prefs.getString("10ca_title", context.getResources().getString(R.string.title_10)), prefs.getString("10ca_content", context.getResources().getString(R.string.content_10))));
            deckList.add(new Card("jca", R.drawable.card_jca, 550, 550, width, height, prefs.getString("jca_title", context.getResources().getString(R.string.title_j)), prefs.getString("jca_content", context.getResources().getString(R.string.content_j))));
            deckList.add(new Card("qca", R.drawable.card_qca, 550, 550, width, height, prefs.getString("qca_title", context.getResources().getString(R.string.title_q)), prefs.getString("qca_content", context.getResources().getString(R.string.content_q))));
            deckList.add(new Card("kca", R.drawable.card_kca, 550, 550, width, height, prefs.getString("kca_title", context.getResources().getString(R.string.title_k)), prefs.getString("kca_content", context.getResources().getString(R.string.content_k))));
        }
        Log.d("Deck", "deck fill");
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes to it change the deck that
     * newCard deals from and that mix shuffles.
     */
    public List<Card> getDeckList(){
        return deckList;
    }

    /**
     * Starts a new pass through the current cards by shuffling them and setting the index back to
     * -1, so the next newCard deals the first card of the new order. It keeps the texts loaded by
     * the last fill, and actualCard still points at the previous card until that draw.
     */
    public void reset(){
        mix();
        // Resetting the index is what makes isFinish false again and getCount back to 52. Trace:
        // after 52 draws the index is 51 and isFinish is true; at -1, getCount gives 52 - (-1) - 1
        // = 52.
        nbActualCard = -1;
        Log.d("Deck", "deck reset");
    }

    /**
     * Shuffles deckList in place with Collections.shuffle and rebuilds seed from the new order. It
     * leaves nbActualCard alone, so if called on its own mid-game, the next newCard continues from
     * the same index in the reshuffled list.
     */
    public void mix(){
        Collections.shuffle(deckList);
        // Seed is rebuilt from scratch, and each name is followed by a comma: a deck ordered 2t,
        // kp, 5ca would give "2t,kp,5ca,", whose trailing comma load's split discards.
        seed = "";
        for(int i = 0; i < deckList.size(); i++) {
            seed += deckList.get(i).getName();
            seed += ",";
        }
    }

    /**
     * Moves to the next card and decodes its drawable into a bitmap on that Card, so a card's
     * image is decoded only when it is drawn. Callers should check isFinish first: when the index
     * is already the last one, the increment goes past the end and deckList.get throws
     * IndexOutOfBoundsException.
     */
    public void newCard(){
        // Incrementing before the get is why -1 stands for nothing drawn: the first call reads
        // index 0.
        nbActualCard++;
        actualCard = deckList.get(nbActualCard);
        // Decodes with BitmapFactory from the card's drawable id; this happens on every draw,
        // including the draw load makes when restoring.
        actualCard.setBitmap(BitmapFactory.decodeResource(context.getResources(), actualCard.getBitmapId()));
        Log.d("Deck", "New card");
    }

    /**
     * Gives the current card a new animation with arguments 250, 0, 255, the last two reversed
     * from the one fadeOut creates. It needs a drawn card, since actualCard is null before the
     * first newCard.
     */
    public void fadeIn(){
        actualCard.setAnimation(250, 0, 255);
    }

    /**
     * Meant to be polled. When the card has no animation, the call creates one with arguments 250,
     * 255, 0, and later calls only check it, returning true once isEnded reports it done. If the
     * card already has an animation, that one is checked and no new one is made.
     */
    public boolean fadeOut(){
        boolean result = false;
        if(actualCard.getAnimation() == null)
        actualCard.setAnimation(250, 255, 0);
        if(actualCard.getAnimation().isEnded())
            result = true;
        return result;
    }

    /**
     * True when the current index is the last position of the list; with 52 cards that is index
     * 51, reached after the 52nd newCard. It uses the real list size while getCount uses nbCard,
     * so the two agree only when fill has made 52 cards.
     */
    public boolean isFinish(){
        return nbActualCard == deckList.size() - 1;
    }

    /**
     * Returns the card from the last newCard, or load's draw, or null before any draw.
     */
    public Card getCard(){
        return actualCard;
    }

    /**
     * Counts the cards after the current one using the fixed nbCard, not the list size, so it is
     * only right while fill has produced 52 cards. Before any draw it returns 52; after the
     * first draw it returns 51; on the last card it returns 0.
     */
    public int getCount(){
        return nbCard - nbActualCard - 1;
    }

    /**
     * Returns the order recorded by the last mix or load; together with getCount it is what load
     * takes back to resume a game.
     */
    public String getSeed(){
        return seed;
    }

    // Restores the deck order from a comma-separated seed and the number of cards left
    public void load(String newSeed, int nb){
        // Collects cards in the order the seed names them. Each name is searched across the whole
        // list, so a name that matches no card adds nothing and temp ends up shorter than the
        // seed.
        List<Card> temp = new ArrayList<>();
        // String.split drops trailing empty strings, so the trailing comma that mix writes yields
        // no empty last name: "2t,kp,5ca," splits into three names.
        String[] split = newSeed.split(",");
        // For 52 names and 52 cards this makes 52 × 52 = 2704 comparisons. Each match adds a
        // reference to a Card already in deckList, so the texts set by fill are kept and no new
        // cards are built.
        for(int i = 0; i < split.length; i++){
            for(int j = 0; j < deckList.size(); j++){
                if(deckList.get(j).getName().equals(split[i])){
                    temp.add(deckList.get(j));
                    Log.d("split", split[i] + " - " + deckList.get(j).getName() + " - " + temp.get(i).getName());
                }
            }
        }
        // Writes the collected order over the front of deckList. Positions past temp.size() keep
        // their previous cards, so a full 52-name seed is needed to restore the whole deck.
        for(int i = 0; i < temp.size(); i++){
            deckList.set(i, temp.get(i));
        }
        // Turns the cards-left count back into an index. Trace: a save taken after the first draw
        // has getCount 51, so nb = 51 gives 52 - 51 - 1 = 0, and the newCard below advances to
        // index 1, the second card of the seed order; nb = 52 gives -1 and the first card. nb must
        // be at least 1, since nb = 0 puts the index at 51 and the draw then goes past the end.
        nbActualCard = nbCard - nb - 1;
        // Stores the seed string as given instead of rebuilding it, so getSeed returns exactly
        // what was loaded.
        seed = newSeed;
        // Draws at once so actualCard and its bitmap are ready, which makes load take the place of
        // reset followed by one newCard.
        newCard();
    }
}
