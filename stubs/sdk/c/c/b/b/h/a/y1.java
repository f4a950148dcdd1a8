// Stand-in for the Mobile Ads SDK's internal ad-loader target; a bare instance has nothing to deliver to.
package c.c.b.b.h.a;

public class y1 {

    public String unitId;
    public hg nativeListener;
    public ss2 adListener;

    public y1() {
    }
}
