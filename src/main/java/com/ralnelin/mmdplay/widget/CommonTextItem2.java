/*
 * Builds the same row as the first item type from its own layout and the CommonTextItem attribute
 * set. Empty text or a missing image attribute removes that child, while the divider flag only
 * makes the line INVISIBLE so its space is kept. hideRightImage and setRightText adjust the row
 * after it is built.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnelin.mmdplay.R;

public class CommonTextItem2 extends LinearLayout {

	
	private ImageView rightImage;
	private TextView leftText;
	private TextView rightText;
	private View line;
	

	/**
	 * Inflates nothing, so every field stays null for the setters below.
	 */
	public CommonTextItem2(Context context) {
		super(context);
	}

	public CommonTextItem2(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.widget_common_text2, this,
				true);
		rightImage = (ImageView) view.findViewById(R.id.iv_right);
		leftText = (TextView) view.findViewById(R.id.tv_left);
		rightText = (TextView) view.findViewById(R.id.tv_right);
		line = view.findViewById(R.id.view_line);
		
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CommonTextItem);
		

		// A missing image attribute returns -1 and the image leaves the layout.
		int rightImageId = array.getResourceId(3, -1);
		if (rightImageId == -1) {
			rightImage.setVisibility(View.GONE);
		} else {
			rightImage.setImageResource(rightImageId);
		}
		
		String leftStr = array.getString(2);
		if(TextUtils.isEmpty(leftStr)){
			leftText.setVisibility(View.GONE);
		}else{
			leftText.setText(leftStr);
		}
		
		String rightStr = array.getString(4);
		if(TextUtils.isEmpty(rightStr)){
			rightText.setVisibility(View.GONE);
		}else{
			rightText.setText(rightStr);
		}
		
		// True hides the divider with INVISIBLE, so the row keeps the line's height.
		boolean bool = array.getBoolean(0, false);
		line.setVisibility(bool?View.INVISIBLE:View.VISIBLE);
		
		array.recycle();
	}
	
	/**
	 * GONE also frees the image's space for the right label.
	 */
	public void hideRightImage(){
		rightImage.setVisibility(View.GONE);
	}
	
	/**
	 * Forces the label visible even if the constructor hid it; a colour id of 0 leaves its colour
	 * unchanged.
	 */
	public void setRightText(String text,int textColorResId){
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(text);
		if(textColorResId != 0)
			rightText.setTextColor(getResources().getColor(textColorResId));
	}

	/**
	 * Inflates nothing, as with the one-argument constructor.
	 */
	public CommonTextItem2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	

}
