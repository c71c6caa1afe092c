// Stand-in for the GeTui push SDK's PushService (not served): the SDK's own push service, which the app declares under
// its own class name. Here it holds no connection and does nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
