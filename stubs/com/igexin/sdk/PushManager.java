// Stand-in for the GeTui push SDK's PushManager (not served): keeps the alias that the app binds to this device, and
// hands a pass-through message to the app's GTIntentService (declared in the manifest) as the SDK does when one arrives.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String alias;
    private Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
            return true;
        }
        return false;
    }

    public String getAlias() {
        return alias;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A pass-through message arrives from the push server: starts the app's GTIntentService with it. */
    public void receiveMessage(byte[] payload) throws PackageManager.NameNotFoundException, ClassNotFoundException {
        ServiceInfo[] services = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo service : services) {
            if (GTIntentService.class.isAssignableFrom(Class.forName(service.name))) {
                context.startService(new Intent().setClassName(context, service.name)
                        .putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
                return;
            }
        }
        throw new IllegalStateException("no GTIntentService declared in the manifest");
    }
}
