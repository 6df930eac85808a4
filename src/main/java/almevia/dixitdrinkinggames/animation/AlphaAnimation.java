/*
 * Subclass of Animation that passes Type.Alpha to the superclass constructor.
 */
package almevia.dixitdrinkinggames.animation;

public class AlphaAnimation extends Animation {

    public AlphaAnimation() {
        super(Type.Alpha);
    }
}
