/*
 * Null MvcCommand built on CommandAdapter. Each of its three methods returns null, so tests get no
 * response, no exception response and no result attribute name.
 */
package com.zenrivio.orion.core.test.mock.cmd.mvc;

import com.zenrivio.orion.core.cmd.mvc.MvcCommand;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.test.mock.cmd.CommandAdapter;

/**
 * A null adapter for implementations of the MvcCommand interface.
 */
public class MvcCommandAdapter extends CommandAdapter implements MvcCommand {

    public Response getResponse() {
        return null;
    }

    public Response getResponseForException() {
        return null;
    }

    public String getResultAttributeName() {
        return null;
    }

}
