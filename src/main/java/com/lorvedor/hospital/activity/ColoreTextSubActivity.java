/*
 * Runs an eight-plate colour vision test: i indexes the plate shown, ImageId and checkresult hold
 * each plate's image and expected answer, and value collects the user's uppercased answers. The
 * two answer buttons save the current entry and advance, and the title back button saves it and
 * steps back. After the last plate, result() compares the answers and the group switches to
 * ReviewTestActivity.
 */
package com.lorvedor.hospital.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.util.BaseGroup;
import com.lorvedor.hospital.util.UiControl;

public class ColoreTextSubActivity extends Activity {
	private int i = 0;
	Button eyeunusualgoon;
	Button eyeunusualnothing;
	private ImageView image;
	private EditText et;
	/**
	 * Slots are filled as the user leaves each plate, so all eight are set by the time result()
	 * runs on the last plate.
	 */
	private String value[] = new String[8];
	private int ImageId[] = {R.drawable.two, R.drawable.three, R.drawable.four,
			R.drawable.five, R.drawable.six, R.drawable.seven,
			R.drawable.eigth, R.drawable.nine};
	private String checkresult[] = {"36","66","6","806","3","689","A","C"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coloretestsub);
		UiControl.setTitle(this, R.string.colortest);
		TextView eyebackbutton = (TextView) findViewById(R.id.backbutton);
		eyeunusualgoon = (Button) findViewById(R.id.eyeunusualbutton1);
		eyeunusualgoon.setText("完成继续");
		eyeunusualgoon.setPressed(false);
		eyeunusualnothing = (Button) findViewById(R.id.eyeunusualbutton2);
		eyeunusualnothing.setText("看不清楚");
		eyeunusualnothing.setPressed(false);
		image = (ImageView) findViewById(R.id.testimage);
		image.setImageResource(ImageId[0]);
		et = (EditText) findViewById(R.id.eyeeditone);
		eyeunusualgoon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (i == (ImageId.length - 1)) {
					value[i]= et.getText().toString().toUpperCase();
					Intent intent = new Intent();
					intent.setClass(ColoreTextSubActivity.this,ReviewTestActivity.class);
					intent.putExtra("result", result());
					((BaseGroup) getParent()).switchView(intent, "coloretextsub", -1, -1);
				} else {
					// Before moving from plate 6 to plate 7 (ImageId.length - 2), the next button
					// is relabelled as the result button and the cannot-see button is hidden, so
					// the last plate can only be finished through this button.
					if (i == (ImageId.length - 2)) {//即将显示最后一张图片时
						eyeunusualgoon.setText("测试结果");
						eyeunusualnothing.setVisibility(View.GONE);
					}
					value[i] = et.getText().toString().toUpperCase();
					et.setText("");
					i++;
					press(ImageId[i]);
				}
			}
		});
		eyeunusualnothing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (i == (ImageId.length - 1)) {
					value[i] = et.getText().toString().toUpperCase();
					Intent intent = new Intent();
					intent.setClass(ColoreTextSubActivity.this,ReviewTestActivity.class);
					((BaseGroup) getParent()).switchView(intent, "coloretextsub", -1, -1);
				} else {
					if (i == (ImageId.length - 2)) {
						eyeunusualgoon.setText("测试结果");
						eyeunusualnothing.setVisibility(View.GONE);
					}
					// The cannot-see button stores whatever is in the box, normally empty, so that
					// plate is later scored as a mismatch.
					value[i] = et.getText().toString().toUpperCase();
					et.setText("");
					i++;
					press(ImageId[i]);
				}
			}
		});
		eyebackbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (i == 0) {
					Intent intent = new Intent();
					intent.setClass(ColoreTextSubActivity.this,EyePlanActivity.class);
					((BaseGroup) getParent()).switchView(intent, "coloretextsub", -1, -1);
				} else {
					// Stepping back restores both buttons, since they may have been changed on
					// reaching the last plate, and saves the current entry before leaving it.
					eyeunusualgoon.setVisibility(View.VISIBLE);
					eyeunusualgoon.setText("完成继续");
					eyeunusualnothing.setVisibility(View.VISIBLE);
					eyeunusualnothing.setText("看不清楚");
					value[i] = et.getText().toString().toUpperCase();
					et.setText("");
					i--;
					press(ImageId[i]);
				}
			}
		});
	}

	/**
	 * Shows ImageId[i]; the position argument is not read, so i must already be updated.
	 */
	public void press(int position) {
		image.setImageResource(ImageId[i]);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Checks plate 1 first, and a mismatch there means red-green. Otherwise plates 0, 3, 4 and 7
	 * must all match, or the result is red. If they do, plates 2, 5 and 6 decide between normal
	 * (all match) and green; for example, all correct but plate 5 gives green. The text carries
	 * HTML entities and bold tags for display.
	 */
	private String result() {
		String result = "&nbsp;&nbsp;&nbsp;&nbsp;亲，您的色觉无异常，但还是要请亲注意保护眼睛哦，工作再忙也要多休息眼睛，并且定期到医院做做健康检查吧。";
		if (!value[1].equals(checkresult[1])) {
			result = "&nbsp;&nbsp;&nbsp;&nbsp;亲，经过测试，您属于<b>红绿色色觉异</b>常哟，建议到专业医院做更深入的检查吧，或者点击本软件右下角的“专家咨询”向眼科专家咨询一下吧。";
		} else {
			if (value[0].equals(checkresult[0]) && value[3].equals(checkresult[3]) && value[4].equals(checkresult[4]) && value[7].equals(checkresult[7])) {
				if (value[2].equals(checkresult[2]) && value[5].equals(checkresult[5]) && value[6].equals(checkresult[6])) {
				} else {
					result = "&nbsp;&nbsp;&nbsp;&nbsp;亲，经过测试，您属于<b>绿色色觉异常</b>哟，建议到专业医院做更深入的检查吧，或者点击本软件右下角的“专家咨询”向眼科专家咨询一下吧。";
				}
			} else {
				result = "&nbsp;&nbsp;&nbsp;&nbsp;亲，经过测试，您属于<b>红色色觉异常</b>哟，建议到专业医院做更深入的检查吧，或者点击本软件右下角的“专家咨询”向眼科专家咨询一下吧。";
			}
		}
		return result;
	}
}
