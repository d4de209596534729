/*
 * Defines a fixed set of two smart card kinds, OP at index 0 and SUBJECT at index 1. Each pairs an
 * int value with the display name that toString returns.
 */
package com.tencent.assistant.protocol.jce;

import java.io.Serializable;

public final class WcdSmartCardType implements Serializable {

	// Must be initialized before the instances below, whose constructors register into it.
	private static WcdSmartCardType[] values = new WcdSmartCardType[2];

	public static final WcdSmartCardType OP = new WcdSmartCardType(0, 0,
			"WCD_SMART_CARD_TYPE_OP");

	public static final WcdSmartCardType SUBJECT = new WcdSmartCardType(1, 1,
			"WCD_SMART_CARD_TYPE_SUJECT");
	private int value;
	private String name = new String();

	/**
	 * Registers the instance at its index in values, so the index must stay below the array length
	 * of 2.
	 */
	private WcdSmartCardType(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	public String toString() {
		return this.name;
	}
}
