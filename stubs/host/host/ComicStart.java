// Starts the second program (the comic app) under Robolectric with its own Application and launcher, the backend
// stand-in behind its https hosts, and writes a PNG of each screen it reaches under target/comic-start/.
// Run: mvn -B test -Dtest=ComicStart -Dsurefire.failIfNoSpecifiedTests=false
package host;

import android.view.View;

import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ShortDramaApplication;
import com.renlelia.dynamiccomic.ui.home.SDA_HomeMainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static host.ComicDriver.click;
import static host.ComicDriver.decor;
import static host.ComicDriver.waitFor;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShortDramaApplication.class, sdk = 35, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComicStart {

    @Test
    public void start() {
        ComicDriver.startBackend();
        ComicDriver.Shot shot = ComicDriver.pngInto(new File("target/comic-start"));
        SDA_HomeMainActivity home = ComicDriver.startToHome(shot);
        shot.take("home-0-drama", decor(home));
        tab(home, R.id.ll_newRec, 1, "home-1-new", shot);
        tab(home, R.id.ll_discover, 2, "home-2-welfare", shot);
        tab(home, R.id.ll_profile, 3, "home-3-follow", shot);
        View history = home.findViewById(R.id.finge_tl_CommonTabLayout);
        click(((android.view.ViewGroup) ((android.view.ViewGroup) history).getChildAt(0)).getChildAt(1));
        waitFor("the history page", () -> true);
        shot.take("home-3-history", decor(home));
        tab(home, R.id.rl_mine_ll, 4, "home-4-settings", shot);
    }

    private static void tab(SDA_HomeMainActivity home, int tabId, int page, String name, ComicDriver.Shot shot) {
        click(home.findViewById(tabId));
        waitFor(name, () -> home.viewPager.getCurrentItem() == page);
        long until = System.currentTimeMillis() + 1500;
        waitFor(name + " to load", () -> System.currentTimeMillis() > until);
        shot.take(name, decor(home));
    }
}
