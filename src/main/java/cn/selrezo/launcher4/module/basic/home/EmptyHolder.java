/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.selrezo.launcher4.module.basic.home;

class EmptyHolder {
}
