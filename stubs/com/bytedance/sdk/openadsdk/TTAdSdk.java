// Stand-in for the splash-ad SDK, which is not served: it has only what SplashActivity2 calls and never has an ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    /** Code and message passed to onError: there is no ad to show. */
    private static final int NO_AD = 20001;
    private static final String NO_AD_MESSAGE = "no ad";

    private static final AdManager MANAGER = new AdManager();

    private TTAdSdk() {
    }

    public static AdManager getAdManager() {
        return MANAGER;
    }

    public static final class AdManager {
        /** Answers every request with "no ad", on the main thread as the SDK does. */
        public TTAdNative createAdNative(Context context) {
            return (adSlot, listener, timeout) -> new Handler(Looper.getMainLooper())
                    .post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
        }
    }
}
