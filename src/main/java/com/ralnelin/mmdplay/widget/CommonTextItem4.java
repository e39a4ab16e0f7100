/*
 * Builds a row with left and right labels, a right image and a divider line from the
 * CommonTextItem attribute set. Missing attributes remove their child with GONE, and the divider
 * flag makes the line INVISIBLE. Setters later re-show the right label or image, and getRightText
 * reads the label back, so the row can act as a simple value display.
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

public class CommonTextItem4 extends LinearLayout {

	
	private ImageView rightImage;
	private TextView leftText;
	private TextView rightText;
	private View line;
	

	/**
	 * Inflates nothing, so the fields stay null and every setter needs the attribute constructor.
	 */
	public CommonTextItem4(Context context) {
		super(context);
	}

	public CommonTextItem4(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.widget_common_text4, this,
				true);
		rightImage = (ImageView) view.findViewById(R.id.iv_right);
		leftText = (TextView) view.findViewById(R.id.tv_left);
		rightText = (TextView) view.findViewById(R.id.tv_right);
		line = view.findViewById(R.id.view_line);
		
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CommonTextItem);
		

		// The default -1 marks a missing image, which is then removed from layout.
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
		
		// True makes the divider INVISIBLE, keeping the row height the same.
		boolean bool = array.getBoolean(0, false);
		line.setVisibility(bool?View.INVISIBLE:View.VISIBLE);
		
		array.recycle();
	}
	
	/**
	 * Visible again even if hidden at construction; a colour id of 0 keeps the current colour.
	 */
	public void setRightText(String text,int textColorResId){
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(text);
		if(textColorResId != 0)
			rightText.setTextColor(getResources().getColor(textColorResId));
	}

	/**
	 * Undoes the GONE set in the constructor when no image attribute was given.
	 */
	public void setRightImage(int resId) {
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setImageResource(resId);
	}

	/**
	 * Gives "" when the label was never set, since TextView holds empty text by default.
	 */
	public String getRightText(){
		return rightText.getText().toString();
	}

	/**
	 * Inflates nothing, like the one-argument constructor.
	 */
	public CommonTextItem4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	

}
