package com.lorvotor.controls.charts;

/**
 * View of a financial series or overlay: keeps the bucket calculator its subclass creates and the
 * version of the last frame it drew.
 */
public abstract class FinancialSeriesView extends SeriesView
{
	private FinancialSeriesImplementation _financialModel;
	private FinancialBucketCalculator _bucketCalculator;
	private int _frameVersion = -1;

	public FinancialSeriesView(FinancialSeriesImplementation model)
	{
		super(model);
		this._financialModel = model;
		this._bucketCalculator = this.createBucketCalculator();
	}

	protected abstract FinancialBucketCalculator createBucketCalculator();

	public FinancialSeriesImplementation getFinancialModel()
	{
		return this._financialModel;
	}

	public FinancialBucketCalculator getBucketCalculator()
	{
		return this._bucketCalculator;
	}

	/**
	 * True when the frame changed since updateFrameVersion last recorded it.
	 */
	public boolean checkFrameDirty(CategoryFrame frame)
	{
		return this._frameVersion != frame.getFrameVersion();
	}

	public void updateFrameVersion(CategoryFrame frame)
	{
		this._frameVersion = frame.getFrameVersion();
	}
}
