/*
 * Builds a labelled single-line input without an icon. The attribute constructor inflates its
 * layout, reads the CommonEditText attribute set (index 4 is never read here), applies it to the
 * inner field and the left label, and recycles the array. Every later call forwards to the inner
 * EditText.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnelin.mmdplay.R;

public class CommonEditText2 extends RelativeLayout {
	
	private EditText editText;
	private TextView leftText;

	/**
	 * Inflates nothing, so both fields stay null and the methods below need the attribute
	 * constructor.
	 */
	public CommonEditText2(Context context) {
		super(context);
	}

	public CommonEditText2(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.weight_common_edittext2, this,
				true);
		editText = (EditText) view.findViewById(R.id.edittext);
		leftText = (TextView) view.findViewById(R.id.tv_left);

		editText.setLongClickable(false);//禁止复制、全选等功能   
		editText.setTextIsSelectable(false);  
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CommonEditText);

		// A positive id means a resource reference to load; otherwise the literal is used, and an
		// absent attribute gives null, so no hint.
		int hintResId = array.getResourceId(0, 0);
		editText.setHint(hintResId > 0 ? getResources().getText(hintResId)
				: array.getString(0));

		int textResId = array.getResourceId(5, 0);
		editText.setText(textResId > 0 ? getResources().getText(textResId)
				: array.getString(5));

		// The label stays visible only for a resource or a non-empty literal.
		int leftTextId = array.getResourceId(2, 0);
		if(leftTextId > 0) {
			leftText.setText(getResources().getText(leftTextId));
		} else {
			if(TextUtils.isEmpty(array.getString(2))) {
				leftText.setVisibility(View.GONE);
			} else {
				leftText.setText(array.getString(2));
			}
		}

		int editType = array.getInt(1, -1);
		
		// Single-line is set before the type branches, so it also applies when the type is missing
		// and no branch matches.
		editText.setSingleLine();
		if (editType == 1) {
			// 电话
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if (editType == 2) {
			// 密码
			editText.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			// The text class with the password variation is set; the transformation method is
			// applied first.
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else if (editType == 3) {
			// 普通文本
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		} else if (editType == 4) {
			// 数字
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		// The single LengthFilter replaces every filter from the layout; the default -1 leaves
		// them untouched.
		int maxLength = array.getInt(3, -1);
		if (maxLength != -1) {
			editText.setFilters(new InputFilter.LengthFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
		
		// The value is already in pixels, hence PX; 16sp at scale 1.5 gives 24px.
		float textSize = array.getDimension(6, -1);
		if(textSize != -1){
			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		}

		array.recycle();
	}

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

	/**
	 * The index must lie within 0 and the text length, or EditText throws
	 * IndexOutOfBoundsException.
	 */
	public void setEditSelection(int index) {
		editText.setSelection(index);
	}

	public void setImeOptions(int index) {
		editText.setImeOptions(index);
	}

	public void setNextFocusForward(int id) {
		editText.setNextFocusForwardId(id);
	}

	/**
	 * The state is copied to the field, since disabling this group does not disable its children.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		editText.setEnabled(enabled);
	}
}
