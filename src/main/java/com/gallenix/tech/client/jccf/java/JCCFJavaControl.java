package com.gallenix.tech.client.jccf.java;

import com.gallenix.tech.client.jccf.JCCFControlI;
import com.gallenix.tech.client.jccf.JCCFRestrictedControl;
import com.sap.components.util.IconUtil;

import java.io.File;
import java.net.URL;

import javax.swing.Icon;

/**
 * This class implements a JCCFControl using a java object
 */
public class JCCFJavaControl extends JCCFRestrictedControl {
	private static final long serialVersionUID = -6307832842366851558L; 

	/**
	 * Constructor.
	 */
    public JCCFJavaControl() {
        // The true argument and the javagui flag together mark this control as one that hosts a
        // Java GUI.
        super(true);
        this.javagui = true;
    }

	/**
	 * Get the used control as JCCFControl.
	 * @param name        the name of the used control
	 * @param classname   the name of the class implementing the JCCFControlI interface
	 * @return the used control
	 */
	protected JCCFControlI getUsedControl(String name, String classname) { 
		JCCFControlI usedcontrol = null;
		// Tracing is guarded so the message string is only built when trace output is enabled.
		if (log.isTrace()) {
			log.trace("JCCFJavaControl","getUsedControl","START "+name+" "+classname);
		}
		try {
			Class   classToLoad = Class.forName(classname); 
			// The class needs a public no-argument constructor and must implement JCCFControlI.
			usedcontrol = (JCCFControlI)classToLoad.newInstance();
			if (log.isDebug()) {
				log.debug("JCCFJavaControl","getUsedControl","END "+usedcontrol);
			}
		} 
		catch (Exception e) {
			if (log.isDebug()) {
				log.debug("JCCFJavaControl","getUsedControl","END "+e);
			}
			usedcontrol = null;
		}
		return usedcontrol;
	} 
	
	/**
	 * Returns the file from the url.
	 * @param url   the url of the file
	 * @return the fie object reflecting the url.
	 */
	protected File getFile(URL url) {
		if (url == null) {
			return null;
		}  
		File file = null;
		try {
			// The file is built from the decoded URL, without its scheme prefix.
			file = new File(url.toURI());
		}
		catch (Exception e) {
			if (log.isWarn()) {
				log.warn("JCCFControl", "getBasePath", "JCCF001 - Unspecified error. ", e); 
			}
			return null;
		}
		return file;
	}

	/**
	 * get icon
	 * @param iconName   the name of the icon
	 * @return the icon
	 */
	public Icon getIcon(String iconName) {
		return IconUtil.getIcon(iconName);
	}

}
