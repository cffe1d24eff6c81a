package com.common.logger;

/**
 * Log settings: the tag, how many caller methods each line shows, and whether the thread shows.
 */
public class Logger {

    /**
     * One settings object is shared by the whole process.
     */
    private static final Settings settings = new Settings();

    /**
     * Resets the method count and the thread flag, so chained changes must follow init.
     */
    public static Settings init(String tag) {
        settings.tag = tag;
        settings.methodCount = 2;
        settings.showThreadInfo = true;
        return settings;
    }

    public static class Settings {
        public String tag = "PRETTYLOGGER";
        public int methodCount = 2;
        public boolean showThreadInfo = true;

        public Settings methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Settings hideThreadInfo() {
            showThreadInfo = false;
            return this;
        }
    }
}
