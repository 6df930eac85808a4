/*
 * Subclass of Animation that passes Type.ScaleY to the superclass constructor.
 */
package almevia.dixitdrinkinggames.animation;

public class ScaleYAnimation extends Animation {

    public ScaleYAnimation() {
        super(Type.ScaleY);
    }
}
