/*
 * Shows the start screen while a background thread asks the server for the latest version and, on
 * the first launch only, sends a one-time count request. Results reach the UI thread as handler
 * messages: 0 offers an update, 1 reports a network failure and 2 opens the main tabs. Accepting
 * the update builds a progress notification. A download thread then posts 100 with the bytes so
 * far and 101 when done, which installs the file. The worker thread writes the version array that
 * the update button reads later, and the notification field must be built before any 100 message
 * updates it.
 */
package com.lorvedor.hospital;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lorvedor.hospital.activity.MainTabActivity;
import com.lorvedor.hospital.activity.MessageActivity;
import com.lorvedor.hospital.util.HttpRequest;
import com.lorvedor.hospital.util.HttpRequestImage;
import com.lorvedor.hospital.util.JsonOpreate;
import com.lorvedor.hospital.util.SharedPreUtil;
import com.lorvedor.hospital.util.UiControl;

import java.io.File;
import java.text.DecimalFormat;

public class StartActivity extends Activity {
	private String[] version;
	private static final int NOTIFY_DOW_ID = 0;
	private static final int NOTIFY_OK_ID=1;
	private NotificationManager mNotificationManager;
	private Notification notification;
	private DecimalFormat format = new DecimalFormat("0.00");
	/**
	 * Created during construction on the main thread, so every message from the version thread and
	 * the download thread is handled on the UI thread, where dialogs, toasts and notifications may
	 * be touched.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:  //版本更新
			{
				AlertDialog.Builder dialog = new AlertDialog.Builder(StartActivity.this);
				dialog.setTitle("发现新版本");
				dialog.setIcon(android.R.drawable.ic_dialog_alert);
				dialog.setMessage("是否更新");
				dialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//首先创建桌面消息，注册到通知管理
						createNotification(NOTIFY_DOW_ID);
						new Thread(new Runnable() {
							@Override
							public void run() {
								//开启新线程下载文件
								HttpRequestImage.downloadFile("http://www.service.example:9999/hospital/"+version[1], "download", "护眼计划.apk", handler);
							}
						}).start();
					}
				});
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UiControl.jump(StartActivity.this, MainTabActivity.class, null, true);
					}
				});
				dialog.show();
			}
				break;
			case 1:   //提示网络异常
			{
				Toast.makeText(StartActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
				UiControl.jump(StartActivity.this, MainTabActivity.class, null, true);
			}
				break;
			case 2: //跳转到主界面
				UiControl.jump(StartActivity.this, MainTabActivity.class, null, true);
				break;
			case 100: //显示下载进度
			{
				RemoteViews contentView = notification.contentView;
				// Casting arg1 to float first avoids integer division; for example 512000 bytes of
				// 2048000 gives 0.25 × 100 = 25.0, shown as 25.00% and as progress 25 of 100.
				float process = (float)msg.arg1/HttpRequestImage.getFileSize()*100;
				contentView.setTextViewText(R.id.rate, format.format(process)+"%");
				contentView.setProgressBar(R.id.progress,100 ,(int)process,false);
				mNotificationManager.notify(NOTIFY_DOW_ID, notification);
			}
				break;
			case 101:
			    // Shows the finished notification, removes the progress one, then hands the file
			    // to the installer; installFile also finishes this activity, so it comes last.
			    createNotification(NOTIFY_OK_ID);
				mNotificationManager.cancel(NOTIFY_DOW_ID);
				installFile("/sdcard/download/"+"护眼计划.apk");
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		// Fetched before the version thread starts, because handler cases 100 and 101 and
		// createNotification all use it.
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);//初始化更新通知栏
		new Thread(runnable).start();
	}
	
	 private Runnable runnable = new Runnable() {
			@Override
			public void run() { 
				try {
					String url = "http://www.service.example:9999/hospital/toClient_getAll.action?start=0&end=200&vtype=Android";
					String content = HttpRequest.requestContent(url);
					JsonOpreate json = new JsonOpreate(StartActivity.this);
					String versionstr = json.init(content);
					// The parsed reply is expected as number:file; for 2.1:app.apk the number
					// becomes 2.1, and the file part is appended to the download address if the
					// user accepts.
					version = versionstr.split(":");
					float number = Float.parseFloat(version[0]);
					// The installed version name must parse as one float; with 2.0 installed and
					// 2.1 on the server, 2.1 > 2.0 sends message 0. Any parse or network exception
					// in this block falls to the catch and sends message 1.
					float ver = Float.parseFloat(UiControl.getAppVersionName(StartActivity.this));
					if (number > ver) {//如果有更新
						handler.sendEmptyMessage(0);
					} else {//没有更新
						handler.sendEmptyMessage(2);
					}
					String istrue = SharedPreUtil.getValue(StartActivity.this, "isone", "istrue", "false");
					if (!istrue.equals("true")) {
						// The flag is stored before the count request, so the request is tried
						// only on the first launch even if it fails.
						SharedPreUtil.putValue(StartActivity.this, "isone", "istrue", "true");
						try {//统计失败不影响已发出的跳转
							HttpRequest.requestContent("http://www.service.example:9999/hospital/data_add.action?type=1");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);//连接异常
				}
			} 
	 };
	 
	@SuppressWarnings("deprecation")
	private void createNotification(int notifyId) {
		// NOTIFY_DOW_ID builds the custom progress layout and keeps it in the shared notification
		// field for case 100 to update; NOTIFY_OK_ID replaces that field with a plain notification
		// whose tap opens the downloaded package for install.
		switch (notifyId) {
		case NOTIFY_DOW_ID:
			notification = new Notification(R.drawable.ic_launcher, "开始下载", System.currentTimeMillis());
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
			contentView.setTextViewText(R.id.fileName, "正在下载：护眼计划.apk");
			notification.contentView = contentView;
			Intent intentdownload = new Intent(this, MessageActivity.class);
		    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intentdownload, PendingIntent.FLAG_UPDATE_CURRENT);
		    notification.contentIntent = contentIntent;
			mNotificationManager.notify(NOTIFY_DOW_ID, notification);
			break;
		case NOTIFY_OK_ID:
			notification = new Notification(R.drawable.ic_launcher, "下载完毕", System.currentTimeMillis());
			Uri uri = Uri.fromFile(new File("/sdcard/download/"+"护眼计划.apk"));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");//设置文件类型为文件，是一个apk包
			notification.flags=Notification.FLAG_AUTO_CANCEL;
			PendingIntent contentIntent_1 = PendingIntent.getActivity(this, 0, intent, 0);
			notification.setLatestEventInfo(this, "下载完成", "文件已下载完毕", contentIntent_1);
			mNotificationManager.notify(NOTIFY_OK_ID, notification);
			Toast.makeText(this, "下载完成", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 装载文件完毕后打开
	 * @param fileName
	 */
	private void installFile(String fileName){
		Uri uri = Uri.fromFile(new File(fileName));  
		Intent intent = new Intent(Intent.ACTION_VIEW);  
		intent.setDataAndType(uri, "application/vnd.android.package-archive");  
		// finish() only marks the activity to close, so the startActivity call below still runs
		// and launches the installer.
		finish();
		startActivity(intent);
	}
}
