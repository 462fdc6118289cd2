/*
 * Package-private class with no members, declaring nothing for callers to use.
 */
package com.prinevel.casualup;

class Empty {
}
