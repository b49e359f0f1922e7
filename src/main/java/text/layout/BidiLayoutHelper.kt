/*
 * Splits the layout's text into newline-delimited paragraphs once, at construction, and then
 * answers bidi questions per paragraph: which paragraph holds an offset, its base direction, and
 * its Bidi analysis, which is built lazily and cached by paragraph index. getCursorX and
 * getRunsForLine map a layout line back to its paragraph, narrow that paragraph's Bidi to the line
 * with createLineBidi, and express the runs as BidiRun values in absolute text offsets. The "line"
 * parameters of lineForOffset, getLineStartOffset, isRtlLine and getBidi are paragraph indices,
 * not layout lines.
 */
package text.layout

import android.text.Layout
import android.text.TextUtils
import java.text.Bidi

/**
 * Helper for computing bidi (bidirectional) layout information for a [Layout].
 *
 * The bidi analysis of each paragraph is done on demand and cached.
 */
class BidiLayoutHelper(private val layout: Layout) {

    /**
     * Holds the exclusive end offset of each paragraph, in ascending order. "ab\ncd" gives [3, 5],
     * "ab\n" gives [3] and empty text gives [0], so there is always at least one entry.
     */
    private val lineOffsets: List<Int>
    private val bidiCache: MutableList<Bidi?>
    /**
     * Kept apart from bidiCache because null is itself a cached answer, meaning the paragraph
     * needs no bidi handling or has a single run.
     */
    private val bidiComputed: BooleanArray
    private val lineCount: Int
    private var charBuffer: CharArray? = null

    init {
        val offsets = mutableListOf<Int>()
        var pos = 0
        do {
            pos = layout.text.indexOf('\n', pos)
            pos = if (pos < 0) layout.text.length else pos + 1
            offsets.add(pos)
        } while (pos < layout.text.length)
        lineOffsets = offsets

        bidiCache = MutableList(lineOffsets.size) { null }
        bidiComputed = BooleanArray(lineOffsets.size)
        lineCount = lineOffsets.size
    }

    /**
     * A missed search returns an insertion point, which is the containing paragraph; an exact hit
     * means the offset starts the next paragraph. With [3, 5], offset 4 gives 1, and offset 3
     * gives 1, or 0 when upstream. Offset 5 gives 2, one past the last paragraph.
     */
    fun lineForOffset(offset: Int, upstream: Boolean = false): Int {
        val index = lineOffsets.binarySearch(offset)
        val line = if (index < 0) -(index + 1) else (index + 1)
        return if (upstream && line > 0 && offset == lineOffsets[line - 1]) line - 1 else line
    }

    fun getLineEndTrimmed(line: Int): Int {
        return trimTrailingSpaces(layout.getLineEnd(line), layout.getLineStart(line))
    }

    fun getLineStartOffset(line: Int): Int {
        return if (line == 0) 0 else lineOffsets[line - 1]
    }

    /**
     * The direction is read from the layout line that holds the paragraph's first character.
     */
    fun isRtlLine(line: Int): Boolean {
        val lineStart = getLineStartOffset(line)
        val paraLine = layout.getLineForOffset(lineStart)
        return layout.getParagraphDirection(paraLine) == Layout.DIR_RIGHT_TO_LEFT
    }

