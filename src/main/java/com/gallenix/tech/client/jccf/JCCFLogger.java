/*
 * Routes messages through a java.util.logging Logger into two inner handlers. One handler prints
 * each line to System.err and System.out; the other appends it to a log file under a configurable
 * directory. When JCCFControl.javagui is set, no handlers are attached and produceLog prints a
 * formatted line to System.err instead. Every severity method first compares against maxLevel, the
 * lowest of three configured levels, and skips the call unless some level admits it; each handler
 * then filters again by its own level. The file handler deletes aged files and picks a file to
 * extend when setLoggingPath runs, and otherwise opens a fresh timestamped file lazily on the
 * first record it accepts.
 */
package com.gallenix.tech.client.jccf;

import com.gallenix.tech.client.jccf.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.ErrorManager;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * This class will be used for the logging interface
 * 
 */
public class JCCFLogger implements JCCFLoggerI {

 
    /**
     * Prefix placed before the argument in the trace calls that mark the start of a method, as in
     * START + loggingPath.
     */
    public final static String START = "START ";
    public final static String END = "END ";

    // Logger
    private Logger logger = null;
    
    /**
     * Shown in every formatted line; setControlname also builds a new log file name from it.
     */
    private String controlname = null;
    private JCCFFileTextAreaHandler filehandler = null;
    private JCCFConsoleTextAreaHandler consolehandler = null;
    
    /**
     * Lowest, most verbose, of the three levels below, which the isX guards compare against. The
     * initial WARNING equals the minimum of the initial values OFF, OFF and WARNING, since the
     * constructor never calls calcmaxlevel.
     */
    private Level maxLevel = Level.WARNING;
    
    /**
     * The file handler drops records below filehandlerlevel and the console handler drops records
     * below consolehandlerlevel; OFF is Integer.MAX_VALUE, so it drops every record.
     */
    private Level filehandlerlevel = Level.OFF;
    private Level consolehandlerlevel = Level.WARNING;
    /**
     * Only enters the maxLevel calculation. Neither handler filters by it, so lowering it makes
     * the guards pass while each handler still applies its own level.
     */
    private Level debugconsolehandlerlevel = Level.OFF;

    /**
     * Base name of the default log file, and the prefix that marks the files logFileManager may
     * reuse.
     */
    protected static final String LOGNAME_START = "GALLENIXBasisControl";

    
    /**
     * Same result as calling the constructor directly.
     */
    public static JCCFLogger create(Logger l, String controlname) {
        return new JCCFLogger(l, controlname);
    }

   
    
    /**
     * Constructor.
     */
    public JCCFLogger(Logger l,String controlname) {
        super();
        
        
        this.controlname = controlname;
        this.logger = l;
        
        
        // With a null logger nothing is configured and no handlers are created. Later calls that
        // use logger or filehandler therefore need a non-null logger here.
        if (this.logger != null) {
            
            
            // Level ALL keeps the Logger itself from filtering, so filtering is left to the isX
            // guards and to each handler. Turning off parent handlers keeps records from also
            // reaching the root logger's handlers.
            this.logger.setLevel(Level.ALL);
            this.logger.setUseParentHandlers(false);

            // remove default handlers
            Handler handlers[] = this.logger.getHandlers();
            int count = handlers.length;
            for (int i = 0; i < count; i++) {
                this.logger.removeHandler(handlers[i]);
            }
            
            // In javagui mode filehandler and consolehandler stay null, and produceLog prints
            // straight to System.err.
            if ( JCCFControl.javagui) return;
            
            
            // add self defined handlers
            
            this.consolehandler = new JCCFConsoleTextAreaHandler();
            // The console handler is attached before the file handler is built, because the file
            // handler's constructor may already log through trace.
            this.logger.addHandler(this.consolehandler);

            this.filehandler = new JCCFFileTextAreaHandler();
            this.logger.addHandler(this.filehandler);

            
            
        }

    }

