package com.gallenix.tech.client.jccf;

import java.util.Vector;

/**
 * <p>ueberschrift: Eventverteiler der Controls</p>
 * <p>Beschreibung: Event Support betreffend Control. In diesen Klassen wird
 * legt den Zugriff auf das Eventhandling der Control fest. Ueber den Regler
 * listener ueber die ID lassen sich die Controls voneinander unterscheiden
 * sobald eine class fuer verschiedene Instanzen verwendet wird.</p>
 */
public class JCCFControlEventSupport {

	/**
     * aktuelle Listener
     */
    protected Vector listeners = null;

    /**
     * Hinzufuegen eines Listeners
     * @param l JCCFControlEventlListenerI
     */
    public void addControlEventListener(JCCFControlEventlListenerI l) {
		// The list is created on the first add; duplicates are kept, so a listener added twice is
		// called twice.
		if (listeners == null)
			listeners = new Vector();
		listeners.add(l);

	}

    /**
     * Entfernen eines Listeners
     * @param l JCCFControlEventlListenerI
     */
	public void removeControlEventListener(JCCFControlEventlListenerI l) {
        if (listeners != null)
            listeners.remove(l);
	}

	/**
	 * Holen aller Listeners
     *
     * @return Array mit Instanzen von JCCFControlEventlListenerI
     */
	public JCCFControlEventlListenerI[] getControlEventListener() {
		if (listeners != null && listeners.size() != 0) {
			return (JCCFControlEventlListenerI[]) listeners.toArray(new JCCFControlEventlListenerI[0]);
		}
		// Null, not an empty array, when there are no listeners.
		return null;
	}

	/**
	 * Senden eins Events.
	 * @param eobj Event
	 */
	public void fireCustomEvent (JCCFEvent eobj) {
		JCCFControlEventlListenerI[] targets = getControlEventListener();
		if (targets != null && targets.length != 0) {
			// The loop reads the snapshot targets, so a listener that adds or removes listeners
			// during delivery does not change who gets this event.
			for (int i = 0; i < targets.length; i++) {
				targets[i].customEvent(eobj);
			}
		}
	}

	/**
	 * Die Listener werden entfernt
	 */
	public void clear () {
		if (listeners != null)
			listeners.clear();
	}
}
