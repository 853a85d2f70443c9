/*
 * Shows grid data as a chart view, with an optional legend placed above or below it. On each
 * update() the control stores the ViewData and has the data provider parse the config and then the
 * data. It then rebuilds the chart view and legend from scratch. The chart handler is instantiated
 * from the first chart info of the definition; it creates the data provider and draws into the
 * chart view. When the SHA-256 of the definition's values does not match the control property, the
 * control runs in trial mode: only Pie and stacked Bar charts get a handler, other types show a
 * text notice, and theme styling is skipped.
 */
package com.priritix.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.genexus.android.core.base.controls.IGxControlRuntime;
import com.genexus.android.core.base.metadata.expressions.Expression;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.controllers.ViewData;
import com.genexus.android.core.controls.GxLinearLayout;
import com.genexus.android.core.controls.IGridView;
import com.genexus.android.core.controls.IGxThemeable;
import com.genexus.android.core.ui.Coordinator;
import com.priritix.common.ImageUtils;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.PieChartView;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The chart user control: draws the grid data it is given as the chart of its definition, with its
 * legend, through the chart handler of its first series type.
 */
public class SmartDevicesPlusCharts extends LinearLayout implements IGridView, IGxThemeable, IGxControlRuntime, IChartActionHelper
{
	
	/**
	 * Set only in the constructor, when the hash check fails; canRenderChart reads it to restrict
	 * which chart types get a handler.
	 */
	private boolean trialMode;
    private ViewData viewData;
    private View chartView;
    private DVChartBaseDataProvider dataProvider;
    private DVChartHandler chartRuntime;
    private IGridView.GridEventsListener gridListener;
    private GxLinearLayout legendLayout;

    /**
     * Static, so the garbage-collection throttle in update() counts time and updates across every
     * chart instance in the process, not per control.
     */
    private static long lastGcTime;
    /**
     * Counts updates since the last forced collection; it is reset to 0 each time System.gc()
     * runs.
     */
    private static int updateCount;
    /**
     * True only when the hash check fails and the chart type is not renderable; chartRuntime then
     * stays null and update() shows the trial notice.
     */
    private final boolean labelMode;
    
    private final DVChartsControlDefinition definitionHolder;
    private final Context context;
    /**
     * Filled by DVLegendHandler only when the legend is placed; it stays empty for legend
     * positions other than TOP or BOTTOM, and applyThemeStyle then skips legend styling.
     */
    private final List<LegendFields> legendItems;

    
    /**
     * Read by index: 2 is logged when handler creation fails, 3 names the digest algorithm, 4 is
     * logged before a forced GC, 5 is the trial notice text, and 6 and 7 are logged before
     * styling.
     */
    private final String [] messages= {"Initializing full","UTF_8","Invalid Chart definition", "SHA-256", "Invoke GC for IG memory problem", "Chart not available in Trial","Apply Chart Class","Apply Legend Class","SHA-1"};


    /**
     * Views of one legend entry: the colour box image and its label.
     */
    static class LegendFields
    {
        ImageView mLegendBox;
        TextView mLegendLabel;
    }

    
    public SmartDevicesPlusCharts(Context context, LayoutItemDefinition definition)
    {
        super(context);

        logDebug("Chart created");

        this.context = context;
        this.legendItems = new ArrayList<LegendFields>();

        setOrientation(LinearLayout.VERTICAL);

        this.definitionHolder = new DVChartsControlDefinition(context, definition);
        
        // A failure in this branch leaves chartRuntime null with labelMode false, so update() then
        // returns without drawing anything. Since chartView is still null here, applyClass only
        // stores the class.
        if (isDefinitionUnchanged())
        {
            logDebug("chart update");
            this.labelMode = false;
            try {
            chartRuntime = definitionHolder.getChartInfo(0).handlerClass.newInstance();
            applyClass (this.definitionHolder.getChartClassDefinition().getThemeClassDefinition());
            } catch (Exception e) { logDebug(messages[2]);}
        }
        else
        {
        	// trialMode must be set before canRenderChart(), which allows every chart type while
        	// it is false.
        	trialMode = true;
            // In Trial mode only some chart types are rendered
            if (canRenderChart())
            {
            	 this.labelMode = false;
            	try {
            		 chartRuntime = definitionHolder.getChartInfo(0).handlerClass.newInstance();
           	    } catch (Exception e) { logDebug(messages[2]);}
           
            	applyClass (this.definitionHolder.getChartClassDefinition().getThemeClassDefinition());
            	
            }
            else
            {
            	 logDebug("Chart labels");
                
                this.labelMode = true;
            }
        }
    }
    
