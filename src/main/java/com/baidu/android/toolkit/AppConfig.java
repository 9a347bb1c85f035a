/*
 * Keeps one process-wide configuration: a Builder holding a package action, a URI prefix and a log
 * path, stored once through init and read back through getBuilder. Callers fill a Builder, pass it
 * to init on the lazily created singleton, and read its values later. getBuilder returns null
 * until init has run.
 */
package com.baidu.android.toolkit;

/**
 * Config class for application's setting.
 */
public class AppConfig {

	private static final String ERROR_INIT_CONFIG_WITH_NULL = "app config can not be initialized with null";

	private static AppConfig instance;

	private Builder config;

	private AppConfig() {}

	/**
	 * Creates the instance on first use, checking again inside the class lock so that two racing
	 * callers do not each create one.
	 */
	public static AppConfig getInstance() {
		if (instance == null) {
			synchronized (AppConfig.class) {
				if (instance == null) {
					instance = new AppConfig();
				}
			}
		}
		return instance;
	}

	/**
	 * Only the first Builder is kept, and later calls are ignored without error. A null argument
	 * throws whether or not a Builder is already stored.
	 */
	public synchronized void init(Builder config) {
		if (config == null) {
			throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
		}
		if (this.config == null) {
			this.config = config;
		}
	}

	public Builder getBuilder() {
		return config;
	}

	public static class Builder {
		private String pdmPackageAction;
		private String pdmUriPrefix;
		private String logPath;

		public Builder setPdmPackageAction(String pdmPackageAction) {
			this.pdmPackageAction = pdmPackageAction;
			return this;
		}

		public String getPdmPackageAction() {
			return pdmPackageAction;
		}

		public Builder setPdmUriPrefix(String pdmUriPrefix) {
			this.pdmUriPrefix = pdmUriPrefix;
			return this;
		}

		public String getPdmUriPrefix() {
			return pdmUriPrefix;
		}

		public String getLogPath() {
			return logPath;
		}

		/**
		 * Unlike the other setters this returns nothing, so it cannot be chained and must be
		 * called as a separate statement.
		 */
		public void setLogPath(String logPath) {
			this.logPath = logPath;
		}

		/**
		 * Returns the same object, so changes made to it after init are still seen through
		 * getBuilder.
		 */
		public Builder build() {
			return this;
		}
	}

}
