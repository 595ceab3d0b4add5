/*
 * Binds the phone type layout: inflate always passes the new root to bind, which looks up every
 * required child by id and builds the binding through the private constructor. The seven
 * ConstraintLayout rows are kept as public fields, while the divider, navigation bar and label are
 * only checked for presence. The first id not found stops the lookups and throws a
 * NullPointerException naming that resource.
 */
package com.valderex.mojilock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valderex.mojilock.R;
import com.valderex.mojilock.ui.widgets.AppNavigationBar;

public final class ActivityPhoneTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clHuawei;

  @NonNull
  public final ConstraintLayout clOppo;

  @NonNull
  public final ConstraintLayout clQita;

  @NonNull
  public final ConstraintLayout clSansuang;

  @NonNull
  public final ConstraintLayout clVivo;

  @NonNull
  public final ConstraintLayout clXiaomi;

  @NonNull
  public final ConstraintLayout clYijia;

  /**
   * Takes all ten looked-up views so bind can pass them in one call, but stores only the root and
   * the seven rows.
   */
  private ActivityPhoneTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHuawei, @NonNull ConstraintLayout clOppo,
      @NonNull ConstraintLayout clQita, @NonNull ConstraintLayout clSansuang,
      @NonNull ConstraintLayout clVivo, @NonNull ConstraintLayout clXiaomi,
      @NonNull ConstraintLayout clYijia, @NonNull View divider, @NonNull AppNavigationBar nav,
      @NonNull TextView tvLabel) {
    this.rootLayout = rootView;
    this.clHuawei = clHuawei;
    this.clOppo = clOppo;
    this.clQita = clQita;
    this.clSansuang = clSansuang;
    this.clVivo = clVivo;
    this.clXiaomi = clXiaomi;
    this.clYijia = clYijia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPhoneTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the layout's own root so bind receives it;
    // the parent, if any, only supplies layout params until addView runs, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_phone_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first missing id in the order
    // cl_huawei, cl_oppo and so on down to tv_label.
    missingId: {
      id = R.id.cl_huawei;
      ConstraintLayout clHuawei = rootView.findViewById(R.id.cl_huawei);
      if (clHuawei == null) {
        break missingId;
      }

      id = R.id.cl_oppo;
      ConstraintLayout clOppo = rootView.findViewById(R.id.cl_oppo);
      if (clOppo == null) {
        break missingId;
      }

      id = R.id.cl_qita;
      ConstraintLayout clQita = rootView.findViewById(R.id.cl_qita);
      if (clQita == null) {
        break missingId;
      }

      id = R.id.cl_sansuang;
      ConstraintLayout clSansuang = rootView.findViewById(R.id.cl_sansuang);
      if (clSansuang == null) {
        break missingId;
      }

      id = R.id.cl_vivo;
      ConstraintLayout clVivo = rootView.findViewById(R.id.cl_vivo);
      if (clVivo == null) {
        break missingId;
      }

      id = R.id.cl_xiaomi;
      ConstraintLayout clXiaomi = rootView.findViewById(R.id.cl_xiaomi);
      if (clXiaomi == null) {
        break missingId;
      }

      id = R.id.cl_yijia;
      ConstraintLayout clYijia = rootView.findViewById(R.id.cl_yijia);
      if (clYijia == null) {
        break missingId;
      }

      // divider is looked up as a plain View, so any view type with this id passes.
      id = R.id.divider;
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nav;
      AppNavigationBar nav = rootView.findViewById(R.id.nav);
      if (nav == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(R.id.tv_label);
      if (tvLabel == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityPhoneTypeBinding((ConstraintLayout) rootView, clHuawei, clOppo, clQita,
          clSansuang, clVivo, clXiaomi, clYijia, divider, nav, tvLabel);
    }
    // The message carries the full resource name of the missing id, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
