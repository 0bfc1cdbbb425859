package resources;

import com.renvarex.vodrama.R;

/** The app's R.id under the name the code imports. */
public final class IdRes extends R.id {
  private IdRes() {
  }
}
