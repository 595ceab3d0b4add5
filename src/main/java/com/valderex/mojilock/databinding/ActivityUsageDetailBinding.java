/*
 * Holds typed references to the views of the activity_usage_detail layout, among them a TabLayout
 * and a ViewPager. inflate creates the layout and passes its root to bind, which checks seven
 * views by ID in turn. If all seven exist, bind builds the holder around the root LinearLayout;
 * otherwise it throws for the first missing one.
 */
package com.valderex.mojilock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.valderex.mojilock.R;
import com.valderex.mojilock.ui.widgets.AppNavigationBar;

public final class ActivityUsageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final AppNavigationBar nav;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final ViewPager viewPager;

  private ActivityUsageDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete,
      @NonNull ImageView ivAppIcon, @NonNull ImageView ivSwitch, @NonNull AppNavigationBar nav,
      @NonNull TabLayout tabLayout, @NonNull TextView tvAppName, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivAppIcon = ivAppIcon;
    this.ivSwitch = ivSwitch;
    this.nav = nav;
    this.tabLayout = tabLayout;
    this.tvAppName = tvAppName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityUsageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Adding the view happens below, when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_usage_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsageDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id set to the missing view's ID, for example
    // R.id.tab_layout if the tabs are absent.
    missingId: {
      id = R.id.btn_delete;
      TextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.nav;
      AppNavigationBar nav = rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The ViewPager is the last required view. If it is absent, bind still throws rather than
      // returning a partial holder.
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed.
      return new ActivityUsageDetailBinding((LinearLayout) rootView, btnDelete, ivAppIcon, ivSwitch,
          nav, tabLayout, tvAppName, viewPager);
    }
    // The exception message carries the resource name of the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
