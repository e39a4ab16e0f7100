/*
 * Builds a row with left and right images, left and right labels and a divider line, all driven by
 * the CommonTextItem attribute set read once in the constructor. A missing image attribute or
 * empty text removes that child with GONE; the divider flag hides the line with INVISIBLE, keeping
 * its space. It has no setters, so the row is fixed after construction.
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

public class CommonTextItem3 extends LinearLayout {

	
	private ImageView rightImage;
	private ImageView leftImage;
	private TextView leftText;
	private TextView rightText;
	private View line;
	

	/**
	 * Inflates nothing, so no child view is found or configured.
	 */
	public CommonTextItem3(Context context) {
		super(context);
	}

	public CommonTextItem3(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.widget_common_text3, this,
				true);
		rightImage = (ImageView) view.findViewById(R.id.iv_right);
		leftImage = (ImageView) view.findViewById(R.id.iv_left);
		leftText = (TextView) view.findViewById(R.id.tv_left);
		rightText = (TextView) view.findViewById(R.id.tv_right);
		line = view.findViewById(R.id.view_line);
		
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CommonTextItem);
		

		// Each image attribute defaults to -1 when absent, which removes that image.
		int rightImageId = array.getResourceId(3, -1);
		if (rightImageId == -1) {
			rightImage.setVisibility(View.GONE);
		} else {
			rightImage.setImageResource(rightImageId);
		}
		
		int leftImageId = array.getResourceId(1, -1);
		if (leftImageId == -1) {
			leftImage.setVisibility(View.GONE);
		} else {
			leftImage.setImageResource(leftImageId);
		}
		
		// getString also resolves a string resource, so both literals and references show here.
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
		
		// True hides the divider but keeps its height, because INVISIBLE still takes layout space.
		boolean bool = array.getBoolean(0, false);
		line.setVisibility(bool?View.INVISIBLE:View.VISIBLE);
		
		array.recycle();
	}

	/**
	 * Inflates nothing, like the one-argument constructor.
	 */
	public CommonTextItem3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	

}
