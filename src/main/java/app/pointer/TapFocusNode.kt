/*
 * Turns a press inside the node, or any press while the node is focused, into a focus request and
 * an onClick call once the pointer has moved past a distance threshold. It then consumes that
 * pointer's remaining changes. The gesture lives in pointerNode, to which g0 and j1 forward. Z0
 * keeps focused in step with focus changes so the gesture can pick its event pass.
 */
package app.pointer

import androidx.compose.foundation.text.handwriting.a_2
import androidx.compose.ui.input.pointer.L_2
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.Q_2
import androidx.compose.ui.input.pointer.T_2
import androidx.compose.ui.input.pointer.p_2
import androidx.compose.ui.input.pointer.y_2
import androidx.compose.ui.input.pointer.z_2
import androidx.compose.ui.node.k_2
import androidx.compose.ui.node.m_2
import androidx.compose.ui.node.s0_2
import c1.c_2
import c1.l_2
import c1.m_2 as FocusState
import d1.e_2
import l0.F_2
import l0.G_2
import l0.o_2

open class TapFocusNode(
    var onClick: () -> Unit
) : c_2, l_2, m_2(), s0_2 {

    /**
     * Read by the gesture to choose its pass and to skip the focus request when the node is
     * already focused.
     */
    private var focused = false

    private val pointerNode: T_2 = v2(Q_2.a { h ->
        o_2.d(h) {
            val down = F_2.e(this, true, PointerEventPass.Initial)

            if (!L_2.g(down.n(), L_2.a.c()) &&
                !L_2.g(down.n(), L_2.a.a())
            ) return@d

            // The packed position is split into its upper and lower 32 bits, and each half is
            // reinterpreted as a float.
            val x = Float.fromBits((down.h() shr 32).toInt())
            val y = Float.fromBits((down.h() and 4294967295L).toInt())

            val inBounds = x >= 0 && x < (a() shr 32).toInt() &&
                    y >= 0 && y < (a() and 4294967295L).toInt()

            val pass =
                if (focused || inBounds) PointerEventPass.Initial else PointerEventPass.Main

            fun findChange(event: p_2): z_2? =
                event.c().firstOrNull { !it.p() && y_2.b(it.f(), down.f()) && it.i() }

            // Wait until the pointer has moved beyond the slop, giving up on release or timeout
            var event = Q0(pass)
            val up: z_2
            while (true) {
                val change = findChange(event)
                // Any of these three checks ends the gesture with no click; only movement past
                // viewConfiguration.d() reaches onClick.
                if (change == null ||
                    change.o() - down.o() >= viewConfiguration.c() ||
                    G_2.b(event)
                ) return@d
                if (e_2.k(e_2.p(change.h(), down.h())) > viewConfiguration.d()) {
                    up = change
                    break
                }
                event = Q0(pass)
            }

            if (!focused) {
                androidx.compose.ui.focus.m_2.a(this@TapFocusNode)
            }
            onClick()
            up.a()

            // Consume the rest of the gesture for this pointer
            while (true) {
                // The loop ends only when an event holds no matching change.
                val change = findChange(Q0(PointerEventPass.Initial)) ?: return@d
                change.a()
            }
        }
    })

    override fun Z0(focusState: FocusState) {
        this.focused = focusState.isFocused
    }

    override fun S0() =
        a_2.a().a(k_2.k(this))

    override fun g0(pointerEvent: p_2, pass: PointerEventPass, size: Long) =
        pointerNode.g0(pointerEvent, pass, size)

    override fun j1() =
        pointerNode.j1()
}
