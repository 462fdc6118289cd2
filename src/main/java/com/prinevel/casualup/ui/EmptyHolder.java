/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.prinevel.casualup.ui;

class EmptyHolder {
}
