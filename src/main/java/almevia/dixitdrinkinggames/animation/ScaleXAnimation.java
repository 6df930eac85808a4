/*
 * Subclass of Animation that passes Type.ScaleX to the superclass constructor.
 */
package almevia.dixitdrinkinggames.animation;

public class ScaleXAnimation extends Animation {

    public ScaleXAnimation() {
        super(Type.ScaleX);
    }
}
