/*
 * Holder of log-writing limits and a base file name, passed to LogApi.init, which forwards it to
 * LogManager only when it is not null; unset ints read as 0 and baseName as null.
 */
package app.log;

public class LogWriteParam {
    private int cacheSize;
    private int fileCount;
    private int fileSizeLimit;

    private String baseName;

    public int getCacheSize() {
        return cacheSize;
    }

    public int getFileCount(){
        return fileCount;
    }


    public int getFileSizeLimit() {
        return fileSizeLimit;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setFileCount(int fileCount){
        this.fileCount = fileCount;
    }

    public void setFileSizeLimit(int fileSizeLimit) {
        this.fileSizeLimit = fileSizeLimit;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }


}
