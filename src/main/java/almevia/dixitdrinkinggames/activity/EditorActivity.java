/*
 * Lists every card of a freshly built deck and opens the card editor for the tapped one. The deck,
 * adapter and click listener are built in onResume, not onCreate, so the list is rebuilt each time
 * the user comes back from EditCardActivity. A tap wraps the card at that position in a
 * ParcelableCard under the "card" extra, which EditCardActivity reads.
 */
package almevia.dixitdrinkinggames.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import almevia.dixitdrinkinggames.R;
import almevia.dixitdrinkinggames.arrayadapter.EditorArrayAdapter;
import almevia.dixitdrinkinggames.entity.Card;
import almevia.dixitdrinkinggames.entity.Deck;
import almevia.dixitdrinkinggames.entity.ParcelableCard;

public class EditorActivity extends Activity{

    private ListView lv_cards;
    private Deck deck;
    private EditorArrayAdapter editorArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);

        //link the ui element
        lv_cards = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // fill runs before getDeckList is handed to the adapter, so the adapter and the click
        // handler share the same filled list.
        deck = new Deck(getApplicationContext(), false, 0,0);
        deck.fill();
        editorArrayAdapter = new EditorArrayAdapter(this,deck.getDeckList());
        editorArrayAdapter.notifyDataSetChanged();
        lv_cards.setAdapter(editorArrayAdapter);

        lv_cards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was built on, so the tapped row and
                // the card match.
                Card card = deck.getDeckList().get(position);
                Log.d("edit", card.getName()+" click pour edit");

                Intent intent = new Intent(EditorActivity.this, EditCardActivity.class);
                ParcelableCard pcard = new ParcelableCard(card);
                intent.putExtra("card",pcard);
                startActivity(intent);
            }
        });
    }
}
