/*
 * Publishes the same single listener event set as JCCFWinControlBeanInfo but a method list aimed
 * at WinControl. The three-argument setUsedControl, the no-argument getVersionInfo and the String
 * setLogLevel come from WinControl, the rest from JCCFControl. As there, any failed lookup prints
 * a stack trace and returns null for that array.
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

public class WinControlBeanInfo extends JCCFControlBeanInfo 
{
  public WinControlBeanInfo()
  {
  }

  public MethodDescriptor[] getMethodDescriptors() {
    MethodDescriptor[] methods;

    
    try {
      // Lists seven methods. getMethod treats (Class[]) null like an empty parameter array, so
      // getVersionInfo and free resolve to their no-argument forms; the cast marks null as the
      // whole array rather than a single element.
      methods = new MethodDescriptor[]{
        new MethodDescriptor(com.gallenix.tech.client.jccf.win.WinControl.class.getMethod("setUsedControl", new Class[] {String.class,String.class,String.class})),
        new MethodDescriptor(JCCFControl.class.getMethod("setProperty",  new Class[] {String.class,String.class })),
        new MethodDescriptor(JCCFControl.class.getMethod("getProperty",  new Class[] {String.class })),
        new MethodDescriptor(JCCFControl.class.getMethod("callMethod",  new Class[] {String.class, String.class})),
        new MethodDescriptor(com.gallenix.tech.client.jccf.win.WinControl.class.getMethod("getVersionInfo",  (Class[]) null)),
        new MethodDescriptor(com.gallenix.tech.client.jccf.win.WinControl.class.getMethod("setLogLevel",  new Class[] {String.class})),
        new MethodDescriptor(JCCFControl.class.getMethod("free",  (Class[]) null))
      };
    
    } catch (Exception e) {
      e.printStackTrace(System.err);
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
    
      // Identical to the other BeanInfo: both listener callbacks take a String, and registration
      // uses the add and remove methods of JCCFControl.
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
