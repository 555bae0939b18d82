// BoundedPosition's kind-6 constructor (an ad SDK Source with a bound and a position): nothing in the
// program calls it (FileUtils passes (width, height, 0)). The constructor and its import are moved
// here unchanged from BoundedPosition.java. This file stays out of the build (see the README).

import com.google.android.gms.internal.ads.Source;
    /**
     * Kind is fixed at 6 whatever the arguments; upperBound and position are stored as given, with
     * no check that position lies within the bound.
     */
    public BoundedPosition(Source source, int upperBound, int position) {
        this.kind = 6;
        this.upperBound = upperBound;
        this.position = position;
    }

