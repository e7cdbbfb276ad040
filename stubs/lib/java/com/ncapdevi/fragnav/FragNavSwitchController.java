/*
 * Stand-in for FragNav's switch controller (FragNav is not served here), written from this
 * project's callers: told when FragNavController switches tab by itself (popping back to the
 * previous tab), so the host can follow.
 */
package com.ncapdevi.fragnav;

public interface FragNavSwitchController {

    void switchTab(int index, FragNavTransactionOptions transactionOptions);
}
