/*
 * Keeps a push channel open over UDP. On first start it gets a message token, either from
 * preferences or by an HTTP request that is retried through message 400, then starts three
 * workers: a receive loop for datagrams from the server host, a send loop that sends a type-0
 * heartbeat every mTime milliseconds, and a one-second timer that shortens that interval when no
 * type-0 reply arrives for more than 330 ticks. Type-1 datagrams are acknowledged on the same
 * socket and rebroadcast inside the app. The workers share isRun, mSocket, mLock, mCounter and
 * hasReceivered, and closeUDP stops them.
 */
package hc.android.udp;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

public class HcUDPService extends Service {
    private static final String TAG = "jrjin HcUDPService";
    /**
     * Both server addresses can be overridden by JVM system properties; the token URL ends in
     * appid= so getToken appends the encoded app id directly.
     */
    private static final String TOKEN_URL = System.getProperty("hc.udp.token.url", "http://203.0.113.10:8094/aps/getmsgtoken?appid=");
    private static final String SERVICE_ID = System.getProperty("hc.udp.host", "203.0.113.10");
    private static final int SERVICE_PORT = 8888;
    /**
     * Broadcast action suffix: package "pkg" and app id "42" give the action "pkg.push_42", with
     * the alert text under INTENT_EXTRAS.
     */
    public static final String ACTION = ".push_";
    public static final String INTENT_EXTRAS = "alert";
    
    private static final int LENGTH = 1024;
    private static final int RECEIVER_TIME = 300;
    /**
     * Pause after a failed heartbeat send, one minute in milliseconds.
     */
    private static final int SEND_TIME = 1000*60;

    private final IBinder mBinder = new LocalBinder();

    private Timer mTimer;
    private HcHttpClient mClient;
    
    /**
     * Created while the service is constructed, so it runs on the main looper; what 400 comes from
     * AbstractHcHttp after a failed token request and restarts getToken.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
            case 400:
                getToken();
                break;
            default:
                break;
            }
        };
    };
    
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Lets a component bound in the same process reach this instance; getService is
     * package-private.
     */
    public class LocalBinder extends Binder {
        HcUDPService getService() {
            return HcUDPService.this;
        }
    }

