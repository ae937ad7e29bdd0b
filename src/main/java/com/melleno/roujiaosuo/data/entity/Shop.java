/*
 * Declares an empty class in the entity package; it holds no fields and no behaviour.
 */
package com.melleno.roujiaosuo.data.entity;

public class Shop {
}
