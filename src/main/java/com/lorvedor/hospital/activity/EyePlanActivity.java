/*
 * Serves as the eye section's menu: three text buttons share one click listener that swaps the
 * parent BaseGroup to the exercise intro, the colour test or the eyesight test start screen. On
 * creation it clears the jump parameter that the child screens set, so this root screen holds no
 * back target. As on the other eye screens, the back key is left unconsumed.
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

public class EyePlanActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogActivity.setParent(getParent());
		setContentView(R.layout.eyeplan);
		GroupControl.clearJumpParam();
		UiControl.setTitle(this, R.string.eyeplan_title);
		TextView eyesight=(TextView) findViewById(R.eyeplan.eyesight);
		TextView exercise=(TextView) findViewById(R.eyeplan.exercise);
		TextView colortest=(TextView) findViewById(R.eyeplan.colortest);
		listener(colortest);
		listener(exercise);
		listener(eyesight);
	}
	private void listener(View view){
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// The exercise and colour test screens are switched in under the id "eyeplan",
				// while the eyesight start screen uses "eyeteststart", the same id
				// EyeTestStarActivity passes when it opens the test itself.
				case R.eyeplan.exercise:
					BaseGroup parent=(BaseGroup) getParent();
					Intent intent=new Intent(EyePlanActivity.this.getParent(),EyeActivity.class);
					parent.switchView(intent,"eyeplan",-1,-1);
					break;
				case R.eyeplan.colortest:
					BaseGroup parent1=(BaseGroup) getParent();
					Intent intent1=new Intent(EyePlanActivity.this,ColoreTestActivity.class);
					
					parent1.switchView(intent1,"eyeplan",-1,-1);
					break;
				case R.eyeplan.eyesight:
					BaseGroup parent2=(BaseGroup) getParent();
					Intent intent2=new Intent(EyePlanActivity.this,EyeTestStarActivity.class);
					parent2.switchView(intent2,"eyeteststart",-1,-1);
					break;
				default:
					break;
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
