// Stand-in for the mobile-ads SDK's ad request and its builder.
package c.a.b.a.b;

public class d_2 {
    public static class a_2 {
        public a_2 b(String testDeviceId) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
