package com.gallenix.tech.client.jccf.win;

import com.gallenix.tech.client.jccf.JCCFControlI;
import com.gallenix.tech.client.jccf.JCCFControlListenerI;
import com.gallenix.tech.client.jccf.JCCFRestrictedControl;
import com.gallenix.tech.client.jccf.util.FilteredEventQueue;

import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
* Windows specific controller component.  It loads the processing control
* through the Java plugin class loader where available and reads its
* logging settings and install paths from system properties, the
* Windows registry and the system preferences.
*/
public class JCCFWinControl extends JCCFRestrictedControl
{

	/** Generated Serial Version UID */
	private static final long serialVersionUID =		-6307832842366851128L;

	private static final String REGQUERY_UTIL		= "reg query ";

	/**
	 * Values are queried with "reg query" under the registry key where the Java system preferences
	 * root keeps com/gallenix/jccf on Windows. The value name is appended, e.g. "... /v loglevel".
	 */
	private static final String REG_CMD		=
		REGQUERY_UTIL + "\"HKLM\\SOFTWARE\\JavaSoft\\Prefs\\com\\gallenix\\jccf\" /v ";

// data/instance variables

    /* flag for control readiness */
    private boolean controlReady = false;

// constructor

	public JCCFWinControl()
	{
		super(false);
		javagui = false;
                // Runs only on 1.5 runtimes other than 1.5.0_11, and only when the bootstrap
                // loader finds AxBridgeEmbeddedFrame. initialize=false keeps its static
                // initializer from running.
                if (System.getProperty("java.version").startsWith("1.5")){
                    try{
                        if (!System.getProperty("java.version").startsWith("1.5.0_11")){
                            Class testref = Class.forName("sun.plugin.viewer.frame.AxBridgeEmbeddedFrame",false,null);
                           //Null pointer Exception occurs with this version of the plug-in
                           //So, if the class is present, filter the event for WINDOW_CLOSED.
                            if(testref != null){
            			Toolkit tk = Toolkit.getDefaultToolkit();
            			EventQueue sq = tk.getSystemEventQueue();
            			// After the push, all later events for the application are dispatched
            			// through FilteredEventQueue.
            			sq.push(new FilteredEventQueue(log.getLogger()));
                            }
                        }
                    }catch(ClassNotFoundException e){
                            //Do nothing.
                    }
                }
                try {
                    // A failure to install the system look and feel is ignored and the current one
                    // stays. updateComponentTreeUI restyles components created before this point.
                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                    SwingUtilities.updateComponentTreeUI(this);
                } catch (Exception e ) { }
                // Allows mixing of Heavyweight componets(ActiveX Control) and Lighweight(JComboBox,JTable).
                JPopupMenu.setDefaultLightWeightPopupEnabled(false);
	}

// methods

	/**
	 * @see JCCFRestrictedControl#getUsedControl(String,String)
	 */
	@Override
	protected JCCFControlI getUsedControl(
							String			compname,
							String			classname )
	{
		if (log.isTrace())
		{
			log.trace("JCCFWinControl","getUsedControl","START " + compname +  " " + classname);
		}

		ClassLoader newLoader = null;
		String file = getJarFilename(compname);

		try
		{
			try
			{
				newLoader = (new JCCFWinPluginClassLoaderHelper()).addJarToClassPath(file);
			}
			catch(NoClassDefFoundError e)
			{
				// this exception should occur if the java plugin is not available
				// we ignore this case here and assume the applet is started without the plugin
				if (log.isInfo())
				{
					log.info("JCCFWinControl", "getUsedControl", "JCCF022 - Java Plugin is not available. Could not dynamically add jar file " + file);
				}
				// Without the plugin, the control class must be reachable from this class's own
				// loader.
				newLoader = this.getClass().getClassLoader();
			}
			// Any failure, including a class that does not implement JCCFControlI, ends in null,
			// which callers must expect.
			JCCFControlI ctrl = (JCCFControlI)newLoader.loadClass(classname).newInstance();
			if (log.isDebug())
			{
				log.debug("JCCFWinControl","getUsedControl","END " + ctrl);
			}
			return ctrl;
		}
		catch(Exception e)
		{
			if (log.isDebug())
			{
				log.debug("JCCFWinControl","getUsedControl","END " + e);
			}
			return null;
		}
	}


