/*
 * Intro screen for the colour vision test, run inside a tab group: it registers the intent used to
 * go back to the eye plan page, and its start button has the parent group switch to the
 * plate-by-plate test.
 */
package com.lorvedor.hospital.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.util.BaseGroup;
import com.lorvedor.hospital.util.GroupControl;
import com.lorvedor.hospital.util.UiControl;

public class ColoreTestActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coloretest);
		Intent intentBack = new Intent(this, EyePlanActivity.class);
		intentBack.putExtra("clearWhichList", "sdfghsgjdfd");
		GroupControl.setJumpParam(this, "eyeplan", intentBack);
		UiControl.setTitleBackEyePlan(this, R.string.colortest);
		Button eyecolorebutton = (Button) findViewById(R.id.eyecoloresbutton);
		eyecolorebutton.setPressed(false);
		TextView tv = (TextView) findViewById(R.id.testwords);
		tv.setText("想知道您的色觉是否存在异常吗？现\n在就开始做一个简单的测试就知道……");
		eyecolorebutton.setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key it returns false without calling super, so this activity does not
		// consume it and the hosting group can act; other keys get the default handling.
		return keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event);//返回键交给Group处理
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// getParent() must be a BaseGroup, or this cast throws.
		case R.id.eyecoloresbutton://开始测试色盲
			Intent intent = new Intent();
			intent.setClass(this, ColoreTextSubActivity.class);
			((BaseGroup) getParent()).switchView(intent, "coloretest", -1, -1);
			break;
		case R.id.backbutton:
			GroupControl.backEyePlan(this);
			break;
		}
		
	}
}
