/*
 * Decides how the app is entered after launch: policy consent first, then either a countdown logo
 * screen or an ad splash view, then MainActivity. onCreate logs analytics (only after consent) and
 * builds the splash view and its poll runnable. It then either shows the welcome dialog, whose
 * accept button leads through the permission check to showSplash, or calls showSplash directly.
 * showSplash picks the countdown when the KGS status is on; otherwise it polls for TT SDK
 * initialisation before showing the ad. Every exit path goes through jumpWhenCanClick, which works
 * with onResume and onPause so navigation happens only while the activity is in the foreground.
 * getResources also pins the font scale to the default.
 */
package com.dorvalia.habitcheckin.pages.splash;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dotools.toutiaolibrary.TTManagerHolder;
import com.dotools.umlibrary.UMPostUtils;
import com.dtbus.ggs.KGSManager;
import com.ido.news.splashlibrary.callback.SplashCallBack;
import com.ido.news.splashlibrary.view.SplashView;
import com.ido.news.splashlibrary.view.SplashViewBuilder;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.pages.main.MainActivity;
import com.dorvalia.habitcheckin.sp.SPManager;
import com.dorvalia.habitcheckin.utils.AppUtils;
import com.dorvalia.habitcheckin.widgets.dialog.WelcomeDialog;
import com.tools.permissions.library.DOPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends FragmentActivity implements DOPermissions.DOPermissionsCallbacks {
    /**
     * Parent view group that the ad splash view is attached to.
     */
    private FrameLayout mSplashContainer;
    private SplashView idoSplash;
    /**
     * Set by the first showSplash call that reaches the polling branch.
     */
    private boolean isShowed = false;
    private ImageView imgLogo;
    private TextView splashSkip;
    /**
     * Read from the "isIcon" extra, default true. It only picks the analytics label.
     */
    private boolean isIcon = true;
    /**
     * Permissions passed to DOPermissions; the array is empty.
     */
    private String[] pers = {};
    /**
     * Countdown value in seconds shown on the skip button. It starts at 2 and is decremented by
     * runnableHalfSplash.
     */
    private int time = 2;
    private Runnable runnableHalfSplash = null;
    /**
     * Set when the countdown path is taken and forwarded to MainActivity as an extra.
     */
    private boolean isShowHalfSplash = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏应用名称
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 隐藏顶部状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //初始化布局
        setContentView(R.layout.activity_splash);

        mSplashContainer = findViewById(R.id.container);
        imgLogo = findViewById(R.id.logo_icon);
        splashSkip = findViewById(R.id.splash_skip);
        if (getIntent() != null) {
            isIcon = getIntent().getBooleanExtra("isIcon", true);
            Map<String, String> map = new HashMap<>();
            if(isIcon){
                map.put("splash","isIcon");
            }else {
                map.put("splash","noIcon");
            }
            // Analytics events are sent only if the user has already accepted the policy.
            if(SPManager.INSTANCE.getAgreePolicy()){
                UMPostUtils.INSTANCE.onEventMap(this, "flash_show_in_app",map);
                UMPostUtils.INSTANCE.onEvent(this, "splash_activity_create");
            }
        }

        // Builds the splash view and its poll runnable before any path can reach showSplash, which
        // posts that runnable.
        createSplash();
        if(!SPManager.INSTANCE.getAgreePolicy()){
            WelcomeDialog dialog = WelcomeDialog.newInstance(new WelcomeDialog.ButtonClickListener() {
                @Override
                public void onClickPositive(WelcomeDialog dialog) {
                    // Records the grant, persists it and initialises the third-party SDKs before
                    // the splash continues.
                    UMPostUtils.INSTANCE.submitPolicyGrant(getApplication(), true);
                    SPManager.INSTANCE.setAgreePolicy(true);
                    AppUtils.initThirdSdk(SplashActivity.this);
                    dialog.dismiss();

                    initPermissionAndShowSplash();
                }

                @Override
                public void onClickNegative(WelcomeDialog dialog) {
                    // Only records the refusal. The dialog is not dismissed here and no splash is
                    // started.
                    UMPostUtils.INSTANCE.submitPolicyGrant(getApplication(), false);
                    SPManager.INSTANCE.setAgreePolicy(false);
                }
            });
            dialog.show(getSupportFragmentManager(), "WelcomeDialog");
        }else {
            // With consent already stored, the permission step is skipped entirely.
            showSplash();
        }
    }

    private void initPermissionAndShowSplash(){
        // Below API 23 there are no runtime permissions, so it goes straight to showSplash.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!DOPermissions.getInstance().hasPermission(this, pers)) {
                // Request code 11. Both the granted and the denied callbacks continue to showSplash.
                DOPermissions.getInstance().getPermissions(this, "", 11, pers);
            } else {
                showSplash();
            }
        } else {
            showSplash();
        }
    }

    /**
     * Runs the countdown. With time 2, the first tick posts immediately and shows "跳过 1". The next
     * tick, one second later, sees time 1 and jumps. Any exception here also jumps.
     */
    private void showHalfSplashImg() {
        try {
            isShowHalfSplash = true;
            imgLogo.setVisibility(View.VISIBLE);
            splashSkip.setVisibility(View.VISIBLE);
            splashSkip.setText("跳过 " + time);
            splashSkip.setOnClickListener((v) -> {
                // Disabling the button and removing the pending tick stops a double tap or a later
                // tick from calling jumpWhenCanClick again.
                splashSkip.setEnabled(false);
                handler.removeCallbacks(runnableHalfSplash);
                jumpWhenCanClick();
            });
            runnableHalfSplash = () -> {
                if (time == 1) {
                    handler.removeCallbacks(runnableHalfSplash);
                    jumpWhenCanClick();
                    return;
                }
                time--;
                splashSkip.setText("跳过 " + time);
                handler.postDelayed(runnableHalfSplash, 1000);
            };
            handler.post(runnableHalfSplash);
        } catch (Exception e) {
            e.printStackTrace();
            jumpWhenCanClick();
        }
    }

    /**
     * Must run before showSplash, because it creates both runnable and idoSplash. Every callback
     * except onShow leads on to jumpWhenCanClick.
     */
    private void createSplash() {
        initRunnable();
        idoSplash = new SplashViewBuilder(this)
                .setViewGroup(mSplashContainer)
                .setTtAppId("YOUR_TT_APP_ID")
                .setTtNativePosID("YOUR_TT_SPLASH_POS_ID")
                .setIsFullShow(true)
                .setCallBack(new SplashCallBack() {
                    @Override
                    public void onSuccess() {
                        jumpWhenCanClick();
                    }

                    @Override
                    public void onFailed() {
                        jumpWhenCanClick();
                    }

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSkip() {
                        jumpWhenCanClick();
                    }

                    @Override
                    public void onClick() {
                        jumpWhenCanClick();
                    }
                }).creat();
    }

    private void showSplash() {
        // When the KGS status is on, the ad path is skipped and only the countdown runs.
        if (KGSManager.Companion.getKGStatus(KGSManager.Companion.getFULLSCREEN_VIDEO(),this)) {
            showHalfSplashImg();
            return;
        }
        // showSplash can be reached from consent, permission grant or denial, so the poll is started
        // only once.
        if(!isShowed){
            isShowed = true;
            handler.postDelayed(runnable,300);
        }
    }

    /**
     * Set once by initRunnable and posted on handler. count tracks its retries.
     */
    private Runnable runnable = null;
    private void initRunnable(){
        if(runnable == null){
            runnable = () -> {
                if (TTManagerHolder.getInitSuccess()) {
                    // Reached only once TTManagerHolder reports a successful init. The splash's
                    // callbacks then drive navigation.
                    idoSplash.show();
                } else {
                    // Polls for SDK init every 300 ms. The first run is 300 ms after showSplash, and
                    // after 5 retries, about 1.8 s in, the app moves on without the ad.
                    if (count < 5) {
                        count++;
                        handler.postDelayed(runnable, 300);
                    }else {
                        jumpWhenCanClick();
                    }
                }
            };
        }
    }

    /**
     * 禁止回退键
     */
    @Override
    public boolean onKeyDown(int key, KeyEvent keyEvent) {
        // For the back key this returns false without calling super, so back is ignored. Other
        // keys get the super result.
        return keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK && super.onKeyDown(key, keyEvent);
    }

    /**
     * Created with the activity on the main thread, so posted runnables can touch views.
     */
    private Handler handler = new Handler();
    private int count = 0;

    /**
     * Two-step handshake with onResume. A call made while canJumpImmediately is false (before the
     * first resume, or while paused) only sets it true. The next onResume sees true and navigates.
     * A call made while resumed navigates at once.
     */
    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            if (BaseApp.isHotSplashIng) {
                // During a hot splash this activity only needs to close, revealing whatever is
                // underneath.
                finish();
            } else {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                // Lets MainActivity know it was opened from the splash and whether the countdown
                // path was used.
                intent.putExtra("isSplash", true);
                intent.putExtra("isShowHalfSplash",isShowHalfSplash);
                startActivity(intent);
                finish();
            }
        } else {
            canJumpImmediately = true;
        }
    }

    public boolean canJumpImmediately = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Completes a jump that was requested while the activity was not in the foreground.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        // From the first resume onward, a callback arriving in the foreground navigates
        // immediately.
        canJumpImmediately = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the hot-splash flag so a later cold start opens MainActivity.
        BaseApp.isHotSplashIng = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes any callback fired while paused defer navigation until the next onResume.
        canJumpImmediately = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to DOPermissions, which dispatches the granted or denied callback.
        DOPermissions.getInstance().setRequestPermission(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        showSplash();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showSplash();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets a non-default font scale before the new configuration
        // is handled.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any fontScale other than 1 is replaced. setToDefaults resets every field of the new
        // Configuration, not only fontScale, before it is applied.
        if (res.getConfiguration().fontScale != 1) {
            //非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
