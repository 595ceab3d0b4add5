/*
 * Shows the splash screen and lets the user into MainActivity only once AppSettings has stored
 * protocol acceptance. When acceptance is already stored, a main-thread Handler opens MainActivity
 * after 2 seconds. Otherwise a dialog asks for consent and offers two clickable links, the user
 * agreement and the privacy policy, each opened in BaseWebViewActivity. Agreeing stores acceptance
 * and opens MainActivity after 1.5 seconds, and declining finishes the activity.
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
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valderex.mojilock.R;
import com.valderex.mojilock.base.AppSettings;
import com.valderex.mojilock.base.BaseActivity;
import com.valderex.mojilock.ui.home.MainActivity;
import com.valderex.mojilock.ui.weview.BaseWebViewActivity;
import com.valderex.mojilock.ui.widgets.CommonDialog;

import kotlin.Unit;

public class SplashActivity extends BaseActivity {

    /**
     * Bound to the main looper, so the delayed startActivity and finish calls run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (!AppSettings.INSTANCE.isProtocolAccepted()) {
            showAgreementDialog();
        } else {
            // Example: a returning user sees the splash layout for 2000 ms, then enterMain starts
            // MainActivity and finishes this screen, so Back does not return here.
            handler.postDelayed(this::enterMain, 2000);
        }
    }

    private void enterMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        SplashActivity.this.finish();
    }

    private void showAgreementDialog() {
        // The span offsets below (51–59 and 60–66) index into this exact text, so editing the
        // wording shifts which characters the links cover.
        SpannableString agreement = new SpannableString("感谢您使用时间锁专业版! \n请务必仔细阅读、充分理解感谢您使用时间锁专业版! 请务必仔细阅读、充分理解《用户使用协议》和《隐私政策》的所有条款。如您同意接受以上两个条款,请点击“同意”后开始使用我们的服务。");

        // 定义用户协议和隐私政策的点击事件
        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 打开用户协议页面的逻辑
                Intent intent = new Intent(SplashActivity.this, BaseWebViewActivity.class);
                intent.putExtra("webview_url","https://app.example/faqs/agreement");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

                ds.linkColor = ContextCompat.getColor(SplashActivity.this,R.color.color_05a7ac);
                // Sets linkColor before the superclass applies it, and clears the underline that
                // the superclass turns on, so the span draws in the app's color with no underline.
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 不显示下划线
            }
        }, 51, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 打开隐私政策页面的逻辑
                Intent intent = new Intent(SplashActivity.this, BaseWebViewActivity.class);
                intent.putExtra("webview_url","https://app.example/faqs/privacy");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

                ds.linkColor = ContextCompat.getColor(SplashActivity.this,R.color.color_05a7ac);
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 不显示下划线

            }
        }, 60, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 创建对话框
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(this);

        builder.setTitle("用户使用协议和隐私政策");
        builder.setMessage(agreement);
        // Declining leaves acceptance unstored, so the dialog appears again on the next launch.
        builder.setCancelButton("暂不使用", this::exitApp);
        builder.setConfirmButton("同意", this::onAgreeTerms);
        builder.create().show();



    }

    /**
     * Returns Unit.INSTANCE because the builder takes Kotlin functions returning Unit; the dialog
     * argument is not used.
     */
    private Unit exitApp(Dialog dialog) {
        SplashActivity.this.finish();
        return Unit.INSTANCE;
    }

    /**
     * Dismisses first, then stores acceptance so the next launch takes the 2-second path in
     * onCreate, then schedules MainActivity 1500 ms later.
     */
    private Unit onAgreeTerms(Dialog dialog) {
        dialog.dismiss();
        AppSettings.INSTANCE.acceptProtocol();
        handler.postDelayed(this::enterMainAndFinish, 1500);
        return Unit.INSTANCE;
    }

    private void enterMainAndFinish(){
        startActivity(new Intent(this, MainActivity.class));
        SplashActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, so neither
        // delayed launch can fire after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