	/**
	 * @see JCCFRestrictedControl#getFile(URL)
	 */
	@Override
	protected File getFile (URL url)
	{
		if ( url == null )
		{
                    return null;
		}

		// The URL is decoded, so "%20" becomes a space in the file name.
		try
		{
			return new File (url.toURI ());
		}
		catch (Exception e)
		{
			return new File (url.getFile ());
		}
	}

	/**
	 * @see JCCFRestrictedControl#paint(Graphics)
	 */
	@Override
	public void paint ( Graphics g )
	{
		super.paint (g);
    	// Listeners are notified once, on the first paint and after the superclass has painted;
    	// the flag keeps later repaints from notifying again.
    	if ( controlReady == false )
    	{
			for ( JCCFControlListenerI l : new Vector<JCCFControlListenerI>( extEventListeners ) )
			{
				l.controlReady("");
			}

			controlReady = true;
			
    	}

	}

   /**
      * @see JCCFRestrictedControl#getLogSettings(Properties)
      */
     protected void getLogSettings (java.util.Properties props)
     {
         // Each setting comes from a system property, else a registry DWORD, else a default. A
         // non-numeric property value throws NumberFormatException.
         String entry = "";

         // get old log file age in seconds. If not set, use 28 days
         entry = System.getProperty("com.gallenix.jccf.oldlogfileage","");
         if ( entry == null || entry.equalsIgnoreCase("") )
        {
         	String str = getRegistriyValue("oldlogfileage", true);
         	if ( str != null && str.equalsIgnoreCase("") == false )
         	{
         		// Seconds become milliseconds: 86400 gives 86,400,000 (one day), and the 28-day
         		// default is 2,419,200,000 ms.
         		log.setLogOldFileAge (Long.parseLong(str) * 1000);
         	}
         	else
         	{
         		log.setLogOldFileAge(DEFAULT_LOGOLDFILEAGE);
         	}
         }
         else
         {
              log.setLogOldFileAge (Long.parseLong(entry) * 1000);
         }

         entry = "";
         // get log file size. If not set, then set to 10
         entry = System.getProperty("com.gallenix.jccf.splitlogfilesize","");

         if ( entry == null || entry.equalsIgnoreCase("") )
         {
         	// The registry value is named "logfilesize", not "splitlogfilesize" like the property.
         	String str = getRegistriyValue("logfilesize", true);
         	if ( str != null && str.equalsIgnoreCase("") == false )
         	{
         		log.setLogFileSize (Integer.parseInt(str));
         	}
         	else
         	{
		     	  log.setLogFileSize (DEFAULT_LOGFILESIZE);
         	}
         }
         else
         {
        	log.setLogFileSize (Integer.parseInt(entry));
         }
     }

