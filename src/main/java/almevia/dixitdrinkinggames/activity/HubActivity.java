package almevia.dixitdrinkinggames.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import almevia.dixitdrinkinggames.R;
import almevia.dixitdrinkinggames.resize.Resize;

/**
 * Main menu. It starts a normal, resumed or custom game, the card editor, or the language options,
 * and records the screen size.
 */
public class HubActivity extends ActionBarActivity implements View.OnClickListener {

    private boolean gameTypeNormal;
    private boolean resume;
    private ProgressDialog dialog;

    private Resize resize;

    private Button btn_resume;
    private Button btn_play;
    private Button btn_playCustom;
    private Button btn_edit;
    private Button btn_option;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hub_activity);

        // get reference to the button elements by its id
        btn_resume = (Button) findViewById(R.id.btn_resume);
        btn_play = (Button) findViewById(R.id.btn_play);
        btn_playCustom = (Button) findViewById(R.id.btn_playCustom);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        btn_option = (Button) findViewById(R.id.btn_option);
        // call the onclick event
        btn_resume.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        btn_playCustom.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        btn_option.setOnClickListener(this);

        // Get the size of the screen
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size  = new Point();
        display.getSize(size);
        // Screen size in pixels is saved as ScreenWidth/ScreenHeight so other screens can read it.
        // It is rewritten on each creation, for example after the language restart.
        resize = new Resize(size.x, size.y);

        // Set the screen size values in sharedpref
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ScreenWidth",size.x);
        editor.putInt("ScreenHeight",size.y);
        editor.commit();

    }

    @Override
    public void onClick(View v) {
        // onClick event
        if (v == btn_resume){
            // Only the normal game type can be resumed. Custom and new normal games always pass
            // resume = false.
            gameTypeNormal = true;
            resume = true;
            launchGame();

        }else if( v == btn_play ){
            gameTypeNormal = true;
            resume = false;
            launchGame();

        }else if ( v == btn_playCustom ){
            gameTypeNormal = false;
            resume = false;
            launchGame();

        }else if ( v == btn_edit ){
            launchEditor();
        }else if (v == btn_option){
            launchOption();
        }
    }

    // launch the game Activity
    void launchGame(){
        //init la progress bar
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(getResources().getString(R.string.loading));
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        // The spinner stays up until GameActivity returns RESULT_OK to onActivityResult. Touching
        // outside does not dismiss it.
        dialog.show();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        // Game settings are saved before GameActivity starts. commit() is synchronous, so they are
        // readable there. The gameTypeNormal extra below repeats one of them.
        editor.putBoolean("gameTypeNormal", gameTypeNormal);
        editor.putBoolean("gameResume", resume);

        editor.commit();
        // créé un intent et defini le context et l'activité cible
        Intent intent = new Intent(this, GameActivity.class);
        // On peut aussi ajouter des données à l'intention.
        // voici comment faire :
        intent.putExtra("gameTypeNormal", gameTypeNormal);



        // And start it. The parameter 1 is here for the answer in the onActivityResult function;
        // It can be any number. You can check where a intent comes from by this parameter;
        startActivityForResult(intent,1);
    }

    void launchEditor(){
        // créé un intent et defini le context et l'activité cible
        Intent intent = new Intent(this, EditorActivity.class);

        // And start it. The parameter 2 is here for the answer in the onActivityResult function;
        // It can be any number. You can check where a intent comes from by this parameter;
        startActivityForResult(intent,2);
    }

    void launchOption(){
        // créé un intent et defini le context et l'activité cible
        Intent intent = new Intent(this, OptionActivity.class);


        // And start it. The parameter 3 is here for the answer in the onActivityResult function;
        // It can be any number. You can check where a intent comes from by this parameter;
        startActivityForResult(intent,3);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 1 is the gameactivity
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Closes the spinner opened in launchGame once the game reports back. A hub recreated
            // meanwhile has none.
            if (dialog != null) {
                dialog.cancel();
            }
        }

        //code 3 is the option activity
        //Relancer l'activity du HUB pour changer la langue de celui-ci
        if (requestCode == 3 && resultCode == RESULT_OK) {

            // OptionActivity has already changed the locale. Starting a new hub and finishing this
            // one reloads the menu's strings in that language.
            Intent refresh = new Intent(this, HubActivity.class);
            startActivity(refresh);
            finish();
        }
    }

}
