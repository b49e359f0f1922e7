// Stand-in for androidx.constraintlayout:constraintlayout-compose, which no registry here serves.
// Own code with only the members the app calls: ConstraintLayout, createRefs/createRef, constrainAs,
// top/bottom/start/end.linkTo(anchor, margin, goneMargin), width/height (Dimension), visibility, alpha.
// Constraints are resolved simply: a child linked on both sides is centred between its anchors (or
// stretched with Dimension.fillToConstraints), on one side it is offset from that anchor, unlinked it
// sits at the start/top. Chains, barriers, guidelines and bias are not offered.
package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class HorizontalAnchor internal constructor(internal val ref: ConstrainedLayoutReference, internal val isBottom: Boolean)
class VerticalAnchor internal constructor(internal val ref: ConstrainedLayoutReference, internal val isEnd: Boolean)

open class ConstrainedLayoutReference(val id: Any) {
    val top = HorizontalAnchor(this, false)
    val bottom = HorizontalAnchor(this, true)
    val start = VerticalAnchor(this, false)
    val end = VerticalAnchor(this, true)
}

class ConstrainedLayoutRefs internal constructor(private val scope: ConstraintLayoutScope) {
    operator fun component1() = scope.createRef()
    operator fun component2() = scope.createRef()
    operator fun component3() = scope.createRef()
    operator fun component4() = scope.createRef()
    operator fun component5() = scope.createRef()
    operator fun component6() = scope.createRef()
    operator fun component7() = scope.createRef()
    operator fun component8() = scope.createRef()
    operator fun component9() = scope.createRef()
    operator fun component10() = scope.createRef()
    operator fun component11() = scope.createRef()
    operator fun component12() = scope.createRef()
    operator fun component13() = scope.createRef()
    operator fun component14() = scope.createRef()
    operator fun component15() = scope.createRef()
    operator fun component16() = scope.createRef()
}

class Dimension private constructor(internal val kind: Int, internal val value: Dp = 0.dp) {
    companion object {
        val wrapContent = Dimension(0)
        val fillToConstraints = Dimension(1)
        val matchParent = Dimension(2)
        fun value(dp: Dp) = Dimension(3, dp)
    }
}

enum class Visibility { Visible, Invisible, Gone }

internal class Link<A>(val anchor: A, val margin: Dp, val goneMargin: Dp)

class HorizontalAnchorable internal constructor() {
    internal var link: Link<HorizontalAnchor>? = null
    fun linkTo(anchor: HorizontalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) {
        link = Link(anchor, margin, goneMargin)
    }
}

class VerticalAnchorable internal constructor() {
    internal var link: Link<VerticalAnchor>? = null
    fun linkTo(anchor: VerticalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) {
        link = Link(anchor, margin, goneMargin)
    }
}

class ConstrainScope internal constructor(val parent: ConstrainedLayoutReference) {
    val top = HorizontalAnchorable()
    val bottom = HorizontalAnchorable()
    val start = VerticalAnchorable()
    val end = VerticalAnchorable()
    var width: Dimension = Dimension.wrapContent
    var height: Dimension = Dimension.wrapContent
    var visibility: Visibility = Visibility.Visible
    var alpha: Float = 1f
    /**
     * This stub takes no bias and links without margins, so the child is always centred;
     * ConstraintLayout's own centerVerticallyTo also accepts a bias (0.5 by default) that can
     * place the child off-centre.
     */
    fun centerVerticallyTo(other: ConstrainedLayoutReference) { top.linkTo(other.top); bottom.linkTo(other.bottom) }
}

class ConstraintLayoutScope internal constructor() {
    val parent = ConstrainedLayoutReference("parent")
    private var nextId = 0
    internal val blocks = HashMap<Any, ConstrainScope.() -> Unit>()

    internal fun reset() {
        nextId = 0
    }

    fun createRef() = ConstrainedLayoutReference(nextId++)
    fun createRefs() = ConstrainedLayoutRefs(this)

    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier {
        blocks[ref.id] = constrainBlock
        return this.layoutId(ref.id)
    }
}

@Composable
fun ConstraintLayout(
    modifier: Modifier = Modifier,
    content: @Composable ConstraintLayoutScope.() -> Unit,
) {
    val scope = remember { ConstraintLayoutScope() }
    Layout(
        modifier = modifier,
        content = {
            scope.reset()
            scope.content()
        },
    ) { measurables, constraints ->
        val solver = Solver(scope, measurables, constraints, this)
        solver.solve()
        layout(solver.parentWidth, solver.parentHeight) {
            solver.items.forEach { item ->
                val placeable = item.placeable ?: return@forEach
                if (item.spec.visibility == Visibility.Gone) return@forEach
                val alpha = if (item.spec.visibility == Visibility.Invisible) 0f else item.spec.alpha
                if (alpha == 1f) {
                    placeable.placeRelative(item.x, item.y)
                } else {
                    placeable.placeRelativeWithLayer(item.x, item.y) { this.alpha = alpha }
                }
            }
        }
    }
}

private class Item(val measurable: Measurable, val spec: ConstrainScope) {
    var placeable: Placeable? = null
    var x = 0
    var y = 0
    var width = 0
    var height = 0
    var xDone = false
    var yDone = false
}

