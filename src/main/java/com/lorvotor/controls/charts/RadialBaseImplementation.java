/*
 * Base model for series drawn on a category angle axis against a numeric radius axis. The two axes
 * are dependency properties whose callbacks raise property changes. propertyUpdatedOverride reacts
 * by rebuilding the projection helper, moving axis registration and re-rendering. Rendering
 * recalculates buckets, then either prepares and draws the current frame at once or rotates the
 * frames and starts an animation. Each TransitionProgress change blends the previous and current
 * frames and draws the blend; subclasses supply prepareFrame and renderFrame.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

/**
 * Base of the series drawn around a category angle axis against a numeric radius axis. It owns
 * the axes, the projection helper and the frames, and runs prepare/render with transitions.
 */
public abstract class RadialBaseImplementation extends MarkerSeriesImplementation implements IHasCategoryModePreference
{
	public static final String AngleAxisPropertyName = "AngleAxis";
	public static final String ValueAxisPropertyName = "ValueAxis";

	/**
	 * The change callback forwards to raisePropertyChanged, which is how an axis swap reaches the
	 * AngleAxis case in propertyUpdatedOverride.
	 */
	public static DependencyProperty angleAxisProperty = DependencyProperty.register(AngleAxisPropertyName, CategoryAngleAxisImplementation.class, RadialBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((RadialBaseImplementation)Caster.dynamicCast(d, RadialBaseImplementation.class)).raisePropertyChanged(AngleAxisPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty valueAxisProperty = DependencyProperty.register(ValueAxisPropertyName, NumericRadiusAxisImplementation.class, RadialBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((RadialBaseImplementation)Caster.dynamicCast(d, RadialBaseImplementation.class)).raisePropertyChanged(ValueAxisPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Projection of angle/radius onto the viewport; set once both axes are there.
	 */
	protected RadialAxes _axes;

	/**
	 * Set in onViewCreated; every render call casts through it, so it is null until the view
	 * exists.
	 */
	private RadialBaseView _radialView;
	/**
	 * The three frames are rotated during animation rather than reallocated. Previous is the
	 * start, current is the target, and transition holds the blend.
	 */
	private RadialFrame _previousFrame = new RadialFrame(3);
	private RadialFrame _currentFrame = new RadialFrame(3);
	private RadialFrame _transitionFrame = new RadialFrame(3);

	public RadialBaseImplementation()
	{
	}

	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		this._radialView = (RadialBaseView)view;
	}

	public CategoryAngleAxisImplementation setAngleAxis(CategoryAngleAxisImplementation value)
	{
		this.setValue(angleAxisProperty, value);
		return value;
	}

	public CategoryAngleAxisImplementation getAngleAxis()
	{
		return (CategoryAngleAxisImplementation)this.getValue(angleAxisProperty);
	}

	public NumericRadiusAxisImplementation setValueAxis(NumericRadiusAxisImplementation value)
	{
		this.setValue(valueAxisProperty, value);
		return value;
	}

	public NumericRadiusAxisImplementation getValueAxis()
	{
		return (NumericRadiusAxisImplementation)this.getValue(valueAxisProperty);
	}

	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		// Subclasses override this; modePreference and getMode2Index both read it.
		return CategoryMode.MODE0;
	}

	@Override
	public CategoryMode modePreference(CategoryAxisBaseImplementation axis)
	{
		return this.preferredCategoryMode(axis);
	}

	/**
	 * This series' place among the viewer's MODE2 radial series on the same angle axis; -1 when
	 * it is not in the viewer.
	 */
	public int getMode2Index()
	{
		// Counts the series placed before this one that are radial, share this angle axis and
		// prefer MODE2. Example: the list [A (MODE2, same axis), B (MODE0), this] gives 1. This
		// series' own mode is not checked.
		int mode2Count = 0;
		SeriesViewerImplementation viewer = this.getSeriesViewer();
		if (viewer == null)
		{
			return -1;
		}
		IEnumerator__1<SeriesImplementation> series = viewer.getSeries().getEnumerator();
		while (series.moveNext())
		{
			SeriesImplementation current = series.getCurrent();
			if (current == this)
			{
				return mode2Count;
			}
			// Series that are not radial cast to null and are skipped.
			RadialBaseImplementation radial = (RadialBaseImplementation)Caster.dynamicCast(current, RadialBaseImplementation.class);
			if (radial != null && radial.getAngleAxis() == this.getAngleAxis() && radial.preferredCategoryMode(radial.getAngleAxis()) == CategoryMode.MODE2)
			{
				mode2Count++;
			}
		}
		// The enumeration finished without meeting this series.
		return -1;
	}

	public abstract void prepareFrame(RadialFrame frame, RadialBaseView view);

	public abstract void renderFrame(RadialFrame frame, RadialBaseView view);

	@Override
	public void invalidateAxes()
	{
		super.invalidateAxes();
		// Each axis that is set is re-rendered; an unset axis is skipped.
		if (this.getAngleAxis() != null)
		{
			this.getAngleAxis().renderAxis(false);
		}
		if (this.getValueAxis() != null)
		{
			this.getValueAxis().renderAxis(false);
		}
	}

	@Override
	protected void viewportRectChangedOverride(Rect oldViewport, Rect newViewport)
	{
		// Viewport and window changes both re-render without animation.
		this.renderSeries(false);
	}

	@Override
	protected void windowRectChangedOverride(Rect oldWindowRect, Rect newWindowRect)
	{
		this.renderSeries(false);
	}

	/**
	 * Buckets, then the frame: drawn at once, or animated from what is on screen.
	 */
	@Override
	public void renderSeriesOverride(boolean animate)
	{
		super.renderSeriesOverride(animate);
		// Only anchored radial views have buckets recalculated here. This happens before the
		// validity check, so buckets follow the current window even when the check then stops
		// rendering.
		if (this._radialView instanceof AnchoredRadialSeriesView)
		{
			((AnchoredRadialSeriesView)this._radialView).getBucketCalculator().calculateBuckets(this.getResolution());
		}
		if (this.clearAndAbortIfInvalid(this.getView()))
		{
			return;
		}
		if (this.getSkipPrepare())
		{
			// Skipping preparation redraws the existing data: the blend while an animation runs,
			// otherwise the current frame.
			this.renderFrame(this.animationActive() ? this._transitionFrame : this._currentFrame, this._radialView);
			return;
		}
		if (this.shouldAnimate(animate))
		{
			// Mid-animation, the on-screen blend becomes the new start and the old start buffer
			// becomes the next blend buffer. Otherwise the old current becomes the start and the
			// old start buffer becomes the new current. Either way, _currentFrame is the frame
			// prepared next.
			RadialFrame recycled = this._previousFrame;
			if (this.animationActive())
			{
				if (this.getAnimator().getNeedsFlush())
				{
					this.getAnimator().flush();
				}
				this._previousFrame = this._transitionFrame;
				this._transitionFrame = recycled;
			}
			else
			{
				this._previousFrame = this._currentFrame;
				this._currentFrame = recycled;
			}
			this.prepareFrame(this._currentFrame, this._radialView);
			// Nothing is drawn here; in this path drawing happens in the TransitionProgress case
			// below.
			this.startAnimation();
		}
		else
		{
			this.prepareFrame(this._currentFrame, this._radialView);
			this.renderFrame(this._currentFrame, this._radialView);
		}
	}

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// A switch on a null String throws NullPointerException, so null names return first.
		if (propertyName == null)
		{
			return;
		}
		switch (propertyName)
		{
			case "SeriesViewer":
				// Axis registration follows the viewer: attaching registers both axes, and
				// detaching deregisters them.
				if (oldValue != null && newValue == null)
				{
					this.deregisterForAxis(this.getAngleAxis());
					this.deregisterForAxis(this.getValueAxis());
				}
				if (oldValue == null && newValue != null)
				{
					this.registerForAxis(this.getAngleAxis());
					this.registerForAxis(this.getValueAxis());
				}
				this.renderSeries(false);
				break;
			case AngleAxisPropertyName:
			case ValueAxisPropertyName:
				// The projection helper exists only while both axes are set; with either one
				// missing it is null.
				this._axes = this.getAngleAxis() != null && this.getValueAxis() != null ? new RadialAxes() : null;
				this.deregisterForAxis((AxisImplementation)Caster.dynamicCast(oldValue, AxisImplementation.class));
				this.registerForAxis((AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class));
				AxisImplementation axis = (AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class);
				// A render is requested here only when the axis was removed or updateRange
				// returned false.
				if (axis == null || !axis.updateRange())
				{
					this.renderSeries(false);
				}
				this.notifyThumbnailAppearanceChanged();
				break;
			case "TransitionProgress":
				// The blend is rebuilt from previous and current at the progress value before
				// anything is drawn.
				this._transitionFrame.interpolate((float)this.getTransitionProgress(), this._previousFrame, this._currentFrame);
				if (this.clearAndAbortIfInvalid(this.getView()))
				{
					return;
				}
				// At progress exactly 1 the target frame itself is drawn, not the blend.
				this.renderFrame(this.getTransitionProgress() == 1d ? this._currentFrame : this._transitionFrame, this._radialView);
				break;
		}
	}
}
