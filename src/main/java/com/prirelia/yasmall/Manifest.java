package com.prirelia.yasmall;

public final class Manifest {

    /**
     * Holds the custom permission name used for C2DM messages sent to this app.
     */
    public static final class permission {
        /**
         * Permission to use C2DM that enables apps to get notifications from
         * server
         */
        public static final String C2D_MESSAGE = "com.prirelia.yasmall.permission.C2D_MESSAGE";
    }

}