    /**
     * Delegates to the two-argument constructor, which already sets the vertical orientation.
     */
    public SmartDevicesPlusCharts(Context context, Coordinator coordinator, LayoutItemDefinition itemDefinition) {
    
    	this(context, itemDefinition);
    	
    	setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Creates a fresh legend container and adds it before or after chartView according to the
	 * legend's vertical position. Legend items are built only when the container was added, so the
	 * caller must first remove old views and create chartView.
	 */
	private void arrangeLegend()
    {
        this.legendLayout = new GxLinearLayout(context);
        this.legendItems.clear();

        boolean shown = false;

        if (this.definitionHolder.getLegendVerticalPosition() == Gravity.TOP)
        {
            addView(this.legendLayout);
            shown = true;
        }

        addView(this.chartView);

        if (this.definitionHolder.getLegendVerticalPosition() == Gravity.BOTTOM)
        {
            addView(this.legendLayout);
            shown = true;
        }

        if (shown)
        	DVLegendHandler.chartLegendCreate(this.legendLayout, this.legendItems, this.definitionHolder, this.dataProvider, this.context);
    }
    
    @Override
    public void addListener(GridEventsListener listener) {
        this.gridListener = listener;
    }

    @Override
    public void applyClass(ThemeClassDefinition classDefinition) {
        definitionHolder.setChartClassDefinition(classDefinition);
        applyThemeStyle();
    }

    /**
     * Asks the current handler for a provider bound to the current ViewData; loadChartData calls
     * this only while dataProvider is null, so later updates reuse the same provider.
     */
    protected void createChartDataProvider()
    {
        this.dataProvider = chartRuntime.createChartDataProvider(definitionHolder, viewData);
    }

    private void logDebug(String message)
    {
        ChartLogHelper.logDebug(message);
    }
    
    private void logError(String message, Throwable error)
    {
        ChartLogHelper.logError(message, error);
    }
    
  
    @Override
    public ThemeClassDefinition getThemeClass() {
        return definitionHolder.getChartClassDefinition().getThemeClassDefinition();
    }

    /**
     * Runs the grid's default action for the tapped item's entity; taps are ignored when no
     * listener was registered through addListener or the item has no entity.
     */
    @Override
    public void onItemSelected(ChartDataItem item) {
        if (this.gridListener != null && item.getEntity() != null)
            this.gridListener.runDefaultAction(this.gridListener.getHostUIContext(), item.getEntity(), new Runnable() {
                @Override
                public void run() {
                    Services.Log.debug("Default Action");
                }
            });
    }

    @Override
    public Expression.Value getPropertyValue(String property) {
        // ChartAsImage takes a snapshot of this view, saves it to a temporary file and returns
        // that Uri as an IMAGE value, instead of reading a stored property.
        if (property.equalsIgnoreCase(DVChartsControlDefinition.sPropertyKey_ChartAsImage))
        {
        	Bitmap bitmap =  ImageUtils.takeControlPrint(SmartDevicesPlusCharts.this, 0, 0);
        	Uri uri =ImageUtils.saveBitmapToRandomTempPath(bitmap);
        	return new Expression.Value(Expression.Type.IMAGE,uri);
        }
        	
        // Other properties are read from the definition and returned as strings; an unset or
        // unknown property yields null.
        Object result = definitionHolder.getProperty(property);

        if (result == null)
            return null;

        return Expression.Value.newString(result.toString());
    }

    @Override
    public void setPropertyValue(String property, Expression.Value value) {
        // Without a handler (trial notice, or failed handler creation) property changes are
        // ignored.
        if (chartRuntime == null)
            return;

        // Nothing is rebuilt or reapplied unless the definition's setProperty returns true.
        if (definitionHolder.setProperty(property, value.coerceToString()))
        {
            // Clearing the view forces rebuildChart() to create a new one, even for Pie charts,
            // which are otherwise reused. ChartApplyPropertyChanged then receives that new view.
            // Before the first data there is no chart to rebuild yet.
            this.chartView = null;
            if (viewData != null)
                update(viewData);
            chartRuntime.ChartApplyPropertyChanged(property, this.chartView, this.definitionHolder, this.dataProvider);
            DVLegendHandler.ChartApplyPropertyChanged(property, this.legendLayout, this.legendItems, this.definitionHolder, this.dataProvider, this.context);
        }
    }

    @Override
    public void setThemeClass(ThemeClassDefinition classDefinition) {
        applyClass(classDefinition);
    }

    @Override
    public void update(ViewData viewData)
    {
    	logDebug("Chart update invoked");
        if (this.chartRuntime == null)
        {
            // In Trial mode with an unsupported chart type, display a notice instead of the chart.
            if (labelMode)
            {
                removeAllViews();
                showTrialLabel();
            }
            return;
        }

        // Lorvotor chart controls seem to cause memory problems,
        // invoke garbage collector if we have too many updates,
        // or if it has been at least 10 seconds since we invoked the GC.
        if (lastGcTime == 0)
            lastGcTime = System.currentTimeMillis();

        updateCount++;
        // Example: with one update per second, the ninth update since the last reset makes
        // updateCount 9 > 8 and forces a collection. With rarer updates, the 10000 ms window
        // triggers first. The first call only starts the clock.
        if (System.currentTimeMillis() > lastGcTime + 10000 || updateCount > 8)
        {
        	logDebug(messages[4]);
            System.gc();
            lastGcTime = System.currentTimeMillis();
            updateCount = 0;
        }

        logDebug("Chart Update Started");
        // Kept so setPropertyValue can rebuild the chart from the last data.
        this.viewData = viewData;

        // Data must be parsed before rebuildChart, because createChart and the legend read it from
        // the provider.
        loadChartData();

        logDebug("Chart create");
        rebuildChart();
        
        logDebug("Chart Update Ended");
    }
    
    private void showTrialLabel()
    {
        TextView label = new TextView(this.context);
        label.setText(messages[5]);
        addView(label);
    }

    /**
     * Replaces all child views with a newly drawn chart and legend. Any exception while clearing,
     * creating or arranging views is logged, and theme styling is then skipped.
     */
    private void rebuildChart()
    {
        boolean error = false;

        try
        {
            removeAllViews();

            // Non-pie charts release the old chart's axes, series and drawing cache and always get
            // a new view. Exceptions during this cleanup are ignored.
            if (chartView != null && this.definitionHolder.getChartType() != ChartType.Pie)
            {
                try
                {
                    DataChartView chart = (DataChartView)this.chartView;
                    chart.clearAxes();
                    chart.clearSeries();
                    chart.flush();
                    chart.destroy();
                    chart.destroyDrawingCache();
                    chartView = null;
                }
                catch (Exception ex)
                {
                }
            }

          
            // Create Chart
            if (definitionHolder.getChartType() == ChartType.Pie)
            {
                // A pie view is reused across updates; a new one is created only when none exists
                // or setPropertyValue has cleared it.
                if (chartView == null)
                {
                    chartView = new PieChartView(this.context);
                }
            }
            else
                chartView = new DataChartView(this.context);

			chartView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 2));
	
            logDebug("Create Chart START");
            // createChart must precede arrangeLegend(), which adds chartView to this layout and
            // builds legend items from the provider (a pie's "others" items come from the chart).
            chartRuntime.createChart(chartView, definitionHolder, dataProvider, this);

            // Create Legend
            logDebug("Create Legend START");
            arrangeLegend();
        }
        catch (Exception ex)
        {
            error = true;
            logDebug("cant create chart");
            logDebug(ex.getMessage());
        }

