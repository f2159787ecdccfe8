package com.lorvedor.hospital.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.model.EyesType;
import com.lorvedor.hospital.util.BaseGroup;
import com.lorvedor.hospital.util.UiControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Illustrated exercise steps. Horizontal swipes cycle through the steps, six dots mark the current
 * one, and a looping track plays while the checkbox is checked.
 */
public class EyeImageActivity extends BaseGroup {
	private LinearLayout myLinear;
	private CheckBox checkbox;
	private MediaPlayer myPlayer;
	private TextView one,two,three,four,five,six,myImage,myTitles,myWords;
	private List<TextView> dots;
	/**
	 * Exercise steps in display order. The same index i addresses them and dots, so both hold six.
	 */
	private List<EyesType> steps =new EyesType().getEyesData();
	private int downX,upX;
	/**
	 * Current step index, 0 to 5.
	 */
	private int i = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eyeimage);
		UiControl.setTitleBackEyePlan(this, R.string.exercise);
		one=(TextView) findViewById(R.id.pointone);
		two=(TextView) findViewById(R.id.pointtwo);
		three=(TextView) findViewById(R.id.pointthree);
		four=(TextView) findViewById(R.id.pointfour);
		five=(TextView) findViewById(R.id.pointfive);
		six=(TextView) findViewById(R.id.pointsix);
		dots=new ArrayList<TextView>();
		dots.add(one);
		dots.add(two);
		dots.add(three);
		dots.add(four);
		dots.add(five);
		dots.add(six);
		myImage=(TextView) findViewById(R.id.myimagetitle);
		myTitles=(TextView) findViewById(R.id.mytitles);
		myWords=(TextView) findViewById(R.id.mywords);
		// Shows step 0 before any swipe.
		check(0);
		myLinear=(LinearLayout) findViewById(R.id.myLinear);
		checkbox=(CheckBox) findViewById(R.id.checkbox);
		// The box is checked before its listener is attached, so this does not call into the
		// player.
		checkbox.setChecked(true);
		// create() returns a prepared player, so start() can follow directly.
		myPlayer=MediaPlayer.create(this, R.raw.eye);
		myPlayer.start();
		myPlayer.setLooping(true);//设置音频循环播放
		listener(myLinear);
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try {
					if(isChecked){
						myPlayer.start();
					}else{
						myPlayer.pause();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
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
	//手指按键
		private void listener(View view){
			view.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					//获取手按下去的坐标x
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						downX=(int) event.getX();
					}else if(event.getAction()==MotionEvent.ACTION_UP){//获取松开坐标
						upX=(int) event.getX();
						//判断向左滑动还是向右滑动
						if(upX-downX>100){ //想左滑动小于-100
							left();
						}else if(downX-upX>100){//向右滑动大于100
							right();
						}
					} 
					
					return true;
				}
			});
			
		}
		//向左滑动
		private void left(){
			// Wraps from the first step to the last, index 5.
			if(i==0){
				dots.get(i).setBackgroundResource(R.drawable.graypoint);
				i=dots.size()-1;
				check(i);
			}else{
				dots.get(i).setBackgroundResource(R.drawable.graypoint);
				--i;
				check(i);
			}
		}
		//向右滑动
		private void right(){
			// Wraps from the last step back to 0. This uses the size of steps while left() uses
			// that of dots, so the two must be equal.
			if(i==steps.size()-1){
				dots.get(i).setBackgroundResource(R.drawable.graypoint);
				i=0;
				check(i);
			}else{
				dots.get(i).setBackgroundResource(R.drawable.graypoint);
				++i;
				check(i);
			}
		}
		//显示设置图片title文字
		private void check(int position){
			// Greys nothing here. The dot of step i is highlighted and its image, title and text
			// are shown.
			myImage.setBackgroundResource(steps.get(i).getEyeImage());
			myTitles.setText(steps.get(i).getEyeTitle());
			myWords.setText(steps.get(i).getEyeContent());
			dots.get(i).setBackgroundResource(R.drawable.whitepoint);
		}
		@Override
		protected void onPause() {
			// Unchecking fires the listener, which pauses the player. stop() then ends playback
			// while the page is hidden.
			checkbox.setChecked(false);
			myPlayer.stop();
			super.onPause();
		}
		@Override
		protected void onResume() {
			// A stopped player cannot start again without being prepared, so it is released and a
			// new one is created. onResume also runs right after onCreate, so the player created
			// there is replaced here.
			myPlayer.release();
			myPlayer=MediaPlayer.create(this, R.raw.eye);
			myPlayer.setLooping(true);
			myPlayer.start();
			checkbox.setChecked(true);
			super.onResume();
		}
		@Override
		protected void onDestroy() {
			myPlayer.release();
			super.onDestroy();
		}
}
