package com.gallenix.tech.client.jccf;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents an Update
 *
 */
public class JCCFUpdate {
	
	/**		Parameters of an Update are contained by this Object 		*/
	private JCCFParams params= new JCCFParams();
	/** 	Component which gets the update is described by this name 	*/
	private String compname 	= null;
	/**     last changes component version												*/
	private String version		= null; 
	
	/** 
	 * Constructor for an Update
	 * @param compname Name of the Control. See JCCFControl#getClassName()
	 * @param version version of the Control
	 */
	public JCCFUpdate(String compname, String version) {
		// params starts non-null, so addParameter works before any setParams.
		super();
		this.compname 	= compname;
		this.version	= version;
	}

	/**
	 * Add a Parameters to an Update
	 *
	 * @param param Parameter of a Control
	 */
	public void addParameter(JCCFParam param) {
		params.addParameter(param);
	}

	/**
	 * 
	 * @return Returns the Parameter of a Update
	 */
	public JCCFParam[] getParams() {
		return params.getParams();
	}

	/**
	 * @param params Parameter of a Control
	 */
	public void setParams(JCCFParams params) {
		this.params = params;
	}
	
   /** 
    * Return the Name of the Component, for which we are doing the Update
    *
    * @return Returns the Name of the Component, for which we are doing the Update
    */
	public String getCompname() {
		return compname;
	}

	/**
	 * @param compname Component name of the Update
	 */
	public void setCompname(String compname) {
		this.compname = compname;
	}

	/**
	 * @return current version of the component
	 */
	public String getVersion() {
		return this.version;
	}
	
	/**
	 * @param version version of the Component
	 */
	public void setVersion(String version) {
		this.version = version;
	}
		
   /** 
    * 
    * Establish a Update-Object from a XML-Document.
    * Valid Attributes are: name=<name of the Component>, version
    * If a XML-Document isn't from the described form a ParserConfigurationException will be thrown 
    * if there is no Update-Node inside the Document null will be returned 
    *
    * @param doc XML-Document
    * @return Update-Object or null if no Update-Object in Document found
    * @throws ParserConfigurationException if Node with the TagName="update" is incorrect
    */
	public static JCCFUpdate getFromXML(Document doc) throws ParserConfigurationException {
		Node 			node;
		String		compname;
		String		version;
		JCCFUpdate 	temp;

		// The search covers the whole document. Only the first update element is read, because the
		// loop returns on its first pass.
		NodeList nl = doc.getElementsByTagName("update");
		if (   nl == null
			|| nl.getLength() == 0) {
			return null;
		}
		for (int i = 0; i < nl.getLength(); i++) {
			node =	nl.item(i);		
			// Both name and version are required, or the whole parse fails.
			NamedNodeMap 	map = node.getAttributes();
			if (map == null) {
				throw new ParserConfigurationException("Node has not attributes!" + node);
			}
			if (map.getNamedItem("name") == null) {
				throw new ParserConfigurationException("Node has not attribute name!" + node);
			}
			if (map.getNamedItem("version") == null) {
				throw new ParserConfigurationException("Node has not attribute version!" + node);
			}
			compname = map.getNamedItem("name").getNodeValue();
			version = map.getNamedItem("version").getNodeValue();
			temp = new JCCFUpdate(compname, version);
			// The parameters come from all child nodes of update, so it may hold only param
			// elements with no whitespace between them.
			temp.setParams(JCCFParams.getFromXML(node));
			return temp;
		}
		return null;
	}
}
