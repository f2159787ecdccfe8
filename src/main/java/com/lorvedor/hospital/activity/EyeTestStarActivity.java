/*
 * Introduces the eyesight test with an HTML description of the method and a start button that
 * swaps the parent BaseGroup to EyeTestActivity. Like the other eye screens, it registers an
 * intent back to EyePlanActivity with GroupControl under "eyeplan" and leaves the back key
 * unconsumed.
 */
package com.lorvedor.hospital.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.util.BaseGroup;
import com.lorvedor.hospital.util.GroupControl;
import com.lorvedor.hospital.util.UiControl;

public class EyeTestStarActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogActivity.setParent(getParent());
		Intent intentBack=new Intent(this,EyePlanActivity.class);
		intentBack.putExtra("clearWhichList", "sdfghsgjdfd");
		GroupControl.setJumpParam(this, "eyeplan", intentBack);
		setContentView(R.layout.eyetststart);
		UiControl.setTitleBackEyePlan(this, R.string.eyesight);
		//开始测试按钮
		TextView start=(TextView) findViewById(R.eyetest.start);
		TextView describe=(TextView) findViewById(R.eyetest.startdescribe);
		// The big tag enlarges the first paragraph, and the runs of nbsp indent each paragraph,
		// since plain spaces would collapse in HTML.
		String str="<big>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;想知道您的视力是多少度吗，现在开始做一个简单的测试就能知道。</big><br/><br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;测试方法:将手机距离眼睛一臂远，用手指按图案方向在屏幕上滑动，如果无法看清,请点击看不清楚按钮。";
		CharSequence cs=Html.fromHtml(str);
		describe.setText(cs);
		start.setOnClickListener(this);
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
		case R.eyetest.start:
			BaseGroup parentGroup = (BaseGroup) getParent();
			Intent intent = new Intent(this, EyeTestActivity.class);
			// The test is switched in under "eyeteststart", the same id this screen was opened
			// with from EyePlanActivity.
			parentGroup.switchView(intent,"eyeteststart",-1,-1);
			break;
		// The backbutton case returns to the plan through GroupControl.backEyePlan; onCreate
		// registers this listener only on the start button.
		case R.id.backbutton:
			GroupControl.backEyePlan(this);
			break;

		default:
			break;
		}
		
	}

}
