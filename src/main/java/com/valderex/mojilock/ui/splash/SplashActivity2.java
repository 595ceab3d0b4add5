/*
 * Shows an opening screen that either asks for consent to the user agreement and privacy policy
 * or, once AppSettings has stored consent, loads a splash ad through the TTAdNative SDK into
 * splash_container. A load error, the load timeout, a skip and the end of the ad's countdown all
 * route to goToMain. goToMain starts MainActivity only when consent is stored and the activity is
 * not already finishing. Coming back to the foreground after onStop also calls goToMain. Agreeing
 * in the consent dialog goes straight to goToMain after 1.5 seconds, with no ad loaded.
 */
package com.valderex.mojilock.ui.splash;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valderex.mojilock.R;
import com.valderex.mojilock.base.AppSettings;
import com.valderex.mojilock.base.BaseActivity;
import com.valderex.mojilock.ui.home.MainActivity;
import com.valderex.mojilock.ui.weview.BaseWebViewActivity;
import com.valderex.mojilock.ui.widgets.CommonDialog;

import kotlin.Unit;

/**
 * 开屏广告
 */
public class SplashActivity2 extends BaseActivity {

    /**
     * Created in onCreate only on the consented path; loadSplashAd uses it, so it must not run
     * before this is set.
     */
    private TTAdNative adNative;

    private FrameLayout splashContainer;

    // 是否请求模板渲染的开屏广告
    private boolean expressAd = false;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Made visible only when consent is already stored; on the dialog path it keeps the visibility
     * the layout gives it.
     */
    private ViewGroup addContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
        addContainer =  findViewById(R.id.cl_adds);

