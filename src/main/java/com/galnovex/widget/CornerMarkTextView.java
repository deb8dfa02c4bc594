/*
 * A text label with a corner badge image, built as a RelativeLayout holding a TextView and an
 * ImageView taken from an inflated layout. init reads textColor, textSize, paddingLeft,
 * paddingRight and src from the XML attributes and applies them to the inner views, then zeroes
 * this container's own horizontal padding. On the first setLayoutParams, setup moves the requested
 * width and height onto the text view and makes the container wrap its content. Measuring then
 * takes the text view's size, and layout pins the badge to the bottom-right corner. The badge is
 * visible only while the drawable state contains state_checked.
 */
package com.galnovex.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CornerMarkTextView extends RelativeLayout {
	TextView tv;
	ImageView iv;
	/**
	 * Single-entry array holding the state_checked attribute, which onCreateDrawableState looks
	 * for.
	 */
	private static final int[] CHECK_STATE = new int[] {
			android.R.attr.state_checked };
	public CornerMarkTextView(Context context) {
		super(context);
		init(context, null);
	}

	public CornerMarkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);

	}

	public CornerMarkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
	/**
	 * getIndexCount is 1 only when a value for the one requested attribute is found. Otherwise
	 * null is returned and the inflated text colour stays. The TypedArray is recycled on both
	 * paths.
	 */
	protected ColorStateList getAttrTextColor(Context context,
			AttributeSet attrs) {
		TypedArray res = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.textColor });
		// get attribute
		ColorStateList color = null;
		if (res.getIndexCount() == 1)
			color = res.getColorStateList(res.getIndex(0));
		res.recycle();
		return color;
	}

	/**
	 * Returns pixels. Example: "14sp" at a scaled density of 2 gives 28. The default is the inner
	 * text size, so an absent attribute keeps it unchanged.
	 */
	protected int getAttrTextSize(Context context, AttributeSet attrs,
			int defaultSize) {
		TypedArray res = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.textSize });
		//get attribute
		int size = defaultSize;
		if (res.getIndexCount() == 1)
			size = res
					.getDimensionPixelSize(res.getIndex(0), defaultSize);
		res.recycle();
		return size;
	}

	/**
	 * Same pattern as the text size. The padding goes to the TextView, and init later zeroes the
	 * container's own left and right padding.
	 */
	protected int getAttrPaddingLeft(Context context, AttributeSet attrs,
			int defaultSize) {
		//get attribute
		TypedArray res = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.paddingLeft });
		int size = defaultSize;
		if (res.getIndexCount() == 1)
			size = res
					.getDimensionPixelSize(res.getIndex(0), defaultSize);
		res.recycle();
		return size;
	}

	protected int getAttrPaddingRight(Context context, AttributeSet attrs,
			int defaultSize) {
		//get attribute
		TypedArray res = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.paddingRight });
		int size = defaultSize;
		if (res.getIndexCount() == 1)
			size = res
					.getDimensionPixelSize(res.getIndex(0), defaultSize);
		res.recycle();
		return size;
	}

	/**
	 * Returns null when src is absent, leaving the badge without an image.
	 */
	protected Drawable getAttrImageSrc(Context context, AttributeSet attrs) {
		TypedArray res = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.src });
		//get attribute
		Drawable drawable = null;
		if (res.getIndexCount() == 1)
			drawable = res.getDrawable(res.getIndex(0));
		res.recycle();
		return drawable;
	}
	protected void init(Context context, AttributeSet attrs) {
		// The inflated group is only a source: both children are moved out of it with their own
		// layout params, and tv is added before iv so the badge draws on top.
		ViewGroup vg = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.widget_selector_item, this, false);
		tv = (TextView) vg.findViewById(R.id.text);
		iv = (ImageView) vg.findViewById(R.id.selected);
		vg.removeView(tv);
		vg.removeView(iv);
		addView(tv,tv.getLayoutParams());
		addView(iv,iv.getLayoutParams());
		ColorStateList textColor = getAttrTextColor(context, attrs);
		if (textColor != null)
			tv.setTextColor(textColor);
		// The size read from attributes is already in pixels, hence COMPLEX_UNIT_PX.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getAttrTextSize(context,
				attrs, (int) tv.getTextSize()));
		tv.setPadding(getAttrPaddingLeft(context, attrs, tv.getPaddingLeft()),
				tv.getPaddingTop(),
				getAttrPaddingRight(context, attrs, tv.getPaddingRight()),
				tv.getPaddingBottom());
		this.setPadding(0, this.getPaddingTop(), 0, this.getPaddingBottom());
		iv.setImageDrawable(getAttrImageSrc(context, attrs));
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}
	/**
	 * Makes the layout-params swap in setup happen only once.
	 */
	boolean isSetup = false;

	/**
	 * Example: declared 80dp by 40dp makes the text view that size while the container becomes
	 * wrap_content. The params objects are changed in place.
	 */
	protected void setup() {
		if (!isSetup) {
			tv.setMinWidth(getSuggestedMinimumWidth());
			tv.setMinHeight(getSuggestedMinimumHeight());
			ViewGroup.LayoutParams vp = this.getLayoutParams();
			ViewGroup.LayoutParams vpChild = tv.getLayoutParams();
			vpChild.width = vp.width;
			vpChild.height = vp.height;
			vp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			vp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			isSetup = true;
		}
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		setup();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Example: a 100 by 40 px container with a 20 by 20 badge places the badge at x=80, y=20.
		iv.setX(right - left - iv.getWidth());
		iv.setY(bottom - top - iv.getHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The container takes exactly the text view's measured size, so the badge never enlarges
		// it.
		setMeasuredDimension(tv.getMeasuredWidth(), tv.getMeasuredHeight());
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Badge visibility is recomputed whenever the drawable state is rebuilt. iv is null if
		// this runs before init has assigned it.
		int[] states = super.onCreateDrawableState(extraSpace); //得到系统的state

		boolean hasAdd = false;
		for (int j = 0; j < states.length; j++)
			//查找当前的view是否包含选中状态
			if (states[j] == CHECK_STATE[0]) {
				hasAdd = true;
				break;
			}
		if (iv != null)
			iv.setVisibility(hasAdd == false ? View.GONE : View.VISIBLE);//仅在选中状态下显示角标

		return states;
	}

}
