package resources;

import com.renvarex.vodrama.R;

/** The app's R.layout under the name the code imports. */
public final class LayoutIds extends R.layout {
  private LayoutIds() {
  }
}
