/*
 * Public concrete subclass that takes all its behaviour from LauncherActivity unchanged.
 */
package cn.selrezo.launcher4.module.basic;

public class BasicLauncherActivity extends LauncherActivity {}
