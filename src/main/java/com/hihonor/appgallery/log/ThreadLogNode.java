/*
 * Makes any LogNode asynchronous: init and write calls are queued as tasks on a single-thread
 * executor and run later against the wrapped node. Callers return at once, and the node sees the
 * calls one at a time in submission order.
 */
package com.hihonor.appgallery.log;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ThreadLogNode implements LogNode {

    public final Executor executor;
    public final LogNode delegate;

    public ThreadLogNode(LogNode delegate) {
        // With one worker thread, tasks run in the order they were queued, so an init queued
        // before some writes finishes before those writes run.
        this.executor = Executors.newSingleThreadExecutor();
        this.delegate = delegate;
    }

    @Override
    public void init(final Context context, final LogParam param) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delegate.init(context, param);
            }
        });
    }

    @Override
    public void write(final String log, final int level, final String tag, final String subTag,
        final Throwable throwable) {
        // An exception thrown by the delegate is raised on the worker thread, not passed back to
        // the caller of write.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delegate.write(log, level, tag, subTag, throwable);
            }
        });
    }
}
