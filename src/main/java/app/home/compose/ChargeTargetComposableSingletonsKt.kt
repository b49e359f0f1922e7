/*
 * Holds ready-made composable lambdas as JVM fields so that ChargeTargetSection can be rendered
 * with fixed sample states and no behaviour attached. Each field from lambda2 to lambda10 in steps
 * of two calls ChargeTargetSection with one HomeScreenSamples state, thirteen empty positional
 * callbacks and 16dp padding. The field that follows each one hosts it as the content of a
 * Material 3 Surface. The Surface wrappers read their inner field only when they compose, so no
 * field captures another while it is being initialised.
 */
package app.home.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Content shown inside the section's AnimatedVisibility.
@kotlin.jvm.JvmField
val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
    Spacer(Modifier.height(20.dp))
}

/**
 * Three of the callbacks take one argument and discard it, and the rest take none, so any
 * interaction with this section does nothing.
 */
@kotlin.jvm.JvmField
val lambda2: @Composable () -> Unit = {
    ChargeTargetSection(
        state = HomeScreenSamples.maxChargeState,
        { },
        { },
        { },
        { },
        { },
        { },
        { },
        { _ -> },
        { },
        { },
        { _ -> },
        { _ -> },
        { },
        modifier = Modifier.padding(16.dp)
    )
}

/**
 * Surface supplies the themed background and content colour that ChargeTargetSection draws
 * against.
 */
@kotlin.jvm.JvmField
val lambda3: @Composable () -> Unit = {
    Surface(
        content = lambda2
    )
}

/**
 * Same call and state as lambda2, so both fields render the identical max-charge sample.
 */
@kotlin.jvm.JvmField
val lambda4: @Composable () -> Unit = {
    ChargeTargetSection(
        state = HomeScreenSamples.maxChargeState,
        { },
        { },
        { },
        { },
        { },
        { },
        { },
        { _ -> },
        { },
        { },
        { _ -> },
        { _ -> },
        { },
        modifier = Modifier.padding(16.dp)
    )
}

@kotlin.jvm.JvmField
val lambda5: @Composable () -> Unit = {
    Surface(
        content = lambda4
    )
}

/**
 * Only this field and its wrapper show nextSessionState.
 */
@kotlin.jvm.JvmField
val lambda6: @Composable () -> Unit = {
    ChargeTargetSection(
        state = HomeScreenSamples.nextSessionState,
        { },
        { },
        { },
        { },
        { },
        { },
        { },
        { _ -> },
        { },
        { },
        { _ -> },
        { _ -> },
        { },
        modifier = Modifier.padding(16.dp)
    )
}

@kotlin.jvm.JvmField
val lambda7: @Composable () -> Unit = {
    Surface(
        content = lambda6
    )
}

@kotlin.jvm.JvmField
val lambda8: @Composable () -> Unit = {
    ChargeTargetSection(
        state = HomeScreenSamples.maxChargeAltState,
        { },
        { },
        { },
        { },
        { },
        { },
        { },
        { _ -> },
        { },
        { },
        { _ -> },
        { _ -> },
        { },
        modifier = Modifier.padding(16.dp)
    )
}

@kotlin.jvm.JvmField
val lambda9: @Composable () -> Unit = {
    Surface(
        content = lambda8
    )
}

/**
 * Renders dumbChargingState with the same empty callbacks and padding as the other variants.
 */
@kotlin.jvm.JvmField
val lambda10: @Composable () -> Unit = {
    ChargeTargetSection(
        state = HomeScreenSamples.dumbChargingState,
        { },
        { },
        { },
        { },
        { },
        { },
        { },
        { _ -> },
        { },
        { },
        { _ -> },
        { _ -> },
        { },
        modifier = Modifier.padding(16.dp)
    )
}

@kotlin.jvm.JvmField
val lambda11: @Composable () -> Unit = {
    Surface(
        content = lambda10
    )
}
