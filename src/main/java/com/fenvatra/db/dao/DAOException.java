/*
 * A checked exception that wraps the database error thrown inside a DAO method.
 */
package com.fenvatra.db.dao;

/**
 * Thrown when a database operation of a DAO fails.
 */
public class DAOException extends Exception {

    public DAOException(Throwable cause) {
        super(cause);
    }
}
