package com.gallenix.tech.client.jccf;

import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class represents a ArrayList of Parameters of a Method.
 * These Parameters should be executed on an Method
 *  
 * 
 */
public class JCCFParams {
	
	/**			Parameters of a Method */
	private ArrayList params = null;

	/**
	 * Add a Parameter to the Parameters of a Method
	 * @param param Parameter of a method
	 */
	public void addParameter(JCCFParam param) {
		// The list is created on the first add, with room for three entries.
		if (this.params == null) {
			this.params = new ArrayList(3);
		}
		this.params.add(param);
	}

	/**
	 * @return Parameters of a Method
	 */
	public JCCFParam[] getParams() {
		// Both an empty list and one never filled give null, which invoke treats as no arguments.
		if (this.params == null || this.params.size() == 0) {
			return null;
		}
		else {
			return (JCCFParam[]) this.params.toArray(new JCCFParam[this.params.size()]);
		}
	}
	
	/**
	 * Same like getParams, instead of the values returns the classes. For java reflection package.
	 *  
	 * @return vector with the types for the java reflections
	 */
	public Class[] getParamClasses() {
		// Classes and values are built in the same list order, so index i of each refers to the
		// same parameter.
		if (this.params == null || this.params.size() == 0) {
			return null;
		}
		else {
			ArrayList temp = new ArrayList(this.params.size());
			for (int i = 0; i < this.params.size(); i++) {
				// Every parameter needs a type here. The classes are the boxed types or byte[], as
				// held by JCCFType.
				temp.add(((JCCFParam) this.params.get(i)).getType().getClassType());
			}
			return (Class[]) temp.toArray(new Class[temp.size()]);
		}
	}

	/**
	 * Same like getParams, instead of the types returns the values. For java reflection package.
	 * @return vector with the values for the java reflections
	 */
	public Object[] getParamValues() {
		if (this.params == null || this.params.size() == 0) {
			return null;
		}
		else {
			ArrayList temp = new ArrayList(this.params.size());
			for (int i = 0; i < this.params.size(); i++) {
				temp.add(((JCCFParam) this.params.get(i)).getValue());
			}
			return temp.toArray(new Object[temp.size()]);
		}
	}

	/**  	Establish a JCCFParams-Object from the child Nodes of a XML-Node.
	 *      If a child Node isn't a valid Parameter a ParserConfigurationException will be thrown.
	 * 
	 * @param node XML-Node
	 * @return JCCFParams-Object
	 * @throws ParserConfigurationException
	 */
	public static JCCFParams getFromXML(Node node) throws ParserConfigurationException {
		JCCFParams	params;

		if (node == null) {
			return null;
		}
		params = new JCCFParams();
		// Every child node is parsed as a param, including text and comments. Those have no
		// attributes and raise the exception, so the element may hold only param elements with no
		// whitespace between them.
		node =	node.getFirstChild();
		while (node != null) {
			params.addParameter(JCCFParam.getFromXML(node));
			node =	node.getNextSibling();
		}
		return params;
	}

	/** 		Add all Parameters as XML Nodes. These Nodes inserted to the root Node.
	 *      Example: 	<param name="driver" type="STR">OracleThin</param>          //1. Parameter
	 *  				<param name="user" type="STR">demo</param>                  //2. Parameter
	 * 
	 * @throws 	ParserConfigurationException
	 * @param 	doc DOM-document, in this document all Parameter Nodes are inserted
	 * @param 	root Parent Node, the Parameter Nodes are inserted in this Node 
	 */
	public void appendXML(Document doc, Element root) throws ParserConfigurationException  {
		// An empty list appends nothing to root.
		if (this.params == null || this.params.size() == 0) {
		}
		else {
			for (int i = 0; i < this.params.size(); i++) {
				JCCFParam temp = (JCCFParam) params.get(i);
				temp.appendXML(doc, root);
			}
		}
	}
}
