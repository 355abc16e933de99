package com.zenrivio.orion.core.data;

import java.util.List;

/**
 * UIDDataSource provides all UIDs for existing rows.
 */
public interface UIDDataSource {

    /**
     * Returns a List which contains all UIDs.
     * @return List of UIDs
     */
    public List<String> getAllUids() throws Exception;

}
