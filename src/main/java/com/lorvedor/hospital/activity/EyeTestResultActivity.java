/*
 * Shows the result of the eyesight test. It reads the float extras middle and five from its launch
 * intent and renders an HTML advice text with the five-point score in bold. A button restarts
 * EyeTestActivity in the parent group under the id "eyetest".
 */
package com.lorvedor.hospital.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.util.BaseGroup;
import com.lorvedor.hospital.util.UiControl;

public class EyeTestResultActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogActivity.setParent(getParent());
		setContentView(R.layout.eyetestresult);
		UiControl.setTitleBackEyePlan(this, "视力检测");

		Bundle bundle = this.getIntent().getExtras();
		// Both extras are written by EyeTestActivity.jump(); middle is only logged here, and the
		// text shows five alone.
		float middle = bundle.getFloat("middle");
		float five = bundle.getFloat("five");
		System.out.println("middle" + middle + "five:" + five);
		TextView content = (TextView) findViewById(R.eyeresult.content);
		// 文字处理
		String str = "<br/>&nbsp;&nbsp;&nbsp;&nbsp;根据测试，您的视力为<b>"
				+ five
				+ "</b >度。请注意保护和休息眼睛，如果感觉视力下降请及时到专业医院做更深入的检查或是要能够本软件右下角的“专家咨询“功能，免费咨询眼科专家。"
				+ "<br/><br/><br/>&nbsp;&nbsp;&nbsp;&nbsp;（特别说明：自测结果仅供参考,准确结果需经专业验光确定。）";

		// Html.fromHtml turns the br, nbsp and b tags into line breaks, spaces and bold text.
		CharSequence cs = Html.fromHtml(str);
		content.setText(cs);
		TextView btn = (TextView) findViewById(R.eyeresult.reset_test);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.eyeresult.reset_test:
			Intent intent = new Intent(this, EyeTestActivity.class);
			BaseGroup parent = (BaseGroup) getParent();
			parent.switchView(intent,"eyetest",-1,-1);
			break;
			
		default:
			break;
		}
	}

}
