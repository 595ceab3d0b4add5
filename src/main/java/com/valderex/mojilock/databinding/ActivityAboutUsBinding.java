/*
 * Binds the about-us layout by finding each required child view under a ConstraintLayout root and
 * keeping three ConstraintLayout sections and three text views as public fields. inflate always
 * hands the new root to bind, and bind is the only caller of the private constructor, so a binding
 * exists only when every listed view was found. The first missing view stops the lookups and
 * throws a NullPointerException naming that resource.
 */
package com.valderex.mojilock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valderex.mojilock.R;
import com.valderex.mojilock.ui.widgets.AppNavigationBar;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clPrivacy;

  @NonNull
  public final ConstraintLayout clProtocol;

  @NonNull
  public final ConstraintLayout clUpdate;

  @NonNull
  public final TextView tvEmail1;

  @NonNull
  public final TextView tvEmail2;

  @NonNull
  public final TextView tvVersion;

  /**
   * Receives every looked-up view but keeps only the root, the three sections and the three text
   * views; the rest are checked for presence by bind and then dropped.
   */
  private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPrivacy, @NonNull ConstraintLayout clProtocol,
      @NonNull ConstraintLayout clUpdate, @NonNull ConstraintLayout clVersion,
      @NonNull ImageView ivIcon, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
      @NonNull ImageView ivIcon3, @NonNull ImageView ivIcon4, @NonNull AppNavigationBar nav,
      @NonNull TextView tvCompany, @NonNull TextView tvEmail1, @NonNull TextView tvEmail2,
      @NonNull TextView tvLabel1, @NonNull TextView tvLabel2, @NonNull TextView tvVersion) {
    this.rootLayout = rootView;
    this.clPrivacy = clPrivacy;
    this.clProtocol = clProtocol;
    this.clUpdate = clUpdate;
    this.tvEmail1 = tvEmail1;
    this.tvEmail2 = tvEmail2;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with the parent lets the parent supply layout params while inflate returns the
    // new root rather than the parent, so bind always gets the layout's own root; attachToParent
    // true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this block leaves id at the first view not
    // found, in the order listed here from cl_privacy to tv_version.
    missingId: {
      id = R.id.cl_privacy;
      ConstraintLayout clPrivacy = rootView.findViewById(R.id.cl_privacy);
      if (clPrivacy == null) {
        break missingId;
      }

      id = R.id.cl_protocol;
      ConstraintLayout clProtocol = rootView.findViewById(R.id.cl_protocol);
      if (clProtocol == null) {
        break missingId;
      }

      id = R.id.cl_update;
      ConstraintLayout clUpdate = rootView.findViewById(R.id.cl_update);
      if (clUpdate == null) {
        break missingId;
      }

      id = R.id.cl_version;
      ConstraintLayout clVersion = rootView.findViewById(R.id.cl_version);
      if (clVersion == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon1;
      ImageView ivIcon1 = rootView.findViewById(R.id.iv_icon1);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon2;
      ImageView ivIcon2 = rootView.findViewById(R.id.iv_icon2);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_icon3;
      ImageView ivIcon3 = rootView.findViewById(R.id.iv_icon3);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_icon4;
      ImageView ivIcon4 = rootView.findViewById(R.id.iv_icon4);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = R.id.nav;
      AppNavigationBar nav = rootView.findViewById(R.id.nav);
      if (nav == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = rootView.findViewById(R.id.tv_company);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_email1;
      TextView tvEmail1 = rootView.findViewById(R.id.tv_email1);
      if (tvEmail1 == null) {
        break missingId;
      }

      id = R.id.tv_email2;
      TextView tvEmail2 = rootView.findViewById(R.id.tv_email2);
      if (tvEmail2 == null) {
        break missingId;
      }

      id = R.id.tv_label1;
      TextView tvLabel1 = rootView.findViewById(R.id.tv_label1);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_label2;
      TextView tvLabel2 = rootView.findViewById(R.id.tv_label2);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(R.id.tv_version);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivityAboutUsBinding((ConstraintLayout) rootView, clPrivacy, clProtocol,
          clUpdate, clVersion, ivIcon, ivIcon1, ivIcon2, ivIcon3, ivIcon4, nav, tvCompany, tvEmail1,
          tvEmail2, tvLabel1, tvLabel2, tvVersion);
    }
    // getResourceName turns the failing id into its full name of the form package:id/cl_update, so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
