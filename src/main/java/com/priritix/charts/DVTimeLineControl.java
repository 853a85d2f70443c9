/*
 * Turns date-labelled chart rows into an evenly spaced timeline. formatCategoryData parses each
 * category as yyyy-MM-dd and relabels it in the display format. orderData sorts the rows by date,
 * and processData then replaces them with one point every step days from the first date. Each grid
 * point copies or interpolates values from the real points around it. All date arithmetic goes
 * through one lazily created Calendar, so each helper overwrites its time and no caller can keep
 * state in it between calls.
 */
package com.priritix.charts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class DVTimeLineControl extends DVChartBaseDataProvider {

	private SimpleDateFormat mCategoryDisplayFormat;
	private final SimpleDateFormat mCategoryGeneXusDataFormat;
	/**
	 * Divisor that sets a lower bound on the grid step from the span in days; for example, a
	 * 1000-day span gives a step of at least 2.
	 */
	private static final int sMaxDateRange = 400;
	private Calendar mCalendarInstance;

	public DVTimeLineControl(String format) {
		if (format != null && format.length() > 0) {
			// An invalid pattern makes the SimpleDateFormat constructor throw; swallowing it lets
			// the null check below apply the dd/MM/yyyy default.
			try {
				mCategoryDisplayFormat = new SimpleDateFormat(format);
				ChartLogHelper.logDebug(String.format("Using selected date format for categories: %s", format));
			} catch (Exception e) {
			}
		}

		if (mCategoryDisplayFormat == null) {
			mCategoryDisplayFormat = new SimpleDateFormat("dd/MM/yyyy");
		}

		mCategoryGeneXusDataFormat = new SimpleDateFormat("yyyy-MM-dd");
		// False keeps the category axis plain, and processData only resamples in that case.
		isDateCategoryAxis = false;
	}

	/**
	 * Returns the index of the earliest non-null date at or after firstIndex. A null date at
	 * firstIndex gives way to the first non-null one after it, and ties keep the earlier index
	 * because before() is strict.
	 */
	private int ObtainMinDateIndex(int firstIndex) {
		int minDateIndex = firstIndex;
		Date firstDate = mRealDataItems.get(firstIndex).mDateCategory;
		for (int i = firstIndex + 1; i < mRealDataItems.size(); i++) {
			if (mRealDataItems.get(i).mDateCategory != null) {
				if (firstDate == null || mRealDataItems.get(i).mDateCategory.before(firstDate)) {
					minDateIndex = i;
					firstDate = mRealDataItems.get(i).mDateCategory;
				}
			}
		}
		return minDateIndex;
	}

	/**
	 * Calendar.add rolls over month and year, so 40 days after 25 January lands on 6 March in a
	 * non-leap year.
	 */
	private Date addDaysToDate(Date start, int days) {
		Calendar cal = getCalendar();
		cal.setTime(start);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal.getTime();
	}

	/**
	 * Fills chartValue for grid day dif from the window idx1..idx2 and returns true when it copied
	 * idx2, so the caller advances the window. Example with step 4 and real points at days 0, 5
	 * and 12 (last): day 4 copies day 5 because 4+2 >= 5; day 8 interpolates between days 5 and
	 * 12; day 12 copies because it equals dif2.
	 */
	private boolean agregarValoresIntermedios(ChartDataItem chartValue, int[] diasDesdeOrigen, int idx1, int idx2, int dif, int step) {
		int dif1 = diasDesdeOrigen[idx1];
		int dif2 = diasDesdeOrigen[idx2];

		if (dif1 == dif2 || dif == dif2 || (dif + (step / 2) >= dif2 && idx2 < diasDesdeOrigen.length - 1)) {
			for (int i = 0; i < mSeriesCount; i++) {
				chartValue.mValues[i] = mRealDataItems.get(idx2).mValues[i];
			}
			return true;

		} else {
			for (int i = 0; i < mSeriesCount; i++) {
				double y1 = mRealDataItems.get(idx1).mValues[i];
				double y2 = mRealDataItems.get(idx2).mValues[i];
				try {
					// getYValue receives both points as day offset and value; if it throws, the
					// right point's value is used instead.
					double yCalculado = getYValue(dif, diasDesdeOrigen[idx1], y1, diasDesdeOrigen[idx2], y2);
					chartValue.mValues[i] = yCalculado;
				} catch (Exception e) {
					chartValue.mValues[i] = y2;
				}
			}
			return false;
		}
	}

	/**
	 * Absolute difference in whole days; only the hour is zeroed and the quotient is truncated, so a
	 * partial day never counts as a full one.
	 */
	private int dateDiferenciaEnDias(Date pDateA, Date pDateB) {
		Calendar cal = getCalendar();

		cal.setTime(pDateA);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		// Adding each date's DST offset cancels the hour lost or gained across a daylight-saving
		// change, so two midnights 23 hours apart still differ by exactly one day.
		long diff1 = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);

		cal.setTime(pDateB);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		long diff2 = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);

		double dayCount = (double) (diff2 - diff1) / (24 * 3600 * 1000);

		if (dayCount < 0)
			dayCount = -dayCount;
		return (int) dayCount;
	}

	/**
	 * Checks that dates strictly increase, skipping null dates. An equal date counts as unordered,
	 * so repeated dates still lead to sorting.
	 */
	private boolean datesAreOrdered() {
		Date mLastDate = mRealDataItems.get(0).mDateCategory;
		for (int i = 1; i < mRealDataItems.size(); i++) {
			if (mRealDataItems.get(i).mDateCategory != null) {
				if (mRealDataItems.get(i).mDateCategory.after(mLastDate)) {
					mLastDate = mRealDataItems.get(i).mDateCategory;
				} else {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	protected void formatCategoryData(String pCategory, ChartDataItem pNewValue) {
		// The raw string stays as the label when parsing fails.
		pNewValue.mLabel = pCategory;

		try {
			Date d = mCategoryGeneXusDataFormat.parse(pCategory);
			pNewValue.mDateCategory = d;
			pNewValue.mLabel = mCategoryDisplayFormat.format(d);

		} catch (ParseException e) {
			// An unparseable category gets the current time, so it sorts and is spaced as if dated
			// now.
			pNewValue.mDateCategory = new Date();
			ChartLogHelper.logDebug(String.format("Could not parse date '%s'", pCategory));
		}
	}

	public Calendar getCalendar() {
		if (mCalendarInstance == null)
			mCalendarInstance = Calendar.getInstance();
		return mCalendarInstance;
	}

	@Override
	protected void orderData() {
		// Selection sort: each pass swaps the earliest remaining date into position i. It takes
		// O(n²) time but is skipped when the dates already strictly increase.
		if (mRealDataItems.size() > 0 && !datesAreOrdered()) {
			for (int i = 0; i < mRealDataItems.size(); i++) {
				int minDateIndex = ObtainMinDateIndex(i);
				if (minDateIndex != i)
					swapData(i, minDateIndex);
			}
		}
	}

	@Override
	protected void processData() {
		// The first and last rows are read as the span, so the rows must already be in date order,
		// as orderData leaves them.
		if (!isDateCategoryAxis && mRealDataItems.size() >= 2) {

			Date dFirst = mRealDataItems.get(0).mDateCategory;
			int totalDif = dateDiferenciaEnDias(dFirst, mRealDataItems.get(mRealDataItems.size() - 1).mDateCategory);
			int minDif = totalDif;
			Date dLast = dFirst;

			// Finds the smallest gap between consecutive dates and stops early at 1, since no step
			// can be smaller.
			for (int i = 1; i < mRealDataItems.size(); i++) {
				Date d = mRealDataItems.get(i).mDateCategory;
				int dif = dateDiferenciaEnDias(dLast, d);
				if (dif < minDif) {
					if (dif == 1) {
						minDif = dif;
						break;
					}
					// Repeated dates fall back to a one day step
					if (dif == 0) {
						minDif = 1;
						break;
					}
					minDif = dif;
				}
				dLast = d;
			}

			ChartLogHelper.logDebug(String.format("Dates steps: '%s'", minDif));
			// The step is max(minDif, totalDif / 400, 1). For example, a 1000-day span with daily
			// data gives 2, so about 500 grid points instead of 1000.
			int step = totalDif / sMaxDateRange;
			if (minDif >= step)
				step = minDif;
			if (step < 1)
				step = 1;

			List<ChartDataItem> datosNuevos = new ArrayList<>();
			// Day offset of each real row from the first row, used as the x value when copying or
			// interpolating.
			int[] diasDesdeOrigen = new int[mRealDataItems.size()];

			for (int i = 0; i < mRealDataItems.size(); i++) {
				diasDesdeOrigen[i] = dateDiferenciaEnDias(dFirst, mRealDataItems.get(i).mDateCategory);
			}

			// The first real row is kept as is, and the grid starts one step after it.
			datosNuevos.add(mRealDataItems.get(0));

			// Left index of the interpolation window; it only moves after a grid date has taken a
			// real point's values.
			int nRangoAprox = 0;
			int halfStep = (step / 2);
			for (int i = step; i <= totalDif; i += step) {
				Date newDate = addDaysToDate(dFirst, i);

				ChartDataItem chartValue = new ChartDataItem();
				chartValue.mValues = new Double[mSeriesCount];
				chartValue.mDateCategory = newDate;
				try {
					chartValue.mLabel = mCategoryDisplayFormat.format(newDate);
				} catch (Exception e) {
					ChartLogHelper.logDebug("Error parsing category date");
					chartValue.mLabel = "";
				}
				datosNuevos.add(chartValue);

				if (agregarValoresIntermedios(chartValue, diasDesdeOrigen, nRangoAprox, nRangoAprox + 1, i, step)) {
					// Moves the interpolation window past every real point up to the current
					// grid date plus half a step, the one just copied included.
					while (nRangoAprox + 1 < diasDesdeOrigen.length && diasDesdeOrigen[nRangoAprox + 1] <= i + halfStep)
						nRangoAprox++;
				}
			}
			// Replaces the rows in place, so real points that are off the grid survive only
			// through copied or interpolated values.
			mRealDataItems.clear();
			mRealDataItems.addAll(datosNuevos);
		}
	}
}
