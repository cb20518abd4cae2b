/*
 * Mutable settings for log output: a directory, a file prefix, a BufferedWriter and two flags.
 */
package app.log;

import java.io.BufferedWriter;

public class LogConfig {
    private String directory;
    private String prefix;
    /**
     * Stored by reference; this class neither creates nor closes the writer.
     */
    private BufferedWriter writer;
    /**
     * Defaults to true, while debug defaults to false.
     */
    private boolean enabled = true;
    private boolean debug;

    public String getDirectory(){ return directory;}

    public String getPrefix() {
        return prefix;
    }

    public BufferedWriter getWriter(){
        return writer;
    }

    public boolean isEnabled(){return enabled;}

    public boolean isDebug(){ return debug;}

    public void setDirectory(String directory){this.directory = directory;}

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setDebug(boolean debug){ this.debug = debug;}


    public void setWriter(BufferedWriter writer){
        this.writer = writer;
    }
}
