/*
 * Gives typed access to the eight views of layout_limit_setteing under a ConstraintLayout root:
 * four button texts, a minute EditText, a close text, a title and a subtitle. inflate builds the
 * tree and hands it to bind, which looks up every ID in turn and constructs the binding only when
 * all are found; otherwise it throws with the first missing ID's name.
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
import androidx.viewbinding.ViewBinding;

import com.valderex.mojilock.R;

public final class LayoutLimitSetteingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn15Minutes;

  @NonNull
  public final TextView btn30Minutes;

  @NonNull
  public final TextView btn5Minutes;

  @NonNull
  public final TextView btnCustomTime;

  @NonNull
  public final EditText etMinute;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutLimitSetteingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btn15Minutes, @NonNull TextView btn30Minutes, @NonNull TextView btn5Minutes,
      @NonNull TextView btnCustomTime, @NonNull EditText etMinute, @NonNull TextView tvClose,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btn15Minutes = btn15Minutes;
    this.btn30Minutes = btn30Minutes;
    this.btn5Minutes = btn5Minutes;
    this.btnCustomTime = btnCustomTime;
    this.etMinute = etMinute;
    this.tvClose = tvClose;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLimitSetteingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLimitSetteingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params while attaching stays under this method's
    // control below.
    View root = inflater.inflate(R.layout.layout_limit_setteing, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, despite @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLimitSetteingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run 15, 30, 5, custom, so with both btn_15_minutes and btn_5_minutes absent the
      // message names only btn_15_minutes.
      id = R.id.btn_15_minutes;
      TextView btn15Minutes = rootView.findViewById(id);
      if (btn15Minutes == null) {
        break missingId;
      }

      id = R.id.btn_30_minutes;
      TextView btn30Minutes = rootView.findViewById(id);
      if (btn30Minutes == null) {
        break missingId;
      }

      id = R.id.btn_5_minutes;
      TextView btn5Minutes = rootView.findViewById(id);
      if (btn5Minutes == null) {
        break missingId;
      }

      id = R.id.btn_custom_time;
      TextView btnCustomTime = rootView.findViewById(id);
      if (btnCustomTime == null) {
        break missingId;
      }

      id = R.id.et_minute;
      // findViewById is generic, so the cast to EditText happens at this assignment: a plain
      // TextView under et_minute throws ClassCastException instead of reaching the null check.
      EditText etMinute = rootView.findViewById(id);
      if (etMinute == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new LayoutLimitSetteingBinding((ConstraintLayout) rootView, btn15Minutes, btn30Minutes,
          btn5Minutes, btnCustomTime, etMinute, tvClose, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
