// Stand-in for the SDK's native QUIC client wrapper, whose native library can't be had here: the
// library is never loaded, so the QUIC link reads as unavailable.
package com.netease.nimlib.quic;

public class QuicClient {
  public static boolean isLibraryLoaded() {
    return false;
  }
}
