/*
 * Checks for a newer app build, asks the user, downloads the package and hands it to the system
 * installer. onStartCommand sends the version check with this service as callback, and notify then
 * receives a VersionData reply, the download stream, or an ErrorData. apkName, latestVerName,
 * fileSize and fileUrl are filled from the reply and read later by the dialog, the saved-file
 * path, the progress notification and the download, so they must be set before the user confirms.
 * createNotification runs in onCreate, before any showNotification.
 */
package hc.android.bdtgapp.service;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sq.cpt.autoupdate.http.AutoREQCODE;
import com.sq.cpt.autoupdate.utils.FileUtil;
import com.sq.cpt.autoupdate.utils.StrUtil;
import com.sq.cpt.http.IHttpResponse;
import com.sq.cpt.http.data.ErrorData;
import com.sq.cpt.http.utils.LOG;
import com.sq.cpt.http.utils.REQCODE;

import hc.android.bdtgapp.R;
import hc.android.bdtgapp.data.VersionData;
import hc.android.bdtgapp.http.AutoUpdateHcHttpRequest;
import hc.android.bdtgapp.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;

public class AutoUpdateService extends Service implements IHttpResponse{
	private boolean needNoUpdateNotice = true;
	private String apkName = "";	
	private String latestVerName = "";
	private int latestVerCode = 0;
	//下载文件大小
	private float fileSize = 0;
	//文件下载地址
	private String fileUrl = "";
	private NotificationManager nm;
	private Notification.Builder builder;
	/**
	 * Time in milliseconds of the last check sent; it starts at 0, so the first start always sends
	 * one.
	 */
	private long lastreqTime;
	
