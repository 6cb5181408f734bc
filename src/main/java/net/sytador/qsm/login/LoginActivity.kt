/*
 * Shows the login screen, where the user picks a site and a language from two lists and then opens
 * the web login page. The ViewModel from ViewModelProvider holds the lists, the chosen codes and
 * the orientation. Two LoginOptionAdapter instances write the user's choices back into it through
 * callbacks, and the data-bound layout feeds the lists to them. A START click event applies the
 * language and switches the service nation; once that finishes, it launches WebActivity and closes
 * this screen.
 */
package net.sytador.qsm.login

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import net.sytador.qsm.QsmApplication
import net.sytador.qsm.R
import net.sytador.qsm.activity.QSMBaseActivity
import net.sytador.qsm.activity.WebActivity
import net.sytador.qsm.databinding.ActivityLoginBinding
import net.sytador.qsm.util.AppInfoManager
import net.sytador.qsm.util.QsmUtils

class LoginActivity : QSMBaseActivity() {

    private lateinit var mBinding: ActivityLoginBinding
    private lateinit var mViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        mBinding.lifecycleOwner = this
        // The ViewModel must exist before the adapters, which read its current selections as their
        // defaults, and before updateGuideLine, which writes the orientation into it.
        setupViewModel()
        setupRecyclerView()
        updateGuideLine(resources.configuration.orientation)
        // Lists are loaded only after the adapters are attached, since the binding adapter ignores
        // data for a RecyclerView that holds no LoginOptionAdapter.
        mViewModel.loadNationList()
        mViewModel.loadLanguageList()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        QsmUtils.requestKillProcess(this)
    }

    private fun setupViewModel() {
        mViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        mViewModel.clickEvent.observe(this, Observer { event ->
            when (event.getContent()) {
                LoginClickEvent.START -> {
                    mViewModel.changeLanguage()
                    val appInfoManager = AppInfoManager.getInstance(this@LoginActivity)
                    appInfoManager.changeSvcNation(this, mViewModel.selectedSite) {
                        // The flag lives in the ViewModel, so it survives recreation and keeps the
                        // login page from being started twice if START fires again or the callback
                        // repeats.
                        if (!mViewModel.isHandledIntent) {
                            mViewModel.isHandledIntent = true
                            startLoginPage()
                        }
                    }
                }
                else -> {}
            }
        })
        mBinding.viewmodel = mViewModel
    }

    private fun setupRecyclerView() {
        mBinding.loginSiteRecyclerView.apply {
            adapter = LoginOptionAdapter(mViewModel.selectedSite) { code ->
                mViewModel.selectedSite = code
            }
        }
        mBinding.loginLanguageRecyclerView.apply {
            adapter = LoginOptionAdapter(mViewModel.selectedLanguage) { code ->
                mViewModel.selectedLanguage = code
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateGuideLine(newConfig.orientation)
    }

    private fun startLoginPage() {
        val returnUrl = QsmApplication.sAppResInfo.siteUrl + "/GMKT.INC.Gsm.Web/Mobile/Login.aspx"
        val intent = Intent(this@LoginActivity, WebActivity::class.java)
        intent.putExtra("url", returnUrl)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so going back from the web page does
        // not return here.
        finish()
    }

    private fun updateGuideLine(orientation: Int) {
        mViewModel.updateOrientation(orientation)
        // Landscape keeps the content in the middle 54.4% (0.772 − 0.228) of the width. Any other
        // orientation value leaves the guidelines as they were, but it is still passed to the
        // ViewModel.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                mBinding.loginStartGuide.setGuidelinePercent(0.07f)
                mBinding.loginEndGuide.setGuidelinePercent(0.93f)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                mBinding.loginStartGuide.setGuidelinePercent(0.228f)
                mBinding.loginEndGuide.setGuidelinePercent(0.772f)
            }
        }
    }

}
