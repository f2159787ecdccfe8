/*
 * Shows the colour-vision review result inside a BaseGroup parent. onCreate sets where the back
 * action jumps and fills a fixed explanation of colour blindness. It then renders the launching
 * intent's "result" string as HTML in the second text view. The button replaces this screen in the
 * parent group with ColoreTextSubActivity.
 */
package com.lorvedor.hospital.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.util.BaseGroup;
import com.lorvedor.hospital.util.GroupControl;
import com.lorvedor.hospital.util.UiControl;

/**
 * 复查测试
 * 
 */
public class ReviewTestActivity extends Activity {
	

	TextView reviewtestone;
	TextView reviewtesttwo;
	
	Button reviewtestbutton;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 布局
		setContentView(R.layout.reviewtest);
		// DialogActivity receives the hosting group activity, not this child.
		DialogActivity.setParent(getParent());
		// Back from this screen jumps to EyePlanActivity under the "eyeplan" key. The
		// clearWhichList extra carries a fixed marker string.
		Intent intentBack = new Intent(this, EyePlanActivity.class);
		intentBack.putExtra("clearWhichList", "sdfghsgjdfd");
		GroupControl.setJumpParam(this, "eyeplan", intentBack);
		UiControl.setTitleBackEyePlan(this, R.string.colortest);
		
		
		reviewtestone = (TextView)findViewById(R.id.reviewtestone);
		reviewtestone.setText("色觉障碍有很多种类型，最常见的是\n" +
				"红绿色盲，根据三原色学说，可见光\n" +
				"谱内任何颜色都可由红、绿、蓝三色\n" +
				"组成。如能辨认三原色都为正常人，\n" +
				"三种颜色均不能辨认都称全色盲，辨认任何一种颜色的能力降低者称为色\n" +
				"弱，主要有红色弱和绿色弱，还有蓝\n" +
				"二色弱。如有一种颜色不能辨认都称\n" +
				"色视，主要为红色盲和绿色盲。");
		
		reviewtestbutton = (Button)findViewById(R.id.reviewtestbutton);
		reviewtestbutton.setPressed(false);
		// Expects the launching intent to carry extras with a "result" string, which may hold HTML
		// markup.
		Bundle extras= this.getIntent().getExtras();
		String result = extras.getString("result");
		
		reviewtesttwo = (TextView)findViewById(R.id.reviewtesttwo);
		
		CharSequence sc = Html.fromHtml(result);
		reviewtesttwo.setText(sc);
		
		reviewtestbutton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// The cast assumes a BaseGroup hosts this activity. The new screen replaces this
				// one under the "reviewtest" tag, with -1 for both numeric arguments.
				Intent intent = new Intent();
				intent.setClass(ReviewTestActivity.this, ColoreTextSubActivity.class);
				((BaseGroup) getParent()).switchView(intent, "reviewtest", -1, -1);
			}
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false, so it is not handled here and can be handled elsewhere. Every other
		// key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
