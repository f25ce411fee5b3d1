package com.gallenix.tech.client.jccf;

import java.util.logging.Logger;

/**
 * <p>ueberschrift: Kontext der Callcontrolle</p>
 * <p>Beschreibung: Halten standardmaessiger Parameter fuer alle Subklassen.</p>
 */
public class JCCFContext {

	/**
	 * Interface zum Zugreifen auf das Eventhandling fuer die
	 * Control. Ueber den Regler ueber die ID lassen sich die Controls
	 * voneinander unterscheiden sobald eine class fuer verschiedene Instanzen
	 * verwendet wird.
	 */
	protected JCCFControlEventSupport eventsupport = null;

	/**
	 * Zum Zugriff auf die Methoden der Controls bei direkte Bindings der Klassen.
	 */
	protected JCCFControl control = null;

	/**
	 * Logger
	 */
	protected JCCFLogger logger = null;

    /**
     * Bauen ohne Instanczwerte.
     * @param logger Logger
     */
    public JCCFContext(Logger logger) {
    	// No event support and no control are set here; both getters return null until the setters
    	// are called.
    	this.logger = JCCFLogger.create(logger, null);
    }

    /**
     * Bauen ohne Instanczwerte.
     * @param control Instanz der <em>control</em>
     * @param logger Logger
     */
    public JCCFContext(JCCFControl control, Logger logger) {
    	this.control = control;
    	this.logger = JCCFLogger.create(logger, null);
    }

    /**
     * Bauen mit Name der ID
     *
     * @param id	ID der Klasse welche aufgerufen wird.
     * @param eventsupport Interface zum Zugreifen auf das Eventhandling der
     * Control
     * @param logger Logger
     */
    public JCCFContext(String id, JCCFControlEventSupport eventsupport, Logger logger) {
    	this.eventsupport = eventsupport;
    	// The id is passed on to the logger, so log lines from different instances of one class
    	// can be told apart.
    	this.logger = JCCFLogger.create(logger, id);
    }

    /**
     * Bauen mit Name der ID
     *
     * @param id	ID der Klasse welche aufgerufen wird.
     * @param eventsupport Interface zum Zugreifen auf das Eventhandling der
     * Control
     * @param control Instanz der <em>control</em>
     * @param logger Logger
     */
    public JCCFContext(String id, JCCFControlEventSupport eventsupport, JCCFControl control, Logger logger) {
    	this.eventsupport = eventsupport;
    	this.control = control;
    	this.logger = JCCFLogger.create(logger, id);
    }

    /**
     * Zum Zugriff auf das Eventhandling fuer die
	 * Control. Ueber den Regler ueber die ID lassen sich die Controls
	 * voneinander unterscheiden sobald eine class fuer verschiedene Instanzen
	 * verwendet wird.
	 * @return Interface zum Zugreifen auf das Eventhandling der
	 * Control
     */
	public JCCFControlEventSupport getEventsupport() {
		return eventsupport;
	}

	/**
	 * Zum Zugriff auf das Eventhandling fuer die
	 * Control. Ueber den Regler ueber die ID lassen sich die Controls
	 * voneinander unterscheiden sobald eine class fuer verschiedene Instanzen
	 * verwendet wird.
	 * @param eventsupport Interface zum Zugreifen auf das Eventhandling der
	 * Control
	 */
	public void setEventsupport(JCCFControlEventSupport eventsupport) {
		this.eventsupport = eventsupport;
	}

	/**
	 * Zum Zugriff auf die Methoden der Controls bei direkte Bindings der Klassen.
	 * @return Instanz der <em>control</em>
	 */
	public JCCFControl getControl() {
		return control;
	}

	/**
	 * Zum Zugriff auf die Methoden der Controls bei direkte Bindings der Klassen.
	 * @param control Instanz der <em>control</em>
	 */
	public void setControl(JCCFControl control) {
		this.control = control;
	}

	/**
	 * Holen von {@link JCCFControlEventSupport} Interface zum Zugreifen auf das Eventhandling der
     * Control
	 *
	 * @return {@link JCCFControlEventSupport}
	 */
	public JCCFControlEventSupport getControlEventSupport() {
		return eventsupport;
	}

	/**
	 * Callback Logger for tracing.
	 *
	 * @param logger Logger
	 */
	public void setLogger(JCCFLogger logger) {
		this.logger = logger;
	}
	/**
	 * Liefert den Logger
	 * @return Logger
	 */
	public JCCFLogger getLogger() {
		return logger;
	}

	/**
	 * Zum Aufraeumen und speicher freigeben
	 */
	public void free() {
		// Clears the listeners before dropping the reference, so anyone else holding the same
		// event support also loses them.
		if (eventsupport != null) {
			eventsupport.clear();
		}
		eventsupport = null;
		// The control reference is left as it is; getLogger returns null after free.
		logger = null;
	}



}
