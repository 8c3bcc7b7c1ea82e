// Stand-in for the activemodel library, which can't be had: only what this project calls.
package com.belritia.activemodel.statetree;

/**
 * A tree of node states.
 */
public interface StateTree {
}
