/*
 * Sends a SOAP call as a DataReader. Builder fills in the base URL, the action and the envelope,
 * and EnvelopeBuilder wraps a SoapObject in an envelope. read sets the request code and starts
 * execute on a background thread. execute calls the service through HttpTransportSE, gives the
 * answer and the request code to the ResponseHandler, and posts the parsed object to the client;
 * any exception goes to onFailure.
 */
package com.android.utilities.soap;

import com.android.utilities.datareader.DataReader;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Posts a SOAP envelope to a service and hands the answer, turned into a WebResponse by its
 * {@link ResponseHandler}, to the client.
 */
public class SoapRequest extends DataReader {

    private String baseUrl;
    private String actionName;
    private SoapSerializationEnvelope envelope;
    private ResponseHandler responseHandler;

    private SoapRequest(DataClient dataClient) {
        super(dataClient);
    }

    /**
     * Sends the request in the background; the answer comes back under requestCode.
     */
    public void read(int requestCode) {
        // Set before the thread starts, so execute and both callbacks see the same code.
        this.requestCode = requestCode;
        executeAsync();
    }

    @Override
    public void execute() {
        try {
            // call writes the service's answer back into the same envelope, which is why
            // getResponse is read from it straight after.
            new HttpTransportSE(baseUrl).call(actionName, envelope);
            // A null from parseResponse reaches the client through onDataReceived as null, not
            // through onDataEmpty.
            onResult(responseHandler.parseResponse(requestCode, envelope.getResponse()));
        } catch (Exception e) {
            onFailure(e);
        }
    }

    /**
     * The response handler is fixed when the builder is made; base URL, action and envelope stay
     * null until set, and execute needs all three.
     */
    public static class Builder {

        private final SoapRequest request;

        public Builder(DataClient dataClient, ResponseHandler responseHandler) {
            request = new SoapRequest(dataClient);
            request.responseHandler = responseHandler;
        }

        public Builder setBaseUrl(String baseUrl) {
            request.baseUrl = baseUrl;
            return this;
        }

        public Builder setActionName(String actionName) {
            request.actionName = actionName;
            return this;
        }

        public Builder setRequestEnvelope(SoapSerializationEnvelope envelope) {
            request.envelope = envelope;
            return this;
        }

        public SoapRequest build() {
            return request;
        }
    }

    /**
     * Both flags are set straight on the envelope that build returns, so setting them after build
     * still changes it.
     */
    public static class EnvelopeBuilder {

        private final SoapSerializationEnvelope envelope;

        /**
         * @param version {@link SoapEnvelope#VER11}
         */
        public EnvelopeBuilder(int version, SoapObject request) {
            envelope = new SoapSerializationEnvelope(version);
            envelope.setOutputSoapObject(request);
        }

        public EnvelopeBuilder setIsDotNet(boolean isDotNet) {
            envelope.dotNet = isDotNet;
            return this;
        }

        public EnvelopeBuilder setImplicitTypes(boolean implicitTypes) {
            envelope.implicitTypes = implicitTypes;
            return this;
        }

        public SoapSerializationEnvelope build() {
            return envelope;
        }
    }
}
