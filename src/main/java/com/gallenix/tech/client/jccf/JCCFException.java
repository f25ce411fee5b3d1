package com.gallenix.tech.client.jccf;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * <p>Titel: JCCFException</p>
 * <p>Beschreibung: Basisexception f&uuml;r alle Exception die im Zusammenhang
 * mit der Java Control Interface entstehen.
 * Es werden allg. Exceptions mit den ID's JCCF000 bis JCCF023
 * vergeben.</p>
 * <table border="1"  title="Alarmcode-Beispieltabelle" cellpadding="0" summary="Example table">      
 * <tr><th>Severe`alles; Warning`nur bei Entwicklung</th></tr>
 * <tr><td><pre>
 * VERWENDUNG:					Severe
 * try {
 * } catch (Exception e) {
 *  throw new JCCFException(JCCFException.SEVERE, JCCFException.__ID__, JCCFException.__ID__STR, e);
 * }
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF000 - Error from custom control. 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF001 - Unspecified error. 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF002 - Custom control not found.
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF003 - Can't identify BasePath.
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF004 - Communication error: Error in xml. No method to call available.
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF005 - Communication error: Error in xml. 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF006 - Extracted Path is not a directory.
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF007 - Plugin has no META-INF/plugin.properties. 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF008 - XML Parse Exception on: 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF009 - Jarfile for plugin does not exist. 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF010 - Error during reading plugin. 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF011 - Plugin has no property plugin.version.
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF012 - No GALLENIXBasisControl.properties found. 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF013 - Jar has no META-INF/GALLENIXBasisControl.properties.
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF014 - Custom control could not be created. 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF015 - Creation of custom control was interrupted. 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF016 - Creation of custom control failed.
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF017 - Custom control not registered. 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF018 - Registry warning. 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF019 - Can't identify JarPath. 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF020 - Extracted Path is not a file. 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF021 - Parameter calltarget has wrong value. 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF022 - Java Plugin is not available. Could not dynamically add jar file 
 * </pre></td></tr>
 * <tr><td><pre>
 * JCCF023 - Creation of custom control dubble. 
 * </pre></td></tr>
 * </table>
 */
public class JCCFException extends Exception {

	private static final long serialVersionUID = 2L;

	/**
	 * Fehler aus der custom control.
	 */
	public static final int JCCF000 = 0;
	/**
	 * Each STR text starts with its code and ends with a space, so details can be appended
	 * directly, as in "JCCF001 - Unspecified error. " plus the component name.
	 */
	public static final String JCCF000STR = "JCCF000 - Error from custom control. ";

	/**
	 * Allg. Fehler
	 */
	public static final int JCCF001 = 1;
	public static final String JCCF001STR = "JCCF001 - Unspecified error. ";

	/**
	 * Custom control not found.
	 */
	public static final int JCCF002 = 2;
	public static final String JCCF002STR = "JCCF002 - Custom control not found. ";

	/**
	 * Can't identify BasePath.
	 */
	public static final int JCCF003 = 3;
	public static final String JCCF003STR = "JCCF003 - Can't identify BasePath. ";

	/**
	 * Communication error: Error in xml. No method to call available.
	 */
	public static final int JCCF004 = 4;
	public static final String JCCF004STR = "JCCF004 - Communication error: Error in xml. No method to call available. ";

	/**
	 * Communication error: Error in xml
	 */
	public static final int JCCF005 = 5;
	public static final String JCCF005STR = "JCCF005 - Communication error: Error in xml. ";

	/**
	 * Extracted Path is not a directory.
	 */
	public static final int JCCF006 = 6;
	public static final String JCCF006STR = "JCCF006 - Extracted Path is not a directory. ";

	/**
	 * Plugin has no META-INF/plugin.properties
	 */
	public static final int JCCF007 = 7;
	public static final String JCCF007STR = "JCCF007 - Plugin has no META-INF/plugin.properties. ";

