/*
 * Renders one chart axis through a set of replaceable handler objects, such as the scaling, strip,
 * line, label and crossing handlers, installed by the constructor and swapped in through the
 * setters. On each render call it clears labels, checks the should-render gate, builds a
 * rendering-parameters object, and then walks each usable range info. For each range it
 * initializes the tickmark values and draws the axis line, alternating strips, major and minor
 * lines and labels. It finishes by pushing the collected labels to the label manager. When there
 * are several ranges and no user interval, a first pass aligns every range to the largest computed
 * interval before drawing.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Action;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.GeometryCollection;

/**
 * Every drawing step is delegated to a handler field, so a subclass or owner changes behaviour by
 * calling the matching setter rather than overriding render.
 */
public class AxisRendererBase
{
	/**
	 * Installs inert defaults: the hooks do nothing, the gates return false, and the value
	 * transforms return their input unchanged. With these defaults render stops at the
	 * should-render check, so a caller must replace at least that handler and the
	 * create-rendering-params handler. The group-center handlers are left null here.
	 */
	public AxisRendererBase(AxisLabelManager labelManager)
	{
		this.setClear(new Action()
		{
			public void invoke()
			{
			}
		});
		// Returning false makes render clear labels and exit before any drawing.
		this.setShouldRender(new ShouldRenderHandler()
		{
			public boolean invoke(Rect windowRect, Rect viewportRect)
			{
				return false;
			}
		});
		this.setOnRendering(new Action()
		{
			public void invoke()
			{
			}
		});
		this.setScaling(new ScaleValueHandler()
		{
			public double invoke(AxisRenderingParametersBase renderingParams, double value)
			{
				return value;
			}
		});
		this.setStrip(new RenderStripHandler()
		{
			public void invoke(AxisRenderingParametersBase renderingParams, GeometryCollection strips, double start, double end)
			{
			}
		});
		this.setLine(new RenderLineHandler()
		{
			public void invoke(AxisRenderingParametersBase renderingParams, GeometryCollection linegeom, double value)
			{
			}
		});
		this.setShouldRenderLines(new ShouldRenderLinesHandler()
		{
			public boolean invoke(AxisRenderingParametersBase renderingParams, double start)
			{
				return false;
			}
		});
		// Reads the should-render-lines handler through its getter at call time, so replacing that
		// handler later also changes this default.
		this.setShouldRenderContent(new ShouldRenderContentHandler()
		{
			public boolean invoke(AxisRenderingParametersBase renderingParams, double start)
			{
				return (AxisRendererBase.this.getShouldRenderLines().invoke(renderingParams, start));
			}
		});
		this.setAxisLine(new RenderAxisLineHandler()
		{
			public void invoke(AxisRenderingParametersBase renderingParams)
			{
			}
		});
		this.setDetermineCrossingValue(new DetermineCrossingValueHandler()
		{
			public void invoke(AxisRenderingParametersBase renderingParams)
			{
			}
		});
		this.setShouldRenderLabel(new ShouldRenderLabelHandler()
		{
			public boolean invoke(AxisRenderingParametersBase renderingParams, double start, boolean last)
			{
				return false;
			}
		});
		// The location is built from the value it receives; renderInternal passes the adjusted,
		// scaled label value here.
		this.setGetLabelLocation(new GetLabelLocationHandler()
		{
			public LabelPosition invoke(AxisRenderingParametersBase renderingParams, double start)
			{
				return new LabelPosition(start);
			}
		});
		this.setTransformToLabelValue(new TransformToLabelValueHandler()
		{
			public double invoke(AxisRenderingParametersBase renderingParams, double start)
			{
				return start;
			}
		});
		this.setGetLabelForItem(new GetLabelForItemHandler()
		{
			public Object invoke(Object item)
			{
				return null;
			}
		});
		this.setSnapMajorValue(new SnapMajorValueHandler()
		{
			public double invoke(AxisRenderingParametersBase renderingParams, double start, int tickIndex, double interval)
			{
				return start;
			}

		});
		this.setAdjustMajorValue(new AdjustMajorValueHandler()
		{
			public double invoke(AxisRenderingParametersBase renderingParams, double value, int tickIndex, double interval)
			{
				return value;
			}
		});
		this.setLabelManager(labelManager);
		// A null result makes render reset the labels and return without drawing.
		this.setCreateRenderingParams(new CreateRenderingParamsHandler()
		{
			public AxisRenderingParametersBase invoke(Rect windowRect, Rect viewportRect)
			{
				return null;
			}
		});
	}

