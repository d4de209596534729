package com.zenlalio.appdata.object;

/**
 * The well structured application information.
 *
 *
 */
public final class AppInfo2 {
	// Member variables
	private String version;
	private String channel;
	private String netType;
	private String label;

	/**
	 * Constructor
	 */
	public AppInfo2() {
		// Every field reads "unknown" until its setter runs.
		version = "unknown";
		channel = "unknown";
		netType = "unknown";
		label = "unknown";
	}

	/**
	 * A human readable application description.
	 * 
	 * @return Human readable description of application information.
	 */
	public final String describe() {
		// The label is not part of the description. With only version "1.0" set, this gives
		// "1.0/unknown/unknown". A field set to null prints as "null".
		return version + "/" + channel + "/" + netType;
	}

	/**
	 * Retrieve back the label information.
	 * 
	 * @return Current label information.
	 */
	public final String getLabel() {
		return label;
	}

	/**
	 * Set the channle information.
	 * 
	 * @param channel
	 *            Channle string information.
	 */
	public final void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * Set the network type.
	 * 
	 * @param netType
	 *            Network type string.
	 */
	public final void setNetType(String netType) {
		this.netType = netType;
	}

	/**
	 * Customize this application with certain extra label.
	 * 
	 * @param label
	 *            Customized label.
	 */
	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Set the application version information.
	 * 
	 * @param version
	 *            Version string.
	 */
	public final void setVersion(String version) {
		this.version = version;
	}
}
