/*
 * Hosts one mode fragment, chosen from the integer extra passed through start, inside the
 * root_mode container. The base-class hooks are empty, so all the work happens in onCreate. The
 * fragment is added only on a first creation, because after a recreation the fragment manager
 * restores the fragment it already holds.
 */
package com.renvarex.vodrama.ui.view.other

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commitNow
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.databinding.ActivityModeContainerBinding
import com.renvarex.vodrama.ui.view.other.framgnets.SpecialModeFragment
import com.renvarex.vodrama.ui.view.other.framgnets.TeenOpenFragment
import com.renvarex.vodrama.util.MMKVUtil
import factory.ModeFragmentFactory

class ModeContainerActivity : BaseBindActivity<ActivityModeContainerBinding>() {

    companion object {
        const val DEFAULT_MODE = 0

        /** Opens the mode page: 1 browse-only, 2 teen feed, 3 teen mode entry, 4 exit teen mode. */
        fun start(context: Context, mode: Int) {
            context.startActivity(Intent(context, ModeContainerActivity::class.java).putExtra("extra_mode", mode))
        }
    }

    override fun createViewBinding() = ActivityModeContainerBinding.inflate(layoutInflater)

    override fun initView() {

    }

    override fun loadData() {

    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if( savedInstanceState == null ) {
            // A missing extra defaults to 1, which no branch matches, so it falls to the else case
            // and gets the same fragment as mode 2.
            val mode = intent.getIntExtra( "extra_mode", 1 )
            val fragment = when( mode ) {
                3 -> {
                    // 已设置过青少年模式密码则进入验证页，否则进入开启页
                    val mmkv = MMKVUtil.mmkv
                        ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
                    // Reading the flag needs MMKV to be initialized first; otherwise the thrown
                    // exception crashes the launch. A stored true opens the factory fragment with
                    // arguments 2, true, false, and a false or absent flag opens TeenOpenFragment.
                    if (mmkv.decodeBool("TEEN_MODE_PASSWORD_SET", false))
                        ModeFragmentFactory.newInstance( 2, true, false )
                    else
                        TeenOpenFragment()
                }
                2 -> {
                    SpecialModeFragment()
                }

                // Mode 4 asks the factory for arguments 1, false, true.
                4 -> ModeFragmentFactory.newInstance( 1, false, true )

                else -> SpecialModeFragment()
            }

            // commitNow runs the transaction synchronously, so the fragment is attached before
            // onCreate returns, and allowStateLoss keeps it from throwing if state was already
            // saved.
            supportFragmentManager.commitNow(allowStateLoss = true) {
                add( R.id.root_mode, fragment )
            }
        }
    }

}
