/*
 * Adds no members; all behaviour comes from UnityPlayerNativeActivity.
 */
package com.selratec.cjwq.t2;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {}
