package com.gallenix.tech.client.jccf;

import com.gallenix.tech.client.jccf.util.Base64;
import com.gallenix.tech.client.jccf.util.XMLUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * This class represents a Method which has a name, parameters, return value or exception. 
 * Also a JCCFMethod may have a Calltarget (where to find the method, in JCCF - Control or Component)
 * 
 *
 */
public class JCCFMethod {
	
	/**
	 * Panel, Container, Toolbar which will be showed in the EditorFrame
	 */
	public static final String CALL_TARGET_BASECONTROL		= "basecontrol";
	/**
	 * Custom Control which will be embedded in a Panel, Container, Toolbar which will be showed in the EditorFrame
	 */
	public static final String CALL_TARGET_EMBEDDEDCONTROL	= "embeddedcontrol";

	/** Name of the Method*/
	private String methodname		= null;
	/** Where to find the method, in JCCF - Control or Component */
	private String targetname		= null;
	/** Parameters of the Method*/
	private JCCFParams params		= new JCCFParams();	
	/** Return Value of the Method*/
	private JCCFReturn ret;
	/** Exception of the Method*/
	private JCCFException exception = null;

	/**
	 * Constructor of the Method
	 * 
	 * @param methodname Name of the Method
	 * @param targetname Where to find the method: Value = basecontrol | embeddedcontrol
	 */
	public JCCFMethod(String methodname, String targetname) {
		// The target is kept as given and never checked against CALL_TARGET_BASECONTROL or
		// CALL_TARGET_EMBEDDEDCONTROL.
		super();		
		this.methodname = methodname;
		this.targetname = targetname;
	}

	/**
	 * @return Where to find the method, in JCCF - Control or Component
	 * @see JCCFMethod#CALL_TARGET_BASECONTROL
	 * @see JCCFMethod#CALL_TARGET_EMBEDDEDCONTROL
	 */
	public String getTargetname() {
		return targetname;
	}

	/**
	 * @param targetname Where to find the method, in JCCF - Control or Component
	 * @see JCCFMethod#CALL_TARGET_BASECONTROL
	 * @see JCCFMethod#CALL_TARGET_EMBEDDEDCONTROL
	 */
	protected void setTargetname(String targetname) {
		this.targetname = targetname;
	}
		
	/**
	 * @param param param to add to the method
	 */
	public void addParameter(JCCFParam param) {
		this.params.addParameter(param);
	}

	/**
	 * @return method parameters
	 */
	public JCCFParam[] getParams() {
		return this.params.getParams();
	}

	/**
	 * @param params method parameters
	 */
	public void setParams(JCCFParams params) {
		this.params = params;
	}

	/**
	 * @param ret return value of the method
	 */
	public void setReturn(JCCFReturn ret) {
		this.ret = ret;
	}

	/**
	 * @return return value of the method
	 */
	public JCCFReturn getReturn() {
		return ret;
	}

	/**
	 * @return method exception
	 */
	public JCCFException getException() {
		return exception;
	}

	/**
	 * @param exception method exception
	 */
	public void setException(JCCFException exception) {
		this.exception = exception;
	}

	/** Establish a JCCFMethod-Object from a XML-Node.
	 * The Node is the part of a XML-Document having the TagName="meth". Valid Attributes are: name=<name of the Method>, calltarget
	 * If a XML-Node isn't from the described form a ParserConfigurationException will be thrown.
	 * 
	 * @param	node XML-Node
	 * @return JCCFMethod-Object
	 * @throws ParserConfigurationException
	 */
	public static JCCFMethod getFromXML(Node node) throws ParserConfigurationException {
		// A null node yields null. Both name and calltarget must be present, and the parameters
		// are read from all child nodes of the node.
		Node methodname;
		Node calltarget;
		if (node == null) {
			return null;
		}

		NamedNodeMap 	map = node.getAttributes();
		if (map == null) {
			throw new ParserConfigurationException("Node has no attributes!" + node);
		}
		if (map.getNamedItem("name") == null) {
			throw new ParserConfigurationException("Node has no attribute name!" + node);
		}
		else {
			methodname = map.getNamedItem("name");			
		}
		if (map.getNamedItem("calltarget") == null) {
			throw new ParserConfigurationException("Node has no attribute calltarget!" + node);
		}
		else {
			calltarget = map.getNamedItem("calltarget");			
		}
		JCCFMethod method = new JCCFMethod(methodname.getNodeValue(), calltarget.getNodeValue());
		method.setParams(JCCFParams.getFromXML(node));
		return method;
	}

