package com.gallenix.tech.client.jccf;

/**
 * Subclass of {@link JCCFControl}. This controls have to be approved at the setUsedControl
 *
 */
public abstract class JCCFRestrictedControl extends JCCFControl{
	private static final long serialVersionUID = 3096508579238217323L;

	/** approved controls */
	protected final static String[][]     controls 						= {{"kurve",               "com.gallenix.kurve.core.JCCFKurveAXBridge"},
                                      																	  {"Scheduler",           "at.tsa.gallenix.appmntmgmnt.scheduler604.SchedulerControlImpl"},
                                      																	  {"Scheduler",           "at.tsa.gallenix.appmntmgmnt.scheduler605.Scheduler605"},
                                      																	  {"GALLENIXUtilities",     "com.gallenix.gui.client.utl.ColorSelector"},
                                      																	  {"EditorTestControl",   "com.gallenix.tech.client.jccf.test.EditorTestControl"},
                                      																	  {"ProcessViewer",       "at.tsa.tsao.processviewer.ProcessViewer"},
                                      																	  {"ColorChoice",         "at.tsa.tsao.colorchoice.ColorChoice"}};
	/**
	 * Constructor
	 * 
	 * @param externalControl is this a Client
	 */
	public JCCFRestrictedControl(boolean externalControl) {
		super(externalControl);
	}

	/** checks if the Class is registered, if not a Error is returned.
	 * 
	 * @param componentName Name of the given ComponentName
	 * @param className Name of the JCCFControl to instatiate for this Control
	 * @return Controlname as a XML-Document
	 */
	public String setUsedControl(String componentName, String className) {
		// A pair is approved only when both names match the same row. The comparison is exact and
		// case-sensitive.
		boolean found = false;
		if (log.isTrace()) {
			log.trace("JCCFRestrictedControl", "setUsedControl", "START "+componentName+" "+className);
		}
		for (int i = 0; i < JCCFRestrictedControl.controls.length; i++) {
			if (   JCCFRestrictedControl.controls[i][0].equals(componentName)
				&& className.equals(JCCFRestrictedControl.controls[i][1])) {
				found = true;
			}
		}
		// An unregistered pair is reported as a WARNING JCCF017 error string rather than thrown,
		// and the base class is never asked.
		if (!found) {
			JCCFException jccfe = new JCCFException(JCCFException.WARNING, JCCFException.JCCF017, "JCCF017 - Custom control not registered.  component = "+componentName+" class = "+className);
			if (log.isWarn()) {
				log.warn("JCCFRestrictedControl", "setUsedControl", "JCCF017 - Custom control not registered.  component = "+componentName+" class = "+className);
			}
			if (log.isDebug()) {
				log.debug("JCCFRestrictedControl", "setUsedControl", "END "+generateErrorString(jccfe, "setUsedControl"));		
			}
			return generateErrorString(jccfe, "setUsedControl");
		}
		// Only approved pairs reach the base class.
		String result = super.setUsedControl(componentName,className);
		if (log.isDebug()) {
			log.debug("JCCFRestrictedControl", "setUsedControl", "END "+result);		
		}
		return result;
	}

}
