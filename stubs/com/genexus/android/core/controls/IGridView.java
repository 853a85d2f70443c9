// Stand-in for the app runtime (not in this repository): a control that shows the data of a grid. The runtime
// hands it the grid's data in update and gives it a listener through which a tapped item runs the grid's default
// action.
package com.genexus.android.core.controls;

import com.genexus.android.core.actions.UIContext;
import com.genexus.android.core.base.model.Entity;
import com.genexus.android.core.controllers.ViewData;

public interface IGridView {
	void addListener(GridEventsListener listener);

	void update(ViewData data);

	interface GridEventsListener {
		UIContext getHostUIContext();

		/** Runs the grid's default action for the entity; onActionEnd runs when it is done. */
		void runDefaultAction(UIContext context, Entity entity, Runnable onActionEnd);
	}
}
