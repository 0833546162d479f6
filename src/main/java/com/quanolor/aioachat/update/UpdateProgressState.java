/*
 * String keys for update progress (downloading, verifying and waiting); the holder object carries
 * no state beyond these constants.
 */
package com.quanolor.aioachat.update;

public final class UpdateProgressState {
    public static final int $stable = 0;
    public static final UpdateProgressState INSTANCE = new UpdateProgressState();
    public static final String DOWNLOADING = "downloading";
    public static final String VERIFYING = "verifying";
    public static final String WAITING = "waiting";

    private UpdateProgressState() {
    }
}