private class Solver(
    scope: ConstraintLayoutScope,
    measurables: List<Measurable>,
    private val constraints: Constraints,
    private val density: androidx.compose.ui.unit.Density,
) {
    val items: List<Item> = measurables.map { m ->
        val spec = ConstrainScope(scope.parent)
        m.layoutId?.let { scope.blocks[it] }?.invoke(spec)
        Item(m, spec)
    }
    private val byId: Map<Any?, Item> = items.associateBy { it.measurable.layoutId }
    var parentWidth: Int = if (constraints.hasFixedWidth) constraints.maxWidth else -1
    var parentHeight: Int = if (constraints.hasFixedHeight) constraints.maxHeight else -1

    private fun Dp.px() = with(density) { this@px.roundToPx() }

    /** Position of a vertical anchor, or null while it is not known yet. */
    private fun vPos(a: VerticalAnchor): Int? {
        if (a.ref.id == "parent") return if (a.isEnd) parentWidth.takeIf { it >= 0 } else 0
        val item = byId[a.ref.id] ?: return 0
        if (!item.xDone) return null
        return if (a.isEnd) item.x + item.width else item.x
    }

    private fun hPos(a: HorizontalAnchor): Int? {
        if (a.ref.id == "parent") return if (a.isBottom) parentHeight.takeIf { it >= 0 } else 0
        val item = byId[a.ref.id] ?: return 0
        if (!item.yDone) return null
        return if (a.isBottom) item.y + item.height else item.y
    }

    private fun gone(ref: ConstrainedLayoutReference) = byId[ref.id]?.spec?.visibility == Visibility.Gone

    private fun <A> margin(link: Link<A>, ref: ConstrainedLayoutReference) =
        (if (gone(ref)) link.goneMargin else link.margin).px()

    private fun span(item: Item, horizontal: Boolean): Pair<Int?, Int?> {
        val s = item.spec
        return if (horizontal) {
            s.start.link?.let { l -> vPos(l.anchor)?.plus(margin(l, l.anchor.ref)) } to
                s.end.link?.let { l -> vPos(l.anchor)?.minus(margin(l, l.anchor.ref)) }
        } else {
            s.top.link?.let { l -> hPos(l.anchor)?.plus(margin(l, l.anchor.ref)) } to
                s.bottom.link?.let { l -> hPos(l.anchor)?.minus(margin(l, l.anchor.ref)) }
        }
    }

    private fun known(item: Item, horizontal: Boolean): Boolean {
        val s = item.spec
        val (a, b) = span(item, horizontal)
        return if (horizontal) (s.start.link == null || a != null) && (s.end.link == null || b != null)
        else (s.top.link == null || a != null) && (s.bottom.link == null || b != null)
    }

    private fun size(d: Dimension, span: Pair<Int?, Int?>, parent: Int): Int? = when (d.kind) {
        1 -> if (span.first != null && span.second != null) (span.second!! - span.first!!).coerceAtLeast(0) else null
        2 -> parent.takeIf { it >= 0 }
        3 -> d.value.px()
        else -> null
    }

    /** One step for one item; true when something was settled. */
    private fun step(item: Item, force: Boolean): Boolean {
        var done = false
        val s = item.spec
        if (item.placeable == null) {
            val needW = s.width.kind == 1 && !known(item, true)
            val needH = s.height.kind == 1 && !known(item, false)
            if (!force && (needW || needH)) return false
            val w = size(s.width, span(item, true), parentWidth)
            val h = size(s.height, span(item, false), parentHeight)
            val maxW = if (constraints.hasBoundedWidth) constraints.maxWidth else Constraints.Infinity
            val maxH = if (constraints.hasBoundedHeight) constraints.maxHeight else Constraints.Infinity
            val p = item.measurable.measure(Constraints(w ?: 0, w ?: maxW, h ?: 0, h ?: maxH))
            item.placeable = p
            item.width = if (s.visibility == Visibility.Gone) 0 else p.width
            item.height = if (s.visibility == Visibility.Gone) 0 else p.height
            done = true
        }
        if (!item.xDone && (force || known(item, true))) {
            item.x = place(span(item, true), item.width)
            item.xDone = true
            done = true
        }
        if (!item.yDone && (force || known(item, false))) {
            item.y = place(span(item, false), item.height)
            item.yDone = true
            done = true
        }
        return done
    }

    private fun place(span: Pair<Int?, Int?>, size: Int): Int {
        val (a, b) = span
        return when {
            a != null && b != null -> a + (b - a - size) / 2
            a != null -> a
            b != null -> b - size
            else -> 0
        }
    }

    private fun settle() {
        var progress = true
        while (progress) {
            progress = false
            for (item in items) if ((item.placeable == null || !item.xDone || !item.yDone) && step(item, false)) progress = true
        }
    }

    fun solve() {
        settle()
        // What still waits depends on the parent's far edges: size the parent from what is placed.
        if (parentWidth < 0) {
            parentWidth = items.filter { it.placeable != null }
                .maxOfOrNull { if (it.xDone) it.x + it.width else it.width } ?: 0
            parentWidth = parentWidth.coerceIn(constraints.minWidth, constraints.maxWidth)
            settle()
        }
        if (parentHeight < 0) {
            parentHeight = items.filter { it.placeable != null }.maxOfOrNull {
                if (it.yDone) it.y + it.height + (it.spec.bottom.link?.let { l -> if (l.anchor.ref.id == "parent") margin(l, l.anchor.ref) else 0 } ?: 0)
                else it.height
            } ?: 0
            parentHeight = parentHeight.coerceIn(constraints.minHeight, constraints.maxHeight)
            settle()
        }
        items.forEach { if (it.placeable == null || !it.xDone || !it.yDone) step(it, true) }
    }
}
