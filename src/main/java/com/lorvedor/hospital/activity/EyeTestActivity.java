/*
 * Runs a swipe-based eyesight test in which an arrow pointing in a random direction shrinks over
 * ten levels, and the user swipes the way it points. Each valid swipe is scored against the
 * current arrow, and then a new arrow is drawn. After every four swipes the level advances on
 * three or more correct answers; otherwise the test ends. When the test ends, when level 9 is
 * passed, or when the result button is tapped, the current decimal and five-point scores go to
 * EyeTestResultActivity through the parent BaseGroup.
 */
package com.lorvedor.hospital.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.util.BaseGroup;
import com.lorvedor.hospital.util.GroupControl;
import com.lorvedor.hospital.util.UiControl;

import java.util.Random;

public class EyeTestActivity extends Activity implements View.OnClickListener {
	private TextView title;
	/**
	 * Swipes made in the current level, and the correct ones among them.
	 */
	private int swipes = 0;
	private int correctSwipes = 0;
	/**
	 * Drawable id of the arrow now shown; a swipe counts as correct only when its direction
	 * matches it.
	 */
	private int arrowImage = R.drawable.up;
	/**
	 * Runs from 0 to 9, and setImageSize maps it to the arrow size and both scores.
	 */
	private int level = 0;
	private int downX,downY;
	private ImageView imageview;
	// 存储小数和五分记录
	private float middle,five;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogActivity.setParent(getParent());
		Intent intentBack=new Intent(this,EyePlanActivity.class);
		intentBack.putExtra("clearWhichList", "sdfghsgjdfd");
		GroupControl.setJumpParam(this, "eyeplan", intentBack);
		setContentView(R.layout.eyetest);
		UiControl.setTitleBackEyePlan(this, R.string.eyesight);
		title = (TextView) findViewById(R.eyetest.eyesight);
		TextView btn = (TextView) findViewById(R.eyetest.btnResult);
		imageview = (ImageView) findViewById(R.eyetest.image);
		setImageSize(level);
		btn.setOnClickListener(this);

		//按下时间坐标
		LinearLayout touch = (LinearLayout) findViewById(R.eyetest.layout);
		touch.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX=(int) event.getX();
					downY=(int) event.getY();
					break;
				case MotionEvent.ACTION_UP:
					//判断左右上下滑动
					if (downX - event.getX() > 100) {
						if (arrowImage == R.drawable.eyeleft) {
							++correctSwipes;
						}
						// Redrawing at the same level picks a fresh random direction for the next
						// swipe.
						setImageSize(level);
					} else if(event.getX() - downX > 100){
						if (arrowImage == R.drawable.eyeright) {
							++correctSwipes;
						}
						setImageSize(level);
					}else if(downY - event.getY() > 100){
						if (arrowImage == R.drawable.up) {
							++correctSwipes;
						}
						setImageSize(level);
					}else if(event.getY() - downY > 100){
						if (arrowImage == R.drawable.down) {
							++correctSwipes;
						}
						setImageSize(level);

					}else{
						// Leaving here skips the swipe count, so short taps neither score nor
						// fail.
						break;//不到100像素的点按不算一次
					}
					++swipes;
					// Example: at level 0 with 3 of 4 correct, the level becomes 1, giving a 147
					// px arrow, decimal 0.25 and five-point 4.4; with only 2 of 4 correct, the
					// test ends and reports 0.1 and 4.3.
					if (swipes >= 4) {
						if (correctSwipes >= 3) {
							if (level < 9) {
								++level;
								setImageSize(level);
							} else {
								jump();
							}
							// Counters are reset only after a passed level; on failure jump() is
							// called and they stay as they are.
							swipes = 0;
							correctSwipes = 0;
						} else {
							jump();
						}
					} 
					break;
				default:
					break;
				}
				return true;
				
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbutton:
			GroupControl.backEyePlan(this);
			break;
		case R.eyetest.btnResult:
			jump();
			break;
		
		default:
			break;
		}
	}

	//设置图片大小，过度
	private void setImageSize(int size){
		// The index drawn from 0 to 3 picks one of these four arrows.
		int[] image = {R.drawable.up, R.drawable.down, R.drawable.eyeleft, R.drawable.eyeright};
		LinearLayout.LayoutParams params;
		Random rd=new Random();
		int direction=rd.nextInt(4);
		// The size falls by 33 px per level: 180, 147, 114, 81, 48 and 15 for levels 0 to 5.
		// Meanwhile five rises from 4.3 to 5.2 and middle starts at 0.1, both in steps of 0.1.
		int imageSize=180-size*33;
		five=(float)(4.3+size*0.1);
		middle=(float)(0.1+size*0.1);
		// Level 1 overrides the decimal score. Levels 6, 7, 8 and 9 use fixed decimals with sizes of
		// 8, 8, 6 and 4 px.
		switch (size) {
			case 1:
				middle=0.25f;
				break;
			case 6:
				middle=0.8f;
				imageSize=8;
				break;
			case 7:
				middle=1;
				imageSize=8;
				break;
			case 8:
				middle=1.2f;
				imageSize=6;
				break;
			case 9:
				middle=1.5f;
				imageSize=4;
				break;
			default:
				break;
		}
		params = new LinearLayout.LayoutParams(imageSize, imageSize);
		arrowImage=image[direction];
		imageview.setLayoutParams(params);
		imageview.setImageResource(arrowImage);
		title.setText("小数视力:"+middle+"五分视力:"+five);
		
	}
	/**
	 * Sends the scores set by the last setImageSize call, which are those of the level on screen,
	 * and leaves through the parent group under the id "eyetestresult".
	 */
	private void jump() {
		Intent intent = new Intent();
		intent.putExtra("middle", middle);
		intent.putExtra("five", five);
		intent.setClass(this, EyeTestResultActivity.class);
		BaseGroup parentGroup = (BaseGroup) getParent();
		parentGroup.switchView(intent,"eyetestresult",-1,-1);
		
	}

}
