/*
 * Reminder screen opened for an eye-care alarm: it reads the chosen sound and the vibration
 * setting from the remind preferences, then plays the sound in a loop and, if enabled, vibrates
 * until dismissed. The OK button stops both and opens the eye page. With no parent given through
 * setParent it starts the main tabs with a jump extra; otherwise the stored parent group switches
 * views. Cancel also turns the reminder off and cancels its alarm, and onDestroy stops sound and
 * vibration when the screen closes another way.
 */
package com.lorvedor.hospital.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.util.BaseGroup;

/**
 * 
 * 铃声提示
 *
 */
public class DialogActivity extends BaseGroup implements View.OnClickListener{
	private Button button_ok,button_cancel;
	private MediaPlayer mediaPlayer;//音频
	private int soundID;
	private Vibrator vib;
	private boolean isVibrator;//是否振动 
	private static Activity parent=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);
		readSharePreferences();
		init();
		registrationComponent();
		startSound();
		if(isVibrator){
			startVibration();
		}
	}
/**
 * 震动
 */
	private void startVibration() {
		 vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);  
		    // Starting at index 0 it waits 200 ms, vibrates 500, waits 300 and vibrates 800;
		    // repeat index 2 then loops the last wait-and-vibrate pair until cancel() is called.
		    long[] pattern = { 200, 500, 300, 800}; // 停止–开启–停止–开启  
		    vib.vibrate(pattern, 2);        
	}
/**
 * 开始声音
 */
	private void startSound() {
		if(mediaPlayer==null)
        mediaPlayer = MediaPlayer.create(this, soundID);  
        // Restarting on completion makes the sound loop until closeMedia stops it.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {//循环播放  
            @Override  
            public void onCompletion(MediaPlayer mp) {  
            	mediaPlayer.start();  
            }  
        });  
       mediaPlayer.start();                
	}
	private void registrationComponent() {
		button_ok.setOnClickListener(this);
		button_cancel.setOnClickListener(this);
	}

	private void init() {
		button_ok=(Button)findViewById(R.id.button_ok);
		button_cancel=(Button)findViewById(R.id.button_cancel);
	}
	private void closeMedia() {
		 mediaPlayer.stop();
		 mediaPlayer.reset();
		 mediaPlayer.release();//释放所有的系统资源
		 // Clearing the field lets the null check in onDestroy skip a second release after a
		 // button has already closed the player.
		 mediaPlayer=null;
	}
	/**
	 * 没点按钮就关闭时（如返回键）也停止声音和振动
	 */
	@Override
	protected void onDestroy() {
		if(mediaPlayer!=null)
		closeMedia();
		if(vib!=null)
		vib.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		closeMedia();
		switch (v.getId()) {
		case R.id.button_ok:
			if(vib!=null)//关闭震动
			vib.cancel();
			if (parent==null) {
				Intent intent=new Intent();
				ComponentName componentName=new ComponentName(this,  
	            		"com.lorvedor.hospital.activity.MainTabActivity");
	            intent.setComponent(componentName);
	            intent.putExtra("jump", "eye");//打开后跳转到护眼页
	            startActivity(intent);
			}else {
				MainTabActivity.eyebutton.setChecked(true);
				Intent intent=new Intent(parent,EyeImageActivity.class);
				((BaseGroup)parent).switchView(intent, "eye", -1, -1);
			}
			finish();//关闭Activity
		break;
		case R.id.button_cancel:
			writeSharedAndCloseAlarm();
			if(vib!=null)
			vib.cancel();//关闭震动
			finish();//关闭Activity
		break;
		}
	}
	
	/**
	 * 关闭sharedPreferences中的提醒开关，
	 * 并取消AlarmManager中的这条提醒
	 */
	private void writeSharedAndCloseAlarm(){
		SharedPreferences sharedPreferences = getSharedPreferences("remind", MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putBoolean("remind_check", false);
		// Only remind_check changes; the other keys are written back with their current values, or
		// with these defaults if absent.
		editor.putBoolean("vibration_check", sharedPreferences.getBoolean("vibration_check", false));
		editor.putString("time_text", sharedPreferences.getString("time_text", "45分钟"));
		editor.putInt("soundID",sharedPreferences.getInt("soundID",0));
		editor.putString("text_eye", sharedPreferences.getString("text_eye", "眼保健操"));
		editor.commit();
		
		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);//AlarmManager报警
		// AlarmManager.cancel removes alarms whose PendingIntent matches an equal intent, so this
		// must mirror the intent and request code 0 used when the reminder was scheduled.
		Intent intent = new Intent(DialogActivity.this, DialogActivity.class);
		PendingIntent sender = PendingIntent.getActivity(DialogActivity.this, 0, intent, 0);
		alarmManager.cancel(sender);//从AlarmManager中取消提醒
	}
	/**
	 * 在创建Activity时读取sharePreferences
	 */
	private void readSharePreferences(){
		SharedPreferences sharedPreferences = getSharedPreferences("remind", MODE_PRIVATE);
		soundID = sharedPreferences.getInt("soundID", 0);
		isVibrator = sharedPreferences.getBoolean("vibration_check", false);
	}
	
	public static void setParent(Activity activity){
		parent=activity;
	}
}
