/*
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is not served by any registry reached here): the
 * members this project calls, written from its callers.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** The request's body element. */
    public Object bodyOut;
    /** The answer's body element, once read. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
