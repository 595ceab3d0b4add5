/*
 * Holds typed references to the views of the activity_settings layout. inflate builds the layout
 * and hands its root to bind. bind looks up each required view by ID in turn, then either
 * constructs the holder or throws naming the first ID it could not find. The root itself must be a
 * LinearLayout.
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

import com.valderex.mojilock.R;
import com.valderex.mojilock.ui.widgets.AppNavigationBar;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAboutUs;

  @NonNull
  public final TextView itemFeedback;

  @NonNull
  public final TextView itemNotification;

  @NonNull
  public final TextView itemPhoneType;

  @NonNull
  public final ImageView ivVibrate;

  @NonNull
  public final AppNavigationBar nav;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAboutUs,
      @NonNull TextView itemFeedback, @NonNull TextView itemNotification,
      @NonNull TextView itemPhoneType, @NonNull ImageView ivVibrate,
      @NonNull AppNavigationBar nav) {
    this.rootView = rootView;
    this.itemAboutUs = itemAboutUs;
    this.itemFeedback = itemFeedback;
    this.itemNotification = itemNotification;
    this.itemPhoneType = itemPhoneType;
    this.ivVibrate = ivVibrate;
    this.nav = nav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that was passed to bind, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent to build layout params. The view is
    // added by hand below, only when requested.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still holding that view's ID, skipping
    // the constructor and reaching the error below.
    missingId: {
      id = R.id.item_about_us;
      TextView itemAboutUs = rootView.findViewById(id);
      if (itemAboutUs == null) {
        break missingId;
      }

      id = R.id.item_feedback;
      TextView itemFeedback = rootView.findViewById(id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.item_notification;
      TextView itemNotification = rootView.findViewById(id);
      if (itemNotification == null) {
        break missingId;
      }

      id = R.id.item_phone_type;
      TextView itemPhoneType = rootView.findViewById(id);
      if (itemPhoneType == null) {
        break missingId;
      }

      id = R.id.iv_vibrate;
      ImageView ivVibrate = rootView.findViewById(id);
      if (ivVibrate == null) {
        break missingId;
      }

      id = R.id.nav;
      AppNavigationBar nav = rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ActivitySettingsBinding((LinearLayout) rootView, itemAboutUs, itemFeedback,
          itemNotification, itemPhoneType, ivVibrate, nav);
    }
    // getResourceName turns the int ID into its full resource name, so a missing feedback item
    // reports the item_feedback entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
