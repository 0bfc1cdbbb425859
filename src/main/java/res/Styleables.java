package res;

import com.renvarex.vodrama.R;

/** The app's R.styleable under the name the code imports. */
public final class Styleables extends R.styleable {
  private Styleables() {
  }
}
