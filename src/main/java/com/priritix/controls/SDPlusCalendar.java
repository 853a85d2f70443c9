/*
 * A platform control that wraps a material CalendarView and maps control properties, theme-class
 * colors and methods onto it. The constructor order matters: the view's private CalendarProperties
 * are fetched by reflection before the first-day-of-week and theme styling, which both write into
 * them. Dates move in and out as nodes with Year, 1-based Month and Day, converted to and from
 * java.util.Calendar with its 0-based months. Day clicks and real month changes are forwarded to
 * the coordinator as OnDateSelected and OnMonthChanged.
 */
package com.priritix.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.utils.CalendarProperties;
import com.genexus.android.core.base.metadata.expressions.Expression.Value;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.serialization.INodeObject;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.utils.ThemeUtils;
import com.priritix.R;
import com.priritix.common.ImageUtils;
import com.priritix.common.SimpleControlBase;
import com.priritix.common.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class SDPlusCalendar extends SimpleControlBase
{
	public final static String sControlName = "SDPlusCalendar";
	private final CalendarView calendarView;
	/**
	 * This instance and maximumDate are reused: callMethod sets a new date on them and passes the
	 * same object to the view each time.
	 */
	private final Calendar minimumDate;
	private final Calendar maximumDate;
	/**
	 * Always true, so setSelectedDate hands the view only the first parsed date.
	 */
	private final boolean singleDateSelection;
	private final String controlText;
	/**
	 * Read by reflection in loadCalendarProperties; stays null if neither field name is found on
	 * the view.
	 */
	private CalendarProperties calendarProperties;
	/**
	 * The Calendar day constant now applied. It starts at 0, so the first setFirstDayOfWeek that
	 * resolves a day always applies it.
	 */
	private int firstDayOfWeek;
	/**
	 * Holds year * 100 + month of the last page seen; see hasDisplayedMonthChanged.
	 */
	private int displayedMonthKey;
	private final boolean showEvents;
	private final boolean showDateSelector;
	private final Calendar todayCalendar;
	/**
	 * The view's own first day, captured once and used when FirstDayOfWeek names no day.
	 */
	private int defaultFirstDayOfWeek;
	/**
	 * Raw node text with optional "Events" and "Disabled" collections, parsed by loadEvents.
	 */
	private String eventsData;

	public SDPlusCalendar(Context context, Coordinator coordinator, LayoutItemDefinition item)
	{
		super(context, coordinator, item);

		showEvents = getControlBoolProperty("ShowCalendarEvents");
		showDateSelector = getControlBoolProperty("ShowDateSelector");
		// Three layouts: events with a date selector, events only, or the plain calendar. All of
		// them must contain R.id.calendar_view.
		if (showEvents)
		{
			if (showDateSelector)
				inflate(mContext, R.layout.calendar_simple_events_select, this);
			else
				inflate(mContext, R.layout.calendar_simple_events, this);
		}
		else
			inflate(mContext, R.layout.calendar_simple, this);

		calendarView = this.findViewById(R.id.calendar_view);
		loadCalendarProperties();
		setFirstDayOfWeek(getControlStringProperty("FirstDayOfWeek"));
		setupListeners();

		todayCalendar = Calendar.getInstance();
		maximumDate = Calendar.getInstance();
		minimumDate = Calendar.getInstance();
		eventsData = getControlStringProperty("Dates");
		controlText = getControlStringProperty("ControlText");
		singleDateSelection = true;

		setSelectedDate(getControlStringProperty("SelectedDate"));
		setThemeClassFromName(getControlStringProperty("class"));

		loadEvents();
	}

	/**
	 * Status picks the marker drawable: 0 is text, 1 a circle with text, 3 three dots, 4 to 7
	 * colored icons, and any other value (2, for example) a single colored dot. A missing or
	 * unparsable color reaches the helpers as null. If building the drawable throws, the failure
	 * is logged and the day gets an EventDay with no drawable.
	 */
	private EventDay createEventDay(Calendar day, int status, String sColor, String text)
	{
		Integer color = null;
		if (Services.Strings.hasValue(sColor))
		{
			try
			{
				// Color.parseColor throws IllegalArgumentException for strings it does not
				// recognise; the catch turns that into a null color.
				color = Color.parseColor(sColor);
			}
			catch (Exception ex)
			{
				color = null;
			}
		}

		Drawable drawable = null;

		try
		{
			switch (status)
			{
				case 0:
					drawable = ImageUtils.getDrawableText(mContext, text, color, 12);
					break;
				case 1:
					drawable = ImageUtils.getCircleDrawableWithText(mContext, text, color);
					break;
				case 3:
					drawable = ImageUtils.getThreeDots(mContext);
					break;
				case 4:
					drawable = ImageUtils.getDrawableWithColor(mContext, R.drawable.sdp_favorite, color);
					break;
				case 5:
					drawable = ImageUtils.getDrawableWithColor(mContext, R.drawable.sdp_message, color);
					break;
				case 6:
					drawable = ImageUtils.getDrawableWithColor(mContext, R.drawable.sdp_forum, color);
					break;
				case 7:
					drawable = ImageUtils.getDrawableWithColor(mContext, R.drawable.sdp_pet, color);
					break;
				default:
					drawable = ImageUtils.getOneDots(mContext, color);
					break;
			}
		}
		catch (Exception ex)
		{
			logMessage("Could not load image for status '" + status + "': " + ex.getMessage());
		}

		if (drawable != null)
			return new EventDay(day, drawable);
		else
			return new EventDay(day);
	}

	/**
	 * Months run 0 to 11, so they fit under 100 and every year-month gives a distinct key. The
	 * stored key is updated as a side effect, so the same page returns true once and then false.
	 * The first call after construction returns true, because the key starts at 0.
	 */
	private boolean hasDisplayedMonthChanged()
	{
		Calendar displayedCalendar = this.calendarView.getCurrentPageDate();
		int monthKey = displayedCalendar.get(Calendar.YEAR) * 100 + displayedCalendar.get(Calendar.MONTH);

		if (monthKey != this.displayedMonthKey)
		{
			this.displayedMonthKey = monthKey;
			return true;
		}

		return false;
	}

	/**
	 * Events and disabled days are always replaced together. A missing collection gives an empty
	 * list and so clears that part on the view. Empty eventsData, or text that parses to no node,
	 * leaves the view as it is.
	 */
	private void loadEvents()
	{
		// load events
		if (Services.Strings.hasValue(eventsData))
		{
			List<Calendar> disabledDates = new ArrayList<>();
			List<EventDay> events = new ArrayList<>();
			INodeObject event;
			Calendar day;

			INodeObject root = Services.Serializer.createNode(eventsData);
			if (root != null)
			{
				Iterable<INodeObject> items1 = root.getCollection("Events");
				if (items1 != null)
				{
					for (Iterator<INodeObject> it = items1.iterator(); it.hasNext(); )
					{
						event = it.next();
						day = parseDate(event);
						if (day != null)
							events.add(createEventDay(day, event.optInt("Status"), event.getString("Color"), event.optString("Text")));
					}
				}

				Iterable<INodeObject> items2 = root.getCollection("Disabled");
				if (items2 != null)
				{
					for (Iterator<INodeObject> it = items2.iterator(); it.hasNext(); )
					{
						event = it.next();
						addDate(event, disabledDates);
					}
				}

				// update calendar
				calendarView.setDisabledDays(disabledDates);
				calendarView.setEvents(events);
			}
		}
	}

	private void loadCalendarProperties()
	{
		// The calendar properties are a private field of the view, read through reflection
		if (this.calendarProperties == null)
		{
			Field fieldCalendarProperties = null;
			try
			{
				// Looks for "calendarProperties" first and then "mCalendarProperties". Errors from
				// both lookups are swallowed, and if neither exists the null field throws inside
				// the second try. Once the value has been read it is cached and not looked up
				// again.
				fieldCalendarProperties = calendarView.getClass().getDeclaredField("calendarProperties");
			}
			catch (Exception ex)
			{
			}
			try
			{
				if (fieldCalendarProperties == null)
					fieldCalendarProperties = calendarView.getClass().getDeclaredField("mCalendarProperties");

				fieldCalendarProperties.setAccessible(true);
				calendarProperties = (CalendarProperties) fieldCalendarProperties.get(calendarView);

			}
			catch (Exception ex)
			{
			}
		}
	}

	/**
	 * Uses the same index arithmetic as CalendarStyles.setAbbreviations, with labels supplied by
	 * the caller and the first day taken from the view's first page calendar. It needs
	 * calendarProperties to be loaded and at least seven labels.
	 */
	private void setAbbreviationsLabels(String[] labels)
	{
		Calendar firstPageCalendar = calendarProperties.getFirstPageCalendarDate();

		int firstDayOfWeek = firstPageCalendar.getFirstDayOfWeek();

		View v = this.calendarView;
		List<TextView> abbreviationsLabels = new ArrayList<>();
		abbreviationsLabels.add(v.findViewById(com.applandeo.materialcalendarview.R.id.mondayLabel));
		abbreviationsLabels.add(v.findViewById(com.applandeo.materialcalendarview.R.id.tuesdayLabel));
		abbreviationsLabels.add(v.findViewById(com.applandeo.materialcalendarview.R.id.wednesdayLabel));
		abbreviationsLabels.add(v.findViewById(com.applandeo.materialcalendarview.R.id.thursdayLabel));
		abbreviationsLabels.add(v.findViewById(com.applandeo.materialcalendarview.R.id.fridayLabel));
		abbreviationsLabels.add(v.findViewById(com.applandeo.materialcalendarview.R.id.saturdayLabel));
		abbreviationsLabels.add(v.findViewById(com.applandeo.materialcalendarview.R.id.sundayLabel));

		for (int index = 0; index < 7; index++)
			abbreviationsLabels.get(index).setText(labels[(index + firstDayOfWeek - 1) % 7]);
	}

	private void setFirstDayOfWeek(String value)
	{
		this.loadCalendarProperties();

		// The default is captured only on the first call that finds properties, before any change
		// has been written into them, so it is the view's original setting.
		if (defaultFirstDayOfWeek < 1)
		{
			if (this.calendarProperties != null)
			{
				Calendar calendarInitialDate = this.calendarProperties.getFirstPageCalendarDate();
				defaultFirstDayOfWeek = calendarInitialDate.getFirstDayOfWeek();
			}
		}

		if (value == null) value = "";

		// The position of each name equals its Calendar constant: "sunday" is at 1 =
		// Calendar.SUNDAY, and "saturday" is at 7 = Calendar.SATURDAY. The value is lowercased
		// before the lookup.
		final String[] FirstDayOfWeekValues = { "DO_NOT_SET", "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday" };		
		final int firstDayOfWeekInt = Utils.arrayIndexOf(FirstDayOfWeekValues, value.toLowerCase());

		final int newFirstDayOfWeek = firstDayOfWeekInt < 1 ? defaultFirstDayOfWeek : firstDayOfWeekInt;		
		// When the day is unchanged, rebuilding the pages is skipped. If properties were never
		// found, the default stays 0 and an unnamed value leaves everything untouched.
		if (newFirstDayOfWeek != this.firstDayOfWeek)
		{
			this.firstDayOfWeek = newFirstDayOfWeek;
			if (this.calendarProperties != null)
			{
				Calendar calendar = this.calendarProperties.getFirstPageCalendarDate();
				if (calendar != null)
					calendar.setFirstDayOfWeek(this.firstDayOfWeek);
				// The month grid reads the first day from the properties; its pages are built again.
				this.calendarProperties.setFirstDayOfWeek(this.firstDayOfWeek);
				this.calendarView.notifyDataSetChanged();

				try
				{
					// Relabels the weekday row for the new start day with the stored label color.
					// Any failure, such as a missing label view, is ignored.
					CalendarStyles.setAbbreviations(this.calendarView.getRootView(), this.calendarProperties.getAbbreviationsLabelsColor(), this.firstDayOfWeek);
				}
				catch (Exception ex)
				{
				}
			}
		}
	}

	/**
	 * Parsed dates select the first date (or every date when multi-selection is on). With no
	 * dates, the selector layout falls back to today; otherwise the empty list is passed on. View
	 * errors are logged and not rethrown.
	 */
	private void setSelectedDate(String sdate)
	{
		List<Calendar> list = parseDates(sdate);

		try
		{
			if (list.size() > 0)
			{
				if (this.singleDateSelection)
					calendarView.setDate(list.get(0));
				else
					calendarView.setSelectedDates(list);
			}
			else if (showDateSelector)
			{
				Calendar today = Calendar.getInstance();
				calendarView.setDate(today);
			}
			else
			{
				calendarView.setSelectedDates(list);
			}
		}
		catch (Exception ex)
		{
			Services.Log.debug("Error setting selected date", ex);
		}
	}

	@Override
	public void applyClass(ThemeClassDefinition themeClassDefinition)
	{
		// Zero is transparent, so only the calendar's own page and header colors show behind the
		// control.
		this.setBackgroundColor(0);
		this.calendarView.setBackgroundColor(0);
		this.loadCalendarProperties();

		// Each theme property is applied only if it resolves to a color. The first five also
		// repaint views already inflated through CalendarStyles, and those helpers skip a color of
		// 0. The rest are only written to the properties, and no notifyDataSetChanged is called
		// here.
		if (this.calendarProperties != null && themeClassDefinition != null)
		{
			Integer color = ThemeUtils.getColorId(themeClassDefinition.optStringProperty("PageBackgroundColor"));
			if (color != null)
			{
				this.calendarProperties.setPagesColor(color);
				CalendarStyles.setPagerBackground(this.calendarView.getRootView(), this.calendarProperties.getPagesColor());
			}

			color = ThemeUtils.getColorId(themeClassDefinition.optStringProperty("HeaderBackgroundColor"));
			if (color != null)
			{
				this.calendarProperties.setHeaderColor(color);
				CalendarStyles.setHeaderBackground(this.calendarView.getRootView(), this.calendarProperties.getHeaderColor());
			}

			color = ThemeUtils.getColorId(themeClassDefinition.optStringProperty("HeaderLabelColor"));
			if (color != null)
			{
				this.calendarProperties.setHeaderLabelColor(color);
				CalendarStyles.setCurrentDateLabelColor(this.calendarView.getRootView(), this.calendarProperties.getHeaderLabelColor());
			}

			color = ThemeUtils.getColorId(themeClassDefinition.optStringProperty("DayOfWeekLabelColor"));
			if (color != null)
			{
				this.calendarProperties.setAbbreviationsLabelsColor(color);
				try
				{
					CalendarStyles.setAbbreviations(this.calendarView.getRootView(), this.calendarProperties.getAbbreviationsLabelsColor(), this.firstDayOfWeek);
				}
				catch (Exception ex)
				{
				}
			}

			color = ThemeUtils.getColorId(themeClassDefinition.optStringProperty("DayOfWeekBackgroundColor"));
			if (color != null)
			{
				this.calendarProperties.setAbbreviationsBarColor(color);
				CalendarStyles.setAbbreviationsBarBackground(this.calendarView.getRootView(), this.calendarProperties.getAbbreviationsBarColor());
			}

			color = ThemeUtils.getColorId(themeClassDefinition.optStringProperty("DaysColor"));
			if (color != null)
				this.calendarProperties.setDaysLabelsColor(color);

			color = ThemeUtils.getColorId(themeClassDefinition.optStringProperty("OtherMonthDaysColor"));
			if (color != null)
				this.calendarProperties.setAnotherMonthsDaysLabelsColor(color);

			color = ThemeUtils.getColorId(themeClassDefinition.optStringProperty("DisabledDaysColor"));
			if (color != null)
				this.calendarProperties.setDisabledDaysLabelsColor(color);

			color = ThemeUtils.getColorId(themeClassDefinition.optStringProperty("SelectionColor"));
			if (color != null)
				this.calendarProperties.setSelectionColor(color);

			color = ThemeUtils.getColorId(themeClassDefinition.optStringProperty("SelectionLabelColor"));
			if (color != null)
				this.calendarProperties.setSelectionLabelColor(color);

			color = ThemeUtils.getColorId(themeClassDefinition.optStringProperty("TodayColor"));
			if (color != null)
				this.calendarProperties.setTodayColor(color);

			color = ThemeUtils.getColorId(themeClassDefinition.optStringProperty("TodayLabelColor"));
			if (color != null)
				this.calendarProperties.setTodayLabelColor(color);

		}
	}

	@Override
	public Value callMethod(String methodName, List<Value> args)
	{
		// Arguments are year, 1-based month and day; for example (Y, 3, 15) sets month index 2. A
		// missing argument reads as 0. Calendar is lenient, so day 0 of month 3 becomes the last
		// day of month 2. A year of 0 or less clears the limit, and unknown method names do
		// nothing.
		if (args != null && args.size() > 0)
		{
			int year = getIntArgument(args, 0);
			int month = getIntArgument(args, 1) - 1;
			int day = getIntArgument(args, 2);

			if (methodName.equalsIgnoreCase("setMaximumSelectableDate"))
			{
				if (year > 0)
				{
					this.maximumDate.set(year, month, day);
					calendarView.setMaximumDate(maximumDate);
				}
				else
				{
					// The view's setMaximumDate takes no null, so the limit is cleared on its properties.
					calendarProperties.setMaximumDate(null);
					calendarView.notifyDataSetChanged();
				}
			}
			else if (methodName.equalsIgnoreCase("setMinimumSelectableDate"))
			{
				if (year > 0)
				{
					this.minimumDate.set(year, month, day);
					calendarView.setMinimumDate(minimumDate);
				}
				else
				{
					// The view's setMinimumDate takes no null, so the limit is cleared on its properties.
					calendarProperties.setMinimumDate(null);
					calendarView.notifyDataSetChanged();
				}
			}
		}

		// Neither method returns a value to the caller.
		return null;
	}

	@Override
	public String getControlName()
	{
		return sControlName;
	}

	@Override
	public Value getPropertyValue(String name)
	{
		// SelectedDate gives the first selected date, or null when none is selected.
		// DisplayedMonth gives the current page date in the same Year/Month/Day string form.
		if (this.calendarView != null)
		{
			if (name.equalsIgnoreCase("SelectedDate"))
			{
				if (this.calendarView.getSelectedDates().size() > 0)
					return toExpressionValue(calendarView.getFirstSelectedDate());
			}
			else if (name.equalsIgnoreCase("DisplayedMonth"))
			{
				return toExpressionValue(this.calendarView.getCurrentPageDate());
			}
		}

		return null;
	}

	@Override
	public void setPropertyValue(String name, Value value)
	{
		// Names match case-insensitively and unknown names are ignored. "Dates" replaces the
		// stored text and reloads both events and disabled days.
		if (name.equalsIgnoreCase("SelectedDate"))
		{
			setSelectedDate(value.coerceToString());
		}
		else if (name.equalsIgnoreCase("class"))
		{
			setThemeClassFromName(value.coerceToString());
		}
		else if (name.equalsIgnoreCase("Dates"))
		{
			this.eventsData = value.coerceToString();
			loadEvents();
		}
		else if (name.equalsIgnoreCase("FirstDayOfWeek"))
		{			
			setFirstDayOfWeek(value.coerceToString());			
		}
	}

	private void setupListeners()
	{
		calendarView.setOnDayClickListener(eventDay -> {

			try
			{
				// A day click also becomes the selected date before OnDateSelected runs. Any
				// failure is logged.
				calendarView.setDate(eventDay.getCalendar());
				mCoordinator.runControlEvent(this, "OnDateSelected");
			}
			catch (Exception ex)
			{
				Services.Log.debug("Error handling day click", ex);
			}
		});

		// Both page listeners share one month-key check, so OnMonthChanged fires only when the
		// year-month really changes.
		calendarView.setOnPreviousPageChangeListener(() -> {
			if (hasDisplayedMonthChanged())
				mCoordinator.runControlEvent(SDPlusCalendar.this, "OnMonthChanged");
		});

		calendarView.setOnForwardPageChangeListener(() -> {
			if (hasDisplayedMonthChanged())
				mCoordinator.runControlEvent(SDPlusCalendar.this, "OnMonthChanged");
		});

	}

	/**
	 * Accepts either a collection of date nodes or a single node. It returns an empty list, never
	 * null, when the text is empty or nothing parses.
	 */
	private List<Calendar> parseDates(String sdates)
	{
		ArrayList<Calendar> dates = new ArrayList<>();

		if (Services.Strings.hasValue(sdates))
		{
			Iterable<INodeObject> items = Services.Serializer.createCollection(sdates);
			if (items != null)
			{
				for (Iterator<INodeObject> it = items.iterator(); it.hasNext(); )
					addDate(it.next(), dates);
			}
			else
			{
				addDate(Services.Serializer.createNode(sdates), dates);
			}
		}

		return dates;
	}

	private void addDate(INodeObject json, List<Calendar> dates)
	{
		Calendar date = parseDate(json);
		if (date != null)
			dates.add(date);
	}

	private Calendar parseDate(INodeObject json)
	{
		Calendar date = null;

		if (json != null)
		{
			try
			{
				// Month is 1-based in the node and 0-based in Calendar. Calendar.set leaves the
				// hour and minute of "now" in place, and lenient Calendar rolls out-of-range
				// values into valid dates.
				int year = json.optInt("Year");
				int month = json.optInt("Month") - 1;
				int day = json.optInt("Day");

				Calendar instance = Calendar.getInstance();
				instance.set(year, month, day);
				date = instance;
			}
			catch (Exception ex)
			{
			}
		}

		return date;
	}

	/**
	 * This is the inverse of parseDate: month index 0 is written as "Month": 1. The node is
	 * returned as its string form, and a null date gives null.
	 */
	private Value toExpressionValue(Calendar date)
	{
		if (date != null)
		{
			INodeObject result = Services.Serializer.createNode();
			result.put("Year", date.get(Calendar.YEAR));
			result.put("Month", date.get(Calendar.MONTH) + 1);
			result.put("Day", date.get(Calendar.DAY_OF_MONTH));
			return Value.newString(result.toString());
		}
		else
			return null;
	}

	private int getIntArgument(List<Value> args, int index)
	{
		// Returns 0 for a missing argument, which callMethod treats as "no year" or as day 0.
		if (args.size() > index)
			return args.get(index).coerceToInt();
		else
			return 0;
	}
}
