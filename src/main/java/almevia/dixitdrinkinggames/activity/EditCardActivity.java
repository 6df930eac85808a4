/*
 * Shows one card passed in by the editor list and lets the user rewrite its title and content,
 * saving both in the default shared preferences. onCreate unpacks the card from the "card" extra,
 * fills the image and both text fields from it and listens for the validate button; onClick stores
 * the edited text under keys built from the card's name, commits and closes the screen.
 */
package almevia.dixitdrinkinggames.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import almevia.dixitdrinkinggames.R;
import almevia.dixitdrinkinggames.entity.Card;
import almevia.dixitdrinkinggames.entity.ParcelableCard;

public class EditCardActivity extends Activity implements View.OnClickListener{

    private SharedPreferences prefs;
    private Card card;

    private ImageView iv_card;
    private Button btn_validEdit;
    private EditText et_title;
    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editcard_activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The "card" extra is required: if it is missing, getParcelableExtra returns null and
        // getCard throws.
        ParcelableCard pcard = getIntent().getParcelableExtra("card");
        card = pcard.getCard();

        //link the ui element
        iv_card = (ImageView) findViewById(R.id.iv_card);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_validEdit = (Button) findViewById(R.id.btn_validEdit);

        //set the values of the ui element
        iv_card.setImageBitmap(BitmapFactory.decodeResource(getResources(), card.getBitmapId()));
        et_title.setText(card.getTitle());
        et_content.setText(card.getContent());

        btn_validEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == btn_validEdit){
            SharedPreferences.Editor editor = prefs.edit();
            // Keys are the card name plus a suffix, so a card named "1t" is saved under "1t_title"
            // and "1t_content".
            editor.putString(card.getName()+"_title", et_title.getText().toString());
            editor.putString(card.getName()+"_content", et_content.getText().toString());
            // commit writes synchronously, so both values are stored before finish closes the
            // screen.
            editor.commit();

            Log.d("edit",card.getName()+" a été édité");
            // These two logs always read the keys of the card named "1t", whichever card was
            // edited.
            Log.d("1t", prefs.getString("1t_title",""));
            Log.d("1t", prefs.getString("1t_content",""));

            finish();
        }
    }
}
