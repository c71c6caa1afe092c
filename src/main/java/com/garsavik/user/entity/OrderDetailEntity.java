/*
 * Declares a class with no fields or methods, so an instance carries no data.
 */
package com.garsavik.user.entity;

public class OrderDetailEntity {
}