	private Action _clear;
	/**
	 * Each setter stores the handler and returns the same object, so a call can be used as an
	 * expression.
	 */
	public Action setClear(Action value)
	{
		this._clear = value;
		return value;
	}
	public Action getClear()
	{
		return this._clear;
	}

	/**
	 * Gate checked once per render call, after the first label clear and before onRendering runs.
	 */
	private ShouldRenderHandler _shouldRender;
	public ShouldRenderHandler setShouldRender(ShouldRenderHandler value)
	{
		this._shouldRender = value;
		return value;
	}
	public ShouldRenderHandler getShouldRender()
	{
		return this._shouldRender;
	}

	private Action _onRendering;
	public Action setOnRendering(Action value)
	{
		this._onRendering = value;
		return value;
	}
	public Action getOnRendering()
	{
		return this._onRendering;
	}

	private ScaleValueHandler _scaling;
	public ScaleValueHandler setScaling(ScaleValueHandler value)
	{
		this._scaling = value;
		return value;
	}
	public ScaleValueHandler getScaling()
	{
		return this._scaling;
	}

	private RenderStripHandler _strip;
	public RenderStripHandler setStrip(RenderStripHandler value)
	{
		this._strip = value;
		return value;
	}
	public RenderStripHandler getStrip()
	{
		return this._strip;
	}

	private RenderLineHandler _line;
	public RenderLineHandler setLine(RenderLineHandler value)
	{
		this._line = value;
		return value;
	}
	public RenderLineHandler getLine()
	{
		return this._line;
	}

	private ShouldRenderLinesHandler _shouldRenderLines;
	public ShouldRenderLinesHandler setShouldRenderLines(ShouldRenderLinesHandler value)
	{
		this._shouldRenderLines = value;
		return value;
	}
	public ShouldRenderLinesHandler getShouldRenderLines()
	{
		return this._shouldRenderLines;
	}

	private ShouldRenderContentHandler _shouldRenderContent;
	public ShouldRenderContentHandler setShouldRenderContent(ShouldRenderContentHandler value)
	{
		this._shouldRenderContent = value;
		return value;
	}
	public ShouldRenderContentHandler getShouldRenderContent()
	{
		return this._shouldRenderContent;
	}

	private RenderAxisLineHandler _axisLine;
	public RenderAxisLineHandler setAxisLine(RenderAxisLineHandler value)
	{
		this._axisLine = value;
		return value;
	}
	public RenderAxisLineHandler getAxisLine()
	{
		return this._axisLine;
	}

	private DetermineCrossingValueHandler _determineCrossingValue;
	public DetermineCrossingValueHandler setDetermineCrossingValue(DetermineCrossingValueHandler value)
	{
		this._determineCrossingValue = value;
		return value;
	}
	public DetermineCrossingValueHandler getDetermineCrossingValue()
	{
		return this._determineCrossingValue;
	}

	private ShouldRenderLabelHandler _shouldRenderLabel;
	public ShouldRenderLabelHandler setShouldRenderLabel(ShouldRenderLabelHandler value)
	{
		this._shouldRenderLabel = value;
		return value;
	}
	public ShouldRenderLabelHandler getShouldRenderLabel()
	{
		return this._shouldRenderLabel;
	}

	private GetLabelLocationHandler _getLabelLocation;
	public GetLabelLocationHandler setGetLabelLocation(GetLabelLocationHandler value)
	{
		this._getLabelLocation = value;
		return value;
	}
	public GetLabelLocationHandler getGetLabelLocation()
	{
		return this._getLabelLocation;
	}

