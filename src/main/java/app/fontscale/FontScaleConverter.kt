package app.fontscale

import java.util.Arrays
import kotlin.math.abs
import kotlin.math.sign

/**
 * Piecewise-linear mapping between paired sp and dp tables. Binary search needs each table in
 * ascending order in the direction it is searched.
 */
internal class FontScaleConverter(
  private val fromSpValues: FloatArray,
  private val toDpValues: FloatArray,
) : ScaleConverter {
  init {
    require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
      "Array lengths must match and be nonzero"
    }
  }

  override fun dpToSp(dp: Float): Float {
    return interpolate(dp, toDpValues, fromSpValues)
  }

  override fun spToDp(sp: Float): Float {
    return interpolate(sp, fromSpValues, toDpValues)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null) return false
    if (other !is FontScaleConverter) return false
    return fromSpValues.contentEquals(other.fromSpValues) &&
      toDpValues.contentEquals(other.toDpValues)
  }

  override fun hashCode(): Int {
    var result = fromSpValues.contentHashCode()
    result = 31 * result + toDpValues.contentHashCode()
    return result
  }

  override fun toString(): String {
    return "FontScaleConverter{" +
      "fromSpValues=" + fromSpValues.contentToString() +
      ", toDpValues=" + toDpValues.contentToString() + '}'
  }

  companion object {
    /**
     * @param x the value to return an interpolation of.
     * @param fromValues the input values.
     * @param toValues the corresponding equivalent values. Must be the same length as `fromValues`.
     * @return `x` interpolated using the map defined by the two arrays.
     */
    private fun interpolate(x: Float, fromValues: FloatArray, toValues: FloatArray): Float {
      // The sign is removed before lookup and put back afterwards, so negative inputs mirror
      // positive ones.
      val magnitude = abs(x)
      val signum = sign(x)
      val index = Arrays.binarySearch(fromValues, magnitude)
      val interpolated = if (index >= 0) {
        toValues[index]
      } else {
        // Index of the largest known value below magnitude, -1 if there is none
        val floor = -index - 2
        val last = fromValues.size - 1
        // Past the last entry, the signed x is scaled directly and returned early. For example, a
        // last pair of 12 to 24 maps 20 to 40.
        if (floor >= last) {
          // Beyond the table: scale linearly by the last known ratio
          val f1 = toValues[toValues.size - 1]
          val f2 = fromValues[fromValues.size - 1]
          // Avoids dividing by zero when the last table entry is 0.
          if (f2 == 0f) return 0f
          return x * (f1 / f2)
        }
        val x1: Float
        val x2: Float
        val y1: Float
        val y2: Float
        // Below the first entry, the interpolation runs from the origin (0, 0) up to the first
        // pair.
        if (floor == -1) {
          x1 = 0f
          x2 = fromValues[0]
          y1 = 0f
          y2 = toValues[0]
        } else {
          x1 = fromValues[floor]
          x2 = fromValues[floor + 1]
          y1 = toValues[floor]
          y2 = toValues[floor + 1]
        }
        LinearInterpolator.interpolate(y1, y2, x1, x2, magnitude)
      }
      return interpolated * signum
    }
  }
}
