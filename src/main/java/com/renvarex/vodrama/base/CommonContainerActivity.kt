/*
 * Hosts any fragment in one container activity. launch puts the fragment's Class into the intent
 * under "fragmentClazz", and onCreate builds that fragment through its no-argument constructor,
 * passing all the extras as arguments. showFragment pushes more fragments on the back stack, and
 * back pops them in reverse order before it finishes the activity.
 */
package com.renvarex.vodrama.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.renvarex.vodrama.R
import com.renvarex.vodrama.util.AppContextHolder
import kotlin.reflect.KClass

/**
 * 方便带生命周期的fragment使用，通用activity
 */
class CommonContainerActivity : AppCompatActivity() {

    companion object {
        const val UNSET_VALUE = 0

        /**
         * Opens [fragmentClass] in a new container; [block] adds the extras the fragment gets as
         * its arguments. Without a context the screen on top (or the app, in a new task) starts it.
         */
        @JvmStatic
        fun launch(context: Context?, fragmentClass: KClass<out Fragment>, block: (Intent.() -> Unit)? = null) {
            // An explicit context wins, then the current activity, then the application context.
            val ctx = context ?: ActivityHolder.currentActivity ?: AppContextHolder.getAppContext()
            val intent = Intent(ctx, CommonContainerActivity::class.java)
                .putExtra("fragmentClazz", fragmentClass.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Runs after the class extra is set, so a block that writes "fragmentClazz" replaces
            // it.
            block?.invoke(intent)
            ctx.startActivity(intent)
        }
    }

    fun showFragment(fragmentClass: Class<*>, args: Bundle?) {
        // Throws if the class has no no-argument constructor or is not a Fragment.
        val fragment = fragmentClass.getDeclaredConstructor()
            .newInstance() as Fragment

        fragment.arguments = args ?: Bundle()
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, fragment)
            // Pushed on the back stack so the back callback returns to the previous fragment.
            addToBackStack(null)
            commitAllowingStateLoss()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_container)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 有回退栈时先弹出fragment，否则关闭页面
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    finish()
                }
            }
        })

        // Only on first creation, because after recreation the fragment manager restores the
        // fragment itself and adding it again would duplicate it.
        if (savedInstanceState == null) {
            val fragment: Fragment? = (this.intent.getSerializableExtra("fragmentClazz") as? Class<*>)
                ?.getDeclaredConstructor()
                ?.newInstance() as? Fragment

            if (fragment == null) {
                finish()
                return
            }

            fragment.arguments = Bundle().also {
                // Copies every extra, "fragmentClazz" included.
                it.putAll(this.intent.extras)
            }

            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, fragment)
                // Not added to the back stack, so with only this fragment shown the count is 0 and
                // back finishes.
                commitAllowingStateLoss()
            }
        }

    }
}
