package com.gallenix.tech.client.jccf;

/**
 * <p>ueberschrift: Listener fuer das Senden einen Event aus der Java Control Interface</p>
 */
public interface JCCFControlEventlListenerI {

	/**
	 * Empfang eines Custom Events
     *
	 * @param data Custom Daten
	 */
	void customEvent(JCCFEvent data);
}
