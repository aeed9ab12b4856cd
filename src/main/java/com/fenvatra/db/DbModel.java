package com.fenvatra.db;

/**
 * Base for all the database creation statements and operations
 *
 */
public interface DbModel {
	
	/**
	 * Returns the statement to create the table
	 * @return
	 */
	public String getCreateStatement();
	/**
	 * Returns the table name for the current entity
	 * @return
	 */
	public String getTableName();
	/**
	 * Returns the name of the primary key column for this entity
	 * @return
	 */
	public String getPrimaryColumnName();
	/**
	 * Returns the Id of this entity
	 * @return
	 */
	public String getId();
	/**
	 * Sets the Id for this entity
	 * @param id
	 */
	public void setId(String id);
}
