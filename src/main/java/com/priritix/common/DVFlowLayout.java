/*
 * Lays out children left to right in rows and starts a new row when a child would pass the right
 * padding or the previous child has an end marker. onMeasure stores every child's position in its
 * LayoutParams, and onLayout only places children at those positions, so measuring must come
 * first. Each child's separatorLength sets the gap after it, and drawChild draws red markers over
 * those gaps and at end markers.
 */
package com.priritix.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class DVFlowLayout extends ViewGroup
{
	/**
	 * Always 0 here; it is the gap used after a child whose separatorLength is negative.
	 */
	private int horizontalSpacing;
	private int verticalSpacing;
	/**
	 * Multiplies the measured content height, top padding included; with 1.5, a y of 100 px
	 * measures 150 px plus bottom padding.
	 */
	private double lineSpacingFactor;
	
	/**
	 * Red, 2 px wide and antialiased; shared by every separator and end-marker line.
	 */
	private Paint paint;
	
	
	/**
	 * Constructor used when the layout is inflated from XML: no vertical spacing and a line
	 * spacing factor of 1.5.
	 */
	public DVFlowLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0, 1.5);
	}
	
	
	public DVFlowLayout(Context context, int verticalSpacing, double lineSpacingFactor)
	{
		this(context, null, verticalSpacing, lineSpacingFactor);
	}
	
	
	public DVFlowLayout(Context context, AttributeSet attrs, int verticalSpacing, double lineSpacingFactor)
	{
		super(context, attrs);
		
		horizontalSpacing = 0;
		this.verticalSpacing = verticalSpacing;
		this.lineSpacingFactor = lineSpacingFactor;
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setStrokeWidth(2);
	}
	
	
	/**
	 * Makes the framework convert other params through generateLayoutParams, so the casts in
	 * drawChild, onLayout and onMeasure hold.
	 */
	@Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams)
	{
        return layoutParams instanceof DVFlowLayout.LayoutParams;
    }
	
	
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime)
	{
        boolean more = super.drawChild(canvas, child, drawingTime);
        
        DVFlowLayout.LayoutParams params = (DVFlowLayout.LayoutParams)child.getLayoutParams();
        
        // A positive separatorLength draws a horizontal line of that length from the child's right
        // edge at its vertical centre, with 8 px ticks at both ends.
        if (params.separatorLength > 0)
        {
	        float left = child.getRight();
	        float top = child.getTop() + child.getHeight() / 2.0F;
	        float bottom = top + 4, middle = top - 4;
	        canvas.drawLine(left, middle, left, bottom, paint);
	        canvas.drawLine(left, top, left + params.separatorLength, top, paint);
	        left += params.separatorLength;
	        canvas.drawLine(left, middle, left, bottom, paint);
        }
        
        // End marker: a 6 px L shape going down from the centre of the child's right edge, then to
        // the right.
        if (params.endMarker)
        {
        	float left = child.getRight();
	        float top = child.getTop() + child.getHeight() / 2.0F;
	        float bottom = top + 6;
	        canvas.drawLine(left, top, left, bottom, paint);
	        canvas.drawLine(left, bottom, left + 6, bottom, paint);
        }
        
        return more;
    }
	
	
    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        return new DVFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet layoutParams)
    {
        return new DVFlowLayout.LayoutParams(getContext(), layoutParams);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams)
    {
        return new DVFlowLayout.LayoutParams(layoutParams.width, layoutParams.height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
    	int count = getChildCount();
    	
    	for (int i = 0; i < count; i++)
    	{
    		View child = getChildAt(i);
    		DVFlowLayout.LayoutParams params = (DVFlowLayout.LayoutParams)child.getLayoutParams();
    		// Positions already include the padding, since onMeasure started x and y from it.
    		int left = params.x;
			int top = params.y;
    		child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    	}
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Rows break at the width minus the right padding. With an UNSPECIFIED width, no row ever
        // wraps, not even after an end marker.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        boolean constrain = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int width = 0;
        int largestHeight = 0;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int separatorWidth = horizontalSpacing;
        
        int count = getChildCount();
        
        boolean lastHadEndMarker = false;

        for (int i = 0; i < count; i++)
        {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            
            DVFlowLayout.LayoutParams params = (DVFlowLayout.LayoutParams)child.getLayoutParams();
            
            // A negative separatorLength (the -1 that XML params set) falls back to
            // horizontalSpacing; params built from sizes alone keep Java's default of 0.
            int childSeparatorWidth = (params.separatorLength >= 0) ? params.separatorLength : horizontalSpacing;

            
            // Example: with maxWidth 300, no padding, and three 120 px children with 20 px
            // separators, the first two sit at x 0 and 140. The third would end at 400, so the row
            // width becomes 280 - 20 = 260 and the third starts a new row at x 0.
            if (constrain && (lastHadEndMarker || x + child.getMeasuredWidth() > maxWidth))
            {
                // Subtracting the previous child's separator leaves the trailing gap out of the
                // finished row's width.
                width = Math.max(width, x - separatorWidth);
                x = getPaddingLeft();
                y += largestHeight + verticalSpacing;
                largestHeight = 0;
            }

            separatorWidth = childSeparatorWidth;
            params.x = x;
            params.y = y;

            x += child.getMeasuredWidth() + separatorWidth;
            largestHeight = Math.max(largestHeight, child.getMeasuredHeight());
            
            lastHadEndMarker = params.endMarker;
        }
        
        // Adds the current line's width and height.
        width = Math.max(width, x - separatorWidth);
        // y now spans the top padding, every row, and the vertical spacing between rows.
        y += largestHeight;

        width += getPaddingRight();
        int height = ((int) (y * lineSpacingFactor)) + getPaddingBottom();
        setMeasuredDimension(
        		resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    public static class LayoutParams extends ViewGroup.LayoutParams
    {
        /**
         * Position computed by onMeasure and read by onLayout.
         */
        int x;
        int y;
        /**
         * Gap after the child in pixels; when positive, it is also the length of the drawn
         * separator.
         */
        public int separatorLength;
        /**
         * Forces the next child onto a new row and draws the end marker.
         */
        public boolean endMarker;

        public LayoutParams(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            separatorLength = -1;
            endMarker = false;
        }

        public LayoutParams(int w, int h)
        {
            super(w, h);
        }
        
        public LayoutParams(int w, int h, int separatorLength)
        {
            super(w, h);
            this.separatorLength = separatorLength;
        }
    }
}
