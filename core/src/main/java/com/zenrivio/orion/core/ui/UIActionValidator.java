package com.zenrivio.orion.core.ui;

/**
 * Marker interface for validators with which plugins can define if their action can be offered for the current user / situation.
 */
public interface UIActionValidator {

}
