/*
 * Redirect policy for Apache HttpClient: status 301, 302, 303 or 307 counts as a redirect, and the
 * target comes from the Location header.
 */
package com.talmetec;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

final class LocationRedirectHandler implements RedirectHandler
{
  public final URI getLocationURI(HttpResponse response, HttpContext context)
  {
    Header locationHeader = null;

    // Tries the lowercase, capitalized and uppercase names in that order and uses the first match;
    // a missing header or null value yields null, while a malformed value makes URI.create throw
    // IllegalArgumentException.
    if (response.containsHeader("location")){
          locationHeader = response.getFirstHeader("location");}
    else if (response.containsHeader("Location"))
        locationHeader = response.getFirstHeader("Location");
    else if (response.containsHeader("LOCATION"))
        locationHeader = response.getFirstHeader("LOCATION");

    if (locationHeader != null)
    {
        String location = locationHeader.getValue();
        if (location != null)
        {
            return URI.create(location);
        }
    }
    return null;
  }

  public final boolean isRedirectRequested(HttpResponse response, HttpContext context)
  {
    boolean redirect = false;
    int statusCode = response.getStatusLine().getStatusCode();
      // Each matching case leaves redirect true, so exactly these four codes return true and any
      // other status, such as 304, returns false.
      switch (statusCode){
          case 301:
            redirect = true;
          case 302:
            redirect = true;
          case 303:
              redirect = true;
          case 307:
              redirect = true;
      }
    return redirect;
  }
}
