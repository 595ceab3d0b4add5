/*
 * Binds one row of layout_limited_app_item: an icon, a switch image and a name label. inflate
 * creates the row and bind finds the three children by id, failing on the first that is absent.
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

public final class LimitedAppItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView switchImage;

  @NonNull
  public final TextView nameText;

  /**
   * Field names differ from their ids: image is iv, switchImage is iv_switch, nameText is tv_name.
   */
  private LimitedAppItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
      @NonNull ImageView switchImage, @NonNull TextView nameText) {
    this.root = root;
    this.image = image;
    this.switchImage = switchImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LimitedAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the dialog bindings, this one offers no parent-less inflate, so callers always pass a
    // parent, usually the list container. It inflates detached and adds the row only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_limited_app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitedAppItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView switchImage = rootView.findViewById(id);
      if (switchImage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout, or the cast fails.
      return new LimitedAppItemBinding((ConstraintLayout) rootView, image, switchImage, nameText);
    }
    // Reports the resource name of the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
