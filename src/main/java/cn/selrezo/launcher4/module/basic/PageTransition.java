/*
 * Named page-change animation styles. The constants carry no behaviour of their own.
 */
package cn.selrezo.launcher4.module.basic;

public enum PageTransition {

	CubeOut, Standard, Tablet, CubeIn, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut, RotateUp, RotateDown, Accordion;
}
