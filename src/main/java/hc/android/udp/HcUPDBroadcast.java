/*
 * Handles any broadcast it is registered for, whatever the action, by asking the system to start
 * the service for this package's name plus ".start_udp_service", the action HcUDPService.onDestroy
 * also requests.
 */
package hc.android.udp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HcUPDBroadcast extends BroadcastReceiver {
    private static final String ACTION_SERVICE = ".start_udp_service";
    @Override
    public void onReceive(Context context, Intent intent) {
        String string = context.getApplicationInfo().packageName;
        HcLog.D("it is in onReceive action = "+intent.getAction()+" package name = "+string);
        context.startService(new Intent(string+ACTION_SERVICE));
    }

}
