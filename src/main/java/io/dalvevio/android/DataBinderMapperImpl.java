package io.dalvevio.android;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    private static final SparseIntArray EMPTY_SPARSE_ARRAY = new SparseIntArray(0);

    @Override
    public List collectDependencies() {
        // Capacity 1 matches the single dependency added below.
        ArrayList arrayList = new ArrayList(1);
        // Only the base adapters mapper is listed as a dependency of this mapper.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
