package com.gallenix.tech.client.jccf.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This contains various xml helper/utilities methods.
 */
public class XMLUtil
{
	/**
	 * This is used to set the msg.dtd to resolve it against the local
	 * msg.dtd file.
	 */
	public static final String DOCTYPE_SPECIFICATION = "<!DOCTYPE msg SYSTEM \"msg.dtd\">";

	/**
	 * Fetch desired node from a list.
	 * @param nl The list of nodes to search.
	 * @param nodeName The node name to search for in the list.
	 * @return The node found, or null if not found.
	 */
	public static Node getNode(NodeList nl, String nodeName) {
		try {
			// Returns the first item whose name equals nodeName. Only the list's own items are
			// checked, not their descendants. Errors, such as a null list, are printed and give
			// null.
			for (int i = 0; i < nl.getLength(); i++) {
				Node n = nl.item(i);
				if (n.getNodeName().equals(nodeName)) {
					return n;
				}
			}

		} catch (Exception e) {
			e.printStackTrace(System.err);
		}

		return null;
	}

	/**
	 * Fetch desired node values from a list.
	 * @param nl The list of nodes to search.
	 * @param nodeName The node name to search for in the list.
	 * @return The string contained in node found.
	 */
	public static String getNodeValueS(NodeList nl, String nodeName) {
		try {
			for (int i = 0; i < nl.getLength(); i++) {
				Node n = nl.item(i);
				// A matching node without children is skipped and the search goes on. The first
				// child's value is trimmed; any exception, or no match, yields "".
				if (n.getNodeName().equals(nodeName)) {
					Node child = n.getFirstChild();
					if (child != null) {
						return child.getNodeValue().trim();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace(System.err);
		}

		return "";
	}

	/**
	 * Fetch desired node values from a list.
	 * @param nl The list of nodes to search.
	 * @param nodeName The node name to search for in the list.
	 * @return The integer value contained in node found.
	 */
	public static int getNodeValueI(NodeList nl, String nodeName) {
		String ival = getNodeValueS(nl, nodeName);

		// An empty or missing value gives 0; a non-numeric value throws NumberFormatException.
		return ((ival.length() > 0) ? Integer.parseInt(ival) : 0);
	}

	/**
	 * Creates the XML string from the DOM document.
	 * @param tempDoc document tree representation of the XML string.
	 * @return String containing received data in XML format.
	 */
	public static String createStringFromDoc(Document tempDoc) {
		String tempStr = "";

		try {
			// Both serializers are reached through reflection, so neither is needed at compile
			// time. Output is unindented UTF-8 with no XML declaration. Only the document element
			// is written, so no DOCTYPE appears.
			try {
				// Use the XalanSerializer first.
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				Class propClass = Properties.class;
				Properties props = new Properties();
				props.put("indent", "no");
				props.put("encoding", "UTF-8");
				props.put("omit-xml-declaration", "yes");

				Class serXMLClass =
					Class.forName("org.apache.xalan.serialize.SerializerToXML");
				Object oSer = serXMLClass.newInstance();

				Method setFormat = serXMLClass.getMethod(
					"setOutputFormat",
					new Class[] {propClass} );
				Method setStream = serXMLClass.getMethod(
					"setOutputStream",
					new Class[] {OutputStream.class} );

				setFormat.invoke(oSer, new Object[] {props});
				setStream.invoke(oSer, new Object[] {stream});

				Method serial = serXMLClass.getMethod(
					"serialize",
					new Class[] {Node.class} );
				serial.invoke(
					oSer, new Object[] {tempDoc.getDocumentElement()});

				tempStr = new String(stream.toByteArray(), "UTF-8");
				return tempStr;

			} catch (Exception e) {
				// Use the XML serializer if Xalan serializer is not available.
				tempStr = "";
				try {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					Class outputFormat =
							Class.forName("com.sun.org.apache.xml.internal.serialize.OutputFormat");
					Object ofmt = outputFormat.newInstance();

					Method setindent = outputFormat.getMethod(
						"setIndent",
						new Class[] {int.class} );
					Method setEncoding = outputFormat.getMethod(
						"setEncoding",
						new Class[] {String.class} );
					Method setMediaType = outputFormat.getMethod(
						"setMediaType",
						new Class[] {String.class} );
					Method setOmitXMLDeclaration = outputFormat.getMethod(
						"setOmitXMLDeclaration",
						new Class[] {boolean.class} );

					setindent.invoke(ofmt, new Object[] {new Integer(0)});
					setEncoding.invoke(ofmt, new Object[] {"UTF-8"});
					setMediaType.invoke(ofmt, new Object[] {"XML"});
					setOmitXMLDeclaration.invoke(ofmt, new Object[] {Boolean.TRUE});

					Class serializer =
							Class.forName("com.sun.org.apache.xml.internal.serialize.XMLSerializer");
					Object oSer = serializer.newInstance();

					Method setOutputFormat = serializer.getMethod(
						"setOutputFormat",
						new Class[] {outputFormat} );
					Method setOutputByteStream = serializer.getMethod(
						"setOutputByteStream",
						new Class[] {OutputStream.class} );

					setOutputFormat.invoke(oSer, new Object[] {ofmt});
					setOutputByteStream.invoke(oSer, new Object[] {stream});

					Method serial = serializer.getMethod(
						"serialize",
						new Class[] {Element.class} );
					serial.invoke(
						oSer, new Object[] {tempDoc.getDocumentElement()});

					tempStr = new String(stream.toByteArray(), "UTF-8");
					return tempStr;
				} catch (Exception ex) {
					ex.printStackTrace(System.err);
					return tempStr;
				}
			}

		} catch (Exception e) {
			e.printStackTrace(System.err);

			return "";
		}
	}

	/**
	 * Creates a document object from a string read from a stream.
	 * @param data String containing received data.
	 * @return Document containing the object representation of the received
	 * string.
	 */
	public Document createDocument (String data)
		throws ParserConfigurationException, SAXException, java.io.IOException
	{
		DocumentBuilderFactory factory =
			DocumentBuilderFactory.newInstance();
		// Validation runs against msg.dtd, which the DOCTYPE added below names and JCCFDTDResolver
		// supplies. LoggingErrorHandler only prints errors and warnings, so an invalid document
		// still parses.
		factory.setValidating(true);
		factory.setIgnoringComments(true);
		factory.setIgnoringElementContentWhitespace(true);
		
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setErrorHandler(new LoggingErrorHandler());
		builder.setEntityResolver(new JCCFDTDResolver ());
		if (data == null) {
			return builder.newDocument();
		}
		// A DOCTYPE must follow the XML declaration, so it goes after the first "?>". Example:
		// "<?xml version=\"1.0\"?><msg/>" becomes "<?xml version=\"1.0\"?>\n<!DOCTYPE msg SYSTEM
		// \"msg.dtd\"><msg/>". Without a declaration it is simply prefixed.
		if (data.startsWith("<?")) {
			data = data.replaceFirst("\\?>","?>\n"+DOCTYPE_SPECIFICATION);
		} else {
			data = DOCTYPE_SPECIFICATION + data;
		}
		StringReader sr = new StringReader(data);
		InputSource is = new InputSource(sr);

		return builder.parse(is);
	}

	/**
	 * These inner classes need an enclosing XMLUtil instance. createDocument creates them, so it
	 * cannot become static unless they do too.
	 */
	class LoggingErrorHandler implements ErrorHandler {
		public void error (SAXParseException e) throws SAXException {
			System.err.println ("LoggingErrorHandler: Error in "+
					e.getLineNumber()+", "+e.getColumnNumber()+
					" = "+e);
		}

		public void fatalError (SAXParseException e) throws SAXException {
			System.err.println ("LoggingErrorHandler: Fatal error in "+
					e.getLineNumber()+", "+e.getColumnNumber()+
					" = "+e);
		}

		public void warning (SAXParseException e) throws SAXException {
			System.err.println ("LoggingErrorHandler: Warning in "+
					e.getLineNumber()+", "+e.getColumnNumber()+
					" = "+e);
		}
	}

	class JCCFDTDResolver implements EntityResolver {
		public InputSource resolveEntity (String publicId, String systemId) {
			try {
				// publicId and systemId are ignored: every external entity resolves to
				// META-INF/msg.dtd through this class's class loader. IOException is rethrown
				// unchecked because resolveEntity here declares none.
				URL location = getClass().getClassLoader().
																getResource("META-INF/msg.dtd");
				return new InputSource(location.openStream ());
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
