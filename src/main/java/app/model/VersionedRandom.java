/*
 * Holds a random value and a version; as a CountCallback, it stores each reported count as the
 * version.
 */
package app.model;

import kt.cache.CountCallback;

public class VersionedRandom implements CountCallback {
  private double random;

  private int version;

  @Override
  public void onCount(int count) {
    version = count;
  }

  public double getRandom() {
    return random;
  }

  public int getVersion() {
    return version;
  }
}
