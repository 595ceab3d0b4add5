/*
 * Binds layout_limit_time_out. inflate builds the layout and hands it to bind. bind checks for a
 * card view, a close text and a title text, and throws if any is missing. Only the root and the
 * close text view are exposed.
 */
package com.valderex.mojilock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valderex.mojilock.R;

public final class LimitTimeOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView tvClose;

  /**
   * bind checks that the card view and title exist, but only the root and close view are kept.
   */
  private LimitTimeOutBinding(@NonNull ConstraintLayout root, @NonNull CardView cardView,
      @NonNull TextView tvClose, @NonNull TextView tvTitle) {
    this.root = root;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LimitTimeOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimitTimeOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then attached by hand. attachToParent set to true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_limit_time_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitTimeOutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new LimitTimeOutBinding((ConstraintLayout) rootView, cardView, tvClose, tvTitle);
    }
    // Names the first id in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
