/*
 * Wraps a control so that RAD tools can drive it through plain String calls. Method calls,
 * property reads and the version query are passed on through callMethodWithData, property writes
 * are invoked by reflection on the custom control class, and custom events are turned into an XML
 * string for doFireCustomEvent. Five of the public methods are synchronized, so calls of those
 * methods on one instance run one at a time. Errors are logged and turned into fallback results
 * (an empty string or null) instead of being thrown to the caller.
 */
package com.gallenix.tech.client.jccf.win;

import com.gallenix.tech.client.jccf.JCCFEvent;
import com.gallenix.tech.client.jccf.JCCFException;
import com.gallenix.tech.client.jccf.util.XMLUtil;

import java.lang.reflect.Method;

/**************************************************************************************************
 * WinControl Basis Klasse für das RCP Interface Struktur für RAD IDEs
 * 
 * 
 * 
 * Wrapper Klasse für Controls die bereits GALLENIX Klassen sind
 * Die Funktionen werden via RCP an ein echtes GALLENIX Control geschickt
 *
 **************************************************************************************************/

public class WinControl extends JCCFWinControl  
{
	/**
	 * Fixed so that serialized instances stay compatible as long as this value is unchanged.
	 */
	private static final long serialVersionUID = -6307832842366851128L;

	/**
	 * Joins the wrapper's own version with the control's answer, so "1.2" and "3.4" become "1.2 /
	 * 3.4". Throwable is caught, so even an Error from the call ends as an empty string.
	 */
	public synchronized String getVersionInfo()  {
      if (this.log.isTrace()) {
        this.log.trace("WinControl", "getVersionInfo", 
                       "START "+this.getCompname());
      }		
	  try {
        // The control is queried once; the debug output logs the value that is returned.
        String ret = this.getBasisControlVersionInfo()+" / "+this.callMethodWithData("getVersionInfo", "");
        if (this.log.isDebug()) {
          this.log.debug("WinControl", "getVersionInfo", "END "+ret);
        }		
	    return ret;
	  } catch (Throwable th) {
        if (this.log.isError()) {
          this.log.error("WinControl", "getVersionInfo", "JCCF001 - Unspecified error. "+this.getCompname() +
                         " " + th);
        }		  
	  	return "";
	  }
	}

	
	/**
	 * Maps a level name to the int overload: SEVERE 1, WARNING 2, INFO 3, FINE 4, ALL 5, anything
	 * else 0. Matching is case-sensitive, so "info" gives 0, and a null name throws
	 * NullPointerException at the first equals.
	 */
	public synchronized void setLogLevel(String logLevel)   {
      if (this.log.isTrace()) {
        this.log.trace("WinControl", "setLogLevel", 
                       "START "+logLevel+" "+this.getCompname());
      }		
      if ( logLevel.equals("SEVERE") ) { this.setLogLevel( 1 ); }
      else if ( logLevel.equals("WARNING") ) { this.setLogLevel( 2 ); }
      else if ( logLevel.equals("INFO") ) { this.setLogLevel( 3 ); }
      else if ( logLevel.equals("FINE") ) { this.setLogLevel( 4 ); }
      else if ( logLevel.equals("ALL") ) { this.setLogLevel( 5 ); }
      else       { this.setLogLevel( 0 ); }

      if (this.log.isDebug()) {
        this.log.debug("WinControl", "setLogLevel", "END ");
      }		
      
	}

	/**
	 * Setzt das zu benutzende Control im Wrapper und legt Instanz an
	 * 
	 * @param compname   Name des Controls
	 * @param compclass  Klasse des Controls (für Instanziierung)
	 * @param version    Version, hier als Kompatibilitätsargument, gibt es dann nicht mehr so viel mit Java
	 */
	public void setUsedControl(String compname, String compclass, String version)   {
      if (this.log.isTrace()) {
        this.log.trace("WinControl", "setUsedControl(String,String,String)", 
                       "START "+this.getCompname() +
                       " "+compname +
                       " "+compclass +
                       " "+version);
      }		

      // Set before delegating so the flag is already true while the two-argument setUsedControl
      // runs. The version argument is used only in the trace output.
      this.oldcontrol = true;

      this.setUsedControl(compname,compclass);
      
      if (this.log.isDebug()) {
        this.log.debug("WinControl", "setUsedControl(String,String,String)", "END ");
      }		
      
	}

	public synchronized String callMethod(String methododName, String parameter)   {
      if (this.log.isTrace()) {
        this.log.trace("WinControl", "callMethod(String,String)", 
                       "START "+this.getCompname() +
                       " "+methododName +
                       " "+parameter);
      }		
      
      try {
        // The remote method runs once; its result is logged and returned.
        String ret = this.callMethodWithData(methododName,parameter);
        if (this.log.isDebug()) {
          this.log.debug("WinControl", "callMethod(String,String)", "END "+ret);
        }		
        return(ret);	

      } catch (Exception e) {
        if (this.log.isError()) {
          this.log.error("WinControl", "callMethod(String,String)", "JCCF001 - Unspecified error. "+this.getCompname(), e);
        }		
      }
      
      // Reached only after a caught Exception (unlike getVersionInfo, which catches Throwable), so
      // on failure the caller gets an empty string, not null.
      return "";
	}
		
