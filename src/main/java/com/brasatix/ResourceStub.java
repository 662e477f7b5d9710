/*
 * Declares an empty final public class with no members of its own.
 */
package com.brasatix;

public final class ResourceStub {
}
