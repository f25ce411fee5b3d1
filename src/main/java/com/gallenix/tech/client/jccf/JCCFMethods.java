package com.gallenix.tech.client.jccf;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class represents an ArrayList containing a Set of JCCFMethod-Objects.
 * 
 *
 */
public class JCCFMethods {
	
	/**		 * List to add new Methods */

	private ArrayList methods = null;

	/**
	 * Append a new Method into the ArrayList
	 * 
	 * @param method JCCFMethod Object
	 */
	public void addMethod(JCCFMethod method) {
		// The list is created on the first add, with room for three entries.
		if (this.methods == null) {
			this.methods = new ArrayList(3);
		}
		this.methods.add(method);
	}

	/** set the methods to the ArrayList
	 * 
	 * @param methods list of methods
	 */
	public void setMethods(ArrayList methods) {
		this.methods = methods;
	}

	/** returns the methods
	 * 
	 * @return methods 
	 */
	public JCCFMethod[] getMethods() {
		// Both an empty list and one never filled give null, not an empty array, so callers must
		// check for null.
		if (this.methods == null || this.methods.size() == 0) {
			return null;
		}
		else {
			return (JCCFMethod[]) this.methods.toArray(new JCCFMethod[this.methods.size()]);
		}
	}

	/** Establish a JCCFMethods ArrayList from a XML-Document.
	 * The Node is the part of a XML-Document having the TagName="meth". Valid Attribute is: name=<name of the Method>
	 * 
	 * 
	 * @throws ParserConfigurationException
	 * @param document XML-Document
	 * @return JCCFMethods ArrayList with all describet XML Methods Nodes
	 */
	public static JCCFMethods getFromXML(Document document) throws ParserConfigurationException {
		JCCFMethod	method;
		JCCFMethods	methods;
		NodeList		nlMethods;
		
		// The search covers the whole document in document order, nested meth elements included.
		// The first invalid meth aborts the whole parse.
		nlMethods = document.getElementsByTagName("meth");
		if (   nlMethods == null
			|| nlMethods.getLength() == 0) {
			return null;
		}
		else {
			methods = new JCCFMethods();
			for (int i = 0; i < nlMethods.getLength(); i++) {
				method = JCCFMethod.getFromXML(nlMethods.item(i));
				methods.addMethod(method);
			}
			return methods;
		}
	}
	
	

	
	/** Add all Methods as a XML Tree. If Methods are added the root element msg is added
	 * 
	 * Example:
	 * <msg>
	 *    <mret name="getConnection">
	 *       <para type="STR">
	 *          DB
	 *       </para>
	 *    </mret>
	 * </msg>
	 * @return DOM-document
	 * @throws ParserConfigurationException
	 */
	public Document getXMLDoc() throws ParserConfigurationException  {
		Document 	doc;
		Element	root;

		// No methods gives null rather than a document holding an empty msg.
		if (   this.methods == null
			|| this.methods.size() == 0) {
			return null;
		}
		else {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder    	 builder = factory.newDocumentBuilder();			
			doc     = builder.newDocument();

			root 	= doc.createElement("msg");
			doc.appendChild(root);
			// Each method appends its own mret under msg, in list order.
			for (int i = 0; i < this.methods.size(); i++) {
				JCCFMethod temp = (JCCFMethod) this.methods.get(i);
				temp.appendXML(doc, root);
			}
			return doc;
		}
	}


	/**
	 * Call invokeMethod of every JCCFMethod-Object in a Loop
	 * 
	 * @param object to be called by the methods
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 */
	public void invokeMethods(Object object) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		// Failures are stored on each method rather than thrown, so every method in the list is
		// still invoked.
		if (this.methods == null || this.methods.size() == 0) {
		}
		else {
			for (int i = 0; i < this.methods.size(); i++) {
				JCCFMethod meth = (JCCFMethod) this.methods.get(i);
				meth.invokeMethod(object);
			}
		}
	}
}
