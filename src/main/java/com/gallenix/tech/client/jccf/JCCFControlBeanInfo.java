package com.gallenix.tech.client.jccf;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * <p>ueberschrift: BeanInfo Klasse fuer Control Plattform.</p>
 * <p>Beschreibung: Bean info class fuer control base plattform class</p>
 */
public class JCCFControlBeanInfo extends SimpleBeanInfo {
		@Override
		public MethodDescriptor[] getMethodDescriptors() {
			// Returning null from both methods lets the bean introspector fall back to reflection;
			// subclasses override them.
			return null;
		}

		@Override
		public EventSetDescriptor[] getEventSetDescriptors() {
			return null;
		}
}
