package com.gallenix.tech.client.jccf;

import java.util.EventObject;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>ueberschrift: Object fuer verschiedene Events in Java Control Interface</p>
 */
public class JCCFEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Name des Ereignisses.
	 */
	private String eventname = null;

	/**
	 * Parameters die dem Namen des Ereignisse entsprechen.
	 * Default ohne Parameters.
	 */
	private JCCFParams params = new JCCFParams();

	/**
	 * Optionale ueber eine Component der Application zu verarbeitende Fehler.
	 * Unterscheidet sich von dem exception welcher beim Aufrubfen von JCCF
	 * Service entstehen kann.
	 */
	private JCCFException exception = null;
	
	/**
	 * Default Name des Ereignis wenn es sich um eine Exception handelt so
	 * ist definitiv auch ein Name darzustellen.
	 */
	private static final String DEFAULT_EXCEPTION_EVENTNAME = "ERROR";
	
	public JCCFEvent(Object source, String eventname) {
		super(source);
		// A null eventname is allowed; getXMLDoc then leaves out the name attribute.
		this.eventname = eventname;
	}

	/**
	 * @param source
	 * @param exception Fehler
	 */
	public JCCFEvent(Object source, JCCFException exception) {
		super(source);
		this.exception = exception;
		// An exception event always gets the name "ERROR", so readers of the XML can spot it by
		// name alone.
		this.eventname = DEFAULT_EXCEPTION_EVENTNAME;
	}

    /**
	 * @param param Parameter
	 */
	public void addParameter(JCCFParam param) {
		params.addParameter(param);
	}

	/**
	 * Holen aller Parameters eines Ereignisses 
	 * 
	 * @return Array mit Instanzen von JCCFParam
	 */
	public JCCFParam[] getParams() {
		return params.getParams();
	}

	/**
	 * Optionale ueber eine Component der Application  zu verarbeitende Fehler.
	 * Unterscheidet sich von dem exception welcher beim Aufrubfen von JCCF
	 * Service entstehen kann. 
	 * 
	 * @return Fehler
	 */
	public JCCFException getException() {
		return exception;
	}

	/**
	 * Optionale ueber eine Component der Application  zu verarbeitende Fehler.
	 * Unterscheidet sich von dem exception welcher beim Aufrubfen von JCCF
	 * Service entstehen kann. 
	 * 
	 * @param exception Fehler
	 */
	public void setException(JCCFException exception) {
		this.exception = exception;
	}

	/**
	 * Holen der Nachricht als XML-Dokument
	 * <msg>
	 *   <event
	 *     name="HALLO"
	 *   >
	 *     <param
	 *       key="KEY1"
	 *     >VALUE1</param>
	 *     <param
	 *       key="KEY2"
	 *     >VALUE2</param>
	 *   </event>
	 * </msg>
	 * Oder Exception
	 * <msg>
	 *   <event
	 *     name="ERROR" oder DEFAULT_EXCEPTION_EVENTNAME
	 *   ><excp
	 *     cat="" -> Error level
	 *     id="" -> [0 .. Max Int]
	 *   >Message</excp></event>
	 * </msg>
	 * 
	 * @return Nachricht als Document
	 * @throws ParserConfigurationException
	 */
	public Document getXMLDoc () throws ParserConfigurationException {
		Document doc = DocumentBuilderFactory.
		newInstance().newDocumentBuilder().newDocument();

		Element msgroot = doc.createElement("msg");
		doc.appendChild(msgroot);
		Element eventroot = doc.createElement("event");
		msgroot.appendChild(eventroot);
		
		if (eventname != null) {
			Attr att = doc.createAttribute("name");
			att.setNodeValue(eventname);
			eventroot.setAttributeNode(att);
		}
		
		// If an exception is set, the parameters are left out of the XML even when some were
		// added.
		if (exception != null) {
			exception.appendXML(doc, eventroot);
		} else 		
		if (params != null) {
			params.appendXML(doc, eventroot);
		}
		
		return doc;
	}
	
}
