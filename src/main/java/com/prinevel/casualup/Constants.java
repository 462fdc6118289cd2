/*
 * Empty holder class, declared final so it cannot be subclassed.
 */
package com.prinevel.casualup;

public final class Constants {
}
