/*
 * Wraps a material CalendarView as a control that marks event days, disables days, limits the
 * selectable range and reports date selection and month changes. The constructor chooses a layout
 * from two boolean properties, inflates it, reads the view's private CalendarProperties by
 * reflection, binds listeners and then applies the Dates and SelectedDate properties. Dates holds
 * a serialized object with Events and Disabled collections; every entry is a node with Year, Month
 * (1-based) and Day, turned into a Calendar by nodeToCalendar, and refreshEvents rebuilds both
 * lists from it. Runtime access goes through setPropertyValue, getPropertyValue (which serializes
 * dates back with calendarToValue) and callMethod for minimum and maximum dates. applyClass copies
 * theme colors into the reflected properties and on to the already built views.
 */
package com.talvora.smartdevicesplus.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.utils.CalendarProperties;
import com.ralvono.base.metadata.expressions.Expression;
import com.ralvono.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.base.serialization.INodeCollection;
import com.ralvono.base.serialization.INodeObject;
import com.ralvono.base.services.Services;
import com.ralvono.ui.Coordinator;
import com.ralvono.utils.ThemeUtils;
import com.talvora.smartdevicesplus.R;
import com.talvora.smartdevicesplus.common.ImageUtils;
import com.talvora.smartdevicesplus.common.SimpleControlBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SDPlusCalendar extends SimpleControlBase {
	private final boolean showDateSelector;
	private final boolean showEvents;
	/**
	 * Keeps the raw serialized text so that refreshEvents can parse it again whenever it is
	 * replaced.
	 */
	private String dates;
	private final CalendarView calendarView;
	/**
	 * The same instance is changed and passed again by each setMaximumSelectableDate call.
	 */
	private final Calendar maxDate;
	private final Calendar minDate;
	/**
	 * Always true, so setSelectedDate selects only the first parsed date.
	 */
	private final boolean selectFirstDate;
	/**
	 * Stays null until loadProperties finds the field; while it is null, applyClass applies no
	 * theme colors.
	 */
	private CalendarProperties properties;
	public static final String sControlName = "SDPlusCalendar";

	public SDPlusCalendar(Context context, Coordinator coordinator, LayoutItemDefinition definition) {
		super(context, coordinator, definition);

		showEvents = getControlBoolProperty("ShowCalendarEvents");
		showDateSelector = getControlBoolProperty("ShowDateSelector");

		int layoutId;
		// showDateSelector picks between the two event layouts only; without events the simple
		// layout is used either way.
		if (showEvents)
			layoutId = showDateSelector ? R.layout.calendar_simple_events_select : R.layout.calendar_simple_events;
		else
			layoutId = R.layout.calendar_simple;

		LinearLayout.inflate(mContext, layoutId, this);

		calendarView = (CalendarView) findViewById(R.id.calendar_view);
		// Must come after findViewById, because the reflection reads fields of calendarView.
		loadProperties();

		bindListeners();

		Calendar.getInstance();
		maxDate = Calendar.getInstance();
		minDate = Calendar.getInstance();

		dates = getControlStringProperty("Dates");
		getControlStringProperty("ControlText");
		// Assigned before setSelectedDate, which reads it.
		selectFirstDate = true;
		setSelectedDate(getControlStringProperty("SelectedDate"));
		setThemeClassFromName(getControlStringProperty("class"));

		refreshEvents();
	}

	private int argInt(List<Expression.Value> args, int index) {
		// Arguments that are not present read as 0, so in callMethod a missing month becomes -1
		// after the subtraction.
		return (args.size() > index) ? args.get(index).coerceToInt() : 0;
	}
	/**
	 * Builds the marker for one event day from its Status number: 0 draws the text, 1 draws a
	 * circle with the text, 3 draws three dots, 4 to 7 draw a tinted icon, and any other value,
	 * including 2, draws a single dot. An unparseable color becomes null. If building the drawable
	 * throws, the failure is logged and the returned EventDay has no image.
	 */
	private EventDay createEventDay(Calendar calendar, int imageId, String colorStr, String definedText) {

		Drawable drawable = null;
		Integer color = null;
		if (Services.Strings.hasValue(colorStr)) {
			try {
				color = Color.parseColor(colorStr);
			} catch (Exception ex) {
				color = null;
			}
		}

		try {
			switch (imageId) {
				case 0:
					drawable = ImageUtils.getDrawableText(mContext, definedText, color,12);
					break;
				case 1:
					drawable = ImageUtils.getCircleDrawableWithText(mContext, definedText, color);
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
		} catch (Exception e) {
			logMessage("Could not load image for status '" + imageId + "': " + e.getMessage());
		}

		return (drawable != null) ? new EventDay(calendar, drawable) : new EventDay(calendar);
	}

	/**
	 * Serializes Year, the 1-based Month and Day as a node string, so a Calendar MONTH of 0 is
	 * reported as Month 1. A null calendar gives null.
	 */
	private Expression.Value calendarToValue(Calendar calendar) {
		if (calendar != null) {
			INodeObject node = Services.Serializer.createNode();
			node.put("Year", calendar.get(Calendar.YEAR));
			node.put("Month", calendar.get(Calendar.MONTH) + 1);
			node.put("Day", calendar.get(Calendar.DAY_OF_MONTH));
			return Expression.Value.newString(node.toString());
		}
		return null;
	}


	/**
	 * Converts the 1-based node month to the 0-based Calendar month (Month 3 becomes MONTH 2). Any
	 * exception gives null, which callers drop.
	 */
	private Calendar nodeToCalendar(INodeObject node){
		Calendar calendar = null;
		try {
			if (node != null) {
				int year = node.optInt("Year");
				int month = node.optInt("Month") - 1;
				int day = node.optInt("Day");

				// getInstance starts from the current moment, and set replaces only year, month
				// and day, so the current time of day is kept.
				calendar = Calendar.getInstance();
				calendar.set(year, month, day);
			}
		}catch (Exception ex)
		{
			return null;
		}
		return calendar;
	}

	/**
	 * Accepts either a collection of date nodes or a single date node, and tries the collection
	 * first. Empty input, or nodes that fail to convert, give an empty list or a shorter one.
	 */
	private List<Calendar> parseCalendars(String value) {
		List<Calendar> list = new ArrayList<Calendar>();
		if (Services.Strings.hasValue(value)) {
			INodeCollection collection = Services.Serializer.createCollection(value);

			if (collection != null) {
				for (INodeObject node : collection) {
					addCalendar(node, list);
				}
			} else {
				addCalendar(Services.Serializer.createNode(value), list);
			}
		}
		return list;
	}

	private void bindListeners() {
		calendarView.setOnDayClickListener(track -> onDayClicked(track));
		// Moving back and moving forward both fire the same OnMonthChanged event; handlers can
		// read DisplayedMonth to find the new month.
		calendarView.setOnPreviousPageChangeListener(() -> onPreviousPageChanged());
		calendarView.setOnForwardPageChangeListener(() -> onForwardPageChanged());
	}

	private void onDayClicked(EventDay track){
		try {
			// The view is moved to the clicked day before OnDateSelected runs. Errors from either
			// step are only logged.
			calendarView.setDate(track.getCalendar());
			mCoordinator.runControlEvent(this, "OnDateSelected");
		} catch (Exception ex) {
			Services.Log.debug("Error handling day click", ex);
		}
	}

	private void addCalendar(INodeObject node, List<Calendar> list) {
		Calendar calendar = nodeToCalendar(node);
		if (calendar != null)
			list.add(calendar);
	}

	private void onPreviousPageChanged() {
		mCoordinator.runControlEvent(this, "OnMonthChanged");
	}

	private void onForwardPageChanged() {
		mCoordinator.runControlEvent(this, "OnMonthChanged");
	}

	private void refreshEvents() {
		// Empty Dates changes nothing, so the events and disabled days set before stay on the
		// view.
		if (Services.Strings.hasValue(this.dates)) {
			List<Calendar> disabled = new ArrayList<Calendar>();
			List<EventDay> events = new ArrayList<EventDay>();
			INodeObject datesNode = Services.Serializer.createNode(this.dates);
			INodeCollection eventsCollection = datesNode.getCollection("Events");

			if (eventsCollection != null) {
				for (INodeObject s : eventsCollection) {
					Calendar calendar = nodeToCalendar(s);
					if (calendar != null) {
						// Each event entry also carries its Status, Color and Text, which
						// createEventDay turns into the day's marker.
						EventDay day = createEventDay(calendar, s.optInt("Status"), s.getString("Color"), s.optString("Text"));
						if (day != null)
						events.add(day);
					}
				}

			}

			INodeCollection disabledCollection = datesNode.getCollection("Disabled");

			if (disabledCollection != null) {
				for (INodeObject node : disabledCollection)
					addCalendar(node, disabled);
			}

			// Both lists replace whatever the view held before, so days left out of the new Dates
			// lose their marker or their disabled state.
			calendarView.setDisabledDays(disabled);
			calendarView.setEvents(events);

		}
	}

	// Reads the calendar view's private properties object, whose field name differs between library versions.
	private void loadProperties()
	{
		if(properties == null)
		{
			Field field = null;
			try {
				// Tries the first field name and quietly falls back to the second. If neither
				// exists, the exception is swallowed and properties stays null.
				field = calendarView.getClass().getDeclaredField("calendarProperties");
			} catch (Exception e) {}
			try {
				if (field == null)
					field = calendarView.getClass().getDeclaredField("mCalendarProperties");
				field.setAccessible(true);
				properties = (CalendarProperties)field.get(calendarView);
			}catch(Exception ex){}
		}
	}

	/**
	 * Fills the seven weekday labels in display order. firstDayOfWeek uses Calendar's 1 (Sunday)
	 * to 7 (Saturday) numbering, so it shifts the index into abbrevs. With firstDayOfWeek 2, the
	 * first label gets abbrevs[1] and the last gets abbrevs[(6 + 1) % 7] = abbrevs[0]. abbrevs
	 * needs at least seven entries.
	 */
	private void setAbbreviationsLabels(String[] abbrevs) {
		int maxAbbrevs = 7;
		int firstDayOfWeek = properties.getFirstPageCalendarDate().getFirstDayOfWeek();
		View view = this.calendarView;
		List<TextView> labels = new ArrayList<TextView>();
		labels.add(view.findViewById(R.id.mondayLabel));
		labels.add(view.findViewById(R.id.tuesdayLabel));
		labels.add(view.findViewById(R.id.wednesdayLabel));
		labels.add(view.findViewById(R.id.thursdayLabel));
		labels.add(view.findViewById(R.id.fridayLabel));
		labels.add(view.findViewById(R.id.saturdayLabel));
		labels.add(view.findViewById(R.id.sundayLabel));

		for (int ix = 0; ix < maxAbbrevs; ix++) {
			TextView label = labels.get(ix);
			label.setText(abbrevs[(ix + firstDayOfWeek - 1) % maxAbbrevs]);
		}
	}

	private void setSelectedDate(String value){
		List<Calendar> calendars = parseCalendars(value);
		try {

			// With dates present, only the first one is selected. Without any, a view with a date
			// selector moves to today, and otherwise the selection is set to the empty list.
			if (calendars.size() > 0) {
				if (selectFirstDate)
					calendarView.setDate(calendars.get(0));
				else
					calendarView.setSelectedDates(calendars);
			} else if (showDateSelector)
				calendarView.setDate(Calendar.getInstance());
			else
				calendarView.setSelectedDates(calendars);

		}catch (Exception ex){
			Services.Log.debug("Error setting selected date", ex);
		}
	}

	//////////////////////////
	// Override methods
	/////////////////////////

	@Override
	public void applyClass(ThemeClassDefinition themeClass) {
		// The transparent backgrounds are set on every call, even when themeClass is null.
		setBackgroundColor(Color.TRANSPARENT);
		this.calendarView.setBackgroundColor(0);
		if (themeClass != null) {
			// Retries the reflection when the constructor's attempt left properties null; once it
			// has been found, this does nothing.
			loadProperties();
			if (properties != null) {
				Integer integer;

				integer = ThemeUtils.getColorId(themeClass.optStringProperty("PageBackgroundColor"));
				if (integer != null) {
					// Page, header, header-label and weekday-bar colors are stored and also pushed
					// by CalendarStyler to views that are already drawn. Colors for days and the
					// selection are only stored in properties.
					properties.setPagesColor(integer);
					CalendarStyler.setPagesColor(this.calendarView.getRootView(), properties.getPagesColor());
				}
				integer = ThemeUtils.getColorId(themeClass.optStringProperty("HeaderBackgroundColor"));
				if (integer != null) {
					properties.setHeaderColor(integer);
					CalendarStyler.setHeaderColor(this.calendarView.getRootView(), properties.getHeaderColor());
				}
				integer = ThemeUtils.getColorId(themeClass.optStringProperty("HeaderLabelColor"));
				if (integer != null) {
					properties.setHeaderLabelColor(integer);
					CalendarStyler.setHeaderLabelColor(this.calendarView.getRootView(), properties.getHeaderLabelColor());
				}
				integer = ThemeUtils.getColorId(themeClass.optStringProperty("DayOfWeekLabelColor"));
				if (integer != null) {
					properties.setAbbreviationsLabelsColor(integer);
					// Errors here are ignored, because this also reads the first page date to
					// place the weekday colors.
					try {
						CalendarStyler.setAbbreviationsLabelsColor(this.calendarView.getRootView(), properties.getAbbreviationsLabelsColor(), properties.getFirstPageCalendarDate().getFirstDayOfWeek());
					} catch (Exception ex) {}
				}
				integer = ThemeUtils.getColorId(themeClass.optStringProperty("DayOfWeekBackgroundColor"));
				if (integer != null) {
					properties.setAbbreviationsBarColor(integer);
					CalendarStyler.setAbbreviationsBarColor(this.calendarView.getRootView(), properties.getAbbreviationsBarColor());
				}
				integer = ThemeUtils.getColorId(themeClass.optStringProperty("DaysColor"));
				if (integer != null) {
					properties.setDaysLabelsColor(integer);
				}
				integer = ThemeUtils.getColorId(themeClass.optStringProperty("OtherMonthDaysColor"));
				if (integer != null) {
					properties.setAnotherMonthsDaysLabelsColor(integer);
				}
				integer = ThemeUtils.getColorId(themeClass.optStringProperty("DisabledDaysColor"));
				if (integer != null) {
					properties.setDisabledDaysLabelsColor(integer);
				}
				integer = ThemeUtils.getColorId(themeClass.optStringProperty("SelectionColor"));
				if (integer != null) {
					properties.setSelectionColor(integer);
				}
			}
		}
	}

	@Override
	public Expression.Value callMethod(String method, List<Expression.Value> parameters) {
		// A call with no parameters does nothing. To clear a bound, pass a year of 0 or less.
		if (parameters == null || parameters.size() <= 0) {
			return null;
		}
		int year = argInt(parameters, 0);
		int month = argInt(parameters, 1) - 1;
		int day = argInt(parameters, 2);
		// A positive year sets the bound from year, month and day, and any other year removes the
		// bound by passing null.
		if (method.equalsIgnoreCase("setMaximumSelectableDate")) {
			if (year > 0) {
				this.maxDate.set(year, month, day);
				this.calendarView.setMaximumDate(maxDate);
			} else
				this.calendarView.setMaximumDate(null);
			return null;
		}

		if (method.equalsIgnoreCase("setMinimumSelectableDate")) {
			if (year > 0) {
				this.minDate.set(year, month, day);
				this.calendarView.setMinimumDate(minDate);
			} else
				this.calendarView.setMinimumDate(null);
			return null;
		}

		return null;
	}

	@Override
	public String getControlName() {
		return sControlName;
	}

	@Override
	public Expression.Value getPropertyValue(String name) {
		if (this.calendarView != null) {
			// Returns null when no date is selected. DisplayedMonth gives the date of the page
			// being shown, and any other name gives null.
			if (name.equalsIgnoreCase("SelectedDate")) {
				if (this.calendarView.getSelectedDates().size() > 0)
					return calendarToValue(this.calendarView.getFirstSelectedDate());
			} else if (name.equalsIgnoreCase("DisplayedMonth")) {
				return calendarToValue(this.calendarView.getCurrentPageDate());
			}

		}
		return null;
	}

	@Override
	public void setPropertyValue(String name, Expression.Value value) {
		// SelectedDate reselects from the serialized value, class applies the named theme class,
		// and Dates replaces the text and rebuilds events and disabled days; other names are
		// ignored.
		if (name.equalsIgnoreCase("SelectedDate"))
			setSelectedDate(value.coerceToString());
		else if (name.equalsIgnoreCase("class"))
			this.setThemeClassFromName(value.coerceToString());
		else if (name.equalsIgnoreCase("Dates")) {
			this.dates = value.coerceToString();
			refreshEvents();
		}
	}
}
