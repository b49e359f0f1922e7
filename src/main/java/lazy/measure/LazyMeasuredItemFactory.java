package lazy.measure;

import itemlayout.ItemMeasureScope;
import itemlayout.MeasuredItemFactory;
import itemlayout.ResultProvider;

import java.util.List;

import logging.LazyLayoutLogger;
import unit.ConstraintsUtils;

/**
 * Turns an item index plus constraints into a measured ChargingUIState. It takes the item's key
 * and content type from itemProvider, measures placeables through measureScope, and derives the
 * main-axis size from whichever constraint dimension is fixed. The subclass's createItem then
 * assembles these parts into the measured item.
 */
public abstract class LazyMeasuredItemFactory implements MeasuredItemFactory {
    private final ChargeTargetInfoDrawer itemProvider;
    private final ItemMeasureScope measureScope;
    private final int spacing;

    public LazyMeasuredItemFactory(ChargeTargetInfoDrawer itemProvider, ItemMeasureScope measureDelegate, int spacing) {
        this.itemProvider = itemProvider;
        this.measureScope = measureDelegate;
        this.spacing = spacing;
    }

    @Override
    public ChargingUIState measureItem(int itemIndex, int crossAxisSize,  int span, long constraints) {
        return createMeasuredItem(itemIndex, constraints, crossAxisSize, span, spacing);
    }

     public abstract ChargingUIState createItem(
            int index,
            Object key,
            Object contentType,
            int mainAxisSize,
            int spacing,
            List placeables,
            long constraints,
             int lineIndex, int span);


    /**
     * Key, content type and placeables are all fetched for the same itemIndex, so the item
     * provider and measure scope must agree on indexing.
     */
    public final ChargingUIState createMeasuredItem(int itemIndex, long constraints, int lineIndex,  int span, int spacing) {
        Object key = this.itemProvider.getKey(itemIndex);
        Object contentType = this.itemProvider.getContentType(itemIndex);
        List placeables = this.measureScope.getItemPlaceables(itemIndex, constraints);
        int mainAxisSize;
        // A fixed width wins; for example, a fixed width of 120 gives mainAxisSize 120. Otherwise
        // the maximum height is used, and a warning is logged but measuring continues when the
        // height is not fixed either.
        if (ConstraintsUtils.hasFixedWidth(constraints)) {
            mainAxisSize = ConstraintsUtils.getMaxWidth(constraints);
        } else {
            if (!ConstraintsUtils.hasFixedHeight(constraints)) {
                LazyLayoutLogger.warn("does not have fixed height");
            }
            mainAxisSize = ConstraintsUtils.getMaxHeight(constraints);
        }
        return this.createItem(itemIndex, key, contentType, mainAxisSize, spacing, placeables, constraints, lineIndex, span);
    }

    public final androidx.collection.n_2 getKeyIndexMap() {
        return this.itemProvider.getKeyIndexMap();
    }

    public final ResultProvider getResultProvider() {
        return this.itemProvider.getResultProvider();
    }
}
