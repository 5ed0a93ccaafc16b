/*
 * Shows a full-screen video ad as its own screen. onCreate shows a LoadingDialog, starts a load
 * through a TT_FullVideo, and sets BaseApp.isFullVideoIng to true; onDestroy sets it back to
 * false. The listener dismisses the dialog once the ad is shown and finishes the activity on a
 * load error or when the ad closes, reporting each ad event through UMPostUtils. finish is
 * overridden to drop the exit animation.
 */
package com.dorvalia.habitcheckin

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import api.ttfullvideo.FullVideo_API_TT
import com.dotools.toutiaolibrary.TT_FullVideo
import com.dotools.umlibrary.UMPostUtils
import com.dorvalia.habitcheckin.base.BaseApp

class FullVideoActivity : AppCompatActivity() {

    /**
     * Kept so onDestroy can call its onDestroy; it stays null until showInteraction runs.
     */
    private var tt: TT_FullVideo? = null
    var loadingDialog: LoadingDialog?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = LoadingDialog(this,"视频正在加载中,请稍等...")
        loadingDialog?.show()

        // The fixed string is passed as the posId of the load; the flag below is set right after
        // the load starts, before any callback can arrive.
        showInteraction("947013733")
        BaseApp.isFullVideoIng = true
    }

    private fun showInteraction(posId:String) {
        tt = TT_FullVideo()
        tt?.LoadTTFullVideo(
            this, "5178847", posId, 1,
            false, 1, object : FullVideo_API_TT.TTFullVideoListener {
                // Finishing on failure keeps the user from being left on a screen with only the
                // dialog and no ad.
                override fun onError(code: Int, message: String) {
                    loadingDialog?.dismiss()
                    UMPostUtils.onEvent(applicationContext, "fullscreen_chaping_pullfailed")
                    Log.e("FullVideoError",message+"--"+code)
                    finish()
                }

                override fun onObVideoBarClick() {
                    UMPostUtils.onEvent(applicationContext, "fullscreen_chaping_click")
                }

                override fun onObShow() {
                    loadingDialog?.dismiss()
                    UMPostUtils.onEvent(applicationContext, "fullscreen_chaping_show")
                }

                // Closing the ad ends the screen; onDestroy then dismisses the dialog, releases tt
                // and clears the flag.
                override fun onObClose() {
                    finish()
                }

                override fun onVideoComplete() {
                }

                override fun onSkippedVideo() {
                    UMPostUtils.onEvent(applicationContext, "fullscreen_chaping_skip")
                }

            }
        )
    }

    override fun onResume() {
        super.onResume()
        UMPostUtils.onActivityResume(this)
    }

    override fun onPause() {
        super.onPause()
        UMPostUtils.onActivityPause(this)
    }

    override fun finish() {
        super.finish()
        // Passing 0, 0 removes the transition, so the screen disappears without an animation.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        tt?.onDestroy()
        // Cleared here rather than in a callback, so it resets on error, on close and on any other
        // destruction.
        BaseApp.isFullVideoIng = false
    }

}