	/** Add Method Data as a XML Node
	 * Example:
	 * <mret name="getConnection">
	 *    <para type="STR">
	 *       DB
	 *    </para>
	 * </mret>
	 *
	 * For a base control method returning a String the return value is a Base64 encoded mret element,
	 * which is decoded and imported into the document.
	 *
	 * @param	doc DOM-document
	 * @param	parent Root-Node contains all methods
	 * @throws ParserConfigurationException
	 */
	public void appendXML(Document doc, Element parent) throws ParserConfigurationException {
		// The stored string is used as a ready-made mret only when all four hold: the target is
		// basecontrol, there is no exception, there is a return, and it is STRING. ret is
		// null-checked before getType(), so the type test cannot see a null ret.
		if (!this.getTargetname().equals(JCCFMethod.CALL_TARGET_BASECONTROL)
				|| (exception != null)
				|| (ret == null)
				|| !ret.getType().equals(JCCFType.STRING)) {

			Element mret 	= doc.createElement("mret");
			parent.appendChild(mret);
			// A null method name leaves the name attribute off instead of writing an empty one.
			if (methodname != null) {
				Attr name	= doc.createAttribute("name");
				name.setNodeValue(methodname);
				mret.setAttributeNode(name);				
			}
	
			// Return the Parameters
	
			if (exception != null) {
				exception.appendXML(doc, mret);
			}
			else {
				if (ret != null) {
					ret.appendXML(doc, mret);
				}
			}
		}

		// Base control String results carry an already built, Base64 encoded mret element

		else {
			try {
				// The condition above guarantees ret is non-null and STRING typed. Its value must
				// be Base64 of UTF-8 XML holding at least one mret element.
				byte[] bOut = Base64.decode((String) ret.getValue());
				String xmlOut = new String(bOut, "UTF-8");
				XMLUtil xmlUtil = new XMLUtil();
				Document retDoc = xmlUtil.createDocument(xmlOut);
				// A node of retDoc cannot be appended to doc directly, so it is deep-imported.
				// Only the first mret is taken.
				parent.appendChild(doc.importNode(retDoc.getElementsByTagName("mret").item(0),true));
			}
			catch (SAXException e) {
				// Decode and parse failures are rethrown unchecked, so this method still declares
				// only ParserConfigurationException.
				throw new RuntimeException(e);
			}
			catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Invoke the method on the object with the set parameters.
	 * If the parameter have returnvalues then the ret or exception Field will set.
	 * 
	 * @param object
	 */
	public void invokeMethod(Object object) {
		// Both arrays are null when there are no parameters. Reflection treats a null array as no
		// arguments, so zero-argument methods are found and called.
		Class[]	classes 		= this.params.getParamClasses();
		Object[]	values 		= params.getParamValues();	
		
		try {
			// Only public methods are found, by their exact parameter classes. These are the boxed
			// classes of JCCFType, so a method declared with int or long does not match.
			Method method = object.getClass().getMethod(this.methodname, classes);			
			Object result = method.invoke(object, values);	

			// Any return type outside the five JCCFType classes, void included, leaves ret null,
			// and appendXML then writes no para.
			JCCFType type = JCCFType.getType(method.getReturnType());
			if (type != null) {
				this.ret = new JCCFReturn(type, result);
			}
			else {
				this.ret = null;
			}
		}
		catch(InvocationTargetException ei) {
			// A JCCFException thrown by the called method is kept as it is. Any other cause is
			// wrapped as JCCF001 with the method name.
			if (ei.getCause() != null
			&&  ei.getCause() instanceof JCCFException) {
				this.exception = (JCCFException) ei.getCause();
			}
			else {
				this.exception = new JCCFException(JCCFException.SEVERE, 
												   JCCFException.JCCF001,
												   "JCCF001 - Unspecified error. " + this.methodname, ei.getCause());
			}
		}
		catch(Exception e) {
			// Lookup failures, argument mismatches and a null object all end here. None of them
			// leave invokeMethod.
			this.exception = new JCCFException(JCCFException.SEVERE, 
											   JCCFException.JCCF001,
											   "JCCF001 - Unspecified error. " + this.methodname, e);
		}
	}
}
