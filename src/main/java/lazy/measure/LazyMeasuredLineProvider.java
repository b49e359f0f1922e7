/*
 * Measures one line at a time. lineProvider gives the line's first item index and per-item spans.
 * calculateOffset turns each item's lane range into a fixed main-axis constraint using
 * sizeProvider's lane positions and sizes. itemFactory then measures each item, and the subclass's
 * createLine assembles the measured array into a LazyMeasuredLine.
 */
package lazy.measure;

import java.util.List;

import kotlin.ranges.RangesKt;

import unit.ConstraintsUtils;

public abstract class LazyMeasuredLineProvider {

    private final boolean isVertical;
    private final ReloadEvent sizeProvider;
    private final int totalItems;
    private final int spacing;
    private final LazyMeasuredItemFactory itemFactory;
    private final GraphSummaryLoaded lineProvider;

    public LazyMeasuredLineProvider(boolean isVertical, ReloadEvent sizeProvider, int totalItems, int spacing, LazyMeasuredItemFactory itemFactory, GraphSummaryLoaded lineProvider) {
        this.isVertical = isVertical;
        this.sizeProvider = sizeProvider;
        this.totalItems = totalItems;
        this.spacing = spacing;
        this.itemFactory = itemFactory;
        this.lineProvider = lineProvider;
    }

    /**
     * A span of 1 uses that lane's own size; a wider span runs from the start of its first lane to
     * the end of its last. For example, positions [0,50,100] and sizes [40,40,40] with start 0 and
     * span 2 give 50+40-0 = 90. The size is clamped at 0 and packed as a fixed height when
     * vertical, or a fixed width otherwise.
     */
    public final long calculateOffset(int start, int span) {
        int totalMainAxisSize = span == 1 ? sizeProvider.getSizes()[start] :
                (sizeProvider.getPositions()[start + span - 1] + sizeProvider.getSizes()[start + span - 1] - sizeProvider.getPositions()[start]);
        int mainAxisSize = RangesKt.coerceAtLeast(totalMainAxisSize, 0);
        return isVertical ? ConstraintsUtils.Companion.fixedHeight(mainAxisSize) : ConstraintsUtils.Companion.fixedWidth(mainAxisSize);
    }

    public abstract LazyMeasuredLine createLine(int index, ChargingUIState[] items, List<? extends ItemSpan> itemSpans, int spacing);

    public final int getLineStart(int line) {
        GraphSummaryLoaded graphSummaryLoaded = lineProvider;
        // The line's first item index is computed by lineProvider from the line number and its own
        // line count.
        return graphSummaryLoaded.getStartIndex(line, graphSummaryLoaded.getLineCount());
    }

    public final LazyMeasuredLine measureLine(int lineIndex) {
        GraphSummaryLoaded.LineInfo lineInfo = lineProvider.getLineInfo(lineIndex);
        int firstItemIndex = lineInfo.getFirstIndex();
        List<ItemSpan> lineConfig = lineInfo.getGroups();
        int lineItemsCount = lineConfig.size();
        // Spacing is dropped for an empty line and for a line that ends at the final item; for
        // example, totalItems 10, firstIndex 8 and two items give spacing 0.
        int spacing = (lineItemsCount == 0 || firstItemIndex + lineItemsCount == totalItems) ? 0 : this.spacing;

        ChargingUIState[] measuredItems = new ChargingUIState[lineItemsCount];
        int currentLane = 0;

        for (int index = 0; index < lineItemsCount; ++index) {
            int itemIndex = firstItemIndex + index;
            ItemSpan lineConfigItem = lineConfig.get(index);
            long itemSpan = lineConfigItem.getSpan();
            int span = ItemSpan.getSpanCount(itemSpan);
            // The constraint covers the lanes from currentLane up to currentLane + span - 1, and
            // currentLane then advances by span so the next item starts right after it.
            long constraints = calculateOffset(currentLane, span);
            ChargingUIState item = itemFactory.createMeasuredItem(itemIndex, constraints, currentLane, span, spacing);
            currentLane += span;
            measuredItems[index] = item;
        }

        return createLine(lineIndex, measuredItems, lineConfig, spacing);
    }
}
