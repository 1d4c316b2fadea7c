/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.daltevel.mmcarsdb.views;

public abstract class a_2 {}
