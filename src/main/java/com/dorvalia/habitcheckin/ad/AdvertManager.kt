/*
 * Wraps several ad loaders behind one process-wide AdvertManager. Each method gets a loader from
 * its getInstance, checks that it exists, starts a load and handles the loader's callbacks. Native
 * loads also check the network first and fill caller-supplied views with the first returned ad
 * through Glide. Full-screen, express and reward loads pass selected events on to the caller's
 * listener. Five of the six methods return true as soon as the request is issued, before any
 * callback fires, and false otherwise; events are logged or reported through UMPostUtils.
 */
package com.dorvalia.habitcheckin.ad

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import api.bean.API_TT_FeedBean
import api.bean.API_TX_NativeBean
import api.ttfeed.Express_API_TT
import api.ttfeed.Feed_API_TT
import api.ttfullvideo.FullVideo_API_TT
import api.ttreward.Reward_API_TT
import api.txNative.NativeAPI_TX
import api.txReward.Reward_API_TX
import com.bumptech.glide.Glide
import com.dotools.umlibrary.UMPostUtils
import com.dotools.utils.NetWorkUtils

class AdvertManager private constructor() {

    companion object {
        /**
         * Volatile, so a thread that reads a non-null sManager outside the lock also sees a fully
         * built object.
         */
        @Volatile private var sManager: AdvertManager? = null
        fun getInstance(): AdvertManager {
            // Double-checked locking: this outer check skips the lock once the instance exists,
            // and the inner check stops two threads that both saw null from each creating one.
            if (sManager == null) {
                synchronized(AdvertManager::class.java) {
                    if (sManager == null) {
                        sManager = AdvertManager()
                    }
                }
            }
            return sManager!!
        }
    }

    /**
     * 显示广点通原生广告
     */
    fun showNativeTX(
        context: Context,
        appid: String,
        adposid: String,
        count: Int,
        name: TextView,
        img: ImageView,
        icon: ImageView,
        desc: TextView,
        clickListener: onNativeAdClickListener
    ): Boolean {
        // If getInstance returns null, the method logs and falls through to the final return
        // false.
        val nativeAPI_tx = NativeAPI_TX.getInstance()
        if (nativeAPI_tx != null) {
            // true only means the request was sent; the views are filled later, in the callback.
            return if (NetWorkUtils.isNetworkAvailable(context.applicationContext)) {
                nativeAPI_tx.loadNative(context.applicationContext,
                    count,
                    appid,
                    object : NativeAPI_TX.LoadNativeCallBack {

                        override fun onNativeSuccessed(gdtlist: ArrayList<API_TX_NativeBean>?) {
                            // Only the first ad is used, whatever count asked for; a null or empty
                            // list leaves every view untouched.
                            if (gdtlist != null && gdtlist.size>0) {
                                // icon and name are made visible only for an app ad with an icon
                                // URL; otherwise their visibility stays as the caller set it.
                                if (gdtlist[0].isAPP && gdtlist[0].iconUrl != null) {
                                    icon.visibility= View.VISIBLE
                                    name.visibility= View.VISIBLE
                                    Glide.with(context.applicationContext)
                                        .load(gdtlist[0].iconUrl)
                                        .into(icon)
                                    name.text = gdtlist[0].title
                                }
                                Glide.with(context.applicationContext)
                                    .load(gdtlist[0].imgUrl)
                                    .into(img)
                                desc.text = gdtlist[0].desc
                                // The click listener is set on the main image only, so taps on
                                // icon, name or desc do not reach it.
                                img.setOnClickListener {
                                    clickListener.onClicked()
                                }
                            }
                        }

                        // Errors are only logged here; the caller gets no error callback.
                        override fun onNativeError(errorCode: String?, errorMsg: String?) {
                            val errorMap = HashMap<String, String>()
                            errorMap["error"] = "$errorCode:$errorMsg"
                            Log.e("DOSPLASH","$errorCode---$errorMsg")
                        }
                    }
                )
                true
            } else {
                Log.e("DOSPLASH","showNativeTX No Internet")
                false
            }
        } else {
            Log.e("DOSPLASH","GDT NOT Find")
        }
        return false
    }

    interface onNativeAdClickListener {
        fun onClicked()
    }

