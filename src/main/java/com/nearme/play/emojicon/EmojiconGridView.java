/*
 * Builds one page of the emoji panel. setEmojicons pads the page's emoji with empty cells so that
 * the back and send keys close the last row, then hands the cells to an EmojiconAdapter;
 * onItemClick forwards every clicked cell except padding to the listener. Padding uses the count
 * recorded by setNumColumns, so columns must be set before the emoji. Saved state holds only what
 * GridView itself saves.
 */
package com.nearme.play.emojicon;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nearme.play.emojicon.emoji.BackEmojicon;
import com.nearme.play.emojicon.emoji.Emojicon;
import com.nearme.play.emojicon.emoji.EmptyEmojicon;
import com.nearme.play.emojicon.emoji.SendEmojicon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One page of the emoji panel: the page's emojis, then empty cells up to the end of a row, where
 * the back and send keys sit. A click on a cell other than an empty one goes to the listener.
 */
public class EmojiconGridView extends GridView implements AdapterView.OnItemClickListener {
    private OnEmojiconClickedListener emojiconClickListener;
    /**
     * Stays 0 until setNumColumns is called, and while it is 0 no padding is added.
     */
    private int columns;

    public EmojiconGridView(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        columns = numColumns;
    }

    public void setOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
        emojiconClickListener = listener;
    }

    public void setEmojicons(int type, Emojicon[] emojicons, boolean useSystemDefault) {
        // The cells are copied into an ArrayList because the list from Arrays.asList has a fixed
        // size; emojicons must not be null.
        List<Emojicon> cells = new ArrayList<>(Arrays.asList(emojicons));
        if (columns > 0) {
            // With 20 emoji and 7 columns, 20 + 2 = 22 leaves a remainder of 1, so 6 empty cells
            // are added and the 28 cells fill 4 rows.
            while ((cells.size() + 2) % columns != 0) {
                cells.add(new EmptyEmojicon());
            }
        }
        cells.add(new BackEmojicon());
        cells.add(new SendEmojicon());
        setAdapter(new EmojiconAdapter(getContext(), cells, useSystemDefault));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Emojicon emojicon = (Emojicon) parent.getItemAtPosition(position);
        // The back and send keys reach the listener like emoji; only padding cells are dropped.
        if (emojiconClickListener != null && !(emojicon instanceof EmptyEmojicon)) {
            emojiconClickListener.onEmojiconClicked(emojicon);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be one this view saved, or the cast throws.
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
    }

    /**
     * The grid's own state (its scroll position), kept by the pager while the page is away.
     */
    public static class SavedState extends BaseSavedState {

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel source) {
            super(source);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