	/**
	 * @see JCCFRestrictedControl#getPluginPath()
	 */
	@Override
	protected String getPluginPath()
	{
		String result = null;
		if ( log.isTrace() )
		{
			log.trace( "JCCFRestrictedControl", "getPluginPath", "START ");
		}

		try
		{
			// Only these three component names, compared case-sensitively, map to a fixed
			// lowercase preferences node. Any other name falls through to super.getPluginPath().
			if ( getCompname().equals("kurve") )
			{
			  Preferences pr = Preferences.systemRoot().node("com/gallenix/jccf/kurve");
			  if ( pr.keys().length == 0 )
			  {
			    if (log.isWarn())
			    {
			    	log.warn( "JCCFRestrictedControl", "getPluginPath", "JCCF018 - Registry warning.  com/gallenix/jccf/kurve contains nothing.");
			    }
			  }
			  else
			  {
			    // "XXX" marks a missing key, so an install path stored literally as "XXX" also
			    // counts as missing.
			    result = pr.get("installpath","XXX");
			    if (result.equals("XXX"))
			    {
	    			if (log.isWarn())
	    			{
	    				log.warn( "JCCFRestrictedControl", "getPluginPath", "JCCF018 - Registry warning.  com/gallenix/jccf/kurve/installpath not found.");
	    			}
			    }
			    else
			    {
			      if (log.isDebug())
		    		{
		    			log.debug( "JCCFRestrictedControl", "getPluginPath", "END " + result);
		    		}
			      return result;
			    }
			  }
			}

			if ( getCompname().equals("GALLENIXUtilities") )
			{
			  Preferences pr = Preferences.systemRoot().node("com/gallenix/jccf/ishmedutilities");
			  if ( pr.keys().length == 0 )
			  {
			    if (log.isWarn())
			    {
			    	log.warn( "JCCFRestrictedControl", "getPluginPath", "JCCF018 - Registry warning.  com/gallenix/jccf/ishmedutilities contains nothing.");
			    }
			  }
			  else
			  {
			    result = pr.get("installpath","XXX");
			    if (result.equals("XXX"))
			    {
	    			if (log.isWarn())
	    			{
	    				log.warn( "JCCFRestrictedControl", "getPluginPath", "JCCF018 - Registry warning.  com/gallenix/jccf/ishmedutilities/installpath not found.");
	    			}
			    }
			    else
			    {
			      if (log.isDebug())
		    		{
		    			log.debug( "JCCFRestrictedControl", "getPluginPath", "END " + result);
		    		}
			      return result;
			    }
			  }
			}

			if ( getCompname().equals("Scheduler") )
			{
			  Preferences pr = Preferences.systemRoot().node("com/gallenix/jccf/scheduler");
			  if ( pr.keys().length == 0 )
			  {
			    if (log.isWarn())
			    {
			    	log.warn( "JCCFRestrictedControl", "getPluginPath", "JCCF018 - Registry warning.  com/gallenix/jccf/scheduler contains nothing.");
			    }
			  }
			  else
			  {
			    result = pr.get("installpath","XXX");
			    if (result.equals("XXX"))
			    {
	    			if (log.isWarn())
	    			{
	    				log.warn( "JCCFRestrictedControl", "getPluginPath", "JCCF018 - Registry warning.  com/gallenix/jccf/scheduler/installpath not found.");
	    			}
			    }
			    else
			    {
			      if (log.isDebug())
		    		{
		    			log.debug( "JCCFRestrictedControl", "getPluginPath", "END " + result);
		    		}
			      return result;
			    }
			  }
			}

		}
		catch (Throwable t)
		{
			// Any failure, such as an unreadable preferences store, is logged as a warning and the
			// superclass path is returned.
			if (log.isWarn())
			{
				log.warn( "JCCFRestrictedControl", "getPluginPath", "JCCF001 - Unspecified error. " + getCompname(), t);
			}
		}

		if (log.isDebug())
		{
			log.debug( "JCCFRestrictedControl", "getPluginPath", "END " + super.getPluginPath());
		}
		return super.getPluginPath();
	}


	/**
     * Get Windows Registry information based on the path of the information needed
     * @param endPath	Last part of the information path on the Windows Registry
     * @param numeric	flag if the value is numeric or not
     * @return The value of the information in the Windows Registry entry
     */
    private String getRegistriyValue (
    						String		endPath,
    						boolean		numeric )
    {
    	// Only DWORD values are queried. With numeric false this returns "", which callers treat
    	// as unset, so getLoggingPath never gets its path from the registry.
    	if ( numeric )
    	{
    		return getRegistriyDWORD(endPath);
    	}
    	else
    	{
    		return "";
    	}
    }

    /**
     * Get Windows Registry information based on the path of the information needed
     * @param endPath	Last part of the information path on the Windows Registry
     * @return The value of the information in the Windows Registry entry
     */
    private String getRegistriyDWORD (
    						String		endPath )
    {
        try
        {
            final String REGSTR_TOKEN = "REG_DWORD";
            String found = null;

            // Run reg query, then read output with StreamReader (internal class)
            Process process = Runtime.getRuntime().exec(REG_CMD + endPath);

            // The output is drained on its own thread while waitFor blocks, so a full pipe cannot
            // stall the child. join ensures all output is read before it is parsed.
            StreamReader reader = new StreamReader(process.getInputStream());

            reader.start();
            process.waitFor();
            reader.join();
            process.getInputStream().close();
            process.getOutputStream().close();
            process.getErrorStream().close();

            String result = reader.getResult();

            int p = result.indexOf( REGSTR_TOKEN );

            if( p == -1 ) return null;

            // The text after REG_DWORD is the hex value, e.g. "0x15180"; dropping "0x" and parsing
            // base 16 gives "86400". Values above 0x7FFFFFFF overflow parseInt and, like any
            // failure, give null.
            found =  result.substring(p + REGSTR_TOKEN.length()).trim();
            String value = found.substring(2);
            found= Integer.toString(Integer.parseInt(value,16));
            return found;
         }
         catch (Exception e)
         {
             return null;
         }
    }

