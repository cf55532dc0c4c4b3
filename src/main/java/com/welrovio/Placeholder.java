/*
 * Declares an empty final class with no fields or methods.
 */
package com.welrovio;

public final class Placeholder {
}
