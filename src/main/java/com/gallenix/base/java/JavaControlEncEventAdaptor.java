package com.gallenix.base.java;

import com.gallenix.tech.client.jccf.JCCFControlListenerI;
import com.sap.guiservices.events.GuiEncEventAdaptorBase;
import com.sap.guiservices.events.GuiEncEventSourceI;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

/**
 * <p>Title: JavaControlEncEventAdaptor</p>
 * <p>Description: Control event adaptor class for java</p>
 */
public class JavaControlEncEventAdaptor extends GuiEncEventAdaptorBase
		implements GuiEncEventSourceI, JCCFControlListenerI {
	/**
	 * Aktuelle Methoden ID
	 */
	private int currentMethodID = -1;

	/**
	 * Zum Setzen des listeners der adaptorklasse in der Quelle (Control)
	 *
	 * @see com.sap.guiservices.events.GuiEncEventSourceI#addAdaptorToSource()
	 */
	public void addAdaptorToSource() {
		((JavaControl) super.source).addGALLENIXControlListener(this);
	}

	/**
	 * Zum Entfernen des listeners der adaptorklasse aus der Quelle (Control)
	 *
	 * @see com.sap.guiservices.events.GuiEncEventSourceI#removeAdaptorFromSource()
	 */
	public void removeAdaptorFromSource() {
		((JavaControl) super.source).removeGALLENIXControlListener(this);
	}

	/**
	 * @see com.gallenix.tech.client.jccf.JCCFControlListenerI#controlReady(java.lang.String)
	 */
	@Override
	public void controlReady(String name) {
		// Methoden ID fuer controlReady
		this.currentMethodID = 16384;

		// The method ID is stored in a field before fire, because getListenerMethodID reads it
		// back during dispatch; overlapping events from different threads could overwrite each
		// other's ID.
		try {
			ActionEvent ae = new ActionEvent("", 0,
					"");
			// The method is looked up on the runtime class, so a subclass must keep this public
			// signature.
			fire(ae, getClass().getMethod("controlReady",
					new Class[] {String.class}), new Object[] {name});
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * @see com.gallenix.tech.client.jccf.JCCFControlListenerI#customEvent(java.lang.String)
	 */
	@Override
	public void customEvent(String data) {
		// Methoden ID fuer customEvent
		this.currentMethodID = 16385;

		try {
			ActionEvent ae = new ActionEvent("", 0,
					"");
			fire(ae, getClass().getMethod("customEvent",
					new Class[] {String.class}), new Object[] {data});
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * @see com.sap.guiservices.events.GuiEncEventSourceI#getListenerMethodID(java.lang.reflect.Method)
	 */
	public int getListenerMethodID(Method m) {
		// Ignores m and returns whichever ID the last event set; it is -1 until the first event.
		return this.currentMethodID;
	}
}
