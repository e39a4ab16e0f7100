/*
 * Builds a search field with an optional left icon and a right icon that clears the text. A
 * watcher installed on the inner EditText shows the right icon only while the field holds text,
 * and clicking that icon empties the field, which in turn hides it. Attributes are applied once in
 * the constructor; afterwards every call forwards to the inner EditText.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnelin.mmdplay.R;

public class CommonSearchView extends RelativeLayout {

	/**
	 * Package-private, unlike the image fields.
	 */
	EditText editText;
	private ImageView leftImage;
	private ImageView rightImage;
	

	public CommonSearchView(Context context) {
		super(context);
	}

	public CommonSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.weight_common_search, this,
				true);
		editText = (EditText) view.findViewById(R.id.et_search);
		leftImage = (ImageView)view.findViewById(R.id.iv_left);
		rightImage = (ImageView) view.findViewById(R.id.iv_right);
		editText.setLongClickable(false);//禁止复制、全选等功能   
		editText.setTextIsSelectable(false);  
		// The watcher field is already set here, because instance initializers run before the
		// constructor body.
		editText.addTextChangedListener(textWatcher);
		// INVISIBLE keeps the icon's space, so the text width does not jump when it appears.
		rightImage.setVisibility(View.INVISIBLE);
		rightImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Triggers the watcher, which sees empty text and hides this icon again.
				editText.setText("");
			}
		});
		
		
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CommonSearchView);
		
		// The default -1 means no left icon attribute, so the icon leaves the layout.
		int leftImageId = array.getResourceId(1, -1);
		if(leftImageId == -1){
			leftImage.setVisibility(View.GONE);
		}else{
			leftImage.setImageResource(leftImageId);
		}
		
		
		// This can override the INVISIBLE set above with GONE when no right icon is declared.
		int rightImageId = array.getResourceId(3, -1);
		if (rightImageId == -1) {
			rightImage.setVisibility(View.GONE);
		} else {
			rightImage.setImageResource(rightImageId);
		}

		int hintResId = array.getResourceId(0, 0);
		editText.setHint(hintResId > 0 ? getResources().getText(hintResId)
				: array.getString(0));

		// The watcher is already registered, so non-empty initial text makes the clear icon
		// visible at once.
		int textResId = array.getResourceId(4, 0);
		editText.setText(textResId > 0 ? getResources().getText(textResId)
				: array.getString(4));

		
		// The single LengthFilter replaces every filter from the layout; the default -1 keeps
		// them.
		int maxLength = array.getInt(2, -1);
		if (maxLength != -1) {
			editText.setFilters(new InputFilter.LengthFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
		
		// Already converted to pixels, so it is set as PX to avoid scaling twice.
		float textSize = array.getDimension(5, -1);
		if(textSize != -1){
			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		}

		array.recycle();
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// TextUtils.isEmpty treats null and "" alike, so either hides the icon.
			if (TextUtils.isEmpty(s)) {
				rightImage.setVisibility(View.INVISIBLE);
			} else {
				rightImage.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	public Editable getText() {
		return editText.getText();
	}

	public EditText getEdittext() {
		return editText;
	}

	public void setText(int resid) {
		editText.setText(resid);
	}

	public void setText(CharSequence text) {
		editText.setText(text);
	}

	public void setEditSelection(int index) {
		editText.setSelection(index);
	}

	public void setImeOptions(int index) {
		editText.setImeOptions(index);
	}

	/**
	 * Adds to the built-in watcher; both run on each change.
	 */
	public void addTextWatcher(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}

	

	public void setNextFocusForward(int id){
		editText.setNextFocusForwardId(id);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		editText.setEnabled(enabled);
	}
}
