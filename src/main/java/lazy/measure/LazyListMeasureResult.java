/*
 * Holds the outcome of a lazy-list measure pass: a measured line and its index, the visible items,
 * offset bounds, padding, orientation and a wrapped Compose MeasureResult. Size, placement, rulers
 * and alignment lines are forwarded to that wrapped result. withScrollOffset tries to absorb a
 * scroll delta by shifting every item in place and returning a copy with the same measurements. It
 * returns null when the pass is the last one, when there are no usable items, or when the shift
 * would take an edge item past its bound. hasPreviousItems reports whether anything precedes the
 * current line.
 */
package lazy.measure;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.ui.layout.MeasureResult;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import lazyutil.LazyListUtils;
import scope.LayoutScope;
import unit.PackedSize;
import unit.ScreenDensity;

public final class LazyListMeasureResult implements IntentServiceBase, MeasureResult {
    /**
     * May be null; a null line makes withScrollOffset return null and counts as index 0 in
     * hasPreviousItems.
     */
    private final LazyMeasuredLine line;
    private final int lineIndex;
    private final float mainAxisOffset;
    private final float crossAxisOffset;
    private final List<ChargingUIState> items;
    private final int startIndex;
    private final int beforeContentPadding;
    private final int afterContentPadding;
    private final int totalItems;
    /**
     * Lower and upper main-axis bounds that the first and last items are checked against before
     * any in-place shift.
     */
    private final int minOffset;
    private final int maxOffset;
    private final Orientation orientation;
    /**
     * When set, withScrollOffset always returns null.
     */
    private final boolean isLastPass;
    private final boolean reverseLayout;
    private final boolean isVertical;
    private final LayoutScope scope;
    private final ScreenDensity density;
    private final MeasureResult measureResult;
    /**
     * Carried into every copy unchanged; this class never invokes it.
     */
    private final Function1 placementBlock;

    public LazyListMeasureResult(
            LazyMeasuredLine line,
            int lineIndex,
            boolean reverseLayout,
            float crossAxisOffset,
            MeasureResult measureResult,
            float mainAxisOffset,
            boolean isLastPass,
            LayoutScope scope,
            ScreenDensity density,
            int startIndex,
            Function1 placementBlock,
            List<ChargingUIState> items,
            int minOffset,
            int maxOffset,
            int totalItems,
            boolean isVertical,
            Orientation orientation,
            int beforeContentPadding,
            int afterContentPadding) {

        this.line = line;
        this.lineIndex = lineIndex;
        this.reverseLayout = reverseLayout;
        this.crossAxisOffset = crossAxisOffset;
        this.measureResult = measureResult;
        this.mainAxisOffset = mainAxisOffset;
        this.isLastPass = isLastPass;
        this.scope = scope;
        this.density = density;
        this.startIndex = startIndex;
        this.placementBlock = placementBlock;
        this.items = items;
        this.minOffset = minOffset;
        this.maxOffset = maxOffset;
        this.totalItems = totalItems;
        this.isVertical = isVertical;
        this.orientation = orientation;
        this.beforeContentPadding = beforeContentPadding;
        this.afterContentPadding = afterContentPadding;
    }


    @Override
    public void placeChildren() {
        measureResult.placeChildren();
    }

    @Override
    public Function1 getRulers() {
        return measureResult.getRulers();
    }

    @Override
    public long getSize() {
        // Width goes into the high 32 bits and height into the low 32 bits; masking the height
        // stops sign extension from overwriting the width bits. For example, width 100 and height
        // 50 pack as (100L << 32) | 50.
        return PackedSize.pack(
                getHeight() & 0xffffffffL | (long) getWidth() << 32);
    }


    @Override
    public int getBeforeContentPadding() {
        return this.beforeContentPadding;
    }

    @Override
    public Orientation getOrientation() {
        return this.orientation;
    }

    @Override
    public int getMaxOffset() {
        return this.maxOffset;
    }

    @Override
    public int getMinOffsetNegated() {
        // Turns the lower bound into a non-negative extent when minOffset is zero or negative; for
        // example, -20 gives 20.
        return -(this.getMinOffset());
    }

    @Override
    public int getMinOffset() {
        return this.minOffset;
    }

    @Override
    public int getTotalItemCount() {
        return this.totalItems;
    }

    @Override
    public int getHeight() {
        return this.measureResult.getHeight();
    }

    @Override
    public int getWidth() {
        return this.measureResult.getWidth();
    }

    @Override
    public int getAfterContentPadding() {
        return this.afterContentPadding;
    }

    @Override
    public List<ChargingUIState> getItems() {
        return items;
    }

