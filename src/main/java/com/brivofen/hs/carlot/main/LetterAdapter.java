/*
 * Adds letter sections to BAdapter: subclasses give getLetter for a row, and the class uses it to
 * show a header only where the letter changes and to find the first row of a letter. Both depend
 * on the rows already being grouped by letter.
 */
package com.brivofen.hs.carlot.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * An A–Z list: rows sorted by letter, a letter header on the first row of each letter.
 */
public abstract class LetterAdapter<T> extends BAdapter<T> {

    public LetterAdapter(Context context) {
        super(context);
    }

    /**
     * The row's upper-cased letter.
     */
    protected abstract String getLetter(int position);

    /**
     * Shows the letter header only on the first row of each letter.
     */
    protected void showLetter(TextView tvLetter, int position) {
        String letter = getLetter(position);
        // For the letters B, B, C, headers show on rows 0 and 2: row 0 always does, and row 2 does
        // because C differs from B.
        if (position == 0 || !letter.equals(getLetter(position - 1))) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(letter);
        } else {
            tvLetter.setVisibility(View.GONE);
        }
    }

    /**
     * First row whose letter is sectionChar, or -1 when no row has that letter.
     */
    public int getPositionForSection(int sectionChar) {
        for (int i = 0; i < getCount(); i++) {
            if (getLetter(i).charAt(0) == sectionChar) {
                return i;
            }
        }
        return -1;
    }
}
