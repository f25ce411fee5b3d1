/*
 * Describes, for java.beans introspection, which JCCFControl methods and which listener event set
 * a visual builder should offer. Both descriptor arrays are built by reflective lookup of exact
 * signatures each time they are requested. Any failed lookup prints a stack trace and yields null
 * for that whole array.
 */
package com.gallenix.tech.client.jccf.win;

import com.gallenix.tech.client.jccf.JCCFControl;
import com.gallenix.tech.client.jccf.JCCFControlBeanInfo;
import com.gallenix.tech.client.jccf.JCCFControlListenerI;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;

/**************************************************************************************************
 * Basis "BeanInfo" für getrennte WinControl Klassen für RAD IDEs
 *
 **************************************************************************************************/

public class JCCFWinControlBeanInfo extends JCCFControlBeanInfo 
{
  public JCCFWinControlBeanInfo()
  {
  }

  /**
   * Lists ten JCCFControl methods. Class.getMethod matches parameter types exactly, so
   * callMethodCompressed has to be looked up with int.class. With Integer.class it would throw
   * NoSuchMethodException, and the whole array would become null, not just that entry.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    MethodDescriptor[] methods;    
    try {
      methods = new MethodDescriptor[]{
        new MethodDescriptor(JCCFControl.class.getMethod("setUsedControl", new Class[] {String.class,String.class})),
        new MethodDescriptor(JCCFControl.class.getMethod("setProperty",  new Class[] {String.class,String.class })),
        new MethodDescriptor(JCCFControl.class.getMethod("getProperty",  new Class[] {String.class })),
        new MethodDescriptor(JCCFControl.class.getMethod("callMethod",  new Class[] {String.class, String.class})),
        new MethodDescriptor(JCCFControl.class.getMethod("callMethodCompressed",  new Class[] {String.class, int.class, String.class})),
        new MethodDescriptor(JCCFControl.class.getMethod("updateVersion",  new Class[] {String.class})),
        new MethodDescriptor(JCCFControl.class.getMethod("getVersionInfo",  new Class[] {String.class})),
        new MethodDescriptor(JCCFControl.class.getMethod("getBasisControlVersionInfo", new Class[] {})),
        new MethodDescriptor(JCCFControl.class.getMethod("setLogLevel",  new Class[] {int.class})),
        new MethodDescriptor(JCCFControl.class.getMethod("free",  new Class[] {}))
      };
    
    } catch (Exception e) {
      e.printStackTrace(System.err);
      // The java.beans Introspector treats a null array as "no explicit descriptors" and then
      // falls back to its own reflection over the bean class.
      return null;
    }
    
    return methods;
  }

  public EventSetDescriptor[] getEventSetDescriptors() {
    EventSetDescriptor[] events;    
    try {
      MethodDescriptor mdl[] = {
        new MethodDescriptor (JCCFControlListenerI.class.getMethod("controlReady", new Class[] {String.class})),
        new MethodDescriptor (JCCFControlListenerI.class.getMethod("customEvent", new Class[] {String.class}))
      };
    
      // One event set: listeners implement JCCFControlListenerI and receive controlReady and
      // customEvent, each with a String. Registration uses the add and remove methods looked up on
      // JCCFControl, with the listener interface as their only parameter.
      EventSetDescriptor esd1 = new EventSetDescriptor ("GALLENIXControlEventSet", JCCFControlListenerI.class, mdl,
                                                         JCCFControl.class.getMethod("addGALLENIXControlListener", new Class[]{JCCFControlListenerI.class}),
                                                         JCCFControl.class.getMethod("removeGALLENIXControlListener", new Class[]{JCCFControlListenerI.class}));
      events = new EventSetDescriptor[]{esd1};
    
    } catch (Exception e) {
      e.printStackTrace(System.err);
      return null;
    }
    
    return events;
  }
}
