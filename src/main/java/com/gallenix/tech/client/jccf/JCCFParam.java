package com.gallenix.tech.client.jccf;

import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * This class represents an Parameter of a Method or an Exception of a Method
 * Together an in input Paramter method name and class name describe the Method.
 * Example: Method put(String name, Double preis).
 * method name = put
 * JCCFParameter 1 = <JCCFParameter(STRING:"name")
 * JCCFParameter 2 = <JCCFParameter(DOUBLE:new Double(1.0))
 * 
 *
 */
public class JCCFParam {
	/** name of the parameter */
	private String 	name 	= null;
	/** value of the parameter */
	private Object 	value 	= null;
	/** type of the parameter. Instance of JCCFType*/
	private JCCFType type	= null;

	/**
	 * Constructor for a parameter
	 * 
	 * @param name name of the parameter
	 * @param type the type of the parameter. JCCFType
	 * @param value parameter value
	 */
	public JCCFParam(String name, JCCFType type, Object value) {
		super();
		this.name 	= name;
		this.type	= type;
		this.value	= value;
	}

	/**
	 * @return the type of the parameter. JCCFType
	 */
	public JCCFType	 getType() {
		return this.type;
	}
	/**
	 * @param type the type of the parameter. JCCFType
	 */
	public void setType(JCCFType type) {
		this.type = type;
	}
	/**
	 * @return value parameter value
	 */
	public Object getValue() {
		return this.value;
	}
	/**
	 * @param value parameter value
	 */
	public void setValue(Object value) {
		this.value = value;
	}
	/**
	 * @return name of the parameter
	 */
	public String getName() {
		return this.name;
	}
	/**
	 * @param name of the parameter
	 */
	public void setName(String name) {
		this.name = name;
	}

	/** establish a Parameter-Object from a XML-Node
	 * The Node is the part of a XML-Document having the TagName="param" Valid Attributes are: type, name
	 * if a XML-Node isn't from the described form a ParserConfigurationException will be thrown
	 * 
	 * @param node XML-Node
	 * @return JCCFParam-Object
	 * @throws ParserConfigurationException
	 */
	public static JCCFParam getFromXML(Node node) throws ParserConfigurationException {
		// Both name and type are required, and type must be one of the three-letter XML codes. A
		// ParseException keeps only its message when converted.
		JCCFType 	type;
		String		stringtype;
		if (node == null) {
			return null;
		}

		NamedNodeMap 	map = node.getAttributes();
		if (map == null) {
			throw new ParserConfigurationException("Node has not attributes!" + node);
		}
		if (map.getNamedItem("name") == null) {
			throw new ParserConfigurationException("Node has not attribute name!" + node);
		}
		if (map.getNamedItem("type") == null) {
			throw new ParserConfigurationException("Node has not attribute type!" + node);
		}
		if (map.getNamedItem("name") == null) {
			throw new ParserConfigurationException("Node has not attribute name!" + node);
		}
		String paramname = map.getNamedItem("name").getNodeValue();
		stringtype = map.getNamedItem("type").getNodeValue();
		type = JCCFType.getTypeFromXML(stringtype);
		if (type == null) {
			throw new ParserConfigurationException("Type " + stringtype + " is unknown!");
		}
		try {
			// Malformed INT or LON text raises NumberFormatException, which is not a
			// ParseException and so is not converted here.
			return new JCCFParam(paramname, type, getParamValue(node, type));
		}
		catch (ParseException pe) {
			throw new ParserConfigurationException(pe.getMessage());
		}
	}

	/**
	 * The value of the Parameter. If the Parameter from the XML-Node contains data they were converted to a value.
	 * Conversion is done by the JCCFType.
	 * 
	 * @param node 				Node from the XML-Document
	 * @param type 				Type of the parameter. Type information is inserted from the parameter before in getParams
	 * @return  Value of the parameter. 
	 * @throws 	ParseException
	 */
	private static Object getParamValue(Node node, JCCFType type) throws ParseException {
		Node 			nodeValue;
		if (node == null) {
			return null;
		}
		// A null attribute yields null whatever its value or text, matching the null="true"
		// written by appendXML.
		if (node.hasAttributes()) {
			if (node.getAttributes().getNamedItem("null") != null) {
				return null;
			}
		}
		// Only the first child is read. A param with no child gives an empty String whatever its
		// declared type.
		nodeValue = node.getFirstChild();
		if (nodeValue == null) {
			return "";
		}
		else {
			return type.getValueFromXML(nodeValue.getNodeValue());
		}
	}

	 /**
	 * Add Parameter Data as a XML Node. Parameter Data is inserted to the root Node.
	 * Example:
	 * <param name="driver" type="STR">OracleThin</param>
	 * 
	 * @param doc DOM-document
	 * @param root Parent Node, the Parameter Data is inserted in this Node 
	 * @throws ParserConfigurationException
	 */
	public void appendXML(Document doc, Element root) throws ParserConfigurationException {
		Element para = doc.createElement("param");
		root.appendChild(para);

		// A null name leaves the name attribute off.
		if (name != null) {
			Attr attrName = doc.createAttribute("name");
			attrName.setNodeValue(name);
			para.setAttributeNode(attrName);
		}

		Attr attr = doc.createAttribute("type");
		// type must be set, or this line throws. It writes the three-letter code, e.g. "STR".
		attr.setNodeValue(type.getXMLType());
		para.setAttributeNode(attr);

		// A null value is marked by the null attribute. getXMLValue returns null for it, so no
		// text node follows.
		if (value == null) {
			Attr attrNull = doc.createAttribute("null");
			attrNull.setNodeValue("true");
			para.setAttributeNode(attrNull);
		}

		String stringValue = type.getXMLValue(value);
		if (stringValue != null) {
			para.appendChild(doc.createTextNode(stringValue));
		}
	}
}
