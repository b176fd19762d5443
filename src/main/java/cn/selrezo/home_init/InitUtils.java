/*
 * Declares an empty final class with no members or behaviour.
 */
package cn.selrezo.home_init;

public final class InitUtils {
}
