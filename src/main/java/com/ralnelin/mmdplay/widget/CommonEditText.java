/*
 * Builds a labelled single-line input from one inflated layout. The attribute constructor finds
 * the text field, optional icon and optional left label, applies the declared attributes in a
 * single pass, then recycles the array. Every later call is forwarded to the inner EditText, so
 * text, selection, IME options, focus order, watchers and enabled state all live on that one
 * child.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnelin.mmdplay.R;

public class CommonEditText extends RelativeLayout {

	private EditText editText;
	private ImageView imageView;
	private TextView leftText;

	/**
	 * Inflates nothing, so every field stays null; the methods below need the attribute
	 * constructor.
	 */
	public CommonEditText(Context context) {
		super(context);
	}

	public CommonEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.weight_common_edittext, this,
				true);
		editText = (EditText) view.findViewById(R.id.edittext);
		imageView = (ImageView) view.findViewById(R.id.imageview);
		leftText = (TextView) view.findViewById(R.id.tv_left);

		// Turning off long-press and selection keeps the copy and select-all actions from opening.
		editText.setLongClickable(false);
		editText.setTextIsSelectable(false);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CommonEditText);
		// A missing icon attribute returns the default -1, and the icon is then removed from
		// layout rather than shown empty.
		int imageId = array.getResourceId(4, -1);
		if (imageId == -1) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setImageResource(imageId);
		}

		// A resource reference gives a positive id and is loaded from resources; otherwise
		// getString gives the literal, or null when the attribute is absent, which leaves no hint.
		int hintResId = array.getResourceId(0, 0);
		editText.setHint(hintResId > 0 ? getResources().getText(hintResId)
				: array.getString(0));

		int textResId = array.getResourceId(5, 0);
		editText.setText(textResId > 0 ? getResources().getText(textResId)
				: array.getString(5));

		// The label is hidden only when it is neither a resource nor a non-empty literal.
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
		
		// Runs for every type, including when no branch below matches and the layout's own input
		// type is kept.
		editText.setSingleLine();
		if (editType == 1) {
			// 电话
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if (editType == 2) {
			// 密码
			editText.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			// This sets the text class with the password variation, so the keyboard treats the
			// field as a text password.
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else if (editType == 3) {
			// 普通文本
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		} else if (editType == 4) {
			// 数字
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		// setFilters replaces any filters from the layout; with 11, typing or pasting stops at 11
		// characters.
		int maxLength = array.getInt(3, -1);
		if (maxLength != -1) {
			editText.setFilters(new InputFilter.LengthFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
		
		// getDimension already converts dp or sp to pixels, so the size is set as PX: 14sp at
		// scale 2 becomes 28px and is not scaled twice.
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
	 * The index must lie between 0 and the text length, or EditText throws
	 * IndexOutOfBoundsException.
	 */
	public void setEditSelection(int index) {
		editText.setSelection(index);
	}

	public void setImeOptions(int index) {
		editText.setImeOptions(index);
	}

	public void addTextWatcher(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}

	public void setNextFocusForward(int id) {
		editText.setNextFocusForwardId(id);
	}

	/**
	 * Disabling the layout does not disable its children, so the state is copied to the field.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		editText.setEnabled(enabled);
	}

	public ImageView getImageview() {
		return imageView;
	}

	
}
