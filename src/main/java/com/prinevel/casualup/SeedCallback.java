/*
 * Callback invoked once by SeedDatabaseTask on the main thread after seeding ends.
 */
package com.prinevel.casualup;

public interface SeedCallback {

    void onDone();

}
