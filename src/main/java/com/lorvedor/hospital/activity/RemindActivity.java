/*
 * Reminder settings page. It restores checkbox and text values from the "remind" preferences and
 * writes all of them back through save on every change. It keeps one repeating AlarmManager alarm
 * that launches DialogActivity, in step with the switch and the interval. The interval is stored
 * as display text such as "1小时30分钟" and turned back into minutes by getMinutes, both for the
 * picker's starting value and for the alarm period. Choosing a sound opens RingSetActivity inside
 * the parent group.
 */
package com.lorvedor.hospital.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.util.BaseGroup;
import com.lorvedor.hospital.util.Constant;
import com.lorvedor.hospital.util.TimePickerDialog;
import com.lorvedor.hospital.util.UiControl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提醒设置：开关、振动、提醒间隔和提醒声音，保存在"remind"中
 */
public class RemindActivity extends Activity implements View.OnClickListener {
	private CheckBox remindCheck, vibrationCheck;
	private TextView timeText, textEye;
	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remind);
		UiControl.setTitle(this, R.string.remind_title);
		sharedPreferences = getSharedPreferences("remind", MODE_PRIVATE);
		remindCheck = (CheckBox) findViewById(R.id.remind_check);
		vibrationCheck = (CheckBox) findViewById(R.id.vibration_check);
		timeText = (TextView) findViewById(R.id.time_text);
		textEye = (TextView) findViewById(R.id.text_eye);
		remindCheck.setChecked(sharedPreferences.getBoolean("remind_check", false));
		vibrationCheck.setChecked(sharedPreferences.getBoolean("vibration_check", false));
		// The default "45分钟" agrees with the fallback value in getMinutes.
		timeText.setText(sharedPreferences.getString("time_text", "45分钟"));
		textEye.setText(sharedPreferences.getString("text_eye", "眼保健操"));

		remindCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				save();
				setAlarm();
			}
		});
		//振动只影响提醒时的表现，不重设闹钟
		vibrationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				save();
			}
		});
		findViewById(R.id.relative_set_time).setOnClickListener(this);
		findViewById(R.id.relative_voices).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_set_time:
			// Worked example: "1小时30分钟" gives 90 minutes, so the picker opens at 90 / 60 = 1 hour
			// and 90 % 60 = 30 minutes.
			int minutes = getMinutes(timeText.getText().toString());
			new TimePickerDialog(getParent(), new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(int hour, int minute) {
					// Zero hours drops the hour part, so 0 and 15 gives "15分钟"; any hour keeps the
					// minute part even when it is zero, as in "1小时0分钟", which getMinutes still
					// parses as 60.
					timeText.setText(hour > 0 ? hour + "小时" + minute + "分钟" : minute + "分钟");
					save();
					setAlarm();
				}
			}, minutes / 60, minutes % 60, true).show();
			break;
		case R.id.relative_voices:
			Intent intent = new Intent(this, RingSetActivity.class);
			intent.putExtra("eye", textEye.getText().toString());
			((BaseGroup) getParent()).switchView(intent, Constant.ActivityID.ACTIVITY_RINGSET, -1, -1);
			break;
		}
	}

	/**
	 * 提醒间隔文字（1小时30分钟、15分钟）换算成分钟
	 */
	static int getMinutes(String text) {
		// The whole text must match and the hour part is optional; "2小时" alone has no minutes and
		// falls back to 45, as does any other text that does not match.
		Matcher m = Pattern.compile("(?:(\\d+)小时)?(\\d+)分钟").matcher(text);
		if (!m.matches()) {
			return 45;
		}
		int hour = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
		return hour * 60 + Integer.parseInt(m.group(2));
	}

	private void save() {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("remind_check", remindCheck.isChecked());
		editor.putBoolean("vibration_check", vibrationCheck.isChecked());
		editor.putString("time_text", timeText.getText().toString());
		// Rewrites the stored soundID, defaulting to R.raw.eye, so the key exists after any save
		// even though this page never changes it.
		editor.putInt("soundID", sharedPreferences.getInt("soundID", R.raw.eye));
		editor.putString("text_eye", textEye.getText().toString());
		editor.commit();
	}

	/**
	 * 提醒打开时按间隔重复启动DialogActivity，关闭时取消
	 */
	private void setAlarm() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Both paths build the same request code and intent, so cancel matches the PendingIntent
		// that setRepeating registered, and a new setRepeating replaces the earlier schedule.
		PendingIntent sender = PendingIntent.getActivity(this, 0, new Intent(this, DialogActivity.class), 0);
		if (remindCheck.isChecked()) {
			// The 1000L makes the product a long; 90 minutes gives 5,400,000 ms, and the first
			// alarm fires one period from now rather than immediately.
			long period = getMinutes(timeText.getText().toString()) * 60 * 1000L;
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + period, period, sender);
		} else {
			alarmManager.cancel(sender);
		}
	}
}