    /**
     * 显示穿山甲原生广告
     */
    fun showNativeTT(
        context: Context,
        appid: String,
        adposid:String,
        count: Int,
        icon: ImageView,
        desc: TextView?,
        clickListener: onNativeAdClickListener
    ): Boolean {
        // Same shape as showNativeTX: a null loader logs and returns false, no network returns
        // false, otherwise true once the load starts.
        val feedApi = Feed_API_TT.getInstance()
        if (feedApi != null) {
            return if (NetWorkUtils.isNetworkAvailable(context.applicationContext)) {
                feedApi.LoadTTFeed(
                    context.applicationContext,
                    appid,
                    adposid,
                    count,
                    true,
                    object : Feed_API_TT.TTFeedListener {
                        override fun onError(errorCode: Int, message: String?) {
                            val errorMap = HashMap<String, String>()
                            errorMap["error"] = "$errorCode:$message"
                            // The failure is reported as one "code:message" value under the key
                            // "error".
                            UMPostUtils.onEventMap(context.applicationContext,"maildetail_ad_failed",errorMap)
                        }

                        override fun onFeedLoad(ads: ArrayList<API_TT_FeedBean>?) {
                            if (ads != null && ads.size>0) {
                                // Image and description are set only for imageMode 2 or 3 with a
                                // non-null imageUrl; other modes leave icon and desc as they were.
                                if (ads[0].imageMode==2 || ads[0].imageMode==3) {
                                    if (ads[0].imageUrl!=null) {
                                        Glide.with(context.applicationContext)
                                            .load(ads[0].imageUrl)
                                            .into(icon)
                                        desc?.text = ads[0].description
                                    }
                                }
                                // Reported for any non-empty result, even when no image was
                                // loaded.
                                UMPostUtils.onEvent(context,"maildetail_ad_show")
                            }
                        }
                    }
                )
                true
            } else {
                Log.e("DOSPLASH","showNativeTT No Internet")
                false
            }
        } else {
            Log.e("DOSPLASH","TT NOT Find")
        }
        return false
    }

    /**
     * 显示穿山甲全屏视频广告
     */
    fun showFullVideoTT(
        context: Activity,
        adposid:String,
        count: Int,
        isDebug: Boolean,
        listener: FullVideoListener
    ): Boolean {
        val fullVideo_api = FullVideo_API_TT.getInstance()
        // There is no network check here; only a null loader makes the method return false.
        if (fullVideo_api != null) {
            fullVideo_api.LoadTTFullVideo(context,"5178847",adposid,count,
                isDebug,1,object : FullVideo_API_TT.TTFullVideoListener {
                    override fun onError(code: Int, msg: String?) {
                        // A null message becomes an empty string, so FullVideoListener.onError
                        // always gets a non-null String.
                        listener.onError(code,msg ?: "")
                    }

                    // Show and bar-click events are not passed to the caller.
                    override fun onObShow() {}

                    override fun onObVideoBarClick() {}

                    override fun onObClose() {
                        listener.onClose()
                    }

                    override fun onVideoComplete() {
                        listener.onComplete()
                    }

                    override fun onSkippedVideo() {
                        listener.onSkip()
                    }
                }
            )
            return true
        }
        return false
    }

    /**
     * Caller-side events for showFullVideoTT: an error, the ad closing, the video finishing and
     * the video being skipped.
     */
    interface FullVideoListener {
        fun onError(code: Int, msg: String)
        fun onClose()
        fun onComplete()
        fun onSkip()
    }

    /**
     * 显示穿山甲信息流广告
     */
    fun showExpressTT(
        context: Activity,
        adposid:String,
        viewWidth:Int,
        viewHeight:Int,
        container: ViewGroup,
        listener: Express_API_TT.TTExpressListener?
    ): Boolean {
        val express_api = Express_API_TT.getInstance()
        // The caller's listener receives only onError; show and dislike are logged and reported
        // here, and the remaining events are ignored.
        if (express_api != null) {
            express_api.LoadTTExpress(context,
                "5178847",
                adposid,
                viewWidth,
                viewHeight,
                1,
                false,
                container,
                object : Express_API_TT.TTExpressListener {
                    override fun onError(code: Int, msg: String?) {
                        Log.e("aabb","信息流失败："+code+" - "+msg)
                        val errorMap = HashMap<String,String>()
                        // Only the code goes into the report; the message appears only in the log
                        // line above.
                        errorMap["error"] = code.toString()
                        UMPostUtils.onEventMap(context,"fp_feedad_error",errorMap)
                        // listener may be null, in which case the error reaches only the log and
                        // the report.
                        listener?.onError(code,msg)
                    }

                    override fun onObShow(type: Int) {
                        Log.e("aabb","onObShow")
                        UMPostUtils.onEvent(context,"fp_feedad_show")
                    }

                    override fun onDislike() {
                        Log.e("aabb","onDislike")
                        UMPostUtils.onEvent(context,"fp_feedad_off_click")
                    }

                    override fun onObClicked(type: Int) {

                    }

                    override fun onLoad(size: Int) {
                    }

                    override fun onRenderFail(msg: String?, code: Int) {}

                    override fun onRenderSuccess() {}
                })
            return true
        }
        return false
    }

