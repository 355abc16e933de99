/*
 * A non-admin user whose only granted permission is exactly 'perm:core.auth.user.edit'; every
 * other permission is refused.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.OrionUser;

class MockNonAdminWithUserEditPermission extends OrionUser
{
    @Override
    public boolean isAllowed(String permission)
    {
        return "perm:core.auth.user.edit".equals( permission );
    }

    @Override
    public boolean isAdmin()
    {
        return false;
    }
}
