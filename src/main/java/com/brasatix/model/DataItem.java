package com.brasatix.model;

import java.io.Serializable;

/**
 * Marker for list items loaded from the server; Serializable so they can travel in extras.
 */
public interface DataItem extends Serializable {
}
