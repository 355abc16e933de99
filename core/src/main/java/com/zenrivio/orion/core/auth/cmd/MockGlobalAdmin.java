/*
 * A user that passes every permission check and always reports itself as an admin.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.OrionUser;

class MockGlobalAdmin extends OrionUser
{
    @Override
    public boolean isAllowed(String permission)
    {
        return true;
    }

    @Override
    public boolean isAdmin()
    {
        return true;
    }
}
