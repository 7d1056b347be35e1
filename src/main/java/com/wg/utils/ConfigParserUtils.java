/*
 * Declares an empty final utility class that has no members and no behavior.
 */
package com.wg.utils;

public final class ConfigParserUtils {
}
