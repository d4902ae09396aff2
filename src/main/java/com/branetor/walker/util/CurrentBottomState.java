/*
 * Highlights one of four bottom navigation tabs in an activity. It swaps each tab's top icon
 * between a normal and a pressed drawable, and switches each tab's text between a default colour
 * and a current colour. The caller passes in which tab to highlight. Any exception is swallowed,
 * including the NullPointerException raised when the activity's layout lacks one of the tab views.
 */
package com.branetor.walker.util;

import android.app.Activity;
import android.widget.TextView;

import com.truewmv.walker.R;


public class CurrentBottomState {

	/**
	 * The method below takes its own index parameter, which shadows this field, so the method
	 * neither reads nor updates it.
	 */
	public static int index = 1;

	/**
	 * Index 1 to 4 selects rbHome, rbRecruit, rbInterview or rbFour. Index 0 resets all four text
	 * colours to the default and leaves the icons untouched. Any other value matches no case and
	 * changes nothing.
	 */
	public static void changeBottomButtonsState(Activity context, int index) {
		try {
			// The views are looked up again on every call, and there is no null check. For
			// example, with index 1 and no rbFour in the layout, rb0 to rb2 get their icons, then
			// the rb3 call throws, so all four text colours stay as they were.
			TextView rb0 = (TextView) context.findViewById(R.id.rbHome);
			TextView rb1 = (TextView) context.findViewById(R.id.rbRecruit);
			TextView rb2 = (TextView) context.findViewById(R.id.rbInterview);
			TextView rb3 = (TextView) context.findViewById(R.id.rbFour);

			switch (index) {
			// Only the text colours are reset here, so a pressed icon from an earlier call stays
			// on screen.
			case 0:
				rb0.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));
				rb1.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));
				rb2.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));

				rb3.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));
				break;
			// Every tab is set explicitly, not just the newly selected one, so whichever tab was
			// highlighted before is reset without the method needing to know the previous index.
			case 1:
				rb0.setCompoundDrawablesWithIntrinsicBounds(
						null,
						context.getResources().getDrawable(R.drawable.bottom_one_press),
						null, null);

				rb1.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.bottom_two),
						null, null);

				rb2.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.bottom_three),
						null, null);

				rb3.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.bottom_four),
						null, null);

				rb0.setTextColor(context.getResources().getColor(
						R.color.navigation_current_font_colors));
				rb1.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));
				rb2.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));

				rb3.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));
				break;
			// Same pattern as case 1: only rb1 gets the pressed icon and the current colour.
			case 2:
				rb0.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.bottom_one),
						null, null);
				rb1.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.bottom_two_press),
						null, null);
				rb2.setCompoundDrawablesWithIntrinsicBounds(
						null,
						context.getResources().getDrawable(R.drawable.bottom_three),
						null, null);

				rb3.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.bottom_four),
						null, null);

				rb0.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));
				rb1.setTextColor(context.getResources().getColor(
						R.color.navigation_current_font_colors));
				rb2.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));

				rb3.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));
				break;
			// Only rb2 gets the pressed icon and the current colour.
			case 3:
				rb0.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.bottom_one),
						null, null);
				rb1.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.bottom_two),
						null, null);
				rb2.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.bottom_three_press),
						null, null);

				rb3.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.bottom_four),
						null, null);

				rb0.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));
				rb1.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));
				rb2.setTextColor(context.getResources().getColor(
						R.color.navigation_current_font_colors));

				rb3.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));
				break;
			// Only rb3 gets the pressed icon and the current colour.
			case 4:
				rb0.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.bottom_one),
						null, null);
				rb1.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.bottom_two),
						null, null);
				rb2.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.bottom_three),
						null, null);

				rb3.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.bottom_four_press),
						null, null);

				rb0.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));
				rb1.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));
				rb2.setTextColor(context.getResources().getColor(
						R.color.navigation_default_font_color));

				rb3.setTextColor(context.getResources().getColor(
						R.color.navigation_current_font_colors));
				break;
			}
		} catch (Exception e) {

		}

	}
}
