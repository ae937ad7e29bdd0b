/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.melleno.roujiaosuo.data.entity;

public class Sub_chandi {
}
