/*
 * Holds the database name and model list that DbHelper reads; the Builder collects both, and build
 * passes them to the private constructor.
 */
package com.fenvatra.db;

import java.util.List;

/**
 * The database's name and the models whose tables it holds.
 */
public class DbConfiguration {

    private final String databaseName;
    private final List<DbModel> models;

    private DbConfiguration(String databaseName, List<DbModel> models) {
        this.databaseName = databaseName;
        // The list reference is kept as given, so later changes to the caller's list show through
        // here.
        this.models = models;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public List<DbModel> getModels() {
        return models;
    }

    public static class Builder {

        private String databaseName;
        private List<DbModel> models;

        public Builder setModels(List<DbModel> models) {
            this.models = models;
            return this;
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        /**
         * Each call makes a new configuration from the builder's current values; unset values stay
         * null.
         */
        public DbConfiguration build() {
            return new DbConfiguration(databaseName, models);
        }
    }
}
