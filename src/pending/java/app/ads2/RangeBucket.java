/*
 * Immutable description of a named numeric range: its lower and upper bounds, a percent and a
 * count. Instances compare by value across all five fields, hash on the same five fields, and
 * print each field with a label.
 */
package app.ads2;

import app.common.ObjectUtils;
import app.text.ToStringHelper;

import java.util.Arrays;

public final class RangeBucket {
  public final int count;
  public final String name;
  public final double minBound;
  public final double maxBound;
  public final double percent;

  public RangeBucket(String name, double minBound, double maxBound, double percent, int count) {
    this.name = name;
    this.minBound = minBound;
    this.maxBound = maxBound;
    this.percent = percent;
    this.count = count;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof RangeBucket)) {
      return false;
    }
    RangeBucket rangeBucket = (RangeBucket) obj;
    // The bounds are compared with ==, while percent uses Double.compare. For example, two NaN
    // percents count as equal, but two NaN bounds do not.
    return ObjectUtils.equal(this.name, rangeBucket.name) && this.maxBound == rangeBucket.maxBound && this.minBound == rangeBucket.minBound && this.count == rangeBucket.count && Double.compare(this.percent, rangeBucket.percent) == 0;
  }

  @Override
  public final int hashCode() {
    // This hash combines the same five fields that equals checks. When adding a field, change both
    // methods together.
    return Arrays.hashCode(new Object[]{this.name, Double.valueOf(this.maxBound), Double.valueOf(this.minBound), Double.valueOf(this.percent), Integer.valueOf(this.count)});
  }

  @Override
  public final String toString() {
    // Each value is labelled with its field name, which keeps log output readable.
    ToStringHelper helper = new ToStringHelper(this);
    helper.add(this.name, "name");
    helper.add(Double.valueOf(this.minBound), "minBound");
    helper.add(Double.valueOf(this.maxBound), "maxBound");
    helper.add(Double.valueOf(this.percent), "percent");
    helper.add(Integer.valueOf(this.count), "count");
    return helper.toString();
  }
}
