/*
 * Task run for a pushed data frame. It skips byteCount bytes from the source, resets the stream
 * with code 12, and removes the stream id from the connection's pushedStreams.
 */
package unnamed;

import java.io.IOException;

public final class PushDataTask extends NamedTask {
    public final PushConnection connection;
    public final int streamId;
    public final DataSource source;
    public final int byteCount;

    public PushDataTask(PushConnection connection, Object[] args, int streamId, DataSource source, int byteCount, boolean inFinished) {
        super("OkHttp %s Push Data[%s]", args);
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public final void execute() {
        try {
            // Lets the handler below catch an IOException that the callees throw without declaring it.
            if (false) {
                throw (IOException) null;
            }
            Defaults pushObserver = connection.pushObserver;
            DataSource source = this.source;
            int byteCount = this.byteCount;
            // getClass() throws NullPointerException when pushObserver is null, and it does so
            // before any bytes are skipped.
            pushObserver.getClass();
            source.skip(byteCount);
            connection.writer.resetStream(streamId, 12);
            synchronized (connection) {
                // The removal holds the connection's monitor, so it is serialized with any other
                // code that locks on the same connection.
                connection.pushedStreams.remove(streamId);
            }
        } catch (IOException e) {
            // Failures while discarding pushed data are ignored.
        }
    }
}
