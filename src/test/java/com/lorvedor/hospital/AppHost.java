/*
 * Test helpers that drive the app as a user would. They start MainTabActivity, reach the page
 * shown inside the current tab's group, click or swipe, and run queued main-thread work.
 */
package com.lorvedor.hospital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorvedor.hospital.activity.MainTabActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** 测试共用：按应用自己的方式启动页面，等待后台线程，点击和滑动 */
public class AppHost {
	/** 等后台线程把消息发到主线程，直到条件成立 */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 50 ms, about ten seconds, running queued main-looper tasks before
		// each check.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	public static Intent nextStarted() {
		// Removes and returns the oldest recorded started intent, or null when there is none.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static MainTabActivity startMain(Intent intent) {
		return Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
	}

	/** 当前Tab中的group */
	public static ActivityGroup group(MainTabActivity main) {
		return (ActivityGroup) main.getCurrentActivity();
	}

	/** group当前显示的子页面 */
	public static Activity page(MainTabActivity main) {
		return group(main).getCurrentActivity();
	}

	public static void click(Activity page, int id) {
		page.findViewById(id).performClick();
		// Idling after the click lets work the handler posted run before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void swipe(View view, float dx, float dy) {
		long now = SystemClock.uptimeMillis();
		// Sends only a down and an up event with the same timestamp, at 200,200 and then at that
		// point plus the offset, with no move events between them.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
	}
}
