/*
 * Exercises the reminder tab under Robolectric: the interval and sound settings, how they are
 * saved in the "remind" preferences, and the repeating alarm they schedule. Navigation uses
 * AppHost helpers that start MainTabActivity and click its tab buttons, and page(main) returns the
 * child activity currently shown. The later tests seed the preferences and build DialogActivity
 * directly. They check what the alarm screen does when it opens and when OK, cancel or back is
 * pressed. Alarm assertions read the shadow captured in setUp, so they see alarms set from any
 * page.
 */
package com.lorvedor.hospital;

import static com.lorvedor.hospital.AppHost.click;
import static com.lorvedor.hospital.AppHost.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorvedor.hospital.activity.DialogActivity;
import com.lorvedor.hospital.activity.EyeImageActivity;
import com.lorvedor.hospital.activity.MainTabActivity;
import com.lorvedor.hospital.activity.RemindActivity;
import com.lorvedor.hospital.activity.RingSetActivity;
import com.lorvedor.hospital.util.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RemindActivityTest {
	private Context app;
	/**
	 * Shadow of the application's AlarmManager; the tests read scheduled alarms and their
	 * intervals from here.
	 */
	private ShadowAlarmManager alarms;
	/**
	 * The same "remind" file the reminder pages write, read back to check what they saved; mode 0
	 * is MODE_PRIVATE.
	 */
	private SharedPreferences remind;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		remind = app.getSharedPreferences("remind", 0);
	}

	/**
	 * Fails early if the reminder tab does not show RemindActivity, so later casts and lookups act
	 * on the right page.
	 */
	private static MainTabActivity openRemindTab() {
		MainTabActivity main = AppHost.startMain(new Intent());
		click(main, R.main.remind);
		assertTrue(page(main) instanceof RemindActivity);
		return main;
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the interval dialog, sets the picker through its private mTimePicker field and
	 * confirms.
	 */
	private void setInterval(Activity page, int hour, int minute) {
		click(page, R.id.relative_set_time);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		TimePicker picker = ReflectionHelpers.getField(dialog, "mTimePicker");
		picker.setHour(hour);
		picker.setMinute(minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Without idling, work that the confirm click queued on the main looper would still be
		// pending when the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingsAreKeptAndScheduleTheAlarm() {
		MainTabActivity main = openRemindTab();
		Activity page = page(main);
		// These are the defaults before anything is saved: a 45-minute interval and the
		// eye-exercise sound label.
		assertEquals("45分钟", text(page, R.id.time_text));
		assertEquals("眼保健操", text(page, R.id.text_eye));
		// 不调时间直接确定，保存预设的间隔
		click(page, R.id.relative_set_time);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming without touching the picker still writes the preset interval label.
		assertEquals("45分钟", remind.getString("time_text", null));
		click(page, R.id.remind_check);
		// Ticking the reminder schedules a repeating alarm: 45 × 60 × 1000 = 2,700,000 ms.
		assertEquals(45 * 60 * 1000L, alarms.peekNextScheduledAlarm().interval);
		// 没选过声音时提醒用眼保健操的声音
		assertEquals(R.raw.eye, remind.getInt("soundID", 0));
		// 1 hour 30 minutes is 90 minutes, so the interval becomes 5,400,000 ms.
		setInterval(page, 1, 30);
		assertEquals("1小时30分钟", text(page, R.id.time_text));
		// Changing the interval while the reminder is on replaces the alarm rather than adding a
		// second one.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(90 * 60 * 1000L, alarms.peekNextScheduledAlarm().interval);
		setInterval(page, 0, 15);
		assertEquals("15分钟", text(page, R.id.time_text));
		assertEquals(15 * 60 * 1000L, alarms.peekNextScheduledAlarm().interval);
		// Vibration is turned on here and checked again after the page is rebuilt.
		click(page, R.id.vibration_check);

		// Firing the scheduled alarm must start DialogActivity.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		assertEquals(DialogActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

		// Going to the sound page and back creates a new RemindActivity instance. The checks that
		// follow therefore show that the settings come back from stored state, not from the old
		// views.
		click(page, R.id.relative_voices);
		click(page(main), R.id.backbutton);
		Activity again = page(main);
		assertTrue(again instanceof RemindActivity && again != page);
		assertTrue(((CheckBox) again.findViewById(R.id.remind_check)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.vibration_check)).isChecked());
		assertEquals("15分钟", text(again, R.id.time_text));
		// Unticking the reminder cancels its alarm, leaving none scheduled.
		click(again, R.id.remind_check);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void soundChoiceIsSavedAndShown() {
		MainTabActivity main = openRemindTab();
		click(page(main), R.id.relative_voices);
		RingSetActivity ring = (RingSetActivity) page(main);
		// With no saved choice, the marker beside the first option is shown.
		assertEquals(android.view.View.VISIBLE, ring.findViewById(R.id.imageone).getVisibility());
		// Opens the music list, which holds three sounds.
		click(ring, R.id.reltivee_two);
		ListView list = (ListView) ring.findViewById(R.id.list_music);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("鸟叫", text(list.getAdapter().getView(0, null, list), R.id.text_music));
		// Row views from getView carry the click handlers. Clicking row 2 and then row 1 checks
		// that the later choice overwrites the earlier one.
		list.getAdapter().getView(2, null, list).performClick();
		assertEquals(R.raw.bell, remind.getInt("soundID", 0));
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(R.raw.chciken, remind.getInt("soundID", 0));
		assertEquals("公鸡鸣叫", remind.getString("text_eye", null));
		// In rebuilt rows only the chosen row is checked: i = 1 is true, and rows 0 and 2 are
		// false.
		for (int i = 0; i < 3; i++) {
			CheckBox check = (CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.check_music);
			assertEquals(i == 1, check.isChecked());
		}
		click(ring, R.id.backbutton);
		assertEquals("公鸡鸣叫", text(page(main), R.id.text_eye));

		// Picking the first option again restores the eye-exercise sound and its label.
		click(page(main), R.id.relative_voices);
		click(page(main), R.id.reltivee_one);
		assertEquals(R.raw.eye, remind.getInt("soundID", 0));
		assertEquals("眼保健操", remind.getString("text_eye", null));
	}

	/**
	 * Overload for a list row view instead of an activity.
	 */
	private static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Seeds the preferences as if the reminder, vibration and the bird sound were chosen, then
	 * creates, starts and resumes DialogActivity as if the alarm fired. commit writes
	 * synchronously, so the activity reads these values on create.
	 */
	private ActivityController<DialogActivity> alarm() {
		remind.edit().putBoolean("remind_check", true).putBoolean("vibration_check", true).putInt("soundID", R.raw.bird).commit();
		return Robolectric.buildActivity(DialogActivity.class).setup();
	}

	@Test
	public void alarmPlaysVibratesAndOkOpensExercise() {
		DialogActivity dialog = alarm().get();
		MediaPlayer player = ReflectionHelpers.getField(dialog, "mediaPlayer");
		// Opening the alarm screen starts the chosen sound and vibration.
		assertTrue(player.isPlaying());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		DialogActivity.setParent(null);
		// OK must open the main tabs with the extra jump=eye, finish the dialog and stop the
		// vibration.
		click(dialog, R.id.button_ok);
		Intent started = AppHost.nextStarted();
		assertEquals(MainTabActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("eye", started.getStringExtra("jump"));
		assertTrue(dialog.isFinishing());
		assertFalse(shadowOf(vibrator).isVibrating());

		// 护眼页已打开时切到眼保健操
		MainTabActivity main = AppHost.startMain(new Intent());
		// Visits the eye tab and then another tab, so the eye tab is not current when OK is
		// pressed.
		click(main, R.main.eye);
		click(main, R.main.message);
		click(alarm().get(), R.id.button_ok);
		// OK then selects the eye tab button and shows EyeImageActivity inside the running main
		// activity.
		assertTrue(MainTabActivity.eyebutton.isChecked());
		assertTrue(page(main) instanceof EyeImageActivity);
	}

	@Test
	public void alarmCancelTurnsReminderOff() {
		MainTabActivity main = openRemindTab();
		click(page(main), R.id.remind_check);
		// One alarm is scheduled from the reminder page, and cancel on the alarm screen must
		// remove it.
		assertEquals(1, alarms.getScheduledAlarms().size());
		click(alarm().get(), R.id.button_cancel);
		// The default is true, so a missing key fails the check just as a stored true would.
		assertFalse(remind.getBoolean("remind_check", true));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void alarmBackClosesAndStopsSoundAndVibration() {
		ActivityController<DialogActivity> controller = alarm();
		DialogActivity dialog = controller.get();
		MediaPlayer player = ReflectionHelpers.getField(dialog, "mediaPlayer");
		// Back is sent as a down and up pair, the way a real key press arrives.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isFinishing());
		// Driving the rest of the lifecycle runs pause, stop and destroy; the player must end in
		// state END, which MediaPlayer reaches after release.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}
}