    /**
     * On an encoding failure the input is returned unchanged.
     */
    private static String URLEncode(String str){
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            HcLog.D("it is in URLEncode e = "+e);
        }
        return str;
    }

    private void init() {
        // The cast requires the application to be an HcUDPApplication, which supplies the
        // notification shown under id 4097.
        startForeground(
                4097, ((HcUDPApplication)getApplication()).getNotification());
        mTimer = new Timer("hc_udp");
        if(mThreadPool == null){
            mThreadPool = Executors.newCachedThreadPool();
        }
        if(mPacket == null){
            // One receive packet over the 1024-byte msg array; the receive loop reuses it and
            // copies out each datagram's bytes.
            mPacket = new DatagramPacket(msg, msg.length);
        }
        if (mSocket == null) {
            try {
                mSocket = new DatagramSocket();
                HcLog.D("mSocket = "+mSocket);
            } catch (Exception e) {
                HcLog.D("it is init e = "+e);
                e.printStackTrace();
                // If the socket can't be created, init returns here, so mClient, mManager and
                // mWifiManager stay null.
                return;
            }
        }
        mClient = new HcHttpClient();
        mManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
    }
    
    /**
     * Converts minutes to the send loop's wait in milliseconds, e.g. 1 gives 60000, and resets the
     * timer's tick count.
     */
    private synchronized void setTime(int minute){
        mTime = 60 * 1000 * minute;
        mCounter = 0;
    }
    
    private synchronized int getTime(){
        return mTime;
    }

    /**
     * The timer calls this after more than 330 ticks without a type-0 reply. It cuts the heartbeat
     * interval by a minute, down to a floor of one, and wakes the send loop so a heartbeat goes
     * out at once. From the start value of 2 it steps once to 1; at 1 it only clears the counter
     * and the flag.
     */
    private void changeTime() {
        mCounter = 0;
        hasReceivered = false;
        if (mMinute > 1) {
            mMinute--;
            setTime(mMinute);
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
        HcLog.D("it is HcUDPService onCreate!");
    }

    private boolean isFirst = true;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HcLog.D("it is onStartCommand! intent = " + intent + " flags = "
                + flags + " startid = " + startId);
        // getToken runs only on the first start command this instance receives; later start
        // commands do nothing more.
        if(isFirst){
            isFirst = !isFirst;
            getToken();
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Order matters: closeUDP clears isRun, closes the socket to break the blocked receive and
        // wakes the send loop, and only then are the pool threads interrupted.
        mTimer.cancel();
        closeUDP();
        stopForeground(true);
        mThreadPool.shutdownNow();
        mClient.shutdown();
        // After teardown it asks for a service by the action package name + ".start_udp_service",
        // the same action HcUPDBroadcast sends.
        startService(new Intent(getApplicationInfo().packageName+".start_udp_service"));
        HcLog.D("it is onDestroy!");
    }

    /**
     * Expects {"aps":{"type":...}}. Type 0 is the server's heartbeat reply and sets hasReceivered
     * for the timer. Type 1 is a push: it sends back an acknowledgement with the same appid and
     * respid, then posts the broadcast to the main thread. Other types are ignored, and bad JSON
     * or missing keys are logged and the datagram dropped.
     */
    private void parsePushJson(String data){
        HcLog.D("it is in push json data = "+data);
        try {
            JSONObject object = new JSONObject(data).getJSONObject("aps");
            if ((object != null) && !object.isNull("type")) {
                int type = object.getInt("type");
                switch (type) {
                case 0:
                    hasReceivered = true;
                    break;
                case 1:
                    final String respid = object.getString("respid");
                    final String appid = object.getString("appid");
                    final String alert = object.getString("alert");
                    byte[] push = getPushJson(appid, respid).getBytes("UTF-8");
                    InetAddress address = InetAddress.getByName(SERVICE_ID);
                    DatagramPacket packet = new DatagramPacket(push,
                            push.length, address, SERVICE_PORT);
                    // The acknowledgement goes out before the broadcast, so a send failure skips
                    // the broadcast too.
                    mSocket.send(packet);
                    //broadcast.
                    mHandler.post(new Runnable(){
                        @Override
                        public void run() {
                            sendBroadcast(appid, alert);
                        }});
                    break;
                }
            }

        } catch (Exception e) {
            HcLog.D("it is in push json  error e = "+e);
        }
    }
    private void sendBroadcast(String appId, String alert){
        Intent intent = new Intent(getApplicationContext().getPackageName()+ACTION+appId);
        intent.putExtra(INTENT_EXTRAS, alert);
        sendBroadcast(intent);
    }

    /**
     * Acknowledgement body: appid, type 1, the current token and respid, all inside "aps".
     */
    private String getPushJson(String id, String num) {
        JSONObject out = new JSONObject();
        JSONObject in = new JSONObject();
        try {
            in.put("appid", id);
            in.put("type", 1);
            in.put("token", mTokens);
            in.put("respid", num);
            out.put("aps", in);
        } catch (Exception e) {
            HcLog.D(" getPushJson e = "+e);
        }
        HcLog.D(" getPushJson end!");
        return out.toString();
    }

    /**
     * Decodes UTF-8; the fallback casts each byte to a char one by one.
     */
    private String getStringByByte(byte[] data) {
        String datastr = null;
        try {
            datastr = new String(data, "UTF-8");
        } catch (Exception e) {
            HcLog.D("getStringByByte to utf-8 error e = "+e);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < data.length; i++) {
                char ch = (char) data[i];
                sb.append(ch);
            }
            datastr = sb.toString();
        }
        return datastr;
    }


    /**
     * Heartbeat body: appid from the application, type 0 and the current token inside "aps"; the
     * send loop builds it once when it starts.
     */
    private String getJson() {
        JSONObject out = new JSONObject();
        JSONObject in = new JSONObject();
        try {
            in.put("appid", ((HcUDPApplication)getApplication()).getAppId());
            in.put("type", 0);
            in.put("token", mTokens);
            out.put("aps", in);
        } catch (Exception e) {
        }
        return out.toString();
    }

    /**
     * Token request made by getToken. On status 0 it stores msgtoken for the app id, then starts
     * the receiver, send loop and timer on the main thread; any other status ends here. A
     * malformed body makes it sleep ten seconds on the thread running the request and then post
     * getToken again.
     */
    private class Token extends AbstractHcHttp {
        
        public Token(HttpUriRequest request){
            super(mClient, request, mHandler);
        }

        @Override
        public void parseJson(String data) {
            HcLog.D("parseJson(String) data = "+data);
            try {
                JSONObject object = new JSONObject(data).getJSONObject("aps");
                if (object != null) {
                    int status = object.getInt("status");
                    if (status == 0) {
                        mTokens = object.getString("msgtoken");
                        HcUDPUtil.setToken(getApplicationContext(), mTokens, mAppId);
                        mHandler.post(new Runnable(){
                            @Override
                            public void run() {
                                mThreadPool.execute(mUdpReceiver);
                                mThreadPool.execute(mSend);
                                mTimer.schedule(mTimerTask, 0, 1000);
                            }});
                    }
                }
            } catch (Exception e) {
                HcLog.D("it is in parseJson e = "+e);
                try {
                    TimeUnit.MILLISECONDS.sleep(10000);
                    mHandler.post(new Runnable(){
                        @Override
                        public void run() {
                            getToken();
                        }});
                }
                 catch (Exception ee) {}
            }
           
        }

    }

    private ExecutorService mThreadPool;

    /**
     * Timer ticks since the last type-0 reply; the timer, setTime and changeTime reset it.
     */
    private int mCounter = 0;
    private DatagramSocket mSocket;
    private DatagramPacket mSendPacket;
    private String mTokens;
    private TelephonyManager mManager;
    private WifiManager mWifiManager;
    private DatagramPacket mPacket;
    
    /**
     * Receive buffer behind mPacket; UDP truncates datagrams longer than 1024 bytes.
     */
    private byte[] msg = new byte[1024];
    
    /**
     * Cleared only by closeUDP; both loops check it on each pass.
     */
    private volatile boolean isRun = true;
    /**
     * Heartbeat interval in minutes, starting at 2, so mTime starts at 120000 ms.
     */
    private int mMinute = 2;
    private int mTime = mMinute * 60 * 1000;
    
    private InetAddress mAddress;
    private volatile boolean hasReceivered = false;
    /**
     * The send loop waits on this lock; changeTime and closeUDP notify it to cut the wait short.
     */
    private Object mLock = new Object();

    private void closeUDP(){
        isRun = false;
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }
    
    /**
     * Uses the stored token for this app id if there is one. Otherwise it requests one with the
     * telephony device id, or the Wi-Fi MAC address when that is empty, as TOKEN_URL + encoded id
     * + "&uuid=" + encoded device id. It runs on first start and on message 400.
     */
    private void getToken() {
        String id = ((HcUDPApplication)getApplication()).getAppId();
        mTokens = HcUDPUtil.getToken(getApplicationContext(), id);
        if (TextUtils.isEmpty(mTokens)){
            String deviceId = mManager.getDeviceId();
            if(TextUtils.isEmpty(deviceId)){
                deviceId = mWifiManager.getConnectionInfo().getMacAddress();
            }
            String url = TOKEN_URL + URLEncode(id) + "&uuid=" + URLEncode(deviceId);
            HcLog.D("getToken url = "+url);
            HttpGet get = new HttpGet(url);
            Token token = new Token(get);
            token.mAppId = id;
            // The result comes back to this service through Token.parseJson or through message
            // 400.
            mClient.execute(token);
        }else{
            // Same start sequence as a successful Token response.
            mThreadPool.execute(mUdpReceiver);
            mThreadPool.execute(mSend);
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    /**
     * Receives push datagrams from the server and parses them.
     */
    private Runnable mUdpReceiver = new Runnable() {

        @Override
        public void run() {
            // Blocks in receive until a datagram arrives or the socket is closed; any exception is
            // logged and the loop goes on while isRun holds.
            while (isRun) {
                try {
                    if (mSocket != null) {
                        Log.e(TAG,
                                "it is in start try to recive Datagram");
                        mSocket.receive(mPacket);
                        // Only datagrams whose source equals the resolved SERVICE_ID address are
                        // parsed; others are skipped.
                        if (!InetAddress.getByName(SERVICE_ID).equals(
                                mPacket.getAddress())) {
                            Log.e(TAG, "ignore Datagram from "
                                    + mPacket.getAddress());
                            continue;
                        }
                        Log.e(TAG,
                                "it is in after try to recive Datagram length = "
                                        + mPacket.getLength());
                        // Copies just the received length out of the shared buffer, e.g. a 57-byte
                        // datagram copies msg[0] to msg[56].
                        byte[] data = new byte[mPacket.getLength()];
                        System.arraycopy(msg, 0, data, 0, mPacket.getLength());
                        Log.e(TAG, "data content = "
                                + getStringByByte(data));
                        parsePushJson(getStringByByte(data));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "it is in UDP runnable e = "
                            + e);
                    e.printStackTrace();
                }
            }
        }
    };
    
    private Runnable mSend = new Runnable() {

        @Override
        public void run() {
            try {
                // Built once each time the loop starts; a failure here is swallowed and leaves
                // mSendPacket as it was.
                byte[] data = getJson().getBytes("UTF-8"); 
                mAddress = InetAddress.getByName(SERVICE_ID);
                mSendPacket = new DatagramPacket(data, data.length
                            , mAddress, SERVICE_PORT);
            } catch (Exception e) {}
            
            
            while (isRun) {
                try {
                    
                    HcLog.D("mSocket = "+mSocket);
                    mSocket.send(mSendPacket);
                    HcLog.D("it is in end sendDatagram! time = "+HcUDPUtil.currentDay(System.currentTimeMillis()));
                    synchronized (mLock) {
                        HcLog.D("it is in send before wait! time = "+HcUDPUtil.currentDay(System.currentTimeMillis()));
                        // Waits up to the current interval; a notify from changeTime or closeUDP
                        // ends the wait early, and the loop then sends again or exits on isRun.
                        mLock.wait(getTime());
                    }
                    HcLog.D("it is in send! after wait! time = "+HcUDPUtil.currentDay(System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    HcLog.D("send e InterruptedException = "+e);
                }
                 catch (Exception e) {
                    e.printStackTrace();
                    HcLog.D("send e = "+e);
                    // Any other failure, such as sending on a closed or null socket, pauses a
                    // minute before the next try.
                    try {
                        TimeUnit.MILLISECONDS.sleep(SEND_TIME);
                    }
                     catch (Exception ee) {}
                }
            }
        }
    };
    
    /**
     * Runs every second once scheduled. With no type-0 reply the counter passes 330 after 331
     * ticks, about five and a half minutes, and changeTime runs; a reply seen on any tick resets
     * the count.
     */
    private TimerTask mTimerTask = new TimerTask() {

        @Override
        public void run() {
            mCounter++;
            HcLog.D("timer task counter = " + mCounter);
            if (mCounter > 330) {
                changeTime();
            } else {
                if (hasReceivered) {
                    hasReceivered = false;
                    mCounter = 0;
                }
            }
        }
    };

}
