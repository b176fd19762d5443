/*
 * Scroll direction state: not moving, moving left or moving right.
 */
package cn.selrezo.launcher4.module.basic;

enum ScrollState {
    IDLE,
    GOING_LEFT,
    GOING_RIGHT;
}
