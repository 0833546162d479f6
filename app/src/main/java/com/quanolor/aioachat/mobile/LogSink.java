/*
 * Callback that receives log output one message string at a time.
 */
package com.quanolor.aioachat.mobile;

public interface LogSink {
    void onLog(String message);
}
