package com.gallenix.base.java;

import com.gallenix.tech.client.jccf.JCCFEvent;
import com.gallenix.tech.client.jccf.JCCFException;
import com.gallenix.tech.client.jccf.java.JCCFJavaControl;
import com.gallenix.tech.client.jccf.util.XMLUtil;

import java.lang.reflect.Method;

/**
 * <p>
 * Title: JavaControl
 * </p>
 * <p>
 * Description: control class for java
 * </p>
 */
public class JavaControl extends JCCFJavaControl {

	/**
	 * Get the version info of the basis control and of the custom control
	 * 
	 * @return the version info, or an empty string on error
	 */
	public synchronized String getVersionInfo() {
		// Catches Throwable, not just Exception, so even an Error from the custom control ends in
		// an empty string instead of escaping to the caller.
		if (log.isTrace()) {
			log.trace("JavaControl", "getVersionInfo", "START "
					+ getCompname());
		}

		try {
			// The custom control is called once; the same value is logged and returned.
			String ret = getBasisControlVersionInfo() + " / "
					+ (callMethodWithData("getVersionInfo", ""));
			if (log.isDebug()) {
				log.debug("JavaControl", "getVersionInfo", "END " + ret);
			}
			return ret;
		} catch (Throwable e) {
			if (log.isError()) {
				log.error("JavaControl", "getVersionInfo",
						"JCCF001 - Unspecified error. " + getCompname() + " " + e);
			}
			return "";
		}
	}

	/**
	 * setzt LogLevel
	 * 
	 * @param level
	 */
	public synchronized void setLogLevel(String level) {
		if (log.isTrace()) {
			log.trace("JavaControl", "setLogLevel", "START " + level + " "
					+ getCompname());
		}

		// SEVERE=1, WARNING=2, INFO=3, FINE=4, ALL=5, sonst 0
		if (level.equals("SEVERE")) {
			this.setLogLevel(1);
		} else if (level.equals("WARNING")) {
			this.setLogLevel(2);
		} else if (level.equals("INFO")) {
			this.setLogLevel(3);
		} else if (level.equals("FINE")) {
			this.setLogLevel(4);
		} else if (level.equals("ALL")) {
			this.setLogLevel(5);
		} else {
			this.setLogLevel(0);
		}

		if (log.isDebug()) {
			log.debug("JavaControl", "setLogLevel", "END ");
		}
	}

	/**
	 * Loaded custom control der Fernsteuerung setzen
	 * 
	 * @param compname
	 *                Name der Control
	 * @param compclass
	 *                Klasse der Control (fuer Instanziierung)
	 * @param dummy
	 *                wird nur geloggt
	 */
	public void setUsedControl(String compname, String compclass, String dummy) {
		if (log.isTrace()) {
			log.trace("JavaControl", "setUsedControl(String,String,String)",
					"START " + getCompname() + " " + compname + " "
							+ compclass + " " + dummy);
		}
		
		// Marks this control as driven through the three-argument call; the third argument is only
		// logged and has no other effect.
		oldcontrol = true;

		setUsedControl(compname, compclass);
		
		if (log.isDebug()) {
			log.debug("JavaControl", "setUsedControl(String,String,String)", "END ");
		}
	}

	/**
	 * Ruft Methode in custom control auf
	 * 
	 * @param methodname -
	 *                Name der aufzurufenden Methode
	 * @param data -
	 *                XML-Struktur mit den Parametern fuer die Methode
	 * @return XML-Struktur mit Rueckgabewerten
	 */
	@Override
	public synchronized String callMethod(String methodname, String data) {
		if (log.isTrace()) {
			log.trace("WinControl", "callMethod(String,String)", "START "
					+ getCompname() + " " + methodname + " " + data);
		}

		try {
			// As in getVersionInfo, the custom control is invoked once, for the debug log and the
			// return value.
			String ret = callMethodWithData(methodname, data);
			if (log.isDebug()) {
				log.debug("JavaControl", "callMethod(String,String)", "END " + ret);
			}
			return ret;
		} catch (Exception e) {
			if (log.isError()) {
				log.error("WinControl", "callMethod(String,String)",
						"JCCF001 - Unspecified error. " + getCompname(), e);
			}
		}
		// Failures are logged and turned into an empty string, so callers cannot tell an error
		// from an empty result.
		return "";
	}

