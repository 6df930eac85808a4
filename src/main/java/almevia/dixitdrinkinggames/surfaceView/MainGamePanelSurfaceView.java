/*
 * Runs one game screen: it deals cards from a Deck, tracks which of the four aces have appeared,
 * and draws the current card, the ace markers and a card count onto a surface. The four entries of
 * As, in order, go with cards named 1t, 1co, 1p and 1ca, with the saved keys ending AsT, AsCo, AsP
 * and AsCa, and with the four marker images in render. Every start follows one sequence: refill,
 * reset or load the deck, set the ace flags, then checkAs on the card in play. stop writes the
 * deck seed, position and ace flags to the default SharedPreferences, and resume reads them back
 * once.
 */
package almevia.dixitdrinkinggames.surfaceView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import almevia.dixitdrinkinggames.R;
import almevia.dixitdrinkinggames.entity.Deck;
import almevia.dixitdrinkinggames.resize.Resize;
import almevia.dixitdrinkinggames.thread.MainThread;

import java.util.ArrayList;
import java.util.List;

public class MainGamePanelSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = MainGamePanelSurfaceView.class.getSimpleName();
    private MainThread thread;
    private int width, height;
    private Deck deck;
    private List<Boolean> As = new ArrayList<>();
    private Bitmap bitmapAsT;
    private Bitmap bitmapAsCo;
    private Bitmap bitmapAsP;
    private Bitmap bitmapAsCa;
    /**
     * Number of aces seen: recounted from As by resetAs, then raised by one for each ace that
     * checkAs handles.
     */
    private int nbAs;
    private Boolean gameTypeNormal;
    private Resize resize;


    public MainGamePanelSurfaceView(Context context) {
        super(context);

        getHolder().addCallback(this);

        this.thread = new MainThread(getHolder(), this);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Screen size comes from preferences; if the keys are absent both are 0 and every Resize
        // result becomes 0.
        this.width = sharedPref.getInt("ScreenWidth", 0);
        this.height = sharedPref.getInt("ScreenHeight", 0);
        this.gameTypeNormal = sharedPref.getBoolean("gameTypeNormal", true);
        this.resize = new Resize(width, height);
        this.deck = new Deck(getContext(),this.gameTypeNormal, this.width, this.height);
        this.deck.fill();
        this.deck.reset();
        // If a saved game is pending, this already loads its ace flags; resume later loads the
        // deck position and calls resetAs again.
        resetAs();
        this.deck.newCard();
        checkAs();
        setFocusable(true);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A Thread cannot be started twice, so a terminated one is replaced before start.
        if (thread.getState() == Thread.State.TERMINATED)
        {
            thread = new MainThread(getHolder(), this);
        }
        thread.setRunning(true);
        thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Blocks until the thread ends, swallowing interrupts and retrying the join.
        boolean retry = true;
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the press is handled, yet true is returned for every event, so all touches are
        // consumed.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            deck.getCard().handleActionDown((int) event.getX(), (int) event.getY());

            if (deck.getCard().isTouched())
            {
                if (!deck.isFinish())
                {
                    // Spins on the calling thread until deck.fadeOut() returns true; only then is
                    // the next card dealt.
                    while (!deck.fadeOut())
                    {
                    }
                    // Under the holder's lock, which the render thread holds while it draws.
                    synchronized (getHolder()) {
                        deck.newCard();
                        // checkAs runs inside the same lock as the deal, so no frame shows a new
                        // ace before its text is rewritten.
                        checkAs();
                    }
                }
                else
                {
                    // The deck is finished: Yes restarts under the holder lock, No calls stop,
                    // which clears the saved game and closes the activity.
                    AlertDialog alertDialogOver = new AlertDialog.Builder(getContext()).setTitle(getResources().getString(R.string.over)).setMessage(getResources().getString(R.string.replay)).
                            setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    synchronized (getHolder()) {
                                        restart();
                                    }
                                }
                            }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            stop();
                        }
                    }).create();
                    alertDialogOver.show();
                }
            }
        }
        return true;
    }

    /**
     * Rebuilds the four flags from the saved keys when gameResume is set, otherwise all false,
     * then counts the true ones; saved T and P give nbAs 2.
     */
    public void resetAs()
    {
        As.clear();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (sharedPref.getBoolean("gameResume", false))
        {
            As.add(sharedPref.getBoolean("gameResumeAsT", false));
            As.add(sharedPref.getBoolean("gameResumeAsCo", false));
            As.add(sharedPref.getBoolean("gameResumeAsP", false));
            As.add(sharedPref.getBoolean("gameResumeAsCa", false));
        }
        else
        {
            As.add(false);
            As.add(false);
            As.add(false);
            As.add(false);
        }
        nbAs = 0;
        for(int i = 0; i < As.size(); i++)
        {
            if(As.get(i))
            {
                nbAs++;
            }
        }
    }

    /**
     * An ace in play sets its flag and raises nbAs; below four, the remaining count is appended to
     * its text, so the second ace gets 4 - 2 = 2, while the fourth gets the full title and text
     * instead. Each call on an ace adds one again whatever the flag held, so it runs once per
     * dealt card.
     */
    public void checkAs()
    {
        String newContent = "";

        if(deck.getCard().getName().equals("1t"))
        {
            As.set(0, true);
            nbAs++;
            Log.d("as", String.valueOf(nbAs));
            if(nbAs < 4)
            {
                newContent = deck.getCard().getContent() + " " + getResources().getString(R.string.nbCard) + " " + String.valueOf(4 - nbAs) + " " + getResources().getString(R.string.as);
            }
            else
            {
                deck.getCard().setTitle(getResources().getString(R.string.fullTitle));
                newContent = getResources().getString(R.string.full);
            }
            Log.d("as",newContent);
            // setContent changes the card held by the deck and rewraps the lines that draw prints.
            deck.getCard().setContent(newContent);
        }
        else if(deck.getCard().getName().equals("1co"))
        {
            As.set(1,true);
            nbAs++;
            Log.d("as", String.valueOf(nbAs));
            if(nbAs < 4)
            {
                newContent = deck.getCard().getContent() + " " + getResources().getString(R.string.nbCard) + " " + String.valueOf(4 - nbAs) + " " + getResources().getString(R.string.as);
            }
            else
            {
                deck.getCard().setTitle(getResources().getString(R.string.fullTitle));
                newContent = getResources().getString(R.string.full);
            }
            Log.d("as",newContent);
            deck.getCard().setContent(newContent);
        }
        else if(deck.getCard().getName().equals("1p"))
        {
            As.set(2,true);
            nbAs++;
            Log.d("as", String.valueOf(nbAs));
            if(nbAs < 4)
            {
                newContent = deck.getCard().getContent() + " " + getResources().getString(R.string.nbCard) + " " + String.valueOf(4 - nbAs) + " " + getResources().getString(R.string.as);
            }
            else
            {
                deck.getCard().setTitle(getResources().getString(R.string.fullTitle));
                newContent = getResources().getString(R.string.full);
            }
            Log.d("as",newContent);
            deck.getCard().setContent(newContent);
        }
        else if(deck.getCard().getName().equals("1ca"))
        {
            As.set(3,true);
            nbAs++;
            Log.d("as", String.valueOf(nbAs));
            if(nbAs < 4)
            {
                newContent = deck.getCard().getContent() + " " + getResources().getString(R.string.nbCard) + " " + String.valueOf(4 - nbAs) + " " + getResources().getString(R.string.as);
            }
            else
            {
                deck.getCard().setTitle(getResources().getString(R.string.fullTitle));
                newContent = getResources().getString(R.string.full);
            }
            Log.d("as",newContent);
            deck.getCard().setContent(newContent);
        }
    }

    public void pause()
    {
        // Only interrupts the thread; its running flag stays set.
        thread.interrupt();
    }

    public void resume()
    {
        Log.d("state", "resume");
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        if(sharedPref.getBoolean("gameResume", false))
        {
            // Refilled first, so no card keeps the ace text that the constructor's checkAs wrote.
            deck.fill();
            // Saved seed and position, falling back to the deck's current ones when a key is
            // missing.
            deck.load(sharedPref.getString("gameResumeSeed", deck.getSeed()), sharedPref.getInt("gameResumeActual",deck.getCount()));
            Log.d("save","load :" + sharedPref.getString("gameResumeSeed", ""));
            // resetAs reads the saved ace flags while gameResume is still set, then the card that
            // load dealt is checked like any dealt card.
            resetAs();
            checkAs();

            // Clearing the flag makes the saved game load only once.
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("gameResume",false);
            editor.commit();
        }
    }

    public void stop()
    {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // An unfinished game saves its seed, position and ace flags; a finished one clears the
        // resume flag and every ace flag, so the next start is fresh.
        if(!deck.isFinish())
        {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("gameResume",true);
            editor.putString("gameResumeSeed", deck.getSeed());
            editor.putInt("gameResumeActual", deck.getCount());
            editor.putBoolean("gameResumeAsT", As.get(0));
            editor.putBoolean("gameResumeAsCo", As.get(1));
            editor.putBoolean("gameResumeAsP", As.get(2));
            editor.putBoolean("gameResumeAsCa", As.get(3));
            editor.commit();
            Log.d("save","save : " + deck.getSeed());
        }
        else
        {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("gameResume",false);
            editor.putBoolean("gameResumeAsT", false);
            editor.putBoolean("gameResumeAsCo", false);
            editor.putBoolean("gameResumeAsP", false);
            editor.putBoolean("gameResumeAsCa", false);
            editor.commit();
        }
        // Stops the render loop and closes the host; the context must be an Activity or the cast
        // throws ClassCastException.
        thread.setRunning(false);
        ((Activity)getContext()).finish();
    }

    /**
     * Same order as the constructor. The refill gives back the texts that checkAs rewrote.
     */
    public void restart()
    {
        deck.fill();
        deck.reset();
        resetAs();
        deck.newCard();
        checkAs();
    }

    public void update() {

    }


    public void render(Canvas canvas) {
        try {
            // Later draws cover earlier ones: background, a 60-unit black bar with the count, the
            // card, then the ace markers. Any exception skips the rest of the frame and is
            // printed.
            canvas.drawColor(Color.WHITE);
            Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.snooker);
            canvas.drawBitmap(background, 0, 0, null);

            Paint paintBackground = new Paint();
            paintBackground.setColor(Color.BLACK);
            canvas.drawRect(0, 0, width, resize.resizeH(60), paintBackground);

            Paint paintCards = new Paint();
            paintCards.setColor(Color.WHITE);
            paintCards.setTextSize(resize.resizeP(45));
            canvas.drawText(getResources().getString(R.string.nbCard) + " " + deck.getCount() + " " + getResources().getString(R.string.cards), resize.resizeW(10), resize.resizeH(50), paintCards);

            deck.getCard().draw(canvas);

            // Each flag picks its ace's face image or the shared back image.
            if (As.get(0))
            {
                bitmapAsT = BitmapFactory.decodeResource(getResources(), R.drawable.ast);
            }
            else
            {
                bitmapAsT = BitmapFactory.decodeResource(getResources(), R.drawable.asback);
            }

            if (As.get(1))
            {
                bitmapAsCo = BitmapFactory.decodeResource(getResources(), R.drawable.asco);
            }
            else
            {
                bitmapAsCo = BitmapFactory.decodeResource(getResources(), R.drawable.asback);
            }

            if (As.get(2))
            {
                bitmapAsP = BitmapFactory.decodeResource(getResources(), R.drawable.asp);
            }
            else
            {
                bitmapAsP = BitmapFactory.decodeResource(getResources(), R.drawable.asback);
            }

            if (As.get(3))
            {
                bitmapAsCa = BitmapFactory.decodeResource(getResources(), R.drawable.asca);
            }
            else
            {
                bitmapAsCa = BitmapFactory.decodeResource(getResources(), R.drawable.asback);
            }

            // T sits top left, Co lower left, P lower right, Ca top right. Left markers center in
            // the gap between the screen edge and the card image, and right ones mirror them; rows
            // sit at height/6 and height/3. With width 1080, height 1920 and a 600-pixel card
            // image, the gap center is (540 - 300) / 2 = 120, the right column 960, and the rows
            // 320 and 640.
            canvas.drawBitmap(bitmapAsT, ((((width/2) - deck.getCard().getBitmap().getWidth()/2))/2) - bitmapAsT.getWidth()/2,  height/2/3 - bitmapAsT.getHeight()/2, null);
            canvas.drawBitmap(bitmapAsCo, ((((width/2) - deck.getCard().getBitmap().getWidth()/2))/2) - bitmapAsCo.getWidth()/2,   (height/2/3) * 2 - bitmapAsCo.getHeight()/2, null);
            canvas.drawBitmap(bitmapAsP, width - ((width/2) - deck.getCard().getBitmap().getWidth()/2)/2 - bitmapAsP.getWidth()/2,  (height/2/3) * 2 - bitmapAsP.getHeight()/2, null);
            canvas.drawBitmap(bitmapAsCa,  width - ((width/2) - deck.getCard().getBitmap().getWidth()/2)/2 - bitmapAsCa.getWidth()/2,  height/2/3 - bitmapAsCa.getHeight()/2, null);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
