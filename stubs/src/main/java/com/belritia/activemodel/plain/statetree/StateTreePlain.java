// Stand-in for the activemodel library, which can't be had: only what this project calls.
package com.belritia.activemodel.plain.statetree;

import com.belritia.activemodel.statetree.StateTree;

import java.util.Map;
import java.util.TreeMap;

/**
 * The state of each node, by path.
 */
public final class StateTreePlain implements StateTree {

	private final Map<String, String> states = new TreeMap<>();

	/**
	 * @return The state of each node, by path
	 */
	public Map<String, String> getStates() {
		return states;
	}

	@Override
	public String toString() {
		return states.toString();
	}

}
