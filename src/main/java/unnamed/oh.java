/*
 * A value holding an int status code and a next-request wait in milliseconds, with equality,
 * hashing and a readable form over both fields.
 */
package unnamed;

public final class oh {
    public final int a;
    public final long b;

    public oh(int status, long nextRequestWaitMillis) {
        // A status of 0 stands for a missing status.
        if (status == 0) {
            // Construction stops here: vg1.p is called and a NullPointerException is then thrown.
            vg1.p("Null status");
            throw null;
        }
        this.a = status;
        this.b = nextRequestWaitMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof oh)) {
            return false;
        }
        oh other = (oh) obj;
        if (this.a == 0) {
            throw null;
        }
        if (this.a != other.a || this.b != other.b) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The status passes through yv2.B and is mixed with 1000003, then XORed with the wait
        // folded from 64 to 32 bits.
        int i = (yv2.B(this.a) ^ 1000003) * 1000003;
        long j = this.b;
        return ((int) (j ^ (j >>> 32))) ^ i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BackendResponse{status=");
        int i = this.a;
        // Status 1, 2 and 3 print as OK, TRANSIENT_ERROR and FATAL_ERROR; any other value prints
        // "null".
        sb.append(i != 1 ? i != 2 ? i != 3 ? "null" : "FATAL_ERROR" : "TRANSIENT_ERROR" : "OK");
        sb.append(", nextRequestWaitMillis=");
        sb.append(this.b);
        sb.append("}");
        return sb.toString();
    }
}
