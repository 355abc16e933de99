/*
 * Raised when a new group's name is already taken by an existing group.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.cmd.CommandException;

public class GroupNameCollisionException extends CommandException
{
	public GroupNameCollisionException(String msg)
   {
      super(msg);
   }
}