	private TransformToLabelValueHandler _transformToLabelValue;
	public TransformToLabelValueHandler setTransformToLabelValue(TransformToLabelValueHandler value)
	{
		this._transformToLabelValue = value;
		return value;
	}
	public TransformToLabelValueHandler getTransformToLabelValue()
	{
		return this._transformToLabelValue;
	}

	/**
	 * Receives labels, text-block counts and the floating panel position; every render path calls
	 * into it, so it must be non-null before render.
	 */
	private AxisLabelManager _labelManager;
	public AxisLabelManager setLabelManager(AxisLabelManager value)
	{
		this._labelManager = value;
		return value;
	}
	public AxisLabelManager getLabelManager()
	{
		return this._labelManager;
	}

	private GetLabelForItemHandler _getLabelForItem;
	public GetLabelForItemHandler setGetLabelForItem(GetLabelForItemHandler value)
	{
		this._getLabelForItem = value;
		return value;
	}
	public GetLabelForItemHandler getGetLabelForItem()
	{
		return this._getLabelForItem;
	}

	private CreateRenderingParamsHandler _createRenderingParams;
	public CreateRenderingParamsHandler setCreateRenderingParams(CreateRenderingParamsHandler value)
	{
		this._createRenderingParams = value;
		return value;
	}
	public CreateRenderingParamsHandler getCreateRenderingParams()
	{
		return this._createRenderingParams;
	}

	private SnapMajorValueHandler _snapMajorValue;
	public SnapMajorValueHandler setSnapMajorValue(SnapMajorValueHandler value)
	{
		this._snapMajorValue = value;
		return value;
	}
	public SnapMajorValueHandler getSnapMajorValue()
	{
		return this._snapMajorValue;
	}

	private AdjustMajorValueHandler _adjustMajorValue;
	public AdjustMajorValueHandler setAdjustMajorValue(AdjustMajorValueHandler value)
	{
		this._adjustMajorValue = value;
		return value;
	}
	public AdjustMajorValueHandler getAdjustMajorValue()
	{
		return this._adjustMajorValue;
	}
	/**
	 * In the shown code this handler is never invoked; only whether it is null is checked, and
	 * that decides whether the unscaled group-center handler is used.
	 */
	private GetGroupCenterHandler _getGroupCenter;
	public GetGroupCenterHandler setGetGroupCenter(GetGroupCenterHandler value)
	{
		this._getGroupCenter = value;
		return value;
	}
	public GetGroupCenterHandler getGetGroupCenter()
	{
		return this._getGroupCenter;
	}
	private GetUnscaledGroupCenterHandler _getUnscaledGroupCenter;
	public GetUnscaledGroupCenterHandler setGetUnscaledGroupCenter(GetUnscaledGroupCenterHandler value)
	{
		this._getUnscaledGroupCenter = value;
		return value;
	}
	public GetUnscaledGroupCenterHandler getGetUnscaledGroupCenter()
	{
		return this._getUnscaledGroupCenter;
	}

