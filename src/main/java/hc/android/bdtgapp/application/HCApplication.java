/*
 * Application singleton that, on creation, publishes itself and its application context through
 * static getters, prepares the image-loader cache, wires Umeng push handlers and opens the DAO.
 * Each incoming custom push message is posted to the main looper as a Runnables task. That task
 * may save the message as news, applies the quiet-hours setting, and then, based on the message's
 * extra keys, sends an in-app broadcast and/or shows a custom RemoteViews notification. Push tags
 * are added or reset through AsyncTasks that use the same PushAgent, so that agent must be set in
 * onCreate before any tag call.
 */
package hc.android.bdtgapp.application;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import hc.android.bdtgapp.R;
import hc.android.bdtgapp.act.MainGroupAct;
import hc.android.bdtgapp.dao.MyDAO;
import hc.android.bdtgapp.info.Loc;
import hc.android.bdtgapp.info.PushSetInfo;
import hc.android.bdtgapp.utils.AppConfig;
import hc.android.bdtgapp.utils.BitmapUtil;
import hc.android.bdtgapp.utils.CONSTANT;
import hc.android.bdtgapp.utils.DateUtil;
import hc.android.bdtgapp.utils.FileUtil;
import hc.android.bdtgapp.utils.LOG;
import hc.android.bdtgapp.utils.SDCardUtil;
import hc.android.bdtgapp.utils.SettingHelper;
import hc.android.bdtgapp.utils.StrUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HCApplication extends Application {

	/**
	 * Assigned in onCreate, so getInstance returns null if called before the application is
	 * created.
	 */
	private static HCApplication mContext;

	private static Context context;

	public String ip = "";
	private String IMEI = "";
	
	/**
	 * Both callbacks are assigned in initUmengPush and registered with the PushAgent.
	 */
	public static IUmengRegisterCallback mRegisterCallback = null;
	public static IUmengUnregisterCallback mUnregisterCallback = null;
	private PushAgent mPushAgent;

	public static HCApplication getInstance() {
		return mContext;
	}

	
	private Notification.Builder builder;

	/**
	 * Assigned by both notification methods, and cancelNotifiation reuses it.
	 */
	private NotificationManager nm;

	public static Context getAppContext(){
		return context;
	}

	private MyDAO dao = null;

	public String getIMEI() {
		return IMEI;
	}

	/**
	 * Order matters: mContext must be set first because the message handler built in initUmengPush
	 * reads push settings through it, and mPushAgent must exist before initUmengPush registers
	 * handlers on it.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		context = getApplicationContext();
		initImageLoader();
		mPushAgent = PushAgent.getInstance(this);
		initUmengPush();
		dao = new MyDAO(this);
	}

	public TextView logMsg;
	public TextView mLocationResult;

	/**
	 * Writes to mLocationResult, not to the logMsg field; does nothing while no view is attached,
	 * and swallows any exception from setText.
	 */
	public void logMsg(String str) {
		try {
			if (mLocationResult != null){
				mLocationResult.setText(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Loc myLoc = new Loc();

	private void initUmengPush(){

		UmengMessageHandler messageHandler = new UmengMessageHandler(){
			// Evaluated once, when the handler is constructed, so every message this handler
			// receives uses the push settings read at startup.
			PushSetInfo psInfo = new PushSetInfo(SettingHelper.getPushSet(mContext));

			@Override
			public void dealWithCustomMessage(final Context context, final UMessage msg) {

				// Posting to the main looper makes Runnables run on the UI thread, where
				// broadcasts and notifications are issued.
				Handler handler = new Handler(getMainLooper());

				handler.post(new Runnables(context, msg, psInfo));

			}
			// Reads builder_id but always falls back to the default SDK notification.
			@Override
			public Notification getNotification(Context context, UMessage msg) {
				int builder_id = msg.builder_id;
				return super.getNotification(context, msg);
			}
		};
		mPushAgent.setMessageHandler(messageHandler);

		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
			}
		};
		mPushAgent.setNotificationClickHandler(notificationClickHandler);


		// The registration id is ignored; both callbacks only send a broadcast with
		// CALLBACK_RECEIVER_ACTION.
		mRegisterCallback = new IUmengRegisterCallback() {
			@Override
			public void onRegistered(String registrationId) {
				Intent intent = new Intent(CALLBACK_RECEIVER_ACTION);
				sendBroadcast(intent);
			}
		};
		mPushAgent.setRegisterCallback(mRegisterCallback);
		mUnregisterCallback = new IUmengUnregisterCallback() {
			@Override
			public void onUnregistered(String registrationId) {
				Intent intent = new Intent(CALLBACK_RECEIVER_ACTION);
				sendBroadcast(intent);
			}
		};

		mPushAgent.setUnregisterCallback(mUnregisterCallback);

	}

	/**
	 * Runs on the main thread for one custom push message, using the settings snapshot handed over
	 * by the message handler.
	 */
	public class Runnables implements Runnable {

		private Context context;

		private UMessage msg;

		private PushSetInfo psInfo;


		public Runnables(Context context, UMessage msg, PushSetInfo psInfo) {
			super();
			this.context = context;
			this.msg = msg;
			this.psInfo = psInfo;
		}

		@Override
		public void run() {
			// Records the message with UTrack as soon as it is handled, before any filtering.
			UTrack.getInstance(HCApplication.this.getApplicationContext()).trackMsgClick(msg);
			LOG.D("DealWithCustomMessage-->custom=" + msg.custom + "&extra=" + msg.extra);
			// Pattern "HH" gives a two-digit 24-hour value, e.g. 21:30 becomes "21", which is
			// parsed to 21 below.
			SimpleDateFormat sdf = new SimpleDateFormat("HH");
			String hour = sdf.format(new Date());
			LOG.D("" + psInfo.message);

			if(msg != null && msg.extra != null){
				// News is stored only for logged-out users, with bizType "0" and a non-empty
				// msgid; a storage failure is printed and dispatch still continues.
				if(!SettingHelper.isLogin(mContext) && "0".equals(msg.extra.get("bizType")) && !StrUtil.isEmpty(msg.extra.get("msgid"))){
					try{
						String now = DateUtil.DateToStr(new Date());
						dao.insertNews(msg.title, msg.text, msg.extra.get("msgid"), now);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				// In push mode 1 nothing is shown between 8:00 and 22:59
				if(psInfo.module == 1 && Integer.parseInt(hour)>=8 && Integer.parseInt(hour)<=22){
				}else{
					// Branch order decides the outcome: a message carrying "recommend" only
					// triggers the recommend broadcast even if it has a msgid. A bizType "0"
					// message with both msgid and tag takes the msgid branch, so the tag branch
					// only catches bizType "0" messages without a msgid. A bizType such as "2"
					// matches no branch and produces nothing.
					Intent intent;
					if (msg.extra.containsKey("recommend")) {
						String recommend = msg.extra.get("recommend");
						intent = new Intent(CONSTANT.BF_RECOMMEND_NEW);
						intent.putExtra("recommend", recommend);
						sendBroadcast(intent);
					} else if (msg.extra.containsKey("msgid") && "0".equals(msg.extra.get("bizType"))) {
						String msgid = msg.extra.get("msgid");
						showNotification(msg.title, msg.text, msgid);

						intent = new Intent(CONSTANT.BF_MSG_NEW);
						sendBroadcast(intent);
					}else if (msg.extra.containsKey("msgid") && "1".equals(msg.extra.get("bizType"))) {
						String msgid = msg.extra.get("msgid");
						showNotification(msg.title, msg.text, msgid);

						intent = new Intent(CONSTANT.BF_MSG_NEW);
						sendBroadcast(intent);
					}else if (msg.extra.containsKey("msgid") && "3".equals(msg.extra.get("bizType"))) {
						String msgid = msg.extra.get("msgid");
						showNotification(msg.title, msg.text, msgid);

						intent = new Intent(CONSTANT.BF_MSG_NEW);
						sendBroadcast(intent);
					}else if (msg.extra.containsKey("msgid") && "4".equals(msg.extra.get("bizType"))) {
						String msgid = msg.extra.get("msgid");
						showNotification(msg.title, msg.text, msgid);

						intent = new Intent(CONSTANT.BF_MSG_NEW);
						sendBroadcast(intent);
					}else if ("0".equals(msg.extra.get("bizType")) && msg.extra.get("tag") != null) {
						// Messages without a msgid use showNotification2, whose tap intent carries
						// no msgid extra.
						showNotification2(msg.title, msg.text);

						intent = new Intent(CONSTANT.BF_MSG_NEW);
						sendBroadcast(intent);
					}else if ("6".equals(msg.extra.get("bizType"))) {
						showNotification2(msg.title, msg.text);

						intent = new Intent(CONSTANT.BF_MSG_NEW);
						sendBroadcast(intent);
					}
				}
			}
		}
	}


	public static String getAppId(){
		return APP_ID;
	}
	
	/**
	 * Returns true on API level 14 (Ice Cream Sandwich) or higher.
	 */
	public static boolean sdkVersion() {
		int currentVersion = Build.VERSION.SDK_INT;
		if (currentVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return true;
		}
		return false;
	}
	
	/**
	 * Passes the current time as the cutoff, so every cached file last modified before this call
	 * is eligible for deletion.
	 */
	public static void cleanTemp(Activity context) {
		File cacheDir = context.getCacheDir();
		clearCacheFolder(cacheDir, System.currentTimeMillis());
	}
	
	/**
	 * numDays is compared with lastModified as a millisecond timestamp, not a day count.
	 * Subdirectories are emptied first so their own delete can succeed. If anything throws,
	 * including a null from listFiles, the remaining siblings are skipped and the count so far is
	 * returned.
	 */
	private static int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		if (dir!= null && dir.isDirectory()) {
			try {
				for (File child:dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}
	
	/**
	 * Path fragments begin with "/" so they can be appended to a base directory.
	 */
	public static final String APK_INFO = "/qingcaohe";
	public static final String FILE_DIR = "/.hc";
	public static final String APK_NAME = "/qingcaohe.apk";
	public static final String PIC_PATH = "/qingcaohe/pic";
	public static final String VOICE_PATH = "/qingcaohe/voice";

	private static final String APP_ID = "201";
	
	public static final String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";
	/**
	 * Splits a comma-joined tag string into an array; for example, "a,b" gives ["a","b"]. Errors
	 * are logged, the result stays "Fail", and onPostExecute ignores the result either way.
	 */
	class AddTagTask extends AsyncTask<Void, Void, String> {
		String tagString;
		String[] tags;
		public AddTagTask(String tag) {
			tagString = tag;
			tags = tagString.split(",");
		}

		@Override
		protected String doInBackground(Void... params) {
			String result="Fail";
			try {
				TagManager.Result r = mPushAgent.getTagManager().add(tags);
				LOG.D("AddTagTask tags="+tagString+" result="+r.toString());
				result=r.toString();
			} catch (Exception e) {
				e.printStackTrace();
				LOG.D("AddTagTask exception");
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}
	/**
	 * Resets every tag on the push agent; the returned 0 carries no outcome.
	 */
	class ClearTagTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			try {
				TagManager.Result r = mPushAgent.getTagManager().reset();
				LOG.D("ClearTagTask result="+r.toString());
			} catch (Exception e) {
				e.printStackTrace();
				LOG.D("ClearTagTask exception");
			}
			return 0;
		}
	}
	/**
	 * Returns an empty string if the package lookup fails.
	 */
	public String getAppVersion(){
		String version="";
		try {
			PackageInfo pi=getPackageManager().getPackageInfo(getPackageName(), 0);
			version=pi.versionName;
		} catch (Exception e) {
		}
		return version;
	}

	/**
	 * Same layout as showNotification, but the tap intent has no msgid and no explicit timestamp
	 * is set.
	 */
	public void showNotification2(String msgTitle, String msgBody) {
		Intent intent_activity = new Intent(HCApplication.this, MainGroupAct.class);
		intent_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT means both notification methods share one
		// PendingIntent, whose extras are replaced each time.
		PendingIntent pi = PendingIntent.getActivity(HCApplication.this,
				0,
				intent_activity,
				PendingIntent.FLAG_UPDATE_CURRENT);

		nm= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		NotificationCompat.Builder mBuilder2 = new NotificationCompat.Builder(HCApplication.this);
		RemoteViews mRemoteViews = new RemoteViews(getPackageName(),
				R.layout.act_notifiaction_layout);

		mRemoteViews.setImageViewResource(R.id.custom_song_icon, R.mipmap.ic_launcher);

		Date date= new Date();
		// Formats the arrival time shown in the layout, e.g. 9:05 in the morning as "09:05".
		DateFormat format = new SimpleDateFormat("HH:mm");
		String  time =  format.format(date);

		mRemoteViews.setTextViewText(R.id.tv_custom_song_singer, "芦苇town" );
		mRemoteViews.setTextViewText(R.id.tv_custom_song_time, time);
		mRemoteViews.setTextViewText(R.id.tv_custom_song_name, msgBody);

		mBuilder2.setContent(mRemoteViews)
				.setContentIntent(pi)
				.setAutoCancel(true)
				.setTicker("您有一条来自芦苇Town的新消息")
				.setPriority(0)
				.setSmallIcon(R.mipmap.ic_launcher);

		Notification notify = mBuilder2.build();
		// Overwrites all flags with FLAG_AUTO_CANCEL alone.
		notify.flags = Notification.FLAG_AUTO_CANCEL;
		// The fixed id R.string.app_name means each new notification replaces the previous one
		// instead of stacking.
		nm.notify(R.string.app_name, notify);
	}

	public void showNotification(String msgTitle, String msgBody, String msgid) {
		Intent intent_activity = new Intent(HCApplication.this, MainGroupAct.class);
		// The msgid travels in the tap intent so MainGroupAct can open that message.
		intent_activity.putExtra("msgid", msgid);
		intent_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(HCApplication.this,
				0,
				intent_activity,
				PendingIntent.FLAG_UPDATE_CURRENT);

		nm= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		NotificationCompat.Builder mBuilder2 = new NotificationCompat.Builder(HCApplication.this);
		RemoteViews mRemoteViews = new RemoteViews(getPackageName(),
				R.layout.act_notifiaction_layout);

		mRemoteViews.setImageViewResource(R.id.custom_song_icon, R.mipmap.ic_launcher);

		Date date= new Date();
		DateFormat format = new SimpleDateFormat("HH:mm");
		String  time =  format.format(date);

		mRemoteViews.setTextViewText(R.id.tv_custom_song_singer, "芦苇town" );
		mRemoteViews.setTextViewText(R.id.tv_custom_song_time, time);
		mRemoteViews.setTextViewText(R.id.tv_custom_song_name, msgBody);

		mBuilder2.setContent(mRemoteViews)
				.setAutoCancel(true)
				.setContentIntent(pi).setWhen(System.currentTimeMillis()).setTicker("您有一条来自芦苇Town的新消息")
				.setPriority(0).setSmallIcon(R.mipmap.ic_launcher);

		Notification notify = mBuilder2.build();
		notify.flags = Notification.FLAG_AUTO_CANCEL;
		nm.notify(R.string.app_name, notify);
	}
	private void createNotification() {
	}
	/**
	 * Cancels the single notification posted under R.string.app_name.
	 */
	private void cancelNotifiation() {
		nm.cancel(R.string.app_name);
	}

	/**
	 * Only runs once the agent is registered. Tags are joined with commas, and a separator is
	 * skipped while the accumulated string is still empty: ["a","b"] gives "a,b", and ["","b"]
	 * gives "b". An empty list gives "", which split turns into one empty tag.
	 */
	public void addPushTag(List<String> tagList){
		if(mPushAgent.isRegistered()){
			String tagStr = "";
			for(String str : tagList){
				if(TextUtils.isEmpty(tagStr)){
					tagStr = tagStr + str;
				}else{
					tagStr = tagStr + "," + str;
				}
			}
			new AddTagTask(tagStr).execute();
		}
	}

	/**
	 * Unlike addPushTag, this does not check registration first.
	 */
	public void clearTags(){
			new ClearTagTask().execute();
	}
	/**
	 * Uses the external-storage cache path when an SD card is available, otherwise the internal
	 * data path, then hands the created directory to the image loader.
	 */
	public void initImageLoader() {
		File cachefile = null;
		if(SDCardUtil.checkSDCardAvailable()) {
			cachefile = FileUtil.createDirectory(AppConfig.DEFAULT_CACHE_IMAGE_PATH);
		}else {
			cachefile = FileUtil.createDirectory(AppConfig.DATA_CACHE_IMAGE_PATH);
		}
		BitmapUtil.initImageLoader(cachefile, this);
	}

	public String tempCityName;
	/**
	 * Starts at -1 until a city is assigned.
	 */
	public int tempCityId = -1;
}
