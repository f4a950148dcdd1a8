// Stand-in for the Mobile Ads SDK's internal client API broker; does nothing.
package c.c.b.b.h.a;

public class ut2 {
}
