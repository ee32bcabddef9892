// Stand-in for MPAndroidChart's line data set (see charts/Chart): a line's points, in order, and its colour; the label
// is not shown.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    private final List<Entry> mEntries;
    private int mColor;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public Entry getEntryForIndex(int index) {
        return mEntries.get(index);
    }
}
