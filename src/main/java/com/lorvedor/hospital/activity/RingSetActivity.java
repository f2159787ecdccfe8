/*
 * Lets the user pick a reminder sound inside a BaseGroup. The first row selects the eye-exercise
 * track and saves it at once to the "remind" preferences. The second row shows a list of three
 * sounds backed by a MusicAdapter. The "eye" extra from the launching intent decides which row
 * starts checked. The adapter is released whenever it is replaced and when the activity is
 * destroyed.
 */
package com.lorvedor.hospital.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.adapter.MusicAdapter;
import com.lorvedor.hospital.model.MusicBean;
import com.lorvedor.hospital.util.BaseGroup;
import com.lorvedor.hospital.util.GroupControl;
import com.lorvedor.hospital.util.UiControl;

import java.util.ArrayList;
import java.util.List;

public class RingSetActivity extends BaseGroup implements View.OnClickListener {
	private RelativeLayout reltivee_one, reltivee_two;
	private ImageView imageone, imagetwo;
	private String ret_text = "";
	/**
	 * Stays null until loadData first runs, which is why onClick checks it before hiding the list.
	 */
	private ListView list_music;
	private MusicAdapter musicAdapter;
	private List<MusicBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ringset);
		Intent intentBack = new Intent(RingSetActivity.this,
				RemindActivity.class);
		intentBack.putExtra("clearWhichList", "sdfghsgjdfd");
		// Back jumps to RemindActivity under the "remind" key, with a fixed clearWhichList marker
		// string.
		GroupControl.setJumpParam(this, "remind", intentBack);
		// init must run before registrationComponent and the selection below, because both use the
		// views it looks up.
		init();
		registrationComponent();
		// 获取设置的值
		if (getIntent().getExtras().getString("eye").equals("眼保健操")) {
			ret_text = "眼保健操";
			imageone.setVisibility(View.VISIBLE);
		} else {
			ret_text = "提醒声音";
			loadData();
			imagetwo.setVisibility(View.VISIBLE);
		}

	}

	private void registrationComponent() {
		reltivee_one.setOnClickListener(this);
		reltivee_two.setOnClickListener(this);
	}

	private void init() {
		UiControl.setTitleBackRemind(this, R.string.set_remind_sound);

		reltivee_one = (RelativeLayout) findViewById(R.id.reltivee_one);
		reltivee_two = (RelativeLayout) findViewById(R.id.reltivee_two);
		imageone = (ImageView) findViewById(R.id.imageone);
		imagetwo = (ImageView) findViewById(R.id.imagetwo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reltivee_one:
			if (list_music != null) {
				list_music.setVisibility(View.GONE);
			}
			ret_text = "眼保健操";
			imageone.setVisibility(View.VISIBLE);
			imagetwo.setVisibility(View.INVISIBLE);
			// Only this row writes preferences here. soundID gets the eye track's raw resource id
			// and text_eye gets its label, and both are committed synchronously before the click
			// returns.
			SharedPreferences sharePre = this.getSharedPreferences("remind",
					android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharePre.edit();
			editor.putInt("soundID", R.raw.eye);
			editor.putString("text_eye", "眼保健操");
			editor.commit();
			break;
		case R.id.reltivee_two:
			ret_text = "声音提醒";
			imageone.setVisibility(View.INVISIBLE);
			imagetwo.setVisibility(View.VISIBLE);
			// Picking this row saves nothing by itself. It rebuilds and shows the sound list for a
			// further choice.
			loadData();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is left unhandled here, and all other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// The list and adapter are rebuilt on every call, so tapping the second row again releases
		// the previous adapter.
		list = new ArrayList<MusicBean>();
		MusicBean bean = new MusicBean();
		bean.setName("鸟叫");
		bean.setResources(R.raw.bird);
		list.add(bean);
		MusicBean bean1 = new MusicBean();
		bean1.setName("公鸡鸣叫");
		bean1.setResources(R.raw.chciken);
		list.add(bean1);
		MusicBean bean2 = new MusicBean();
		bean2.setName("钟声");
		bean2.setResources(R.raw.bell);
		list.add(bean2);

		list_music = (ListView) findViewById(R.id.list_music);
		list_music.setVisibility(View.VISIBLE);
		if (musicAdapter != null) {
			musicAdapter.release();
		}
		musicAdapter = new MusicAdapter(this, list);
		list_music.setAdapter(musicAdapter);

	}

	@Override
	protected void onDestroy() {
		if (musicAdapter != null) {
			musicAdapter.release();
		}
		super.onDestroy();
	}
}
