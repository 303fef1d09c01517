/*
 * Stand-in for ksoap2's SoapEnvelope, which Maven Central does not serve: the SOAP version
 * constant and the SOAP 1.1 envelope namespace.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
