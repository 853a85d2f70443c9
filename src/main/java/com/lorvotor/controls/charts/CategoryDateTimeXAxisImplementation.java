/*
 * Implements a horizontal chart axis whose positions come from date/time values in a column
 * registered on the axis's fast items source. Each render first recomputes the actual minimum and
 * maximum from the date-sorted column, padding them in category mode 2 and letting user bounds
 * override them. It then draws either one line and label per distinct data time (discrete display)
 * or evenly spaced ticks, strips and minor lines whose step comes from a numeric snapper or a user
 * interval. getScaledValue and getUnscaledValue convert between milliseconds and viewport pixels
 * using that range, and the index lookups binary-search a cached list of sorted item indices. That
 * cache is cleared whenever the source, member path or data changes, and it is rebuilt lazily from
 * the column.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ArrayUtil;
import com.lorvotor.Caster;
import com.lorvotor.DateHelpers;
import com.lorvotor.Delegate;
import com.lorvotor.FastItemDateTimeColumn;
import com.lorvotor.FastItemsSourceEventArgs;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.ListCaster;
import com.lorvotor.MathUtil;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.util.SortedListView__1;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.GeometryCollection;

import java.util.Calendar;

/**
 * A category axis that also acts as a sorting axis: getIsSorting reports true and getSortedIndices
 * exposes the date order of the items.
 */
public class CategoryDateTimeXAxisImplementation extends CategoryAxisBaseImplementation implements ISortingAxis
{
 
 private static final String ActualMaximumValuePropertyName = "ActualMaximumValue";
 private static final String ActualMinimumValuePropertyName = "ActualMinimumValue";
 public static final String DateTimeColumnPropertyName = "DateTimeColumn";
 private static final String DateTimeMemberPathPropertyName = "DateTimeMemberPath";
 public static final String DisplayTypePropertyName = "DisplayType";
 public static final String IntervalPropertyName = "Interval";
 public static final String MaximumValuePropertyName = "MaximumValue";
 public static final String MinimumValuePropertyName = "MinimumValue";
 
