package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.util.resource.Resource;

/**
 * A container for information about an action group
 * 
 */
public class UIActionGroupInfo extends UIGroupInfo {
    /**
     * A no-argument constructor so the group can be built as a bean and filled in through setters.
     */
    public UIActionGroupInfo() {
        super();
    }

    public UIActionGroupInfo(final String id, final String nameKey, final Resource resource, final Integer order) {
        super(id, nameKey, resource, order);
    }
}
