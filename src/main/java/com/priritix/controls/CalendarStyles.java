/*
 * Static helpers that restyle parts of a calendar view, found by resource id under the root view
 * they are given. SDPlusCalendar calls them after it writes a new color or first day into its
 * calendar properties, so the views already on screen match. A color of 0 means "leave as is", so
 * each color setter returns early when it gets 0.
 */
package com.priritix.controls;

import android.view.View;
import android.widget.TextView;

import com.applandeo.materialcalendarview.R;

import java.util.ArrayList;
import java.util.List;

abstract class CalendarStyles
{	
	public static void setAbbreviations(View v, int abbreviationsLabelsColor, int firstDayOfWeek)
	{
		//Day of Week
		List<TextView> abbreviationsLabels = new ArrayList<>();
		abbreviationsLabels.add((TextView)v.findViewById(R.id.mondayLabel));
		abbreviationsLabels.add((TextView)v.findViewById(R.id.tuesdayLabel));
		abbreviationsLabels.add((TextView)v.findViewById(R.id.wednesdayLabel));
		abbreviationsLabels.add((TextView)v.findViewById(R.id.thursdayLabel));
		abbreviationsLabels.add((TextView)v.findViewById(R.id.fridayLabel));
		abbreviationsLabels.add((TextView)v.findViewById(R.id.saturdayLabel));
		abbreviationsLabels.add((TextView)v.findViewById(R.id.sundayLabel));
		
		// The array must hold at least seven entries, because the loop below indexes it modulo 7.
		String[] localeDayAbbreviations = v.getContext().getResources().getStringArray(R.array.material_calendar_day_abbreviations_array);
		
		for(int index = 0; index < 7; index++) 
		{
			TextView dayLabel = abbreviationsLabels.get(index);
			// firstDayOfWeek is a Calendar day constant (1 to 7), and slot 0 is the first label in
			// the row. With 3, the labels show entries 2, 3, 4, 5, 6, 0, 1. With 0, the first
			// index is -1 and the lookup throws.
			dayLabel.setText(localeDayAbbreviations[(index + firstDayOfWeek - 1) % 7]);
			// A 0 color keeps each label's current text color; only the text is replaced.
			if (abbreviationsLabelsColor != 0)
				dayLabel.setTextColor(abbreviationsLabelsColor);
		}		
	}

	public static void setHeaderBackground(View v, int color)
	{		
		if (color == 0) return;
		v.findViewById(R.id.calendarHeader).setBackgroundColor(color);
	}

	public static void setCurrentDateLabelColor(View v, int color)
	{
		if (color == 0) return;
		TextView currentDateLabel = (TextView)v.findViewById(R.id.currentDateLabel);
		currentDateLabel.setTextColor(color);
	}	
	
	public static void setPagerBackground(View v,  int color)
	{
		if (color == 0) return;
		v.findViewById(R.id.calendarViewPager).setBackgroundColor(color);
	}

	public static void setAbbreviationsBarBackground(View v, int color)
	{
		if (color == 0) return;
		v.findViewById(R.id.abbreviationsBar).setBackgroundColor(color);
	}
}