    /**
     * Each guard returns null before any item is touched. Only once every check passes are the
     * items mutated and a new result built, so a null result leaves the item state unchanged.
     */
    public final LazyListMeasureResult withScrollOffset(int delta, boolean updateItemState) {
        if (isLastPass || getItems().isEmpty()) {
            return null;
        }
        if (this.line == null) {
            return null;
        }

        int crossAxisSize = line.getCrossAxisSize();
        // The shifted index must stay inside [0, crossAxisSize) of the current line; for example,
        // lineIndex 5 and delta 3 give pos 2, which is accepted if the line's cross size exceeds
        // 2.
        int pos = lineIndex - delta;
        if (pos < 0 || pos >= crossAxisSize) {
            return null;
        }

        ChargingUIState firstItem = CollectionsKt.first(getItems());
        ChargingUIState lastItem = CollectionsKt.last(getItems());

        // If either edge item reports itself empty, no shift is attempted.
        if (firstItem.isEmpty() || lastItem.isEmpty()) {
            return null;
        }

        // The shift is only applied while both edge items stay clear of the bounds by more than delta
        if (delta < 0) {
            // For a negative delta, each edge item's end (offset plus size) is measured from its
            // bound. For example, a first item at offset 10 with size 40 and minOffset 0 gives 50,
            // so deltas down to -49 are accepted and -50 is refused.
            int minDistanceToEbd = Math.min(
                    LazyListUtils.mainAxisOffsetOf(firstItem, getOrientation()) +
                            firstItem.getMainAxisSize() - getMinOffset(),
                    LazyListUtils.mainAxisOffsetOf(lastItem, getOrientation()) +
                            lastItem.getMainAxisSize() - getMaxOffset()
            );
            if (minDistanceToEbd <= -delta) {
                return null;
            }
        } else {
            // For a positive delta, the gap from each bound back to the edge item's offset must
            // exceed delta; for example, minOffset 30 and a first offset of 10 allow deltas up to
            // 19.
            int minDistanceToEdge = Math.min(
                    getMinOffset() - LazyListUtils.mainAxisOffsetOf(firstItem, getOrientation()),
                    getMaxOffset() - LazyListUtils.mainAxisOffsetOf(lastItem, getOrientation())
            );
            if (minDistanceToEdge <= delta) {
                return null;
            }
        }

        // Items are shifted in place, so this result and the returned copy share the same, already
        // moved item objects.
        for (ChargingUIState element : getItems()) {
            element.applyScrollOffset(delta, updateItemState);
        }

        LazyMeasuredLine newLine = this.line;
        int newLineIndex = this.lineIndex - delta;
        // Once any positive delta has been applied, the copy is marked reverseLayout, and that
        // flag is never cleared by later shifts.
        boolean newReverseLayout = this.reverseLayout || (delta > 0);
        // Takes the delta itself as the new cross-axis offset, replacing the previous value
        // instead of adding to it.
        float newCrossAxisOffset = delta;
        float newMainAxisOffset = this.mainAxisOffset;
        MeasureResult newMeasureResult = this.measureResult;
        boolean newIsLastPass = this.isLastPass;
        LayoutScope newScope = this.scope;
        ScreenDensity newDensity = this.density;
        int newStartIndex = this.startIndex;
        Function1 newPlacementBlock = this.placementBlock;
        List<ChargingUIState> newItems = getItems();
        int newMinOffset = getMinOffset();
        int newMaxOffset = getMaxOffset();
        int newTotalItems = getTotalItemCount();
        // isStickyHeaderEnabled returns the isVertical field, so the copy keeps the same flag.
        boolean newIsVertical = isStickyHeaderEnabled();
        Orientation newOrientation = getOrientation();
        int newBeforeContentPadding = getBeforeContentPadding();
        int newAfterContentPadding = getAfterContentPadding();
        // Every other value, including the item list, bounds, padding and wrapped MeasureResult,
        // is carried over unchanged.
        LazyListMeasureResult result = new LazyListMeasureResult(
                newLine,
                newLineIndex,
                newReverseLayout,
                newCrossAxisOffset,
                newMeasureResult,
                newMainAxisOffset,
                newIsLastPass,
                newScope,
                newDensity,
                newStartIndex,
                newPlacementBlock,
                newItems,
                newMinOffset,
                newMaxOffset,
                newTotalItems,
                newIsVertical,
                newOrientation,
                newBeforeContentPadding,
                newAfterContentPadding
        );
        return result;
    }

    public final LazyMeasuredLine getLine() {
        return this.line;
    }

    public final int getLineIndex() {
        return this.lineIndex;
    }

    public final boolean isReverseLayout() {
        return this.reverseLayout;
    }

    public final float getCrossAxisOffset() {
        return this.crossAxisOffset;
    }

    public final float getMainAxisOffset() {
        return this.mainAxisOffset;
    }

    public final ScreenDensity getDensity() {
        return this.density;
    }

    public final boolean hasPreviousItems() {
        // A null line counts as index 0, so the answer then depends only on lineIndex; for
        // example, line index 0 with lineIndex 2 still gives true.
        LazyMeasuredLine line = this.line;

        int firstLineIndex;
        if (line == null) {
            firstLineIndex = 0;
        } else {
            firstLineIndex = line.getLineIndex();
        }
        if (firstLineIndex != 0) {
            return true;
        }
        if (this.lineIndex != 0) {
            return true;
        }
        return false;
    }

    public final LayoutScope getLayoutScope() {
        return this.scope;
    }

    public final Function1 getPlacementFunction() {
        return this.placementBlock;
    }

    public boolean isStickyHeaderEnabled() {
        return isVertical;
    }

    @Override
    public Map getAlignmentLines() {
        return this.measureResult.getAlignmentLines();
    }
}
