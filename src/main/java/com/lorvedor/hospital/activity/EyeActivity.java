/*
 * Shows the eye-exercise intro screen inside a BaseGroup parent: a fixed block of verse text and a
 * button that swaps the group's view to EyeImageActivity under the id "eyemain". On creation it
 * passes its parent to DialogActivity and hands GroupControl an intent back to EyePlanActivity,
 * keyed "eyeplan".
 */
package com.lorvedor.hospital.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.util.BaseGroup;
import com.lorvedor.hospital.util.GroupControl;
import com.lorvedor.hospital.util.UiControl;

public class EyeActivity extends Activity implements View.OnClickListener {

	private TextView textmiddle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eye);
		DialogActivity.setParent(getParent());
		Intent intentBack=new Intent(this,EyePlanActivity.class);
		intentBack.putExtra("clearWhichList", "sdfghsgjdfd");
		// The back intent carries a fixed clearWhichList extra, and EyePlanActivity clears this
		// jump parameter again when it is created.
		GroupControl.setJumpParam(this, "eyeplan", intentBack);
		UiControl.setTitleBackEyePlan(this, R.string.exercise);
		textmiddle=(TextView) findViewById(R.id.textmiddle);
		textmiddle.setText("保护视力很重要，不良习惯须改掉\n台灯放在左前方，室内灯光不可少\n读写姿势要正确，一尺距离为最好\n乘车走路勿阅读，趴着躺着不看书\n青山绿水长亲近，睡眠充足不过劳\n心明眼亮精神爽，宽广世界多美妙");
		TextView eyesbutton=(TextView) findViewById(R.id.eyesbutton);
		eyesbutton.setOnClickListener(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super leaves the back key unconsumed and skips this
		// activity's default back handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eyesbutton:
			Intent intent=new Intent();
			intent.setClass(this, EyeImageActivity.class);
			// getParent() must be a BaseGroup, or this cast throws ClassCastException.
			BaseGroup parent=(BaseGroup) getParent();
			parent.switchView(intent,"eyemain",-1,-1);
			break;

		default:
			break;
		}
		
	}
	
	

}
