package com.gallenix.tech.client.jccf.win;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class JCCFWinPluginClassLoaderHelper   
{
    /**
     * Returns a class loader that reads the jar, with this class's own loader as parent.
     */
    public ClassLoader addJarToClassPath( String jarPath  ) throws NoClassDefFoundError   
	{  
        URLClassLoader classloader = null;
		File f = new File( jarPath ); 
		
		try {
		    classloader = new URLClassLoader( new URL[] { f.toURI().toURL() }, this.getClass().getClassLoader() );
            return classloader;			
        } catch (MalformedURLException e3)   {  
            throw new NoClassDefFoundError();  
        }		
	}
	
}
