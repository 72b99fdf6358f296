/*
 * Base application that starts HcUDPService on creation; subclasses supply the app id used for
 * tokens and heartbeats, and the service's foreground notification.
 */
package hc.android.udp;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

public abstract class HcUDPApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        HcLog.D("it is HcUdpApplication onCreate!");
        startService(new Intent(this, HcUDPService.class));
    }

    public abstract String getAppId();
    
    public abstract Notification getNotification();
}
