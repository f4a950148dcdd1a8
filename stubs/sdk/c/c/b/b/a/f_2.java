// Stand-in for the Mobile Ads SDK's AdRequest and its Builder (a_2); carries no data.
package c.c.b.b.a;

public class f_2 {

    public f_2(a_2 builder) {
    }

    public static class a_2 {

        public a_2() {
        }
    }
}
