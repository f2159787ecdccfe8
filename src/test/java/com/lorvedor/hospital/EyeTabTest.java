/*
 * Robolectric tests for the eye tab. Each test starts the main screen and switches to the eye tab,
 * then checks one area: the menu pages, the exercise steps and music, the colour plates and
 * verdicts, the eyesight levels, the back-key exit prompt or the "jump" extra. Helpers read text
 * from the current page, report which drawable resource a view came from, and swipe the answer
 * matching the shown arrow.
 */
package com.lorvedor.hospital;

import static com.lorvedor.hospital.AppHost.click;
import static com.lorvedor.hospital.AppHost.page;
import static com.lorvedor.hospital.AppHost.startMain;
import static com.lorvedor.hospital.AppHost.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvedor.hospital.activity.ColoreTestActivity;
import com.lorvedor.hospital.activity.ColoreTextSubActivity;
import com.lorvedor.hospital.activity.EyeActivity;
import com.lorvedor.hospital.activity.EyeImageActivity;
import com.lorvedor.hospital.activity.EyePlanActivity;
import com.lorvedor.hospital.activity.EyeTestActivity;
import com.lorvedor.hospital.activity.EyeTestResultActivity;
import com.lorvedor.hospital.activity.EyeTestStarActivity;
import com.lorvedor.hospital.activity.MainTabActivity;
import com.lorvedor.hospital.activity.ReviewTestActivity;
import com.lorvedor.hospital.ui.CustomViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EyeTabTest {
	private MainTabActivity main;

	@Before
	public void openEyeTab() {
		main = startMain(new Intent());
		// Clicking the eye radio button goes through MainTabActivity's listener, so the group's
		// page starts at EyePlanActivity.
		click(main, R.main.eye);
	}

	private String text(int id) {
		return ((TextView) page(main).findViewById(id)).getText().toString();
	}

	@Test
	public void menuOpensEachPageAndBackReturns() {
		assertTrue(page(main) instanceof EyePlanActivity);
		int[] items = { R.eyeplan.exercise, R.eyeplan.colortest, R.eyeplan.eyesight };
		Class<?>[] pages = { EyeActivity.class, ColoreTestActivity.class, EyeTestStarActivity.class };
		for (int i = 0; i < items.length; i++) {
			// Each menu item opens its page in the same group, and the back button returns to the
			// plan page.
			click(page(main), items[i]);
			assertEquals(pages[i], page(main).getClass());
			click(page(main), R.id.backbutton);
			assertTrue(page(main) instanceof EyePlanActivity);
		}
		// 只留下新页面
		CustomViewFlipper flipper = (CustomViewFlipper) AppHost.group(main).findViewById(R.group.flipper);
		// Three round trips still leave one child, the current page's window.
		assertEquals(1, flipper.getChildCount());
		assertEquals(page(main).getWindow().getDecorView(), flipper.getChildAt(0));
	}

	@Test
	public void exerciseStepsFollowSwipesAndMusicFollowsCheckbox() {
		click(page(main), R.eyeplan.exercise);
		assertTrue(text(R.id.textmiddle).startsWith("保护视力很重要"));
		click(page(main), R.id.eyesbutton);
		Activity steps = page(main);
		assertTrue(steps instanceof EyeImageActivity);
		assertEquals(main.getString(R.string.onepage), text(R.id.mytitles));
		View area = steps.findViewById(R.id.myLinear);
		// A left swipe of 150 advances one step and moves the white dot from the first marker to
		// the second.
		swipe(area, -150, 0);
		assertEquals(main.getString(R.string.twopage), text(R.id.mytitles));
		assertEquals(main.getString(R.string.twowords), text(R.id.mywords));
		assertEquals(R.drawable.whitepoint, dot(steps, R.id.pointtwo));
		assertEquals(R.drawable.graypoint, dot(steps, R.id.pointone));
		swipe(area, 150, 0);
		// Two right swipes go back to the first step and then wrap to the sixth; a left swipe from
		// there wraps to the first.
		swipe(area, 150, 0);
		assertEquals(main.getString(R.string.sixpage), text(R.id.mytitles));
		assertEquals(R.drawable.sixthimage, dot(steps, R.id.myimagetitle));
		swipe(area, -150, 0);
		assertEquals(main.getString(R.string.onepage), text(R.id.mytitles));
		// A 50-pixel swipe is too short to change the step.
		swipe(area, -50, 0);
		assertEquals(main.getString(R.string.onepage), text(R.id.mytitles));

		// The player is read from the page's private field by reflection; it starts playing on a
		// loop, and the checkbox pauses and resumes it.
		MediaPlayer player = ReflectionHelpers.getField(steps, "myPlayer");
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		CheckBox music = (CheckBox) steps.findViewById(R.id.checkbox);
		music.performClick();
		assertFalse(player.isPlaying());
		music.performClick();
		assertTrue(player.isPlaying());
		// 离开再回来：旧播放器释放，新的循环播放
		click(main, R.main.message);
		click(main, R.main.eye);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		// The field is read again from the same steps instance, which stays alive while another
		// tab is shown.
		MediaPlayer again = ReflectionHelpers.getField(steps, "myPlayer");
		assertTrue(again.isPlaying() && again.isLooping());
	}

	private static int dot(Activity page, int id) {
		return shadowOf(page.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** 依次回答八张色盲图，返回结果页的文字 */
	private String colourTest(String... answers) {
		click(page(main), R.eyeplan.colortest);
		click(page(main), R.id.eyecoloresbutton);
		for (String answer : answers) {
			((EditText) page(main).findViewById(R.id.eyeeditone)).setText(answer);
			// Each answer is typed into the one edit field and confirmed with the first button,
			// which moves to the next plate; eight answers reach the review page.
			click(page(main), R.id.eyeunusualbutton1);
		}
		assertTrue(page(main) instanceof ReviewTestActivity);
		return text(R.id.reviewtesttwo);
	}

	@Test
	public void colourTestVerdicts() {
		// Expected answers give no anomaly, with lower-case a and c accepted here.
		assertTrue(colourTest("36", "66", "6", "806", "3", "689", "a", "c").contains("色觉无异常"));
		// Back from the review page returns to the plan menu, so the next run starts from the
		// first plate.
		click(page(main), R.id.backbutton);
		// Changing only the second answer to 99 gives red-green, an empty sixth answer gives
		// green, and B as the eighth answer gives red.
		assertTrue(colourTest("36", "99", "6", "806", "3", "689", "A", "C").contains("您属于红绿色色觉异常"));
		click(page(main), R.id.backbutton);
		assertTrue(colourTest("36", "66", "6", "806", "3", "", "A", "C").contains("您属于绿色色觉异常"));
		click(page(main), R.id.backbutton);
		assertTrue(colourTest("36", "66", "6", "806", "3", "689", "A", "B").contains("您属于红色色觉异常"));
	}

	@Test
	public void colourTestPlatesButtonsAndRetake() {
		click(page(main), R.eyeplan.colortest);
		click(page(main), R.id.eyecoloresbutton);
		Activity plates = page(main);
		ImageView plate = (ImageView) plates.findViewById(R.id.testimage);
		// The second button skips ahead to the plate made from three, and back returns to the one
		// made from two.
		click(plates, R.id.eyeunusualbutton2);
		assertEquals(R.drawable.three, shadowOf(plate.getDrawable()).getCreatedFromResId());
		click(plates, R.id.backbutton);
		assertEquals(R.drawable.two, shadowOf(plate.getDrawable()).getCreatedFromResId());
		// Seven presses from there reach the last plate, where the first button reads "测试结果" and
		// the second is hidden.
		for (int i = 0; i < 7; i++) {
			click(plates, R.id.eyeunusualbutton1);
		}
		assertEquals("测试结果", text(R.id.eyeunusualbutton1));
		assertEquals(View.GONE, plates.findViewById(R.id.eyeunusualbutton2).getVisibility());
		click(plates, R.id.eyeunusualbutton1);
		click(page(main), R.id.reviewtestbutton);
		assertTrue(page(main) instanceof ColoreTextSubActivity);
		assertEquals("完成继续", text(R.id.eyeunusualbutton1));
	}

	/** 按箭头方向（right为true）或反方向滑动 */
	private void answer(boolean right) {
		ImageView arrow = (ImageView) page(main).findViewById(R.eyetest.image);
		int shown = shadowOf(arrow.getDrawable()).getCreatedFromResId();
		int[] arrows = { R.drawable.up, R.drawable.down, R.drawable.eyeleft, R.drawable.eyeright };
		float[][] moves = { { 0, -150 }, { 0, 150 }, { -150, 0 }, { 150, 0 } };
		for (int i = 0; i < 4; i++) {
			if (arrows[i] == shown) {
				// i ^ 1 swaps each pair, up with down and left with right, so a wrong answer
				// swipes opposite to the arrow.
				float[] move = moves[right ? i : i ^ 1];
				swipe(page(main).findViewById(R.eyetest.layout), move[0], move[1]);
			}
		}
	}

	@Test
	public void eyesightLevelsScoresAndRetake() {
		click(page(main), R.eyeplan.eyesight);
		click(page(main), R.eyetest.start);
		assertTrue(page(main) instanceof EyeTestActivity);
		assertEquals("小数视力:0.1五分视力:4.3", text(R.eyetest.eyesight));
		// 三对一错升级
		answer(true);
		answer(false);
		answer(true);
		answer(true);
		assertEquals("小数视力:0.25五分视力:4.4", text(R.eyetest.eyesight));
		String[] levels = { "0.3五分视力:4.5", "0.4五分视力:4.6", "0.5五分视力:4.7", "0.6五分视力:4.8", "0.8五分视力:4.9", "1.0五分视力:5.0",
				"1.2五分视力:5.1", "1.5五分视力:5.2" };
		// Each later level needs another four right answers; eight more levels reach 1.5 and 5.2.
		for (String level : levels) {
			for (int i = 0; i < 4; i++) {
				answer(true);
			}
			assertEquals("小数视力:" + level, text(R.eyetest.eyesight));
		}
		// Four right answers at the top level end the test with 5.2 as the result.
		for (int i = 0; i < 4; i++) {
			answer(true);
		}
		assertTrue(page(main) instanceof EyeTestResultActivity);
		assertTrue(text(R.eyeresult.content).contains("您的视力为5.2度"));

		click(page(main), R.eyeresult.reset_test);
		assertEquals("小数视力:0.1五分视力:4.3", text(R.eyetest.eyesight));
		// 两错则结束
		answer(true);
		answer(false);
		answer(false);
		// After this group the reported result is the starting level 4.3, not a lower one.
		answer(true);
		assertTrue(text(R.eyeresult.content).contains("您的视力为4.3度"));

		click(page(main), R.eyeresult.reset_test);
		// btnResult ends the test at once without any answers.
		click(page(main), R.eyetest.btnResult);
		assertTrue(page(main) instanceof EyeTestResultActivity);
	}

	@Test
	public void backInGroupAsksToExit() {
		// The back key goes to MainTabActivity, not to the page; its exit prompt's positive button
		// finishes the activity.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出程序吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void jumpEyeOpensExercise() {
		// A "jump" extra of "eye" makes MainTabActivity check the eye button and lands the group
		// directly on the exercise steps page.
		MainTabActivity jumped = startMain(new Intent().putExtra("jump", "eye"));
		assertTrue(MainTabActivity.eyebutton.isChecked());
		assertTrue(page(jumped) instanceof EyeImageActivity);
	}
}
