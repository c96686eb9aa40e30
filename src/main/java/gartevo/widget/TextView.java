/*
 * Extends the platform text view so XML attributes and text appearance styles can set a custom
 * typeface by name and switch an all-caps transformation on or off. The attribute constructors and
 * setTextAppearance all read the same styleable and pass it to applyStyledAttributes, which sends
 * the font to setFont and the caps flag to the transformation method. Null text becomes an empty
 * string, and measuring adds height when the font's line spacing exceeds the view's line height.
 */
package gartevo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import gartevo.lib.R;
import gartevo.text.method.AllCapsTransformationMethod;
import gartevo.utils.CustomTypeface;

public class TextView extends android.widget.TextView 
{
	//------------------------------------------------------------------------
	//	constructors
	//------------------------------------------------------------------------
	public TextView(Context context) 
	{
		// Without an attribute set nothing is read, so font and caps keep their defaults until
		// setFont or setTextAppearance is called.
		super(context);
	}

	public TextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init(attrs);
	}

	public TextView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init(attrs);
	}	

	protected void init(AttributeSet attrs)
	{
		TypedArray sa = getContext().obtainStyledAttributes(attrs, R.styleable.TextView);
		applyStyledAttributes(sa);
		sa.recycle();		
	}


	//------------------------------------------------------------------------
	//	ovveride methods
	//------------------------------------------------------------------------
	@Override
	public void setTextAppearance(Context context, int resid) 
	{
		super.setTextAppearance(context, resid);
	
		// This reads this class's own styleable from the appearance resource, so an appearance
		// that omits toUpperCase turns caps off again.
		TypedArray sa = context.obtainStyledAttributes(resid, R.styleable.TextView);
        applyStyledAttributes(sa);
		sa.recycle();
	}
	
	protected void applyStyledAttributes(TypedArray styledAttributes)
	{
		String fontName = styledAttributes.getString(R.styleable.TextView_font);
        // A missing or empty font name leaves the current typeface untouched.
        if (fontName != null && !fontName.equals(""))
            setFont(fontName);
        
		_textAllCaps = styledAttributes.getBoolean(R.styleable.TextView_toUpperCase, false);        
		// When the flag is false, only an all-caps transformation is removed; any other
		// transformation is kept.
		if (_textAllCaps)
			setTransformationMethod(new AllCapsTransformationMethod(getContext()));
		else if (getTransformationMethod() instanceof AllCapsTransformationMethod)
			setTransformationMethod(null);
	}

	public void setFont(String fontName)
	{
        // When the lookup returns null nothing changes, and getFont keeps reporting the previous
        // name.
        Typeface tf = CustomTypeface.getTypeface(getContext(), fontName);
        if (tf != null) 
        {
        	_font = fontName;
        	setTypeface(tf);
    		setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
	}
	
	public String getFont()	{	return _font;	}
	
	/**
	 * Each of these replaces one side and re-reads the other three from the current padding.
	 */
	public void setPaddingLeft(int padding)	{	setPadding(padding, this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());	}
	public void setPaddingTop(int padding)	{	setPadding(this.getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());	}
	public void setPaddingRight(int padding)	{	setPadding(getPaddingLeft(), getPaddingTop(), padding, getPaddingBottom());	}
	public void setPaddingBottom(int padding)	{	setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), padding);	}

	@Override
	public void setText(CharSequence text, BufferType type) 
	{
		if (text == null) text = "";
		super.setText(text, type);
	}

	// sets the first non-null text
	public void setText(CharSequence... text)
	{
		for (CharSequence t : text)
		{
			if (t != null)
			{
				// A single argument binds to the one-argument setText, not to this varargs form,
				// so there is no recursion. If every argument is null, or none is given, the text
				// stays as it was.
				setText(t);
				break;
			}
		}
	}

	// sets the first non-null text with the given buffer type
	public void setText(BufferType type, CharSequence... text)
	{
		for (CharSequence t : text)
		{
			if (t != null)
			{
				setText(t, type);
				break;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// getFontMetricsInt(null) gives the font's recommended line spacing. When the line height
		// is smaller, for example 30 against 24, the 6 px difference is added to the measured
		// height.
		int fontHeight = getPaint().getFontMetricsInt(null);
		int lineHeight = getLineHeight();
		int dif = (fontHeight - lineHeight);
		if (dif > 0) {
			setMeasuredDimension(getMeasuredWidth(),
					getMeasuredHeight() + dif);
		}
	}
	//------------------------------------------------------------------------
	//	attributes
	//------------------------------------------------------------------------
	protected String _font = null;
	protected boolean _textAllCaps = false;
}
