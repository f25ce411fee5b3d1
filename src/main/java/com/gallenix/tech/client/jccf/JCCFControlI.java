package com.gallenix.tech.client.jccf;

import javax.swing.JComponent;

/**
 * <p>ueberschrift: Java Control Interface</p>
 * <p>Beschreibung: Java Control Interface Basic class.</p>
 */
public interface JCCFControlI {

	/**
	 * Initialisierung der Control. Alle übergabeparameter sind in einer Instanz <code>JCCFContext</code> verfügbar.
	 * @throws JCCFException
	 */
	public void init(JCCFContext context) throws JCCFException;
	
	/**
	 * Freigabe der Ressourcen der Control. Speicher, Objecte...
	 * Die Instanz von <code>JCCFControlI</code> is nur unter diese Voraussetzung freigebbar.
	 */
	public void free();
	
	/**
	 * Holen des Namens der Controll.
	 * @return String - Name der Controll.
	 */
	public String getName();
	
	/**
	 *	Holen des Drucker Objects der Controll.
	 * @return Drucker Object
	 */
	public Object getPrint();
	
	/**
	 *	Holen der Komponente der Controll.
	 * Voraussetzung für das Einbettung.
	 * JCCF einbetten auf dem Zielseite.
	 * <code>
	 * JCCFControlI ctrl = ...
	 * control.add(ctrl.getControl(),BorderLayout.CENTER);
	 * ctrl.init(new JCCFContext(<ID zum zugriff der Instanz>, something.getEventSupport(), /..../));
	 * </code>
	 * 
	 * @return Komponente fuer das Anzeigen der Control
	 */
	public JComponent getControl();

}
