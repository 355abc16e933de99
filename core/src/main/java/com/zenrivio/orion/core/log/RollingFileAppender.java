package com.zenrivio.orion.core.log;

import com.zenrivio.orion.core.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.helpers.CountingQuietWriter;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.helpers.OptionConverter;
import org.apache.log4j.spi.LoggingEvent;

/**
 This class is responsible for providing a rollover mechanism so that,
 depending on how big the log file grows,
 the log file is backed up by appending a number to the file name.
 */
public class RollingFileAppender extends FileAppender {

    protected long maxFileSize = 10 * 1024 * 1024; // 10MB Default
    protected int maxBackupIndex = 1;

    /**
     * Starts with a 10 MB size limit and one backup file; the limits can be changed later through
     * the setters.
     */
    public RollingFileAppender() {
    }

    public RollingFileAppender(Layout layout, String filename, boolean append) throws IOException {
        super(layout, filename, append);
    }

    public RollingFileAppender(Layout layout, String filename) throws IOException {
        super(layout, filename);
    }

    public int getMaxBackupIndex() {
        return maxBackupIndex;
    }

    public long getMaximumFileSize() {
        return maxFileSize;
    }

    // Rollover the log file
    public void rollOver() {
        // The cast assumes qw was built by setQWForFiles, so it is always a CountingQuietWriter.
        LogLog.debug("rolling over count=" + ((CountingQuietWriter) qw).getCount());
        LogLog.debug("maxBackupIndex=" + maxBackupIndex);
        boolean renameFailed = false;
        //If maxBackups <= 0, then there is no file renaming to be done.
        if (maxBackupIndex > 0) {
            //Delete the oldest file.
            File file = new File(fileName + '.' + maxBackupIndex);
            // The oldest backup is deleted first so the next rename has a free slot to move into.
            if (file.exists()) {
                file.delete();
            }

            //Map {(maxBackupIndex - 1), ..., 2, 1} to {maxBackupIndex, ..., 3, 2}
            for (int i = maxBackupIndex - 1; i >= 1; i--) {
                file = new File(fileName + "." + i);
                if (file.exists()) {
                    File target = new File(fileName + '.' + (i + 1));
                    LogLog.debug("Renaming file " + file + " to " + target);
                    if ( ! FileUtil.renameFile(file, target) ) {
                        LogLog.error("Failed to rename [" + file.getPath() + "] to [" + target.getPath() + "]");
                    }
                }
            }

            //Rename fileName to fileName.1
            File target = new File(fileName + "." + 1);

            // The live file is closed before it is renamed, so the rename is not done on a file
            // that is still open.
            this.closeFile();

            file = new File(fileName);
            LogLog.debug("Renaming file " + file + " to " + target);
            
            // If this rename fails, it is logged and setFile below reopens fileName for append,
            // so the current contents are kept.
            if ( ! FileUtil.renameFile(file, target) ) {
                LogLog.error("Failed to rename [" + file.getPath() + "] to [" + target.getPath() + "]");
                renameFailed = true;
            }
        }

        // This runs even when maxBackupIndex is 0 or less; the file is then reopened without
        // append, so the log simply starts over.
        try {
            //This will also close the file.
            this.setFile(fileName, renameFailed, this.bufferedIO, this.bufferSize);
            if (renameFailed) {
                // Restart the count so the next rollover waits for another maxFileSize of output
                // instead of shifting the backups again on every event.
                ((CountingQuietWriter) qw).setCount(0);
            }
        } catch (IOException e) {
            LogLog.error("Unable to write log file to requested file: " + fileName);
        }
    }

/*
     * (non-Javadoc)
     * @see org.apache.log4j.FileAppender#setFile(java.lang.String, boolean, boolean, int)
     */
    @Override
    public synchronized void setFile(String fileName, boolean append, boolean bufferedIO, int bufferSize)
            throws IOException {
        // The bufferedIO and bufferSize arguments are ignored in favour of this appender's own
        // fields.
        super.setFile(fileName, append, this.bufferedIO, this.bufferSize);
        // When appending, the count starts from the existing file length, so a file that is
        // already large rolls over on the next append.
        if (append) {
            File f = new File(fileName);
            ((CountingQuietWriter) qw).setCount(f.length());
        }
    }

    public void setMaxBackupIndex(int maxBackups) {
        this.maxBackupIndex = maxBackups;
    }

    public void setMaximumFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    /**
     * Parses strings such as "10MB". If the text cannot be parsed, the limit becomes the current
     * value plus one.
     */
    public void setMaxFileSize(String value) {
        maxFileSize = OptionConverter.toFileSize(value, maxFileSize + 1L);
    }

    /**
     * The counting writer is what lets subAppend and rollOver read the number of bytes written.
     */
    protected void setQWForFiles(Writer writer) {
        this.qw = new CountingQuietWriter(writer, errorHandler);
    }

    /*
     * (non-Javadoc)
     * @see org.apache.log4j.WriterAppender#subAppend(org.apache.log4j.spi.LoggingEvent)
     */
    @Override
    protected void subAppend(LoggingEvent event) {
        super.subAppend(event);

        // The check runs after the event is written, so a file can go past maxFileSize by at most
        // one event before it rolls.
        if (fileName != null && ((CountingQuietWriter) qw).getCount() >= maxFileSize) {
            rollOver();
        }
    }
}
