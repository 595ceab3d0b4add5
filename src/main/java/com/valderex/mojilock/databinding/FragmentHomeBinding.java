/*
 * Holds typed references to the views of the fragment_home layout, whose root is a
 * ConstraintLayout. bind takes the root itself as container, then looks up seven more views by ID
 * and throws naming the first one it cannot find. inflate creates the layout and hands its root to
 * bind.
 */
package com.valderex.mojilock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valderex.mojilock.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView btnAddApp;

  @NonNull
  public final TextView btnAppList;

  @NonNull
  public final TextView btnPhoneType;

  @NonNull
  public final TextView btnSettings;

  @NonNull
  public final ConstraintLayout clApps;

  /**
   * A ConstraintLayout Group, which lets the views it references be shown or hidden together.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final RecyclerView rvApps;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView btnAddApp,
      @NonNull TextView btnAppList, @NonNull TextView btnPhoneType, @NonNull TextView btnSettings,
      @NonNull ConstraintLayout clApps, @NonNull Group groupEmpty, @NonNull RecyclerView rvApps) {
    this.rootView = rootView;
    this.container = container;
    this.btnAddApp = btnAddApp;
    this.btnAppList = btnAppList;
    this.btnPhoneType = btnPhoneType;
    this.btnSettings = btnSettings;
    this.clApps = clApps;
    this.groupEmpty = groupEmpty;
    this.rvApps = rvApps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params only; attaching is done separately when requested.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root needs no lookup: it is cast directly. A root that is not a ConstraintLayout
      // throws ClassCastException before any ID check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // From here on, each lookup sets id first, so a break leaves id naming the view that was
      // missing.
      id = R.id.btn_add_app;
      TextView btnAddApp = rootView.findViewById(id);
      if (btnAddApp == null) {
        break missingId;
      }

      id = R.id.btn_app_list;
      TextView btnAppList = rootView.findViewById(id);
      if (btnAppList == null) {
        break missingId;
      }

      id = R.id.btn_phone_type;
      TextView btnPhoneType = rootView.findViewById(id);
      if (btnPhoneType == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      TextView btnSettings = rootView.findViewById(id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.cl_apps;
      ConstraintLayout clApps = rootView.findViewById(id);
      if (clApps == null) {
        break missingId;
      }

      id = R.id.group_empty;
      Group groupEmpty = rootView.findViewById(id);
      if (groupEmpty == null) {
        break missingId;
      }

      // The ID is spelled rvApps, so the layout must declare that exact name.
      id = R.id.rvApps;
      RecyclerView rvApps = rootView.findViewById(id);
      if (rvApps == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as container.
      return new FragmentHomeBinding((ConstraintLayout) rootView, container, btnAddApp, btnAppList,
          btnPhoneType, btnSettings, clApps, groupEmpty, rvApps);
    }
    // getResourceName gives the full resource name for the message, such as the group_empty entry
    // if that group is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
