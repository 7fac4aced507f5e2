// Stand-in for the mobile-ads SDK's initialisation status; it carries nothing.
package c.a.b.a.b.c0;

public class b_2 {
}
