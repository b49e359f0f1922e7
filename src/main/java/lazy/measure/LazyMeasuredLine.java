/*
 * Models one line of a span-based lazy layout: an ordered array of measured items, their spans and
 * the lane positions from spanLayout. The constructor finds the largest item cross-axis size and
 * adds spacing to get the line's cross size. place walks the items in order, gives each one the
 * position of its starting lane, and advances the lane by the item's span.
 */
package lazy.measure;

import java.util.List;

import kotlin.ranges.RangesKt;

public final class LazyMeasuredLine {

    private final int lineIndex;
    private final boolean reverseLayout;
    private final int spacing;
    private final ChargingUIState[] items;
    private final int maxCrossSize;
    private final int crossAxisSize;
    private final List<? extends ItemSpan> itemSpans;
    private final ReloadEvent spanLayout;

    public LazyMeasuredLine(int lineIndex, ChargingUIState[] items, ReloadEvent spanLayout, List<? extends ItemSpan> itemSpans, boolean reverseLayout, int spacing) {
        this.lineIndex = lineIndex;
        this.items = items;
        this.spanLayout = spanLayout;
        this.itemSpans = itemSpans;
        this.reverseLayout = reverseLayout;
        this.spacing = spacing;
        // Starting at 0 means an empty line reports a maximum cross size of 0.
        int maxOrNull = 0;
        for (ChargingUIState item : items) {
            maxOrNull = Math.max(maxOrNull, item.getCrossAxisSize());
        }
        this.maxCrossSize = maxOrNull;
        // For example, a largest item of 40 with spacing 8 gives 48; a negative result, such as an
        // empty line with negative spacing, is clamped to 0.
        this.crossAxisSize = RangesKt.coerceAtLeast(this.maxCrossSize + spacing, 0);
    }


    public final int getLineIndex() {
        return this.lineIndex;
    }

    public final ChargingUIState[] getItems() {
        return this.items;
    }

    public final int getMaxCrossAxisSize() {
        return this.maxCrossSize;
    }

    public final int getCrossAxisSize() {
        return this.crossAxisSize;
    }

    public final boolean isEmpty() {
        return this.items.length == 0;
    }

    /**
     * Requires itemSpans to hold at least one entry per item and spanLayout to have a position for
     * every starting lane. It mutates the items through item.place and returns the same array.
     */
    public final ChargingUIState[] place(int crossAxisOffset, int mainAxisLayoutSize, int visualCrossAxisOffset) {
        int spanLane = 0;

        for (int i = 0; i < items.length; ++i) {
            ChargingUIState item = this.items[i];
            long itemSpan = this.itemSpans.get(i).getSpan();
            int laneCount = ItemSpan.getSpanCount(itemSpan);
            // The position is looked up by starting lane, so items with spans 2 and 1 read
            // positions[0] and positions[2].
            int position = this.spanLayout.getPositions()[spanLane];
            // reverseLayout swaps the two indices passed to item.place: normally the lane comes
            // first and the line index second.
            int resultIndex = this.reverseLayout ? this.lineIndex : spanLane;
            int resultOffset = this.reverseLayout ? spanLane : this.lineIndex;

            item.place(crossAxisOffset, position, mainAxisLayoutSize, visualCrossAxisOffset, resultIndex, resultOffset);
            spanLane += laneCount;
        }
        return this.items;
    }
}
