// Stand-in for the Google Mobile Ads request data being built (test device ids).
package e5;

import java.util.HashSet;
import java.util.Set;

public class eg {
    public final Set<String> d = new HashSet<>();
}
