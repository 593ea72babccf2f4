// Stand-in for Huawei's HMS push SDK (not served): getToken answers one token for this install, kept in its preferences.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private final SharedPreferences preferences;

    private HmsInstanceId(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("hms_instance_id", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        synchronized (HmsInstanceId.class) {
            String token = preferences.getString("token", null);
            if (token == null) {
                // Unlike the SDK, which gets the token from the push service, this stub makes a
                // random one locally.
                token = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString("token", token).commit();
            }
            return token;
        }
    }
}
