// Stand-in for the Mobile Ads SDK's internal client singleton that hands out the API broker (c).
package c.c.b.b.h.a;

public class wt2 {

    public static final wt2 a = new wt2();

    public final ut2 c = new ut2();
}