    /**
     * Order: system property com.gallenix.jccf.logpath, then the registry; null when neither is set.
     */
    protected String getLoggingPath(Properties parms){
        if ( log.isTrace() )
        {
            log.trace( "JCCFWinControl", "getLoggingPath", "START " + parms);
        }

    	String temp = "";

		//First try to set with the system property.
		temp = System.getProperty("com.gallenix.jccf.logpath","");
                if ( temp == null || temp.equalsIgnoreCase("") ){
                    //If system property was not set, try to read from the registry.
                    temp = getRegistriyValue("logpath", false);
                    if ( temp == null || temp.equalsIgnoreCase("") ){
                            temp = null;
        		if (log.isDebug())
        		{
        			log.debug( "JCCFWinControl", "getLoggingPath", "null " );
        		}
                    }else{
                        if (log.isDebug())
                        {
            			log.debug( "JCCFWinControl", "getLoggingPath", "Filelogging Registriy:  " + temp);
			}
                    }
               }else{
                  if (log.isDebug())
                  {
                      log.debug( "JCCFWinControl", "getLoggingPath", "Filelogging System property:  " + temp);
                  }
               }
               return temp;
    }

    /**
     * File logging is always on; parms is only traced.
     */
    protected boolean isFileLoggingActive(Properties parms){
        if ( log.isTrace() )
        {
            log.trace( "JCCFWinControl", "isFileLoggingActive", "START " + parms);
        }
        return true;
    }

    /**
     * Never asks for a new logging file, whatever parms holds.
     */
    protected boolean createNewLoggingFile(Properties parms){
        return false;
    }

    /**
     * Order: system property, then the registry DWORD "loglevel", then "2". The value is returned
     * as text, unchecked.
     */
    protected String getFileLoggingLevel(Properties parms){
        if ( log.isTrace() )
        {
            log.trace( "JCCFWinControl", "getFileLoggingLevel", "START " + parms);
        }

    	String temp = "";

    	//First try to set with the system property.
    	temp = System.getProperty("com.gallenix.jccf.loglevel","");
    	if ( temp == null || temp.equalsIgnoreCase("") == true )
    	{
    		//If system property was not set, try to read from the registry.
    		temp = getRegistriyValue("loglevel", true);
    		if ( temp == null || temp.equalsIgnoreCase("") == true )
    		{
                            temp = "2";
        		if (log.isInfo())
        		{
        			log.info( "JCCFWinControl", "getFileLoggingLevel", "Filelogging Level default: 2");
        		}
    		}
                else
                {
                    if (log.isInfo())
                    {
                    	log.info ("JCCFWinControl", "getFileLoggingLevel",
                                      "Filelogging Level registry: " + temp);
                    }
                }
    	}
        else
        {
            if (log.isInfo())
            {
                    log.info ("JCCFWinControl", "getFileLoggingLevel",
                                      "Filelogging Level System Propertys: " + temp);
            }
       }
       return temp;
    }

    /**
     * Copies the stream byte by byte, each byte becoming the char with the same code, so no
     * charset decoding happens. An IOException just ends the copy with what was read so far.
     */
    class StreamReader extends Thread
    {
        private InputStream inputStream;
        private StringWriter writer;

        StreamReader(InputStream inputStream)
        {
            this.inputStream = inputStream;
            writer = new StringWriter();
        }

        public void run()
        {
            int c;
            try
            {
                while ((c = inputStream.read()) != -1 )
                {
                     writer.write(c);
                }
            }
            catch (IOException e)
            {
            }
        }

        String getResult()
        {
            return writer.toString();
        }

    }

}