	private void cleanMsg(){
		apkName = "";	
		latestVerName = "";
		latestVerCode = 0;
		fileSize = 0;
		fileUrl = "";
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		createNotification();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String url = bundle.getString("url", "");
				//已是最新版本时是否提示
				needNoUpdateNotice = bundle.getBoolean("needNoUpdateNotice", true);
				if (!TextUtils.isEmpty(url)) {
					//距上次请求不足10秒则不再请求
					long timeNow = new Date().getTime();
					// Example: a start 4000 ms after the last request is dropped, while one 12000
					// ms after it sends and moves lastreqTime forward.
					if ((timeNow - lastreqTime) > 10*1000) {
						lastreqTime = timeNow;
						AutoUpdateHcHttpRequest.getRequest().sendCheckVersion(url, AutoREQCODE.CHECK_VERSION, this);
					}
				}
				
			}
		}
		// The system does not recreate the service after killing it unless new start requests are
		// pending.
		return Service.START_NOT_STICKY;
	}
	
	@Override
	public void notify(Object data) {
		if (data instanceof ErrorData) {
			ErrorData errorData = (ErrorData)data;
			// A failed download shows the error notification.
			if (errorData.reqCode == REQCODE.DOWNLOAD_FILE)
				showNotification(-1);
		}else if (data instanceof VersionData) {
			VersionData versionData = (VersionData)data;
			if (versionData.flag == 0) {
				//当前已经是最新版本，是否需要提示
				if (needNoUpdateNotice) 
					ToastUtil.showShort(this, "当前已经是最新版本了");
			}else if (versionData.flag == 1) {
				// The file name is the last part of the download URL; when it is empty the update
				// is skipped, because the saved-file path depends on it.
				apkName = StrUtil.getLastName(versionData.url);
				if (!TextUtils.isEmpty(apkName)) {
					latestVerName = versionData.version;
					fileSize = StrUtil.byteToMB(versionData.size);
					fileUrl = versionData.url;
					showDialog(versionData.desc);
				}
			}
		}else if (data instanceof InputStream) {
			final InputStream stream = (InputStream)data;
			// Copying the possibly large stream runs on a new thread, so it does not block the
			// thread that delivered the callback.
			Runnable r = new Runnable() {					
				@Override
				public void run() {
					createApk(stream);					
				}
			};
			new Thread(r).start();			
			
		}
	}
	
	
	/**
	 * Builds the prompt from the fields set in notify. OK dismisses it and calls checkUpdate;
	 * Cancel only dismisses, so the next check prompts again.
	 */
	private void showDialog(String desc){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate(R.layout.act_dialog, (ViewGroup) null);
		builder.setView(view);
		final AlertDialog ad = builder.create();
		
		TextView tvMsg = (TextView)view.findViewById(R.id.tvMsg);
		final Button btnOK = (Button)view.findViewById(R.id.btnOK);
		final Button btnCancel = (Button)view.findViewById(R.id.btnCancel);	
		
		String msg = "版本号：" + latestVerName + "\n\n" 
		+ "更新内容：" + "\n" + desc;
		// 文件大小
		msg += "\n\n文件大小：" + String.format("%.2f", fileSize) + "M";
		// Example: a fileSize of 12.345 ends the message with 12.35M.
		tvMsg.setText(msg);
			
		View.OnClickListener onClickListener = (new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				if (v == btnOK) {					
					ad.dismiss();
					checkUpdate();
				}else if(v == btnCancel){
					ad.dismiss();	
				}
			}
					
		});
		btnOK.setOnClickListener(onClickListener);
		btnCancel.setOnClickListener(onClickListener);
			
		// A Service has no activity window, so the dialog is given the system alert window type;
		// it also ignores back presses, leaving only the two buttons.
		ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		ad.setCanceledOnTouchOutside(false);// 点击外部Dialog不消失
		ad.setCancelable(false);
		ad.show();
	}
	
	/**
	 * Reuses an already downloaded package only when its versionName equals the advertised
	 * version; the version code is logged but not compared.
	 */
	private void checkUpdate(){
		
		String filePath = FileUtil.getFilePath(this, apkName);
		File file = new File(filePath);
		if (!file.exists()) {
			AutoUpdateHcHttpRequest.getRequest().downLoadFile(fileUrl, REQCODE.DOWNLOAD_FILE, this);
		}else{
			String versionName = "";
			int versionCode = 0;
			try {
				PackageManager pm = getPackageManager();
				PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
				versionName = packageInfo.versionName;
				versionCode = packageInfo.versionCode;
				LOG.D("versionName=" + versionName + " versionCode=" + versionCode);
			}catch (Exception e) {
				// For an unreadable archive, getPackageArchiveInfo returns null and the field
				// access throws; versionName stays empty, so the file is deleted and downloaded
				// again.
				e.printStackTrace();
			}
			//已下载的安装包版本一致则直接安装，否则重新下载
			if (!TextUtils.isEmpty(versionName) && versionName.equals(latestVerName)) {
				goInstall(file);
			}else{
				file.delete();
				AutoUpdateHcHttpRequest.getRequest().downLoadFile(fileUrl, REQCODE.DOWNLOAD_FILE, this);
			}
								
		}
	}
	
	
	
	/**
	 * Runs on the download thread: it replaces any existing file at the package path, writes the
	 * stream, then attempts the install. Parent directories are created only when the file is
	 * absent, since an existing file means they already exist.
	 */
	private void createApk(InputStream is){
		String filePath = FileUtil.getFilePath(this, apkName);
		File file = new File(filePath);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			goSaveFile(is, file);
		}else{
			file.delete();
			goSaveFile(is, file);
		}
		goInstall(file);		
	}
	
	/**
	 * An archive that fails the signature check is deleted and reported through the error
	 * notification. Otherwise an ACTION_VIEW intent with the package MIME type opens the
	 * installer, and it needs FLAG_ACTIVITY_NEW_TASK because it is started from a non-activity
	 * context.
	 */
	private void goInstall(File file){
		if (!isSignedAsInstalled(file)) {
			file.delete();
			showNotification(-1);
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType( Uri.fromFile(file), "application/vnd.android.package-archive");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		getApplicationContext().startActivity(i);
	}
	
	/**
	 * Accepts the archive only if it parses, names this app's package, carries at least one
	 * signature, and has a signature array equal to the installed app's, element by element and in
	 * the same order. Any exception counts as a mismatch.
	 */
	private boolean isSignedAsInstalled(File file){
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
			if (archive == null || !getPackageName().equals(archive.packageName)
					|| archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Copies the stream in reads of up to 1024 bytes and shows 0 progress first. The counter
	 * counts reads, not bytes: with full reads, 390 × 1024 = 399,360 bytes pass between updates,
	 * while short reads shrink that. Success cancels the notification; an IOException replaces it
	 * with the error one.
	 */
	private void goSaveFile(InputStream is, File file){
		showNotification(0);
		try {			
			file.createNewFile();
			FileOutputStream outputStream = new FileOutputStream(file);
			is.available();
			byte[] b = new byte[1024];
			int downloaded = 0;
			int len = 0;
			int uiAdded = 0;
			while ((len = is.read(b)) > 0) {
				outputStream.write(b, 0, len);
				downloaded += len;
				//每读取390块更新一次通知
				if(++uiAdded >= 390){
					uiAdded = 0;
					showNotification(downloaded);
				}
			}
			outputStream.flush();
			is.close();
			outputStream.close();
			cancelNotifiation();
		}catch (IOException e) {
			e.printStackTrace();	
			showNotification(-1);
		}
	}
	
	/**
	 * Creates one builder that is reused for every update; later calls change only its title, text
	 * and ongoing flag.
	 */
	private void createNotification() {
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		this.builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_downlaod).setTicker("下载安装包")
				.setAutoCancel(false);
	}
	
	/**
	 * A negative argument means failure: the notification becomes dismissible and shows an error
	 * text. Zero or more is the byte count so far, shown in MB against fileSize.
	 */
	private void showNotification(int download) {
		this.builder.setContentTitle(apkName + "下载中...");
		if (download >= 0) {
			String downloadStr = String.format("%.2f", StrUtil.byteToMB(download));
			String text = "下载进度：" + downloadStr + "M/" + String.format("%.2f", fileSize) + "M";
			this.builder.setOngoing(true);
			this.builder.setContentText(text);
		} else {
			this.builder.setOngoing(false);
			this.builder.setContentText("下载安装包出现问题，请稍后重试");
		}

		// Every call and cancelNotifiation use the same id, so each call replaces the single
		// download notification.
		nm.notify(R.string.app_name, this.builder.build());
	}

	private void cancelNotifiation() {
		nm.cancel(R.string.app_name);
	}
	
	
}
