/*
 * Scales coordinates from a 1080 by 1920 reference layout to a given size, truncating toward zero:
 * with width 540, unitW is 0.5 and resizeW(61) returns 30. resizeP scales text sizes by the height
 * factor.
 */
package almevia.dixitdrinkinggames.resize;

import android.util.Log;

public class Resize {

    private int width;
    private int height;
    private double unitW;
    private double unitH;

    public Resize(int width, int height){
        this.width = width;
        this.height = height;
        this.unitW = width / 1080f;
        this.unitH = height / 1920f;
        Log.d("resize", width + " - " + height + " - " + unitW + " - " + unitH);
    }

    public int resizeW(int nb)
    {
        return (int)(nb * unitW);
    }

    public int resizeH(int nb)
    {
        return (int)(nb * unitH);
    }

    public int resizeP(int nb)
    {
        return (int)(nb * unitH);
    }
}
