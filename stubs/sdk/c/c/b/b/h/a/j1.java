// Stand-in for the Mobile Ads SDK's internal ad request; carries no data.
package c.c.b.b.h.a;

public class j1 {

    public j1(i1 builder) {
    }
}
