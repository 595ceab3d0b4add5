/*
 * Resolves the one data-bound layout, activity_base_web_view, from its layout id or its root tag
 * to an ActivityBaseWebViewBindingImpl. getLayoutId turns a tag into an R.layout id. getDataBinder
 * maps that id through layoutIds to a local case number, then checks the view's tag before
 * building the binding. collectDependencies adds the data-binding library's base adapters mapper
 * alongside this one.
 */
package com.valderex.mojilock;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valderex.mojilock.databinding.ActivityBaseWebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYBASEWEBVIEW = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, so local case numbers start at 1 and 0 means
   * the layout is not one this mapper binds.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.activity_base_web_view, LAYOUT_ACTIVITYBASEWEBVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASEWEBVIEW: {
          // Only the exact tag layout/activity_base_web_view_0 is accepted; a tagged view with any
          // other tag throws instead of returning null.
          if ("layout/activity_base_web_view_0".equals(tag)) {
            return new ActivityBaseWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_web_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No case builds a binding from several root views, so this returns null on every path, after
    // throwing if a known layout's first view has no tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag not in the table gives 0, the same value layoutIds uses for an unknown layout.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_base_web_view_0", R.layout.activity_base_web_view);
    }
  }
}
