/*
 * Wraps the web page screen layout: a header that is itself bound through LayoutHeaderBinding, a
 * close icon, a progress bar and a WebView. All of these are resolved once by bind. Both inflate
 * overloads end in bind, which either returns a complete binding or throws with the name of the
 * first missing view.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a raw view, so callers reach the header's own children through
   * it.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutHeaderBinding header, @NonNull AppCompatImageView ivClose,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.header = header;
    this.ivClose = ivClose;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects. It is
    // attached to parent afterwards only if requested, and that requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; a missing required view breaks out with its id.
    int id;
    missingId: {
      id = IdRes.header;
      View header = ViewFinder.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound as soon as it is found, before the remaining lookups. Any exception
      // from LayoutHeaderBinding.bind propagates from this call rather than through the missingId
      // break.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = IdRes.ivClose;
      AppCompatImageView ivClose = ViewFinder.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = IdRes.progressBar;
      ProgressBar progressBar = ViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdRes.webView;
      WebView webView = ViewFinder.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here. A root of another type therefore fails with
      // ClassCastException, but only after all four lookups have succeeded.
      return new ActivityWebviewBinding((ConstraintLayout) rootView, binding_header, ivClose,
          progressBar, webView);
    }
    // Reached only through a break, with id holding the id of the view that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
