package anr

import com.facebook.internal.instrument.InstrumentData

/**
 * Orders ANR reports using InstrumentData's own comparison.
 */
internal object ReportComparator : Comparator<InstrumentData> {
    override fun compare(o1: InstrumentData, o2: InstrumentData): Int {
        // Upload order follows InstrumentData.compareTo.
        return o1.compareTo(o2)
    }
}
