/* Small working replacement of the SDK maker's common library (not served by any registry):
 * prints to logcat from the set level up and, when asked, keeps the lines in a file of at most
 * maxCacheLine lines (started afresh when full). Callbacks added with addCallback receive the
 * library's own log lines (see common). */
package com.q1.common.log;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Logger {
    private static final Map<String, DefaultCallback> sCallbacks = new ConcurrentHashMap<>();

    private boolean mNeedDiskCache;
    private String mCacheFilePath;
    private int mMaxCacheLine;
    private int mLevel;
    private String mTag;
    private int mCachedLines = -1;

    public static void addCallback(String key, DefaultCallback callback) {
        sCallbacks.put(key, callback);
    }

    /**
     * A log line of the library itself, handed to every callback (tag = the callback's key).
     */
    public static void common(String message) {
        for (Map.Entry<String, DefaultCallback> entry : sCallbacks.entrySet()) {
            entry.getValue().d(entry.getKey(), message);
        }
    }

    public void e(Object message) {
        log(Log.ERROR, message);
    }

    public void w(Object message) {
        log(Log.WARN, message);
    }

    public void i(Object message) {
        log(Log.INFO, message);
    }

    public void d(Object message) {
        log(Log.DEBUG, message);
    }

    /**
     * Levels are android.util.Log priorities: a line shows when its priority >= level.
     */
    private void log(int priority, Object message) {
        if (priority < mLevel) {
            return;
        }
        String text = String.valueOf(message);
        Log.println(priority, mTag, text);
        if (mNeedDiskCache) {
            cache(text);
        }
    }

    private synchronized void cache(String text) {
        File file = new File(mCacheFilePath);
        try {
            if (mCachedLines < 0) {
                mCachedLines = countLines(file);
            }
            boolean append = mCachedLines < mMaxCacheLine;
            if (!append) {
                mCachedLines = 0;
            }
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8")) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                out.write(time + " " + mTag + ": " + text.replace('\n', ' ') + "\n");
            }
            mCachedLines++;
        } catch (IOException e) {
            // the file copy is best effort; logcat already has the line
        }
    }

    private static int countLines(File file) throws IOException {
        if (!file.exists()) {
            return 0;
        }
        int lines = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            while (reader.readLine() != null) {
                lines++;
            }
        }
        return lines;
    }

    public static class Builder {
        private final Logger mLogger = new Logger();

        public Builder needDiskCache(boolean needDiskCache) {
            mLogger.mNeedDiskCache = needDiskCache;
            return this;
        }

        public Builder cacheFilePath(String cacheFilePath) {
            mLogger.mCacheFilePath = cacheFilePath;
            return this;
        }

        public Builder maxCacheLine(int maxCacheLine) {
            mLogger.mMaxCacheLine = maxCacheLine;
            return this;
        }

        public Builder level(int level) {
            mLogger.mLevel = level;
            return this;
        }

        public Builder tag(String tag) {
            mLogger.mTag = tag;
            return this;
        }

        public Logger build() {
            return mLogger;
        }
    }
}
