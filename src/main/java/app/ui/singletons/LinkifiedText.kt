/*
 * Runs Android's Linkify over a string and returns each detected link as a LinkInfo with its URL
 * and its start and end offsets. A SpannableString subclass records every setSpan call in its own
 * list and drops matching entries on removeSpan. After Linkify finishes, collectLinks reads the
 * recorded URLSpan ranges.
 */
package app.ui.singletons

import android.os.Build
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import app.ui.singletons.LinkInfo

private class LinkifiedText(source: CharSequence) : SpannableString(source) {

    private val spans = ArrayList<SpanRange>()

    private fun collectLinks(): List<LinkInfo> {
        // Spans recorded by setSpan that are not URLSpans are skipped, and each range keeps the
        // offsets given when its span was set.
        return spans.filter { range ->
            range.span is URLSpan
        }.map { range ->
            LinkInfo(
                (range.span as URLSpan).url,
                range.start,
                range.end
            )
        }
    }

    override fun removeSpan(what: Any?) {
        super.removeSpan(what)

        spans.removeAll { it.span == what }
    }

    override fun setSpan(what: Any?, start: Int, end: Int, flags: Int) {
        super.setSpan(what, start, end, flags)

        spans.add(SpanRange(what, start, end))
    }

    private class SpanRange(val span: Any?, val start: Int, val end: Int)

    companion object {
        private fun createUrlSpan(str: String): URLSpan {
            return URLSpan(str)
        }

        fun linkify(text: String): List<LinkInfo> {
            //The linkify function automatically converts any detected link into a 'URLSpan'
            val spannable = LinkifiedText(text)

            // On API 29 and later, the addLinks overload that takes a URLSpan factory is used.
            if (Build.VERSION.SDK_INT >= 29) {
                Linkify.addLinks(spannable, Linkify.ALL, ::createUrlSpan)
            } else {
                Linkify.addLinks(spannable, Linkify.ALL)
            }

            return spannable.collectLinks()
        }
    }
}
