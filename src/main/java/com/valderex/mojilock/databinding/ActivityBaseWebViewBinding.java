/*
 * Declares the data-binding base for the web view screen and exposes the BaseWebView handed in by
 * a subclass.
 */
package com.valderex.mojilock.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valderex.mojilock.ui.weview.BaseWebView;
import com.valderex.mojilock.ui.widgets.AppNavigationBar;

/**
 *  Base class for layout that provide direct access to inflated widgets.
 */
public abstract class ActivityBaseWebViewBinding extends ViewDataBinding {

  @NonNull
  public final BaseWebView webView;

  /**
   * nav is accepted but not stored; localFieldCount is passed straight to ViewDataBinding.
   */
  protected ActivityBaseWebViewBinding(Object bindingComponent, View root, int localFieldCount,
      AppNavigationBar nav, BaseWebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.webView = webView;
  }

}
