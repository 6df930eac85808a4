/*
 * Holds one card's name, title, text, image and position, and draws it on a canvas scaled from a
 * 1080 by 1920 layout through Resize. Text is wrapped into contentList whenever it is set. draw
 * puts the image in the upper half and a white box with the title and lines in the lower half.
 * handleActionDown sets the touched flag that callers read back with isTouched.
 */
package almevia.dixitdrinkinggames.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import almevia.dixitdrinkinggames.animation.AlphaAnimation;
import almevia.dixitdrinkinggames.animation.Animation;
import almevia.dixitdrinkinggames.resize.Resize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Card implements Serializable {

    private String name;
    private String title;
    private String content;
    /**
     * Wrapped lines of content, rebuilt by the full constructor and by setContent; Card() leaves
     * it null until setContent runs.
     */
    private List<String> contentList;
    private Bitmap bitmap;
    private int bitmapId;
    /**
     * The full constructor stores x and y already scaled, but setX and setY store their argument
     * as given.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean touched;
    private Animation animation;
    private int nbAs;
    /**
     * Set only by the full constructor, from the same width and height, so a card made with Card()
     * has none.
     */
    private Resize resize;

    public Card(){

    }

    public Card(String name, int bitmapId, int x, int y, int width, int height, String title, String content)
    {
        this.resize = new Resize(width, height);
        this.name = name;
        this.bitmapId = bitmapId;
        this.x = resize.resizeW(x);
        this.y = resize.resizeH(y);
        this.width = width;
        this.height = height;
        this.title = title;
        this.content = content;
        this.contentList = formatContent(content);
    }

    public int getBitmapId()
    {
        return bitmapId;
    }

    public void setBitmapId(int bitmapId)
    {
        this.bitmapId = bitmapId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        this.contentList = formatContent(content);
    }

    public Animation getAnimation() {
        return animation;
    }

    /**
     * time is in milliseconds, since it is added to System.currentTimeMillis(); start and end are
     * the alpha values. Each call replaces the earlier animation.
     */
    public void setAnimation(int time, int start, int end) {
        this.animation = new AlphaAnimation();
        this.animation.mDuration = time;
        this.animation.mStartTime = System.currentTimeMillis();
        this.animation.mEndTime = System.currentTimeMillis() + time;
        this.animation.mStartValue = start;
        this.animation.mEndValue = end;
        this.animation.mFinish = false;
    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    /**
     * Greedy wrap: a word joins the line only while the line stays under 50 characters; otherwise
     * the line is flushed and i-- retries the word. E.g. a 31-character line plus a 25-character
     * word makes 56, so the word starts a new line. A word that does not fit even an empty line
     * takes a line of its own. Lines keep a trailing space.
     */
    public List<String> formatContent(String quote)
    {
        List<String> quoteList = new ArrayList<>();
        int nbChar = 50;
        String temp = "";
        String[] split = quote.split(" ");

        for(int i = 0; i < split.length; i ++)
        {
            // The isEmpty test guarantees progress: after a flush the retried word is always
            // taken, so i-- cannot revisit the same index forever.
            if(temp.length() + split[i].length() < nbChar || temp.isEmpty())
            {
                temp += split[i];
                temp += " ";
            }
            else
            {
                i--;
                quoteList.add(temp);
                temp = "";
            }
        }
        // The loop flushes only on overflow, so the last line is added here; an empty quote yields
        // one line holding a single space.
        quoteList.add(temp);
        return quoteList;
    }

    public void draw(Canvas canvas)
    {
        try {
            // Local y shadows the field. It steps up from zero until the image's top edge passes
            // the 60-unit top bar: with unit scale 1, height 1920 and a 1000-pixel image the top
            // starts at 480 - 500 = -20, so y stops at 81; an 800-pixel image starts at 80 and
            // leaves y at 0.
            int y = 0;
            //Draw bitmap
            while (resize.resizeH(y) + height / 4 - bitmap.getHeight() / 2 <= resize.resizeH(60)) {
                y++;
            }
            // A null bitmap throws here and is caught, so the text area below still draws.
            canvas.drawBitmap(bitmap, width / 2 - bitmap.getWidth() / 2 ,
                    resize.resizeH(y) + height / 4 - bitmap.getHeight() / 2, null);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        try {
            //draw content area
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // The box grows 65 units per line, from height/2 + 50 to height/2 + 250 + 65 × lines,
            // so three lines end at +445.
            canvas.drawRect(resize.resizeW(30), (height / 2 + resize.resizeH(50)),  width -  resize.resizeW(30),  (height / 2 + resize.resizeH(250 + ((contentList.size()) * 65))), paint);

            //draw title
            Paint paintTitle = new Paint();
            paintTitle.setColor(Color.BLACK);
            paintTitle.setTextSize( resize.resizeP(50));
            canvas.drawText(this.title,  resize.resizeW(60), height / 2 +  resize.resizeH(110), paintTitle);

            //draw content
            Paint paintContent = new Paint();
            paintContent.setColor(Color.BLACK);
            paintContent.setTextSize( resize.resizeP(40));

            for (int h = 0; h < contentList.size(); h++) {
                // Baselines fall at height/2 + 150 + 65 × (h + 1): +215, +280, +345 for three
                // lines, below the title at +110.
                canvas.drawText(contentList.get(h),  resize.resizeW(60), (height / 2) +  resize.resizeH(150 + (65 * (h + 1))), paintContent);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Hits a box the size of the bitmap centered on (x, y), edges included; any touch outside
     * clears touched. Needs a non-null bitmap.
     */
    public void handleActionDown(int eventX, int eventY) {
        if (eventX >= (x - bitmap.getWidth() / 2) && (eventX <= (x + bitmap.getWidth() / 2)))
        {
            if (eventY >= (y - bitmap.getHeight() / 2) && (eventY <= (y + bitmap.getHeight() / 2)))
            {
                setTouched(true);
            } else
            {
                setTouched(false);
            }
        } else
        {
            setTouched(false);
        }
    }
}
