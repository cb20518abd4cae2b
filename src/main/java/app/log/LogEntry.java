/*
 * Record of one log line with level, tag, message, category and an optional throwable, all set
 * only through the constructors.
 */
package app.log;

public class LogEntry {
    private String level;
    private String tag;
    private String message;
    private String category;
    private Throwable throwable;

    public String getCategory(){return category;}

    public String getLevel(){
        return level;
    }

    public String getMessage(){
        return message;
    }

    public String getTag(){
        return tag;
    }

    public Throwable getThrowable(){
        return throwable;
    }

    /**
     * Category-only form: level, tag and throwable stay null.
     */
    public LogEntry(String message, String category){
        this.message = message;
        this.category = category;
    }
    public LogEntry(String level, String tag, String message, String category, Throwable throwable){
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.category = category;
        this.throwable = throwable;
    }

    /**
     * Same as the five-argument form with category fixed to "log"; the write methods in LogApi use
     * this one.
     */
    public LogEntry(String level, String tag, String message, Throwable throwable){
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
        this.category = "log";
    }



}
