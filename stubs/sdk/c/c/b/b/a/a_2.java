// Stand-in for the Mobile Ads SDK's AdError: holds a message in b.
package c.c.b.b.a;

public class a_2 {

    public final String b;

    public a_2(String message) {
        this.b = message;
    }
}
