/*
 * Sorts overview items by theObjectTimestamp, negating the result for newest first.
 */
package nl.zalnovik.wordon.overview;

import java.util.Comparator;

/**
 * Orders overview items by their timestamp: oldest first, or newest first.
 */
public final class OverviewItemComparator implements Comparator<Object> {
    private final boolean theNewestFirstFlag;

    public OverviewItemComparator(boolean newestFirst) {
        theNewestFirstFlag = newestFirst;
    }

    @Override
    public int compare(Object first, Object second) {
        // Each element must be an OverviewItemData or the cast throws; Long.compare avoids the
        // overflow subtracting timestamps could cause.
        int order = Long.compare(((OverviewItemData) first).theObjectTimestamp, ((OverviewItemData) second).theObjectTimestamp);
        return theNewestFirstFlag ? -order : order;
    }
}
