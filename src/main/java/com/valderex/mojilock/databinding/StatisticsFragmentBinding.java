/*
 * Binds statistics_fragment, a scrolling screen of usage figures. inflate creates the layout and
 * passes it to bind. bind requires eighteen views in fixed order, six ConstraintLayout groups and
 * then twelve text views, and throws on the first one absent. Ten of the text views become public
 * fields beside the NestedScrollView root. The groups and the two unit labels are only required to
 * exist.
 */
package com.valderex.mojilock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.valderex.mojilock.R;

public final class StatisticsFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  /**
   * Each public field is the text view whose id is tv_ followed by the field name in snake case;
   * for example avgUseTime is tv_avg_use_time and overtimeRate is tv_overtime_rate.
   */
  @NonNull
  public final TextView avgUseTime;

  @NonNull
  public final TextView compare;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView countCompare;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final TextView limitTime;

  @NonNull
  public final TextView overtime;

  @NonNull
  public final TextView overtimeRate;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeLabel;

  /**
   * Parameters come in the same order bind finds them. Because many share the TextView type,
   * swapping two in the call would compile but wire the wrong views.
   */
  private StatisticsFragmentBinding(@NonNull NestedScrollView root,
      @NonNull ConstraintLayout clAvgUseTime, @NonNull ConstraintLayout clLimitTime,
      @NonNull ConstraintLayout clOvertimeCount, @NonNull ConstraintLayout clOvertimeRate,
      @NonNull ConstraintLayout clUsedCount, @NonNull ConstraintLayout clUsedTime,
      @NonNull TextView avgUseTime, @NonNull TextView compare, @NonNull TextView count,
      @NonNull TextView countCompare, @NonNull TextView countLabel, @NonNull TextView tvCountUnit,
      @NonNull TextView limitTime, @NonNull TextView tvMinuteUnit, @NonNull TextView overtime,
      @NonNull TextView overtimeRate, @NonNull TextView time, @NonNull TextView timeLabel) {
    this.root = root;
    this.avgUseTime = avgUseTime;
    this.compare = compare;
    this.count = count;
    this.countCompare = countCompare;
    this.countLabel = countLabel;
    this.limitTime = limitTime;
    this.overtime = overtime;
    this.overtimeRate = overtimeRate;
    this.time = time;
    this.timeLabel = timeLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static StatisticsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then added to parent only when attachToParent is true, so a null
    // parent is allowed only when not attaching.
    View root = inflater.inflate(R.layout.statistics_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The six group containers come first, so a layout missing any group fails before any text
      // view is checked.
      id = R.id.cl_avg_use_time;
      ConstraintLayout clAvgUseTime = rootView.findViewById(id);
      if (clAvgUseTime == null) {
        break missingId;
      }

      id = R.id.cl_limit_time;
      ConstraintLayout clLimitTime = rootView.findViewById(id);
      if (clLimitTime == null) {
        break missingId;
      }

      id = R.id.cl_overtime_count;
      ConstraintLayout clOvertimeCount = rootView.findViewById(id);
      if (clOvertimeCount == null) {
        break missingId;
      }

      id = R.id.cl_overtime_rate;
      ConstraintLayout clOvertimeRate = rootView.findViewById(id);
      if (clOvertimeRate == null) {
        break missingId;
      }

      id = R.id.cl_used_count;
      ConstraintLayout clUsedCount = rootView.findViewById(id);
      if (clUsedCount == null) {
        break missingId;
      }

      id = R.id.cl_used_time;
      ConstraintLayout clUsedTime = rootView.findViewById(id);
      if (clUsedTime == null) {
        break missingId;
      }

      // Text view lookups follow; each field comes from the matching tv_ id.
      id = R.id.tv_avg_use_time;
      TextView avgUseTime = rootView.findViewById(id);
      if (avgUseTime == null) {
        break missingId;
      }

      id = R.id.tv_compare;
      TextView compare = rootView.findViewById(id);
      if (compare == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.tv_count_compare;
      TextView countCompare = rootView.findViewById(id);
      if (countCompare == null) {
        break missingId;
      }

      id = R.id.tv_count_label;
      TextView countLabel = rootView.findViewById(id);
      if (countLabel == null) {
        break missingId;
      }

      // tv_count_unit and tv_minute_unit must exist, but they get no public field.
      id = R.id.tv_count_unit;
      TextView tvCountUnit = rootView.findViewById(id);
      if (tvCountUnit == null) {
        break missingId;
      }

      id = R.id.tv_limit_time;
      TextView limitTime = rootView.findViewById(id);
      if (limitTime == null) {
        break missingId;
      }

      id = R.id.tv_minute_unit;
      TextView tvMinuteUnit = rootView.findViewById(id);
      if (tvMinuteUnit == null) {
        break missingId;
      }

      id = R.id.tv_overtime;
      TextView overtime = rootView.findViewById(id);
      if (overtime == null) {
        break missingId;
      }

      id = R.id.tv_overtime_rate;
      TextView overtimeRate = rootView.findViewById(id);
      if (overtimeRate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_time_label;
      TextView timeLabel = rootView.findViewById(id);
      if (timeLabel == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new StatisticsFragmentBinding((NestedScrollView) rootView, clAvgUseTime, clLimitTime,
          clOvertimeCount, clOvertimeRate, clUsedCount, clUsedTime, avgUseTime, compare, count,
          countCompare, countLabel, tvCountUnit, limitTime, tvMinuteUnit, overtime, overtimeRate,
          time, timeLabel);
    }
    // Turns the numeric id of the first missing view into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
