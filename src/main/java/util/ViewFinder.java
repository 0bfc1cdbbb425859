package util;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * The view lookup the generated bindings use: a view with the given id in the tree under root (root
 * included), or null. The other names are the same lookup as the bindings spell it.
 */
public final class ViewFinder {
  private ViewFinder() {
  }

  @Nullable
  public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }

  @Nullable
  public static <T extends View> T find(View rootView, @IdRes int id) {
    return findChildViewById(rootView, id);
  }

  @Nullable
  public static <T extends View> T findChildView(View rootView, @IdRes int id) {
    return findChildViewById(rootView, id);
  }

  @Nullable
  public static <T extends View> T findOptionalViewById(View rootView, @IdRes int id) {
    return findChildViewById(rootView, id);
  }

  @Nullable
  public static <T extends View> T findView(View rootView, @IdRes int id) {
    return findChildViewById(rootView, id);
  }

  @Nullable
  public static <T extends View> T findViewById(View rootView, @IdRes int id) {
    return findChildViewById(rootView, id);
  }
}
