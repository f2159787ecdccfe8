/*
 * Shows a list of sounds, each with one check box, and lets a tap on a row or its box pick, play
 * or clear a sound. The constructor loads every item's resource into one SoundPool, stores the
 * returned sound id on the item, and checks the item whose resource matches the saved "soundID"
 * preference. setMusic stops the last stream. It then either plays the tapped item and saves it as
 * the only checked one, or unchecks it, and redraws the list. release frees the pool.
 */
package com.lorvedor.hospital.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.model.MusicBean;

import java.util.HashMap;
import java.util.List;

public class MusicAdapter extends BaseAdapter 
{
	private Context context;
	private List<MusicBean> list;
	private SharedPreferences sharePre;
	private SoundPool sound;
	/**
	 * Stream id returned by the last play call, 0 before any play; setMusic stops it before
	 * changing the choice, and stopping a stream that is not playing has no effect.
	 */
	private int returnid = 0;
	/**
	 * Checked state by list position, filled for every position in the constructor so getView can
	 * unbox it without a null.
	 */
	private HashMap<Integer, Boolean> isCheckedMap = new HashMap<Integer, Boolean>();
	
	public MusicAdapter(Context context,List<MusicBean> list)
	{
		this.context = context;
		sharePre = context.getSharedPreferences("remind", Context.MODE_PRIVATE);
		sound = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
		
		 //读取本地id值
		 int soundId = sharePre.getInt("soundID", 0);
		
		 this.list = list;
		 
		 //装载音频文件
		 for(int i=0;i<list.size();i++)
		 {			 
			list.get(i).setId(sound.load(context, list.get(i).getResources(), 5));
			
			//已保存的铃声被选中
			if(soundId == list.get(i).getResources())
			{
				isCheckedMap.put(i, true);
			}
			else
			{
				isCheckedMap.put(i, false);
			}
		 }
	} 
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
 	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.list_music_item, null);
		
		CheckBox check = (CheckBox)view.findViewById(R.id.check_music);
	    TextView name = (TextView)view.findViewById(R.id.text_music);
	    name.setText(list.get(position).getName());
	    check.setChecked(isCheckedMap.get(position));
	    
	    check.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View v) {	  
	    		setMusic(position);
			}
		}); 
	    
	    view.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View v) {
	    		setMusic(position);
			}
		});
	    return view;
	}
	
	/**
	 * 点击的时候执行，播放音频或者停止音频
	 * @param position
	 */
	private void setMusic(int position)
	{
		sound.stop(returnid);		
		
		//write selection to sharedPreferences
		if(!isCheckedMap.get(position))
		{
			//play sound
			returnid = sound.play(list.get(position).getId(), 1, 1,0, 0, 1);
			SharedPreferences.Editor editor = sharePre.edit();
			editor.putInt("soundID", list.get(position).getResources());
			editor.putString("text_eye", list.get(position).getName());
			editor.commit();
			
			for(int i=0;i<list.size();i++)
			{
				isCheckedMap.put(i, false);
			}
			isCheckedMap.put(position, true);
		}
		else {
			sound.stop(returnid);
			isCheckedMap.put(position, false);
		}

		notifyDataSetChanged();
	}

	/**
	 * 释放音频资源
	 */
	public void release()
	{
		sound.release();
	}
}
