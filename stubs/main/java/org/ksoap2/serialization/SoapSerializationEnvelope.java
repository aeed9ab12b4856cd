/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes a SOAP 1.1 request from a SoapObject and
 * reads a simple answer back as a SoapPrimitive.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET services: the request's children stand in the method's default namespace. */
    public boolean dotNet;
    /** Leaves out the xsi:type attribute of each property. */
    public boolean implicitTypes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The text of the first child of the answer's first body element.
     */
    public Object getResponse() {
        return bodyIn;
    }

    /**
     * Returns the request as a string; ksoap2's envelope instead writes to an XmlSerializer.
     */
    public String write() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV)
                .append("\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<v:Header /><v:Body>");
        xml.append(dotNet ? "<" + request.name + " xmlns=\"" + request.namespace + "\">"
                : "<n0:" + request.name + " xmlns:n0=\"" + request.namespace + "\">");
        for (String[] property : request.properties) {
            xml.append('<').append(property[0]);
            if (property[1] == null) {
                xml.append(" i:nil=\"true\" />");
                continue;
            }
            if (!implicitTypes)
                xml.append(" i:type=\"d:string\"");
            xml.append('>').append(escape(property[1])).append("</").append(property[0]).append('>');
        }
        xml.append(dotNet ? "</" + request.name + ">" : "</n0:" + request.name + ">");
        return xml.append("</v:Body></v:Envelope>").toString();
    }

    public void parse(byte[] response) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(response));
            Element body = firstElement(document.getElementsByTagNameNS(ENV, "Body").item(0));
            // A fault fails parse with an IOException here; ksoap2 keeps a SoapFault in bodyIn and
            // getResponse throws it.
            if (body == null || "Fault".equals(body.getLocalName()))
                throw new IOException("SOAP fault: " + (body == null ? "no body" : body.getTextContent()));
            Element result = firstElement(body);
            bodyIn = result == null ? null : new SoapPrimitive(result.getNamespaceURI(), result.getLocalName(), result.getTextContent());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static Element firstElement(Node parent) {
        if (parent == null)
            return null;
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element)
                return (Element) node;
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
