/*
 * Lets the user pick the interface language: French, English, Italian or Spanish. A click maps the
 * button to a language code and calls setLocale. setLocale switches the locale in the app's
 * resource configuration, reports RESULT_OK and closes. HubActivity starts this screen for result
 * with code 3 and restarts itself on RESULT_OK, so its texts reload in the new language.
 */
package almevia.dixitdrinkinggames.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import almevia.dixitdrinkinggames.R;

import java.util.Locale;

public class OptionActivity extends Activity implements View.OnClickListener {

    private String lang = "en";

    private Button btn_french;
    private Button btn_english;
    private Button btn_italian;
    private Button btn_spannish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.option_activity);

        // get reference to the button elements by its id
        btn_french = (Button) findViewById(R.id.btn_french);
        btn_english = (Button) findViewById(R.id.btn_english);
        btn_italian = (Button) findViewById(R.id.btn_italian);
        btn_spannish = (Button) findViewById(R.id.btn_spannish);

        // call the onclick event
        btn_french.setOnClickListener(this);
        btn_english.setOnClickListener(this);
        btn_italian.setOnClickListener(this);
        btn_spannish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // onClick event
        if (v == btn_french){

            setLocale("fr");

        }else if( v == btn_english ){
            setLocale("en");

        }else if ( v == btn_italian ){
            setLocale("it");

        }else if ( v == btn_spannish ){
            setLocale("es");
        }
    }



    /**
     * The new locale is set only on this Resources configuration; this method writes it nowhere
     * else.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // After this call, string lookups through these resources use the matching language
        // resources.
        res.updateConfiguration(conf, dm);


        // RESULT_OK is what triggers the hub's restart; without it the hub keeps showing its old
        // texts.
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        super.finish();

    }
}
