package com.zenlalio.appdata.object;

/**
 * Holder of a name and a set of integer parameters.
 *
 *
 */
public final class QueryParams {
	// Member variables

	// Level information.
	private int level;

	// Name of current object.
	private String name;

	// Count of current level
	private int count;

	// Size value.
	private int size;

	// Limit value.
	private int limit;

	// Offset value.
	private int offset;

	/**
	 * Constructor.
	 */
	public QueryParams() {
		// level, count, limit and offset start at -1 rather than Java's default 0. size starts at
		// 0 and name at null until their setters run.
		level = -1;
		count = -1;
		limit = -1;
		offset = -1;
	}

	/**
	 * Retrieve the name of current object.
	 * 
	 * @return Object name.
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Set the level information.
	 * 
	 * @param level
	 *            The level value.
	 */
	public final void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Describe the name of current object.
	 * 
	 * @param name
	 *            Name of current object.
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * Retrieve the level information.
	 * 
	 * @return The level information.
	 */
	public final int getLevel() {
		return level;
	}

	/**
	 * Retrieve the count value.
	 * 
	 * @return The count value.
	 */
	public final int getCount() {
		return count;
	}

	/**
	 * Set the count value.
	 * 
	 * @param count
	 *            The count value.
	 */
	public final void setCount(int count) {
		this.count = count;
	}

	/**
	 * Set the size value.
	 * 
	 * @param size
	 *            The size value.
	 */
	public final void setSize(int size) {
		this.size = size;
	}

	/**
	 * Retrieve the size value.
	 * 
	 * @return The size value.
	 */
	public final int getSize() {
		return size;
	}

	/**
	 * Retrieve the limit value. Counter part of setLimit.
	 * 
	 * @return The limit value.
	 */
	public final int getLimit() {
		return limit;
	}

	/**
	 * Set the limit value.
	 * 
	 * @param limit
	 *            The limit value.
	 */
	public final void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * Set the offset of current object.
	 * 
	 * @param offset
	 *            Offset of current object.
	 */
	public final void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Returns -1 until setOffset is called.
	 */
	public final int getOffset() {
		return offset;
	}
}
