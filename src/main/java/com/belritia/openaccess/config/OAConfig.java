package com.belritia.openaccess.config;

import com.google.common.base.Objects;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import java.io.Serializable;

/**
 * Serializable holder of a {@link Config} with an optional id
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("SE_BAD_FIELD")
public final class OAConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Starts empty, so config is never null unless a null is passed in.
	 */
	private Config config = ConfigFactory.empty();

	/**
	 * Constructs an empty OAConfig
	 */
	public OAConfig() {
		// The id stays null here and in the single-argument constructor until setId is called.
		this(ConfigFactory.empty());
	}

	/**
	 * Constructs an OAConfig with a given {@link Config}
	 * @param configParam The config
	 */
	public OAConfig(Config configParam) {
		config = configParam;
	}

	/**
	 * Constructs an OAConfig with a given {@link Config} and id.
	 * @param idParam The name
	 * @param configParam The config
	 */
	public OAConfig(String idParam, Config configParam) {
		id = idParam;
		config = configParam;
	}

	/**
	 * Sets the config
	 * @param configParam The config
	 */
	public void setConfig(final Config configParam) {
		config = configParam;
	}

	/**
	 * Gets the config
	 * @return The config
	 */
	public Config getConfig() {
		return config;
	}

	/**
	 * @return The name for the config
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the name of the config
	 * @param idParam The name
	 */
	public void setId(String idParam) {
		id = idParam;
	}

	@Override
	public String toString() {
		return "OAConfig{" +
				"id=" + id +
				",config=" + config +
				'}';
	}

	@Override
	public boolean equals(final Object o) {
		final boolean res;
		if (this == o) {
			res = true;
		} else if (o == null || getClass() != o.getClass()) {
			res = false;
		} else {
			OAConfig oaConfig = (OAConfig) o;
			// Both config and id must match, and two null ids count as equal.
			res = Objects.equal(config, oaConfig.config) && Objects.equal(id, oaConfig.id);
		}
		return res;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(config, id);
	}

}
