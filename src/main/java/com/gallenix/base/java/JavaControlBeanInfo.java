/*
 * Describes the control bean to the JavaBeans introspector: which methods it exports and the one
 * event set it fires. Both getters build their descriptors by reflective lookup. If any lookup
 * fails, they print the stack trace and return null, which tells the introspector to fall back to
 * its own reflection.
 */
package com.gallenix.base.java;

import com.gallenix.tech.client.jccf.JCCFControl;
import com.gallenix.tech.client.jccf.JCCFControlBeanInfo;
import com.gallenix.tech.client.jccf.JCCFControlListenerI;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;

public class JavaControlBeanInfo extends JCCFControlBeanInfo {

	/**
	 * Liste der exportierten Methoden
	 */
	@Override
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// The three-argument setUsedControl, getVersionInfo and setLogLevel(String) are looked
			// up on JavaControl, where those signatures are declared; the rest come from
			// JCCFControl.
			return new MethodDescriptor[] {
					new MethodDescriptor(JavaControl.class.getMethod(
							"setUsedControl",
							new Class[] {String.class, String.class, String.class})),
					new MethodDescriptor(JCCFControl.class.getMethod("setProperty",
							new Class[] {String.class, String.class})),
					new MethodDescriptor(JCCFControl.class.getMethod("getProperty",
							new Class[] {String.class})),
					new MethodDescriptor(JCCFControl.class.getMethod("callMethod",
							new Class[] {String.class, String.class})),
					new MethodDescriptor(JavaControl.class.getMethod(
							"getVersionInfo", new Class[] { })),
					new MethodDescriptor(JavaControl.class.getMethod(
							"setLogLevel", new Class[] {String.class})),

					new MethodDescriptor(JCCFControl.class.getMethod("free",
							new Class[] { })),

			};
		} catch (Exception e) {
			e.printStackTrace(System.err);
			return null;
		}
	}

	/**
	 * Liste aller moeglichen zu setzenden Events
	 */
	@Override
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			MethodDescriptor[] amd = {
					new MethodDescriptor(JCCFControlListenerI.class.getMethod(
							"controlReady", new Class[] {String.class})),
					new MethodDescriptor(JCCFControlListenerI.class.getMethod(
							"customEvent", new Class[] {String.class})),
			};

			// The add and remove methods must accept JCCFControlListenerI, the listener type named
			// here, and the listener methods in amd must belong to it; otherwise the constructor
			// throws and null is returned.
			EventSetDescriptor esd = new EventSetDescriptor(
					"GALLENIXControlEventSet",
					JCCFControlListenerI.class,
					amd,
					JCCFControl.class.getMethod(
					"addGALLENIXControlListener", new Class[] {JCCFControlListenerI.class}),
					JCCFControl.class.getMethod(
					"removeGALLENIXControlListener", new Class[] {JCCFControlListenerI.class})
					);

			return new EventSetDescriptor[] {esd};
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
		return null;
	}
}
