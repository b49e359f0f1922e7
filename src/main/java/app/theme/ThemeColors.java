/*
 * Resolves theme attributes to colors and does simple arithmetic on packed ARGB ints. Attribute
 * lookups go through MaterialAttributes, then resolveTypedColor turns the TypedValue into a color,
 * loading a resource when one is referenced and otherwise using the inline value. Callers pick a
 * throwing, nullable or fallback variant.
 */
package app.theme;

import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

public abstract class ThemeColors {
    public static int withAlpha(int color, int alpha) {
        // Scales the existing alpha rather than replacing it, with integer division: alpha 128 on
        // a color of alpha 128 gives 128*128/255 = 64.
        return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255);
    }

    public static int resolveColorOr(Context context, int attrRes, int fallback) {
        Integer color = resolveColorOrNull(context, attrRes);
        return color != null ? color.intValue() : fallback;
    }

    public static int resolveColorNamed(Context context, int attrRes, String debugName) {
        TypedValue value = MaterialAttributes.resolveTypedValueOrThrow(context, attrRes, debugName);
        return resolveTypedColor(context, value);
    }

    public static int resolveViewColor(View view, int attrRes) {
        TypedValue value = MaterialAttributes.resolveTypedValueOrThrow(view, attrRes);
        return resolveTypedColor(view.getContext(), value);
    }

    public static int resolveViewColorOr(View view, int attrRes, int fallback) {
        return resolveColorOr(view.getContext(), attrRes, fallback);
    }

    /**
     * Returns null when the theme does not define attrRes; resolveColorOr builds its fallback on
     * this.
     */
    public static Integer resolveColorOrNull(Context context, int attrRes) {
        TypedValue value = MaterialAttributes.resolve(context, attrRes);
        if (value == null) {
            return null;
        }
        return Integer.valueOf(resolveTypedColor(context, value));
    }

    public static ColorStateList resolveColorStateList(Context context, int attrRes) {
        TypedValue value = MaterialAttributes.resolve(context, attrRes);
        if (value == null) {
            return null;
        }
        // A referenced resource may be a selector, so it is loaded as a full state list; an inline
        // color becomes a single-state list, but an inline 0 (transparent black) yields null.
        if (value.resourceId != 0) {
            return ContextCompat.getColorStateList(context, value.resourceId);
        }
        if (value.data != 0) {
            return ColorStateList.valueOf(value.data);
        }
        return null;
    }

    public static boolean isLightColor(int color) {
        // Zero is excluded outright; otherwise luminance must exceed 0.5, so white (1.0) is light
        // and 0xFF808080 (about 0.22) is not.
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    public static int overlayColor(int base, int overlay) {
        return ColorUtils.compositeColors(overlay, base);
    }

    public static int blendColors(int base, int blend, float blendAlpha) {
        // An opaque blend at blendAlpha 0.5 gets alpha round(127.5) = 128 before compositing;
        // blendAlpha must keep that within 0..255 or setAlphaComponent throws.
        return overlayColor(base, ColorUtils.setAlphaComponent(blend, Math.round(Color.alpha(blend) * blendAlpha)));
    }

    public static int blendViewColors(View view, int baseAttr, int blendAttr, float blendAlpha) {
        return blendColors(resolveViewColor(view, baseAttr), resolveViewColor(view, blendAttr), blendAlpha);
    }

    private static int resolveTypedColor(Context context, TypedValue value) {
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }
}
