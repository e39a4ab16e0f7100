/*
 * Builds a row with a left label, a right label, an optional right image and a divider line, each
 * shown or removed by XML attributes read once in the constructor. Empty text or a missing image
 * attribute removes that child with GONE. setRightText later shows the right label and can
 * recolour it.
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

public class CommonTextItem extends LinearLayout {

	
	private ImageView rightImage;
	private TextView leftText;
	private TextView rightText;
	private View line;
	

	/**
	 * Inflates nothing, so the fields stay null and setRightText needs the attribute constructor.
	 */
	public CommonTextItem(Context context) {
		super(context);
	}

	public CommonTextItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.widget_common_text, this,
				true);
		rightImage = (ImageView) view.findViewById(R.id.iv_right);
		leftText = (TextView) view.findViewById(R.id.tv_left);
		rightText = (TextView) view.findViewById(R.id.tv_right);
		line = view.findViewById(R.id.view_line);
		
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CommonTextItem);
		

		// A missing image gives the default -1 and the image leaves the layout.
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
		// True removes the divider with GONE, so the row also loses the line's height.
		boolean bool = array.getBoolean(0, false);
		line.setVisibility(bool?View.GONE:View.VISIBLE);
		
		array.recycle();
	}
	
	/**
	 * Makes the label visible even if the constructor hid it; a colour id of 0 keeps the current
	 * colour.
	 */
	public void setRightText(String text,int textColorResId){
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(text);
		if(textColorResId != 0)
			rightText.setTextColor(getResources().getColor(textColorResId));
	}

	/**
	 * Inflates nothing, like the one-argument constructor.
	 */
	public CommonTextItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
}
