/*
 * Callback that receives each event as one packed byte array.
 */
package com.quanolor.aioachat.mobile;

public interface EventSink {
    void onEvent(byte[] packed);
}
