/*
 * Writes log messages through java.util.logging, gated by a static threshold and prefixed with the
 * caller's file, line and method. Each log method compares its own fixed number with level: 4 for
 * throwables, 2 for info and 1 for verbose. It then hands the text to writeLog, which always logs
 * at WARNING.
 */
package app.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Logger;

public class LogUtil {
    public static Logger logger = Logger.getLogger("LogUtil");

    // a message is written only when its level is not below the configured one
    public static int level;

    public static void logThrowable(Throwable throwable){
        // level starts at 0, so every message is written until setLevel is called; with level 3
        // only throwables pass, and with 5 nothing does.
        if (4 >= level){
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer,true);
            throwable.printStackTrace(pw);
            LogUtil.writeLog(writer.toString());
        }
    }

    public static void logInfo(String msg){
        if (2 >= level){
            LogUtil.writeLog(msg);
        }
    }

    public static void logInfoFormat(String format,Object... args){
        if (2 >= level){
            if(args.length == 0){
                LogUtil.writeLog(format);
            }else{
                LogUtil.writeLog(String.format(format,args));
            }
        }
    }

    public static void logVerbose(String format,Object... args){
        if (1 >= level){
            // Without arguments the text is written as is, so a % inside it is not read as a
            // format specifier.
            if(args.length == 0){
                LogUtil.writeLog(format);
            }else{
                LogUtil.writeLog(String.format(format,args));
            }
        }
    }

    public static void writeLog(String msg){
        // index 2 is the code that called the public log method
        StackTraceElement traceElement = ((new Throwable()).fillInStackTrace()).getStackTrace()[2];
        // A call from method run in Foo.java gives, for example, "[Foo.java,42,run] text". Called
        // directly, writeLog reports its caller's caller instead.
        String logMsg = String.format("[%s,%d,%s] %s",traceElement.getFileName(),traceElement.getLineNumber(),traceElement.getMethodName(),msg);
        logger.warning(logMsg);
    }

    public static void setLevel(int level) {
        LogUtil.level = level;
    }
}