 /**
  * Each dependency property below forwards its change, with old and new values, to
  * raisePropertyChanged under the same name that propertyUpdatedOverride switches on. DisplayType
  * defaults to CONTINUOUS, so the tick-based branch of renderAxisOverride runs unless DISCRETE is
  * set.
  */
 public static DependencyProperty displayTypeProperty = DependencyProperty.register("DisplayType", TimeAxisDisplayType.class, CategoryDateTimeXAxisImplementation.class, new PropertyMetadata(TimeAxisDisplayType.CONTINUOUS, new PropertyChangedCallback() {
     public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
         ((CategoryDateTimeXAxisImplementation)Caster.dynamicCast(d, CategoryDateTimeXAxisImplementation.class)).raisePropertyChanged("DisplayType", (Object)(e.getOldValue()), e.getNewValue());
     }
 }));
 public static DependencyProperty minimumValueProperty = DependencyProperty.register("MinimumValue", Calendar.class, CategoryDateTimeXAxisImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
     public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
         ((CategoryDateTimeXAxisImplementation)Caster.dynamicCast(d, CategoryDateTimeXAxisImplementation.class)).raisePropertyChanged("MinimumValue", (Object)(e.getOldValue()), e.getNewValue());
     }
 }));
 public static DependencyProperty maximumValueProperty = DependencyProperty.register("MaximumValue", Calendar.class, CategoryDateTimeXAxisImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
     public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
         ((CategoryDateTimeXAxisImplementation)Caster.dynamicCast(d, CategoryDateTimeXAxisImplementation.class)).raisePropertyChanged("MaximumValue", (Object)(e.getOldValue()), e.getNewValue());
     }
 }));
 /**
  * An Interval of 0 counts as unset in intervalIsSet, so the default leaves tick spacing to the
  * snapper.
  */
 public static DependencyProperty intervalProperty = DependencyProperty.register("Interval", Long.class, CategoryDateTimeXAxisImplementation.class, new PropertyMetadata(0, new PropertyChangedCallback() {
     public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
         ((CategoryDateTimeXAxisImplementation)Caster.dynamicCast(d, CategoryDateTimeXAxisImplementation.class)).raisePropertyChanged("Interval", (Object)(e.getOldValue()), e.getNewValue());
     }
 }));
 
 /**
 * The DependencyProperty for the DateTimeMemberPath property.
 */
 public static DependencyProperty dateTimeMemberPathProperty = DependencyProperty.register("DateTimeMemberPath", String.class, CategoryDateTimeXAxisImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
     public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
         ((CategoryDateTimeXAxisImplementation)Caster.dynamicCast(d, CategoryDateTimeXAxisImplementation.class)).raisePropertyChanged("DateTimeMemberPath", (Object)(e.getOldValue()), e.getNewValue());
     }
 }));
 
 /**
  * Copy of Interval taken in initializeActualMinimumAndMaximum; it is used as the tick step only
  * while _hasUserInterval is true.
  */
 private long _actualInterval;
 private CategoryDateTimeXAxisView _dateTimeView;
 /**
  * True only when a nonzero user interval would give no more ticks than there are pixels across
  * the full zoomed axis; otherwise renderAxisOverride falls back to the snapper interval.
  */
 private boolean _hasUserInterval;
 /**
  * Cached map from sorted position to raw item index, ascending by date. Null means it must be
  * rebuilt from the column, or that the column offers no sorting, in which case item order is used
  * as is.
  */
 private IntList _sorderDateTimeIndices;
 private IFastItemColumn__1<Calendar> dateTimeColumn;
 /**
  * Range in effect for scaling; it is written through the setters so that listeners hear of real
  * changes.
  */
 private Calendar _actualMinimumValue;
 private Calendar _actualMaximumValue;
 /**
  * Held in one field so that Delegate.remove on the old source detaches the same instance that
  * Delegate.combine attached.
  */
 private final EventHandler__1<FastItemsSourceEventArgs> _fastItemsSourceEventHandler = new EventHandler__1<FastItemsSourceEventArgs>() {
 public void invoke(Object sender_, FastItemsSourceEventArgs e) {
 fastItemsSource_Event(sender_, e);
 }
 };
 
 /**
  * Actual bounds start as the current time rather than null, so their getters can be used before
  * the first render computes real bounds.
  */
 public CategoryDateTimeXAxisImplementation()
 {
  setDefaultStyleKey(CategoryDateTimeXAxisImplementation.class);
  this._actualMinimumValue = Calendar.getInstance();
  this._actualMaximumValue = Calendar.getInstance();
 }
 
 public AxisView createView()
 {
 return new CategoryDateTimeXAxisView(this);
 }
 
 /**
  * The view produced by createView is also cached with its concrete type for date-specific use.
  */
 public void onViewCreated(AxisView view)
 {
 super.onViewCreated(view);
  setDateTimeView((CategoryDateTimeXAxisView)view);
 }
 
 public CategoryDateTimeXAxisView setDateTimeView(CategoryDateTimeXAxisView value)
 {
 this._dateTimeView = value;
 return value;
 }
  public CategoryDateTimeXAxisView getDateTimeView()
 {
  return this._dateTimeView;
 }
 
 ///#region DisplayType
 public TimeAxisDisplayType setDisplayType(TimeAxisDisplayType value)
 {
 setValue(displayTypeProperty, value);
 return value;
 }
  public TimeAxisDisplayType getDisplayType()
 {
 return (TimeAxisDisplayType)getValue(displayTypeProperty);
 }
 ///#endregion DisplayType
 
 ///#region MinimumValue
 public Calendar setMinimumValue(Calendar value)
 {
 setValue(minimumValueProperty, value);
 return value;
 }
  public Calendar getMinimumValue()
 {
 return (Calendar)getValue(minimumValueProperty);
 }
 ///#endregion MinimumValue
 
 ///#region MaximumValue
 public Calendar setMaximumValue(Calendar value)
 {
 setValue(maximumValueProperty, value);
 return value;
 }
  public Calendar getMaximumValue()
 {
 return (Calendar)getValue(maximumValueProperty);
 }
 ///#endregion MaximumValue
 
 ///#region Interval
 public long setInterval(long value)
 {
 setValue(intervalProperty, value);
 return value;
 }
  public long getInterval()
 {
 return (long)getValue(intervalProperty);
 }
 ///#endregion Interval
 
 public boolean validateAxis(Rect windowRect, Rect viewportRect, AxisView view)
 {
 if (!super.validateAxis(windowRect, viewportRect, view))
  return false;
 
 // check if the Min == Max
 if (DateHelpers.areNotEqual(getActualMinimumValue(), getActualMaximumValue()))
  return true;
 
 return false;
 }
 
 public AxisLabelPanelBase createLabelPanel()
 {
 return new HorizontalAxisLabelPanel();
 }
 
 /**
  * Pixel width of one category at the current zoom: viewport width divided by item count times
  * window width. With 400 px, 10 items and a window width of 1, each category is 40 px.
  */
 public double getCategorySize(Rect windowRect, Rect viewportRect)
 {
 return viewportRect._width / (cachedItemsCount * windowRect._width);
 }
 
 /**
  * Half a category, whatever the index; with 40 px categories the center is at 20 px.
  */
 public double getGroupCenter(int index, Rect windowRect, Rect viewportRect)
 {
 return getCategorySize(windowRect, viewportRect) * 0.5;
 }
 
 public double getGroupSize(Rect windowRect, Rect viewportRect)
 {
  // Gap is clamped to 0..1 and halved, with NaN counting as no gap. A gap of 0.4 leaves 80
  // percent, so a 40 px category gives a 32 px group.
  double gapFactor = 1 - (!Double.isNaN(getGap()) ? MathUtil.clamp(getGap(), 0, 1) : 0) * 0.5;
 return getCategorySize(windowRect, viewportRect) * gapFactor;
 }
 
 private IntList setSortedDateTimeIndices(IntList value)
 {
 this._sorderDateTimeIndices = value;
 return value;
 }
  private IntList getSortedDateTimeIndices()
 {
 return this._sorderDateTimeIndices;
 }
 
 /**
  * Rebuilds all axis geometry and labels from scratch on each call. The bounds are recomputed
  * before any value is scaled, so every position below uses the current range.
  */
 protected void renderAxisOverride(boolean animate)
 {
 super.renderAxisOverride(animate);
  Rect windowRect = getSeriesViewer() != null ? getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
  Rect viewportRect = !windowRect.getIsEmpty() ? getViewportRect() : Rect.getEmpty();
  ScalerParams scalerParams = new ScalerParams(windowRect, viewportRect, getIsInverted());
 
  GeometryCollection axisLines = getView().getAxisLinesGeometry();
  GeometryCollection strips = getView().getStripsGeometry();
  GeometryCollection majorLines = getView().getMajorLinesGeometry();
  GeometryCollection minorLines = getView().getMinorLinesGeometry();
  PathRenderingInfo axisLinesInfo = getView().getAxisLinesPathInfo();
  PathRenderingInfo majorLinesInfo = getView().getMajorLinesPathInfo();
  PathRenderingInfo minorLinesInfo = getView().getMinorLinesPathInfo();
 
 updateLineVisibility();
 
 // Old marks and label lists are cleared before any early return, so an empty viewport, or a
 // discrete axis without a column, leaves a blank axis rather than stale marks.
 clearMarks(axisLines);
 clearMarks(strips);
 clearMarks(majorLines);
 clearMarks(minorLines);
 
 getLabelDataContext().clear();
 getLabelPositions().clear();
 getMajorLinePositions().clear();
 
 getLabelPanel().setAxis(this);
 getLabelPanel().setWindowRect(windowRect);
 getLabelPanel().setViewportRect(viewportRect);
 
 // With no visible area no text blocks are kept, and that in turn empties the label panel just
 // below.
 if (windowRect.getIsEmpty() || viewportRect.getIsEmpty())
 {
 getTextBlocks().setCount(0);
 }
 
 if (getTextBlocks().getCount() == 0)
 {
 this.getLabelPanel().getChildren().clear();
 }
 
 if (getLabelSettings() != null)
 {
 getLabelSettings().registerAxis(this);
 }
 
 // Must come before any scaling: getScaledValue and getUnscaledValue read the actual bounds set
 // here.
 initializeActualMinimumAndMaximum();
 
 if (windowRect.getIsEmpty() ||
 viewportRect.getIsEmpty() ||
 getDisplayType() == TimeAxisDisplayType.DISCRETE && getDateTimeColumn() == null)
 {
 
 return;
 
 }
 
  // Without a numeric crossing axis, the line sits at the viewport bottom and the labels are
  // offset a full viewport height from its top.
  double crossingValue = viewportRect._bottom;
  double labelCrossingValue = crossingValue - viewportRect._top;
 
 if (getCrossingAxis() != null)
 {
  // The crossing value is converted to pixels by the y axis. The line position is then clamped to
  // the viewport's top..bottom and the label offset to 0..height; for a viewport with top 0 and
  // bottom 300, a crossing at 350 px pins both to 300.
  NumericYAxisImplementation yAxis = (NumericYAxisImplementation)Caster.dynamicCast(getCrossingAxis(), NumericYAxisImplementation.class);
  if (yAxis != null)
  {
  ScalerParams yScalerParams = new ScalerParams(windowRect, viewportRect, yAxis.getIsInverted());
  crossingValue = yAxis.getScaledValue((double)this.getCrossingValue(), yScalerParams);
  labelCrossingValue = crossingValue - viewportRect._top;
 
  if (crossingValue < viewportRect._top)
  {
 crossingValue = viewportRect._top;
  }
  else if (crossingValue > viewportRect._bottom)
  {
 crossingValue = viewportRect._bottom;
  }
 
  if (labelCrossingValue < 0)
  {
 labelCrossingValue = 0;
  }
  else if (labelCrossingValue > viewportRect._height)
  {
 labelCrossingValue = viewportRect._height;
  }
  }
 }
 
 // A NaN crossing draws the axis line at pixel 0.
 horizontalLine(axisLines, Double.isNaN(crossingValue) ? 0 : crossingValue, viewportRect, axisLinesInfo);
 
 
 getLabelPanel().setCrossingValue(labelCrossingValue);
 
 if (getDisplayType() == TimeAxisDisplayType.DISCRETE)
 {
  // Both results are positions in sorted order and can extend past the visible span on either
  // side; marks that fall outside the viewport are dropped below.
  int firstVisibleDataIndex = getFirstVisibleIndex(windowRect, viewportRect);
  int lastVisibleDataIndex = getLastVisibleIndex(windowRect, viewportRect);
 
  if (firstVisibleDataIndex < 0 || lastVisibleDataIndex < 0)
  {
 return;
  }
 
  double lastScaledValue = Double.NaN;
 
  for (int i = firstVisibleDataIndex; i <= lastVisibleDataIndex; i++)
  { 
  // Sorted position i is mapped to the raw item index, falling back to i itself when no sorted
  // list exists.
  int index = getSortedDateTimeIndices() == null ? i : getSortedDateTimeIndices().inner[i];
  double scaledValue = getScaledValue(getDateTimeColumn().getItem(index).getTime().getTime(), scalerParams);
 
  // Consecutive items that land on the same pixel, such as items sharing a timestamp, produce only
  // one line and label.
  if (scaledValue != lastScaledValue)
  {
  double originalScaledValue = scaledValue;
  // In category mode 2 the mark moves half a category to the right, or to the left when the axis
  // is inverted.
  if (getCategoryMode() == CategoryMode.MODE2)
  {
  scaledValue += getIsInverted() ? -getGroupCenter(i, windowRect, viewportRect) : getGroupCenter(i, windowRect, viewportRect);
  }
  // The unshifted value is stored so that duplicate detection is not affected by the mode 2 shift.
  lastScaledValue = originalScaledValue;
 
  if (scaledValue < viewportRect._left ||
  scaledValue > viewportRect._right)
  {
 // skip this value since it is outside the viewport
 // but update the original scaledValue so that the next value will be scaled correctly
 continue;
  }
 
  verticalLine(majorLines, scaledValue, viewportRect, majorLinesInfo);
  getMajorLinePositions().add(scaledValue);
 
  // The label comes from the source item at the raw index. It is kept only when its pixel is
  // finite and the label is non-null and not an empty string.
  if (getFastItemsSource() != null && i < getFastItemsSource().getCount())
  {
 // rendering label
 Object labelDataContext = super.getLabel(getFastItemsSource().getItem(index));
 
 if (!Double.isNaN(scaledValue) && !Double.isInfinite(scaledValue) && labelDataContext != null && (!( labelDataContext instanceof String) || !((String)labelDataContext).equals("")))
 {
  getLabelDataContext().add(labelDataContext);
  getLabelPositions().add(new LabelPosition(scaledValue));
 }
  }
  }
  }
 
 }
 else
 {
  // Continuous mode: the visible pixel span is turned back into a millisecond range and ordered
  // into min and max, so inversion does not matter.
  double leftValue = getUnscaledValue(viewportRect._left, scalerParams);
  double rightValue = getUnscaledValue(viewportRect._right, scalerParams);
 
  double min = Math.min(leftValue, rightValue);
  double max = Math.max(leftValue, rightValue);
 
 
  // The snapper picks a tick interval suited to the range and the pixel width. A user interval
  // replaces it only when initializeActualMinimumAndMaximum judged that interval coarse enough to
  // draw.
  LinearNumericSnapper snapper = new LinearNumericSnapper(min, max, viewportRect._width);
  double ticks = getHasUserInterval() ? getUserIntervalTicks() : snapper.getInterval();
 
 
  // Ticks are counted from the actual minimum, so tick i sits at the minimum plus i intervals.
  // With minimum 0, a visible range of 2500..9100 ms and a 1000 ms step, i runs from 2 to 10,
  // covering partly visible bands at both ends.
  int leftIndex = (int)Math.floor((min - getActualMinimumValue().getTime().getTime()) / ticks);
  int rightIndex = (int)Math.ceil((max - getActualMinimumValue().getTime().getTime()) / ticks);
 
 // The mode 2 shift is applied to every tick, matching the per-item shift in the discrete branch.
 double groupCenter = 0;
 if (getCategoryMode() == CategoryMode.MODE2)
 {
 double offset = getGroupCenter(0, windowRect, viewportRect);
 groupCenter = getIsInverted() ? -offset : offset;
 }
 
  int intX2 = (int)Math.ceil(viewportRect._right);
  int intX1 = (int)Math.floor(viewportRect._left);
 
  // Each band's end pixel becomes the next band's start, so every tick is scaled only once.
  double startX = getScaledValue(getActualMinimumValue().getTime().getTime() + leftIndex * ticks, scalerParams) + groupCenter;
  for (int i = leftIndex; i <= rightIndex; i++)
  {
  double endX = getScaledValue(getActualMinimumValue().getTime().getTime() + (i + 1) * ticks, scalerParams) + groupCenter;
 
  if (!Double.isNaN(startX) && !Double.isInfinite(startX))
  {
  int intX = (int)Math.round(startX);
 
  // Lines and strips are skipped only when they fall past the right edge; labels also need the
  // rounded pixel to lie inside left..right.
  if (intX <= intX2)
  {
 // Strips fill every other band, even tick numbers only, which gives alternating shading.
 if (i % 2 == 0)
 {
  verticalStrip(strips, startX, endX, viewportRect);
 }
 
 verticalLine(majorLines, startX, viewportRect, majorLinesInfo);
 getMajorLinePositions().add(startX);
 
 if (getShouldRenderMinorLines())
 {
  // This draws snapper.getMinorCount() minus one minor lines, splitting each band evenly; with a
  // count of 4 they fall at 25, 50 and 75 percent of the step.
  for (int minorIndex = 1; minorIndex < snapper.getMinorCount(); minorIndex++)
  verticalLine(minorLines, getScaledValue(getActualMinimumValue().getTime().getTime() + i * ticks + minorIndex * ticks / snapper.getMinorCount(), scalerParams) + groupCenter, viewportRect, minorLinesInfo);
 }
  }
 
  // rendering label
  if (intX >= intX1 && intX <= intX2)
  {
 // The label is built from the tick's date, floored to whole milliseconds.
 Object _labelDataContext = getLabel(DateHelpers.getDate((long)Math.floor(getActualMinimumValue().getTime().getTime() + i * ticks)));
 if (_labelDataContext != null && !"".equals(_labelDataContext))
 {
  getLabelDataContext().add(_labelDataContext);
  getLabelPositions().add(new LabelPosition(startX));
 }
  }
  }
 
  startX = endX;
  }
 
 }
 
  // This holds only when label settings are present and visible, a crossing axis exists and the
  // labels sit inside the top or bottom of the plot; then the viewer's panels are invalidated.
  if ((getLabelSettings() == null || getLabelSettings().getVisibility() == Visibility.VISIBLE)
 && getCrossingAxis() != null && getLabelSettings() != null &&
 (getLabelSettings().getLocation() == AxisLabelsLocation.INSIDETOP
 || getLabelSettings().getLocation() == AxisLabelsLocation.INSIDEBOTTOM)
 )
 {
 getSeriesViewer().invalidatePanels();
 }
 
 // The label panel receives the lists filled above, and renderLabels then lays them out.
 getLabelPanel().setLabelDataContext(getLabelDataContext());
 getLabelPanel().setLabelPositions(getLabelPositions());
 
 renderLabels();
 }
 
 private double getUserIntervalTicks()
 {
 return getActualInterval();
 }
 
 /**
  * Computes the actual bounds in three layers. Sentinel extremes from DateHelpers come first, then
  * the data extent when a column and a visible area exist, then the user MinimumValue and
  * MaximumValue, which win when set.
  */
 public void initializeActualMinimumAndMaximum()
 {
  Rect windowRect = getSeriesViewer() != null ? getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
  Rect viewportRect = !windowRect.getIsEmpty() ? getViewportRect() : Rect.getEmpty();
 
 Calendar _actualMinimumValue = DateHelpers.getMinValue();
 Calendar _actualMaximumValue = DateHelpers.getMaxValue();
 
 if (!windowRect.getIsEmpty() &&
 !viewportRect.getIsEmpty() &&
 getDateTimeColumn() != null)
 {
 FastItemDateTimeColumn fastColumn = (FastItemDateTimeColumn)Caster.dynamicCast(getDateTimeColumn(), FastItemDateTimeColumn.class);
 
 // Only a FastItemDateTimeColumn supplies sorted indices. Any other column clears the cache, and
 // the first and last items are then taken as the extremes.
 if (fastColumn != null)
 {
  if (getSortedDateTimeIndices() == null)
 {
 setSortedDateTimeIndices(fastColumn.getSortedIndices());
 }
 }
 else
 {
 setSortedDateTimeIndices(null);
 }
 
  if (getDateTimeColumn().getCount() > 0)
 {
  int minIndex = getSortedDateTimeIndices() == null ? 0 : getSortedDateTimeIndices().inner[0];
  int maxIndex = getSortedDateTimeIndices() == null ? getDateTimeColumn().getCount() - 1 : getSortedDateTimeIndices().inner[getDateTimeColumn().getCount() - 1];
 
 _actualMinimumValue = getDateTimeColumn().getItem(minIndex);
 _actualMaximumValue = getDateTimeColumn().getItem(maxIndex);
 setHasUserInterval(false);
 
  if (getCategoryMode() == CategoryMode.MODE2)
 {
 // in category mode 2, extra buffer space is added before the minimum and after the maximum
 
 long bufferSize = Math.round((_actualMaximumValue.getTime().getTime() - _actualMinimumValue.getTime().getTime()) * 1.25 / cachedItemsCount / 2);
 
 // A zero buffer, from a zero extent or from rounding, becomes 1 ms so the bounds never coincide,
 // which validateAxis would reject.
 if (bufferSize == 0)
 {
 // keep the minimum and maximum apart
  bufferSize = 1;
 }
 
  _actualMinimumValue = DateHelpers.getDate(_actualMinimumValue.getTime().getTime() - bufferSize);
  _actualMaximumValue = DateHelpers.getDate(_actualMaximumValue.getTime().getTime() + bufferSize);
 }
 }
 }
 
 // User bounds replace both the data values and the sentinel values, even when no data is present.
 if (minimumValueIsSet())
 {
 _actualMinimumValue = getMinimumValue();
 }
 
 if (maximumValueIsSet())
 {
 _actualMaximumValue = getMaximumValue();
 }
 
 if (intervalIsSet())
 {
 setActualInterval(getInterval());
 
  // A user interval is honored only outside discrete mode, and only if the number of intervals
  // across the range does not exceed the pixels across the full zoomed axis. A 1000000 ms range at
  // 1000 ms per tick gives 1000 ticks, more than the 400 px of a viewport at window width 1, so
  // the snapper is used.
  long dif = Math.abs(_actualMaximumValue.getTime().getTime() - _actualMinimumValue.getTime().getTime());
 setHasUserInterval(actualIntervalIsEmpty() == false &&
  getDisplayType() != TimeAxisDisplayType.DISCRETE &&
 !(dif * 1.0 / getUserIntervalTicks() > viewportRect._width / windowRect._width));
 }
 else
 {
 setHasUserInterval(false);
 }
 
 // The bounds are set last, so listeners see only the final values.
 setActualMinimumValue(_actualMinimumValue);
 setActualMaximumValue(_actualMaximumValue);
 }
 
 private boolean intervalIsSet()
 {
 return getInterval() != 0;
 }
 
 private boolean actualIntervalIsEmpty()
 {
 return getActualInterval() == 0;
 }
 
 private boolean minimumValueIsSet()
 {
 return DateHelpers.areNotEqual( getMinimumValue(), DateHelpers.getMinValue());
 }
 
 private boolean maximumValueIsSet()
 {
 return DateHelpers.areNotEqual( getMaximumValue(), DateHelpers.getMaxValue());
 }
 
 /**
  * Raises the ActualMinimumValue change only when the value really differs; the maximum setter
  * below works the same way.
  */
 public Calendar setActualMinimumValue(Calendar value)
 {
  if (DateHelpers.areNotEqual(this._actualMinimumValue, value))
 {
  Calendar oldValue = this._actualMinimumValue;
 this._actualMinimumValue = value;
 raisePropertyChanged(ActualMinimumValuePropertyName, oldValue, value);
 }
 
 return value;
 }
 
 public Calendar getActualMinimumValue()
 {
 return this._actualMinimumValue;
 }
 
 public Calendar setActualMaximumValue(Calendar value)
 {
  if (DateHelpers.areNotEqual(this._actualMaximumValue, value))
 {
  Calendar oldValue = this._actualMaximumValue;
 this._actualMaximumValue = value;
 raisePropertyChanged(ActualMaximumValuePropertyName, oldValue, value);
 }
 
 return value;
 }
 
 public Calendar getActualMaximumValue()
 {
 return this._actualMaximumValue;
 }
 
 public boolean setHasUserInterval(boolean value)
 {
 this._hasUserInterval = value;
 return value;
 }
  public boolean getHasUserInterval()
 {
 return this._hasUserInterval;
 }
 
 public long setActualInterval(long value)
 {
 _actualInterval = value;
 return value;
 }
  public long getActualInterval()
 {
 return _actualInterval;
 }
 
 public double getScaledValue(double value, ScalerParams scalerParams)
 {
  double resultRatio = DateHelpers.areEqual(getActualMaximumValue(), getActualMinimumValue()) ?
 -1 : (value - getActualMinimumValue().getTime().getTime()) / ((long)getActualMaximumValue().getTime().getTime() - (long)getActualMinimumValue().getTime().getTime());
 
 double offset = 0;
 // Mode 2 subtracts half a category here, and the render loops add it back as groupCenter.
 if (getCategoryMode() == CategoryMode.MODE2)
 {
  offset = getGroupCenter(0, scalerParams.windowRect, scalerParams.viewportRect);
 }
 
 // Inversion mirrors the ratio and reverses the direction of the offset.
 if (getIsInverted())
 {
 resultRatio = 1 - resultRatio;
 offset = -offset;
 }
 
 return scalerParams.viewportRect._left + scalerParams.viewportRect._width * (resultRatio - scalerParams.windowRect._left) / scalerParams.windowRect._width - offset;
 }
 
 public double getUnscaledValue(double value, ScalerParams scalerParams)
 {
 return getUnscaledValue(value, scalerParams.windowRect, scalerParams.viewportRect, getCategoryMode());
 }
 
 /**
  * Inverse of getScaledValue, without the mode 2 offset. Pixel 110 in the example viewport gives a
  * ratio of 0.25, so the result is floor(0 + 0.25 * 1000) = 250.
  */
 public double getUnscaledValue(double value, Rect windowRect, Rect viewportRect, CategoryMode categoryMode)
 {
  double resultRatio = windowRect._left + windowRect._width * (value - viewportRect._left) / viewportRect._width;
 
 if (getIsInverted())
 {
 resultRatio = 1 - resultRatio;
 }
 
  return (long)Math.floor(getActualMinimumValue().getTime().getTime() + resultRatio * ((long)getActualMaximumValue().getTime().getTime() - (long)getActualMinimumValue().getTime().getTime()));
 }
 
 /**
  * Falls back to the DateHelpers minimum when there is no column.
  */
 private Calendar getDate(int index)
 {
 return getDateTimeColumn() == null ? DateHelpers.getMinValue() : getDateTimeColumn().getItem(index);
 }
 
 /**
 * Gets or sets the member name or path of the items collection that represent x-values.
 * @return String
 */
 public String setDateTimeMemberPath(String value)
 {
 setValue(dateTimeMemberPathProperty, value);
 return value;
 }
 
  public String getDateTimeMemberPath()
 {
 return (String)getValue(dateTimeMemberPathProperty);
 }
 
  /**
   * Uses reference comparison; a changed column raises DateTimeColumn with the old and new
   * columns.
   */
  private IFastItemColumn__1<Calendar> setDateTimeColumn(IFastItemColumn__1<Calendar> value)
 {
 IFastItemColumn__1<Calendar> dateTimeColumn = this.dateTimeColumn;
 if (dateTimeColumn != value)
 {
 this.dateTimeColumn = value;
 raisePropertyChanged(DateTimeColumnPropertyName, dateTimeColumn, value);
 }
 
  return value;
 }
 
  public IFastItemColumn__1<Calendar> getDateTimeColumn()
 {
 return this.dateTimeColumn;
 }
 
 /**
  * Registration goes through the current fast items source, so that source must be non-null when
  * this is called.
  */
 protected IFastItemColumn__1<Calendar> registerDateTimeColumn(String columnMemberPath)
 {
  return this.getFastItemsSource().registerColumnDateTime(columnMemberPath);
 }
  
  /**
   * Keeps the column, the event hook and the sorted cache in step with the properties that feed
   * them, and re-renders as much as each change needs.
   */
  protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
 {
 super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
 
 if (propertyName == null)
 return;
 
  IFastItemsSource fastItemsSource;
 
 switch (propertyName)
 {
 case "FastItemsSource":
 
 // The old source loses the column and the data-change handler before the new source is wired, so
 // no stale handler keeps clearing this axis's cache.
 fastItemsSource = (IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class);
 if (fastItemsSource != null)
 {
 fastItemsSource.deregisterColumn(getDateTimeColumn());
 setDateTimeColumn(null);
  fastItemsSource.setEvent(Delegate.remove(fastItemsSource.getEvent(), _fastItemsSourceEventHandler));
 }
 
 fastItemsSource = (IFastItemsSource)Caster.dynamicCast(newValue, IFastItemsSource.class);
 if (fastItemsSource != null)
 {
 // The cache is cleared before the new column is registered, because indices from the old source
 // do not apply to it.
 setSortedDateTimeIndices(null);
 IFastItemColumn__1<Calendar> newDateTimeColumn = registerDateTimeColumn(getDateTimeMemberPath());
 setDateTimeColumn(newDateTimeColumn);
 fastItemsSource.setEvent(Delegate.combine(fastItemsSource.getEvent(), _fastItemsSourceEventHandler));
 }
 
 renderAxisAndSeries(false);
 break;
 // Only the column is swapped here; this branch requests no render.
 case "DateTimeMemberPath":
 if (getFastItemsSource() != null)
 {
 getFastItemsSource().deregisterColumn(getDateTimeColumn());
 IFastItemColumn__1<Calendar> newColumn = registerDateTimeColumn(getDateTimeMemberPath());
 setDateTimeColumn(newColumn);
 setSortedDateTimeIndices(null);
 }
 
 break;
 case "DisplayType":
 // Discrete display places labels at data positions, so the panel is told they are unevenly
 // spaced.
 this.setMustInvalidateLabels(true);
 getLabelPanel().setAreLabelsUnevenlySpaced(getDisplayType() == TimeAxisDisplayType.DISCRETE);
 
 renderAxis(false);
 break;
 case "MinimumValue":
 // Minimum and maximum share the same handling: the range is updated first, then a render
 // recomputes the actual bounds before the series draw.
 this.updateRange();
 renderAxisAndSeries(false);
 break;
 case "MaximumValue":
 this.updateRange();
 renderAxisAndSeries(false);
 break;
 // Interval affects only tick spacing and labels, so only the axis is redrawn.
 case "Interval":
 this.setMustInvalidateLabels(true);
 renderAxis(false);
 break;
 }
 }
 
 /**
  * Any event from the items source drops the sorted cache; getSortedIndices or the next render
  * rebuilds it.
  */
 private void fastItemsSource_Event(Object sender, FastItemsSourceEventArgs e)
 {
 setSortedDateTimeIndices(null);
 }
 
 /**
  * The axis renders first, so the bounds it recomputes are in place before any series renders.
  * With no items source, no series are rendered.
  */
 private void renderAxisAndSeries(boolean disableAnimations)
 {
 this.renderAxisOverride(disableAnimations);
 if (this.getFastItemsSource() == null)
 return;
 
 IEnumerator__1<SeriesImplementation> ienum = this.directSeries().getEnumerator();
 while (ienum.moveNext())
 {
 ienum.getCurrent().renderSeries(disableAnimations);
 }
 }
 
 /**
  * Effective bounds take the user value when it is set and the actual value otherwise; the event
  * carries both pairs.
  */
 public boolean updateRangeOverride()
 {
 long actualMin = getActualMinimumValue().getTime().getTime();
 long actualMax = getActualMaximumValue().getTime().getTime();
  long effectiveMin = (!minimumValueIsSet() ? getActualMinimumValue() : getMinimumValue()).getTime().getTime();
  long effectiveMax = (!maximumValueIsSet() ? getActualMaximumValue() : getMaximumValue()).getTime().getTime();
 
 raiseRangeChanged(new AxisRangeChangedEventArgs(
 actualMin,
 effectiveMin,
 actualMax,
 effectiveMax));
 
 return true;
 }
 
 /**
  * Lazily rebuilds the cache from a FastItemDateTimeColumn; for any other column, or none, it
  * returns null.
  */
 public IntList getSortedIndices()
 {
 if (getSortedDateTimeIndices() == null)
 {
 FastItemDateTimeColumn fastColumn = (FastItemDateTimeColumn)Caster.dynamicCast(getDateTimeColumn(), FastItemDateTimeColumn.class);
 
 if (fastColumn != null)
 {
 this.setSortedDateTimeIndices(fastColumn.getSortedIndices());
 }
 else
 {
 this.setSortedDateTimeIndices(null);
 }
 }
 
 return this.getSortedDateTimeIndices();
 }
 
 /**
  * Returns a position in sorted order, not an item index: the last position whose value is below
  * the smallest visible millisecond, or 0. With sorted values 100, 200, 300, 400 and a minimum
  * visible value of 250, the result is 1, so one point left of the view is included. The sorted
  * cache must be present.
  */
 public int getFirstVisibleIndex(Rect windowRect, Rect viewportRect)
 {
  ScalerParams scalerParams = new ScalerParams(windowRect, viewportRect, getIsInverted());
  double minVisibleValue;
  double maxVisibleValue;
 
 // When the axis is inverted the left edge holds the larger value, so the edges are swapped to
 // keep min below max.
 if (getIsInverted())
 {
 maxVisibleValue = getUnscaledValue(viewportRect._left, scalerParams);
 minVisibleValue = getUnscaledValue(viewportRect._right, scalerParams);
 }
 else
 {
 minVisibleValue = getUnscaledValue(viewportRect._left, scalerParams);
 maxVisibleValue = getUnscaledValue(viewportRect._right, scalerParams);
 }
 
 int result = 0;
 
 // find the last sorted position whose value is below the minimum visible value
 for (int i = 0; i < getSortedDateTimeIndices().getCount(); i++)
 {
 int index = i;
 int rawIndex = i;
 
 if (getDateTimeColumn() == null)
 break;
 
  int sortedIndex = getSortedDateTimeIndices().inner[index];
  Calendar d = getDateTimeColumn().getItem(sortedIndex);
  double value = d.getTime().getTime();
 
 if (value >= minVisibleValue)
 break;
 
 result = rawIndex;
 }
 
 return result;
 }
 
 /**
  * Walks back from the last sorted position while values are at or above the largest visible
  * value, ending one position after the earliest such value, capped at the last position. With
  * values 100, 200, 300, 400 and a maximum of 150, the walk stops at 100 and returns 2; if every
  * value is below the maximum, the last position is returned.
  */
 public int getLastVisibleIndex(Rect windowRect, Rect viewportRect)
 {
  ScalerParams scalerParams = new ScalerParams(windowRect, viewportRect, getIsInverted());
  double minVisibleValue;
  double maxVisibleValue;
 
 if (getIsInverted())
 {
 maxVisibleValue = getUnscaledValue(viewportRect._left, scalerParams);
 minVisibleValue = getUnscaledValue(viewportRect._right, scalerParams);
 }
 else
 {
 minVisibleValue = getUnscaledValue(viewportRect._left, scalerParams);
 maxVisibleValue = getUnscaledValue(viewportRect._right, scalerParams);
 }
 
 int result = getSortedDateTimeIndices().getCount() - 1;
 
 // walk back from the end while the values are not below the maximum visible value
 for (int i = getSortedDateTimeIndices().getCount() - 1; i >= 0; i--)
 {
 int index = i;
 
 if (getDateTimeColumn() == null)
 break;
 
  // These guards end the walk if the cache or the column holds fewer entries than the positions
  // being visited.
  if (getSortedDateTimeIndices().getCount() <= index)
 break;
 
 int sortedIndex = getSortedDateTimeIndices().inner[index];
 if (sortedIndex >= getDateTimeColumn().getCount()) break;
 Calendar d = getDateTimeColumn().getItem(sortedIndex);
 double value = d.getTime().getTime();
 
 if (value < maxVisibleValue)
 break;
 
 result = Math.min(index + 1, getSortedDateTimeIndices().getCount() - 1);
 }
 
 return result;
 }
 
 /**
  * Takes a raw item index, not a sorted position, and returns that item's time in milliseconds.
  */
 public double getUnscaledValueAt(int index)
 {
 if (getDateTimeColumn() == null)
 return Double.NaN;
 else
 return getDateTimeColumn().getItem(index).getTime().getTime();
 }
 
 /**
  * Returns a fractional sorted position by interpolating between the neighbours around the value.
  * With sorted values 1000, 2000, 3000 and a value of 2500, the search gives 2 and the result is 1
  * + 500 / 1000 = 1.5. An exact match yields its own position, because the distance to it is zero.
  */
 public double getExactUnsortedIndexClosestToUnscaledValue(double value)
 {
  SortedListView__1<Calendar> sortedView = new SortedListView__1<Calendar>(new TypeInfo(Calendar.class), getDateTimeColumn(), ListCaster.toIListInt(getSortedIndices()));
  Calendar dateValue = DateHelpers.getDate((long)value);
 
 int result = getSearchResult(value, dateValue, sortedView);
 
 if (result >= 0 && result < getSortedIndices().getCount())
 {
 int innerInd1 = result - 1;
 if (innerInd1 >= 0 && innerInd1 < getSortedIndices().getCount())
 {
 // interpolating
  long dif1 = dateValue.getTime().getTime() - sortedView.getItem(innerInd1).getTime().getTime();
  long dif2 = sortedView.getItem(result).getTime().getTime() - dateValue.getTime().getTime();
 
 if (innerInd1 < 0 && result >= 0)
  return result;
 if (result > getSortedIndices().getCount() - 1 && innerInd1 < getSortedIndices().getCount())
  return (double)innerInd1;
 if (innerInd1 < 0 && result < 0)
  return -1;
 if (innerInd1 > getSortedIndices().getCount() - 1 && result > getSortedIndices().getCount() - 1)
  return -1;
 
 double ratio = (double)dif1 / (dif1 + dif2);
 return (double)innerInd1 + (Double.isNaN(ratio) ? 0 : ratio);
 }
 }
 
 // no interpolation
 if (result >= 0 && result < getSortedIndices().getCount())
 {
 return (double)result;
 }
 
 return -1;
 }
 
 /**
  * Binary-searches the date-ordered view and returns a position in it. A negative search result is
  * bit-complemented into a non-negative position, and -1 is returned when there is no column or
  * sorted list.
  */
 private int getSearchResult(double value, final Calendar dateValue, SortedListView__1<Calendar> sortedView)
 {
 if (getDateTimeColumn() == null || getSortedIndices() == null)
 return -1;
 
 final Calendar d = dateValue;
  // The comparer returns -1 when the target date is earlier than the element and 1 when it is
  // later.
  int innerInd = ArrayUtil.binarySearch(new TypeInfo(Calendar.class), sortedView, new Func__2<Calendar,Integer>() {
 public Integer invoke(Calendar _arg) {
  if (DateHelpers.lessThan(d, _arg)) return -1;
  else if (DateHelpers.greaterThan(d, _arg)) return 1;
  else return 0;
 }
  });
  if (innerInd < 0) innerInd = ~innerInd;
 
 // if there are more values that are equal to the dateValue, we pick the first one
 if (innerInd >= 0)
 {
  // Walks left over equal neighbours so that, among duplicate timestamps, the first one is
  // returned.
  for (int i = innerInd; i >= 0 && i < sortedView.getCount(); i--)
 {
 int next = i - 1;
 if (next < 0) break;
 if (DateHelpers.areEqual(sortedView.getItem(i), sortedView.getItem(next)) == false)
 break;
 else
 innerInd = next;
 }
 }
 
 return innerInd;
 }
 
 /**
  * Returns the raw item index of the data point nearest in time, choosing between the search
  * position and the one before it. Ties go to the later point because the comparison is strict.
  */
 public int getIndexClosestToUnscaledValue(double value)
 {
  SortedListView__1<Calendar> sortedView = new SortedListView__1<Calendar>(new TypeInfo(Calendar.class), getDateTimeColumn(), ListCaster.toIListInt(getSortedIndices()));
  Calendar dateValue = DateHelpers.getDate((long)value);
 
 int result = getSearchResult(value, dateValue, sortedView);
 
 if (result >= 0 && result < getSortedIndices().getCount())
 {
 int innerInd1 = result - 1;
 if (innerInd1 >= 0 && innerInd1 < getSortedIndices().getCount())
 {
 if (DateHelpers.subtract(dateValue, sortedView.getItem(innerInd1)) < DateHelpers.subtract(sortedView.getItem(result), dateValue))
  result = result - 1;
 }
 }
 
 // Positions just outside the data snap to the end items only when the value's pixel lies within 2
 // px of the matching viewport edge; otherwise the result is -1.
 if (result >= 0 && result < getSortedIndices().getCount())
 {
 return (int)getSortedIndices().inner[result];
 }
 else if (result == getSortedIndices().getCount() &&
 getSeriesViewer() != null &&
  Math.abs(getScaledValue(value, new ScalerParams(getSeriesViewer().getActualWindowRect(), getViewportRect(), getIsInverted())) - getViewportRect()._right) < 2)
 {
 // the value lies past the last data point but close to the right edge of the axis
  result = result - 1;
 return result >= 0 ? (int)getSortedIndices().inner[result] : (int)result;
 }
 else if (result == -1 && getSeriesViewer() != null && Math.abs(getScaledValue(value, new ScalerParams(getSeriesViewer().getActualWindowRect(), getViewportRect(), getIsInverted())) - getViewportRect()._left) < 2)
 {
 // the value lies before the first data point but close to the left edge of the axis
 return 0;
 }
 
 return -1;
 }
 
 /**
  * Clears the sorted cache before rendering, so the render rebuilds it from the changed data.
  */
 public void notifyDataChanged()
 {
 setSortedDateTimeIndices(null);
 renderAxis();
 }
 
 public AxisOrientation getOrientation()
 {
 return AxisOrientation.HORIZONTAL;
 }
 
 public boolean getIsDateTime()
 {
 return true;
 }
 
 /**
  * Reports that the axis orders its items by date, which is the order getSortedIndices supplies.
  */
 public boolean getIsSorting()
 {
 return true;
 }
}