    /**
     * Returns the [Bidi] of the given paragraph, or null if it needs no bidi
     * handling or consists of a single run. Results are cached.
     */
    fun getBidi(line: Int): Bidi? {
        if (bidiComputed[line]) return bidiCache[line]
        val start = if (line == 0) 0 else lineOffsets[line - 1]
        val end = lineOffsets[line]
        val length = end - start
        // The buffer is reused only if it is large enough. It may be longer than the paragraph, so
        // every call below passes length explicitly.
        val chars = charBuffer
            ?.takeIf { it.size >= length }
            ?: CharArray(length)
        TextUtils.getChars(layout.text, start, end, chars, 0)
        val bidi = if (Bidi.requiresBidi(chars, 0, length)) {
            val dir = if (isRtlLine(line)) Bidi.DIRECTION_RIGHT_TO_LEFT
            else Bidi.DIRECTION_LEFT_TO_RIGHT
            // The range includes the paragraph's trailing '\n'. A single-run result is stored as
            // null, so callers take their single-run fallback.
            Bidi(chars, 0, null, 0, length, dir)
                .takeIf { it.runCount != 1 }
        } else {
            null
        }
        bidiCache[line] = bidi
        bidiComputed[line] = true
        // A buffer that a Bidi was built from is not kept for reuse.
        charBuffer = if (bidi != null) {
            if (chars === charBuffer) null else charBuffer
        } else {
            chars
        }
        return bidi
    }