	/**
	 * XML Parse Exception on:
	 */
	public static final int JCCF008 = 8;
	public static final String JCCF008STR = "JCCF008 - XML Parse Exception on: ";

	/**
	 * Jarfile for plugin does not exist.
	 */
	public static final int JCCF009 = 9;
	public static final String JCCF009STR = "JCCF009 - Jarfile for plugin does not exist. ";

	/**
	 * Error during reading plugin.
	 */
	public static final int JCCF010 = 10;
	public static final String JCCF010STR = "JCCF010 - Error during reading plugin. ";

	/**
	 * Plugin has no property plugin.version.
	 */
	public static final int JCCF011 = 11;
	public static final String JCCF011STR = "JCCF011 - Plugin has no property plugin.version. ";

	/**
	 * No GALLENIXBasisControl.properties found.
	 */
	public static final int JCCF012 = 12;
	public static final String JCCF012STR = "JCCF012 - No GALLENIXBasisControl.properties found. ";

	/**
	 * Jar has no META-INF/GALLENIXBasisControl.properties.
	 */
	public static final int JCCF013 = 13;
	public static final String JCCF013STR = "JCCF013 - Jar has no META-INF/GALLENIXBasisControl.properties. ";

	/**
	 * Custom control could not be created.
	 */
	public static final int JCCF014 = 14;
	public static final String JCCF014STR = "JCCF014 - Custom control could not be created. ";

	/**
	 * Creation of custom control was interrupted.
	 */
	public static final int JCCF015 = 15;
	public static final String JCCF015STR = "JCCF015 - Creation of custom control was interrupted. ";

	/**
	 * Creation of custom control failed.
	 */
	public static final int JCCF016 = 16;
	public static final String JCCF016STR = "JCCF016 - Creation of custom control failed. ";

	/**
	 * Custom control not registered
	 */
	public static final int JCCF017 = 17;
	public static final String JCCF017STR = "JCCF017 - Custom control not registered. ";

	/**
	 * Registry warning
	 */
	public static final int JCCF018 = 18;
	public static final String JCCF018STR = "JCCF018 - Registry warning. ";

	/**
	 * Can't identify JarPath
	 */
	public static final int JCCF019 = 19;
	public static final String JCCF019STR = "JCCF019 - Can't identify JarPath. ";

	/**
	 * Extracted Path is not a file.
	 */
	public static final int JCCF020 = 20;
	public static final String JCCF020STR = "JCCF020 - Extracted Path is not a file. ";

	/**
	 * Parameter calltarget has wrong value. 
	 */
	public static final int JCCF021 = 21;
	public static final String JCCF021STR = "JCCF021 - Parameter calltarget has wrong value. ";

	/**
	 * Java Plugin is not available. Could not dynamically add jar file 
	 */
	public static final int JCCF022 = 22;
	public static final String JCCF022STR = "JCCF022 - Java Plugin is not available. Could not dynamically add jar file ";

	/**
	 * Creation of custom control dubble.
	 */
	public static final int JCCF023 = 23;
	public static final String JCCF023STR = "JCCF023 - Creation of custom control dubble. ";
	

	/**
	 * Error-Kategorie
	 * SEVERE Schwere Fehler
	 */
	public static final int SEVERE = 1;
	/**
	 * Error-Kategorie
	 * WARNING tolerierbare Fehler
	 */
	public static final int WARNING = 2;
	
	/**
	 * Kategorie der Exception
	 */
	private int cat;
	

	/**
	 * ID des Error
	 */
	private int id;
	
	/**
	 * Constructs an instance of <code>JCCFException</code> with the specified detail message.
	 *
	 * @param cat Kategorie des Errors
	 * @param id 	ID des Error
	 * @param msg Nachricht der Exception.
	 */
	public JCCFException(int cat, int id, final String msg) {
		// Category and id are stored as given and not checked against SEVERE, WARNING or the code
		// range.
		super(msg);
		init(cat, id);
	}

