/*
 * Follows the same container pattern for reminders: it loads the group layout, binds the inherited
 * flipper, then switches in RemindActivity under the id "remind".
 */
package com.lorvedor.hospital.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.ui.CustomViewFlipper;
import com.lorvedor.hospital.util.BaseGroup;

/**
 * 用药提醒
 */
public class GroupRemindActivity extends BaseGroup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group);
		
		flipper = (CustomViewFlipper) findViewById(R.group.flipper);
		
		Intent intent = new Intent(this, RemindActivity.class);
		
		switchView(intent, "remind", -1, -1);
	}
}
