package com.common.net;

import com.common.task.HttpRequest;
import com.common.task.TaskManager;

/**
 * One app-wide TaskManager, for requests that belong to no screen.
 */
public class RequestQueue {

    /**
     * Static, so requests added here outlive the screen that added them.
     */
    private static final TaskManager queue = new TaskManager(false);

    public static void add(HttpRequest request) {
        queue.addTask(request);
    }

    public static void start() {
        queue.execute();
    }
}
