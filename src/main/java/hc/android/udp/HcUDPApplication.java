package hc.android.udp;

import android.app.Application;
import android.app.Notification;

public abstract class HcUDPApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        HcLog.D("it is HcUdpApplication onCreate!");
    }

    public abstract String getAppId();
    
    public abstract Notification getNotification();
}
