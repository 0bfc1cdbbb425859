// Host side of the second program's start under Robolectric: the backend stand-in behind its https hosts, the
// main looper driven until a condition holds, taps, and PNGs of what a screen shows.
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import api.DramaRemoteRepository;
import api.RemoteApiClient;
import backend.BackendServer;
import backend.ComicApi;
import backend.TlsTunnel;
import com.renlelia.dynamiccomic.SplashActivity;
import com.renlelia.dynamiccomic.ui.home.SDA_HomeMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

public final class ComicDriver {
    public static BackendServer backend;
    public static TlsTunnel tunnel;
    private static int devices;
    private static ActivityController<SDA_HomeMainActivity> homeController;

    /** Closes the home screen of the last start (its pages leave the event bus). */
    public static void close() {
        if (homeController != null) homeController.pause().stop().destroy();
        homeController = null;
    }

    /** Starts the backend and the https tunnel in front of it once per JVM, and points https at them. */
    public static synchronized void startBackend() {
        if (backend != null) return;
        backend = BackendServer.start(0);
        tunnel = TlsTunnel.start(backend.port(), ComicApi.HOSTS);
        tunnel.install();
    }

    /** Forgets the app's network singletons of an earlier start in this JVM (each start has a new Application). */
    public static void freshProcess() {
        DramaRemoteRepository.instance = null;
        RemoteApiClient.instance = null;
    }

    /** Drives the main looper (and its clock) until {@code done} holds. */
    public static void waitFor(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches the launcher screen, agrees in the privacy dialog, and returns the home it opens. */
    public static SDA_HomeMainActivity startToHome(Shot shot) {
        freshProcess();
        // each start is a new device: its own ANDROID_ID, the id the app logs in with
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "comic-host-" + (++devices));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        waitFor("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        shot.take("splash", splash.getWindow().getDecorView());
        shot.take("privacy-dialog", privacy.getWindow().getDecorView());
        click(privacy.findViewById(com.renlelia.dynamiccomic.R.id.comic_dialog_positive));
        waitFor("the home screen to be started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        homeController = Robolectric.buildActivity(SDA_HomeMainActivity.class, home).setup();
        SDA_HomeMainActivity activity = homeController.get();
        waitFor("the home screen", () -> activity.viewPager != null && activity.viewPager.getAdapter() != null);
        return activity;
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Receives a named view to picture. */
    public interface Shot {
        void take(String name, View view);

        Shot NONE = (name, view) -> { };
    }

    /** Writes a PNG of {@code view} as dir/name.png and a line naming it. */
    public static Shot pngInto(File dir) {
        return pngInto(dir, "comic-start");
    }

    /** The same, each line starting with [tag]. */
    public static Shot pngInto(File dir, String tag) {
        dir.mkdirs();
        return (name, view) -> {
            if (view.getWidth() == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File(dir, name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            System.out.println("[" + tag + "] " + name + ": " + file.getPath());
        };
    }

    public static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