	/**
	 * Setzt eine Eigenschaft im zugrundeliegenden Control
	 * 
	 * @param proname    Name der Eigenschaft
	 * @param provalue   Wert der Eigenschaft
	 */
	public synchronized void setProperty(String proname, String provalue)   {
      if (this.log.isTrace()) {
        this.log.trace("WinControl", "setProperty", 
                       "START "+this.getCompname() +
                       " "+proname +
                       " "+provalue);
      }		

      // Property writes go straight to the custom control by reflection instead of through
      // callMethodWithData, so the target class must offer a public setProperty(String, String).
      Class<?>[] param_types = new Class[] {String.class, String.class};
      Object[] param = new Object[] {proname,provalue};
      try {  
			   	 Class<?> c = this.getCustomControlClass();
			   	 // Without a control class the call cannot proceed; this case is logged as JCCF002
			   	 // and raised as a JCCFException before getMethod is reached.
			   	 if (c == null) {
			   	   if (this.log.isError()) {
                     this.log.error("WinControl", "setProperty", 
                                    "JCCF002 - Custom control not found. "+this.getCompname() +
                                    " " + proname +
                                    " " + provalue);
			   	   }			   	   
			   	   throw new JCCFException(JCCFException.SEVERE, JCCFException.JCCF002,
			   			                       "JCCF002 - Custom control not found. "+this.getCompname() +
                        			           " " + proname +
                        			           " " + provalue);
			   	 }
				 // getMethod finds only a public method with exactly two String parameters and
				 // otherwise throws NoSuchMethodException. An exception thrown by the target
				 // itself arrives wrapped as InvocationTargetException.
				 Method m = c.getMethod("setProperty", param_types);
			   
			     if (this.log.isDebug()) {
                   this.log.debug("WinControl", "setProperty", "Invoking setProperty " + this.getCustomControlClassName());
			     }			   
			     // Invoked on the customcontrol instance, which has to be of the class returned
			     // above, or invoke throws IllegalArgumentException.
			     m.invoke(this.customcontrol, param);
			     if (this.log.isDebug()) {
                   this.log.debug("WinControl", "setProperty", "Invoking of setProperty done " + this.getCustomControlClassName()); 
			     }			     
      } catch (Exception e) {
        if (this.log.isError()) {
          this.log.error("WinControl", "setProperty", "JCCF001 - Unspecified error. "+this.getCompname() +
                         " " + proname +
                         " " + provalue, e);
        }		  
        // the error is only logged, setProperty does not propagate it
      }    
            
      if (this.log.isDebug()) {
        this.log.debug("WinControl", "setProperty", "END ");
      }		
      
	}
	
	/**
	 * Liest eine Eigenschaft im zugrundeliegenden Control aus
	 * 
	 * @param proname Name der Eigenschaft
	 * @return        Wert der Eigenschaft
	 */
	public synchronized String getProperty(String proname)   {
	  	if (this.log.isTrace()) {
	      this.log.trace("WinControl", "getProperty", 
	                     "START "+this.getCompname() +
	                     " "+proname);
	  	}		
	      
		try {
		  String ret = this.callMethodWithData("getProperty",proname);
		  if (this.log.isDebug()) {
		    this.log.debug("WinControl", "getProperty", "END "+ret);
		  }		
		  return(ret);	      
		} catch(Exception e) {
	      if (this.log.isError()) {
	        this.log.error("WinControl", "getProperty", "JCCF001 - Unspecified error. "+this.getCompname(), e);
	      }			  
		}
		// On failure null is returned, whereas callMethod returns an empty string, so callers must
		// check for null here.
		return null;
	}
		
	/**
	 * Versendet ein Event (Callback) mit den übergebenen Daten
	 * 
	 * @param customEvent Event (Callback) Object
	 */
	public void fireCustomEvent(JCCFEvent customEvent)   {
      if (this.log.isTrace()) {
        this.log.trace("WinControl", "fireCustomEvent", 
                       "START "+customEvent);
      }		

      try {
        // The event's XML document is serialized to a string first. A null event or a failed
        // serialization is logged, and doFireCustomEvent is not reached.
        this.doFireCustomEvent( XMLUtil.createStringFromDoc(customEvent.getXMLDoc()) );
      } catch (Exception e) {
        if (this.log.isError()) {
          this.log.error("WinControl", "fireCustomEvent", "JCCF001 - Unspecified error. "+this.getCompname(), e);
        }		
      }
      
      if (this.log.isDebug()) {
        this.log.debug("WinControl", "fireCustomEvent", "END ");
      }		
      
	}
	
	/**
	 * Returns postControlXML unchanged; preControlXML only appears in the trace output. For
	 * example, ("<a/>", "<b/>") gives "<b/>".
	 */
	protected String makeReturnString(String preControlXML, String postControlXML)   {
      if (this.log.isTrace()) {
        this.log.trace("WinControl", "makeReturnString String String", 
                       "START "+preControlXML +
                       " "+postControlXML);
      }		
      
	    if (this.log.isDebug()) {
	      this.log.debug("WinControl", "makeReturnString String String", 
	                     "END "+postControlXML);
	    }		
	      
		return postControlXML;
	}

}