	/**
	 * Each pass clears first, so labels from a previous call are removed even when the gate then
	 * rejects rendering.
	 */
	public void render(boolean animate, Rect windowRect, Rect panelRect)
	{

		//Mehtod makes further calls 
		//to RenderInternal()

		RenderState state = new RenderState();
		this.clearLabels(panelRect, windowRect);

		if (!this.getShouldRender().invoke(windowRect, panelRect))
			return;
		this.getOnRendering().invoke();
		state.renderingParams = this.getCreateRenderingParams().invoke(windowRect, panelRect);
		// Clears a second time after the onRendering hook and parameter creation have run, so the
		// label manager is empty before any range adds labels.
		this.clearLabels(panelRect, windowRect);
		// This exit resets labels and skips renderLabels, unlike the normal end of the method.
		if (state.renderingParams == null)
		{
			this.resetLabels();
			return;
		}




		// Alignment runs only for two or more ranges; a user interval is left as given.
		if (state.renderingParams.getRangeInfos().getCount() > 1 && !state.renderingParams.getHasUserInterval())
			this.spreadInterval(state.renderingParams);
		IEnumerator__1<RangeInfo> enumerator = state.renderingParams.getRangeInfos().getEnumerator();
		while (enumerator.moveNext())
		{
			RangeInfo rangeInfo = enumerator.getCurrent();
			state.renderingParams.setCurrentRangeInfo(rangeInfo);
			// A range is skipped if either visible bound is NaN or infinite, or if both bounds are
			// equal, because none of those gives a span to place ticks on.
			if (!Double.isNaN(rangeInfo.getVisibleMaximum()) && !Double.isInfinite(rangeInfo.getVisibleMaximum()) && !Double.isNaN(rangeInfo.getVisibleMinimum()) && !Double.isInfinite(rangeInfo.getVisibleMinimum()) && rangeInfo.getVisibleMinimum() != rangeInfo.getVisibleMaximum())
			{
				this.getDetermineCrossingValue().invoke(state.renderingParams);
				// The crossing value was just computed by the crossing handler, so the panel is
				// positioned for the current range before anything is drawn.
				this.getLabelManager().floatPanel(state.renderingParams.getCrossingValue());
				// Mode, group count, inversion and group-center mapping are reset for every range,
				// so values from the previous range never leak into this one.
				state.mode = CategoryMode.MODE0;
				state.mode2GroupCount = 0;
				state.isInverted = false;
				state.getUnscaledGroupCenter = new GetUnscaledGroupCenterHandler()
					{
						public double invoke(int index)
						{
							return index;
						}
					};
				// When a group-center handler is set, the unscaled group-center handler replaces
				// the identity mapping, which returns the index itself (index 3 maps to 3.0).
				if (this.getGetGroupCenter() != null)
					state.getUnscaledGroupCenter = this.getGetUnscaledGroupCenter();
				// Only category parameters supply a category mode, group count and inversion;
				// other parameter types keep MODE0, 0 and false.
				if (Caster.dynamicCast(state.renderingParams, CategoryAxisRenderingParameters.class) != null)
				{
					state.mode = ((CategoryAxisRenderingParameters)state.renderingParams).getCategoryMode();
					state.mode2GroupCount = ((CategoryAxisRenderingParameters)state.renderingParams).getMode2GroupCount();
					state.isInverted = ((CategoryAxisRenderingParameters)state.renderingParams).getIsInverted();
				}
				// getTickmarkValues returns the parameters' own tickmark object, so the same
				// object is stored back before it is initialized.
				state.renderingParams.setTickmarkValues(this.getTickmarkValues(state.renderingParams));
				// The anonymous object is built and invoked at once to assemble the initialization
				// parameters. It reads the interval and minor-count overrides that spreadInterval
				// may have written into the range info.
				state.renderingParams.getTickmarkValues().initialize(new Object()
				{
					public TickmarkValuesInitializationParameters invoke()
					{
						TickmarkValuesInitializationParameters initParams = new TickmarkValuesInitializationParameters();
						initParams.setVisibleMinimum(state.renderingParams.getCurrentRangeInfo().getVisibleMinimum());
						initParams.setVisibleMaximum(state.renderingParams.getCurrentRangeInfo().getVisibleMaximum());
						initParams.setActualMinimum(state.renderingParams.getActualMinimumValue());
						initParams.setActualMaximum(state.renderingParams.getActualMaximumValue());
						initParams.setResolution(state.renderingParams.getCurrentRangeInfo().getResolution());
						initParams.setHasUserInterval(state.renderingParams.getHasUserInterval());
						initParams.setUserInterval(state.renderingParams.getInterval());
						initParams.setIntervalOverride(state.renderingParams.getCurrentRangeInfo().getIntervalOverride());
						initParams.setMinorCountOverride(state.renderingParams.getCurrentRangeInfo().getMinorCountOverride());
						initParams.setMode(state.mode);
						initParams.setMode2GroupCount(state.mode2GroupCount);
						initParams.setWindow(state.renderingParams.getWindowRect());
						initParams.setViewport(state.renderingParams.getViewportRect());
						initParams.setIsInverted(state.isInverted);
						initParams.setGetUnscaledGroupCenter(state.getUnscaledGroupCenter);
						return initParams;
					}
				}.invoke());




				this.renderInternal(state.renderingParams);
			}
		}
		// Runs once after all ranges, so labels added by every range are published together.
		this.renderLabels();
	}

