package res;

import com.renvarex.vodrama.R;

/** The app's R.drawable under the name the code imports. */
public final class Drawables extends R.drawable {
  private Drawables() {
  }
}
