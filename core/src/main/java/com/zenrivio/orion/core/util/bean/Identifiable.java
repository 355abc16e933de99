/*
 * Contract for objects that expose a string identifier through getId.
 */
package com.zenrivio.orion.core.util.bean;

public interface Identifiable
{
   public String getId();
}
