// Stand-in for the Mobile Ads SDK's InitializationStatus: carries no data.
package c.c.b.b.a.x;

public class b_2 {
}