	/**
	 * Holds the per-range values read by the anonymous initializer inside render.
	 */
	class RenderState
	{
		public AxisRenderingParametersBase renderingParams;
		public CategoryMode mode;
		public int mode2GroupCount;
		public boolean isInverted;
		public GetUnscaledGroupCenterHandler getUnscaledGroupCenter;
	}

	private void resetLabels()
	{
		this.getLabelManager().resetLabels();
	}

	/**
	 * Holds the same per-range inputs as RenderState, plus the current range info, for the
	 * anonymous initializer in spreadInterval.
	 */
	class SpreadIntervalState
	{
		public AxisRenderingParametersBase renderingParams;
		public RangeInfo rangeInfo;
		public CategoryMode mode;
		public int mode2GroupCount;
		public boolean isInverted;
		public GetUnscaledGroupCenterHandler getUnscaledGroupCenter;
	}

	/**
	 * Runs the tickmark computation once per range only to learn each range's interval and minor
	 * count. It then rewrites the overrides so every range uses the largest interval found.
	 */
	private void spreadInterval(final AxisRenderingParametersBase rendParams)
	{
		final SpreadIntervalState state = new SpreadIntervalState();
		state.renderingParams = rendParams;
		state.mode = CategoryMode.MODE0;
		state.mode2GroupCount = 0;
		state.isInverted = false;
		state.getUnscaledGroupCenter = new GetUnscaledGroupCenterHandler()
			{
				public double invoke(int index)
				{
					return index;
				}
			};
		if (this.getGetGroupCenter() != null)
			state.getUnscaledGroupCenter = this.getGetUnscaledGroupCenter();
		if (Caster.dynamicCast(state.renderingParams, CategoryAxisRenderingParameters.class) != null)
		{
			state.mode = ((CategoryAxisRenderingParameters)state.renderingParams).getCategoryMode();
			state.mode2GroupCount = ((CategoryAxisRenderingParameters)state.renderingParams).getMode2GroupCount();
			state.isInverted = ((CategoryAxisRenderingParameters)state.renderingParams).getIsInverted();
		}
		// Both maxima start at the lowest values of their types, so the first non-NaN interval
		// always replaces them.
		double infoMaxInterval = -Double.MAX_VALUE;
		int infoMaxMinorCount = -Integer.MAX_VALUE;
		IEnumerator__1<RangeInfo> enumerator = state.renderingParams.getRangeInfos().getEnumerator();
		while (enumerator.moveNext())
		{
			state.rangeInfo = enumerator.getCurrent();
			state.renderingParams.setCurrentRangeInfo(state.rangeInfo);
			// Initializes with the range's current overrides, so the computed interval reflects
			// any override already stored on the range.
			state.renderingParams.getTickmarkValues().initialize(new Object()
				{
					public TickmarkValuesInitializationParameters invoke()
					{
						TickmarkValuesInitializationParameters initParams = new TickmarkValuesInitializationParameters();
						initParams.setVisibleMinimum(state.rangeInfo.getVisibleMinimum());
						initParams.setVisibleMaximum(state.rangeInfo.getVisibleMaximum());
						initParams.setActualMinimum(state.renderingParams.getActualMinimumValue());
						initParams.setActualMaximum(state.renderingParams.getActualMaximumValue());
						initParams.setResolution(state.rangeInfo.getResolution());
						initParams.setHasUserInterval(state.renderingParams.getHasUserInterval());
						initParams.setUserInterval(state.renderingParams.getInterval());
						initParams.setIntervalOverride(state.rangeInfo.getIntervalOverride());
						initParams.setMinorCountOverride(state.rangeInfo.getMinorCountOverride());
						initParams.setMode(state.mode);
						initParams.setMode2GroupCount(state.mode2GroupCount);
						initParams.setWindow(state.renderingParams.getWindowRect());
						initParams.setViewport(state.renderingParams.getViewportRect());
						initParams.setIsInverted(state.isInverted);
						initParams.setGetUnscaledGroupCenter(state.getUnscaledGroupCenter);
						return initParams;
					}
				}.invoke());


			// Each range first records its own computed interval and minor count, which the second
			// loop then compares or replaces.
			state.rangeInfo.setIntervalOverride(state.renderingParams.getTickmarkValues().getInterval());
			state.rangeInfo.setMinorCountOverride(state.renderingParams.getTickmarkValues().getMinorCount());
			// A NaN interval is left out of both maxima. If every interval is NaN, the maximum
			// stays at -Double.MAX_VALUE and each range receives that value as its override.
			if (!Double.isNaN(state.renderingParams.getTickmarkValues().getInterval()))
			{
				// The interval maximum and minor-count maximum are taken separately, so they can
				// come from different ranges.
				infoMaxInterval = (double)Math.max(infoMaxInterval, state.renderingParams.getTickmarkValues().getInterval());
				infoMaxMinorCount = Math.max(infoMaxMinorCount, state.renderingParams.getTickmarkValues().getMinorCount());
			}
		}
		IEnumerator__1<RangeInfo> enumerator1 = state.renderingParams.getRangeInfos().getEnumerator();
		while (enumerator1.moveNext())
		{
			RangeInfo rangeInfo = enumerator1.getCurrent();
			// Exact double equality is used. For intervals 5, 10 and 20, only the range with 20
			// gets -1.0 and -1, and the other two get 20 plus the largest minor count.
			if (rangeInfo.getIntervalOverride() == infoMaxInterval)
			{
				rangeInfo.setIntervalOverride(-1.0);
				rangeInfo.setMinorCountOverride(-1);
			}
			else
			{
				rangeInfo.setIntervalOverride(infoMaxInterval);
				rangeInfo.setMinorCountOverride(infoMaxMinorCount);
			}
		}
	}

