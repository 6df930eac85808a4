/*
 * Wraps a Card so it can travel in a Parcel, writing name, title, content, bitmap id and bitmap in
 * that order and reading them back in the same order into a fresh Card. Position, size, Resize,
 * animation and touch state are not written, so a card read back has none of them.
 */
package almevia.dixitdrinkinggames.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableCard implements Parcelable {

    private Card card;

    public Card getCard()
    {
        return this.card;
    }

    public ParcelableCard(Card card)
    {
        this.card = card;
    }

    private ParcelableCard(Parcel in)
    {
        this.card = new Card();
        this.card.setName(in.readString());
        this.card.setTitle(in.readString());
        // setContent also rewraps the text into contentList, so the rebuilt card has lines to
        // draw.
        this.card.setContent(in.readString());
        this.card.setBitmapId(in.readInt());
        this.card.setBitmap(in.readParcelable(Bitmap.class.getClassLoader()));

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.card.getName());
        parcel.writeString(this.card.getTitle());
        parcel.writeString(this.card.getContent());
        parcel.writeInt(this.card.getBitmapId());
        parcel.writeParcelable(this.card.getBitmap(), PARCELABLE_WRITE_RETURN_VALUE);
    }

    public static final Parcelable.Creator<ParcelableCard> CREATOR = new Parcelable.Creator<ParcelableCard>()
    {
        @Override
        public ParcelableCard createFromParcel(Parcel in)
        {
            return new ParcelableCard(in);
        }
        @Override
        public ParcelableCard[] newArray(int size)
        {
            return new ParcelableCard[size];
        }
    };
}
