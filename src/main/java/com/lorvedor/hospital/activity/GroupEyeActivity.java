/*
 * Hosts the eye screens in a flipper-based BaseGroup and opens the plan menu first, or goes
 * straight to the eye exercise images when launched with any extras.
 */
package com.lorvedor.hospital.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.ui.CustomViewFlipper;
import com.lorvedor.hospital.util.BaseGroup;

public class GroupEyeActivity extends BaseGroup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group);
		
		// The inherited flipper field is bound from the group layout before the first switchView
		// call.
		flipper = (CustomViewFlipper) findViewById(R.group.flipper);
		
		Intent intent = new Intent(this, EyePlanActivity.class);
		String id="eye";
		Bundle bundle = getIntent().getExtras();
		// 带参数启动时直接进入眼保健操页面
		if (bundle != null) {
			intent = new Intent(this, EyeImageActivity.class);
			id="eyeimage";
		}
		switchView(intent, id, -1, -1);
	}
	
}