    /**
     * Keeps the smallest intValue of the three levels. Example: debug OFF, file INFO (800) and
     * console WARNING (900) give INFO, so isInfo is true and isDebug (FINE, 500) is false.
     */
    protected void calcmaxlevel(){
        this.maxLevel = this.debugconsolehandlerlevel;
        if (this.filehandlerlevel.intValue() < this.maxLevel.intValue()){
            this.maxLevel = this.filehandlerlevel;
        }
        if (this.consolehandlerlevel.intValue() < this.maxLevel.intValue()){
            this.maxLevel = this.consolehandlerlevel;
        }
    }

    public Level getDebugconsolehandlerlevel() {
        return this.debugconsolehandlerlevel;
    }

    /**
     * Each of the three level setters recomputes maxLevel right away, so the guards reflect the
     * new level on the next call.
     */
    public void setDebugconsolehandlerlevel(Level l) {
        this.debugconsolehandlerlevel = l;
        this.calcmaxlevel();
    }


    public Level getConsolehandlerlevel() {
        return this.consolehandlerlevel;
    }

    public void setConsolehandlerlevel(Level l) {
        this.consolehandlerlevel = l;
        this.calcmaxlevel();

    }


    public Level getFilehandlerlevel() {
        return this.filehandlerlevel;
    }

    /**
     * The file handler also calls this with OFF when its file cannot be opened; that stops file
     * output and may raise maxLevel.
     */
    public void setFilehandlerlevel(Level l) {
        this.filehandlerlevel = l;
        this.calcmaxlevel();
    }
    

    
    public String getControlname() {
        return controlname;
    }


    /**
     * Outside javagui mode, the file handler closes its stream and switches to a file name built
     * from the new value. The formatter reads controlname at format time, so later lines show the
     * new name. This needs filehandler, which exists only when the constructor got a logger and
     * javagui was off.
     */
    public void setControlname(String controlname) {
        this.controlname = controlname;
        if (!JCCFControl.javagui) {
            this.filehandler.newControlName(controlname);
        }
    }


    
    /** return logger
     * 
     * @return logger
     */
    @Override
    public Logger getLogger() {
        return this.logger;
    }

    /** sets logger
     * 
     * @param l
     */
    public void setLogger(Logger l) {
        // Only swaps the reference: the new Logger gets neither the level nor the handlers the
        // constructor configured.
        this.logger = l;
    }


   


    /**
     * logFileSize is in megabytes and is multiplied by 1,000,000 in logFileManager. logOldFileAge
     * is in milliseconds and is subtracted from System.currentTimeMillis. When both are zero or
     * less, no log file is written.
     */
    protected long logFileSize = 0;
    protected long logOldFileAge = 0;
    
    
    
    /**
     * @return Returns the logFileSize in megabytes.
     */
    public long getLogFileSize() {
        return this.logFileSize;
    }
    /**
     * @param logFileSize The logFileSize in megabytes to set.
     */
    public void setLogFileSize(int logFileSize) {
        this.logFileSize = logFileSize;
    }
    /**
     * @return Returns the logOldFileAge.
     */
    public long getLogOldFileAge() {
        return this.logOldFileAge;
    }
    /**
     * @param logOldFileAge The logOldFileAge to set.
     */
    public void setLogOldFileAge(long logOldFileAge) {
        this.logOldFileAge = logOldFileAge;
    }
    
