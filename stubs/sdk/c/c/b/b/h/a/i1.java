// Stand-in for the Mobile Ads SDK's internal ad request builder: holds test device ids in d.
package c.c.b.b.h.a;

import java.util.HashSet;
import java.util.Set;

public class i1 {

    public final Set<String> d = new HashSet<>();

    public i1() {
    }
}