    /**
     * Returns the horizontal cursor position for [offset].
     *
     * When [invertBounds] is set and [offset] lies on a line boundary, the
     * position is derived from the visual order of the bidi runs of that line.
     *
     * @param offset Index of character.
     * @param primary True if caller expects primary go direction.
     * @param invertBounds Whether line boundaries are resolved by bidi runs.
     */
    fun getCursorX(offset: Int, primary: Boolean, invertBounds: Boolean): Float {
        if (!invertBounds) {
            return horizontalOffset(offset, primary)
        }
        val line = LayoutLines.lineAt(layout, offset, true)
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)
        // Bidi resolution applies only to offsets on a layout line boundary, other than the text's
        // start and end; all other offsets fall through to horizontalOffset.
        if (offset == lineStart || offset == lineEnd) {
            if (offset != 0 && offset != layout.text.length) {
                // The upstream lookup ties a boundary offset to the paragraph that ends there.
                val runIndex = lineForOffset(offset, true)
                var isRtl = isRtlLine(runIndex)
                val lineEndTrimmed = trimTrailingSpaces(lineEnd, lineStart)
                val lineOffs = getLineStartOffset(runIndex)
                val relLineStart = lineStart - lineOffs
                val relLineEnd = lineEndTrimmed - lineOffs
                val runs = getBidi(runIndex)?.createLineBidi(relLineStart, relLineEnd)
                if (runs != null) {
                    if (runs.runCount != 1) {
                        // Runs are built in logical order, then reorderVisually sorts them left to
                        // right, so adjacent indices are visual neighbours.
                        val bidirRuns = Array(runs.runCount) { i ->
                            BidiRun(
                                start = lineStart + runs.getRunStart(i),
                                end = lineStart + runs.getRunLimit(i),
                                isRtl = runs.getRunLevel(i) % 2 == 1
                            )
                        }
                        val levels = ByteArray(runs.runCount) { i -> runs.getRunLevel(i).toByte() }
                        Bidi.reorderVisually(levels, 0, bidirRuns, 0, levels.size)
                        val run: Int
                        if (offset == lineStart) {
                            // The logical first run starts at lineStart, so this search always
                            // finds a match.
                            run = bidirRuns.indexOfFirst { it.start == offset }
                            // After this flip, isRtl picks the neighbour to measure: the run to
                            // the left if true, the run to the right otherwise. At either end of
                            // the visual order, the line edge is used instead.
                            if (primary || isRtl == bidirRuns[run].isRtl) {
                                isRtl = !isRtl
                            }
                            if (run == 0 && isRtl) {
                                return layout.getLineLeft(line)
                            }
                            if (run == bidirRuns.lastIndex && !isRtl) {
                                return layout.getLineRight(line)
                            }
                            return if (isRtl) {
                                layout.getPrimaryHorizontal(bidirRuns[run - 1].start)
                            } else {
                                layout.getPrimaryHorizontal(bidirRuns[run + 1].start)
                            }
                        } else {
                            // An offset past the trimmed end trims back to lineEndTrimmed, which
                            // is where the logical last run ends, so the search below always
                            // matches.
                            val position = if (offset > lineEndTrimmed) {
                                trimTrailingSpaces(offset, lineStart)
                            } else {
                                offset
                            }
                            run = bidirRuns.indexOfFirst { it.end == position }
                            if (!primary && isRtl != bidirRuns[run].isRtl) {
                                isRtl = !isRtl
                            }
                            if (run == 0 && isRtl) {
                                return layout.getLineLeft(line)
                            }
                            if (run == bidirRuns.lastIndex && !isRtl) {
                                return layout.getLineRight(line)
                            }
                            return if (isRtl) {
                                layout.getPrimaryHorizontal(bidirRuns[run - 1].end)
                            } else {
                                layout.getPrimaryHorizontal(bidirRuns[run + 1].end)
                            }
                        }
                    }
                }
                // This fallback covers lines without multiple runs. The side is chosen from the
                // paragraph direction and the direction of the line's first character.
                val runDirection = layout.isRtlCharAt(lineStart)
                if (primary || isRtl == runDirection) {
                    isRtl = !isRtl
                }
                val useLeft = if (offset == lineStart) isRtl else !isRtl
                return if (useLeft) {
                    layout.getLineLeft(line)
                } else {
                    layout.getLineRight(line)
                }
            }
        }
        return horizontalOffset(offset, primary)
    }

    private fun horizontalOffset(offset: Int, primary: Boolean): Float {
        val line = layout.getLineForOffset(offset)
        val clampedOffset = offset.coerceAtMost(layout.getLineEnd(line))
        return if (primary) {
            layout.getPrimaryHorizontal(clampedOffset)
        } else {
            layout.getSecondaryHorizontal(clampedOffset)
        }
    }

    /**
     * Returns true for space, '\n' and the listed code points. U+2007 is excluded from its range,
     * and tab is not included.
     */
    fun isLineBreakSpace(ch: Char): Boolean {
        return ch == ' '
                || ch == 0x0A.toChar()
                || ch == 0x1680.toChar()
                || ch in 0x2000.toChar()..0x200A.toChar() && ch != 0x2007.toChar()
                || ch == 0x205F.toChar()
                || ch == 0x3000.toChar()
    }

    /**
     * Walks back over break spaces without passing lineStart: for "ab  " from 0 to 4 it returns 2,
     * and an all-space line returns lineStart.
     */
    private fun trimTrailingSpaces(lineEnd: Int, lineStart: Int): Int {
        var pos = lineEnd
        while (pos > lineStart) {
            val char = layout.text[pos - 1]
            if (!isLineBreakSpace(char)) break
            pos--
        }
        return pos
    }

    fun getRunsForLine(line: Int): Array<BidiRun> {
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)
        // A line that starts a paragraph belongs to that paragraph. When lineStart is the text
        // length, the index can equal lineCount, and the guard below then returns one run.
        val run = lineForOffset(lineStart)
        val lineOffset = getLineStartOffset(run)
        val relLineStart = lineStart - lineOffset
        val relLineEnd = lineEnd - lineOffset
        val bidi = (if (run < lineCount) getBidi(run) else null)
            ?: return arrayOf(BidiRun(lineStart, lineEnd, layout.isRtlCharAt(lineStart)))
        val runs = bidi.createLineBidi(relLineStart, relLineEnd)
            ?: return arrayOf(BidiRun(lineStart, lineEnd, layout.isRtlCharAt(lineStart)))
        return Array(runs.runCount) { index ->
            BidiRun(
                start = lineStart + runs.getRunStart(index),
                end = lineStart + runs.getRunLimit(index),
                isRtl = runs.getRunLevel(index) % 2 == 1
            )
        }
    }

    /**
     * A half-open range [start, end) of absolute text offsets; isRtl is true for odd levels.
     */
    data class BidiRun(
        val start: Int,
        val end: Int,
        val isRtl: Boolean,
    )
}
