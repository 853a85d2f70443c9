/*
 * Creates the SDPlusCalendar through UcFactory, registers it with the coordinator as "Cal", sets
 * it as the activity's content and lays it out so the month page has day cells. The tests then
 * click day cells, call its methods for the selectable date limits, and read SelectedDate,
 * DisplayedMonth and the events the coordinator records. Dates go in and out as JSON objects with
 * Year, Month and Day.
 */
package com.priritix.controls;

import static com.priritix.ExampleControls.clickDay;
import static com.priritix.ExampleControls.dayCell;
import static com.priritix.ExampleControls.definition;
import static com.priritix.ExampleControls.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.applandeo.materialcalendarview.R;
import com.genexus.android.core.base.metadata.expressions.Expression.Value;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.usercontrols.UcFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SDPlusCalendarTest {
	/**
	 * Calendar constants count months from 0, while the JSON dates count from 1, so MARCH pairs
	 * with date(3, ...).
	 */
	private static final int MARCH = Calendar.MARCH, APRIL = Calendar.APRIL;
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Coordinator coordinator = new Coordinator();

	private SDPlusCalendar create(String... properties) {
		View calendar = UcFactory.createControl("SDPlusCalendar", activity, coordinator, definition("SDPlusCalendar", properties));
		coordinator.addControl("Cal", calendar);
		activity.setContentView(calendar);
		// The calendar is laid out before it is returned, because the tests look up day cells and
		// icons straight away.
		layOut(calendar);
		return (SDPlusCalendar) calendar;
	}

	/** Lays the calendar out at 480x700; a rebuilt page gets its day cells on such a layout. */
	private static void layOut(View calendar) {
		calendar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
		// A fixed size gives the page the same day cells in every test.
		calendar.layout(0, 0, 480, 700);
	}

	private static String date(int month, int day) {
		// JSON for a date in 2025, with the month counted from 1.
		return "{\"Year\":2025,\"Month\":" + month + ",\"Day\":" + day + "}";
	}

	@Test
	public void showsEventsSelectsDatesWithinLimitsAndRaisesItsEvents() {
		SDPlusCalendar calendar = create("ShowCalendarEvents", "true", "ShowDateSelector", "true", "SelectedDate", date(3, 10),
				"Dates", "{\"Events\":[{\"Year\":2025,\"Month\":3,\"Day\":12,\"Status\":5,\"Color\":\"#00FF00\"}]}");
		// The event's day shows an icon, and a day without an event does not.
		assertNotNull(((ImageView) dayCell(calendar, 2025, MARCH, 12).findViewById(R.id.dayIcon)).getDrawable());
		assertNull(((ImageView) dayCell(calendar, 2025, MARCH, 13).findViewById(R.id.dayIcon)).getDrawable());
		assertEquals(date(3, 10), calendar.getPropertyValue("SelectedDate").coerceToString());

		calendar.callMethod("setMinimumSelectableDate", values("2025", "3", "5"));
		calendar.callMethod("setMaximumSelectableDate", values("2025", "4", "10"));
		// The 3rd is before the minimum, the 5th, so no event is raised and the selection stays.
		clickDay(calendar, 2025, MARCH, 3);
		assertEquals(Collections.emptyList(), coordinator.getEvents());
		// A day within the limits raises OnDateSelected and changes SelectedDate.
		clickDay(calendar, 2025, MARCH, 21);
		assertEquals(Arrays.asList("Cal.OnDateSelected"), coordinator.getEvents());
		assertEquals(date(3, 21), calendar.getPropertyValue("SelectedDate").coerceToString());

		calendar.findViewById(R.id.forwardButton).performClick();
		// Paging forward raises OnMonthChanged, and DisplayedMonth gives the first day of the new
		// month.
		assertEquals(Arrays.asList("Cal.OnDateSelected", "Cal.OnMonthChanged"), coordinator.getEvents());
		assertEquals(date(4, 1), calendar.getPropertyValue("DisplayedMonth").coerceToString());
		clickDay(calendar, 2025, APRIL, 20);
		// April's 20th is past the maximum, April's 10th, so no third event is raised.
		assertEquals(2, coordinator.getEvents().size());
	}

	@Test
	public void aYearOfZeroClearsALimit() {
		SDPlusCalendar calendar = create("ShowCalendarEvents", "true", "ShowDateSelector", "true", "SelectedDate", date(3, 10));
		calendar.callMethod("setMinimumSelectableDate", values("2025", "3", "5"));
		// Only a year is passed, and a year of 0 removes the minimum set just before.
		calendar.callMethod("setMinimumSelectableDate", values("0"));
		calendar.callMethod("setMaximumSelectableDate", values("2025", "3", "20"));
		calendar.callMethod("setMaximumSelectableDate", values("0"));
		clickDay(calendar, 2025, MARCH, 3);
		clickDay(calendar, 2025, MARCH, 28);
		assertEquals(date(3, 28), calendar.getPropertyValue("SelectedDate").coerceToString());
		// With both limits gone, both clicks select a day and each raises an event.
		assertEquals(2, coordinator.getEvents().size());
	}

	@Test
	public void selectedDateTakesAnObjectOrTheFirstOfAnArrayAndNeedsTheSelector() {
		SDPlusCalendar calendar = create("ShowCalendarEvents", "true", "ShowDateSelector", "true");
		// The array holds two dates, and only the first is kept.
		calendar.setPropertyValue("SelectedDate", Value.newString("[" + date(3, 7) + "," + date(3, 9) + "]"));
		assertEquals(date(3, 7), calendar.getPropertyValue("SelectedDate").coerceToString());
		calendar.setPropertyValue("SelectedDate", Value.newString(date(5, 2)));
		assertEquals(date(5, 2), calendar.getPropertyValue("SelectedDate").coerceToString());
		// Selecting a date in another month moves the displayed month to that month's first day.
		assertEquals(date(5, 1), calendar.getPropertyValue("DisplayedMonth").coerceToString());

		// Without ShowDateSelector, SelectedDate is not kept and reads back as null.
		assertNull(create("SelectedDate", date(3, 7)).getPropertyValue("SelectedDate"));
	}

	@Test
	public void firstDayOfWeekOrdersTheDayLabelsAndFallsBackToTheLocale() {
		SDPlusCalendar calendar = create("FirstDayOfWeek", "Monday");
		// The label view with this id shows the day of the first column, whatever day that is.
		TextView first = calendar.findViewById(R.id.mondayLabel);
		assertEquals("M", first.getText().toString());
		calendar.setPropertyValue("FirstDayOfWeek", Value.newString("DO_NOT_SET"));
		// DO_NOT_SET falls back to the locale's first day of the week, which here gives "S".
		assertEquals("S", first.getText().toString());
	}

	/** The column of a day's cell on the month grid. */
	private static int column(SDPlusCalendar calendar, int month, int day) {
		// Laid out again because changing FirstDayOfWeek rebuilds the page, and a rebuilt page has
		// day cells only after layout.
		layOut(calendar);
		View cell = dayCell(calendar, 2025, month, day);
		// Cells fill the grid row by row, seven to a row, so the position modulo 7 is the column.
		return ((GridView) cell.getParent()).getPositionForView(cell) % 7;
	}

	@Test
	public void theMonthGridStartsOnTheFirstDayOfWeekAtCreationAndWhenItChanges() {
		SDPlusCalendar calendar = create("ShowCalendarEvents", "true", "ShowDateSelector", "true", "SelectedDate", date(3, 10),
				"FirstDayOfWeek", "Wednesday");
		assertEquals("W", ((TextView) calendar.findViewById(R.id.mondayLabel)).getText().toString());
		// The 10th is a Monday; counting Wednesday as 0, Thursday 1, Friday 2, Saturday 3 and
		// Sunday 4, it falls in column 5.
		assertEquals(5, column(calendar, MARCH, 10));
		calendar.setPropertyValue("FirstDayOfWeek", Value.newString("Monday"));
		// Once the week starts on Monday, that Monday is column 0.
		assertEquals(0, column(calendar, MARCH, 10));
	}

	@Test
	public void themeClassColoursTheCalendarAndSkipsInvalidColours() {
		ThemeClassDefinition theme = new ThemeClassDefinition("CalendarTest");
		theme.setProperty("HeaderBackgroundColor", "#00FF0080");
		theme.setProperty("PageBackgroundColor", "green");
		// Registering the class lets the control find it by the name given in its "class"
		// property.
		Services.Themes.addThemeClass(theme);
		SDPlusCalendar calendar = create("class", "CalendarTest");
		// The theme writes the colour as #RRGGBBAA, while the drawable holds ARGB, so the alpha 80
		// moves to the front.
		assertEquals(0x8000FF00, ((ColorDrawable) calendar.findViewById(R.id.calendarHeader).getBackground()).getColor());
		// A calendar with no class gives the default page background.
		View pager = create().findViewById(R.id.calendarViewPager);
		// "green" is not accepted, so the page keeps the default background; String.valueOf lets
		// the comparison work when a background is null.
		assertEquals(String.valueOf(pager.getBackground()), String.valueOf(calendar.findViewById(R.id.calendarViewPager).getBackground()));
	}
}
