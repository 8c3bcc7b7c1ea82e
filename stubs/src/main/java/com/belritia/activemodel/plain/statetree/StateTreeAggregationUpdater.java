// Stand-in for the activemodel library, which can't be had: only what this project calls.
package com.belritia.activemodel.plain.statetree;

import java.util.Map;

/**
 * Applies changes to a tree.
 */
public final class StateTreeAggregationUpdater {

	/**
	 * Sets each node the change names to its new state, and removes those whose state is null.
	 * @param tree The tree to change
	 * @param change The change
	 */
	public void updateTree(final StateTreePlain tree, final StateTreeChangePlain change) {
		for (final Map.Entry<String, String> node : change.getStates().entrySet()) {
			if (node.getValue() == null) {
				tree.getStates().remove(node.getKey());
			} else {
				tree.getStates().put(node.getKey(), node.getValue());
			}
		}
	}

}
