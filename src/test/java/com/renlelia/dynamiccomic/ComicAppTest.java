/*
 * Robolectric tests that run the app end to end against a local backend server. ComicDriver starts
 * the server once for the class, drives the app from launch to the home activity, and is closed
 * after each test. The tests check the home tabs and the API base URL after login, a retried
 * environment request, the privacy dialog surviving a splash recreate, two days of welfare sign-in
 * under a shifted server clock, a followed drama in the follow list, and charset decoding in the
 * Gson converter.
 */
package com.renlelia.dynamiccomic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.onlinenovel.base.bean.model.drama.SDA_DramaBean;
import com.renlelia.dynamiccomic.ui.home.SDA_HomeMainActivity;
import com.renlelia.dynamiccomic.ui.home.fragment.comic.SDA_ComicMainFuliFragment;
import com.renlelia.dynamiccomic.ui.home.fragment.comic.comic_finge.SDA_ComicMainFingeFollowFragment;

import api.DramaRemoteRepository;
import api.GsonConverterFactory;
import backend.BackendServer;
import backend.ComicApi;
import host.ComicDriver;

import java.lang.annotation.Annotation;
import java.time.Clock;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Converter;

import static host.ComicDriver.click;
import static host.ComicDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The second program, started with its own Application and launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShortDramaApplication.class, sdk = 35)
public class ComicAppTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test, so every test talks to the same server.
        ComicDriver.startBackend();
    }

    @After
    public void close() {
        // Runs after every test, whether it passed or failed.
        ComicDriver.close();
    }

    @Test
    public void startAgreesLogsInAndReachesTheHomeTabs() {
        SDA_HomeMainActivity home = ComicDriver.startToHome(ComicDriver.Shot.NONE);
        // The home pager holds five pages once login has finished.
        assertEquals(5, home.viewPager.getAdapter().getItemCount());
        // A non-blank token shows that the login answer reached the repository.
        assertFalse(DramaRemoteRepository.getInstance().getAccessToken().isBlank());
        // Retrofit's base URL ends with a slash, so one is appended to the domain.
        assertEquals(ComicApi.apiDomain + "/", DramaRemoteRepository.getInstance().retrofit.baseUrl().toString());
    }

    @Test
    public void anEnvironmentAnswerThatIsNotSuccessfulIsAskedForAgainAndTheStartGoesOn() {
        String path = "/api/fastCommon/nologin/getEnvDomain";
        // A one-element array lets the handler read a value assigned after the lambda is created,
        // since a lambda can capture only effectively final variables.
        BackendServer.Route[] answer = new BackendServer.Route[1];
        answer[0] = ComicDriver.backend.route(path, c -> {
            // The handler puts back the route that route returned, then throws a 500, so only the
            // first request fails and the retry gets the usual answer.
            ComicDriver.backend.route(path, answer[0]);
            throw new BackendServer.ApiException(500, "busy");
        });
        ComicDriver.startToHome(ComicDriver.Shot.NONE);
        // The start still reached home, and the base URL is the API domain after the retry.
        assertEquals(ComicApi.apiDomain + "/", DramaRemoteRepository.getInstance().retrofit.baseUrl().toString());
    }

    @Test
    public void aSplashRecreatedDuringThePrivacyDialogAsksAgainAndGoesOn() {
        ComicDriver.freshProcess();
        // Launched with the MAIN/LAUNCHER intent, the way the system starts the app.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        waitFor("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Kept so that the wait after recreate can tell a new dialog from this one.
        Dialog first = ShadowDialog.getLatestDialog();
        // The recreated splash must show the privacy dialog again.
        splash.recreate();
        waitFor("the privacy dialog again", () -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        // Agreeing in the new dialog must lead on to the next activity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.comic_dialog_positive));
        // peekNextStartedActivity looks at the intent without consuming it.
        waitFor("the home screen to be started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void welfareSignInIsKeptByTheServerAndTheNextDayCanBeSigned() {
        SDA_HomeMainActivity home = ComicDriver.startToHome(ComicDriver.Shot.NONE);
        click(home.findViewById(R.id.ll_discover));
        SDA_ComicMainFuliFragment fuli = find(home, SDA_ComicMainFuliFragment.class);
        // Waits for the sign button and all seven day cards.
        waitFor("the sign-in cards", () -> fuli.signButton.getVisibility() == View.VISIBLE && fuli.taskList.size() == 7);
        click(fuli.signButton);
        // isShown holds only when the view and all its ancestors are visible.
        waitFor("day 1 signed", () -> "已完成".contentEquals(fuli.signDayItem1.getText()) && fuli.hasSignedText.isShown());
        assertEquals("连续签到 1 天", fuli.hasSignedTitleText.getText().toString());
        // Day one brings 10 coins.
        assertEquals("10", fuli.coinRemainText.getText().toString());
        assertEquals(View.GONE, fuli.signButton.getVisibility());

        Clock today = ComicApi.clock;
        // The clock moves one day ahead for the second sign-in and is restored in finally, so
        // later tests run on today even if an assertion fails.
        ComicApi.clock = Clock.offset(today, Duration.ofDays(1));
        try {
            Message refresh = Message.obtain();
            refresh.what = 6000001;
            EventBus.getDefault().post(refresh);
            // After this post, the sign button must show again for the new day.
            waitFor("the new day", () -> fuli.signButton.getVisibility() == View.VISIBLE);
            assertEquals("第2天", fuli.signDayItem2.getText().toString());
            click(fuli.signButton);
            waitFor("day 2 signed", () -> "已完成".contentEquals(fuli.signDayItem2.getText()));
            assertEquals("连续签到 2 天", fuli.hasSignedTitleText.getText().toString());
            // The balance goes from 10 to 30, so day two adds 20.
            assertEquals("30", fuli.coinRemainText.getText().toString());
        } finally {
            ComicApi.clock = today;
        }
    }

    @Test
    public void aFollowedDramaShowsInTheFollowList() {
        SDA_HomeMainActivity home = ComicDriver.startToHome(ComicDriver.Shot.NONE);
        // Follows drama 102 through the repository and blocks for the answer before opening the
        // profile tab.
        assertEquals(true, DramaRemoteRepository.getInstance().addAddiction("102").blockingFirst().success);
        click(home.findViewById(R.id.ll_profile));
        // The fragment must be resumed and its list must hold exactly one row, the followed drama.
        waitFor("the follow list", () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof SDA_ComicMainFingeFollowFragment && f.isResumed()
                        && ((SDA_ComicMainFingeFollowFragment) f).recyclerView.getChildCount() == 1) return true;
            }
            return false;
        });
        SDA_ComicMainFingeFollowFragment follow = find(home, SDA_ComicMainFingeFollowFragment.class);
        // The adapter's first item is the followed drama; its name must match the first row's text
        // and must not be empty.
        SDA_DramaBean drama = follow.adapter.getData().get(0);
        assertEquals(102, drama.drama_id);
        TextView name = follow.recyclerView.getChildAt(0).findViewById(R.id.comic_finge_name);
        assertEquals(drama.dramaName, name.getText().toString());
        assertFalse(drama.dramaName.isEmpty());
    }

    @Test
    public void anAnswerInAnotherCharsetReadsAsSent() throws Exception {
        Converter<ResponseBody, ?> converter = GsonConverterFactory.createDefault()
                .responseBodyConverter(JsonObject.class, new Annotation[0], null);
        // The bytes are encoded in GBK and the content type says so; the converter must honor that
        // charset for the name to read back unchanged.
        ResponseBody body = ResponseBody.create("{\"dramaName\":\"雨夜来信\"}".getBytes("GBK"),
                MediaType.parse("application/json; charset=GBK"));
        assertEquals("雨夜来信", ((JsonObject) converter.convert(body)).get("dramaName").getAsString());
    }

    /**
     * Returns the first resumed fragment of the given type, passing over fragments that are added
     * but not resumed; if none is found, it throws an AssertionError naming the type.
     */
    private static <T extends Fragment> T find(SDA_HomeMainActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
        }
        throw new AssertionError("no resumed " + type.getSimpleName());
    }
}
