// Stand-in for the Mobile Ads SDK's AdSize: a width and height in dp (-1 / -2 mean full width / auto height).
package c.c.b.b.a;

public class g_2 {

    public static final g_2 i = new g_2(-1, -2);

    public final int width;
    public final int height;
    public boolean n;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
