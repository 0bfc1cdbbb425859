// Starts the program under Robolectric: the backend stand-in with the app's dev host routed to it, the Application
// from the manifest, the launcher screen, the privacy dialog agreed, the main screen and each of its tabs, with a PNG
// of each screen under target/vodrama-start/ and a line naming it.
// Run: mvn -B test -Dtest=VodramaStart -Dsurefire.failIfNoSpecifiedTests=false
package host;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import backend.BackendServer;
import com.renvarex.vodrama.R;
import com.renvarex.vodrama.ui.SplashActivity;
import com.renvarex.vodrama.ui.view.main.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static host.ComicDriver.click;
import static host.ComicDriver.decor;
import static host.ComicDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VodramaStart {

    @Test
    public void start() {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the device: online (internet, validated), with its ANDROID_ID (the OAID providers report unsupported)
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "vodrama-host");
        ComicDriver.Shot shot = ComicDriver.pngInto(new File("target/vodrama-start"), "vodrama-start");

        // the launcher screen the manifest names
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(launcherClass(launch), launch).setup().get();
        waitFor("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        shot.take("splash", decor(splash));
        shot.take("privacy-dialog", privacy.getWindow().getDecorView());
        click(privacy.findViewById(R.id.tv_enter_agree));
        waitFor("the main screen to be started", () -> shadowOf(app).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        int[] tabs = {R.id.rl_drama, R.id.rl_new_rec, R.id.rl_recommend, R.id.rl_mine};
        String[] names = {"main-0-home", "main-1-theater", "main-2-rewards", "main-3-mine"};
        for (int i = 0; i < tabs.length; i++) {
            if (main.findViewById(tabs[i]).getVisibility() != android.view.View.VISIBLE) continue;
            click(main.findViewById(tabs[i]));
            long until = System.currentTimeMillis() + 1500;
            waitFor(names[i] + " to load", () -> System.currentTimeMillis() > until);
            shot.take(names[i], decor(main));
        }
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Activity> launcherClass(Intent launch) {
        try {
            return (Class<? extends android.app.Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
