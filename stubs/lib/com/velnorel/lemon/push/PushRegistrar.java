// Stand-in for the push registration: the build has no push service, so there is no registration id
// to upload for the signed-in IM user; it only logs the call.
package com.velnorel.lemon.push;

import android.app.Activity;
import android.util.Log;

public class PushRegistrar {

    public static void uploadRegistrationId(Activity activity, String imUserId) {
        Log.i("PushRegistrar", "no push service in this build; user " + imUserId);
    }
}
