// Stand-in for the mobile-ads SDK's ad listener: every callback is empty unless overridden.
package c.a.b.a.b;

public class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }
}
