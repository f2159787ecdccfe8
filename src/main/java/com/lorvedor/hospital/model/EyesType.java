/*
 * Holds one page of eye content as three Android resource ids: an image drawable, a title string
 * and a content string. getEyesData builds six such pages, first to sixth, in display order; it is
 * an instance method but reads none of the receiver's fields.
 */
package com.lorvedor.hospital.model;

import com.lorvedor.hospital.R;

import java.util.ArrayList;
import java.util.List;

public class EyesType 
{
	private int eyeImage;
	private int eyeTitle;
	private int eyeContent;

	public int getEyeImage() {
		return eyeImage;
	}
	public void setEyeImage(int eyeImage) {
		this.eyeImage = eyeImage;
	}
	public int getEyeTitle() {
		return eyeTitle;
	}
	public void setEyeTitle(int eyeTitle) {
		this.eyeTitle = eyeTitle;
	}
	public int getEyeContent() {
		return eyeContent;
	}
	public void setEyeContent(int eyeContent) {
		this.eyeContent = eyeContent;
	}

	public List<EyesType> getEyesData() 
	{
		List<EyesType> list = new ArrayList<EyesType>();
		
		// Each page gets a fresh object assigned to the same variable, so the six list entries are
		// distinct and a later setter on one leaves the others unchanged.
		EyesType et = new EyesType();
		et.setEyeImage(R.drawable.fristimage);
		et.setEyeTitle(R.string.onepage);
		et.setEyeContent(R.string.onewords);
		list.add(et);
		
		et = new EyesType();
		et.setEyeImage(R.drawable.secondimage);
		et.setEyeTitle(R.string.twopage);
		et.setEyeContent(R.string.twowords);
		list.add(et);
		
		et = new EyesType();
		et.setEyeImage(R.drawable.thirdimage);
		et.setEyeTitle(R.string.threepage);
		et.setEyeContent(R.string.threewords);
		list.add(et);
		
		et = new EyesType();
		et.setEyeImage(R.drawable.fourthimage);
		et.setEyeTitle(R.string.fourpage);
		et.setEyeContent(R.string.fourwords);
		list.add(et);
		
		et = new EyesType();
		et.setEyeImage(R.drawable.fifthimage);
		et.setEyeTitle(R.string.fivepage);
		et.setEyeContent(R.string.fivewords);
		list.add(et);
		
		et = new EyesType();
		et.setEyeImage(R.drawable.sixthimage);
		et.setEyeTitle(R.string.sixpage);
		et.setEyeContent(R.string.sixwords);
		list.add(et);
		return list;
	}
}
