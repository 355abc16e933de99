/*
 * Pins how ActionResponse turns a context into a path: a missing leading slash is added, and the
 * root context "/" adds no prefix, so the redirect URI is the path unchanged.
 */
package com.zenrivio.orion.core.servlet;

import junit.framework.TestCase;

public class ActionResponseTest extends TestCase
{
    public void testContextPaths()
    {
        assertEquals("/core", ActionResponse.normalizeContext("core"));
        assertEquals("/core", ActionResponse.normalizeContext("/core"));
        assertEquals("/core", ActionResponse.forward("core", "/a.jsp").getContext());
        assertEquals("/core/wizard/Step.pg", ActionResponse.createRedirectURI("core", "/wizard/Step.pg"));
        assertEquals("/wizard/Step.pg", ActionResponse.createRedirectURI("/", "/wizard/Step.pg"));
    }
}
