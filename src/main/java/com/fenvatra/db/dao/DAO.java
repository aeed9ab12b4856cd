package com.fenvatra.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Maps entities of type T to and from database rows. values and fromCursor must use the same
 * column names, so that a row written through one reads back through the other. delete and
 * findByPrimaryKey address rows by a Long key.
 */
public interface DAO<T> {
	/**
	 * Creates values for ContentVals to persist into the database
	 * 
	 * @param t
	 *            - Instance of the class to be persisted
	 * @return
	 */
	ContentValues values(T t);
	/**
	 * Creates instance of the class from cursor, containing the
	 * information for current class
	 * @param cursor - Cursor containing the values from database
	 * @return
	 */
	T fromCursor(Cursor cursor);
	/**
	 * Creates the instance of current in database
	 * @param t - Instance to be created
	 * @throws DAOException - Thrown when persisting of create Instance fails
	 */
	void create(T t) throws DAOException;
	/**
	 * Updates the instance of current in database
	 * @param t - Instance to be updated
	 * @throws DAOException - Thrown when updating of  Instance fails
	 */
	void update(T t) throws DAOException;
	/**
	 * Create or Update the current instance in database
	 * @param t - Instance to be Created or Updated
	 * @throws DAOException - Thrown when Create or Update of  Instance fails
	 */
	void createOrUpdate(T t) throws DAOException;
	/**
	 * Deletes the instance of current from database
	 * @param id - Delete instance with id from database
	 * @throws DAOException - Thrown when deleting of  Instance fails
	 */
	void delete(Long id) throws DAOException;
	/**
	 * Finds the instance of current from database
	 * @param id - id of current entity
	 * @return returns current instance filled with database values
	 * @throws DAOException - Thrown when executing of  Instance fails
	 */
	T findByPrimaryKey( Long id) throws DAOException;

}
