package com.zenrivio.orion.core.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Strategy definition for action responses.
 * 
 */
public interface Response
{
   /**
    * Create a response for the client
    * 
    * @param request
    * @param response
    * @throws IOException
    * @throws ServletException
    */
   public void respond(HttpServletRequest request, HttpServletResponse response)
         throws IOException, ServletException;
}