        if (!AppSettings.INSTANCE.isProtocolAccepted()) {

            showAgreementDialog();
        } else {
            addContainer.setVisibility(View.VISIBLE);
            //创建TTAdNative对象,用于调用广告请求接口等方法
            adNative = TTAdSdk.getAdManager().createAdNative(this);
            // Extras are read before loadSplashAd because they choose the code id and which size
            // setter the request uses.
            readIntentExtras();
            loadSplashAd();
        }
    }

    /**
     * Code id sent in the AdSlot; a non-empty "splash_rit" extra replaces it, and a missing or
     * empty extra keeps it.
     */
    private String adCodeId = "YOUR_SPLASH_CODE_ID";

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A null intent keeps both defaults: adCodeId as declared and expressAd false.
        if (intent == null) {
            return;
        }
        String rit = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(rit)) {
            adCodeId = rit;
        }
        // A missing "is_express" extra yields false, so the image-size request is built.
        expressAd = intent.getBooleanExtra("is_express", false);
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {

        //创建开屏广告请求参数AdSlot
        AdSlot adSlot;
        // Both branches ask for 1080x1920; they differ only in whether the size is given as an
        // express-view size or an image size.
        if (expressAd) {
            adSlot = new AdSlot.Builder().setCodeId(adCodeId).setExpressViewAcceptedSize(1080, 1920).build();
        } else {
            adSlot = new AdSlot.Builder().setCodeId(adCodeId).setImageAcceptedSize(1080, 1920).build();
        }

        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {

                // String.valueOf turns a null message into the text "null", so Log.d always gets a
                // string.
                Log.d("SplashActivity", String.valueOf(message));

                logAdEvent(message);

                goToMain();
            }

            @MainThread
            @Override
            public void onTimeout() {

                logAdEvent("开屏广告加载超时");

                goToMain();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {

                Log.d("SplashActivity", "开屏广告请求成功");
                // With a null ad nothing is attached and no listener is set, so this callback does
                // not navigate.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is attached only if there is a view and a container and the activity
                // is not finishing; otherwise the user goes on to MainActivity. The container is
                // cleared first, so only this ad's view is shown.
                if (view != null && splashContainer != null && !SplashActivity2.this.isFinishing()) {
                    splashContainer.removeAllViews();
                    //把SplashView添加到ViewGroup中
                    splashContainer.addView(view);
                } else {
                    goToMain();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Clicks and impressions are only logged; navigation comes from a skip, the
                    // end of the countdown, or onResume when the user comes back after leaving
                    // this screen.
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("SplashActivity", "onAdClicked");
                        logAdEvent("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("SplashActivity", "onAdShow");
                        logAdEvent("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("SplashActivity", "onAdSkip");
                        logAdEvent("开屏广告跳过");
                        goToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("SplashActivity", "onAdTimeOver");
                        logAdEvent("开屏广告倒计时结束");
                        goToMain();
                    }
                });
                // Download progress is tracked only for ads whose interaction type is a download.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Per-listener flag, so repeated onDownloadActive progress calls log the
                        // start of the download only once.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                logAdEvent("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            logAdEvent("下载暂停...");

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            logAdEvent("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                            logAdEvent("下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                            logAdEvent("安装完成...");
                        }
                    });
                }
            }
        }, 6000);
    }

    private void goToMain() {
        // Does nothing until the protocol is accepted, so ad callbacks can't skip the agreement
        // dialog, nor once finishing, so a late ad callback can't start MainActivity again.
        if (AppSettings.INSTANCE.isProtocolAccepted() && !isFinishing()) {
            startActivity(new Intent(SplashActivity2.this, MainActivity.class));
            splashContainer.removeAllViews();
            finish();
        }
    }


    /**
     * Set in onStop and never cleared, so every resume after the first stop tries to leave for
     * MainActivity.
     */
    private boolean wasStopped = false;

    @Override
    protected void onResume() {

        // Example: the user taps the ad, another screen covers this one and onStop sets the flag;
        // on return, goToMain opens MainActivity instead of resuming the ad.
        if (wasStopped) {
            //从后台回来
            goToMain();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {

        super.onStop();
        wasStopped = true;
    }


    private void logAdEvent(String message) {

    }

    private void showAgreementDialog() {
        // Same text and span offsets as SplashActivity: offsets 51–59 open the agreement URL and
        // 60–66 the privacy URL, so wording changes must move them.
        SpannableString agreement = new SpannableString("感谢您使用时间锁专业版! \n请务必仔细阅读、充分理解感谢您使用时间锁专业版! 请务必仔细阅读、充分理解《用户使用协议》和《隐私政策》的所有条款。如您同意接受以上两个条款,请点击“同意”后开始使用我们的服务。");

        // 定义用户协议和隐私政策的点击事件
        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 打开用户协议页面的逻辑
                Intent intent = new Intent(SplashActivity2.this, BaseWebViewActivity.class);
                intent.putExtra("webview_url","https://app.example/faqs/agreement");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

                ds.linkColor = ContextCompat.getColor(SplashActivity2.this,R.color.color_05a7ac);
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 不显示下划线
            }
        }, 51, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 打开隐私政策页面的逻辑
                Intent intent = new Intent(SplashActivity2.this, BaseWebViewActivity.class);
                intent.putExtra("webview_url","https://app.example/faqs/privacy");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

                ds.linkColor = ContextCompat.getColor(SplashActivity2.this,R.color.color_05a7ac);
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 不显示下划线

            }
        }, 60, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 创建对话框
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(this);

        builder.setTitle("用户使用协议和隐私政策");
        builder.setMessage(agreement);
        // Declining finishes without storing consent, so the dialog returns on the next launch.
        builder.setCancelButton("暂不使用", this::exitApp);
        builder.setConfirmButton("同意", this::onAgreeTerms);
        builder.create().show();



    }

    /**
     * Returns Unit.INSTANCE to match the builder's Kotlin callback type.
     */
    private Unit exitApp(Dialog dialog) {
        SplashActivity2.this.finish();
        return Unit.INSTANCE;
    }

    /**
     * Consent is stored before goToMain is scheduled, so its isProtocolAccepted check passes 1500
     * ms later; no ad is requested on this path.
     */
    private Unit onAgreeTerms(Dialog dialog) {
        dialog.dismiss();
        AppSettings.INSTANCE.acceptProtocol();
        handler.postDelayed(this::goToMain, 1500);
        return Unit.INSTANCE;
    }
}
