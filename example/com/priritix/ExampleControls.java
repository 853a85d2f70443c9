/*
 * Creates plug-in controls by name through UcFactory, puts each on the test activity's window and
 * registers it with a Coordinator. Each control is then driven as a panel would drive it. Its
 * properties come from a LayoutItemDefinition, its methods are called through IGxControlRuntime,
 * taps and strokes arrive as touch events, and the result is drawn to PNG. The Coordinator keeps
 * the controls by name and collects the events they raise, which the tests print at the end.
 * definition, values, clickDay, dayCell and stroke are static so that other tests can reuse them.
 */
package com.priritix;

import static com.ralvono.appmobilenivelrioatual.dbnivelrioplus.ExampleStart.draw;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.genexus.android.core.base.controls.IGxControlRuntime;
import com.genexus.android.core.base.metadata.expressions.Expression.Value;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.controls.GxEditTextNumeric;
import com.genexus.android.core.controls.IGxEdit;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.usercontrols.UcFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The plug-in controls as a panel of the runtime uses them: each is created by name from the
 * registry that WWPChartsModule filled at the app's start, gets its properties, has its methods
 * called and is drawn to target/example/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleControls {
	// The panel's activity: a month pager fills its pages only once it is on a window.
	private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * JUnit makes a new instance for each test, so every test starts with its own activity and
	 * coordinator.
	 */
	private final Coordinator coordinator = new Coordinator();

	@Test
	@Config(qualifiers = "w480dp-h640dp") // a window as large as the drawing, so the month pager keeps its size
	public void calendar() throws Exception {
		// The theme class is registered before the control is created, so that the definition's
		// class property can name it.
		ThemeClassDefinition theme = new ThemeClassDefinition("CalendarBlue");
		theme.setProperty("HeaderBackgroundColor", "#1565C0");
		theme.setProperty("SelectionColor", "#FF6F00");
		Services.Themes.addThemeClass(theme);
		// Every property is a string, including the JSON for the selected date, the event days and
		// the disabled days. definition prefixes each property name with @SDPlusCalendar.
		LayoutItemDefinition definition = definition("SDPlusCalendar",
				"ShowCalendarEvents", "true", "ShowDateSelector", "true", "FirstDayOfWeek", "monday", "class", "CalendarBlue",
				"SelectedDate", "{\"Year\":2025,\"Month\":3,\"Day\":10}",
				"Dates", "{\"Events\":[{\"Year\":2025,\"Month\":3,\"Day\":3,\"Status\":4,\"Color\":\"#E91E63\"},"
						+ "{\"Year\":2025,\"Month\":3,\"Day\":12,\"Status\":1,\"Text\":\"5\"},{\"Year\":2025,\"Month\":3,\"Day\":20,\"Status\":2},"
						+ "{\"Year\":2025,\"Month\":3,\"Day\":25,\"Status\":3}],"
						+ "\"Disabled\":[{\"Year\":2025,\"Month\":3,\"Day\":15}]}");
		View calendar = create("SDPlusCalendar", "Calendar1", definition);
		IGxControlRuntime runtime = (IGxControlRuntime) calendar;
		// Method arguments are strings too: the year, month and day of the first and last
		// selectable date.
		runtime.callMethod("setMinimumSelectableDate", values("2025", "3", "5"));
		runtime.callMethod("setMaximumSelectableDate", values("2025", "4", "30"));
		System.out.println("  calendar: selected " + runtime.getPropertyValue("SelectedDate")
				+ ", displayed month " + runtime.getPropertyValue("DisplayedMonth"));
		draw(calendar, 480, 620, "calendar");

		// Calendar.MARCH is 2, because java.util.Calendar counts months from 0, while the JSON
		// above counts from 1. dayCell compares against the 0-based value.
		clickDay(calendar, 2025, Calendar.MARCH, 21);
		System.out.println("  calendar: tapped 2025-03-21, selected " + runtime.getPropertyValue("SelectedDate"));
		// The forward button belongs to the calendar library's layout and is found through that
		// library's resource id.
		calendar.findViewById(com.applandeo.materialcalendarview.R.id.forwardButton).performClick();
		ExampleOlder.idle(1000); // the pager scrolls to the next page
		System.out.println("  calendar: next month, displayed month " + runtime.getPropertyValue("DisplayedMonth"));
		System.out.println("  calendar: events raised " + coordinator.getEvents());
		draw(calendar, 480, 620, "calendar-april");
	}

	@Test
	public void signaturePad() throws Exception {
		View pad = create("SDPSignaturePad", "Signature", definition("SDPSignaturePad", "ResultHeight", "100"));
		((IGxEdit) pad).setGxTag("&Signature");
		// Drawn once before any stroke, to show the empty state.
		draw(pad, 400, 200, "signature-empty");
		// The stroke goes to the pad's first child, not to the pad itself. Its 20 numbers make 10
		// points: one down, eight moves and one up.
		stroke(((ViewGroup) pad).getChildAt(0), 30, 150, 60, 80, 100, 40, 140, 90, 180, 150, 220, 110, 260, 60, 300, 90, 340, 140, 370, 120);
		IGxControlRuntime runtime = (IGxControlRuntime) pad;
		// After saveSignature the gx value is read as a file path, and the file's length in bytes
		// is printed.
		runtime.callMethod("saveSignature", null);
		String value = ((IGxEdit) pad).getGxValue();
		System.out.println("  signature pad: value after a stroke " + value + " (" + new java.io.File(value).length() + " bytes)");
		// The Base64 text is kept so the image can be put back after clear.
		String base64 = runtime.getPropertyValue("ImageBase64").coerceToString();
		System.out.println("  signature pad: ImageBase64 has " + base64.length() + " characters");
		draw(pad, 400, 200, "signature");

		runtime.callMethod("clear", null);
		System.out.println("  signature pad: after clear the value is '" + ((IGxEdit) pad).getGxValue() + "'");
		// Setting ImageBase64 back brings the drawing back without any stroke, as the next PNG
		// shows.
		runtime.setPropertyValue("ImageBase64", Value.newString(base64));
		draw(pad, 400, 200, "signature-from-base64");
		System.out.println("  signature pad: events raised " + coordinator.getEvents());
	}

	@Test
	public void controlExtender() throws Exception {
		// The two fields are registered under the names that SetHint and SetNumericPicture take as
		// their first argument, before those methods are called.
		EditText name = new EditText(context);
		GxEditTextNumeric amount = new GxEditTextNumeric(context);
		coordinator.addControl("Name", name);
		coordinator.addControl("Amount", amount);
		View extender = create("WWPControlExtender", "Extender", definition("WWPControlExtender"));
		IGxControlRuntime runtime = (IGxControlRuntime) extender;
		runtime.callMethod("SetHint", values("Name", "Your name"));
		runtime.callMethod("SetHint", values("Amount", "Amount in R$"));
		// The picture's settings follow the control name as strings. The 14-digit text set next
		// shows how many characters the field then keeps.
		runtime.callMethod("SetNumericPicture", values("Amount", "10", "2", "false", "ZZZZZZ9.99"));
		amount.setText("12345678901234");
		System.out.println("  control extender: hint of Name '" + name.getHint() + "', of Amount '" + amount.getHint()
				+ "'; Amount takes at most " + amount.getText().length() + " characters: " + amount.getText());
		((ViewGroup) extender.getParent()).removeView(extender);
		// create made the extender the activity's content view. A view can have only one parent,
		// so the extender is removed there before the panel adds it; otherwise addView throws.
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.addView(name);
		panel.addView(amount);
		panel.addView(extender);
		context.setContentView(panel);
		draw(panel, 400, 200, "control-extender");
	}

	/**
	 * The control is created, then made the content view so it is on a window, then registered
	 * under name for the coordinator's lookups and events.
	 */
	private View create(String controlName, String name, LayoutItemDefinition definition) {
		View control = UcFactory.createControl(controlName, context, coordinator, definition);
		context.setContentView(control);
		coordinator.addControl(name, control);
		System.out.println("  created " + name + " as " + controlName + " (" + control.getClass().getName() + ")");
		return control;
	}

	public static LayoutItemDefinition definition(String controlName, String... properties) {
		LayoutItemDefinition definition = new LayoutItemDefinition();
		for (int i = 0; i < properties.length; i += 2)
			definition.getControlInfo().setProperty("@" + controlName + properties[i], properties[i + 1]);
		return definition;
	}

	/**
	 * Wraps each string as a string Value, keeping their order, for callMethod.
	 */
	public static List<Value> values(String... values) {
		List<Value> list = new ArrayList<>();
		for (String value : values)
			list.add(Value.newString(value));
		return list;
	}

	/** Taps a day the way a finger does: an item click on the month grid that shows it. */
	public static void clickDay(View calendar, int year, int month, int day) {
		// A change of limits or month rebuilds the pages, which get their day cells on the next layout.
		calendar.measure(View.MeasureSpec.makeMeasureSpec(calendar.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(calendar.getHeight(), View.MeasureSpec.EXACTLY));
		// Measuring and laying out at the view's current size and place makes the rebuilt pages
		// create their cells without moving the view.
		calendar.layout(calendar.getLeft(), calendar.getTop(), calendar.getRight(), calendar.getBottom());
		// The day must be on a page that is laid out; otherwise dayCell returns null.
		View cell = dayCell(calendar, year, month, day);
		// The cell's parent is the month grid, and the click passes the cell's adapter position as
		// both the position and the row id.
		GridView grid = (GridView) cell.getParent();
		int position = grid.getPositionForView(cell);
		grid.performItemClick(cell, position, position);
	}

	/** The cell of a day, first looked for on the month page shown. */
	public static View dayCell(View view, int year, int month, int day) {
		// The search is depth-first. A GridView is checked through its visible children only and
		// is not searched any deeper. Any other ViewGroup is searched child by child, and the
		// first match wins.
		if (view instanceof GridView) {
			GridView grid = (GridView) view;
			Calendar shown = Calendar.getInstance();
			for (int i = 0; i < grid.getChildCount(); i++) {
				// Child i shows adapter item firstVisible + i, and each item is a Date: with
				// firstVisible at 7, child 0 is item 7.
				shown.setTime((Date) grid.getItemAtPosition(grid.getFirstVisiblePosition() + i));
				if (shown.get(Calendar.YEAR) == year && shown.get(Calendar.MONTH) == month && shown.get(Calendar.DAY_OF_MONTH) == day)
					return grid.getChildAt(i);
			}
		} else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View cell = dayCell(((ViewGroup) view).getChildAt(i), year, month, day);
				if (cell != null)
					return cell;
			}
		// Null when no visible cell anywhere below view holds that day.
		return null;
	}

	/** One finger stroke through the given x,y points. */
	public static void stroke(View view, float... xy) {
		// All events share this down time. Each point comes 20 ms after the one before, since i
		// steps by 2 and each event adds i times 10.
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			// The first pair sends a down, the last pair an up and the rest moves. xy needs an
			// even count of at least four, because a single pair sends only a down; two equal
			// points make a tap.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(time, time + i * 10L, action, xy[i], xy[i + 1], 0);
			view.dispatchTouchEvent(event);
			// Each event is recycled once it has been dispatched.
			event.recycle();
		}
	}
}
