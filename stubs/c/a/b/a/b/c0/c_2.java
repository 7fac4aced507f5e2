// Stand-in for the mobile-ads SDK's initialisation listener.
package c.a.b.a.b.c0;

public interface c_2 {
    void a(b_2 status);
}
