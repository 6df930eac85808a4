/*
 * Binds each Card of a list to a row inflated from the editor_row layout, filling the row's image,
 * title and content views from that card, and reuses any row the list hands back.
 */
package almevia.dixitdrinkinggames.arrayadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import almevia.dixitdrinkinggames.R;
import almevia.dixitdrinkinggames.entity.Card;

import java.util.List;

/**
 * One row per card of the editor list: its picture, title and text.
 */
public class EditorArrayAdapter extends ArrayAdapter<Card> {

    public EditorArrayAdapter(Context context, List<Card> cards) {
        super(context, R.layout.editor_row, cards);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the editor_row views, so only a null convertView is
        // inflated; attachToRoot is false because the list attaches the row itself.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.editor_row, parent, false);
        }
        Card card = getItem(position);
        ((ImageView) row.findViewById(R.id.iv_row_card)).setImageResource(card.getBitmapId());
        ((TextView) row.findViewById(R.id.tv_row_title)).setText(card.getTitle());
        ((TextView) row.findViewById(R.id.tv_row_content)).setText(card.getContent());
        return row;
    }
}
