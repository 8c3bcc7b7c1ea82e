package com.belritia.openaccess.statetree;

import com.belritia.activemodel.statetree.StateTreeChange;
import com.belritia.openaccess.common.AbstractQuery;

public final class StateTreeQuery extends AbstractQuery<StateTreeChange> {

	public static final long serialVersionUID = 1L;

	/**
	 * Constructs a StateTreeQuery with the supplied query
	 * 
	 * @param queryParam The string representing this query
	 */
	public StateTreeQuery(final String queryParam) {
		super(queryParam);
	}

	@Override
	public Class<StateTreeChange> getDataType() {
		return StateTreeChange.class;
	}

}
