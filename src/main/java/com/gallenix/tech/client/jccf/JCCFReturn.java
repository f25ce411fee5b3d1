package com.gallenix.tech.client.jccf;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represents the return value of a method
 * 
 * 
 */
public class JCCFReturn {
	/**		 Value of the method return value */
	private Object 		value	= null;
		
	/**		 Type of the method return value */
	private JCCFType 	type	= null;
	
	/** Constructor for a method return value
	 * @param type Constant of JCCFType  
	 * @param value return value of a method or an empty return
	 */
	public JCCFReturn(JCCFType type, Object value) {
		super();
		this.type	= type;
		this.value	= value;
	}

	/**
	 * @return Constant of {@link JCCFType}
	 */
	public JCCFType getType() {
		return this.type;
	}

	/**
	 * @param type Constant of {@link JCCFType}
	 */
	public void setType(JCCFType type) {
		this.type = type;
	}

	/**
	 * @return value of a method return value
	 */
	public Object getValue() {
		return this.value;
	}

	/**
	 * @param value value of a method return value
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	/** Add Method return value as a XML Node. Return value is inserted to the root Node.
	 * Example: method.get -> para
	 * 
	 * <mret name="get">
	 *    <para type="STR"> 
	 *       value of the para
	 *    </para>
	 * </mret>
	 * 
	 * @param doc DOM-document
	 * @param root Parent Node, contains one Method-Node, are inserted in the Node 
	 * @throws ParserConfigurationException 
	 */
	public void appendXML(Document doc, Element root) throws ParserConfigurationException {
		// This element is named para, not param as in JCCFParam, and carries no name attribute.
		// type must be set.
		Element para = doc.createElement("para");
		root.appendChild(para);
		Attr attr = doc.createAttribute("type");
		attr.setNodeValue(type.getXMLType());
		para.setAttributeNode(attr);
		// A null value is marked by the null attribute, and getXMLValue then gives no text.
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
