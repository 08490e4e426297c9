/*
 * Single-method test that the scroll helper uses to choose the first TextView whose text fits.
 */
package com.cylelor.tool;

public interface TextMatcher {
    boolean matches(String text);
}
