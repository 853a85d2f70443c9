package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.controls.TextBlock;

/**
 * The view of category axes.
 */
public class CategoryAxisBaseView extends AxisView
{
	public CategoryAxisBaseView(CategoryAxisBaseImplementation model)
	{
		super(model);
	}

	/**
	 * Shows the labels: element labels go into the label panel as they are, any other label is
	 * written as text into the next pooled text block. Returns how many text blocks were used.
	 */
	public int addLabels(List__1<Object> labels)
	{
		int count = 0;
		for (int i = 0; i < labels.getCount(); i++)
		{
			Object label = labels.getItem(i);
			FrameworkElement element = (FrameworkElement)Caster.dynamicCast(label, FrameworkElement.class);
			if (element != null)
			{
				if (!getLabelPanel().getChildren().contains(element))
				{
					getLabelPanel().getChildren().add(element);
				}
				continue;
			}
			TextBlock textBlock = getModel().getTextBlocks().getItem(count++);
			textBlock.setText(label == null ? "" : label.toString());
		}
		return count;
	}
}