    /**
     * @return The loggingPath
     */
    public String getLoggingPath() {
        // Delegates to filehandler, which exists only when the constructor got a logger and
        // javagui was off.
        return this.filehandler.getLoggingPath();
    }
    /**
     * @param loggingPath The loggingPath to set.
     */
    public void setLoggingPath(String loggingPath) {
        // Besides storing the path, this closes the current stream, deletes aged files and picks
        // an existing file to extend.
        this.filehandler.setLoggingPath(loggingPath);
    }
    
    
    @Override
    public boolean isError() {

        // Level.SEVERE is 1000, so this is true once at least one configured level is SEVERE or
        // lower.
        if (this.maxLevel.intValue() <= Level.SEVERE.intValue()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void error(String msg) {
        // The shorter overloads pass null for the missing class, method or throwable and end in
        // the four-argument form; only that form checks the guard.
        this.error(msg, null);
    }

    @Override
    public void error(String msg, Throwable t) {
        this.error(null, null, msg, t);
    }

    @Override
    public void error(String sourceClass, String sourceMethod, String msg) {
        this.error(sourceClass, sourceMethod, msg, null);
    }
    
    @Override
    public void error(String sourceClass, String sourceMethod, String msg, Throwable t) {
        if (this.isError()) {
            // Records go out at SEVERE; warn, info, debug and trace below use WARNING, INFO, FINE
            // and ALL in the same way.
            produceLog(Level.SEVERE, sourceClass, sourceMethod, msg, t);
        }
    }

    @Override
    public boolean isWarn() {

        if (this.maxLevel.intValue() <= Level.WARNING.intValue()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void warn(String msg) {
        this.warn(msg, null);
    }
    
    @Override
    public void warn(String msg, Throwable t) {
        this.warn(null, null, msg, t);
    }

    @Override
    public void warn(String sourceClass, String sourceMethod, String msg) {
        this.warn(sourceClass, sourceMethod, msg, null);
    }
    
    @Override
    public void warn(String sourceClass, String sourceMethod, String msg, Throwable t) {
        if (this.isWarn()) {
            this.produceLog(Level.WARNING, sourceClass, sourceMethod, msg, t);
        }
    }

    @Override
    public boolean isInfo() {

        // INFO is 800 and FINE, used by isDebug, is 500.
        if (this.maxLevel.intValue() <= Level.INFO.intValue()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void info(String msg) {
        this.info(msg, null);        
    }
    
    @Override
    public void info(String msg, Throwable t) {
        this.info(null, null, msg, t);        
    }
    
    @Override
    public void info(String sourceClass, String sourceMethod, String msg) {
        this.info(sourceClass, sourceMethod, msg, null);
    }
      
    @Override
    public void info(String sourceClass, String sourceMethod, String msg, Throwable t) {
        if (this.isInfo()) {
            this.produceLog(Level.INFO, sourceClass, sourceMethod, msg, t);
        }
    }
    
    
    
    
    @Override
    public boolean isDebug() {

        if (this.maxLevel.intValue() <= Level.FINE.intValue()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void debug(String msg) {
        this.debug(msg, null);
    }
    
    @Override
    public void debug(String msg, Throwable t) {
        this.debug(null, null, msg, t);
    }

    @Override
    public void debug(String sourceClass, String sourceMethod, String msg) {
        this.debug(sourceClass, sourceMethod, msg, null);
    }
    
    @Override
    public void debug(String sourceClass, String sourceMethod, String msg, Throwable t) {
        if (this.isDebug()) {
            this.produceLog(Level.FINE, sourceClass, sourceMethod, msg, t);
        }
    }

    


    @Override
    public boolean isTrace() {

        // Level.ALL is Integer.MIN_VALUE, so this holds only when one of the three levels is ALL
        // itself; FINER or FINEST are not enough.
        if (this.maxLevel.intValue() <= Level.ALL.intValue()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void trace(String msg) {
        this.trace(msg, null);
    }
    
    @Override
    public void trace(String msg, Throwable t) {
        this.trace(null, null, msg, t);
    }
    
    @Override
    public void trace(String sourceClass, String sourceMethod, String msg) {
        this.trace(sourceClass, sourceMethod, msg, null);
    }

    @Override
    public void trace(String sourceClass, String sourceMethod, String msg, Throwable t) {
        if (this.isTrace()) {
            // Logged at Level.ALL, so a handler passes the record only when its own level is also
            // ALL.
            this.produceLog(Level.ALL, sourceClass, sourceMethod, msg, t);
        }
    }
    
    
    
    
    /**
     * Joins the message, a space and, if t is given, the text from Util.generateStackTrace. The
     * Throwable itself is not passed to logp, so records carry no thrown value and the trace is
     * part of the message. Without t the space is still added, so an empty msg becomes " ".
     */
    protected void produceLog(Level level, String sourceClass, String sourceMethod, String msg, Throwable t) {
        String tstrace = "";
        if (t != null) {
            tstrace = Util.generateStackTrace(t);
        }

        // This branch bypasses the Logger and its handlers, so only the isX guard filters, not the
        // handler levels.
        if (JCCFControl.javagui){
        	System.err.println(this.formatForJava(level, sourceClass, sourceMethod, msg + " " + tstrace));
        } else {
        	logger.logp(level, sourceClass, sourceMethod, msg + " " + tstrace);
        }
    }
    
    
    
    
    
    
    
    
    
    
    
    /**
     * Accepts ".log" files whose name starts with LOGNAME_START or with the first entry of any row
     * of JCCFRestrictedControl.controls. logFileManager uses it to choose candidates for age
     * deletion and reuse.
     */
    class JCCFFileNameFilter implements FilenameFilter {

        /*
         * (non-Javadoc)
         * 
         * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
         */
        public boolean accept(File dir, String name) {
            if (name.startsWith(JCCFLogger.LOGNAME_START) && name.endsWith(".log")) {
            	return true;
            }
            for(int i=0;i<JCCFRestrictedControl.controls.length;i++){
            	if (name.startsWith(JCCFRestrictedControl.controls[i][0]) && name.endsWith(".log")) {
                	return true;
            	}            	
            }
            return false;
        }
    }

    
    
    

    /** Formatted Logoutput for Console und TextArea
     */
    class JCCFTextAreaFormatter extends Formatter {

        /*
        *(non-Javadoc)
        *
        * @see java.util.logging.Formatter#format(java.util.logging.LogRecord)
        */
		public String format(LogRecord record) {
            // Builds the line as the time from Date.toString, then level, control name, class "."
            // method, message and throwable. Example: control "X", class "A", method "m", message
            // "hi" at WARNING gives "<time> WARNING X - A.m - hi". The "." is always written, so a
            // record without class and method shows just ".".
            StringBuffer sb = new StringBuffer();
           
            sb.append(new Date(System.currentTimeMillis()));
            sb.append(" ");
            if (record.getLevel() != null && record.getLevel().toString().length() > 0) {
                sb.append(record.getLevel().toString());
                sb.append(" ");
            }
            
           
            
            if (controlname != null && controlname.length() > 0) {
                sb.append(controlname);
                sb.append(" - ");
            }
            if (record.getSourceClassName() != null && record.getSourceClassName().length() > 0) {
                sb.append(record.getSourceClassName());
            }
            sb.append(".");
            if (record.getSourceMethodName() != null && record.getSourceMethodName().length() > 0) {
                sb.append(record.getSourceMethodName());
            }
            // getMessage is used as it stands; record parameters are not substituted.
            if (record.getMessage() != null && record.getMessage().length() > 0) {
                sb.append(" - ");
                sb.append(record.getMessage());
            }
            if (record.getThrown() != null) {
                sb.append(" - ");
                sb.append(record.getThrown());
            }

            return sb.toString();
        }
    }
    
    
    /** Writes Logoutput to the console.
     */
    class JCCFConsoleTextAreaHandler extends Handler {

        public JCCFConsoleTextAreaHandler() {
            if (JCCFControl.javagui) return;
            this.setFormatter(new JCCFTextAreaFormatter());
        }
       
        public void publish(LogRecord log) {
            if (JCCFControl.javagui) return;

        	// Keine Verarbeitung niedriger Level
        	if (log.getLevel().intValue() < consolehandlerlevel.intValue()){
        		return;
        	}
            
            // A message that is null or shorter than three characters becomes an empty line. Since
            // produceLog always appends a space, an empty msg arrives as " " and prints as a blank
            // line.
            String s = null;
            try {
                if (log.getMessage() == null) {
                    s = "";
                } else if (log.getMessage().length() < 3) {
                    s = "";
                } else {
                    s = getFormatter().format(log);
                }
            } catch (Exception e) {
                // We don't want to throw an exception here, but we
                // report the exception to any registered ErrorManager.
                reportError(null, e, ErrorManager.FORMAT_FAILURE);
                return;
            }
            // Each line goes to both standard error and standard output.
            System.err.println(s);
            System.out.println(s);
        }

        /**
         * Lines are printed directly, so there is nothing to flush or close.
         */
        public void flush() {
        }

        public void close() throws SecurityException {
        }

    }

    /** Writes Logoutput in File.
     * It rotates the Log depending on logOldFileAge and logFileSize
     * (filesize in megabytes).
     * 
     */
    
    class JCCFFileTextAreaHandler extends Handler {

        /**
         * fileOS is the open stream or null. fOSCreated records that an open was already tried for
         * the current path and name, so publish does not try again. loggingPath is the directory,
         * and fileName is the separator-prefixed name appended to it.
         */
        private FileOutputStream fileOS = null;
        private boolean fOSCreated = false;
        protected String loggingPath = null;
        private String fileName = null;
        
        public JCCFFileTextAreaHandler(){
        	if (JCCFControl.javagui) return;
            
        	
            if (isTrace()) {
                trace("JCCFFileTextAreaHandler", "constructor", START );
            }
            
            
            this.setFormatter(new JCCFTextAreaFormatter());
            
            // The default name starts with LOGNAME_START, so a later logFileManager run can pick
            // this file for reuse.
            this.fileName =
            this.createFileName(JCCFLogger.LOGNAME_START);

        }

        
        // New Filename
        public void newControlName(String controlname){
        	if (JCCFControl.javagui) return;

            // Resetting the flag and closing the stream let the next publish open loggingPath plus
            // the new name, provided a path is set and a limit is above zero.
            this.fOSCreated = false;

        	// close file
        	if (this.fileOS != null){
        		try {
					this.fileOS.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        		this.fileOS = null;
        	}
        	
        	if (controlname != null){
        		this.fileName =
                this.createFileName(controlname);
        	} else {
        		this.fileName = null;
        	}
       }
        
        // create file name
        private String createFileName(String base){
        	// Returns the file separator, base, a 14-digit yyyyMMddHHmmss stamp and ".log". The
        	// leading separator lets publish join it straight onto loggingPath. Two names built in
        	// the same second from the same base are equal.
        	if (JCCFControl.javagui) return null;
        	// "HH" is the 24-hour clock. Example: 14:05:09 yields "140509".
        	SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

        	// Create Filename
        	StringBuffer fileNamebuf = new StringBuffer();
        	
        	fileNamebuf.append(System.getProperty("file.separator"));
            fileNamebuf.append(base);
            fileNamebuf.append(formatter.format(new Date(System.currentTimeMillis())));
            fileNamebuf.append(".log");
        	return fileNamebuf.toString();
        }
        
        
        /***********************************************************************
         * getLoggingPath
         *  
         */
        public String getLoggingPath() {
        	if (JCCFControl.javagui) return null;
            return this.loggingPath;
        }

        
        
        /**
         * setLoggingPath
         */
        public void setLoggingPath(String loggingPath) {
        	if (JCCFControl.javagui) return;
            
        	
            if (isTrace()) {
                trace("JCCFFileTextAreaHandler", "setLoggingPath", START + loggingPath);
            }
            
            
            
            // A stream open on the former path is closed first.
            close();
            // The path is stored before logFileManager runs, which deletes aged files and chooses
            // an existing file to extend.
            this.loggingPath = loggingPath;
            this.fOSCreated = false;
            if (this.loggingPath != null) {
                // On null, fileOS stays null and, when a limit is above zero, the first accepted
                // record opens a fresh file at loggingPath plus fileName.
                File file = logFileManager(this.loggingPath);
                if (isInfo()) {
                    info("JCCFFileTextAreaHandler", "setLoggingPath file: ", "");
                }
                if (file != null) {
                    // Opened in append mode, so the chosen existing file is extended.
                    this.fileOS = this.getFileOutputStream(file, file.getName(),true);
                    if (isInfo()) {
                        info("JCCFFileTextAreaHandler", "setLoggingPath fileOS: ", "");
                    }
                    // Set even when getFileOutputStream returned null, so publish then skips file
                    // output instead of opening another file.
                    this.fOSCreated = true;
                }
            }

            
        }

        
        
        
        
        /***********************************************************************
         * publish
         *  
         */
        public void publish(LogRecord log) {
        	if (JCCFControl.javagui) return;

        	// Keine Verarbeitung niedriger Level
        	if (log.getLevel().intValue() < filehandlerlevel.intValue()){
        		return;
        	}

            // A file is opened at most once per path or name change; fOSCreated stops repeated
            // attempts after failure, when no path is set or when both limits are zero or less.
            if (fileOS == null) {
                if (fOSCreated) {
                    return;
                }
                if (this.loggingPath == null || (logOldFileAge <= 0 && logFileSize <= 0)) {
                    // Hochfahren ohne Ausgabe Pfad-> Dann auf keinen Fall
                    // probieren (ebenso ohne gewuenschte Datei Ausgabe)
                    this.fOSCreated = true;
                    return;
                }

                // Set before openFile because openFile logs through debug and trace. Those records
                // come back into this publish, find the flag set with fileOS still null, and
                // return instead of opening the file a second time.
                this.fOSCreated = true;

                // fileName begins with the separator, so it joins directly onto the path; append
                // mode extends a file that already has this name.
                fileOS = openFile(loggingPath + this.fileName, true);

                if (this.fileOS == null) {
                    // With the file level OFF, later records stop at the level check above, and
                    // maxLevel is recomputed.
                    setFilehandlerlevel(Level.OFF);
                    return;
                }
            }

            String s = null;
            try {
                if (log.getMessage() == null) {
                    s = "";
                } else if (log.getMessage().length() < 3) {
                    s = "";
                } else {
                    s = getFormatter().format(log);
                }
            } catch (Exception e) {
                // We don't want to throw an exception here, but we
                // report the exception to any registered ErrorManager.
                reportError(null, e, ErrorManager.FORMAT_FAILURE);
                return;
            }

            // One line per record. The bytes use the platform default charset, each write is
            // flushed so the file is current after every call, and write failures are ignored.
            s += '\n';

            try {
                this.fileOS.write(s.getBytes());
                this.fileOS.flush();
            } catch (IOException e) {
            }

        }

        /** Flush nothing to do 
         */
        public void flush() {
        }

        
        /** Close the open log file
         */
        public void close() {
            // After closing, fileOS is null; publish opens a file again only once fOSCreated is
            // reset, as newControlName and setLoggingPath do.
            if (this.fileOS != null) {
                try {
                    this.fileOS.close();
                } catch (IOException e) {
                }
                this.fileOS = null;
            }
        }
        
        
        
        /**
         * 
         * openFile
         *  
         */
        protected FileOutputStream openFile(String fileName,
                                            boolean append){
        	
        	if (JCCFControl.javagui) return null;
        	
        	
            
        	if (isTrace()) {
                trace("JCCFFileTextAreaHandler", "openFile", START + fileName + " " + append);
            }
            
            
            
            
            FileOutputStream fileOS = null;
            File file;
            if (fileName == null) {
                return null;
            }
            try {
                // createNewFile throws IOException when the parent directory is missing, and null
                // is returned. logFileManager creates the directory when setLoggingPath runs.
                file = new File(fileName);
                if (file.exists()) {
                    if (isDebug()) {
                        debug("JCCFFileTextAreaHandler",
                            "openFile",
                            "File " + fileName + " exists.");
                    }
                } else {
                    if (isDebug()) {
                        debug("JCCFFileTextAreaHandler",
                            "openFile",
                            "File " + fileName + " does not exist.");
                    }
                    file.createNewFile();
                    // create File
                    if (isDebug()) {
                        debug("JCCFFileTextAreaHandler",
                            "openFile",
                            "File " + fileName + " created.");
                    }
                }
                if (isDebug()) {
                    debug(
                        "JCCFFileTextAreaHandler",
                        "openFile",
                        "Write access to file " + fileName + " is " + file.canWrite());
                }
                // The append flag is passed through unchanged to getFileOutputStream.
                fileOS = this.getFileOutputStream(file, fileName,append);
            } catch (IOException ex) {
                if (isDebug()) {
                    debug("JCCFFileTextAreaHandler",
                        "openFile",
                        "File " + fileName + " could not be created.");
                }
                return null;
            } catch (SecurityException ses) {
                if (isDebug()) {
                    debug("JCCFFileTextAreaHandler",
                        "openFile",
                        "No write access to file " + fileName);
                }
                return null;
            } catch (Throwable ex) {
                if (isWarn()) {
                    warn("JCCFFileTextAreaHandler",
                        "openFile", "JCCF001 - Unspecified error. ", ex);
                }
            }
            return fileOS;
        }
        

        
        
        /**
         * A FileNotFoundException, such as for a directory or an unwritable path, yields null. The
         * debug lines here name openFile as their method.
         */
        protected FileOutputStream getFileOutputStream(File file,String fileName,boolean append) {
        	
            
        	if (JCCFControl.javagui) return null;

        	if (isDebug()) {
                debug(
                    "JCCFFileTextAreaHandler",
                    "openFile",
                    "Write access to file " + fileName + " is " + file.canWrite());
            }
            try {
                return new FileOutputStream(file,append
                    );
            } catch (FileNotFoundException e1) {
                if (isDebug()) {
                    debug(
                        "JCCFFileTextAreaHandler",
                        "openFile",
                        "File " + fileName + " not found ");
                }
                return null;
            }
        }
        
        
        
        
        /**
         * Log Volumen Manag... <p> Löscht alte Logfiles <p> Setzt neue Logfile
         * ein wenn altes Log nicht erweitert werden kann.
         * 
         * @return Logfile zum Anhängen, (null) wenn kein Logging
         *         gewünscht oder ein neues Logfile angelegt werden soll
         */
        protected File logFileManager(String filePath) {

        	if (JCCFControl.javagui) return null;
        	
        	
            if (isTrace()) {
                trace("JCCFFileTextAreaHandler", "logFileManager", filePath);
            }
            
            
            // Returns null, meaning start a new file, in several cases: no path, both limits zero
            // or less, a directory just created, an unlistable directory, a path that is not a
            // directory, no reusable file, or a newest file at or over the size limit.
            if (filePath == null) {
                return null;
            }
            File fo = null;
            File fileObject = null;
            String[] fnlist = null;
            File fnlistfobject = null;
            long cutofftime = 0;
            long newestmodified = 0;
            long lastmodified = 0;
            long logFileBytes = 0;
            // Returning null tells the caller to start a new file rather than extend one; with both
            // limits zero or less publish opens none.
            if (JCCFLogger.this.logOldFileAge <= 0 && JCCFLogger.this.logFileSize <= 0) {
                // Keine Datei Ausgabe gewünscht
                return null;
            }
            fo = new File(filePath);
            if (!fo.exists()) {
                // A new directory holds no files, so control falls through with fnlist null and
                // returns null.
                fo.mkdirs();
                if (JCCFLogger.this.isInfo()) {
                    info("JCCFFileTextAreaHandler",
                        "logFileManager",
                        "Filelogging: directory  created");
                }
            } else {
                if (fo.isDirectory()) {
                    // Check LogFiles
                    JCCFFileNameFilter flfnf = new JCCFFileNameFilter();
                    // listFiles returns null when the directory cannot be listed; no file is
                    // reused then.
                    File[] filelist = fo.listFiles(flfnf);
                    // Wenn es alte Files gibt
                    if (filelist != null) {
                        if (JCCFLogger.this.logOldFileAge > 0) {
                            // logOldFileAge is in milliseconds; for example, 86,400,000 deletes
                            // files last modified more than a day ago. With an age of zero or
                            // less, cutofftime stays 0 and nothing is deleted.
                            cutofftime = System.currentTimeMillis()
                                - JCCFLogger.this.logOldFileAge;
                        }
                        if (JCCFLogger.this.isInfo()) {
                            info("JCCFFileTextAreaHandler",
                                "logFileManager",
                                "Filelogging: search last File");
                        }
                        // Search for last File
                        for (int i = 0; i < filelist.length; i++) {
                            // Alte Files h&auml;ndisch loeschen
                            if (cutofftime > 0) {
                                lastmodified = filelist[i].lastModified();
                                if (lastmodified < cutofftime) {
                                    if (isInfo()) {
                                        info("JCCFFileTextAreaHandler",
                                            "logFileManager",
                                            "Filelogging: File to old deled: "
                                                + filelist[i].toString());
                                    }
                                    if (filelist[i].delete()) {
                                        if (isInfo()) {
                                            info("JCCFFileTextAreaHandler",
                                                "logFileManager",
                                                "Filelogging: File deleded ");
                                        }
                                    } else {
                                        if (isInfo()) {
                                            info("JCCFFileTextAreaHandler",
                                                "logFileManager",
                                                "Filelogging: File not deleded");
                                        }
                                    }
                                    // An aged file is skipped as a candidate whether or not its
                                    // deletion succeeded, so it is never reused.
                                    continue;
                                }
                            }
                            // Only default-named files can be reused; control-named files that
                            // pass the filter are only subject to age deletion.
                            if (filelist[i].getName().startsWith(LOGNAME_START)) {
                                lastmodified = filelist[i].lastModified();
                                // The comparison is strict, so among files with the same
                                // modification time the first one listed is kept.
                                if (newestmodified < lastmodified) {
                                    fnlist = new String[2];
                                    fnlist[0] = filelist[i].toString();
                                    fnlistfobject = filelist[i];
                                    newestmodified = lastmodified;
                                }
                            }
                        }
                    } else {
                        return null;
                    }
                }
            }
            if (fnlist != null) {
                if (isInfo()) {
                    info(
                        "JCCFFileTextAreaHandler",
                        "logFileManager",
                        "Filelogging: File: " + fnlist[0]);
                }
                fileObject = fnlistfobject;
                logFileBytes = JCCFLogger.this.logFileSize;
                // Megabytes count as decimal millions: logFileSize 5 gives 5,000,000 bytes, and a
                // newest file of 5,200,000 bytes yields null, a new file. With logFileSize zero or
                // less the size check is skipped and the newest file is always extended.
                logFileBytes *= 1000000;
                // Körper zu gross add logfile
                // wenn Logfile größer als LogFilSize dann neues
                if (logFileBytes > 0 && fileObject.length() >= logFileBytes) {
                    if (isInfo()) {
                        info(
                            "JCCFFileTextAreaHandler",
                            "logFileManager",
                            "Filelogging: Noappend create an new one");
                    }
                    fileObject = null;
                } else {
                    if (isInfo()) {
                        info(
                            "JCCFFileTextAreaHandler",
                            "logFileManager",
                            "Filelogging: append Log to File: " + fnlist[0]);
                    }
                }
            } else {
                if (isInfo()) {
                    info(
                        "JCCFFileTextAreaHandler",
                        "logFileManager",
                        "Filelogging: Noappend create an new one");
                }
            }
            return fileObject;
        }
        
    }
    


    /** Formatted logoutput for Javagui
     *
     * @param level
     * @param className
     * @param methodName
     * @param msg
     * @return
     */
	protected String formatForJava(Level level,
			String className, String methodName, String msg) {
		// Same layout as JCCFTextAreaFormatter without the throwable part, since produceLog has
		// already folded the stack trace into msg.
		StringBuffer sb = new StringBuffer();
		sb.append(new Date(System.currentTimeMillis()));
		sb.append(" ");

		if (level != null && level.toString().length() > 0) {
			sb.append(level.toString());
			sb.append(" ");
		}

		if (this.controlname != null && this.controlname.length() > 0) {
			sb.append(this.controlname);
			sb.append(" - ");
		}
		if (className != null && className.length() > 0) {
			sb.append(className);
		}
		sb.append(".");
		if (methodName != null && methodName.length() > 0) {
			sb.append(methodName);
		}
		if (msg != null && msg.length() > 0) {
			sb.append(" - ");
			sb.append(msg);
		}
		return sb.toString();
	}


}
