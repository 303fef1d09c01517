package se.fk.fkappening01.ws;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import se.fk.fkappening01.ws.complextypes.GenerelltFalt;
import se.fk.fkappening01.ws.complextypes.InformationsFalt;
import se.fk.fkappening01.ws.complextypes.Person;
import se.fk.fkappening01.ws.util.ErrorUtil;

public class FKWsClientImpl implements FKWsClient {

	/*
	 * APPLICATION SPECIFIC CONSTANTS
	 */

	private String NAMESPACE; // Namespace
	private String METHOD_NAME;
	private String URL;
	private String SOAP_ACTION;

	/**
	 * All four values are used as given; the namespace is also applied to the parameter, the
	 * nested complex types and the response mapping, so they must match the service description.
	 */
	public FKWsClientImpl(String namespace, String methodName, String url,
			String soapAction) {
		this.NAMESPACE = namespace;
		this.METHOD_NAME = methodName;
		this.URL = url;
		this.SOAP_ACTION = soapAction;
	}

	@Override
	public FKWsResponse getFormansInformation(String personnummer)
			throws FKWsException {

		/*
		 * Settings
		 */

		// Create request
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		// Create parameter
		PropertyInfo informationsFalt = new PropertyInfo();

		// Parameter name must match wsdl Parameter name
		informationsFalt.name = "informationsfalt";

		// The person is wrapped in an InformationsFalt so the request nests informationsfalt, then
		// person, then personnummer.
		InformationsFalt ifalt = new InformationsFalt(NAMESPACE);
		Person person = new Person(NAMESPACE);
		person.setPersonnummer(personnummer);
		ifalt.setPerson(person);

		// Set parameter value
		informationsFalt.setValue(ifalt);

		// Set parameter type
		informationsFalt.setType(ifalt.getClass());

		// Namespace of parameter
		informationsFalt.setNamespace(NAMESPACE);

		// Add parameter to request
		request.addProperty(informationsFalt);

		// Create envelope

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// Use implicit typing
		envelope.implicitTypes = true;

		// Add mapping
		envelope.addMapping(NAMESPACE, "generelltfalt", GenerelltFalt.class);

		// Set request to envelope output
		envelope.setOutputSoapObject(request);

		/*
		 * Create transport and make call
		 */
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		// Access the dump-String.
		androidHttpTransport.debug = true;

		try {
			// Parsing happens inside the try too, so malformed response XML is also wrapped as
			// FKWsException with the method name.
			androidHttpTransport.call(SOAP_ACTION, envelope);

			return new FKWsResponse(androidHttpTransport.responseDump);
		} catch (final Exception e) {
			final String stacktrace = ErrorUtil.stack2string(e);
			ErrorUtil.log("Exception: " + e.getMessage());
			ErrorUtil.log("Stacktrace: " + stacktrace);
			throw new FKWsException(
					"Error while calling FK service " + METHOD_NAME + ": "
							+ e.getMessage(), e);
		}
	}

}
