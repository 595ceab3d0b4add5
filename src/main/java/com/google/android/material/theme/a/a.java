package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Wraps a context with the theme overlay given by an AttributeSet.
 */
public class a {

  /**
   * Index 0 is read as the explicit theme and index 1 as the fallback, so the order of these two
   * entries must match the getResourceId calls below.
   */
  private static final int[] ANDROID_THEME_OVERLAY_ATTRS =
      new int[] {android.R.attr.theme, com.google.android.material.R.attr.theme};
  private static final int[] MATERIAL_THEME_OVERLAY_ATTRS =
      new int[] {com.google.android.material.R.attr.materialThemeOverlay};

  @StyleRes
  private static int obtainAndroidThemeOverlayId(@NonNull Context context, AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(attrs, ANDROID_THEME_OVERLAY_ATTRS);
    int theme = array.getResourceId(0, 0);

    int enforcedTheme = array.getResourceId(1, 0);
    array.recycle();
    // An explicit theme wins. The second attribute is used only when the first resolves to 0, and
    // 0 means neither was set.
    return theme != 0 ? theme : enforcedTheme;
  }

  @StyleRes
  private static int obtainMaterialThemeOverlayId(
      @NonNull Context context,
      @Nullable AttributeSet attributeSet,
      @AttrRes int defStyleAttr,
      @StyleRes int defStyleRes) {

    // The overlay may come from the attribute set, the default style attribute or the default
    // style resource, in that order of precedence.
    TypedArray array = context.obtainStyledAttributes(attributeSet, MATERIAL_THEME_OVERLAY_ATTRS,
        defStyleAttr, defStyleRes);
    int themeOverlayId = array.getResourceId(0, 0);
    array.recycle();
    return themeOverlayId;
  }

  /**
   * Returns a context wrapping the original one with the theme overlay from the given
   * {@link AttributeSet}, or the original context if there is no overlay or it already
   * uses the same one.
   */
  @NonNull
  public static Context c(
      @NonNull Context originalContext,
      @Nullable AttributeSet attributeSet,
      @AttrRes int defStyleAttr,
      @StyleRes int defStyleRes) {
    int themeOverlayId =
        obtainMaterialThemeOverlayId(originalContext, attributeSet, defStyleAttr, defStyleRes);
    boolean alreadyWrapped = false;
    if (originalContext instanceof ContextThemeWrapper) {
      // A wrapper already on this overlay is reused, so repeated calls don't stack identical
      // overlays.
      alreadyWrapped = ((ContextThemeWrapper) originalContext).getThemeResId() == themeOverlayId;
    }

    // 0 means no overlay was resolved.
    if (themeOverlayId == 0 || alreadyWrapped) {
      return originalContext;
    }

    Context contextWithOverlay = new ContextThemeWrapper(originalContext, themeOverlayId);

    // Apply an explicitly set theme on top of the overlay
    int explicitTheme = obtainAndroidThemeOverlayId(originalContext, attributeSet);
    if (explicitTheme != 0) {
      // force=true lets the explicit theme's values replace any the overlay already set.
      contextWithOverlay.getTheme().applyStyle(explicitTheme, true);
    }
    return contextWithOverlay;
  }
}
