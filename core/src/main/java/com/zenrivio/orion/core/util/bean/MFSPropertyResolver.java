/*
 * Beanutils expression resolver that returns every expression unchanged as one property name. It
 * reports no map key, no index and no nested part, so a path such as "a.b" or "x[0]" is treated as
 * a single literal property rather than being split into segments.
 */
package com.zenrivio.orion.core.util.bean;

import org.apache.commons.beanutils.expression.Resolver;

/**
 * Resolver that treats every expression as a plain property name, without
 * nested, indexed or mapped access.
 */
public class MFSPropertyResolver implements Resolver
{

   public String next(final String nodeName)
   {
      return nodeName;
   }

   public String getProperty(final String nodeName)
   {
      return nodeName;
   }

   public String getKey(final String nodeName)
   {
      return null;
   }

   public int getIndex(final String nodeName)
   {
      // Minus one here means no index is present, which agrees with isIndexed always returning
      // false.
      return -1;
   }

   public boolean isIndexed(final String nodeName)
   {
      return false;
   }

   public boolean isMapped(final String key)
   {
      return false;
   }

   public boolean hasNested(final String nodeName)
   {
      return false;
   }
   
   @SuppressWarnings("deprecation")
   public String remove(String expression)
   {
       return null;
   }

}
