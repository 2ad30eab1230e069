/*
 * Runs a Runnable inside a bind, wait and unbind cycle. processService stores the task and calls
 * onBindService, then blocks on a fresh monitor until finished() is called, and always calls
 * onUnbindService at the end. serviceRun runs the task, logs any Exception and then signals
 * completion. Both hooks are empty here, so binding must somehow lead to serviceRun or finished()
 * being called, or processService keeps waiting.
 */
package com.bluetooth.auto.connect.android;

import android.content.Context;

import org.valrimex.library.LogClass;

public class ServiceProxy {
    public Context context;
    public Runnable run;
    public Object sync;
    /**
     * Read and written only while holding sync.
     */
    public boolean finished;

    public ServiceProxy(Context context) {
        this.context = context;
    }

    public void finished() {
        try {
            // Before processService has created sync this throws on the null monitor; the outer
            // catch swallows that.
            synchronized (sync) {
                finished = true;
                try {
                    sync.notifyAll();
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public void serviceRun() {
        try {
            if (run != null)
                run.run();
        } catch (Exception e) {
            LogClass.d(getClass().getName(), null, e);
        }
        // Reached even when the task throws an Exception, so the waiting thread always wakes.
        finished();
    }

    public void processService(Runnable r) {
        run = r;
        finished = false;
        // The flag is reset and a new monitor made before binding, so a finished() call made
        // during onBindService is still seen by the loop.
        sync = new Object();

        try {
            onBindService();
            try {
                synchronized (sync) {
                    try {
                        // The loop rechecks the flag, so a spurious wakeup keeps waiting.
                        while (!finished)
                            sync.wait();
                    } catch (Exception e) {
                        // Restores the interrupt flag that wait cleared, then stops waiting.
                        if (e instanceof InterruptedException)
                            Thread.currentThread().interrupt();
                        LogClass.d(getClass().getName(), null, e);
                    }
                }
            } finally {
                // Unbinding runs even if binding or waiting throws.
                onUnbindService();
            }
        } catch (Exception e) {
            LogClass.d(getClass().getName(), null, e);
        }
    }

    public void onBindService(){
    }

    public void onUnbindService(){
    }
}
