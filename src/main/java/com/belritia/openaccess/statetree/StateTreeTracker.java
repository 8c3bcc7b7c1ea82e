/*
 * Keeps one mutable state tree and folds each incoming change into it through an aggregation
 * updater.
 */
package com.belritia.openaccess.statetree;

import com.belritia.activemodel.plain.statetree.StateTreeAggregationUpdater;
import com.belritia.activemodel.plain.statetree.StateTreeChangePlain;
import com.belritia.activemodel.plain.statetree.StateTreePlain;
import com.belritia.activemodel.statetree.StateTree;
import com.belritia.activemodel.statetree.StateTreeChange;
import com.belritia.openaccess.common.DataTracker;

public final class StateTreeTracker implements DataTracker<StateTree, StateTreeChange> {

	private final StateTreePlain data = new StateTreePlain();
	private final StateTreeAggregationUpdater updater = new StateTreeAggregationUpdater();

	@Override
	public StateTree update(StateTreeChange change) {
		// Only StateTreeChangePlain changes are accepted here, and any other implementation throws
		// ClassCastException.
		updater.updateTree(data, (StateTreeChangePlain) change);
		// Returns the same live tree on every call, so callers see later updates through it.
		return data;
	}

	public int size() {
		return data.getStates().size();
	}

}
