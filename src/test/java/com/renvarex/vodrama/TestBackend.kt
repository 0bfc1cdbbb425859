package com.renvarex.vodrama

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.bytedance.playerkit.player.Player
import com.renvarex.vodrama.base.CommonContainerActivity
import com.renvarex.vodrama.base.manager.AppManager
import backend.BackendServer
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.util.MMKVUtil
import java.time.Duration
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import navigation.openDramaDetail
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The backend stand-in, started once per JVM, with the app's dev host routed to it. */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also {
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", it.port().toString())
        }
    }

    private var devices = 0

    val repository: NetRepository
        get() = GlobalContext.get().get()

    /** The device online: its network has internet access, validated. */
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** A new device, online, after its silent login; the token stored as the app stores it. */
    fun login(): String {
        server
        online()
        MMKVUtil.put("device_id", "test-device-${++devices}")
        val token = runBlocking { repository.silentLogin() }.results!!.sessionVo.accessToken
        MMKVUtil.put("token", token)
        return token
    }

    /** The screen the app opens for [screen], with the [extras] its caller adds, as CommonContainerActivity.launch starts it. */
    fun <F : Fragment> open(screen: KClass<F>, extras: (Intent.() -> Unit)? = null): F {
        val app = RuntimeEnvironment.getApplication()
        CommonContainerActivity.launch(app, screen, extras)
        val activity = Robolectric.buildActivity(CommonContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance(screen.java).single()
    }

    /** The screen [from] started last, found through the manifest as the system finds it, and set up. */
    fun <A : Activity> started(from: Activity): ActivityController<A> {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing was started")
        val info = from.packageManager.resolveActivity(intent, 0)
            ?: throw AssertionError("${intent.component?.className} is not declared in the manifest")
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name) as Class<A>, intent).setup()
    }

    /** The intent openDramaDetail starts for drama [id], from a screen waiting for its result. */
    fun detailIntent(id: String): Intent {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val launcher = host.activityResultRegistry.register("detail", ActivityResultContracts.StartActivityForResult()) {}
        openDramaDetail(id, launcher = launcher)
        return shadowOf(host).nextStartedActivityForResult.intent
    }

    /** AppManager outlives a test in this JVM: a test starts, and leaves, as a new process would. */
    fun newProcess() {
        AppManager.getInstance().sliceLoginManager.sloginResultFlow.resetReplayCache()
        AppManager.getInstance().appConfig.compliance = null
        AppManager.getInstance().teenModeManager.isBrowserMode = false
        Player.forgetProgress()
    }

    /** Drives the main looper until [done] holds. */
    fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