	/**
	 * Runs the clear hook, empties the label manager for the given panel and window rectangles,
	 * and refreshes its panel, in that order.
	 */
	protected void clearLabels(Rect rect, Rect windowRect)
	{
		this.getClear().invoke();
		this.getLabelManager().clear(rect, windowRect);
		this.getLabelManager().updateLabelPanel();
	}

	/**
	 * Text labels reuse pooled text blocks taken by a running index, while element labels are
	 * added as they are.
	 */
	private void renderLabels()
	{
		this.getLabelManager().updateLabelPanel();
		// Hidden labels skip the loop entirely and shrink the text-block count to zero.
		if (!this.getLabelManager().getLabelsHidden())
		{
			int count = 0;
			IEnumerator__1<Object> enumerator = this.getLabelManager().getLabelDataContext().getEnumerator();
			while (enumerator.moveNext())
			{
				Object label = enumerator.getCurrent();
				FrameworkElement elem = (FrameworkElement)Caster.dynamicCast(label, FrameworkElement.class);
				// Anything that is not a framework element is shown as text through toString in
				// the next pooled text block. Only these items advance count.
				if (elem == null)
				{
					TextBlock tb = (TextBlock)this.getLabelManager().getTextBlock(count);
					tb.setText(label.toString());
					count++;
				}
				else
				{
					this.getLabelManager().addLabel(elem);
				}
			}
			// The final count tells the manager how many pooled text blocks are in use; with three
			// text items and two elements it is 3.
			this.getLabelManager().setTextBlockCount(count);
		}
		else
		{
			this.getLabelManager().setTextBlockCount(0);
		}
	}

	private TickmarkValues getTickmarkValues(final AxisRenderingParametersBase rendParams)
	{
		return rendParams.getTickmarkValues();
	}

