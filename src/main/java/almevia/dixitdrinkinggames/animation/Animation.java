package almevia.dixitdrinkinggames.animation;

/**
 * A timed change of one value (alpha or a scale) from mStartValue to mEndValue, between
 * mStartTime and mEndTime in milliseconds of System.currentTimeMillis.
 */
public class Animation {

    public enum Type {
        Alpha,
        ScaleX,
        ScaleY
    }

    private Type type;

    public long mDuration;
    public long mStartTime;
    public long mEndTime;
    public int mStartValue;
    public int mEndValue;
    public boolean mFinish;

    public Animation(Type type) {
        this.type = type;
    }

    /**
     * True once the end time has passed. It stays true from then on.
     */
    public boolean isEnded() {
        if (System.currentTimeMillis() >= mEndTime) {
            mFinish = true;
        }
        return mFinish;
    }
}
