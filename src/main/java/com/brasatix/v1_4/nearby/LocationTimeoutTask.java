/*
 * Runs after the locating delay and shows the error display only if the locator is still loading.
 */
package com.brasatix.v1_4.nearby;

class LocationTimeoutTask implements Runnable {
    final AddressLocator locator;
    
    LocationTimeoutTask(AddressLocator locator) {
        this.locator = locator;
    }
    
    public void run() {
        if (this.locator.state == LocationState.loading) {
            this.locator.showLocateError();
        }
    }
}
