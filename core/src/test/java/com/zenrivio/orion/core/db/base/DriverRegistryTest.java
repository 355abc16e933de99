/*
 * Checks the JDBC URLs that the drivers registered in DriverRegistry build from host, port,
 * database name and extra parameters. The jTDS cases show parameters as ;name=value properties and
 * an empty database name left out. The MySQL case shows parameters as a ?name=value&... query.
 */
package com.zenrivio.orion.core.db.base;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

/**
 * JDBC URL building of the registered drivers.
 */
public class DriverRegistryTest extends TestCase
{
   public void testJtdsUrlCarriesInstanceDomainAndParamsAsProperties()
   {
      Map<String, String> params = new HashMap<String, String>();
      // The jTDS URL passes instance and domain on like any other parameter.
      params.put("instance", "SQLEXPRESS");
      params.put("domain", "CORP");
      params.put("ssl", "request");
      String uri = DriverRegistry.getInstance().get("jtds").createURI("dbhost", "1433", "orion",
            params);
      // The expected order domain, instance, ssl is name order. A HashMap gives no such order, so
      // the builder must sort the names.
      assertEquals("jdbc:jtds:sqlserver://dbhost:1433/orion;domain=CORP;instance=SQLEXPRESS;ssl=request",
            uri);
   }

   public void testJtdsUrlWithoutDatabaseReachesServerDefault()
   {
      // CreateDatabaseTask blanks the database name to connect to the server's default database
      assertEquals("jdbc:jtds:sqlserver://dbhost:1433", DriverRegistry.getInstance().get("jtds")
            .createURI("dbhost", "1433", "", new HashMap<String, String>()));
   }

   public void testMysqlUrlCarriesParamsAsQuery()
   {
      Map<String, String> params = new HashMap<String, String>();
      params.put("useSSL", "true");
      params.put("characterEncoding", "UTF-8");
      // characterEncoding comes before useSSL by name, joined with & after a single ?.
      assertEquals("jdbc:mysql://dbhost:3306/orion?characterEncoding=UTF-8&useSSL=true",
            DriverRegistry.getInstance().get("mysql").createURI("dbhost", "3306", "orion", params));
   }
}
