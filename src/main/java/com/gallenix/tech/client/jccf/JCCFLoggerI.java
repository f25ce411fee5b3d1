/*
 * Declares the logging contract: getLogger plus five severity groups, error, warn, info, debug and
 * trace. Each group has an isX query and four overloads that can add a source class, a source
 * method and a Throwable.
 */
package com.gallenix.tech.client.jccf;

import java.util.logging.Logger;

/**
 * Logging interface
 * 
 * implemented by JCCFLogger
 *
 */
public interface JCCFLoggerI {

    public Logger getLogger();
    
    
    /**
     * Callers can test this before building a costly message; JCCFLogger answers from the lowest
     * of its configured levels.
     */
    public boolean isError();

    public void error(String msg);

    public void error(String msg, Throwable e);

    public void error(String sourceClass, String sourceMethod, String msg);

    /**
     * Full form; in JCCFLogger the shorter overloads fill in null for the missing arguments.
     */
    public void error(String sourceClass, String sourceMethod, String msg, Throwable e);

    
    
    public boolean isWarn();

    public void warn(String msg);

    public void warn(String msg, Throwable e);

    public void warn(String sourceClass, String sourceMethod, String msg);

    public void warn(String sourceClass, String sourceMethod, String msg, Throwable e);
    
    
    
    public boolean isInfo();

    public void info(String msg);

    public void info(String msg, Throwable e);
    
    public void info(String sourceClass, String sourceMethod, String msg);

    public void info(String sourceClass, String sourceMethod, String msg, Throwable e);
    
    
    
    public boolean isDebug();

    public void debug(String msg);
    
    public void debug(String msg, Throwable e);

    public void debug(String sourceClass, String sourceMethod, String msg);

    public void debug(String sourceClass, String sourceMethod, String msg, Throwable e);
    
    
    
    public boolean isTrace();

    public void trace(String msg);

    public void trace(String msg, Throwable e);

    public void trace(String sourceClass, String sourceMethod, String msg);

    public void trace(String sourceClass, String sourceMethod, String msg, Throwable e);


}
