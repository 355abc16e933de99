package com.zenrivio.orion.core.auth;

/**
 * Implementation of the UpdateContext and ToStringContext interfaces that can be
 * passed into the RoleFactory handleUpdate and toString() methods.
 * 
 * This implementation simply provides an optional ePO group id for RoleFactory
 * methods to use; it is null when no group applies.
 *
 */
public class UpdateContextImpl
	implements UpdateContext, ToStringContext
{
	/**
	 * Null means no group applies; one object can serve as both the update and the toString
	 * context.
	 */
	private Integer groupId = null;
	
	@Override
	public Integer getGroupId()
	{
		return this.groupId;
	}
	
	public void setGroupId(Integer groupId)
	{
		this.groupId = groupId;
	}
}
