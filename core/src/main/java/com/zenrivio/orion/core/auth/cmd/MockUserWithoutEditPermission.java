/*
 * A non-admin user refused every permission, so the group commands' authorize returns false for
 * it.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.OrionUser;

class MockUserWithoutEditPermission extends OrionUser
{
    @Override
    public boolean isAllowed(String permission)
    {
        return false;
    }

    @Override
    public boolean isAdmin()
    {
        return false;
    }
}
