// Stand-in for the app runtime (not in this repository): the data that a panel hands to a control bound to it,
// as entities (the rows of a grid).
package com.genexus.android.core.controllers;

import com.genexus.android.core.base.model.Entity;

import java.util.List;

public class ViewData {
	private final List<Entity> mEntities;

	public ViewData(List<Entity> entities) {
		mEntities = entities;
	}

	public List<Entity> getEntities() {
		return mEntities;
	}

	public int getCount() {
		return mEntities.size();
	}

	/** The entity of data that holds one (the first), or null when there is none. */
	public Entity getSingleEntity() {
		return mEntities.isEmpty() ? null : mEntities.get(0);
	}
}
