package com.gallenix.tech.client.jccf;

/**
 * <p>ueberschrift: Listener fuer die Control</p>
 */
public interface JCCFControlListenerI {

	/**
	 * Control ist bereit
     *
	 * @param data XML-Daten
	 */
	void controlReady(String data);
	
	/**
	 * Custom Event der Control
     *
	 * @param data XML-Daten
	 */
	void customEvent(String data);
}