        if (!error)
        {
            // Now rebuild the theme elements.
            try
            {
                applyThemeStyle();
            }
            catch (Exception ex)
            {
                logDebug("cant Apply chart theme");
                logDebug(ex.getMessage());
            }
        }
    }

    private void applyThemeStyle()
    {
        // Styling is applied only when the definition hash matches, so trial-mode charts keep
        // their default look.
        // Before the first data there is no chart to style; the theme class is kept for it.
        if (isDefinitionUnchanged() && chartView != null)
        {
            // Now rebuild the theme elements.
            logDebug(messages[6]);
            chartRuntime.chartApplyClassDefinition(chartView, definitionHolder, dataProvider);

            logDebug(messages[7]);
            // Legend styling runs only when the legend produced items.
            if (legendItems.size() > 0)
                DVLegendHandler.chartApplyClassDefinition(legendLayout, legendItems, definitionHolder);
        }
    }

    /**
     * Config is parsed before data, and a config failure skips the data step. Both failures are
     * logged rather than thrown, so rebuildChart still runs with whatever the provider already
     * holds.
     */
    private void loadChartData()
    {
        if (dataProvider == null)
        {
            createChartDataProvider();
        }

        boolean error = false;

        try
        {
           logDebug("Parse Config");
           dataProvider.parseConfigFromData(viewData, definitionHolder);
        }
        catch (Exception ex)
        {
            error = true;
            logError("Error parsing chart config", ex);
        }

        if (!error)
        {
            try
            {
                logDebug("Reading data START");
                dataProvider.parseDataForChart(viewData, definitionHolder);
                logDebug("Reading data END");
            }
            catch (Exception ex)
            {
                logError("Error parsing chart data", ex);
            }
        }
    }
    
    /**
     * Returns true only when the control property is non-empty and equals the SHA-256 of the
     * definition's values written as 64 lowercase hex digits; any exception yields false.
     */
    private boolean isDefinitionUnchanged()
    {
        try
        {
            if (definitionHolder.getCtrlProperty() == null || definitionHolder.getCtrlProperty().length() <= 0)
                return false;

            String text = definitionHolder.getValuesForFull();

            logDebug(text);
            
            // The text is hashed as UTF-8 bytes; StandardCharsets exists only from API level 19,
            // so older devices look the charset up by name.
            byte[] rawDigest = MessageDigest.getInstance(messages[3]).digest(text.getBytes((Build.VERSION.SDK_INT >= 19) ? StandardCharsets.UTF_8 : Charset.forName("UTF-8")));
            // Signum 1 reads the digest as a positive number, so a first byte of 0x80 or more does
            // not add a minus sign.
            BigInteger number = new BigInteger(1, rawDigest);
            String hash  = number.toString(16);

            // toString(16) drops leading zeros. For example, a digest whose first byte is 0x0A
            // gives 63 digits starting with "a", and padding restores "0a". The comparison that
            // follows is case-sensitive against this lowercase text.
            while (hash.length() < 64)
                hash = "0" + hash;

            logDebug(hash);
            
            return hash.equals(definitionHolder.getCtrlProperty());
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * Outside trial mode every type is allowed; && binds tighter than ||, so the last case needs
     * both Bar and Stacked.
     */
    private boolean canRenderChart()
    {
        // In Trial, only render Pie and Stacked Bar charts.
        return (!trialMode ||
            this.definitionHolder.getChartType() == ChartType.Pie ||
            this.definitionHolder.getChartType() == ChartType.Bar && this.definitionHolder.getChartDataMode() == ChartDataMode.Stacked);
    }
    
}
