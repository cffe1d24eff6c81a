/*
 * Checks TaskManager's bookkeeping with fake requests that only record the calls made on them. A
 * request added twice is counted and run once. The all-finished listener fires once, when the last
 * task reports back, and never again. cancelAll cancels and detaches tasks so a late finish is
 * ignored. A control that reports no network cancels every task before any runs.
 */
package com.common.task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    /** A request that records what TaskManager does with it and finishes when told. */
    static class RecordingRequest implements HttpRequest {
        /**
         * A count rather than a flag, so a second execute would show as 2.
         */
        int executed;
        boolean cancelled;
        TaskFinishListener listener;
        MessageCollector collector;

        @Override public void execute() { executed++; }
        @Override public void setFinishListener(TaskFinishListener l) { listener = l; }
        @Override public void setMessageCollector(MessageCollector c) { collector = c; }
        @Override public void cancel() { cancelled = true; }
        @Override public boolean isExecuted() { return executed > 0; }

        /**
         * Stands in for the request reporting back: the manager is the listener passed here, as in
         * the tests.
         */
        void finish(TaskFinishListener to) { to.onTaskFinished(this); }
    }

    /**
     * checkNet always returns the value given; the other hooks do nothing or return false.
     */
    static class Context implements RequestContext {
        final boolean net;
        Context(boolean net) { this.net = net; }
        @Override public boolean checkNet(int checkType) { return net; }
        @Override public void showLoadTips() { }
        @Override public void hideLoadTips() { }
        @Override public boolean collectErroMsg(Object r, Map<String, String> h, String url) { return false; }
        @Override public boolean collectSuccessMsg(String url, String result) { return false; }
        @Override public void bindBaseControl(Object controller) { }
    }

    @Test
    public void aTaskAddedTwiceRunsOnce() {
        TaskManager manager = new TaskManager(false);
        RecordingRequest request = new RecordingRequest();
        assertEquals(1, manager.addTask(request));
        // Still 1: the same instance is not added again.
        assertEquals(1, manager.addTask(request));
        manager.execute();
        assertEquals(1, request.executed);
    }

    @Test
    public void allFinishedListenerIsCalledOnceAfterTheLastTask() {
        TaskManager manager = new TaskManager(false);
        RecordingRequest first = new RecordingRequest();
        RecordingRequest second = new RecordingRequest();
        manager.addTask(first);
        manager.addTask(second);
        final int[] calls = {0};
        manager.executeTasks(new TaskManager.AllFinishedListener() {
            @Override public void onAllFinished() { calls[0]++; }
        });
        first.finish(manager);
        assertEquals(0, calls[0]);
        // A finished task no longer holds the manager as its listener.
        assertNull(first.listener);
        second.finish(manager);
        assertEquals(1, calls[0]);
        assertTrue(manager.isFinished());
        // A repeated finish after all tasks are done does not fire the listener again.
        second.finish(manager);
        assertEquals(1, calls[0]);
    }

    @Test
    public void cancelAllDetachesTasksAndIgnoresALateFinish() {
        TaskManager manager = new TaskManager(false);
        RecordingRequest request = new RecordingRequest();
        manager.addTask(request);
        final int[] calls = {0};
        manager.executeTasks(new TaskManager.AllFinishedListener() {
            @Override public void onAllFinished() { calls[0]++; }
        });
        manager.cancelAll();
        assertTrue(request.cancelled);
        assertNull(request.listener);
        // Both the finish listener and the message collector are taken from a cancelled task.
        assertNull(request.collector);
        request.finish(manager);
        // The late finish must not count as the last task finishing.
        assertEquals(0, calls[0]);
    }

    @Test
    public void withoutNetworkEveryTaskIsCancelledAndNoneRuns() {
        TaskManager manager = new TaskManager(false);
        manager.setControl(new Context(false));
        RecordingRequest first = new RecordingRequest();
        RecordingRequest second = new RecordingRequest();
        manager.addTask(first);
        manager.addTask(second);
        manager.execute();
        // Neither request ran, and both were cancelled instead.
        assertEquals(0, first.executed + second.executed);
        assertTrue(first.cancelled && second.cancelled);
    }
}
