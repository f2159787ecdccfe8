/*
 * Hosts the message screens in a BaseGroup: it loads the shared group layout, binds the inherited
 * flipper field and opens MessageActivity under the id "message".
 */
package com.lorvedor.hospital.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.ui.CustomViewFlipper;
import com.lorvedor.hospital.util.BaseGroup;

/**
 * 信息中心
 */
public class GroupMessageActivity extends BaseGroup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group);
		
		flipper = (CustomViewFlipper) findViewById(R.group.flipper);
		
		Intent intent = new Intent(this, MessageActivity.class);
		
		switchView(intent,"message", -1, -1);
	}
}
