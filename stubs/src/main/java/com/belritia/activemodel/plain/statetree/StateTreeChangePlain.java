// Stand-in for the activemodel library, which can't be had: only what this project calls.
package com.belritia.activemodel.plain.statetree;

import com.belritia.activemodel.statetree.StateTreeChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * New states by path; a null state removes the node.
 */
public final class StateTreeChangePlain implements StateTreeChange, Serializable {

	private static final long serialVersionUID = 1L;

	private final HashMap<String, String> states;

	/**
	 * @param statesParam The new state of each node, by path
	 */
	public StateTreeChangePlain(final Map<String, String> statesParam) {
		states = new HashMap<>(statesParam);
	}

	/**
	 * @return The new state of each node, by path
	 */
	public Map<String, String> getStates() {
		return states;
	}

}
