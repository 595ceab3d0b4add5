/*
 * Binds the layout R.layout.activity_app_select: bind looks up the add button, search field,
 * navigation bar and app list by id, and the binding keeps all but the navigation bar as public
 * fields. A missing view throws a NullPointerException naming the first absent id.
 */
package com.valderex.mojilock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valderex.mojilock.R;
import com.valderex.mojilock.ui.widgets.AppNavigationBar;

public final class AppSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvApps;

  private AppSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAdd,
      @NonNull EditText etSearch, @NonNull AppNavigationBar nav, @NonNull RecyclerView rvApps) {
    this.rootLayout = rootView;
    this.btnAdd = btnAdd;
    this.etSearch = etSearch;
    this.rvApps = rvApps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AppSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is activity_app_select, so bind's lookups must match the ids in that
    // layout.
    View root = inflater.inflate(R.layout.activity_app_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSelectBinding bind(@NonNull View rootView) {
    int id;
    // id tracks each lookup in turn, so a break leaves it at the first missing view among btn_add,
    // et_search, nav and rvApps.
    missingId: {
      id = R.id.btn_add;
      TextView btnAdd = rootView.findViewById(R.id.btn_add);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(R.id.et_search);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.nav;
      AppNavigationBar nav = rootView.findViewById(R.id.nav);
      if (nav == null) {
        break missingId;
      }

      id = R.id.rvApps;
      RecyclerView rvApps = rootView.findViewById(R.id.rvApps);
      if (rvApps == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; nav is passed but not kept, and the cast
      // throws ClassCastException for a root that is not a ConstraintLayout.
      return new AppSelectBinding((ConstraintLayout) rootView, btnAdd, etSearch, nav, rvApps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
