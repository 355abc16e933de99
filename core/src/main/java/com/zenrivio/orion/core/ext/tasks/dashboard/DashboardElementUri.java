/*
 * A dashboard element configuration that names an already persisted element by URI. Both interface
 * methods only parse the uri attribute into an OrionURI and persist or look up nothing. The same
 * URI is therefore given whether a page is being added or matched. A blank or unset uri is
 * rejected by ValidateUtil, and an unparsable one surfaces as URISyntaxException.
 */
package com.zenrivio.orion.core.ext.tasks.dashboard;

import com.zenrivio.orion.core.ext.tasks.type.AntObject;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.ValidateUtil;

import java.net.URISyntaxException;

import org.apache.tools.ant.Project;

/**
 * An implementation of {@link DashboardElementConfig} that represents a dashboard element that has
 * already been persisted by something else.
 */
public class DashboardElementUri extends AntObject implements DashboardElementConfig {
  //*************************************************************************
  // CONSTRUCTORS
  //*************************************************************************

  public DashboardElementUri(Project project) {
    super(project);
  }

  //*************************************************************************
  // FIELDS
  //*************************************************************************

  private String uri = null;

  //*************************************************************************
  // ATTRIBUTE SETTERS AND ACCESSORS
  //*************************************************************************

  public void setUri(String uri) {
    this.uri = uri;
  }

  private OrionURI getUri() throws URISyntaxException {
    // Checked on each call rather than in setUri, so a missing attribute is reported only when the
    // dashboard configuration asks for the URI.
    ValidateUtil.throwIfBlank(uri, "uri");
    return new OrionURI(uri);
  }

  //*************************************************************************
  // PUBLIC TASK PUBLIC METHODS
  //*************************************************************************

  @Override
  public OrionURI ensureDashboardElementIsPersisted() throws Exception {
    return getUri();
  }

  @Override
  public OrionURI getPersistedDashboardElementURI() throws Exception {
    // Gives the same value as ensureDashboardElementIsPersisted; getUri either returns a URI or
    // throws, so a page lookup never receives null from this element.
    return getUri();
  }
}
