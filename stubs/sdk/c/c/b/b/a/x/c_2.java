// Stand-in for the Mobile Ads SDK's OnInitializationCompleteListener.
package c.c.b.b.a.x;

public interface c_2 {

    void onInitializationComplete(b_2 status);
}
