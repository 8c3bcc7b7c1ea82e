package com.belritia.openaccess.config;

import com.google.common.base.Objects;
import com.belritia.openaccess.common.AbstractQuery;
import com.typesafe.config.Config;

/**
 * The query object used to get and update {@link OAConfig}
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("SE_BAD_FIELD")
public final class ConfigQuery extends AbstractQuery<OAConfig> {

	public static final long serialVersionUID = 1L;

	@Override
	public Class<OAConfig> getDataType() {
		return OAConfig.class;
	}

	/**
	 * Stays null for read queries made with create(key) and holds the new config for updates.
	 */
	private Config config;

	/**
	 * Private, so instances come only from the create factories.
	 */
	private ConfigQuery(final String key) {
		super(key);
	}

	private ConfigQuery(final String key, final Config update) {
		super(key);
		config = update;
	}

	/**
	 * @return This user's config
	 */
	public Config getConfig() {
		return config;
	}

	/**
	 * Create a ConfigQuery for a user's OAConfig
	 * @param key The user for this config
	 * @return ConfigQuery for the given user
	 */
	public static ConfigQuery create(final String key) {
		return new ConfigQuery(key);
	}

	/**
	 * Create a ConfigQuery for use when creating or updating a OAConfig
	 * @param key The user for this config
	 * @param update The config
	 * @return ConfigQuery for the given user
	 */
	public static ConfigQuery create(final String key, final Config update) {
		return new ConfigQuery(key, update);
	}

	@Override
	public boolean equals(final Object other) {
		boolean ret = false;
		if (other instanceof ConfigQuery) {
			final ConfigQuery otherQuery = (ConfigQuery) other;
			ret = Objects.equal(getQuery(), otherQuery.getQuery());
			// Including config means a read and an update for the same key are never equal.
			ret &= Objects.equal(getConfig(), otherQuery.getConfig());
		}
		return ret;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(getQuery(), getConfig());
	}

}
