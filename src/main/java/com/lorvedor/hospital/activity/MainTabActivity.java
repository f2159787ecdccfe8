/*
 * Hosts the three bottom tabs and maps the radio buttons to them. onCreate registers one tab per
 * tag, each with its own activity intent, then wires the RadioGroup listener so that checking a
 * button selects the tab with the matching tag. A "jump" extra equal to the eye tag is forwarded
 * to the eye tab's intent. The eye button is checked only after the listener is set, so the
 * listener itself performs the switch.
 */
package com.lorvedor.hospital.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.util.Constant;

/**
 * 主界面，底部RadioButton切换资讯、提醒、护眼三个Tab
 */
public class MainTabActivity extends TabActivity {
	/** 护眼Tab的按钮，选中即显示护眼页 */
	public static RadioButton eyebutton;
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		tabHost = getTabHost();
		// Calling equals on the constant means a missing extra (null) just gives false.
		boolean toEye = Constant.TabID.TAB_EYE.equals(getIntent().getStringExtra("jump"));
		Intent eyeIntent = new Intent(this, GroupEyeActivity.class);
		if (toEye) {
			//带参数时护眼页直接进入眼保健操
			eyeIntent.putExtra("jump", Constant.TabID.TAB_EYE);
		}
		addTab(Constant.TabID.TAB_MESSAGE, new Intent(this, GroupMessageActivity.class));
		addTab(Constant.TabID.TAB_REMIND, new Intent(this, GroupRemindActivity.class));
		addTab(Constant.TabID.TAB_EYE, eyeIntent);

		eyebutton = (RadioButton) findViewById(R.main.eye);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.main.radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.main.message:
					tabHost.setCurrentTabByTag(Constant.TabID.TAB_MESSAGE);
					break;
				case R.main.remind:
					tabHost.setCurrentTabByTag(Constant.TabID.TAB_REMIND);
					break;
				case R.main.eye:
					tabHost.setCurrentTabByTag(Constant.TabID.TAB_EYE);
					break;
				}
			}
		});
		if (toEye) {
			eyebutton.setChecked(true);
		}
	}

	private void addTab(String tag, Intent intent) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag).setContent(intent));
	}
}