	/**
	 * The label interval and the axis line are set up first. Then each major tick can draw a
	 * strip, a major line and a label, and minor lines are drawn last if enabled.
	 */
	private void renderInternal(final AxisRenderingParametersBase rendParams)
	{
		//Method walks the major and minor tickmarks
		//and renders strips, lines and labels

		double[] majorVals = rendParams.getTickmarkValues().majorValuesArray();
		double[] minorVals = rendParams.getTickmarkValues().minorValuesArray();

		// The interval passes through the scaling handler like a coordinate; with the default
		// identity scaling it is unchanged.
		this.getLabelManager().setLabelInterval(this.getScaling().invoke(rendParams, rendParams.getTickmarkValues().getInterval()));

		this.getAxisLine().invoke(rendParams);

		for (int i = 0; i < majorVals.length; i++)
		{
			// Adding the tickmark object's first index gives each tick a stable overall index, so
			// strip parity does not change with which tick is visible first.
			int tickmarkIndex = rendParams.getTickmarkValues().getFirstIndex() + i;
			double value = majorVals[i];
			// The last major tick has no successor, so positive infinity stands in for its next
			// value.
			double nextValue = (i < majorVals.length - 1) ? majorVals[i + 1] : Double.POSITIVE_INFINITY;
			// Both values are snapped with the current tick's index, including the next value,
			// which belongs to the following tick.
			value = this.getSnapMajorValue().invoke(rendParams, value, tickmarkIndex, rendParams.getTickmarkValues().getInterval());
			nextValue = this.getSnapMajorValue().invoke(rendParams, nextValue, tickmarkIndex, rendParams.getTickmarkValues().getInterval());
			double valueScaled = this.getScaling().invoke(rendParams, value);
			double nextValueScaled = this.getScaling().invoke(rendParams, nextValue);

			if (this.getShouldRenderLines().invoke(rendParams, valueScaled))
			{
				// Strips start only on even overall indexes; with a first index of 3, the tick at
				// i = 1 has index 4 and fills the span from majorVals[1] to majorVals[2].
				if (tickmarkIndex % 2 == 0)
				{
					// The finiteness check stops the last tick, whose next value is infinite under
					// identity scaling, from drawing an open-ended strip.
					if (this.getShouldRenderContent().invoke(rendParams, nextValueScaled) && !Double.isInfinite(nextValueScaled))
					{
						this.getStrip().invoke(rendParams, rendParams.getStrips(), valueScaled, nextValueScaled);
					}
				}
				// The major rendering info is set only for the duration of the line call and
				// cleared afterwards, so the line handler can tell major lines from minor ones.
				rendParams.setCurrentRenderingInfo(rendParams.getMajorRenderingInfo());
				this.getLine().invoke(rendParams, rendParams.getMajor(), valueScaled);
				rendParams.setCurrentRenderingInfo(null);
			}
			// Labels are placed on the adjusted scaled value, while getLabel below receives the
			// snapped but unscaled value.
			double labelValue = this.getAdjustMajorValue().invoke(rendParams, valueScaled, tickmarkIndex, rendParams.getTickmarkValues().getInterval());

			if (!Double.isNaN(labelValue) && !Double.isInfinite(labelValue))
			{
				// The final argument is true only for the last major tick, which lets the handler
				// treat the end of the axis differently.
				if (this.getShouldRenderLabel().invoke(rendParams, labelValue, i == majorVals.length - 1))
				{
					// A null label content adds nothing; the base getLabel always returns null.
					Object labelContent = this.getLabel(rendParams, value, tickmarkIndex, rendParams.getTickmarkValues().getInterval());
					if (labelContent != null)
					{
						this.getLabelManager().addLabelObject(labelContent, this.getGetLabelLocation().invoke(rendParams, labelValue));
					}
				}
			}
		}
		// Minor values are only scaled, not snapped or adjusted, and they never produce strips or
		// labels.
		if (rendParams.getShouldRenderMinorLines())
		{
			for (int i = 0; i < minorVals.length; i++)
			{
				double value = minorVals[i];
				double valueScaled = this.getScaling().invoke(rendParams, value);
				rendParams.setCurrentRenderingInfo(rendParams.getMinorRenderingInfo());
				this.getLine().invoke(rendParams, rendParams.getMinor(), valueScaled);
				rendParams.setCurrentRenderingInfo(null);
			}
		}
	}

	/**
	 * The base version returns null, so renderInternal adds no labels unless a subclass overrides
	 * this to return text or an element for the tick value.
	 */
	protected Object getLabel(AxisRenderingParametersBase rendParams, double value, int tickmarkIndex, double tickmarkInterval)
	{
		return null;
	}
}
