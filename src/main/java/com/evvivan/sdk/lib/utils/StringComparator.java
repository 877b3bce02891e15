package com.evvivan.sdk.lib.utils;

import java.util.Comparator;

/**
 * Orders strings by String.compareTo, comparing UTF-16 code units, so "B" sorts before "a". A null
 * element throws NullPointerException.
 */
final class StringComparator implements Comparator<String> {
  @Override
  public int compare(String s1, String s2) {
    return s1.compareTo(s2);
  }
}
