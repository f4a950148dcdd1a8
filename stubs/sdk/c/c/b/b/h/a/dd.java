// Stand-in for the Mobile Ads SDK's internal adapter creator; does nothing.
package c.c.b.b.h.a;

public class dd {

    public dd() {
    }
}