	/**
	 * setzen von Eigenschaften der Control
	 * 
	 * @param name -
	 *                Name der zu setzenden Eigenschaft
	 * @param value -
	 *                Wert der zu setzenden Eigenschaft
	 */
	@Override
	public synchronized void setProperty(String name, String value) {
		if (log.isTrace()) {
			log.trace("JavaControl", "setProperty", "START " + getCompname()
					+ " " + name + " " + value);
		}

		// The custom control must expose a public setProperty(String, String); getMethod finds
		// only public methods.
		Class[] cArgs = {String.class, String.class};
		Object[] oArgs = {name, value};

		try {
			Class cc = getCustomControlClass();
			if (cc == null) {
				if (log.isError()) {
					log.error("JavaControl", "setProperty",
							"JCCF002 - Custom control not found. "
									+ getCompname() + " " + name + " " + value);
				}
				// This exception is caught by the catch block below in the same method, so it only
				// reaches the log.
				throw new JCCFException(JCCFException.SEVERE,
						JCCFException.JCCF002,
						"JCCF002 - Custom control not found. " + getCompname()
								+ " " + name + " " + value);
			}
			Method m = cc.getMethod("setProperty", cArgs);

			if (log.isDebug()) {
				log.debug("JavaControl", "setProperty",
						"Invoking setProperty " + getCustomControlClassName());
			}
			m.invoke(customcontrol, oArgs);
			if (log.isDebug()) {
				log.debug("JavaControl", "setProperty",
						"Invoking of setProperty done "
								+ getCustomControlClassName());
			}
		} catch (Exception e) {
			if (log.isError()) {
				log.error("JavaControl", "setProperty",
						"JCCF001 - Unspecified error. " + getCompname() + " "
								+ name + " " + value, e);
			}
		}

		if (log.isDebug()) {
			log.debug("JavaControl", "setProperty", "END ");
		}
	}

	/**
	 * Abfrage von Eigenschaften der control
	 * 
	 * @param name -
	 *                Name der gewuenschten Eigenschaft
	 * @return Wert der Eigenschaft
	 */
	@Override
	public synchronized String getProperty(String name) {
		if (log.isTrace()) {
			log.trace("JavaControl", "getProperty", "START " + getCompname()
					+ " " + name);
		}
		try {
			String ret = callMethodWithData("getProperty", name);
			if (log.isDebug()) {
				log.debug("JavaControl", "getProperty", "END " + ret);
			}
			return ret;
		} catch (Exception e) {
			if (log.isError()) {
				log.error("JavaControl", "getProperty",
						"JCCF001 - Unspecified error. " + getCompname(), e);
			}
		}
		// Unlike callMethod, a failure here yields null, not an empty string.
		return null;
	}

	/**
	 * @see com.gallenix.tech.client.jccf.JCCFControl#fireCustomEvent(com.gallenix.tech.client.jccf.JCCFEvent)
	 */
	@Override
	public void fireCustomEvent(JCCFEvent eobj) {
		if (log.isTrace()) {
			log.trace("JavaControl", "fireCustomEvent", "START " + eobj);
		}

		try {
			// The event is serialized to an XML string before it is handed on, so listeners
			// receive text, not the JCCFEvent object.
			doFireCustomEvent(XMLUtil.createStringFromDoc(eobj.getXMLDoc()));
		} catch (Exception e) {
			if (log.isError()) {
				log.error("JavaControl", "fireCustomEvent",
						"JCCF001 - Unspecified error. " + getCompname(), e);
			}
		}

		if (log.isDebug()) {
			log.debug("JavaControl", "fireCustomEvent", "END ");
		}
	}

	/**
	 * @see com.gallenix.tech.client.jccf.java.JCCFJavaControl#makeReturnString(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	protected String makeReturnString(String methodName, String retVal) {
		if (log.isTrace()) {
			log.trace("JavaControl", "makeReturnString String String", "START "
					+ methodName + " " + retVal);
		}

		if (log.isDebug()) {
			log.debug("JavaControl", "makeReturnString String String", "END "
					+ retVal);
		}
		// Returns the custom control's value unchanged, without wrapping it in any result XML.
		return retVal;
	}

	private static final long serialVersionUID = 8908488510445361859L;
}