	/**
	 * Constructs an instance of <code>JCCFException</code> with the specified detail message.
	 *
	 * @param cat Kategorie des Errors
     * @param id 	ID des Error
     * @param msg Nachricht der Exception.
     * @param cause Cause of the exeption
     */
	public JCCFException(int cat,int id, final String msg, Throwable cause) {
		super(msg, cause);
		init(cat, id);
	}

	
	/**
	 * Kategorie des Errors.
	 * 
	 * @return Kategorie des Errors
	 */
	public int getCat() {
		return cat;
	}

	
	
	
	/**
	 * Kategorie des Errors.
	 * 
	 * @param cat Kategorie des Errors
	 */
	public void setCat(int cat) {
		this.cat = cat;
	}


	/**
	 * ID des Errors.
	 * 
	 * @return ID des Errors
	 */
	public int getId() {
		return id;
	}


	/**
	 * ID des Errors.
	 * 
	 * @param id ID des Errors
	 */
	public void setId(int id) {
		this.id = id;
	}


	/**
	 * Daten setzen
	 * 
	 * @param cat	Kategorie des Errors
	 * @param id	ID des Errors
	 */
	private void init(int cat, int id) {
		this.cat = cat;
		this.id = id;
	}

	/**
	 * Texte der Kategorie des Error
	 * @return texte der Kategorie des Error
	 */
	public String getCatText() {
		// Any category other than 1 or 2, including the default 0, yields the "Illegal error
		// type!!!" text.
		String result="";
		switch (cat) {
		case SEVERE:
			result = "SEVERE";
			break;
		case WARNING:
			result = "WARNING";
			break;
		default:
			result = "Illegal error type!!!";
			break;
		}
		return result;
	}
	
	/**
	 * Holen des Text des Errors
	 * @param e Error
	 * @return Kategorie und Nachricht des Errors
	 */
	public static String text(JCCFException e) {
		// The result is category text, a colon and the message, e.g. "SEVERE: JCCF002 - Custom
		// control not found. ..."; a null message shows as "null".
		StringBuilder sb = new StringBuilder(e.getCatText());
		sb.append(": ");
		sb.append(e.getMessage());
		
		return sb.toString();
	}

	/**
	 * An dieses Parent wird dieser Fehler als &lt;excp&gt; angehaengt.
	 * @param doc Dokument
	 * @param parent Obere Element
	 * @throws ParserConfigurationException
	 */
	public void appendXML(Document doc, Element parent) throws ParserConfigurationException {
		Element excproot = doc.createElement("excp");
		parent.appendChild(excproot);
		
		Attr att = doc.createAttribute("cat");
		// The category and id go out as plain numbers, e.g. cat="1" id="2", not as the text from
		// getCatText.
		att.setNodeValue(String.valueOf(this.cat));
		excproot.setAttributeNode(att);
		att = doc.createAttribute("id");
		att.setNodeValue(String.valueOf(this.id));
		excproot.setAttributeNode(att);
		
		StringBuffer sb = new StringBuffer();
		if (this.getMessage() != null) {
			sb.append(this.getMessage());
		}
		// The cause goes on its own line below the message, using the cause's toString, so no
		// stack trace is included.
		if (this.getCause() != null) {
			if (sb.length() > 0) {
				sb.append("\n");
			}
			sb.append(this.getCause().toString());
		}
		// No text node is added when there is neither message nor cause, so the element stays
		// empty.
		if (sb.length() > 0) {
			Text content = doc.createTextNode(sb.toString());
			excproot.appendChild(content);
		}
	}
	
	/**
	 * Holen der Nachricht als XML-Dokument
	 * <msg>
	 *   <excp
	 *   	cat="ID der Kategorie"
	 * 		id="ID des Errors"
	 *   >NACHRICHT</excp>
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
		
		// Unlike JCCFEvent, there is no event element: excp sits directly under msg.
		appendXML(doc, msgroot);

		return doc;
	}

}
