/*
 * Supplies the board's GridView with letters. Each letter becomes a square TextView of cellSize
 * pixels, with black centred text at 60% of the cell size. Positions follow the array index, so
 * row-major order comes from how the array is filled.
 */
package com.talmeto.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The letters of the board's GridView: one square cell of cellSize pixels per letter, in row-major
 * order.
 */
class WordAdapter extends BaseAdapter {
    private final Context context;
    private final int cellSize;
    /**
     * The caller's array is stored, not copied; getCount and getView read it on every call.
     */
    private final String[] letters;

    WordAdapter(Context context, int cellSize, String[] letters) {
        this.context = context;
        this.cellSize = cellSize;
        this.letters = letters;
    }

    @Override
    public int getCount() {
        return letters.length;
    }

    @Override
    public Object getItem(int position) {
        return letters[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the array order is.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell may still show an earlier letter or size, so every property below is set
        // again.
        TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
        // Children of a GridView need AbsListView.LayoutParams; width and height both equal
        // cellSize to keep cells square.
        cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        // Pixel units ignore the user's font scale: a 50-pixel cell gets 30-pixel text.
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * 0.6f);
        cell.setText(letters[position]);
        return cell;
    }
}
