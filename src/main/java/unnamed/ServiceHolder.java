/*
 * Copies the eight values in fields a to h of a cd1 builder into final fields, casting each one to
 * its type. A value of the wrong type fails the constructor with ClassCastException.
 */
package unnamed;

public final class ServiceHolder {
    public final i36 first;
    public final yr5 second;
    public final sr5 third;
    public final ns5 fourth;
    public final x16 fifth;
    public final yq5 sixth;
    public final no5 seventh;
    public final i26 eighth;

    public ServiceHolder(cd1 builder) {
        this.first = (i36) builder.a;
        this.second = (yr5) builder.b;
        this.third = (sr5) builder.c;
        this.fourth = (ns5) builder.d;
        this.fifth = (x16) builder.e;
        this.sixth = (yq5) builder.f;
        this.seventh = (no5) builder.g;
        this.eighth = (i26) builder.h;
    }
}
