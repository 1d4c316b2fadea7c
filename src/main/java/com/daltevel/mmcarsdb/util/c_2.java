/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.daltevel.mmcarsdb.util;

public abstract class c_2 {
}
