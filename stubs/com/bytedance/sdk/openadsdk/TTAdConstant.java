// Stand-in for the splash-ad SDK, which is not served: it has only what SplashActivity2 calls and never has an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
