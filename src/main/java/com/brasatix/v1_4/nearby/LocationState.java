/*
 * States of AddressLocator: locating, address shown, or locating failed.
 */
package com.brasatix.v1_4.nearby;

enum LocationState {
    loading, ok, error
}
