// Stand-in for the Xiaomi push SDK (not served): registerPush records the registration in the log.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPushClient", "registerPush " + context.getPackageName() + " appId=" + appId + " appKey=" + appKey);
    }
}
