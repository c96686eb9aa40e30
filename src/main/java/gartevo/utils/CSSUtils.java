/*
 * Builds a CSS rule for className from an Android text appearance style: font size, color, top and
 * bottom padding, line-spacing multiplier and a font attribute. Each is read by index from one
 * attrs array. A property falls back to the theme's default text appearance when inherit is set
 * and the style lacks it, and is emitted only when a usable value results; sizes come out in px.
 */
package gartevo.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import gartevo.lib.R;

public class CSSUtils {

	@SuppressWarnings("deprecation")
	public static String textApperanceToCSS(Context context, String className,
			int resourceId, boolean inherit) {
		
		String css = className + " {\n";
		
		// The order here fixes the indexes 0 to 5 used by every read below.
		int[] attrs = { android.R.attr.textSize, android.R.attr.textColor,
				android.R.attr.paddingTop, android.R.attr.paddingBottom,
				android.R.attr.lineSpacingMultiplier, R.attr.font };
		
		TypedArray appearance = context.getTheme().obtainStyledAttributes(resourceId,
				attrs);
		// Holds the theme's default textAppearance. It is read only when inherit is set and
		// appearance has no value.
		TypedArray defaultAppearance = context
				.getTheme()
				.obtainStyledAttributes(
						null,
						attrs,
						android.R.attr.textAppearance, 0);
		// -1 marks an absent dimension, while 0 is a real size and still prints.
		int fontSize = appearance.getDimensionPixelSize(0, -1);
		
		if(inherit && (fontSize == -1)) {
			fontSize = defaultAppearance.getDimensionPixelSize(0, -1);
		}
		
		if(fontSize >= 0) {
			css += "\tfont-size:\t\t\t\t" + fontSize + "px;\n";
		}
		
		// 0x01234567 serves as the not-set default; with inherit the fallback is white, so a color
		// line normally follows.
		int color = appearance.getColor(1, 0x01234567);

		if(inherit && (color == 0x01234567)) {
			color = defaultAppearance.getColor(1, Color.WHITE);
		}
		
		if(color != 0x01234567) {
			// Drops the alpha byte and keeps six hex digits. 0xFF336699 and 0x0A336699 both give
			// 336699.
			String hex = String.format("%06x", color & 0xFFFFFF);
			css += "\tcolor:\t\t\t\t#" + hex + ";\n";
		}
		
		int spacingTop = appearance.getDimensionPixelSize(2, -1);
		
		if(inherit && (spacingTop == -1)) {
			spacingTop = defaultAppearance.getDimensionPixelSize(2, -1);
		}
		
		if(spacingTop >= 0) {
			css += "\tpadding-top:\t\t\t\t" + spacingTop + "px;\n";
		}
		
		int spacingBottom = appearance.getDimensionPixelSize(3, -1);
		
		if(inherit && (spacingBottom == -1)) {
			spacingBottom = defaultAppearance.getDimensionPixelSize(3, -1);
		}
		
		if(spacingBottom >= 0) {
			css += "\tpadding-bottom:\t\t\t\t" + spacingBottom+ "px;\n";
		}
		
		float lineSpacing = appearance.getFloat(4, -1);
		
		if(inherit && (lineSpacing < 0)) {
			lineSpacing = defaultAppearance.getFloat(4, -1);
		}
		
		// Zero or negative multipliers are skipped; 1.2 prints as line-height: 1.2, without a
		// unit.
		if(lineSpacing > 0) {
			css += "\tline-height:\t\t\t\t" + lineSpacing + ";\n";
		}
		
		String font = appearance.getString(5);
		
		if(inherit && ((font == null) || font.equals(""))) {
			font = defaultAppearance.getString(5);
		}
		
		if((font != null) && !font.equals("")) {
			css += "\tfont-family:\t\t\t\t" + font + ";\n";
		}
		
		// Both arrays are recycled only after all reads, since a recycled TypedArray can no longer
		// be read.
		appearance.recycle();
		defaultAppearance.recycle();
		
		css += "}\n";
		
		return css;
		
	}

}