    /**
     * 显示广点通激励视频广告
     */
    fun showRewardVideoTX(
        context: Activity,
        appid: String,
        adposid: String,
        listener: RewardVideoListener
    ) {
        val rewardApi_tx = Reward_API_TX.getInstance()
        // The method returns nothing; if getInstance returns null, ?. skips the load and the
        // listener is never called.
        rewardApi_tx?.LoadTXReward(context,appid,adposid,object : Reward_API_TX.TXRewardListener {
            override fun onError(code: Int, msg: String) {
                listener.onRewardVideoError(code,msg)
            }
            // Only error and close are passed on; reward events are dropped, so
            // onRewardVideoComplete is never called from this path.
            override fun onClose() {
                listener.onAdClosed()
            }
            override fun onExpose() {}
            override fun onReward() {}
            override fun onClick() {}
            override fun onVideoComplete() {}
            override fun onVideoCached() {}
            override fun onShow() {}
            override fun onLoad() {}
        })
    }

    /**
     * 显示穿山甲激励视频广告
     */
    fun showRewardVideoTT(
        context: Activity,
        adposid: String,
        userId: String,
        rewardName: String,
        rewardAmount: Int,
        count: Int,
        listener: RewardVideoListener
    ): Boolean {
        val rewardApi_tt = Reward_API_TT.getInstance()
        if (rewardApi_tt != null) {
            rewardApi_tt.LoadTTReward(context,"5178847",adposid,userId,rewardName,rewardAmount,count,
                true,1,true,object : Reward_API_TT.TTRewardListener {
                    // Kept in the listener object, so each call starts from false and a reward
                    // from an earlier load cannot carry over.
                    var rewardVerify = false

                    override fun onLoaded() {
                        Log.e("DOSPLASH", "onLoaded")
                    }

                    override fun onError(errorCode: Int, message: String?) {
                        val errorMap = HashMap<String, String>()
                        errorMap["error"] = "$errorCode:$message"
                        // A null message becomes an empty string before it reaches the caller.
                        listener.onRewardVideoError(errorCode,message ?: "")
                    }

                    override fun onClose() {
                        // Completion is reported on close with whatever onRewardVerify last set; a
                        // close with no verify gives onRewardVideoComplete(false, amount). The
                        // amount is the rewardAmount argument of showRewardVideoTT, not the value
                        // from onRewardVerify, whose same-named parameter only hides it inside
                        // that callback.
                        listener.onRewardVideoComplete(rewardVerify,rewardAmount)
                        Log.e("DOSPLASH","onClose")
                    }

                    override fun onShow() {
                        Log.e("DOSPLASH","onShow")
                    }

                    override fun onVideoBarClick() {
                        Log.e("DOSPLASH", "onVideoBarClick")
                    }

                    override fun onVideoComplete() {
                        Log.e("DOSPLASH", "onVideoComplete")
                    }

                    override fun onSkippedVideo() {
                        Log.e("DOSPLASH", "onSkippedVideo")
                    }

                    override fun onRewardVerify(
                        valid: Boolean,
                        rewardAmount: Int,
                        rewardName: String?
                    ) {
                        // Only validity is kept; the amount and name passed to this callback are
                        // not used.
                        rewardVerify = valid
                        Log.e("DOSPLASH","onRewardVerify")
                    }
                })
            return true
        } else {
            Log.e("DOSPLASH", "TT APPId NOT Find")
        }
        return false
    }

    /**
     * Caller-side reward events; showRewardVideoTT reports through the first two,
     * showRewardVideoTX through onRewardVideoError and onAdClosed.
     */
    interface RewardVideoListener {
        fun onRewardVideoError(code: Int, message: String)
        fun onRewardVideoComplete(valid: Boolean, amount: Int)
        fun onAdClosed()
    }
}
